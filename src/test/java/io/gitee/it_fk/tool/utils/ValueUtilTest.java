/*
 * Checks bean validation through ValidatorUtil, date conversion and spans in DateTimeUtil,
 * null-tolerant BigDecimal comparisons and arithmetic in DecimalUtil, and URL joining in PathUtil.
 * The date tests pin conversions to the Shanghai zone, eight hours ahead of UTC. The decimal tests
 * show that a null operand gives false or zero.
 */
package io.gitee.it_fk.tool.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.it_fk.tool.models.ValidateResult;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;

import org.junit.jupiter.api.Test;

/**
 * 校验(任务9)、日期(任务12)、数值(任务13)与URL(任务17)工具
 */
class ValueUtilTest {

    interface Strict {
    }

    static class Form {
        @NotNull
        Integer id;
        @NotBlank
        String name;
        @Positive(groups = Strict.class)
        int amount;
    }

    @Test
    void validateFailsFastOrCollectsAllByGroup() {
        Form form = new Form();
        ValidateResult all = ValidatorUtil.validate(form, false);
        assertTrue(all.hasError());
        // Without fail-fast both id and name fail; with fail-fast, validation stops at the first
        // error.
        assertEquals(2, all.getItems().size());
        assertEquals(1, ValidatorUtil.validate(form, true).getItems().size());

        ValidateResult strict = ValidatorUtil.validate(form, false, Strict.class);
        // Only the Strict group's constraint runs, so just amount is reported.
        assertEquals(1, strict.getItems().size());
        assertEquals("amount", strict.getItems().get(0).getField());

        form.id = 1;
        form.name = "a";
        ValidateResult ok = ValidatorUtil.validate(form, false);
        assertFalse(ok.hasError());
        // A valid object leaves the items list null, not empty.
        assertNull(ok.getItems());
    }

    @Test
    void dateConversionsUseShanghaiZone() {
        Date midnight = DateTimeUtil.localDateToDate(LocalDate.of(2024, 1, 2));
        // Local midnight in Shanghai is 16:00 UTC of the day before.
        assertEquals(Instant.parse("2024-01-01T16:00:00Z"), midnight.toInstant());
        assertEquals(LocalDate.of(2024, 1, 2), DateTimeUtil.dateToLocalDate(midnight));

        LocalDateTime time = LocalDateTime.of(2024, 1, 2, 8, 30);
        Date date = DateTimeUtil.localDateTimeToDate(time);
        // 8:30 local time is 0:30 UTC the same day, and converting back gives the same local time.
        assertEquals(Instant.parse("2024-01-02T00:30:00Z"), date.toInstant());
        assertEquals(time, DateTimeUtil.dateToLocalDateTime(date));
    }

    @Test
    void betweenTruncatesAndRejectsReversedDates() {
        Date begin = DateTimeUtil.localDateTimeToDate(LocalDateTime.of(2024, 1, 2, 8, 0));
        Date end = DateTimeUtil.localDateTimeToDate(LocalDateTime.of(2024, 1, 2, 9, 59));
        // 8:00 to 9:59 spans 119 minutes, which truncates to 1 whole hour.
        assertEquals(1, DateTimeUtil.between(begin, end, ChronoUnit.HOURS));
        assertEquals(119, DateTimeUtil.between(begin, end, ChronoUnit.MINUTES));
        // An end before the begin throws.
        assertThrows(RuntimeException.class, () -> DateTimeUtil.between(end, begin, ChronoUnit.HOURS));
    }

    @Test
    void decimalComparisonsIgnoreScaleAndNulls() {
        BigDecimal one = new BigDecimal("1.0");
        BigDecimal two = new BigDecimal("2");
        // Scale is ignored, so 1.0 equals 1.00, and any null compares as false.
        assertTrue(DecimalUtil.eq(one, new BigDecimal("1.00")));
        assertFalse(DecimalUtil.eq(one, null));
        assertTrue(DecimalUtil.ne(one, two));
        // ne with a null is also false, so a null counts as neither equal nor unequal.
        assertFalse(DecimalUtil.ne(null, two));
        assertTrue(DecimalUtil.ge(one, one) && DecimalUtil.ge(two, one) && !DecimalUtil.ge(one, two));
        assertTrue(DecimalUtil.gt(two, one) && !DecimalUtil.gt(one, one));
        assertTrue(DecimalUtil.le(one, one) && DecimalUtil.le(one, two) && !DecimalUtil.le(two, one));
        assertTrue(DecimalUtil.lt(one, two) && !DecimalUtil.lt(one, one));
        assertFalse(DecimalUtil.gt(null, one) || DecimalUtil.lt(one, null));
    }

    @Test
    void decimalArithmeticGivesZeroForNull() {
        // 3 times 1.0 keeps scale 1 and gives 3.0, which matters because BigDecimal.equals
        // compares scale. A null factor gives zero.
        assertEquals(new BigDecimal("3.0"), DecimalUtil.multiply(3, new BigDecimal("1.0")));
        assertEquals(BigDecimal.ZERO, DecimalUtil.multiply(null, BigDecimal.ONE));
        assertEquals(new BigDecimal("3.5"), DecimalUtil.add(new BigDecimal("1.5"), new BigDecimal("2")));
        // A null operand gives zero rather than the other operand.
        assertEquals(BigDecimal.ZERO, DecimalUtil.add(null, BigDecimal.TEN));
        assertEquals(new BigDecimal("6"), DecimalUtil.sum(Arrays.asList("1", "2", "3"), BigDecimal::new));
        assertEquals(BigDecimal.ZERO, DecimalUtil.sum(null, (String s) -> new BigDecimal(s)));
    }

    @Test
    void absoluteUrlJoinsAndDropsQuery() {
        // Base and path are joined with one slash, and the query is kept.
        assertEquals("http://h/a/b?x=1", PathUtil.absoluteUrl("http://h", "a/b?x=1"));
        // The extra true drops the query, and the base's trailing slash is not doubled.
        assertEquals("http://h/a/b", PathUtil.absoluteUrl("http://h/", "a/b?x=1", true));
        assertEquals("http://h/a", PathUtil.absoluteUrl("http://h", "/a"));
        // A path that is already an absolute URL is returned as it is.
        assertEquals("https://o/c", PathUtil.absoluteUrl("http://h", "https://o/c"));
        // A blank base with a null path gives an empty string.
        assertEquals("", PathUtil.absoluteUrl(" ", null));
    }
}
