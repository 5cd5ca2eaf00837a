/*
 * Paging parameters that keep page number and size within 1 to 1000 and turn them into
 * MyBatis-Plus Page objects. toPage builds a Page for a query, and emptyPage builds an
 * already-empty result. The field defaults of 1 and 20 are in range, and the setters check only
 * the values passed to them.
 */
package io.gitee.it_fk.tool.models;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Collections;

/***
 * 表示分页的基础类，其他分页类继承。
 * <br/>
 * 父类{@link BaseParam} 已经实现了一些判断方法
 */
@ApiModel(description = "分页参数")
public class PageParam extends BaseParam {
    /**
     * 第几页（范围1到1000，超出范围时取1）
     */
    @ApiModelProperty(value = "第几页（从1开始）", example = "1")
    private long pageNo = 1;
    /**
     * 每页大小（范围1到1000，超出范围时取1）
     */
    @ApiModelProperty(value = "每页大小（默认20）", example = "20")
    private long pageSize = 20;

    public void setPageNo(long pageNo) {
        // An out-of-range value resets to 1, not to the nearest bound, so both 0 and 1001 give
        // page 1.
        if (pageNo >= 1 && pageNo <= 1000) {
            this.pageNo = pageNo;
        } else {
            this.pageNo = 1;
        }
    }

    public void setPageSize(long pageSize) {
        // An out-of-range size also becomes 1, not the default of 20 or the cap of 1000, so 5000
        // gives pages of one row.
        if (pageSize >= 1 && pageSize <= 1000) {
            this.pageSize = pageSize;
        } else {
            this.pageSize = 1;
        }
    }

    /**
     * 转为mybatis-plus的page分页对象
     *
     * @return PageObj
     */
    public <T> Page<T> toPage() {
        Page<T> p = new Page<>();
        p.setCurrent(pageNo);
        p.setSize(pageSize);
        return p;
    }

    /**
     * 空结果的page对象
     *
     * @param <T> 需要返回的类型
     * @return 空分页对象
     */
    public <T> Page<T> emptyPage() {
        Page<T> p = new Page<>();
        p.setCurrent(pageNo);
        p.setSize(pageSize);
        // A total of 0 and an empty record list let a caller return this directly when it can skip
        // the query.
        p.setTotal(0);
        p.setRecords(Collections.emptyList());
        return p;
    }


    public long getPageNo() {
        return this.pageNo;
    }

    public long getPageSize() {
        return this.pageSize;
    }

    @Override
    public String toString() {
        return "PageParam(super=" + super.toString() + ", pageNo=" + this.getPageNo() + ", pageSize=" + this.getPageSize() + ")";
    }
}
