package io.gitee.it_fk.tool.enums;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.converter.ConverterFactory;

/**
 * 一个转换枚举{@link EnumKvd} 的全局转换工厂，
 * <br/> 根据不同目标类型生产{@link EnumKvdConverter}枚举转换器，并缓存。
 * <br/> 此工厂生产的转换器，通过{@link EnumKvd#parseByStringKey(String, Class)}方法转换。
 * <br/> 注意，类型需要实现接口{@link EnumKvd}，Converter的源类型必须是String，此工厂类实现{@link ConverterFactory}
 * <br/> 建议在{@link WebMvcConfigurer#addFormatters(FormatterRegistry)}中注册此工厂类
 *
 *
 * @ClassName EnumKvdConverterFactory
 *
 */
public class EnumKvdConverterFactory implements ConverterFactory<String, EnumKvd<?,?,?>> {
    private static final Logger log = LoggerFactory.getLogger(EnumKvdConverterFactory.class);
    /**
     *  按类型保存转换器的容器
     */
    private static final ConcurrentHashMap<Class<?>, EnumKvdConverter<EnumKvd<?, ?, ?>>> map = new ConcurrentHashMap<>();

    /**
     * 获取/产生 枚举{@link EnumKvd}的字符串转换器
     * @param targetType 目标类型，必须是实现了{@link EnumKvd}的枚举接口
     * @return 此目标类型对应的转换器
     * @param <T> 必须是实现了{@link EnumKvd}的枚举接口
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public <T extends EnumKvd<?,?,?>> Converter<String, T> getConverter(Class<T> targetType) {
        // One converter per target class is built lazily and then reused. computeIfAbsent keeps
        // concurrent first calls from building two. The raw cast is needed because the map holds
        // wildcard-typed converters.
        return (Converter<String, T>) map.computeIfAbsent(targetType, it -> new EnumKvdConverter<>((Class)it));
    }

    /**
     *
     * @ClassName EnumKvdConverter
     *
     */
    private static class EnumKvdConverter<T extends EnumKvd<?, ?, ?>> implements Converter<String, T> {
        private final Class<T> targetClass;
        EnumKvdConverter(Class<T> targetClass) {
            this.targetClass = targetClass;
        }

        @Override
        public T convert(String source) {
            // An unknown key gives null. A target that is not an EnumKvd enum throws.
            return EnumKvd.parseByStringKey(source, targetClass);
        }
    }
}
