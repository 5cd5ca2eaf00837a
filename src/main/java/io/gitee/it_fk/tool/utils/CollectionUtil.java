package io.gitee.it_fk.tool.utils;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 集合类工具
 */
public final class CollectionUtil {

    /**
     * list转list
     *
     * @param collection list1
     * @param fun        list1实体处理为list2实体的函数
     * @return list2
     */
    public static <T, R> List<R> toList(Collection<T> collection, Function<T, R> fun) {
        // Null elements are dropped before mapping and null results after, so the list never holds
        // null; null or empty input gives a new mutable empty list.
        return CollUtil.isNotEmpty(collection) ?
                collection.stream().filter(Objects::nonNull)
                        .map(fun).filter(Objects::nonNull)
                        .collect(Collectors.toList()) : Lists.newArrayList();
    }

    /**
     * list转set
     *
     * @param collection list
     * @param fun        list实体处理为set实体的函数
     * @return set
     */
    public static <T, R> Set<R> toSet(Collection<T> collection, Function<T, R> fun) {
        // Same null filtering as toList; results that are equal collapse into one entry.
        return CollUtil.isNotEmpty(collection) ?
                collection.stream().filter(Objects::nonNull)
                        .map(fun).filter(Objects::nonNull)
                        .collect(Collectors.toSet()) : Sets.newHashSet();
    }

    /**
     * list转id-po的map, 注意key若重复则会取第一个
     *
     * @param collection list1
     * @param keyFun     获取list1的key
     * @return map
     */
    public static <T, K> Map<K, T> toIdMap(Collection<T> collection, Function<T, K> keyFun) {
        // Collectors.toMap would throw on a duplicate key, so putIfAbsent keeps the first element
        // per key, and the combiner merges parallel parts the same way. Example: [a(1), b(1)]
        // gives {1=a}.
        return CollUtil.isNotEmpty(collection) ?
                collection.stream().filter(Objects::nonNull)
                        .collect(HashMap::new, // 防止key重复引起的异常, 选取第一个
                                (map, value) -> map.putIfAbsent(keyFun.apply(value), value),
                                (aMap, bMap) -> bMap.forEach(aMap::putIfAbsent)) : Maps.newHashMap();
    }

    /**
     * list转k-v的map
     *
     * @param collection list1
     * @param keyFun     获取k
     * @param valFun     获取v
     * @return map
     */
    public static <T, K, V> Map<K, V> toIdMap(Collection<T> collection, Function<T, K> keyFun, Function<T, V> valFun) {
        // Keys follow the same first-wins rule, but putIfAbsent treats a null value as absent, so
        // a later element can replace a first value that was null.
        return CollUtil.isNotEmpty(collection) ?
                collection.stream().filter(Objects::nonNull)
                        .collect(HashMap::new,
                                (map, value) -> map.putIfAbsent(keyFun.apply(value), valFun.apply(value)),
                                (aMap, bMap) -> bMap.forEach(aMap::putIfAbsent)) : Maps.newHashMap();
    }

    /**
     * list转k-list的map
     *
     * @param collection list1
     * @param groupKeyFun map的key生成逻辑
     * @return map
     */
    public static <T, K> Map<K, List<T>> toGroupMap(Collection<T> collection, Function<T, K> groupKeyFun) {
        // groupingBy throws when keyFun returns null for an element; each list keeps the input
        // order.
        return CollUtil.isNotEmpty(collection) ?
                collection.stream().filter(Objects::nonNull)
                        .collect(Collectors.groupingBy(groupKeyFun)) : Maps.newHashMap();
    }

    /**
     * list转k-list的map
     *
     * @param collection list1
     * @param groupKeyFun map的key生成逻辑
     * @param groupValFun map的value生成逻辑
     * @return map
     */
    public static <T, K, V> Map<K, List<V>> toGroupMap(Collection<T> collection, Function<T, K> groupKeyFun,
                                                       Function<T, V> groupValFun) {
        // Null values from groupValFun are kept in the lists.
        return CollUtil.isNotEmpty(collection) ?
                collection.stream().filter(Objects::nonNull)
                        .collect(Collectors.groupingBy(groupKeyFun, Collectors.mapping(groupValFun, Collectors.toList()))) : Maps.newHashMap();
    }

    /**
     * list转k-set的map
     *
     * @param collection  list1
     * @param groupKeyFun map的key生成逻辑
     * @param groupValFun map的value生成逻辑
     * @return map
     */
    public static <T, K, V> Map<K, Set<V>> toDistinctGroupMap(Collection<T> collection,
                                                              Function<T, K> groupKeyFun,
                                                              Function<T, V> groupValFun) {
        // Values under each key are deduplicated by equals and keep no order.
        return CollUtil.isNotEmpty(collection) ?
                collection.stream().filter(Objects::nonNull)
                        .collect(Collectors.groupingBy(groupKeyFun,
                                Collectors.mapping(groupValFun, Collectors.toSet()))) : Maps.newHashMap();
    }

    /**
     * list并行处理
     *
     * @param collection list
     * @param consumer   list处理函数
     */
    public static <T> void consume(Collection<T> collection, Consumer<T> consumer) {
        if (CollUtil.isNotEmpty(collection)) {
            // Runs in parallel in no set order, so the consumer must tolerate concurrent calls;
            // nothing runs for null or empty input.
            collection.parallelStream().filter(Objects::nonNull).forEach(consumer);
        }
    }

    /**
     * list元素去重
     *
     * @param collection      原list
     * @param keyExtractor 去重依据(可组合去重)
     * @return 去重后的list
     */
    public static <T> List<T> distinct(Collection<T> collection, Function<T, ?> keyExtractor) {
        if (CollUtil.isEmpty(collection)) {
            return Lists.newArrayList();
        }
        // 去重依据值为key, 记录是否已出现过
        // 使用LinkedHashMap, 是有序的
        Map<Object, Boolean> map = new LinkedHashMap<>();
        // putIfAbsent returns null only the first time a key is seen, so the first element of each
        // key survives, in input order; a null key also counts as one key.
        return collection.stream().filter(Objects::nonNull).filter(t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null).collect(Collectors.toList());
    }

    /**
     * 集合根据指定排序依据单字段排序重新组合
     * ( 注: 排序依据中没有对应元素的值会被跳过, 集合中不在排序依据内的元素会被丢弃)
     *
     * @param collection   要重新排序的集合
     * @param sortByList   list排序依据
     * @param keyFun keyFun: 用于匹配排序依据的函数(即取排序依据字段)
     * @param <K>    字段类型
     * @param <T>    对象类型
     * @return 排序后的list
     */
    public static <K, T> List<T> sort(Collection<T> collection, List<K> sortByList, Function<T, K> keyFun) {
        // A null keyFun gives an empty list rather than an exception.
        if (CollUtil.isEmpty(collection) || CollUtil.isEmpty(sortByList) || keyFun == null) {
            return Lists.newArrayList();
        }
        // 将被排序集合按排序依据分组
        Map<K, List<T>> map = toGroupMap(collection, keyFun);
        // 结果集
        List<T> sortedList = new ArrayList<>(collection.size());
        // 按排序依据重新组合
        sortByList.forEach(k -> OptionalUtil.consume(map.get(k), sortedList::addAll));
        // Groups follow sortByList order and keep input order within a group. Example: items keyed
        // [b, a, b] sorted by [a, b, c] give [a, b, b]. A key repeated in sortByList adds its
        // group again.
        return sortedList;
    }

}
