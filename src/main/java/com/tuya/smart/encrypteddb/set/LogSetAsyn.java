/*
 * Runs log database work off the calling thread: each static method submits a Runnable to the
 * shared TaskExecutor, which calls one LogDbHelper method and hands its long result to the
 * listener if one was given. The calls return before the database work finishes, and callbacks run
 * on the executor's thread, not the caller's.
 */
package com.tuya.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.bean.LogBean;

import unnamed.LogDbHelper;
import unnamed.TaskExecutor;

public class LogSetAsyn {
    public static void insertLog(final LogBean bean, final InsertFinishListener finishListener) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long insert = LogDbHelper.insertLog(bean);
                // A null listener is allowed; the insert still runs and its returned value is
                // dropped.
                if (finishListener != null) {
                    finishListener.onInserted(insert);
                }
            }
        });
    }

    public interface InsertFinishListener {

        public void onInserted(long inserted);
    }

    public static void deleteLogs(final DeleteFinishListener finishListener) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long delete = LogDbHelper.deleteLogs();
                // As with insert, the deletion happens whether or not anyone is told the count.
                if (finishListener != null) {
                    finishListener.onDeleted(delete);
                }
            }
        });
    }

    public interface FindFinishListener {

    }

    public interface DeleteFinishListener {

        public void onDeleted(long deleted);
    }

    public interface FindCountFinishListener {

        public void onCount(long count);
    }

    public static void findCountAsync(final FindCountFinishListener finishListener) {

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long count = LogDbHelper.countLogs();
                // The count is read when the task runs, so rows inserted by tasks queued earlier
                // on the executor may already be included.
                if (finishListener != null) {
                    finishListener.onCount(count);
                }
            }
        });
    }

}
