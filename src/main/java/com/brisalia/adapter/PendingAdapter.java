/*
 * Lists XiangQingData periods awaiting collection, each row showing platform, program, collection
 * date and "current/total periods". Rows whose collection date is today are drawn in red. additem
 * appends and moveitem clears the backing list.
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

public class PendingAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<XiangQingData> items = new ArrayList<XiangQingData>();
    Context context;

    public PendingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void additem(List<XiangQingData> addData) {
        if (addData != null) {
            items.addAll(addData);
        }
    }

    public void moveitem() {
        items.clear();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused; only the texts and colours set below change.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.daishouitem, null);
        }
        final XiangQingData jiZhangData = items.get(position);
        final TextView t1 = (TextView) convertView.findViewById(R.id.t1);
        final TextView t2 = (TextView) convertView.findViewById(R.id.t2);
        final TextView t3 = (TextView) convertView.findViewById(R.id.t3);
        final TextView t5 = (TextView) convertView.findViewById(R.id.t5);
        // Both values come from DateUtil.getStringToDate, so the red case needs the record's date
        // string to parse to the same value as the current date.
        long time = DateUtil.getStringToDate(jiZhangData.getSKRiQi());
        long today = DateUtil.getStringToDate(DateUtil.getCurrentDate());
        // Colours are reset first because a recycled row may still be red from an earlier
        // position.
        t1.setTextColor(Color.BLACK);
        t2.setTextColor(Color.BLACK);
        t3.setTextColor(Color.BLACK);
        t5.setTextColor(Color.BLACK);
        if (time == today) {
            t1.setText(jiZhangData.getTZPT());
            t2.setText(jiZhangData.getProgram());
            t3.setText(jiZhangData.getSKRiQi());
            // For example, period 3 of 12 reads "3/12期".
            t5.setText(jiZhangData.getDJQ() + "/" + jiZhangData.getQiShu() + "期");
            t1.setTextColor(Color.RED);
            t2.setTextColor(Color.RED);
            t3.setTextColor(Color.RED);
            t5.setTextColor(Color.RED);
        } else {
            t1.setText(jiZhangData.getTZPT());
            t2.setText(jiZhangData.getProgram());
            t3.setText(jiZhangData.getSKRiQi());
            t5.setText(jiZhangData.getDJQ() + "/" + jiZhangData.getQiShu() + "期");
        }
        return convertView;
    }
}
