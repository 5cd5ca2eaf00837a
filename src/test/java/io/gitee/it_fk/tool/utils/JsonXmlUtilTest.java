/*
 * Checks JsonUtil's round trips and its Jackson and fastjson setup, along with XmlUtil's round
 * trips. Parsing failures come back as empty Optionals rather than as exceptions.
 */
package io.gitee.it_fk.tool.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.gitee.it_fk.tool.annotations.FastJsonEmptyObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/**
 * JSON(任务15)与XML(任务19)工具
 */
class JsonXmlUtilTest {

    public static class Item {
        public String name;
        public Integer count;
    }

    /**
     * Holds one null field of each kind that the Jackson setup replaces with a default, plus one
     * field carrying the marker annotation for fastjson.
     */
    public static class Holder {
        public String text;
        public Long number;
        public List<String> list;
        public Map<String, String> map;
        public Item item;
        @FastJsonEmptyObject
        public Item marked;
    }

    @Test
    void jsonRoundTripLeavesNullsOut() {
        Item item = new Item();
        item.name = "a";
        // The null count is left out of the output.
        assertEquals("{\"name\":\"a\"}", JsonUtil.toJSON(item).get());
        // The unknown field "other" is ignored.
        assertEquals(2, JsonUtil.fromJSON("{\"name\":\"b\",\"count\":2,\"other\":1}", Item.class).get().count);
        // Reading into a map turns the number 1 into the string "1".
        assertEquals("1", JsonUtil.fromJSON("{\"a\":1}").get().get("a"));
        assertFalse(JsonUtil.fromJSON("{", Item.class).isPresent());
        // A nested object value cannot be read into the map form, so the result is empty.
        assertFalse(JsonUtil.fromJSON("{\"a\":{\"b\":1}}").isPresent());
    }

    @Test
    void jacksonConfigWritesDefaultsForNullFields() throws Exception {
        DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory();
        ObjectMapper objectMapper = new ObjectMapper();
        beanFactory.registerSingleton("objectMapper", objectMapper);
        JsonUtil.jacksonConfig(beanFactory.getBeanProvider(ObjectMapper.class));

        // After the setup, null fields are written as defaults: an empty string, -2147483648 for
        // the Long, an empty list and map, and empty objects for both object fields.
        assertEquals("{\"text\":\"\",\"number\":-2147483648,\"list\":[],\"map\":{},\"item\":{},\"marked\":{}}",
                objectMapper.writeValueAsString(new Holder()));
    }

    @Test
    void fastjsonConfigWritesEmptyObjectOnlyForMarkedField() {
        FastJsonConfig config = new FastJsonConfig();
        JsonUtil.fastjsonConfig(config);
        Holder holder = new Holder();
        holder.text = "t";

        // Only the marked field becomes {}; the null number, list, map and unmarked item are left
        // out.
        assertEquals("{\"marked\":{},\"text\":\"t\"}",
                JSON.toJSONString(holder, config.getSerializeConfig(), config.getSerializeFilters()));
    }

    @Test
    void xmlRoundTrip() {
        Item item = new Item();
        item.name = "a";
        // The root element takes the class's simple name, and null fields are omitted.
        assertEquals("<Item><name>a</name></Item>", XmlUtil.toXml(item).get());
        // The root element name does not matter when reading, and unknown elements are ignored.
        Item read = XmlUtil.fromXml("<xml><name>b</name><count>3</count><other>x</other></xml>", Item.class).get();
        assertEquals("b", read.name);
        assertEquals(3, read.count);
        assertEquals("1", XmlUtil.fromXml("<xml><a>1</a></xml>").get().get("a"));
        assertFalse(XmlUtil.fromXml("<xml>", Item.class).isPresent());
        // Even an object with no fields gives a present result.
        assertTrue(XmlUtil.toXml(new Object()).isPresent());
    }
}
