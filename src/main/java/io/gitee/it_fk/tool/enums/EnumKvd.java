package io.gitee.it_fk.tool.enums;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 *  定义一个枚举接口
 *  K : key的类型
 *  V : value的类型
 *  D : desc的类型
 *
 * @param <K> key的类型
 * @param <V> value的类型
 * @param <D> desc的类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public interface EnumKvd<K,V,D> {

    /**
     * 支持的key类型
     */
    List<Type> supportedKeyType = Arrays.asList(int.class,Integer.class,long.class,Long.class,String.class);

    /**
     * 获取此枚举的key
     * @return
     */
    K getKey();

    /***
     * 获取最重要的value属性，此属性序列化到前台
     * <br/>如果枚举使用Kd则此方法不需要实现，
     * <br/>因为{@link EnumKd}实现此接口，默认实现了{@link #getValue()},返回null
     * @return  value属性，此属性序列化到前台
     */
    V getValue();

    /**
     * 获取描述此枚举信息
     * <br/>如果枚举使用Kv则此方法不需要实现，
     * <br/>因为{@link EnumKv}实现此接口，默认实现了{@link #getDesc()},返回null
     * @return
     */
    D getDesc();

    /**
     * 比较当前枚举的key是否和参数中的key相等
     * @param key 对比的key
     * @return 是否相等
     */
    default boolean equalsByKey(K key) {
        // A null key throws NullPointerException instead of returning false. A constant whose
        // getKey() is null simply gives false.
        Objects.requireNonNull(key);
        return key.equals(getKey());
    }

    /***
     * 查询对应key的枚举对象，查不到则返回null
     * @param key   查询目标枚举的key
     * @param child 目标枚举类的class对象
     * @return 查询的结果，如果查不到返回null
     * @param <K> 枚举key的类型
     * @param <C> 主要约束为枚举，而且是实现了{@link EnumKvd}接口的枚举
     */
    static <K,C extends Enum<C> & EnumKvd<K,?,?>> C parseEnum(K key, Class<C> child) {
        // This scans every constant in declaration order and the first match wins, so a duplicate
        // key resolves to the earlier constant. A null key matches a constant whose key is null.
        Optional<? extends EnumKvd<K, ?, ?>> matched = Stream.of(child.getEnumConstants())
                .filter(e -> Objects.equals(e.getKey(), key))
                .findFirst();
        return matched.map(child::cast).orElse(null);
    }

    static <T extends EnumKvd<?,?,?>> T parseByStringKey(String key, Class<T> child) {
        // Callers such as the converters pass a raw Class, so the generic bound alone cannot prove
        // the type is an EnumKvd enum. Both checks throw instead of returning null.
        if (!EnumKvd.class.isAssignableFrom(child)) {
            throw new RuntimeException("未实现EnumKvd接口!");
        }
        if (!child.isEnum()) {
            throw new RuntimeException("目标类型非枚举!");
        }
        // Keys are compared by their String.valueOf text, so an Integer key 1 matches "1". A null
        // source never matches.
        Optional<? extends EnumKvd<?, ?, ?>> matched = Stream.of(child.getEnumConstants())
                .filter(e -> Objects.equals(String.valueOf(e.getKey()), key))
                .findFirst();
        return matched.map(child::cast).orElse(null);
    }


    /**
     * 枚举是否存在
     * @param key   查询目标枚举的key
     * @param child 目标枚举类的class对象
     * @return 是否存在
     * @param <K> 枚举key的类型
     * @param <C> 主要约束为枚举，而且是实现了{@link EnumKvd}接口的枚举
     */
    static <K,C extends Enum<C> & EnumKvd<K,?,?>> boolean existsEnum(K key, Class<C> child) {
        // This uses the same matching as parseEnum, without building the Optional.
        return Stream.of(child.getEnumConstants())
                .anyMatch(e -> Objects.equals(e.getKey(), key));
    }

    /***
     * 查询对应key的枚举的value属性，查不到则返回null
     * @param key   查询目标枚举的key
     * @param child 目标枚举类的class对象
     * @return 枚举的value属性
     * @param <K> 枚举key的类型
     * @param <V> 枚举value类型
     * @param <C> 主要约束为枚举，而且是实现了{@link EnumKvd}接口的枚举
     */
    static <K,V,C extends Enum<C> & EnumKvd<K, V, ?>> V parseValue(K key, Class<C> child) {
        // Null covers both a missing key and a constant whose value is null, and callers cannot
        // tell them apart.
        EnumKvd<K, V, ?> enumKv = parseEnum(key, child);
        if (enumKv != null) {
            return enumKv.getValue();
        }
        return null;
    }

    /***
     * 查询对应key的枚举的desc属性，查不到则返回null
     * @param key   查询目标枚举的key
     * @param child 目标枚举类的class对象
     * @return 枚举的desc属性
     * @param <K> 枚举key的类型
     * @param <D> 枚举desc类型
     * @param <C> 主要约束为枚举，而且是实现了{@link EnumKvd}接口的枚举
     */
    static <K,D,C extends Enum<C> & EnumKvd<K, ?, D>> D parseDesc(K key, Class<C> child) {
        EnumKvd<K, ?, D> enumKv = parseEnum(key, child);
        if (enumKv != null) {
            return enumKv.getDesc();
        }
        return null;
    }

}
