package com.brisalia.util;

import com.brisalia.model.XiangQingData;

import java.util.Comparator;

/** Orders repayment rows by their due date, the earliest first. */
public class ItemComparator implements Comparator<XiangQingData> {
    @Override
    public int compare(XiangQingData lhs, XiangQingData rhs) {
        long left = DateUtil.getStringToDate(lhs.getSKRiQi());
        long right = DateUtil.getStringToDate(rhs.getSKRiQi());
        // The comparison is explicit because casting a long difference to int can flip its sign.
        return left < right ? -1 : (left == right ? 0 : 1);
    }
}
