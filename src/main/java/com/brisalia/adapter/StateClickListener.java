/*
 * Handles the row's t2 button, whose label is 改为已收 (to received) or 改为待收 (to pending). To received
 * opens a numeric amount dialog: AmountWatcher copies each edit into the adapter's pendingAmount
 * and ConfirmClickListener commits it on 确定, so the row and database change only on confirm. To
 * pending restyles the row at once and writes State 1 with MQSK 0.
 */
package com.brisalia.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalia.database.JzDatabaseHelper;

/**
 * Built by DetailAdapter.getView with t2 as actionView, t1 as stateView and t3 as otherView.
 * AmountWatcher and ConfirmClickListener reach the adapter and views through it.
 */
class StateClickListener implements View.OnClickListener {
    /**
     * 外部类对象引用
     **/
    final DetailAdapter owner;
    /**
     * 建立ActionView的引用
     **/
    final TextView actionView;
    /**
     * 建立StateView的引用
     **/
    final TextView stateView;
    /**
     * 建立OtherView的引用
     **/
    final TextView otherView;
    /**
     * 建立RecordId的引用
     **/
    final int recordId;

    /**
     * 进行初始化
     **/
    StateClickListener(DetailAdapter owner, TextView actionView, TextView stateView, TextView otherView, int recordId) {
        this.owner = owner;
        this.actionView = actionView;
        this.stateView = stateView;
        this.otherView = otherView;
        this.recordId = recordId;
    }

    /**
     * 建立onClick事件
     **/
    public void onClick(View v) {
        /**
         * 如果点击的是改为已收时，建立一个Dialog
         */
        if (actionView.getText().equals("改为已收")) {
            // 建立输入金额的Dialog
            AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
            // 建立输入框的对象
            final EditText editText = new EditText(owner.context);
            // 将键盘输入改为数字
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // 建立监听事件
            editText.addTextChangedListener(new AmountWatcher(this, editText));
            dialog.setTitle("请输入金额");
            dialog.setView(editText);
            // Cancelling with 取消 leaves the row and the database unchanged.
            dialog.setPositiveButton("确定", new ConfirmClickListener(this));
            dialog.setNegativeButton("取消", null);
            dialog.show();
        }
        /**
         * 如果点击的是改为待收时
         */
        else if (actionView.getText().equals("改为待收")) {
            // The views are reordered to the row's t1, t2, t3 order that getText1changed expects.
            owner.getText1changed(stateView, actionView, otherView);
            // 实例化一个datebaseHelper对象
            JzDatabaseHelper jzDbHelper = new JzDatabaseHelper(owner.context, "JZSJK", null, 1);
       /* 打开一个读取的能力 */
            SQLiteDatabase dbR = jzDbHelper.getReadableDatabase();
           /* 创建一个ContentValues对象 */
            ContentValues values1 = new ContentValues();
            ContentValues values2 = new ContentValues();
            /** 若已经收款了，将改变它的金额数 **/
            values1.put("MQSK", 0);
                /*定义需更新表的每个字段，字段名为键，更新数据为值*/
            /** 并且在此改变它的State值 **/
            values2.put("State", 1);
               /* 定义执行条件 */
            String where = "_id=?";
                /*将执行条件的变化值赋给数组，一定注意顺序*/
            String[] whereValue = {"" + recordId};
                /*执行执行条件，利用db.update*/
            dbR.update("XiangQing", values2, where, whereValue);
            // State 1 is pending, and MQSK is cleared, so any previously received amount is
            // dropped.
            dbR.update("XiangQing", values1, where, whereValue);
               /*关闭此连接*/
            dbR.close();
        }
    }
}
