package io.gitee.it_fk.tool.models;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.gitee.it_fk.tool.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * key/value 键值对（泛型） 和级联元素定义<br/>
 * <p>
 * 比如前台页面想要一个<br/>
 * key: value<br/>
 * 12: 名字<br/>
 * 34: 唯一代码<br/>
 * 56: 其他几个属性组成的对象<br/>
 * 等任意key和value的map输出 <br/>
 * 此元素可直接使用
 *
 * @param <K> key的类型
 * @param <V> value的类型
 * @ClassName KvModel
 */
public class KvModel<K, V> extends ParentModel<KvModel<K, V>> {
    private static final Logger log = LoggerFactory.getLogger(KvModel.class);

    private K key;
    private V value;


    /**
     * This constructor is used by mapToKv, which fills the fields directly.
     */
    private KvModel() {
    }

    public KvModel(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public void addChild(K key, V value) {
        super.addChild(new KvModel<>(key, value));
    }

    /**
     * 直接转换为简单的kv模型
     *
     * @param collection 待转换的集合
     * @param keyFun     关键字转换接口
     * @param valueFun   值转换接口
     * @param <E>        原始元素
     * @param <K>        元素键
     * @param <V>        元素值
     * @return KV模型的列表
     */
    public static <E, K, V> List<KvModel<K, V>> mapToKv(Collection<E> collection, Function<E, K> keyFun,
            Function<E, V> valueFun) {
        // Null or empty input gives a new mutable empty list.
        if (CollUtil.isEmpty(collection)) {
            return Lists.newArrayList();
        }


        return collection.stream()
                .map(item -> {
                    KvModel<K, V> kvModel = new KvModel<>();
                    kvModel.key = keyFun.apply(item);
                    kvModel.value = valueFun.apply(item);
                    return kvModel;
                }).collect(Collectors.toList());
    }


    /**
     * 直接转换为简单的kv模型
     *
     * @param it       待转换的元素
     * @param keyFun   关键字转换接口
     * @param valueFun 值转换接口
     * @param <T>      原始元素
     * @param <K>      元素键
     * @param <V>      元素值
     * @return KV模型
     */
    public static <T, K, V> KvModel<K, V> mapToKv(T it, Function<T, K> keyFun, Function<T, V> valueFun) {
        // A null element gives null, not an empty model.
        return Optional.ofNullable(it)
                .map(item -> {
                    KvModel<K, V> kvModel = new KvModel<>();
                    kvModel.key = keyFun.apply(item);
                    kvModel.value = valueFun.apply(item);
                    return kvModel;
                })
                .orElse(null);
    }

    /**
     * 按树形结构定义级联,<br/>
     *
     * @param sortedList     需要级联的元素列表,前提需要元素是按照层级排序过的
     * @param idFun          id定义方法
     * @param parentIdFun    父级id定义方法
     * @param topLevelPredic 是否一级目录的判断函数
     * @param keyFun         关键字转换接口
     * @param valueFun       值转换接口
     * @param <E>            元素
     * @param <I>            元素id类型
     * @param <K>            元素关键字类型
     * @param <V>            元素值类型
     * @return 层级树形结构
     */
    public static <E, I, K, V> List<KvModel<K, V>> cascade(List<E> sortedList, Function<E, I> idFun, Function<E, I> parentIdFun,
            Predicate<E> topLevelPredic, Function<E, K> keyFun, Function<E, V> valueFun) {
        // Elements are indexed by id so that each child can look up its parent element.
        Map<I, E> objMap = CollectionUtil.toIdMap(sortedList, idFun);

        List<KvModel<K, V>> ret = new ArrayList<>();
        Map<K, KvModel<K, V>> kvModelMap = Maps.newHashMap();

        // Nodes are deduplicated by key, not by id. A later element whose key was already seen is
        // skipped entirely, including its link to a parent.
        sortedList.forEach(item -> {
            K key = keyFun.apply(item);
            if (kvModelMap.containsKey(key)) {
                return;
            }
            KvModel<K, V> kvModel = new KvModel<>(key, valueFun.apply(item));
            kvModelMap.put(key, kvModel);
            // Top-level elements go into the result in list order. Every other node is reachable
            // only through its parent.
            if (topLevelPredic.test(item)) {
                ret.add(kvModel);
            } else {
                // 找到父级
                E parent = objMap.get(parentIdFun.apply(item));
                // An orphan stays in kvModelMap but is attached nowhere, so it is missing from the
                // result.
                if (Objects.isNull(parent)) {
                    log.warn("{} 's parent is null", item);
                    return;
                }
                K parentKey = keyFun.apply(parent);
                // A parent met here before its own turn is created now. When its turn comes it is
                // skipped, so it is never linked to its own parent or to the result. This is why
                // sortedList must list parents before children.
                KvModel<K, V> parentKv = kvModelMap.computeIfAbsent(parentKey, pk -> new KvModel<>(pk, valueFun.apply(parent)));
                parentKv.addChild(kvModel);
            }
        });


        return ret;
    }

    public K getKey() {
        return this.key;
    }

    public V getValue() {
        return this.value;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public void setValue(V value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "KvModel(super=" + super.toString() + ", key=" + this.getKey() + ", value=" + this.getValue() + ")";
    }
}
