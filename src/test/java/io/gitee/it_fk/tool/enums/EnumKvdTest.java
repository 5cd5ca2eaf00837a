/*
 * Checks the enum key lookup helpers and the converters that read and write these enums in
 * Jackson, fastjson, Spring type conversion and EasyExcel. Three small enums cover the three
 * interface shapes: key with value and description, key with value only, and key with description
 * only. A lookup that misses gives null. Writers emit the enum's fields or its value text. Readers
 * accept the key as a number or as text, and the Excel reader also accepts the value text.
 */
package io.gitee.it_fk.tool.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.gitee.it_fk.tool.utils.EnumUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.format.support.DefaultFormattingConversionService;

/**
 * 枚举查找(任务1)及 Jackson(任务2)、fastjson(任务3)、Spring(任务4)、EasyExcel(任务5)转换
 */
class EnumKvdTest {

    /**
     * Full shape; the two constants differ in key, value and description, so each lookup below can
     * tell them apart.
     */
    enum Color implements EnumKvd<Integer, String, String> {
        RED(1, "红", "red"), GREEN(2, "绿", "green");

        private final Integer key;
        private final String value;
        private final String desc;

        Color(Integer key, String value, String desc) {
            this.key = key;
            this.value = value;
            this.desc = desc;
        }

        public Integer getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Key and value only, with fixed strings; used to check that JSON output then has no
     * description.
     */
    enum Size implements EnumKv<String, String> {
        SMALL;

        public String getKey() {
            return "s";
        }

        public String getValue() {
            return "小";
        }
    }

    /**
     * Key and description only; used to check that JSON output has no value and that lookup can
     * match on the description.
     */
    enum Level implements EnumKd<Integer, String> {
        HIGH;

        public Integer getKey() {
            return 9;
        }

        public String getDesc() {
            return "高";
        }
    }

    public static class Paint {
        /**
         * These annotations send Jackson reading and EasyExcel cells for this field through the
         * key-based converters; fastjson is wired separately through its own configs.
         */
        @JsonDeserialize(using = EnumKvdJsonDeserializer.class)
        @ExcelProperty(value = "color", converter = EnumKvdEasyExcelConverter.class)
        private Color color;

        public Color getColor() {
            return color;
        }

        public void setColor(Color color) {
            this.color = color;
        }
    }

    @Test
    void lookupsByKey() {
        assertSame(Color.GREEN, EnumKvd.parseEnum(2, Color.class));
        // A key that no constant has gives null rather than an exception, as parseDesc does below.
        assertNull(EnumKvd.parseEnum(9, Color.class));
        assertTrue(EnumKvd.existsEnum(1, Color.class));
        assertFalse(EnumKvd.existsEnum(9, Color.class));
        assertEquals("绿", EnumKvd.parseValue(2, Color.class));
        assertEquals("red", EnumKvd.parseDesc(1, Color.class));
        assertNull(EnumKvd.parseDesc(9, Color.class));
        assertTrue(Color.RED.equalsByKey(1));
        assertFalse(Color.RED.equalsByKey(2));
        // The test expects a null key to throw, so callers must check for null first.
        assertThrows(NullPointerException.class, () -> Color.RED.equalsByKey(null));
        // EnumUtil.parseEnum matches on whatever getter is passed in, here the description, and a
        // null input gives null.
        assertSame(Level.HIGH, EnumUtil.parseEnum("高", Level.class, Level::getDesc));
        assertNull(EnumUtil.parseEnum(null, Level.class, Level::getDesc));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void parseByStringKeyMatchesTextAndRejectsOtherTypes() {
        // The text "2" matches the Integer key 2, while text that matches no key gives null.
        assertSame(Color.GREEN, EnumKvd.parseByStringKey("2", Color.class));
        assertNull(EnumKvd.parseByStringKey("x", Color.class));
        // A class that is not an enum is rejected with an exception, and so is the interface
        // itself.
        assertThrows(RuntimeException.class, () -> EnumKvd.parseByStringKey("1", (Class) String.class));
        assertThrows(RuntimeException.class, () -> EnumKvd.parseByStringKey("1", EnumKvd.class));
        assertThrows(RuntimeException.class, () -> EnumUtil.parseEnum("1", (Class) String.class, e -> e));
    }

    @Test
    void jacksonWritesObjectsAndReadsKeys() throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        // Each constant is written as an object of its getters, so Size has no desc and Level no
        // value.
        assertEquals(objectMapper.readTree("{\"key\":2,\"value\":\"绿\",\"desc\":\"green\"}"), objectMapper.valueToTree(Color.GREEN));
        assertEquals(objectMapper.readTree("{\"key\":\"s\",\"value\":\"小\"}"), objectMapper.valueToTree(Size.SMALL));
        assertEquals(objectMapper.readTree("{\"key\":9,\"desc\":\"高\"}"), objectMapper.valueToTree(Level.HIGH));

        assertSame(Color.GREEN, objectMapper.readValue("{\"color\":2}", Paint.class).getColor());
        // A blank string is read as no constant rather than failing.
        assertNull(objectMapper.readValue("{\"color\":\" \"}", Paint.class).getColor());
    }

