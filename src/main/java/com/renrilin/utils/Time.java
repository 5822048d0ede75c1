package com.renrilin.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current time, and date formatting with per-thread formatters kept per pattern. The formatters follow the
 * default locale and time zone at the time they are made; {@link #reinitializePool()} drops them after a change.
 */
public final class Time {
    static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private static volatile Map<String, ThreadLocal<DateFormat>> pool = new ConcurrentHashMap<String, ThreadLocal<DateFormat>>();

    private Time() {
    }

    public static long getNowInMillis() {
        return System.currentTimeMillis();
    }

    public static Date getNow() {
        return new Date(getNowInMillis());
    }

    public static String getTimeString(long millis) {
        return getTimeString(new Date(millis), DEFAULT_PATTERN);
    }

    public static String getTimeString(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static Date parseDateFromString(String pattern, String text) throws ParseException {
        return format(pattern).parse(text);
    }

    /** Drops the formatters so new ones pick up a changed locale or time zone. */
    public static void reinitializePool() {
        pool = new ConcurrentHashMap<String, ThreadLocal<DateFormat>>();
    }

    /**
     * The end of the date's day in the time zone: the day's last millisecond, or, if nextDayStart, the first
     * millisecond of the next day.
     */
    public static Date getEndOfDayDatePart(Date date, boolean nextDayStart, TimeZone timeZone) {
        Calendar c = Calendar.getInstance(timeZone);
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        if (!nextDayStart) {
            c.add(Calendar.MILLISECOND, -1);
        }
        return c.getTime();
    }

    private static DateFormat format(final String pattern) {
        return pool.computeIfAbsent(pattern, p -> ThreadLocal.withInitial(() -> new SimpleDateFormat(p))).get();
    }
}
