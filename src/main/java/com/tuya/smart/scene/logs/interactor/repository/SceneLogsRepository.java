/*
 * Contract for fetching scene execution logs, the action details of one log, and exception
 * details. Each query returns nothing and reports through its own callback. The log and detail
 * callbacks have success and failure methods, but the exception callback has only onSuccess, so it
 * has no failure path.
 */
package com.tuya.smart.scene.logs.interactor.repository;

import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.calverex.smart.rnplugin.trctscenepanelmanager.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;

import java.util.List;

public interface SceneLogsRepository {

    interface GetSceneLogsCallback{
        void onSuccess(List<SceneLog> sceneLogs);
        void onFailure();
    }

    interface GetSceneLogDetailsCallback{
        void onSuccess(List<SceneLogDetail>logDetail);
        void onFailure();
    }

    interface GetSceneExceptionDetailCallback{
        void onSuccess(List<ExecExceptionDetail>exceptionDetails);
    }

    void querySceneLogs(long startTime, long endTime, long executionTime, int limit, String order, long uid, GetSceneLogsCallback callback);

    void querySceneLogDetails(long eventId, String sceneId, long startTime, long endTime, int limit, GetSceneLogDetailsCallback callback);

    void queryExceptionDetail(String refId, GetSceneExceptionDetailCallback callback);
}
