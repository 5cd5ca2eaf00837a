package io.gitee.it_fk.tool.utils;

import cn.hutool.core.util.StrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理 URL 路径之间的相互转换
 */
public final class PathUtil {

    private static final Logger log = LoggerFactory.getLogger(PathUtil.class);

    /**
     * 根据相对 url 和 主机地址构造绝对路径
     *
     * @param hostUrl     主机 url
     * @param relativeUrl 相对 url
     * @return 绝对路径
     */
    public static String absoluteUrl(String hostUrl, String relativeUrl) {
        return absoluteUrl(hostUrl, relativeUrl, false);
    }

    /**
     * 根据相对 url 和 主机地址构造绝对路径
     *
     * @param hostUrl     主机 url
     * @param relativeUrl 相对 url
     * @param omitParam   是否吧参数忽略
     * @return 绝对路径
     */
    public static String absoluteUrl(String hostUrl, String relativeUrl, boolean omitParam) {
        // An empty string comes back only when both inputs are blank; if just one is blank, the
        // rest of the method still runs.
        if (StrUtil.isBlank(hostUrl) && StrUtil.isBlank(relativeUrl)) {
            return "";
        }
        if (omitParam) {
            // Drops everything from the first "?" on, so "a/b?x=1" becomes "a/b". Input without
            // "?" passes through unchanged.
            relativeUrl = StrUtil.subBefore(relativeUrl, "?", false);
        }
        String absoluteUrl;
        // A relative URL that is already absolute is returned as is, and hostUrl is ignored.
        if (StrUtil.startWith(relativeUrl, "http://") || StrUtil.startWith(relativeUrl, "https://")) {
            absoluteUrl = relativeUrl;
        } else if (StrUtil.endWith(hostUrl, "/") && StrUtil.startWith(relativeUrl, "/")) {
            absoluteUrl = hostUrl + relativeUrl.substring(1);
        } else if (StrUtil.endWith(hostUrl, "/") || StrUtil.startWith(relativeUrl, "/")) {
            absoluteUrl = hostUrl + relativeUrl;
        } else {
            absoluteUrl = hostUrl + "/" + relativeUrl;
        }
        return absoluteUrl;
    }
}
