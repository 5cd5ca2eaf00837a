/*
 * Runs work inside programmatic Spring transactions and ties callbacks to commit. Each
 * handleInTransaction overload looks up the DataSourceTransactionManager and TransactionDefinition
 * beans on every call, starts a transaction, runs the handler and commits. On any exception it
 * rolls back if the transaction is still open, logs, and rethrows a RuntimeException.
 * promiseUpdate turns a false or null update result into an exception, which inside
 * handleInTransaction causes a rollback. afterCommit needs transaction synchronization active on
 * the calling thread, such as the one handleInTransaction starts.
 */
package io.gitee.it_fk.tool.utils;

import cn.hutool.extra.spring.SpringUtil;

import java.util.Objects;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 事务
 */
public final class TransactionUtil {
    private static final Logger log = LoggerFactory.getLogger(TransactionUtil.class);

    /**
     * 确保更新成功，否则抛出异常
     *
     * @param handler 处理逻辑，需返回更新成功与否的结果
     */
    public static void promiseUpdate(Supplier<Boolean> handler) {
        Boolean updateSuccess = handler.get();
        // The null check must come first, because unboxing a null Boolean in !updateSuccess would
        // throw a NullPointerException instead of the intended message; a handler returning null
        // or false both fail.
        if (Objects.isNull(updateSuccess) || !updateSuccess) {
            throw new RuntimeException("更新失败");
        }
    }

    /**
     * 在事务提交之后执行
     *
     * @param task 任务
     */
    public static void afterCommit(Runnable task) {
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                // Runs on the committing thread only after a successful commit; if the transaction
                // rolls back, the task never runs.
                task.run();
            }
        });
    }

    /**
     * 在事务中执行
     *
     * @param handler 处理逻辑
     */
    public static <T> T handleInTransaction(Supplier<T> handler) {
        DataSourceTransactionManager transactionManager = SpringUtil.getBean(DataSourceTransactionManager.class);
        TransactionDefinition transactionDefinition = SpringUtil.getBean(TransactionDefinition.class);
        // Both beans are required; without either no transaction can be started, so the handler is
        // never invoked.
        if (Objects.isNull(transactionManager) || Objects.isNull(transactionDefinition)) {
            throw new RuntimeException("获取事务对象失败");
        }
        TransactionStatus transactionStatus = transactionManager.getTransaction(transactionDefinition);
        try {
            T ret = handler.get();
            // Commit happens only after the handler returns normally, so an exception from the
            // handler skips straight to the catch block.
            transactionManager.commit(transactionStatus);
            return ret;
        } catch (Exception e) {
            // 提交本身失败时事务已结束, 不再回滚, 以免掩盖提交的异常
            if (!transactionStatus.isCompleted()) {
                transactionManager.rollback(transactionStatus);
            }
            log.error("事务中发生异常", e);
            // Only the message is carried over, not the cause, so the full stack trace is
            // available only in the log entry above.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 在事务中执行
     *
     * @param handler 处理逻辑
     */
    public static void handleInTransaction(Runnable handler) {
        DataSourceTransactionManager transactionManager = SpringUtil.getBean(DataSourceTransactionManager.class);
        TransactionDefinition transactionDefinition = SpringUtil.getBean(TransactionDefinition.class);
        if (Objects.isNull(transactionManager) || Objects.isNull(transactionDefinition)) {
            throw new RuntimeException("获取事务对象失败");
        }
        TransactionStatus transactionStatus = transactionManager.getTransaction(transactionDefinition);
        try {
            // Same flow as the Supplier overload, but with no result to return.
            handler.run();
            transactionManager.commit(transactionStatus);
        } catch (Exception e) {
            // 提交本身失败时事务已结束, 不再回滚, 以免掩盖提交的异常
            if (!transactionStatus.isCompleted()) {
                transactionManager.rollback(transactionStatus);
            }
            log.error("事务中发生异常", e);
            throw new RuntimeException(e.getMessage());
        }
    }
}
