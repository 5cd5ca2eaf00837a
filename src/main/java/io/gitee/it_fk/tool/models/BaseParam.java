/*
 * Static helpers for building query filters: emptiness checks delegated to Hutool, and sqlIn,
 * which renders a collection as an SQL IN list.
 */
package io.gitee.it_fk.tool.models;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import io.gitee.it_fk.tool.utils.CollectionUtil;

import java.util.Collection;
import java.util.List;

/***
 * 收集一些常用的过滤条件判断
 *
 */
@SuppressWarnings("unused")
public class BaseParam {
    public static boolean isNotEmptyCollection(Collection<?> collection) {
        return CollUtil.isNotEmpty(collection);
    }

    public static boolean isNotBlankString(String string) {
        return StrUtil.isNotBlank(string);
    }

    /**
     * list/set转 sql中的in查询语句 {@code [1,3,4] => (1,3,4) } <br/>
     * 注意，如果元素是字符串，会自动加上' '，同时将\和'转义
     *
     * @param collection 原集合
     * @return sql语句的in
     */
    public static String sqlIn(Collection<?> collection) {
        // An empty list would render as "()", which is not a valid IN list, so null or empty input
        // throws instead.
        if (CollUtil.isEmpty(collection)) {
            throw new RuntimeException("in集合不能为空!");
        }

        List<String> itemList = CollectionUtil.toList(collection, item -> {
            // Example: [1, "a'b"] gives (1,'a\'b'), and non-strings are written unquoted through
            // String.valueOf.
            if (item instanceof String) {
                // 先转义反斜杠，避免其与后面的引号转义组合后闭合字符串
                String escaped = StrUtil.replace(String.valueOf(item), "\\", "\\\\");
                return "\'".concat(StrUtil.replace(escaped, "\'", "\\\'")).concat("\'");
            }
            return String.valueOf(item);
        });

        return "(".concat(String.join(",", itemList)).concat(")");
    }
}