    @Test
    void fastjsonCodecWritesAndReadsKeys() {
        EnumKvdFastJsonCodec codec = new EnumKvdFastJsonCodec();
        SerializeConfig serializeConfig = new SerializeConfig();
        // One codec object serves as both serializer and deserializer, registered only in these
        // local configs.
        serializeConfig.put(Color.class, codec);
        ParserConfig parserConfig = new ParserConfig();
        parserConfig.putDeserializer(Color.class, codec);

        Map<?, ?> written = JSON.parseObject(JSON.toJSONString(Color.GREEN, serializeConfig), Map.class);
        assertEquals(2, written.get("key"));
        assertEquals("绿", written.get("value"));
        assertEquals("green", written.get("desc"));
        assertSame(Color.GREEN, JSON.<Paint>parseObject("{\"color\":2}", Paint.class, parserConfig).getColor());
        // A quoted "1" is read as key 1, just like a bare number.
        assertSame(Color.RED, JSON.<Paint>parseObject("{\"color\":\"1\"}", Paint.class, parserConfig).getColor());
    }

    @Test
    void springConversionServiceConvertsParameters() {
        DefaultFormattingConversionService conversionService = new DefaultFormattingConversionService();
        conversionService.addConverterFactory(new EnumKvdConverterFactory());
        // The converter factory turns request text into the constant by key; "9" matches none and
        // converts to null.
        assertSame(Color.GREEN, conversionService.convert("2", Color.class));
        assertNull(conversionService.convert("9", Color.class));
    }

    @Test
    void easyExcelWritesValueAndReadsKeyOrValue(@TempDir Path dir) {
        File written = dir.resolve("written.xlsx").toFile();
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        EasyExcel.write(written, Paint.class).sheet().doWrite(Collections.singletonList(paint));
        // Reading without a head model returns raw cell text by column index, which shows the
        // writer stored the value text and not the key.
        List<Map<Integer, String>> cells = EasyExcel.read(written).sheet().doReadSync();
        assertEquals("绿", cells.get(0).get(0));
        // Reading through Paint turns that value text back into the constant.
        assertSame(Color.GREEN, EasyExcel.read(written).head(Paint.class).sheet().<Paint>doReadSync().get(0).getColor());

        File keys = dir.resolve("keys.xlsx").toFile();
        // Writes plain key strings under the same header, to check that the reader also accepts
        // keys.
        EasyExcel.write(keys).head(Collections.singletonList(Collections.singletonList("color"))).sheet()
                .doWrite(Arrays.asList(Collections.singletonList("2"), Collections.singletonList("1")));
        List<Paint> read = EasyExcel.read(keys).head(Paint.class).sheet().doReadSync();
        assertSame(Color.GREEN, read.get(0).getColor());
        assertSame(Color.RED, read.get(1).getColor());
    }
}
