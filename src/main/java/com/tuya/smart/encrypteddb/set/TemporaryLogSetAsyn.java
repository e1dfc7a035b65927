/*
 * Runs deleteByRepeatKey of TemporaryLogDbHelper on the shared TaskExecutor and passes the
 * returned LogBean list to the listener, if any, on the executor's thread.
 */
package com.tuya.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.bean.LogBean;

import java.util.List;

import unnamed.TaskExecutor;
import unnamed.TemporaryLogDbHelper;

public class TemporaryLogSetAsyn {

    public interface InsertFinishListener {
    }

    public interface FindFinishListener {
    }

    public interface DeleteFinishListener {
    }

    public interface DeleteByRepeatKeyFinishListener {
        public void onResult(List<LogBean> logBeans);
    }

    public static void deleteByRepeatKey(final String repeatKey, final DeleteByRepeatKeyFinishListener finishListener) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<LogBean> bean = TemporaryLogDbHelper.deleteByRepeatKey(repeatKey);
                // With a null listener the deletion still happens and the returned list is
                // discarded.
                if (finishListener != null) {
                    finishListener.onResult(bean);
                }
            }
        });
    }

    public interface FindCountFinishListener {
    }

}
