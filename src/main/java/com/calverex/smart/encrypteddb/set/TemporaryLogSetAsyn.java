/*
 * Runs TemporaryLogSetSync.deleteByRepeatKey on the executor from DBExecutor.getExecutor() and
 * passes the deleted rows to a listener. It also declares callback interfaces for insert, delete,
 * find and count results.
 */
package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.executor.DBExecutor;

import java.util.List;

public class TemporaryLogSetAsyn {

    public interface DeleteByRepeatKeyFinishListener {
        void onDeletedByRepeatKey(List<LogBean> list);
    }

    public interface InsertFinishListener {
        void onInserted(long result);
    }

    public interface DeleteFinishListener {
        void onDeleted(long result);
    }

    public interface FindFinishListener {
        void onFound(List<LogBean> list);
    }

    public interface FindCountFinishListener{
        void onCountFound(long count);
    }


    /**
     * Returns at once. The delete and the callback run later on the executor's thread, and a null
     * callback skips the notification.
     */
    public static void deleteByRepeatKeyAsync(final String repeatKey, final DeleteByRepeatKeyFinishListener callback){
        DBExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<LogBean> list=TemporaryLogSetSync.deleteByRepeatKey(repeatKey);
                if (callback != null) {
                    callback.onDeletedByRepeatKey(list);
                }
            }
        });
    }
}
