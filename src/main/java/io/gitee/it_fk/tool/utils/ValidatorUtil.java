/*
 * Validates an object with Hibernate Validator and converts the violations into a ValidateResult.
 * Two validators are built once at class load, one that stops at the first violation and one that
 * collects all. The failFast flag picks between them. Each violation becomes an item holding its
 * property path, message and the original violation. When nothing is violated, no items are set.
 */
package io.gitee.it_fk.tool.utils;

import cn.hutool.core.collection.CollUtil;

import io.gitee.it_fk.tool.models.ValidateResult;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.HibernateValidator;

/**
 * 校验工具
 */
public final class ValidatorUtil {
    /**
     * With failFast enabled, validation stops at the first violation, so at most one item is
     * reported.
     */
    private static Validator validatorFast = Validation.byProvider(HibernateValidator.class).configure().failFast(true).buildValidatorFactory().getValidator();
    private static Validator validatorAll = Validation.byProvider(HibernateValidator.class).configure().failFast(false).buildValidatorFactory().getValidator();

    /**
     * 校验对象
     *
     * @param obj       校验实体类
     * @param failFast  是否快速失败
     * @param <T>       泛型
     * @param groups    需要校验的 group
     * @return 检验结果
     */
    public static <T> ValidateResult validate(T obj, boolean failFast, Class<?>... groups) {
        ValidateResult ret = new ValidateResult();
        Set<ConstraintViolation<T>> vrs;
        if (failFast) {
            vrs = validatorFast.validate(obj, groups);
        } else {
            vrs = validatorAll.validate(obj, groups);
        }
        // When there are no violations, items are left unset rather than set to an empty list.
        if (CollUtil.isNotEmpty(vrs)) {
            ret.setItems(CollectionUtil.toList(vrs, vr -> {
                ValidateResult.ValidateItem<T> vi = new ValidateResult.ValidateItem<>();
                // The property path names the failing field, for example "address.city" for a
                // nested property.
                vi.setField(vr.getPropertyPath().toString());
                vi.setMessage(vr.getMessage());
                vi.setOriginal(vr);
                return vi;
            }));
        }
        return ret;
    }
}
