/*
 * Holds one Jackson ObjectMapper behind Optional-returning toJSON/fromJSON helpers, plus two
 * null-handling hooks for other serializers. The Jackson hook writes a type-based placeholder for
 * null fields. The fastjson hook swaps null for Constants.emptyObj on fields marked
 * FastJsonEmptyObject. The static block configures the mapper once at class load, before any
 * helper runs. The hooks take effect only after jacksonConfig or fastjsonConfig is called with the
 * caller's mappers or config.
 */
package io.gitee.it_fk.tool.utils;

import cn.hutool.core.annotation.AnnotationUtil;
import cn.hutool.core.util.ClassUtil;
import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.serializer.ValueFilter;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;

import io.gitee.it_fk.tool.annotations.FastJsonEmptyObject;
import io.gitee.it_fk.tool.constants.Constants;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.temporal.Temporal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;

/**
 * json转化工具
 */
public final class JsonUtil {

    private static final Logger log = LoggerFactory.getLogger(JsonUtil.class);

    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Null properties are left out of toJSON output. The null serializer below is never
        // registered on this mapper.
        objectMapper.setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);
        // 忽略空Bean转json的错误
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // 忽略 在json字符串中存在,但是在java对象中不存在对应属性的情况
        objectMapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
        // Keys with no matching property are skipped instead of failing the read.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static Optional<String> toJSON(Object jsonObject) {
        try {
            // Any serialization error is logged and becomes an empty Optional.
            return Optional.ofNullable(objectMapper.writeValueAsString(jsonObject));
        } catch (Exception e) {
            log.error("JsonUtil.toJSON error...", e);
            return Optional.empty();
        }
    }

    public static <T> Optional<T> fromJSON(String jsonString, Class<T> clazz) {
        try {
            // A JSON literal null gives an empty Optional, as does any parse error.
            return Optional.ofNullable(objectMapper.readValue(jsonString, clazz));
        } catch (Exception e) {
            log.error("JsonUtil.fromJSON toObject error...", e);
            return Optional.empty();
        }
    }

    public static Optional<Map<String, String>> fromJSON(String jsonString) {
        try {
            // Values must become Strings. A nested object value makes the read fail, which is
            // logged and returns empty.
            return Optional.ofNullable(objectMapper.readValue(jsonString,
                    objectMapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class)));
        } catch (Exception e) {
            log.error("JsonUtil.fromJSON toMap error...", e);
            return Optional.empty();
        }
    }

    // null为默认值序列化器
    public static final JsonSerializer<Object> nullValueJsonSerializer = new JsonSerializer<Object>() {
        @Override
        public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // For an array element or map value, no field name exists, so the lookup below fails
            // and null is written.
            String fieldName = gen.getOutputContext().getCurrentName(); // 字段名
            try {
                // getDeclaredField only sees fields declared on the value's own class, so a null
                // field inherited from a superclass is written as plain null.
                Class<?> containClass = gen.getCurrentValue().getClass(); // 当前类
                Field field = containClass.getDeclaredField(fieldName);
                Class<?> fieldClass = field.getType(); // 字段类
                if (ClassUtil.isAssignable(String.class, fieldClass)) {
                    gen.writeString("");
                } else if (ClassUtil.isAssignable(Number.class, fieldClass)) {
                    // Any Number-typed field gets -2147483648 as its placeholder, whatever its
                    // numeric type.
                    gen.writeNumber(Integer.MIN_VALUE);
                } else if (ClassUtil.isAssignable(Iterable.class, fieldClass) || fieldClass.isArray()) {
                    gen.writeStartArray();
                    gen.writeEndArray();
                } else if (ClassUtil.isAssignable(Map.class, fieldClass)) {
                    gen.writeStartObject();
                    gen.writeEndObject();
                } else if (ClassUtil.isAssignable(Date.class, fieldClass)) {
                    gen.writeString("");
                } else if (ClassUtil.isAssignable(Temporal.class, fieldClass)) {
                    gen.writeString("");
                } else { // pojo中若字段为其他objcet类型, 默认给个{}
                    gen.writeStartObject();
                    gen.writeEndObject();
                }
            } catch (Exception e) {
                gen.writeNull();
            }
        }
    };

    public static void jacksonConfig(ObjectProvider<ObjectMapper> provider) {
        // 将null都转化为一个默认值
        provider.forEach(om -> om.getSerializerProvider().setNullValueSerializer(nullValueJsonSerializer));
    }

    /**
     * fastjson对null默认值处理器
     */
    private static final ValueFilter fastJsonNullValueFilter = (object, name, value) -> {
        // Only null values are examined. Non-null values pass through unchanged.
        if (Objects.isNull(value)) {
            try {
                Class<?> objClass = object.getClass();

                // Hutool's lookup also walks superclasses, unlike the Jackson serializer above.
                Field field = ReflectUtil.getField(objClass, name);
                // For example, a null map entry or a computed property with no backing field stays
                // null.
                if (Objects.isNull(field)) { // 有null数据但是没有字段声明时
                    return value;
                }

                FastJsonEmptyObject fieldAnno = AnnotationUtil.getAnnotation(field, FastJsonEmptyObject.class);
                if (Objects.isNull(fieldAnno)) { // 没有该注解默认为null
                    return value;
                }

                return Constants.emptyObj; // 有该注解时为{}
            } catch (Exception e) {
                log.error("null默认值处理异常", e);
                return value;
            }
        }
        return value;
    };

    public static void fastjsonConfig(FastJsonConfig fastJsonConfig) {
        // The filter array is set to this single filter, replacing any filters already on the
        // config.
        fastJsonConfig.setSerializeFilters(fastJsonNullValueFilter);
    }

}
