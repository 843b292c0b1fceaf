/*
 * Compares and adjusts java.util.Date values by loading each into a new GregorianCalendar in the
 * default time zone and locale, then reading or changing its calendar fields. The hasSame methods
 * compare only the named fields, never whole instants, and return false if either argument is
 * null. Methods that take no date read the system clock through new Date(). Some methods build on
 * others, as isToday does on hasSameDay and getSameDayAfterSpecifiedDate does on getDayOfMonth,
 * getLastDayOfMonth and getLastDayMonthAfter.
 */
package com.solrenor.lib.date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    /**
     * Only the day number is compared, so 5 January and 5 March of another year give true.
     */
    public static boolean hasSameDayOfMonth(Date firstDate, Date secondDate) throws Exception {
        if ((firstDate == null) || (secondDate == null)) {
            return false;
        }

        GregorianCalendar gregFirstDate = new GregorianCalendar();
        GregorianCalendar gregSecondDate = new GregorianCalendar();
        gregFirstDate.setTime(firstDate);
        gregSecondDate.setTime(secondDate);

                  int firstDOM = gregFirstDate.get(java.util.Calendar.DAY_OF_MONTH);
                  int secondDOM = gregSecondDate.get(java.util.Calendar.DAY_OF_MONTH);

        if (firstDOM == secondDOM) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calendar.MONTH is zero-based (January is 0), and the year is ignored, so March 2020 and
     * March 2023 match.
     */
    public static boolean hasSameMonthOfYear(Date firstDate, Date secondDate) throws Exception {
        if ((firstDate == null) || (secondDate == null)) {
            return false;
        }

        GregorianCalendar gregFirstDate = new GregorianCalendar();
        GregorianCalendar gregSecondDate = new GregorianCalendar();
        gregFirstDate.setTime(firstDate);
        gregSecondDate.setTime(secondDate);

                  int firstMOY = gregFirstDate.get(Calendar.MONTH);
                  int secondMOY = gregSecondDate.get(Calendar.MONTH);

        if (firstMOY == secondMOY) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * True only when day, month and year all agree in the default time zone, so two instants on
     * the same UTC date can still differ if the local offset puts one on a neighbouring day.
     */
    public static boolean hasSameDay(Date firstDate, Date secondDate) throws Exception {
        if ((firstDate == null) || (secondDate == null)) {
            return false;
        }

        GregorianCalendar gregFirstDate = new GregorianCalendar();
        GregorianCalendar gregSecondDate = new GregorianCalendar();
        gregFirstDate.setTime(firstDate);
        gregSecondDate.setTime(secondDate);

                  int firstDOM = gregFirstDate.get(java.util.Calendar.DAY_OF_MONTH);
                  int secondDOM = gregSecondDate.get(java.util.Calendar.DAY_OF_MONTH);
                  int firstMOY = gregFirstDate.get(Calendar.MONTH);
                  int secondMOY = gregSecondDate.get(Calendar.MONTH);
                  int firstY = gregFirstDate.get(Calendar.YEAR);
                  int secondY = gregSecondDate.get(Calendar.YEAR);

        if ((firstDOM == secondDOM) && (firstMOY == secondMOY) && (firstY == secondY)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The clock is read on every call, so a date late one evening stops matching once local
     * midnight passes.
     */
    public static boolean isToday(Date dateCheck) throws Exception {
        if (dateCheck == null) {
            return false;
        }
        Date today = new Date();
        return DateUtil.hasSameDay(dateCheck, today);
    }

    public static boolean hasSameYear(Date firstDate, Date secondDate) throws Exception {
        if ((firstDate == null) || (secondDate == null)) {
            return false;
        }

        GregorianCalendar gregFirstDate = new GregorianCalendar();
        GregorianCalendar gregSecondDate = new GregorianCalendar();
        gregFirstDate.setTime(firstDate);
        gregSecondDate.setTime(secondDate);

                  int firstY = gregFirstDate.get(Calendar.YEAR);
                  int secondY = gregSecondDate.get(Calendar.YEAR);

        if (firstY == secondY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the 0 to 23 hour only, so 09:40 on Monday and 09:05 on Friday match.
     */
    public static boolean hasSameHour(Date firstDate, Date secondDate) throws Exception {
        if ((firstDate == null) || (secondDate == null)) {
            return false;
        }

        GregorianCalendar gregFirstDate = new GregorianCalendar();
        GregorianCalendar gregSecondDate = new GregorianCalendar();
        gregFirstDate.setTime(firstDate);
        gregSecondDate.setTime(secondDate);

                  int firstHOD = gregFirstDate.get(Calendar.HOUR_OF_DAY);
                  int secondHOD = gregSecondDate.get(Calendar.HOUR_OF_DAY);

        if (firstHOD == secondHOD) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the minute within the hour only, so 10:15 and 14:15 give true.
     */
    public static boolean hasSameMinute(Date firstDate, Date secondDate) throws Exception {
        if ((firstDate == null) || (secondDate == null)) {
            return false;
        }

        GregorianCalendar gregFirstDate = new GregorianCalendar();
        GregorianCalendar gregSecondDate = new GregorianCalendar();
        gregFirstDate.setTime(firstDate);
        gregSecondDate.setTime(secondDate);

                  int firstMOH = gregFirstDate.get(GregorianCalendar.MINUTE);
                  int secondMOH = gregSecondDate.get(GregorianCalendar.MINUTE);

        if (firstMOH == secondMOH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The five-argument constructor zeroes seconds and milliseconds, giving the start of that
     * minute on setDate's local day. The calendar is lenient, so hour 25 rolls over to 01:00 the
     * next day.
     */
    public static Date getDateSetHourSetMinute(Date setDate, int hour, int minute) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);

        GregorianCalendar returnDate = new GregorianCalendar(gregSetDate.get(Calendar.YEAR), gregSetDate.get(Calendar.MONTH), gregSetDate.get(Calendar.DAY_OF_MONTH), hour, minute);
        return returnDate.getTime();
    }

    /**
     * add carries into month and year, so 31 December becomes 1 January of the following year.
     */
    public static Date getDatePlusOneDay(Date setDate) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        gregSetDate.add(Calendar.DAY_OF_MONTH, 1);
        return gregSetDate.getTime();
    }

    /**
     * getActualMaximum gives the real length of the month, for example 29 for February 2024 and 28
     * for February 2023.
     */
    public static int getLastDayOfMonth(Date setDate) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        return gregSetDate.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getLastDayMonthAfter(Date setDate) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        // Starting from day 1 means the month change begins on a day that every month has.
        gregSetDate.set(Calendar.DAY_OF_MONTH, 1);
        // roll does not carry into the year, so December becomes January of the same year; the
        // count still holds because every January has 31 days.
        gregSetDate.roll(Calendar.MONTH, true);
        return gregSetDate.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getLastDayThisMonth() throws Exception {
        Date today = new Date();
        return DateUtil.getLastDayOfMonth(today);
    }

    /**
     * Keeps the current time of day and clamps to the month's end, so setDay 31 in April gives 30
     * April. Values of 0 or below are not clamped, and the lenient calendar moves back into the
     * previous month.
     */
    public static Date getDateOnDayThisMonth(int setDay) throws Exception {
        Date today = new Date();
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(today);
        int lastDayThisMonth = DateUtil.getLastDayThisMonth();
        if (setDay > lastDayThisMonth) {
            gregSetDate.set(Calendar.DAY_OF_MONTH, lastDayThisMonth);
        } else {
            gregSetDate.set(Calendar.DAY_OF_MONTH, setDay);
        }
        return gregSetDate.getTime();
    }

    public static int getDayOfMonth(Date setDate) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        return gregSetDate.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth(Date setDate) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        return gregSetDate.get(Calendar.MONTH);
    }

    /**
     * Calendar.HOUR_OF_DAY is the 24-hour field, 0 to 23, so 15:00 returns 15. getCurrentHour
     * inherits this.
     */
    public static int getHour(Date setDate) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        return gregSetDate.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date setDate) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        return gregSetDate.get(Calendar.MINUTE);
    }

    public static int getCurrentHour() throws Exception {
        return DateUtil.getHour(new Date());
    }

    public static int getCurrentMinute() throws Exception {
        return DateUtil.getMinute(new Date());
    }

    public static int getYear(Date setDate) throws Exception {
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        return gregSetDate.get(Calendar.YEAR);
    }

    /**
     * Finds the date after secondDate that has firstDate's day of month, keeping secondDate's time
     * of day; a firstDate already later than secondDate is returned unchanged.
     */
    public static Date getSameDayAfterSpecifiedDate(Date firstDate, Date secondDate) throws Exception {
        if (firstDate.compareTo(secondDate) > 0) {
            return firstDate;
        }
        GregorianCalendar gregReturnDate = new GregorianCalendar();
        gregReturnDate.setTime(secondDate);

        int dayFirstDate = DateUtil.getDayOfMonth(firstDate);
        int daySecondDate = DateUtil.getDayOfMonth(secondDate);

        // Stays in secondDate's month only when firstDate's day is still ahead and exists in it:
        // the 20th against 10 April gives 20 April, while an equal day moves on, so the 15th
        // against 15 March gives 15 April.
        if ((dayFirstDate > daySecondDate) && (dayFirstDate <= getLastDayOfMonth(secondDate))) {
            gregReturnDate.set(Calendar.DAY_OF_MONTH, dayFirstDate);
            return gregReturnDate.getTime();
        }

        int lastDayNextMonthSecondDate = DateUtil.getLastDayMonthAfter(secondDate);
        // add pins the day when the next month is shorter, so 31 January becomes 28 February in
        // 2023.
        gregReturnDate.add(Calendar.MONTH, 1);
        // Clamps to the month's end: the 31st against 31 January 2023 gives 28 February 2023.
        if (dayFirstDate > lastDayNextMonthSecondDate) {
            gregReturnDate.set(Calendar.DAY_OF_MONTH, lastDayNextMonthSecondDate);
            return gregReturnDate.getTime();
        }

        gregReturnDate.set(Calendar.DAY_OF_MONTH, dayFirstDate);
        return gregReturnDate.getTime();

    }

    /**
     * Returns null for a null date or a negative count; 23:50 plus 20 minutes carries into 00:10
     * the next day.
     */
    public static Date getDateAddMinutes(Date setDate, int minutesToAdd) throws Exception {
        if (setDate == null) {
            return null;
        }
        if (minutesToAdd < 0) {
            return null;
        }
        GregorianCalendar gregSetDate = new GregorianCalendar();
        gregSetDate.setTime(setDate);
        gregSetDate.add(Calendar.MINUTE, minutesToAdd);
        return gregSetDate.getTime();
    }

}
