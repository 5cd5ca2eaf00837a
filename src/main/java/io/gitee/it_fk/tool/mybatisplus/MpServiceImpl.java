/*
 * Sets an entity's enabled field by reflection. It looks up a field named enabled on the entity
 * class, loads the row by id, and saves through updateById only when the stored value differs from
 * the requested one. A missing field or row is logged and returns false, and any reflective
 * failure is rethrown unchecked.
 */
package io.gitee.it_fk.tool.mybatisplus;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

/**
 * MP通用service实现
 *
 * @param <M> mapper
 * @param <T> po
 */
public class MpServiceImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements MpService<T> {

    private static final Logger log = LoggerFactory.getLogger(MpServiceImpl.class);

    @Override
    public boolean changeEnableById(Serializable id, Integer enabled) {
        // findField also searches superclasses. A null result returns false without a database
        // read.
        Field enabledField = ReflectionUtils.findField(getEntityClass(), "enabled");
        if (enabledField != null) {
            T po = this.getById(id);
            if (po != null) {
                try {
                    enabledField.setAccessible(true);
                    // equals on the stored object only matches an equal Integer. For example,
                    // stored 1 and enabled 1 returns true with no update.
                    Object enVal = enabledField.get(po);
                    // 前后的enabled状态相同
                    if (enVal != null && enVal.equals(enabled)) {
                        log.info("状态无变化!");
                        return true;
                    }
                    enabledField.set(po, enabled);
                    return this.updateById(po);
                } catch (Exception e) {
                    throw new RuntimeException("修改错误!", e);
                }
            } else {
                log.warn("未找到数据!");
            }
        } else {
            log.warn("实体中没有enabled属性!");
        }
        return false;
    }

}
