package io.gitee.it_fk.tool.app;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 测试用的Spring Boot应用: H2内存库, 本机Redis
 */
@SpringBootApplication
public class TestApplication {
}
