/*
 * Checks the collection helpers on one shared list that holds a null and a repeated "ab", so each
 * test shows how nulls and duplicates are handled. Nulls are skipped, the first element per key
 * wins, and groups keep encounter order.
 */
package io.gitee.it_fk.tool.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/**
 * 集合工具(任务11)
 */
class CollectionUtilTest {

    private final List<String> words = Arrays.asList("ab", null, "cd", "e", "ab", "fgh");

    @Test
    void toListAndToSetDropNulls() {
        // Lengths of the non-null words in order: ab 2, cd 2, e 1, ab 2, fgh 3.
        assertEquals(Arrays.asList(2, 2, 1, 2, 3), CollectionUtil.toList(words, String::length));
        // A mapper result of null is dropped as well.
        assertEquals(Arrays.asList("e"), CollectionUtil.toList(words, w -> w.length() == 1 ? w : null));
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), CollectionUtil.toSet(words, String::length));
        assertTrue(CollectionUtil.toList(null, String::length).isEmpty());
    }

    @Test
    void toIdMapKeepsFirstPerKey() {
        Map<Integer, String> byLength = CollectionUtil.toIdMap(words, String::length);
        // "ab" and "cd" share length 2 and the first one wins, leaving keys 1, 2 and 3.
        assertEquals("ab", byLength.get(2));
        assertEquals(3, byLength.size());

        Map<Integer, String> firstChar = CollectionUtil.toIdMap(words, String::length, w -> w.substring(0, 1));
        assertEquals("a", firstChar.get(2));
        assertEquals("f", firstChar.get(3));
    }

    @Test
    void groupMapsKeepOrderOrDistinctValues() {
        assertEquals(Arrays.asList("ab", "cd", "ab"), CollectionUtil.toGroupMap(words, String::length).get(2));
        assertEquals(Arrays.asList("a", "c", "a"),
                CollectionUtil.toGroupMap(words, String::length, w -> w.substring(0, 1)).get(2));
        assertEquals(new HashSet<>(Arrays.asList("a", "c")),
                CollectionUtil.toDistinctGroupMap(words, String::length, w -> w.substring(0, 1)).get(2));
    }

    @Test
    void consumeVisitsEachNonNullElement() {
        AtomicInteger total = new AtomicInteger();
        // The lengths 2+2+1+2+3 give 10, with the null skipped.
        CollectionUtil.consume(words, w -> total.addAndGet(w.length()));
        assertEquals(10, total.get());
    }

    @Test
    void distinctKeepsFirstInOrder() {
        // Keeps the first word for each length, in list order: ab, e, fgh.
        assertEquals(Arrays.asList("ab", "e", "fgh"), CollectionUtil.distinct(words, String::length));
    }

    @Test
    void sortFollowsSortListAndDropsOthers() {
        // Output follows the sort list 3, 9, 2: fgh, nothing for 9, then the length-2 words in
        // their original order. The word e has a length that is not listed, so it is dropped.
        assertEquals(Arrays.asList("fgh", "ab", "cd", "ab"),
                CollectionUtil.sort(words, Arrays.asList(3, 9, 2), String::length));
        // A null key function gives an empty list.
        assertTrue(CollectionUtil.sort(words, Collections.singletonList(2), null).isEmpty());
    }
}
