/*
 * Parses server timestamps and formats dates for display, using shared static SimpleDateFormat
 * instances built with the default locale.
 */
package com.fg.dota.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateParser {
    private final static SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    private final static SimpleDateFormat NEWS_SDF = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    private final static SimpleDateFormat SDF_DATETIME = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    private final static SimpleDateFormat DJANGO_SDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    static {
        // The display formats use the device's zone, while server timestamps are read as UTC, so a
        // parsed time is shown shifted to local time.
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        SDF_DATETIME.setTimeZone(tz);
        SDF.setTimeZone(tz);
        DJANGO_SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns null instead of throwing for null or unparsable text. Parsing stops after the
     * seconds field, so trailing characters such as fractional seconds do not cause a failure.
     */
    public static Date parseDateTime(String text) {
        Date date = null;
        if (text != null) {
            try {
                date = DJANGO_SDF.parse(text);
            } catch (ParseException e) {
            }
        }
        return date;
    }

    public static String convertDateToString(Date date) {
        return date == null ? null : SDF.format(date);
    }

    public static String convertNewsDateToString(Date date) {
        return date == null ? null : NEWS_SDF.format(date);
    }

    public static String convertDateTimeToString(Date date) {
        return date == null ? null : SDF_DATETIME.format(date);
    }
}
