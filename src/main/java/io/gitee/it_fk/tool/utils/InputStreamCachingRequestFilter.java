/*
 * Wraps each request so its body can be read many times. The first getInputStream call drains the
 * container stream into a byte array, and every later call, including getReader, serves a fresh
 * stream over that array. When built with a parameter name, the filter also runs in a mode where
 * that query parameter's value replaces the body, and the wrapper reports POST and a JSON UTF-8
 * content type. The swap happens before the chain runs, so downstream code only sees the replaced
 * body.
 */
package io.gitee.it_fk.tool.utils;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.IterUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.StrUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Objects;

import javax.servlet.FilterChain;
import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.util.WebUtils;

/**
 * 请求体缓存过滤器
 */
public class InputStreamCachingRequestFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(InputStreamCachingRequestFilter.class);

    /**
     * queryParam转body开关, 注意生效的时候会改变请求方式和请求头
     */
    private boolean queryParamToBody = false;

    /**
     * 将指定queryParam参数值作为整个body, 注意生效的时候会改变请求方式和请求头
     */
    private String queryParamToBodyParamName;

    /**
     * With the mode left off, requests are only wrapped for repeatable body reads.
     */
    public InputStreamCachingRequestFilter() {
    }

    /**
     * Turns the query-parameter mode on for every request this filter handles.
     */
    public InputStreamCachingRequestFilter(String queryParamToBodyParamName) {
        this.queryParamToBody = true;
        this.queryParamToBodyParamName = queryParamToBodyParamName;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                    FilterChain filterChain) throws ServletException, IOException {
        InputStreamCachingRequestWrapper requestWrapper = new InputStreamCachingRequestWrapper(request);

        if (queryParamToBody) {
            String queryParamValue = request.getParameter(queryParamToBodyParamName);
            if (StrUtil.isNotBlank(queryParamValue)) {
                // hasBody first reads and caches the original body, so the warning fires only for
                // a non-empty one. setBody then overwrites that cache.
                if (requestWrapper.hasBody()) {
                    log.warn("有请求体，将被QueryParam: {} 的参数值覆盖!", queryParamToBodyParamName);
                }
                requestWrapper.setBody(queryParamValue);
            } else {
                // The original body is kept, but the method and content type are still rewritten,
                // because the wrapper's getters only check the mode flag.
                log.warn("QueryParam: {} 的参数值为空，不覆盖请求体!", queryParamToBodyParamName);
            }
        }
        filterChain.doFilter(requestWrapper, response);
    }

    /**
     * Non-static so its getters can read the outer mode flag.
     */
    private class InputStreamCachingRequestWrapper extends HttpServletRequestWrapper {

        /**
         * null means the body is not read yet. After the first read or setBody, an empty array
         * stands for a body with no content.
         */
        private byte[] inputStreamBytes = null;

        public InputStreamCachingRequestWrapper(HttpServletRequest request) {
            super(request);
        }

        @Override
        public String getMethod() {
            if (queryParamToBody) {
                // In this mode every request reports POST, whatever method the client sent.
                return "POST";
            }
            return super.getMethod();
        }

        @Override
        public String getHeader(String name) {
            // Both header spellings are matched case-insensitively.
            if (queryParamToBody
                    && (StrUtil.equalsIgnoreCase("Content-Type", name) || StrUtil.equalsIgnoreCase("ContentType", name))) {
                return "application/json;charset=UTF-8";
            }
            return super.getHeader(name);
        }

        @Override
        public Enumeration<String> getHeaders(String name) {
            if (queryParamToBody
                    && (StrUtil.equalsIgnoreCase("Content-Type", name) || StrUtil.equalsIgnoreCase("ContentType", name))) {
                // Kept consistent with getHeader so callers that enumerate headers see the same
                // single value.
                return CollUtil.asEnumeration(IterUtil.getIter(Collections.singletonList("application/json;charset=UTF-8")));
            }
            return super.getHeaders(name);
        }

        @Override
        public String getContentType() {
            // Spring MVC reads getContentType() when the request has no Content-Type header.
            return queryParamToBody ? getHeader("Content-Type") : super.getContentType();
        }

        @Override
        public ServletInputStream getInputStream() throws IOException {
            // 这里流只能读一次, 需要保存, 否则会导致服务方无法再读取body, 导致SpringMVC报错
            // 需要这里创建完之后覆盖一下, 防止后续再次读取的时候读不到
            if (Objects.isNull(inputStreamBytes)) {
                // The container stream is closed after draining. Later calls only use the cached
                // bytes.
                try (InputStream inputStream = super.getInputStream()) {
                    inputStreamBytes = IoUtil.readBytes(inputStream);
                } catch (Exception e) {
                    // A read failure is thrown, not cached as an empty body.
                    throw new IOException("读取请求体失败", e);
                }
            }
            // A new stream per call starts at byte zero, which is what lets the body be read
            // repeatedly.
            return new MyServletInputStream(inputStreamBytes);
        }

        @Override
        public BufferedReader getReader() throws IOException {
            // 与getInputStream读同一份缓存; 参数模式下body按UTF-8编码, 与改写的Content-Type一致
            String charset = queryParamToBody ? StandardCharsets.UTF_8.name()
                    : StrUtil.blankToDefault(getCharacterEncoding(), WebUtils.DEFAULT_CHARACTER_ENCODING);
            // Without a request encoding, outside the mode, the charset falls back to Spring's
            // default, ISO-8859-1.
            return new BufferedReader(new InputStreamReader(getInputStream(), charset));
        }

        /**
         * 设置requestbody
         */
        public void setBody(String queryParam) {
            // UTF-8 matches the charset in the rewritten Content-Type.
            this.inputStreamBytes = queryParam.getBytes(StandardCharsets.UTF_8);
        }

        /**
         * 是否有body, 不判断body里内容是不是空, 如`{}`; 读取失败时返回false
         */
        public boolean hasBody() {
            try {
                getInputStream(); // 先读取并缓存body
                // getInputStream has filled the cache by this point, so the array is non-null.
                return inputStreamBytes.length > 0;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Serves a byte array as a servlet stream.
     */
    private static class MyServletInputStream extends ServletInputStream {

        private final InputStream sourceStream;

        private boolean finished = false;

        public MyServletInputStream(byte[] bytes) {
            sourceStream = IoUtil.toStream(bytes);
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isReady() {
            // The data is in memory, so reads never block. The read listener is ignored.
            return true;
        }

        public void setReadListener(ReadListener readListener) {
        }

        @Override
        public int read() throws IOException {
            int data = sourceStream.read();
            // finished flips once the end is reached and stays true.
            if (data == -1) {
                this.finished = true;
            }
            return data;
        }
    }
}
