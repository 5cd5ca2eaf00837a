/*
 * Key/value variant of EnumKvd, where desc defaults to null and Jackson leaves it out.
 */
package io.gitee.it_fk.tool.enums;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties({"desc"})
public interface EnumKv<K, V> extends EnumKvd<K, V, V> {

    @Override
    default  V getDesc() {
        return null;
    }
}
