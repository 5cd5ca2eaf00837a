/*
 * Runs inside a full Spring Boot context and checks three helpers against real stores: the
 * MyBatis-Plus base service on the Item table, Redis locking, and transaction wrapping. Every test
 * starts from an empty Item table, so a row count by name reflects only that test's writes. The
 * transaction tests judge commit or rollback by counting rows afterwards. The Redis test uses
 * random keys and deletes them when done.
 */
package io.gitee.it_fk.tool.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import io.gitee.it_fk.tool.utils.LockUtil;
import io.gitee.it_fk.tool.utils.TransactionUtil;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * MyBatis-Plus基础service(任务10)、Redis锁(任务16)与事务工具(任务18), 在Spring Boot应用中
 */
@SpringBootTest
class SpringApplicationJobsTest {

    @Autowired
    private ItemService itemService;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @BeforeEach
    void clearTable() {
        // An empty wrapper has no conditions, so this deletes every row before each test.
        itemService.remove(Wrappers.emptyWrapper());
    }

    private long countByName(String name) {
        return itemService.lambdaQuery().eq(Item::getName, name).count();
    }

    @Test
    void getTopGivesFirstOfSeveralRows() {
        // Saved first, so it gets the lowest id. It also has enabled 1, which makes it the
        // expected top row for both orderings below.
        Item first = new Item("a", 1);
        itemService.save(first);
        itemService.save(new Item("a", 0));
        itemService.save(new Item("b", 1));

        Item top = itemService.getTop(new LambdaQueryWrapper<Item>().eq(Item::getName, "a").orderByAsc(Item::getId));
        assertEquals(first.getId(), top.getId());
        // Name "a" matches two rows; descending enabled puts the 1 before the 0, which is again
        // the first row.
        Item chained = itemService.getTop(itemService.lambdaQuery().eq(Item::getName, "a").orderByDesc(Item::getEnabled));
        assertEquals(first.getId(), chained.getId());
        // No row has name "z", so getTop gives null instead of throwing.
        assertNull(itemService.getTop(new LambdaQueryWrapper<Item>().eq(Item::getName, "z")));
    }

    @Test
    void changeEnableByIdUpdatesRow() {
        Item item = new Item("a", 1);
        itemService.save(item);

        assertTrue(itemService.changeEnableById(item.getId(), 0));
        assertEquals(0, itemService.getById(item.getId()).getEnabled());
        // Setting the same value again still reports true, so a true result does not depend on the
        // value changing. An id that matches no row gives false.
        assertTrue(itemService.changeEnableById(item.getId(), 0));
        assertFalse(itemService.changeEnableById(-1L, 1));
    }

    @Test
    void redisLockHeldUntilTimeout() throws InterruptedException {
        // A random key keeps this run from colliding with locks left by earlier or parallel runs.
        String key = "tool-test-lock:" + UUID.randomUUID();
        String shortKey = key + ":short";
        try {
            assertTrue(LockUtil.redisLock(key));
            assertFalse(LockUtil.redisLock(key));

            assertTrue(LockUtil.redisLock(shortKey, Duration.ofMillis(300)));
            assertFalse(LockUtil.redisLock(shortKey, Duration.ofMillis(300)));
            // Sleeping 500 ms outlasts the 300 ms timeout, so the lock has expired and can be
            // taken again.
            Thread.sleep(500);
            assertTrue(LockUtil.redisLock(shortKey, Duration.ofMillis(300)));
        } finally {
            // Deleting in finally removes both keys even when an assertion fails midway.
            stringRedisTemplate.delete(key);
            stringRedisTemplate.delete(shortKey);
        }
    }

    @Test
    void supplierCommitsOrRollsBack() {
        // The supplier's return value, here the save result, is passed back out of the helper.
        assertTrue(TransactionUtil.handleInTransaction(() -> itemService.save(new Item("kept", 1))));
        assertEquals(1, countByName("kept"));

        assertThrows(RuntimeException.class, () -> TransactionUtil.handleInTransaction(() -> {
            itemService.save(new Item("lost", 1));
            throw new IllegalStateException("失败");
        }));
        // The exception escapes the helper, and the row saved before it is rolled back.
        assertEquals(0, countByName("lost"));
    }

    @Test
    void runnableCommitsAndRunsAfterCommitTasksOnlyThen() {
        AtomicBoolean committed = new AtomicBoolean();
        TransactionUtil.handleInTransaction(() -> {
            itemService.save(new Item("kept", 1));
            // Registered inside the transaction; it must not run until the commit, which the next
            // line checks.
            TransactionUtil.afterCommit(() -> committed.set(true));
            assertFalse(committed.get());
        });
        assertTrue(committed.get());
        assertEquals(1, countByName("kept"));

        AtomicBoolean rolledBack = new AtomicBoolean();
        // The cast picks the Runnable overload. A block that ends in a throw also fits the
        // value-returning overload, which Java would otherwise prefer.
        assertThrows(RuntimeException.class, () -> TransactionUtil.handleInTransaction((Runnable) () -> {
            itemService.save(new Item("lost", 1));
            TransactionUtil.afterCommit(() -> rolledBack.set(true));
            throw new IllegalStateException("失败");
        }));
        // After a rollback the after-commit task never runs.
        assertFalse(rolledBack.get());
        assertEquals(0, countByName("lost"));
    }

    @Test
    void promiseUpdateThrowsUnlessTrue() {
        // Only a true result passes; false and null both throw.
        TransactionUtil.promiseUpdate(() -> true);
        assertThrows(RuntimeException.class, () -> TransactionUtil.promiseUpdate(() -> false));
        assertThrows(RuntimeException.class, () -> TransactionUtil.promiseUpdate(() -> null));
    }
}
