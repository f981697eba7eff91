/*
 * ListView adapter for repayment installments. It holds an owned list of XiangQingData that
 * additem appends to and moveitem clears. getView fills four text views with platform, date,
 * period "n/total期" and amount. Rows due today are red and the rest black, and amounts over 10000
 * show in 万 to two decimals.
 */
package com.brisalia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.model.XiangQingData;
import com.brisalia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class RepaymentAdapter extends BaseAdapter {


    /**
     * The elements passed to additem are added to this list, not the list object itself.
     */
    List<XiangQingData> items = new ArrayList<XiangQingData>();
    Context context;
    LayoutInflater inflater;


    public RepaymentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * A null list is ignored. Callers must call notifyDataSetChanged after adding.
     */
    public void additem(List<XiangQingData> newitems) {

        if (newitems != null) {
            items.addAll(newitems);
        }

    }

    //移除所有内容信息
    public void moveitem() {
        items.clear();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused. Every path below sets all four texts and colors, so old values
        // do not carry over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yishouitem, null);

        }

        XiangQingData data = items.get(position);
        TextView T1 = (TextView) convertView.findViewById(R.id.t1);//第一个文本
        TextView T2 = (TextView) convertView.findViewById(R.id.t3); //第二个文本
        TextView T3 = (TextView) convertView.findViewById(R.id.t5); //第三个文本
        TextView T4 = (TextView) convertView.findViewById(R.id.t4); //第四个文本


        String dates = data.getSKRiQi();

        //获取当前系统时间

        long receivableTime = DateUtil.getStringToDate(dates);
        long currentTime = DateUtil.getStringToDate(DateUtil.getCurrentDate());
        double PAIYING = 0.00;
        // Reset to black first, because a recycled row may have been drawn red.
        T1.setTextColor(Color.BLACK);
        T2.setTextColor(Color.BLACK);
        T3.setTextColor(Color.BLACK);
        T4.setTextColor(Color.BLACK);

        // A row due on today's date is drawn red.
        if (receivableTime == currentTime) {
            T1.setText(data.getTZPT());
            T2.setText(data.getSKRiQi());
            T3.setText(data.getDJQ() + "/" + data.getQiShu() + "期");

            PAIYING = data.getYSK();
            if (PAIYING != 0) {
                if (PAIYING > 10000) {
                    // Example: 123456 gives 123456 * 100 / 10000 = 1234.56, rounded to 1235, then
                    // / 100.00 = 12.35, shown as "12.35万".
                    T4.setText(Math.round((PAIYING * 100) / 10000) / 100.00 + "万");
                } else if (PAIYING <= 10000) {
                    // Amounts up to 10000 print as a double, so 5000 shows as "5000.0元".
                    T4.setText(PAIYING + "元");
                }
            } else {

                // A zero amount shows as "0元".
                T4.setText("0元");
            }
            T1.setTextColor(Color.RED);
            T2.setTextColor(Color.RED);
            T3.setTextColor(Color.RED);
            T4.setTextColor(Color.RED);

        } else {

            T1.setText(data.getTZPT());
            T2.setText(data.getSKRiQi());
            T3.setText(data.getDJQ() + "/" + data.getQiShu() + "期");
            PAIYING = data.getYSK();
            if (PAIYING != 0) {

                if (PAIYING > 10000) {
                    // Same 万 formatting as the row due today, for example 20000 gives "2.0万".
                    T4.setText(Math.round((PAIYING * 100) / 10000) / 100.00 + "万");
                } else if (PAIYING <= 10000) {
                    T4.setText(PAIYING + "元");
                }
            } else {

                T4.setText("0元");
            }

        }


        return convertView;

    }

}
