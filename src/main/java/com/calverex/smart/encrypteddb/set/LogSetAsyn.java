/*
 * Each call wraps one synchronous event-log operation in a task posted to DBExecutor, so the
 * caller returns before any database work runs. The number from LogSetSync goes to the listener
 * unchanged, and a null listener drops it. The bean or list is read only when the task runs, so
 * changes the caller makes to it in the meantime are what get written or deleted.
 */
package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.executor.DBExecutor;

import java.util.List;

/**
 * The event log's work ({@link LogSetSync}) run on the database's executor thread; each listener,
 * when given, hears the result there. Written from the statistics SDK's callers.
 */
public class LogSetAsyn {

    public interface InsertFinishListener {
        void onInsertFinish(long rowId);
    }

    public interface DeleteFinishListener {
        void onDeleteFinish(long count);
    }

    public interface FindCountFinishListener {
        void onFindCountFinish(long count);
    }

    public static void insert(final LogBean bean, final InsertFinishListener listener) {
        DBExecutor.getInstance().post(() -> {
            // The row id is passed on exactly as LogSetSync.save returns it, with no check here.
            long rowId = LogSetSync.save(bean);
            if (listener != null) {
                listener.onInsertFinish(rowId);
            }
        });
    }

    public static void deleteAll(final DeleteFinishListener listener) {
        DBExecutor.getInstance().post(() -> {
            long count = LogSetSync.deleteAll();
            if (listener != null) {
                listener.onDeleteFinish(count);
            }
        });
    }

    public static void deleteLogs(final List<LogBean> logs, final DeleteFinishListener listener) {
        DBExecutor.getInstance().post(() -> {
            // The list reference is captured, not copied, so it must not be changed before this
            // task runs.
            long count = LogSetSync.deleteBatch(logs);
            if (listener != null) {
                listener.onDeleteFinish(count);
            }
        });
    }

    public static void countLogs(final FindCountFinishListener listener) {
        DBExecutor.getInstance().post(() -> {
            // The count reflects the table when this task runs, after any work posted before it.
            long count = LogSetSync.count();
            if (listener != null) {
                listener.onFindCountFinish(count);
            }
        });
    }
}
