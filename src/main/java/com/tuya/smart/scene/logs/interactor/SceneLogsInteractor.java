/*
 * Contract for the data behind scene logs: paged log lists (offset-based, optionally filtered by a
 * search key and a sort flag), the details of one log, and the exception details of an action.
 * Each call answers asynchronously through its own callback interface.
 */
package com.tuya.smart.scene.logs.interactor;

import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.calverex.smart.rnplugin.trctscenepanelmanager.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;

import java.util.List;

public interface SceneLogsInteractor {

    interface GetSceneLogsCallback {

        void onSuccess(List<SceneLog> list);

        void onFailure();
    }

    interface GetSceneLogDetailCallback {
        void onSuccess(List<SceneLogDetail> details);

        void onFailure();
    }

    /**
     * This callback has only a success case, so callers get no failure signal.
     */
    interface GetExceptionDetailCallback {
        void onSuccess(List<ExecExceptionDetail> list);
    }

    void getSceneLogs(long homeId, int offset, GetSceneLogsCallback getSceneLogsCallback);

    void getSceneLogsFiltered(long homeId, int offset, String searchKey, long isAsc, GetSceneLogsCallback getSceneLogsCallback);

    void getSceneLogDetail(long homeId, String sceneId, int offset, GetSceneLogDetailCallback getSceneLogDetailCallback);

    void getExceptionDetail(String actionId, GetExceptionDetailCallback getExceptionDetailCallback);

}
