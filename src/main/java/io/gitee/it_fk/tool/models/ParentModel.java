/*
 * Base for tree-shaped models that holds a lazily created list of children. C is the child type,
 * so a subclass passes itself, as KvModel does with ParentModel<KvModel<K,V>>.
 */
package io.gitee.it_fk.tool.models;

import cn.hutool.core.collection.CollUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *  定义一个父类，其他有级联关系的Model继承此Model，
 *
 * <br> 注意，级联需要
 * {@link Accessors#chain} 为false
 * <br> 不做lombok注解 {@link EqualsAndHashCode} 和 {@link ToString}
 * <br> 在子类手动实现{@link Object#toString()}和{@link Object#equals(Object)}方法，
 * 在方法中添加super.xx()
 * <br/>
 */
public abstract class ParentModel<C> {
    private List<C> children;


    public void addChild(C child) {
        // Null children are ignored. The list stays null until the first add, so getChildren can
        // return null.
        if (Objects.isNull(child)) {
            return;
        }
        if (Objects.isNull(children)) {
            this.children = new ArrayList<>();
        }
        this.children.add(child);
    }

    public void addChildren(List<C> list) {
        if (CollUtil.isEmpty(list)) {
            return;
        }
        if (Objects.isNull(children)) {
            // The first batch is copied, so later changes to the caller's list do not reach the
            // children; setChildren keeps the given list itself.
            this.children = new ArrayList<>(list);
        } else {
            this.children.addAll(list);
        }
    }

    public void setChildren(List<C> children) {
        this.children = children;
    }

    public List<C> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return "ParentModel(children=" + this.getChildren() + ")";
    }
}
