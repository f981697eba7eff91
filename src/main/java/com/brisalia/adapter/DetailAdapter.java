/*
 * Lists the collection periods of a record (XiangQingData), each row with a date, a period number,
 * a status label t1 and two buttons t2 and t3. The three getText*changed methods set the labels
 * for state 1 (待收, pending), 2 (已收, received) and 3 (坏账, bad debt). StateClickListener on t2 and
 * StateChangeListener on t3 read those labels to choose an action, restyle the row through the
 * same methods and write State and MQSK to the XiangQing table. The amount dialog shares
 * pendingAmount and amount with AmountWatcher and ConfirmClickListener.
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

public class DetailAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<XiangQingData> items = new ArrayList<XiangQingData>();
    Context context;
    /**
     * Stored by setinitface for callers of initdbs.
     */
    DatabaseInitializer listener;
    /**
     * Last amount typed in an amount dialog, written by AmountWatcher. This one field serves every
     * row, so each dialog overwrites it.
     */
    double pendingAmount;
    /**
     * Amount committed by ConfirmClickListener and written to MQSK.
     */
    double amount = 0;

    public void setinitface(DatabaseInitializer listener) {
        this.listener = listener;
    }

    public interface DatabaseInitializer {
        public void initdbs();
    }

    public DetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces, so a reload calls moveitem first. A null list is ignored.
     */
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

    /**
     * A pending period whose date is before today is relabelled overdue. Both buttons then get
     * listeners bound to this row's record id.
     */
    @SuppressWarnings("null")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.xiangqingitem, null);
        }
        final XiangQingData jiZhangData = items.get(position);
        final int _id = jiZhangData.get_id();
        Long time = DateUtil.getStringToDate(jiZhangData.getSKRiQi());
        Long today = DateUtil.getStringToDate(DateUtil.getCurrentDate());
        final TextView sksj = (TextView) convertView.findViewById(R.id.sksj);
        TextView djq = (TextView) convertView.findViewById(R.id.djq);
        final TextView t1 = (TextView) convertView.findViewById(R.id.xiangqingbiaozhi);
        final TextView t2 = (TextView) convertView.findViewById(R.id.xuanze1);
        final TextView t3 = (TextView) convertView.findViewById(R.id.xuanze2);
        sksj.setText(jiZhangData.getSKRiQi());
        djq.setText(jiZhangData.getDJQ() + "期");
        // Every state restyles the row, so a recycled row never keeps another row's labels.
        if (jiZhangData.getState() == 1) {
            getText1changed(t1, t2, t3);
        }
        if (jiZhangData.getState() == 2) {
            getText2changed(t1, t2, t3);
        }
        if (jiZhangData.getState() == 3) {
            getText3changed(t1, t2, t3);
        }
        // Runs after getText1changed, so only the status label changes and the buttons keep their
        // pending labels. For example, state 1 with yesterday's date shows 逾期.
        if (jiZhangData.getState() == 1 && time < today) {
            t1.setText("逾期");
            t1.setBackgroundResource(R.drawable.k);
            t1.setTextColor(Color.WHITE);
            t2.setBackgroundResource(R.drawable.f);
            t2.setText("改为已收");
            t2.setTextColor(Color.WHITE);
            t3.setText("改为坏账");
            t3.setBackgroundResource(R.drawable.g);
            t3.setTextColor(Color.WHITE);
        }
        // New listeners replace any left on a recycled row. t2 is passed as the action view, t1 as
        // the status view and t3 as the other button.
        t2.setOnClickListener(new StateClickListener(this, t2, t1, t3, _id));
        t3.setOnClickListener(new StateChangeListener(this, t3, t1, t2, _id));
        return convertView;
    }

    /**
     * Received look: t2 offers going back to pending and t3 offers bad debt.
     */
    public void getText2changed(TextView t1, TextView t2, TextView t3) {
        t1.setBackgroundResource(R.drawable.f);
        t1.setText("已收");
        t1.setTextColor(Color.WHITE);
        t2.setBackgroundResource(R.drawable.e);
        t2.setText("改为待收");
        t2.setTextColor(Color.WHITE);
        t3.setText("改为坏账");
        t3.setBackgroundResource(R.drawable.g);
        t3.setTextColor(Color.WHITE);
    }

    /**
     * Bad-debt look: t2 offers received and t3 offers going back to pending. StateChangeListener
     * tells its two actions apart by this t3 label.
     */
    public void getText3changed(TextView t1, TextView t2, TextView t3) {
        t1.setText("坏账");
        t1.setBackgroundResource(R.drawable.g);
        t1.setTextColor(Color.WHITE);
        t3.setText("改为待收");
        t3.setBackgroundResource(R.drawable.e);
        t3.setTextColor(Color.WHITE);
        t2.setBackgroundResource(R.drawable.f);
        t2.setText("改为已收");
        t2.setTextColor(Color.WHITE);

    }

    /**
     * Pending look: t2 offers received and t3 offers bad debt.
     */
    public void getText1changed(TextView t1, TextView t2, TextView t3) {
        t1.setText("待收");
        t1.setBackgroundResource(R.drawable.e);
        t1.setTextColor(Color.WHITE);
        t2.setBackgroundResource(R.drawable.f);
        t2.setText("改为已收");
        t2.setTextColor(Color.WHITE);
        t3.setText("改为坏账");
        t3.setBackgroundResource(R.drawable.g);
        t3.setTextColor(Color.WHITE);
    }

}
