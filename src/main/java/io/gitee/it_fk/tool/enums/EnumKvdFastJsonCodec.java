/*
 * Fastjson codec for EnumKvd values. Writing emits an object with key, value and desc entries.
 * Reading parses the current token as a String and returns the constant whose key text equals it,
 * or null if no key matches.
 */
package io.gitee.it_fk.tool.enums;

import cn.hutool.core.util.TypeUtil;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnumKvdFastJsonCodec implements ObjectSerializer, ObjectDeserializer {
    private static final Logger log = LoggerFactory.getLogger(EnumKvdFastJsonCodec.class);

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // TypeUtil.getClass reduces the generic Type to its raw class, which must be an enum that
        // implements EnumKvd.
        return (T) EnumKvd.parseByStringKey(parser.parseObject(String.class), (Class) TypeUtil.getClass(type));
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LITERAL_INT;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        EnumKvd kvd = (EnumKvd) object;
        // Entry order in the output follows HashMap, not the order of the puts below.
        Map<String,Object> map = new HashMap<>();

        map.put("key",kvd.getKey());
        map.put("value",kvd.getValue());
        map.put("desc",kvd.getDesc());

        serializer.write(map);
    }
}
