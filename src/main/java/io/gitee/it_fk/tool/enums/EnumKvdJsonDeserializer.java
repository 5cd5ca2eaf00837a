/*
 * Jackson deserializer for an EnumKvd field. It finds the declared type of the field being parsed
 * by reflection on the object being filled. It then returns the constant whose key text equals the
 * JSON value's text.
 */
package io.gitee.it_fk.tool.enums;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 当对象中的枚举属性实现了{@link EnumKv}接口时，可在属性上加@JsonDeserialize(using = EnumKvdJsonDeserializer.class)
 *
 * <pre>
 *  如：<br/>
 *  class Entity<br/>{
 *      &#064;JsonDeserialize(using = EnumKvdJsonDeserializer.class)<br/>
 *      private ProductInfoFiled baseInfoFiled;  // 这是一个枚举<br/>
 *      private String otherField;<br/>
 *  }<br/>
 *  json为：{"baseInfoFiled":1,"otherField":"dddd"}<br/>
 *  则自动解析枚举字段<br/>
 * </pre>
 *
 * @ClassName EnumKvdJsonDeserializer
 *
 */
public class EnumKvdJsonDeserializer extends StdDeserializer<EnumKvd> {
    private static final Logger log = LoggerFactory.getLogger(EnumKvdJsonDeserializer.class);

    public EnumKvdJsonDeserializer() {
        super(EnumKv.class);
    }

    @Override
    public EnumKvd deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Blank text such as "" or "  " yields null before any lookup. A numeric token comes back
        // as text, so 1 matches a key of 1.
        String valString = p.getValueAsString();
        if (StrUtil.isBlank(valString)) {
            return null;
        }
        // The current value is the bean being populated, so this relies on running as a bean
        // property deserializer where both the owner object and the property name are known.
        Class<?> contextObjectClass = p.getCurrentValue().getClass();
        String fieldName = p.getParsingContext().getCurrentName();
        // A null field means the JSON name has no matching Java field, for example a property
        // renamed for JSON; that case is logged and gives null.
        Field field = ReflectUtil.getField(contextObjectClass, fieldName);
        if (field != null) {
            return EnumKvd.parseByStringKey(p.getValueAsString(), (Class) field.getType());
        }
        log.warn("未找到对象{}的属性{}",contextObjectClass,fieldName);
        return null;
    }
}
