package com.calverex.smart.light.scene.plug.api;

import android.content.Context;

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.plug.api.listener.ILightSceneSortListener;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The light-scene plug-in's entry points: its screens, its sort listeners and running a scene.
 * The older names that callers use hand on to the newest ones.
 */
public interface IPlugLightScene {

    void openDimming(Context context, long roomId);

    void openCreateScene(Context context, int requestCode);

    void openEditScene(Context context, LightSceneDetailBean bean, int requestCode);

    void openSceneSort(Context context, long roomId, int requestCode);

    void addSortListener(ILightSceneSortListener listener);

    void removeSortListener(ILightSceneSortListener listener);

    void executeScene(Context context, String code, IResultCallback callback);

    default void openDimmingPage(Context context, long roomId) {
        openDimming(context, roomId);
    }

    /** Adds a scene from a room's page; the editor picks the room itself. */
    default void addScene(Context context, long roomId, int requestCode) {
        openCreateScene(context, requestCode);
    }

    default void openRoomScene(Context context, long roomId, int requestCode) {
        openCreateScene(context, requestCode);
    }

    default void openLightScene(Context context, LightSceneDetailBean bean, int requestCode) {
        openEditScene(context, bean, requestCode);
    }

    default void openSceneManage(Context context, long roomId, int requestCode) {
        openSceneSort(context, roomId, requestCode);
    }

    default void registerLightSceneSortListener(ILightSceneSortListener listener) {
        addSortListener(listener);
    }

    default void unRegisterLightSceneSortListener(ILightSceneSortListener listener) {
        removeSortListener(listener);
    }

    default void executeLightScene(Context context, String code, IResultCallback callback) {
        executeScene(context, code, callback);
    }
}
