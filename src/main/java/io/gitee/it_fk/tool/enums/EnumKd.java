/*
 * Key/desc variant of EnumKvd, where value defaults to null and Jackson leaves it out.
 */
package io.gitee.it_fk.tool.enums;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties({"value"})
public interface EnumKd<K, D> extends EnumKvd<K, D, D> {
    @Override
    default D getValue() {
        return null;
    }
}
