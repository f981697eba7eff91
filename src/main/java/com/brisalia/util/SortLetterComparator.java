package com.brisalia.util;

import com.brisalia.model.SortModel;

import java.util.Comparator;

/** Orders platforms by their index letter, A to Z, with "#" (no letter) last. */
public class SortLetterComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel lhs, SortModel rhs) {
        String left = lhs.getSortLetters();
        String right = rhs.getSortLetters();
        if (left.equals(right)) {
            return 0;
        }
        if ("#".equals(left)) {
            return 1;
        }
        if ("#".equals(right)) {
            return -1;
        }
        return left.compareTo(right);
    }
}
