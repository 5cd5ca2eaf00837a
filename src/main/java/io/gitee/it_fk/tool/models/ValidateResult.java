/*
 * Holds the outcome of bean validation as a list of items. Each item carries the failing field,
 * its message and the ConstraintViolation it came from. hasError is true only when that list is
 * non-empty.
 */
package io.gitee.it_fk.tool.models;

import cn.hutool.core.collection.CollUtil;

import java.util.List;

import javax.validation.ConstraintViolation;

/**
 * 校验结果
 */
public class ValidateResult {
    /**
     * 每一项输出
     */
    List<ValidateItem<?>> items;

    /**
     * 是否有校验不通过的元素
     *
     * @return 是否有校验不通过的元素
     */
    public boolean hasError() {
        // A null list and an empty list both mean that there is no error.
        return CollUtil.isNotEmpty(items);
    }

    public List<ValidateItem<?>> getItems() {
        return items;
    }

    /**
     * The given list is stored as is, so hasError follows later changes to it.
     */
    public void setItems(List<ValidateItem<?>> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ValidateResult(items=" + this.getItems() + ")";
    }


    /**
     * T is the validated bean type of the wrapped ConstraintViolation, and the wildcard in the
     * list lets items for different bean types sit together.
     */
    public static class ValidateItem<T> {
        /**
         * 出错字段
         */
        private String field;
        /**
         * 提示信息
         */
        private String message;
        /**
         * 保存原对象
         */
        private ConstraintViolation<T> original;

        public String getField() {
            return this.field;
        }

        public String getMessage() {
            return this.message;
        }

        public ConstraintViolation<T> getOriginal() {
            return this.original;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOriginal(ConstraintViolation<T> original) {
            this.original = original;
        }

        @Override
        public String toString() {
            return "ValidateResult.ValidateItem(field=" + this.getField() + ", message=" + this.getMessage() + ", original=" + this.getOriginal() + ")";
        }
    }
}
