package com.brisalia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers. Times are in seconds; dates are yyyy-MM-dd, parsed leniently so that an
 * unpadded date such as 2015-3-7 is read too.
 */
public class DateUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_PATTERN).format(new Date());
    }

    /** The current time, for "last updated" labels. */
    public static String getCurTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The seconds of a yyyy-MM-dd date at local midnight; 0 when the text is no date. */
    public static long getStringToDate(String date) {
        // A default SimpleDateFormat is lenient, so month 13 rolls into the next year rather than
        // failing. A null date throws, since only ParseException is caught.
        try {
            return new SimpleDateFormat(DATE_PATTERN).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A time in seconds as its yyyy-MM-dd date. */
    public static String getDateToString(long seconds) {
        return new SimpleDateFormat(DATE_PATTERN).format(new Date(seconds * 1000));
    }
}
