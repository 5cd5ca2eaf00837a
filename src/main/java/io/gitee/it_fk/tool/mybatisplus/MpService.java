package io.gitee.it_fk.tool.mybatisplus;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;

/**
 * MP通用service
 *
 * @param <T> 实体类
 */
public interface MpService<T> extends IService<T> {

    /**
     * lambda wrapper获取顶条数
     *
     * @param queryWrapper lambda wrapper
     * @return po
     */
    default T getTop(LambdaQueryWrapper<T> queryWrapper) {
        // Passing false makes getOne return the first matching row instead of throwing when
        // several rows match; no match gives null.
        return getOne(queryWrapper, false);
    }

    /**
     * queryChainWrapper获取顶条数
     *
     * @param queryChainWrapper 链式查询类
     * @return po
     */
    default T getTop(LambdaQueryChainWrapper<T> queryChainWrapper) {
        // The chain wrapper is unwrapped to its plain query wrapper, so both overloads share the
        // same first-row lookup.
        return getOne(queryChainWrapper.getWrapper(), false);
    }

    /**
     * 根据ID更改禁用状态位(要有enabled属性字段)
     *
     * @param id      数据id
     * @param enabled 禁用状态(0.false 1.true)
     * @return 更新成功返回true
     */
    boolean changeEnableById(Serializable id, Integer enabled);
}
