/*
 * Converts between Date and LocalDate/LocalDateTime with every conversion pinned to the
 * Asia/Shanghai zone rather than the JVM default. It also measures the gap between two Dates in a
 * chosen unit, reusing dateToLocalDateTime so both ends are read in that same zone.
 */
package io.gitee.it_fk.tool.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Objects;

/**
 * 时间类(LocalDateTime,LocalDate,Date)互转工具
 */
public final class DateTimeUtil {

    /**
     * 东八区
     */
    public static final String CHINA_TIME_ZONE = "GMT+8";

    /**
     * 中国时区Id
     */
    public static final ZoneId CHINA_ZONE_ID = ZoneId.of("Asia/Shanghai");

    /**
     * localdate转date
     */
    public static Date localDateToDate(LocalDate localDate) {
        Objects.requireNonNull(localDate);
        // Midnight in Shanghai is 16:00 UTC of the previous day, so the resulting Date's epoch
        // value lies eight hours before UTC midnight.
        ZonedDateTime zonedDateTime = localDate.atStartOfDay(CHINA_ZONE_ID);
        return Date.from(zonedDateTime.toInstant());
    }

    /**
     * localDatetime转date
     */
    public static Date localDateTimeToDate(LocalDateTime localDateTime) {
        Objects.requireNonNull(localDateTime);
        ZonedDateTime zonedDateTime = localDateTime.atZone(CHINA_ZONE_ID);
        return Date.from(zonedDateTime.toInstant());
    }

    /**
     * date转localdate
     */
    public static LocalDate dateToLocalDate(Date date) {
        Objects.requireNonNull(date);
        // The instant is read in Shanghai time, so a Date at 17:00 UTC gives the following
        // calendar day.
        return date.toInstant().atZone(CHINA_ZONE_ID).toLocalDate();
    }

    /**
     * date转localdatetime
     */
    public static LocalDateTime dateToLocalDateTime(Date date) {
        Objects.requireNonNull(date);
        return date.toInstant().atZone(CHINA_ZONE_ID).toLocalDateTime();
    }

    /**
     * date转时间差
     */
    public static long between(Date beginDate, Date endDate, ChronoUnit diffUnit) {
        Objects.requireNonNull(beginDate);
        Objects.requireNonNull(endDate);
        Objects.requireNonNull(diffUnit);
        // Equal dates pass this check and yield 0. Only a strictly later begin throws.
        if (beginDate.after(endDate)) {
            throw new RuntimeException("beginDate after endDate!");
        }
        // between counts whole units and truncates, so 90 minutes apart in HOURS gives 1. A unit
        // LocalDateTime does not support throws.
        return diffUnit.between(dateToLocalDateTime(beginDate), dateToLocalDateTime(endDate));
    }

}
