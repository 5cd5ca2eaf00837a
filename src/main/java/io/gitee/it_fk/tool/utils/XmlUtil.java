package io.gitee.it_fk.tool.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于 Jackson 处理 xml 的工具
 */
public final class XmlUtil {
    private static final Logger log = LoggerFactory.getLogger(XmlUtil.class);

    private static final XmlMapper xmlMapper = new XmlMapper();

    static {
        // Null properties are left out of the output XML.
        xmlMapper.setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);
        // A bean with no serializable properties becomes an empty element instead of throwing.
        xmlMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // Input elements with no matching property are skipped, so extra XML fields do not cause a
        // failure.
        xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * 将实体类转换为 xml 字符串
     *
     * @param xmlMappingObject 实体类实例
     * @return 转换后的 xml 字符串
     */
    public static Optional<String> toXml(final Object xmlMappingObject) {
        // Any failure is logged and turned into Optional.empty(), and nothing is thrown to the
        // caller.
        try {
            return Optional.ofNullable(xmlMapper.writeValueAsString(xmlMappingObject));
        } catch (final Exception e) {
            log.error("XmlUtil.toXml error...", e);
        }
        return Optional.empty();
    }

    /**
     * 将 xml 字符串转换为实体类实例
     *
     * @param body      xml 字符串
     * @param mappClass 需要映射到的实体类
     * @param <T>       泛型
     * @return 转换后的该类的实例对象
     */
    public static <T> Optional<T> fromXml(String body, Class<T> mappClass) {
        try {
            // ofNullable turns a null result into Optional.empty(). Parse errors are logged and
            // also give an empty result.
            return Optional.ofNullable(xmlMapper.readValue(body, mappClass));
        } catch (Exception e) {
            log.error("XmlUtil.fromXml error...", e);
            return Optional.empty();
        }
    }

    /**
     * 将 xml 字符串转换为 Map<String,String>
     *
     * @param body xml 字符串
     * @return 转换后的 Map 对象
     */
    public static Optional<Map<String, String>> fromXml(String body) {
        try {
            // Child elements of the root become the keys, so "<xml><a>1</a></xml>" gives {a=1}.
            return Optional.ofNullable(xmlMapper.readValue(body, xmlMapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class)));
        } catch (Exception e) {
            log.error("XmlUtil.fromXml to Map<String,String> error...", e);
            return Optional.empty();
        }
    }

}
