package io.gitee.it_fk.tool.utils;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * 可空值处理工具
 */
public final class OptionalUtil {

    /**
     * 值不为null时执行处理
     *
     * @param value    值
     * @param consumer 处理函数
     * @param <T>      值类型
     */
    public static <T> void consume(T value, Consumer<T> consumer) {
        if (Objects.nonNull(value)) {
            consumer.accept(value);
        }
    }

}
