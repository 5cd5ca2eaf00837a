/*
 * Null-tolerant BigDecimal helpers. Every comparison uses compareTo, so scale is ignored and 2.0
 * equals 2.00. A null operand makes comparisons return false and makes multiply and add return
 * zero.
 */
package io.gitee.it_fk.tool.utils;

import cn.hutool.core.collection.CollUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.function.Function;

/**
 * bigdecimal相关工具
 */
public final class DecimalUtil {

    /**
     * =100BigDecimal
     */
    public static final BigDecimal ONE_HUNDRED = BigDecimal.valueOf(100L);

    /**
     * bigdecimal 等于
     */
    public static boolean eq(BigDecimal left, BigDecimal right) {
        if (left == null || right == null) {
            return false;
        }
        return left.compareTo(right) == 0;
    }

    /**
     * bigdecimal 不等于
     */
    public static boolean ne(BigDecimal left, BigDecimal right) {
        // ne is not the negation of eq when a side is null. eq(null, x) and ne(null, x) are both
        // false.
        if (left == null || right == null) {
            return false;
        }
        return !eq(left, right);
    }

    /**
     * bigdecimal 大于等于
     */
    public static boolean ge(BigDecimal left, BigDecimal right) {
        if (left == null || right == null) {
            return false;
        }
        // compareTo returns -1, 0 or 1, so "> -1" means greater than or equal.
        return left.compareTo(right) > -1;
    }

    /**
     * bigdecimal 大于
     */
    public static boolean gt(BigDecimal left, BigDecimal right) {
        if (left == null || right == null) {
            return false;
        }
        return left.compareTo(right) > 0;
    }

    /**
     * bigdecimal 小于等于
     */
    public static boolean le(BigDecimal left, BigDecimal right) {
        if (left == null || right == null) {
            return false;
        }
        // "< 1" means less than or equal. For example, 1.50 vs 1.5 gives 0, which is true here.
        return left.compareTo(right) < 1;
    }

    /**
     * bigdecimal 小于
     */
    public static boolean lt(BigDecimal left, BigDecimal right) {
        if (left == null || right == null) {
            return false;
        }
        return left.compareTo(right) < 0;
    }

    /**
     * 乘
     */
    public static BigDecimal multiply(Integer num, BigDecimal bd) {
        if (num == null || bd == null) {
            return BigDecimal.ZERO;
        }
        // The Integer is widened exactly, and the result's scale comes from bd, so 3 × 1.25 gives
        // 3.75.
        return BigDecimal.valueOf(num).multiply(bd);
    }

    /**
     * 加
     */
    public static BigDecimal add(BigDecimal left, BigDecimal right) {
        if (left == null || right == null) {
            // One null side gives ZERO, not the other operand, so add(null, 5) returns 0.
            return BigDecimal.ZERO;
        }
        return left.add(right);
    }

    /**
     * bigdecimal 求和
     */
    public static <T> BigDecimal sum(Collection<T> collection, Function<T, BigDecimal> fun) {
        if (CollUtil.isEmpty(collection)) {
            return BigDecimal.ZERO;
        }
        // Elements go to fun unfiltered, and mapped values are summed from ZERO. For example, 1.5
        // and 2 give 3.5.
        return collection.stream().map(fun).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

}
