/*
 * Runs a lighting scene for its family and, separately, starts any music-driven actions the scene
 * holds. executeScene stops whatever is running and hands the scene to the execute service. It
 * then refetches the scene detail by its code to find music actions, which start only once
 * microphone permission is held or granted. Results of the device run go back through the shared
 * handler as message codes 1 and 2.
 */
package com.calverex.smart.light.scene.tab.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.callback.ILightExecuteCallback;
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.List;

public class LightSceneAreaModel extends BaseModel implements ILightSceneAreaModel {
    public LightSceneAreaModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        // Tearing down the model stops any scene still being executed by the shared execute
        // service.
        LightSceneSktUtil.getExecuteService().stopExecute();
    }

    @Override
    public void executeScene(LightSceneDetailBean detailBean, long familyId) {
        // Stopping first keeps a new scene from overlapping one already running. The device run
        // and the music lookup are then both started without waiting for each other, each
        // reporting through its own async callback.
        LightSceneSktUtil.getExecuteService().stopExecute();
        runSceneOnDevice(detailBean, familyId);
        handleMusicActions(detailBean.getCode());
    }

    private void runSceneOnDevice(LightSceneDetailBean detailBean, long familyId) {
        LightSceneSktUtil.getExecuteService().execute(detailBean, familyId, new ILightExecuteCallback() {
            @Override
            public void onSuccess() {
                // What 1 marks success, and the presenter that owns the handler consumes it
                // without further action.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(@NonNull String errorCode, String errorMessage) {
                // What 2 carries the error message as obj, which the presenter shows as a toast;
                // the error code is dropped.
                Message message = mHandler.obtainMessage();
                message.what = 2;
                message.obj = errorMessage;
                mHandler.sendMessage(message);
            }
        });
    }

    // Music actions need the microphone, so they only start once recording is permitted.
    private void handleMusicActions(String sceneCode) {
        LightSceneSktUtil.getDataService().getSceneDetail(sceneCode, new ILightSceneCallback<LightSceneDetailBean>() {

            @Override
            public void onSuccess(LightSceneDetailBean detailBean) {
                // A null detail, like a failed lookup, ends here, so no music actions run.
                if (detailBean == null) return;
                List<ThingLightSceneActionBean> actions = detailBean.getActions();
                final List<ThingLightSceneActionBean> music = new ArrayList<>();
                if (actions != null) {
                    for (ThingLightSceneActionBean action : actions) {
                        // An action counts as music only when its extra properties exist and
                        // contain the musicLibDataId key. For example, a scene with three actions
                        // where one has that key yields a list of one.
                        if (action.getExtraProperty() != null) {
                            if (action.getExtraProperty().containsKey("musicLibDataId")) {
                                music.add(action);
                            }
                        }
                    }
                }
                if (!music.isEmpty()) {
                    String permission = Manifest.permission.RECORD_AUDIO;
                    // With permission already held, the actions go straight out and no prompt is
                    // shown.
                    if (ThingPermission.hasPermission(mContext, permission)) {
                        sendActionsToDevice(music);
                        return;
                    }
                    // The prompt needs an Activity: the model's own context is used if it is one,
                    // otherwise the top activity of the stack. With neither, the music actions are
                    // silently skipped.
                    Activity activity = null;
                    if (mContext instanceof Activity) {
                        activity = (Activity) mContext;
                    }
                    if (activity == null) {
                        activity = ActivityStackUtil.getTopActivity();
                    }
                    if (activity == null) {
                        return;
                    }
                    // Only a grant sends the actions; a denial leaves them unsent with no
                    // feedback.
                    ThingPermissionUI thingPermissionUI = new ThingPermissionUI.Builder(activity)
                            .permission(permission).listener(new PermissionUIListener() {
                                @Override
                                public void onGranted(List<String> list, boolean b) {
                                    sendActionsToDevice(music);
                                }

                                @Override
                                public void onDenied(List<String> list) {

                                }

                                @Override
                                public void onRequestPermissionsResult(String[] strings, int[] ints) {

                                }
                            }).build();
                    thingPermissionUI.request();

                }
            }

            @Override
            public void onFailure(@NonNull String errorCode, String errorMsg) {

            }
        });
    }

    private void sendActionsToDevice(List<ThingLightSceneActionBean> actions) {
        // Off Wi-Fi the user gets a hint, but the actions are still sent afterwards.
        if (!NetworkUtil.isWifi(mContext)) {
            ThingToast.showShortToast(mContext, mContext.getString(R.string.light_scene_not_wifi_tip));
        }
        LightSceneSktUtil.getExecuteService().executeMusicActions(actions);
    }
}
