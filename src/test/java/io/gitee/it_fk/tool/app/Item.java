/*
 * Plain entity with a database id, a name and an integer enabled flag, used as the row type by the
 * mapper and service tests.
 */
package io.gitee.it_fk.tool.app;

/**
 * 测试实体, 带enabled字段
 */
public class Item {
    /**
     * Neither constructor sets it; the service tests pass it to getById after save, relying on the
     * save to fill it in.
     */
    private Long id;
    private String name;
    private Integer enabled;

    public Item() {
    }

    public Item(String name, Integer enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Integer getEnabled() {
        return this.enabled;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "Item(id=" + this.getId() + ", name=" + this.getName() + ", enabled=" + this.getEnabled() + ")";
    }
}
