/*
 * Handles the row's t3 button, whose label is either 改为坏账 (to bad debt) or 改为待收 (to pending). The
 * label and the status text in t1 choose the case. Each case restyles the row through
 * DetailAdapter's getText*changed methods and then writes State and a zero MQSK to the XiangQing
 * row with the record id. The JZSJK database is opened and closed on every click.
 */
package com.brisalia.adapter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.brisalia.database.JzDatabaseHelper;

/**
 * Built by DetailAdapter.getView with t3 as actionView, t1 as stateView and t2 as otherView.
 */
class StateChangeListener implements View.OnClickListener {
    /**
     * 外部类对象引用
     */
    final DetailAdapter owner;
    /**
     * 建立ActionView的引用
     **/
    final TextView actionView;
    /**
     * 建立RecordId的引用
     **/
    final int recordId;
    /**
     * 建立StateView的引用
     **/
    final TextView stateView;
    /**
     * 建立OtherView的引用
     **/
    final TextView otherView;

    /**
     * 进行初始化
     **/
    StateChangeListener(DetailAdapter owner, TextView actionView, TextView stateView, TextView otherView, int recordId) {
        this.owner = owner;
        this.actionView = actionView;
        this.stateView = stateView;
        this.otherView = otherView;
        this.recordId = recordId;
    }

    /**
     * A click with any other label, or with 改为坏账 while t1 shows none of 待收, 逾期 or 已收, changes
     * nothing.
     */
    @Override
    public void onClick(View v) {
        // 若点击的是改为坏账并且是待收或已收的时候			  
        if (actionView.getText().equals("改为坏账")) {
            // Either pending or overdue qualifies, and both become bad debt.
            if (stateView.getText().equals("待收") | stateView.getText().equals("逾期")) {
                // The views are passed back in the row's t1, t2, t3 order. This sets t1 to 坏账, so
                // the 已收 check below no longer matches and at most one branch runs per click.
                owner.getText3changed(stateView, otherView, actionView);
                // 实例化一个datebaseHelper对象
                JzDatabaseHelper jzDbHelper = new JzDatabaseHelper(owner.context, "JZSJK", null, 1);
              /* 打开一个读取的能力 */
                SQLiteDatabase dbR = jzDbHelper.getReadableDatabase();
              /* 创建一个ContentValues对象 */
                ContentValues values1 = new ContentValues();
                ContentValues values2 = new ContentValues();
              /*定义需更新表的每个字段，字段名为键，更新数据为值*/
                values1.put("MQSK", 0);
                // State 3 marks bad debt, and the received amount MQSK is cleared to 0.
                values2.put("State", 3);
              /* 定义执行条件 */
                String where = "_id=?";
              /*将执行条件的变化值赋给数组，一定注意顺序*/
                String[] whereValue = {recordId + ""};
              /*执行执行条件，利用db.update*/
                dbR.update("XiangQing", values2, where, whereValue);
                dbR.update("XiangQing", values1, where, whereValue);
              /*关闭此连接*/
                dbR.close();

            }
            // A received period also becomes bad debt, and its recorded amount is dropped.
            if (stateView.getText().equals("已收")) {
                owner.getText3changed(stateView, otherView, actionView);
                // 实例化一个datebaseHelper对象
                JzDatabaseHelper jzDbHelper = new JzDatabaseHelper(owner.context, "JZSJK", null, 1);
          /* 打开一个读取的能力 */
                SQLiteDatabase dbR = jzDbHelper.getReadableDatabase();
          /* 创建一个ContentValues对象 */
                ContentValues values1 = new ContentValues();
                ContentValues values2 = new ContentValues();
                /**
                 * 若已经收款了，将改变它的金额数为0
                 */
                values1.put("MQSK", 0);
            /*定义需更新表的每个字段，字段名为键，更新数据为值*/
            /**
             * 并且在此改变它的State值改为坏账
             */
                values2.put("State", 3);
           /* 定义执行条件 */
                String where = "_id=?";
            /*将执行条件的变化值赋给数组，一定注意顺序*/
                String[] whereValue = {"" + recordId};
            /*执行执行条件，利用db.update*/
                dbR.update("XiangQing", values2, where, whereValue);
                dbR.update("XiangQing", values1, where, whereValue);
            /*关闭此连接*/
                dbR.close();
            }
        }
        //若是改为待收的话
        else if (actionView.getText().equals("改为待收")) {
            // Reached only from the bad-debt look, where t3 reads 改为待收. The period goes back to
            // state 1 with MQSK 0.
            owner.getText1changed(stateView, otherView, actionView);
            // 实例化一个datebaseHelper对象
            JzDatabaseHelper jzDbHelper = new JzDatabaseHelper(owner.context, "JZSJK", null, 1);
          /* 打开一个读取的能力 */
            SQLiteDatabase dbR = jzDbHelper.getReadableDatabase();
          /* 创建一个ContentValues对象 */
            ContentValues values1 = new ContentValues();
            ContentValues values2 = new ContentValues();
          /*定义需更新表的每个字段，字段名为键，更新数据为值*/
            values1.put("MQSK", 0);
            values2.put("State", 1);
          /* 定义执行条件 */
            String where = "_id=?";
          /*将执行条件的变化值赋给数组，一定注意顺序*/
            String[] whereValue = {"" + recordId};
          /*执行执行条件，利用db.update*/
            dbR.update("XiangQing", values2, where, whereValue);
            dbR.update("XiangQing", values1, where, whereValue);
          /*关闭此连接*/
            dbR.close();
        }
    }
}
