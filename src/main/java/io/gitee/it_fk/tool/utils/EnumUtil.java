/*
 * Finds the enum constant whose extracted field equals a given value.
 */
package io.gitee.it_fk.tool.utils;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Function;

/**
 * 枚举类相关工具
 */
public final class EnumUtil {

    /**
     * 根据vo字段匹配
     */
    public static <V, E extends Enum<E>> E parseEnum(V value, Class<E> targetEnumClass, Function<E, V> enumField) {
        // A null value returns null before the class and extractor are checked.
        if (Objects.isNull(value)) {
            return null;
        }
        Objects.requireNonNull(targetEnumClass);
        Objects.requireNonNull(enumField);
        E[] enumValues = targetEnumClass.getEnumConstants();
        if (Objects.isNull(enumValues)) {
            throw new RuntimeException("目标类必须是枚举并且要有枚举值");
        }
        // The first constant in declaration order wins, and no match gives null.
        return Arrays.stream(enumValues).filter(ev -> Objects.equals(enumField.apply(ev), value)).findFirst().orElse(null);
    }

}
