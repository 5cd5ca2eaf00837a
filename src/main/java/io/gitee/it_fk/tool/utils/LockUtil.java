/*
 * Acquires a Redis lock by setting a key only if it is absent, with an expiry, through the Spring
 * StringRedisTemplate bean. The caller gets true only when this call created the key. The lock
 * lasts until the timeout expires or the key is deleted.
 */
package io.gitee.it_fk.tool.utils;

import cn.hutool.extra.spring.SpringUtil;

import java.time.Duration;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 并发锁工具
 */
public final class LockUtil {

    private static final Logger log = LoggerFactory.getLogger(LockUtil.class);

    /**
     * redis加锁, 指定默认超时时间
     */
    public static boolean redisLock(String key) {
        // Default expiry is 10 seconds.
        return redisLock(key, Duration.ofSeconds(10L));
    }

    /**
     * redis加锁, 指定超时时间
     */
    public static boolean redisLock(String key, Duration timeout) {
        StringRedisTemplate stringRedisTemplate = SpringUtil.getBean(StringRedisTemplate.class);
        if (Objects.isNull(stringRedisTemplate)) {
            throw new RuntimeException("未找到StringRedisTemplate");
        }
        Boolean locked = stringRedisTemplate.opsForValue().setIfAbsent(key, "", timeout);
        // setIfAbsent can return null. Null counts as not acquired.
        return Objects.nonNull(locked) && locked;
    }


}
