/*
 * Commits the amount dialog opened by the received button. The last value AmountWatcher parsed
 * becomes the adapter's amount and the row is restyled as received. That amount and State 2 are
 * then written to the XiangQing row with the listener's record id.
 */
package com.brisalia.adapter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.brisalia.database.JzDatabaseHelper;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * 建立内部引用
     **/
    final StateClickListener holder;

    ConfirmClickListener(StateClickListener holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 将结果赋值给amount，即输入金额的值		
        holder.owner.amount = holder.owner.pendingAmount;
        // The views are passed back in the row's t1, t2, t3 order that getText2changed expects, so
        // the status label reads 已收.
        holder.owner.getText2changed(holder.stateView, holder.actionView, holder.otherView);
        // 对已收金额进行更新
        JzDatabaseHelper jzDbHelper = new JzDatabaseHelper(holder.owner.context, "JZSJK", null, 1);
       /* 打开一个读取的能力 */
        SQLiteDatabase dbR = jzDbHelper.getReadableDatabase();
           /* 创建一个ContentValues对象 */
        ContentValues values1 = new ContentValues();
        ContentValues values2 = new ContentValues();
       /*定义需更新表的每个字段，字段名为键，更新数据为值*/
        values1.put("MQSK", holder.owner.amount);
       /* 定义执行条件 */
        String where = "_id=?";
       /*将执行条件的变化值赋给数组，一定注意顺序*/
        String[] whereValue = {"" + holder.recordId};
       /*执行执行条件，利用db.update*/
        dbR.update("XiangQing", values1, where, whereValue);
        // 进行状态的改变
        values2.put("State", 2);
        // Both updates match the same _id, so MQSK and State land on the same row.
        dbR.update("XiangQing", values2, where, whereValue);
       /*关闭此连接*/
        dbR.close();
    }
}
