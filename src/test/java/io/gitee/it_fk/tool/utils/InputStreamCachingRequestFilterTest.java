/*
 * Checks that the filter lets a handler read the request body more than once. It also checks that,
 * when the filter is given a parameter name, it serves that parameter's JSON as the body. Requests
 * go through a standalone MockMvc that has only the filter and an echo controller.
 */
package io.gitee.it_fk.tool.utils;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import cn.hutool.core.io.IoUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 请求体缓存过滤器(任务14)
 */
class InputStreamCachingRequestFilterTest {

    @RestController
    static class EchoController {
        @PostMapping("/echo")
        public String echo(@RequestBody Map<String, Object> body, HttpServletRequest request) throws IOException {
            // The JSON binding has already consumed the body, so reading the stream again returns
            // the text only if the filter kept a copy.
            return body + "|" + IoUtil.read(request.getInputStream(), StandardCharsets.UTF_8);
        }

        @PostMapping("/reader")
        public String reader(HttpServletRequest request) throws IOException {
            // Reads through the reader instead of the stream, to cover both ways of reading the
            // body.
            return IoUtil.read(request.getReader());
        }
    }

    private MockMvc mvc(InputStreamCachingRequestFilter filter) {
        return MockMvcBuilders.standaloneSetup(new EchoController()).addFilters(filter).build();
    }

    @Test
    void bodyCanBeReadAgainInsideHandler() throws Exception {
        // Both the map's toString and the raw JSON appear, so the same body was read twice.
        mvc(new InputStreamCachingRequestFilter())
                .perform(post("/echo").contentType(MediaType.APPLICATION_JSON).content("{\"a\":1}"))
                .andExpect(content().string("{a=1}|{\"a\":1}"));
    }

    @Test
    void parameterJsonReachesPostHandler() throws Exception {
        // The test expects a GET that carries JSON in the named parameter to reach the POST-only
        // handler with that JSON as its body.
        mvc(new InputStreamCachingRequestFilter("body"))
                .perform(get("/echo").param("body", "{\"a\":1}"))
                .andExpect(content().string("{a=1}|{\"a\":1}"));
    }

    @Test
    void parameterJsonReachesReader() throws Exception {
        // The same parameter JSON is also what the reader returns.
        mvc(new InputStreamCachingRequestFilter("body"))
                .perform(get("/reader").param("body", "{\"a\":1}"))
                .andExpect(content().string("{\"a\":1}"));
    }

    @Test
    void blankParameterKeepsOriginalBody() throws Exception {
        // A blank parameter is ignored and the real request body is used instead.
        mvc(new InputStreamCachingRequestFilter("body"))
                .perform(post("/echo").param("body", " ").contentType(MediaType.TEXT_PLAIN).content("{\"b\":2}"))
                .andExpect(content().string("{b=2}|{\"b\":2}"));
    }
}
