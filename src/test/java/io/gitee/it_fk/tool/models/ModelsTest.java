/*
 * Checks the SQL IN builder and blank checks on BaseParam, the KvModel mapping and tree helpers,
 * and PageParam's range handling and page building. The tree test works through a cascade over
 * integer rows, showing which rows survive and where each one lands.
 */
package io.gitee.it_fk.tool.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 过滤条件(任务6)、键值树(任务7)与分页参数(任务8)
 */
class ModelsTest {

    @Test
    void sqlInQuotesAndEscapesStringsAndRejectsEmpty() {
        // Numbers stay bare, and strings are single-quoted with any quote or backslash escaped by
        // a backslash, all joined by commas in parentheses: 1, a'b and c\ become (1,'a\'b','c\\').
        assertEquals("(1,'a\\'b','c\\\\')", BaseParam.sqlIn(Arrays.asList(1, "a'b", "c\\")));
        // An empty list throws instead of producing empty parentheses.
        assertThrows(RuntimeException.class, () -> BaseParam.sqlIn(Collections.emptyList()));
        assertTrue(BaseParam.isNotEmptyCollection(Collections.singleton(1)));
        assertFalse(BaseParam.isNotEmptyCollection(null));
        assertTrue(BaseParam.isNotBlankString("a"));
        assertFalse(BaseParam.isNotBlankString(" "));
    }

    @Test
    void mapToKvConvertsCollectionAndElement() {
        List<KvModel<Integer, String>> kvs = KvModel.mapToKv(Arrays.asList("a", "bb"), String::length, String::toUpperCase);
        assertEquals(2, kvs.size());
        assertEquals(2, kvs.get(1).getKey());
        assertEquals("BB", kvs.get(1).getValue());
        // A null list gives an empty list, while a null single element below gives null.
        assertTrue(KvModel.mapToKv((List<String>) null, String::length, s -> s).isEmpty());

        KvModel<Integer, String> kv = KvModel.mapToKv("abc", String::length, s -> s);
        assertEquals(3, kv.getKey());
        assertNull(KvModel.mapToKv((String) null, String::length, s -> s));
    }

    @Test
    void cascadeBuildsTreeDroppingOrphansAndDuplicateKeys() {
        // {id, parentId, key}
        List<int[]> rows = Arrays.asList(new int[]{1, 0, 10}, new int[]{2, 1, 20}, new int[]{3, 2, 30},
                new int[]{4, 9, 40}, new int[]{5, 0, 10}, new int[]{6, 1, 60});
        // Rows with parent 0 are roots, and each other row hangs under the row whose id is its
        // parent. Row 1 is the root, rows 2 and 6 are its children, and row 3 sits under row 2.
        // Row 4 names a missing parent 9 and is dropped. Row 5 is a second root that repeats key
        // 10, so only the first is kept. Values come from the id, hence "v1".
        List<KvModel<Integer, String>> tree = KvModel.cascade(rows, r -> r[0], r -> r[1], r -> r[1] == 0,
                r -> r[2], r -> "v" + r[0]);

        assertEquals(1, tree.size());
        KvModel<Integer, String> top = tree.get(0);
        assertEquals(10, top.getKey());
        assertEquals("v1", top.getValue());
        assertEquals(2, top.getChildren().size());
        assertEquals(20, top.getChildren().get(0).getKey());
        assertEquals(30, top.getChildren().get(0).getChildren().get(0).getKey());
        assertEquals(60, top.getChildren().get(1).getKey());
    }

    @Test
    void addChildAndAddChildrenCopyTheGivenList() {
        KvModel<Integer, String> root = new KvModel<>(1, "a");
        assertNull(root.getChildren());
        // A null child is ignored and does not even create the children list.
        root.addChild(null);
        assertNull(root.getChildren());

        List<KvModel<Integer, String>> given = new ArrayList<>(Collections.singletonList(new KvModel<>(2, "b")));
        root.addChildren(given);
        root.addChild(3, "c");
        root.addChildren(Collections.singletonList(new KvModel<>(4, "d")));

        assertEquals(3, root.getChildren().size());
        assertEquals(3, root.getChildren().get(1).getKey());
        // The caller's list still holds one element, so addChildren copied it instead of adopting
        // it; children keep the order of the calls.
        assertEquals(1, given.size());
    }

    @Test
    void pageParamKeepsRangeAndBuildsPages() {
        PageParam param = new PageParam();
        param.setPageNo(3);
        param.setPageSize(50);
        Page<String> page = param.toPage();
        assertEquals(3, page.getCurrent());
        assertEquals(50, page.getSize());

        // Both setters keep values in range: page 1001 and size 0 each end up as 1.
        param.setPageNo(1001);
        param.setPageSize(0);
        assertEquals(1, param.getPageNo());
        assertEquals(1, param.getPageSize());

        // An empty page has no records and a zero total but still carries the current page number.
        Page<String> empty = param.emptyPage();
        assertEquals(0, empty.getTotal());
        assertTrue(empty.getRecords().isEmpty());
        assertEquals(1, empty.getCurrent());
    }
}
