/*
 * Date helpers that mix java.util Date and Calendar with ThreeTenBP LocalDate. They format dates
 * in the US locale, count and add weekdays (Monday to Friday), and convert between Date and
 * LocalDate in the system default zone. They also list each day of a promotion up to today or its
 * end. The converters map null to LocalDate.MIN or the epoch Date instead of returning null.
 */
package com.selvovia.kaa.util;

import com.selvovia.kaa.data.promotions.Promotion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public class DateUtil {

    public static String FRIENDLY_FORMAT = "EEE, MMM d";
    public static String FRIENDLY_FORMAT_MID = "EEEE, MMMM d";
    public static String FRIENDLY_FORMAT_LONG = "EEEE, MMMM d, yyyy";

    public static String formatDate(Date date, String formatPattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe to
        // share.
        DateFormat formatter = new SimpleDateFormat(formatPattern, Locale.US);
        return formatter.format(date);
    }

    public static String formatDate(LocalDate date, String formatPattern) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(formatPattern, Locale.US);
        return formatter.format(date);
    }

    /**
     * Both ends count, and an end before the start gives 0; Friday through Monday gives 2 (Friday
     * and Monday).
     */
    public static int weekdaysInRange(LocalDate startInclusive, LocalDate endInclusive) {
        LocalDate currentDate = startInclusive;
        int weekdays = 0;

        if (!endInclusive.isBefore(startInclusive)) {
            do {
                if (currentDate.getDayOfWeek() != DayOfWeek.SATURDAY && currentDate.getDayOfWeek() != DayOfWeek.SUNDAY) {
                    weekdays++;
                }

                currentDate = currentDate.plusDays(1);
            } while (!currentDate.isAfter(endInclusive));
        }

        return weekdays;
    }

    /**
     * Counting starts on the day after the start, so the start is not counted; Friday plus 1 gives
     * Monday, and zero or a negative count returns the start.
     */
    public static LocalDate addWeekdays(LocalDate startInclusive, int weekdays) {
        if (weekdays >= 1) {
            LocalDate currentDate = startInclusive;
            int weekdaysAdded = 0;

            while (weekdaysAdded < weekdays) {
                currentDate = currentDate.plusDays(1);
                if (currentDate.getDayOfWeek() != DayOfWeek.SATURDAY && currentDate.getDayOfWeek() != DayOfWeek.SUNDAY) {
                    weekdaysAdded++;
                }
            }

            return currentDate;
        } else {
            return startInclusive;
        }
    }

    /**
     * Counts the weekdays from the first day of the year through today, both included, using the
     * system clock and zone.
     */
    public static int weekdayInYear() {
        LocalDate currentDate = LocalDate.now();
        LocalDate firstOfYear = currentDate.withDayOfYear(1);
        return weekdaysInRange(firstOfYear, currentDate);
    }

    public static LocalDate max(LocalDate date1, LocalDate date2) {
        // On a tie it returns date2; min below does the same.
        return (!date1.isAfter(date2)) ? date2 : date1;
    }

    public static LocalDate min(LocalDate date1, LocalDate date2) {
        return (!date1.isBefore(date2)) ? date2 : date1;
    }

    public static LocalDate utilToLocal(Date date) {
        // Null becomes LocalDate.MIN.
        return date == null ? LocalDate.MIN : DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static Date localToUtil(LocalDate date) {
        // Null becomes the epoch; the result is a java.sql.Date, which is a subclass of Date.
        return date == null ? new Date(0) : DateTimeUtils.toSqlDate(date);
    }

    public static Date stripHours(Date date) {
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        Calendar workingCal = Calendar.getInstance();
        // This set overload does not reset milliseconds, so the next line zeroes them.
        workingCal.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        workingCal.set(Calendar.MILLISECOND, 0);
        return workingCal.getTime();
    }

    public static List<LocalDate> getCurrentLoggableDateRange(Promotion promotion) {
        LocalDate startsOn = DateUtil.utilToLocal(promotion.getStartsOn());
        LocalDate endsOn = DateUtil.utilToLocal(promotion.getEndsOn());
        LocalDate currentDate = DateUtil.utilToLocal(promotion.getCurrentDate());
        // The range stops at today or at the promotion end, whichever is earlier.
        LocalDate rangeEndDate = DateUtil.min(currentDate, endsOn);

        List<LocalDate> dateRange = new ArrayList<>();

        // There is one entry per day from startsOn through rangeEndDate, and the list is empty
        // when startsOn is later.
        while (!startsOn.isAfter(rangeEndDate)) {
            dateRange.add(startsOn);
            startsOn = startsOn.plusDays(1);
        }

        return dateRange;
    }

    public static String getTimeSpanDescription(long timeSpanInMillis) {
        Duration duration = Duration.ofMillis(timeSpanInMillis);
        duration = duration.abs();
        String timeSpanToShow;

        // Uses the largest whole unit. For example, 5,400,000 ms has 0 days and 1 hour, so it
        // gives "1h". Spans under one minute give "1m", and negative spans use their absolute
        // value.
        if (duration.toDays() > 0) {
            timeSpanToShow = duration.toDays() + "d";
        } else if (duration.toHours() > 0) {
            timeSpanToShow = duration.toHours() + "h";
        } else if (duration.toMinutes() > 0) {
            timeSpanToShow = duration.toMinutes() + "m";
        } else {
            timeSpanToShow = "1m";
        }

        return timeSpanToShow;
    }

    public static boolean isSameDay(Date day1, Date day2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(day1);
        cal2.setTime(day2);
        // The year and day-of-year are compared in the default time zone, so the time of day is
        // ignored.
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        return sameDay;
    }
}
