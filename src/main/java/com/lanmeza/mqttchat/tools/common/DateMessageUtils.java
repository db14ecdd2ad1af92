/*
 * Formats message and contact timestamps for chat display in the device's first configured locale.
 * Timestamps arrive as strings of Unix seconds, and unix2dateTime turns them into Dates.
 * messageSendDateFormatter uses the gap to the previous message to decide whether to show a label,
 * and the message's age to choose the pattern. ContactAgo shows age in its largest whole unit.
 */
package com.lanmeza.mqttchat.tools.common;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import com.lanmeza.mqttchat.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateMessageUtils {

    public static String longDate = "dd MMM yyyy, HH:mm";
    public static String WeekDate = "EEE, HH:mm";
    public static String shortDate = "dd MMM, HH:mm";
    public static String shortTime = "HH:mm";


    public static String customDateFormat(Context context, Date _date, String format) {
        Locale currentLocale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, currentLocale);
        String strDate = dateFormat.format(_date);

        return strDate;
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, Calendar.getInstance().getTime());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Day of year repeats every year, so era and year must also match; the first day of any
        // two different years both have day of year 1.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * @param current previous message date
     * @param next    next message date
     * @return difference in minutes between the two dates, 0 if either is null
     */
    public static long NandNplus1DateDiff(Context context, Date current, Date next) {
        long different = 0;
        if (current != null && next != null) {
            long diff = next.getTime() - current.getTime();
            // Integer division truncates toward zero: a 299 999 ms gap gives 4 minutes, and a next
            // date earlier than current gives a negative count.
            different = diff / (60 * 1000);
        }
        return different;
    }

    private static String sendDateFormatter(Context context, Date send_date, int diff) {
        if (send_date == null)
            return "";
        Date date = Calendar.getInstance().getTime();
        long diffInMillisec = date.getTime() - send_date.getTime();
        // Whole elapsed days by integer division: 47 hours counts as 1 day, and a future send date
        // gives zero or a negative count.
        long diffInDays = diffInMillisec / 1000 / 60 / 60 / 24;
        long diffInDays_year = diffInDays / 365;
        // Gaps under 5 minutes produce no label; this includes negative gaps and the 0 returned
        // when a date is missing.
        if (diff < 5)
            return "";

        // The isToday check is needed because a gap under 24 hours can still fall on yesterday,
        // such as 23:50 seen at 00:10; such a message falls through to the weekday pattern.
        if (diffInDays < 1 && DateMessageUtils.isToday(send_date))
            return customDateFormat(context, send_date, shortTime);

        if (diffInDays < 7) {
            return customDateFormat(context, send_date, WeekDate).toString().toUpperCase();
        }
        // A year is taken as 365 days, so 364 whole days still uses the short pattern without the
        // year.
        if (diffInDays_year < 1)
            return customDateFormat(context, send_date, shortDate).toString().toUpperCase();

        return customDateFormat(context, send_date, longDate).toString().toUpperCase();
    }

    /**
     * @param context    for locale
     * @param send_date  unix timestamp of the previous message
     * @param current_dt unix timestamp of the message to format
     * @return "" if the two are less than 5 minutes apart, otherwise current_dt formatted by its age:
     * today                                      HH:mm
     * < 7 days                                   EEE, HH:mm
     * < 1 year                                   dd MMM, HH:mm
     * otherwise                                  dd MMM yyyy, HH:mm
     */
    public static String messageSendDateFormatter(Context context, String send_date, String current_dt) {
        Date st_send_date = unix2dateTime(context, send_date);
        Date st_current_dt = unix2dateTime(context, current_dt);
        int diff = (int) DateMessageUtils.NandNplus1DateDiff(context, st_send_date, st_current_dt);
        return sendDateFormatter(context, st_current_dt, diff);
    }


    public static String messageSendDateFormatter(Context context, String send_date) {
        // A fixed gap of 10 minutes passes the 5-minute check, so the timestamp is formatted
        // unless it parses to null.
        int diff = 10;
        Date st_send_date = unix2dateTime(context, send_date);
        return sendDateFormatter(context, st_send_date, diff);
    }

    public static Date unix2dateTime(Context context, String timestampe) {
        Date d = null;
        if (timestampe == null)
            return null;
        try {
            // Seconds times 1000 gives milliseconds; a non-numeric string makes Long.valueOf throw
            // NumberFormatException, which this method does not catch.
            long timestamp_long = Long.valueOf(timestampe) * 1000;
            d = new Date(timestamp_long);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0));
            // Formats and re-parses with a seconds-precision pattern in the same locale; if
            // parsing throws, d keeps the Date built from the timestamp.
            d = formatter.parse(formatter.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String ContactAgo(Context context, String send_date) {
        Date st_send_date = unix2dateTime(context, send_date);
        if (st_send_date == null) {
            return "";
        }
        Date date = Calendar.getInstance().getTime();
        long diffInMillisec = date.getTime() - st_send_date.getTime();
        long _SEC = diffInMillisec / 1000;
        long _MIN = _SEC / 60;
        long _HOUR = _MIN / 60;
        // Each unit is the truncated quotient of the unit below, and the first nonzero one from
        // years down is shown: 90 000 seconds is 1500 minutes, 25 hours and 1 day, so the label is
        // 1 plus the day string.
        long _DAY = _HOUR / 24;
        long _YEAR = _DAY / 365;

        String date_ago = "";
        if (_YEAR > 0)
            date_ago = _YEAR + " " + context.getResources().getString(R.string.mqttchat_Year);
        else if (_DAY > 0)
            date_ago = _DAY + " " + context.getResources().getString(R.string.mqttchat_Day);
        else if (_HOUR > 0)
            date_ago = _HOUR + " " + context.getResources().getString(R.string.mqttchat_Hour);
        else if (_MIN > 0)
            date_ago = _MIN + " " + context.getResources().getString(R.string.mqttchat_Minutes);
        else {
            // Under one minute, including a future send date whose counts are all zero or
            // negative, at least 1 second is shown.
            _SEC = Math.max(1, _SEC);
            date_ago = _SEC + " " + context.getResources().getString(R.string.mqttchat_Seconds);
        }
        return date_ago;
    }
}
