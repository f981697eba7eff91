/*
 * Lists JiZhangData ledger records, one row each with platform, amount, start time, term and
 * project name. additem appends and moveitem clears, so a reload calls moveitem and then additem.
 * The views are looked up afresh on every getView call.
 */
package com.brisalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.model.JiZhangData;

import java.util.ArrayList;
import java.util.List;

public class LedgerAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<JiZhangData> items = new ArrayList<JiZhangData>();
    Context context;

    public LedgerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void additem(List<JiZhangData> addData) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jizhangquanbuitem, null);
        }
        final JiZhangData jiZhangData = items.get(position);
        final TextView touzipt = (TextView) convertView.findViewById(R.id.touzipt);
        final TextView jine = (TextView) convertView.findViewById(R.id.jine);
        final TextView sksj = (TextView) convertView.findViewById(R.id.sksj);
        final TextView xiangmu = (TextView) convertView.findViewById(R.id.xiangmu);
        final TextView djq = (TextView) convertView.findViewById(R.id.djq);
        final TextView qxunit = (TextView) convertView.findViewById(R.id.qxunit);
        // A unit value of 2 is days; any other value is months.
        if (jiZhangData.getQxunit() == 2) {
            qxunit.setText("天");
        } else {
            qxunit.setText("月");
        }
        touzipt.setText(jiZhangData.getTZPT() + "-");
        Double TZJE = jiZhangData.getTZJE();
        // Zero prints as "0". Amounts above 10000 are shown in units of 万 (ten thousand) with two
        // decimals: 123456 becomes round(1234.56) = 1235, then 12.35万. Amounts of 10000 and below
        // print the Double as it is, so 5000 shows "5000.0".
        if (TZJE != 0) {
            if (TZJE > 10000) {
                // Multiplying by 100 before rounding keeps two decimals after the division by
                // 100.0.
                double qiXiBiao = Math.round(TZJE.doubleValue() * 100 / 10000) / 100.0;
                jine.setText(qiXiBiao + "万");
            } else if (TZJE <= 10000) {
                jine.setText(TZJE + "");
            }
        } else {
            jine.setText("0");
        }
        sksj.setText(jiZhangData.getQiXiTime());
        // Appending "" turns the term number into text; setText with a bare int would be taken as
        // a resource id.
        djq.setText(jiZhangData.getQiXian() + "");
        xiangmu.setText(jiZhangData.getPrograme());
        return convertView;
    }
}
