/*
 * Shared date-pattern strings and one shared Object instance; as interface fields they are all
 * implicitly public, static and final.
 */
package io.gitee.it_fk.tool.constants;

/**
 * Classes that implement this interface can use these names unqualified.
 */
public interface Constants {

    /**
     * 日期格式yyyyMMdd
     */
    String yyyyMMdd = "yyyyMMdd";

    /**
     * 日期格式yyyy-MM-dd
     */
    String yyyy_MM_dd = "yyyy-MM-dd";

    /**
     * 日期格式yyyyMMddHHmm
     */
    String yyyyMMddHHmm = "yyyyMMddHHmm";

    /**
     * 日期格式yyyy-MM-dd HH:mm:ss
     */
    String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";

    /**
     * 日期格式yyyy-MM-dd HH:mm
     */
    String yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";

    /**
     * 一个共用的空object
     */
    Object emptyObj = new Object();

}
