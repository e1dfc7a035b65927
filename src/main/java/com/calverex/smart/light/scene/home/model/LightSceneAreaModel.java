/*
 * Runs a light scene and then starts any music actions it carries. executeScene stops music, hands
 * the scene to the execute service, and asynchronously loads the scene detail by its code. Actions
 * tagged with musicLibDataId are then started as music once the record-audio permission is held or
 * has been requested. onDestroy also stops music.
 */
package com.calverex.smart.light.scene.home.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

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
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯光房间模块model层
 */
public class LightSceneAreaModel extends BaseModel implements ILightSceneAreaModel {

    /**
     * mContext comes from ctx, and it must be an Activity whenever the record-audio permission is
     * still missing, because handleMusicActions casts it to build the permission request.
     */
    public LightSceneAreaModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    /**
     * Loads the full detail of the scene with this code and keeps only actions whose extra
     * property map has a musicLibDataId key. For example, three actions of which one carries that
     * key leave a list of one. A null result, no actions or no matching action sends nothing, and
     * load failures are ignored.
     */
    private void handleMusicActions(String code) {
        LightSceneSktUtil.getDataService().loadSceneDetail(code, new ILightSceneCallback<LightSceneDetailBean>() {
            @Override
            public void onSuccess(LightSceneDetailBean result) {
                if (result == null) {
                    return;
                }
                List<ThingLightSceneActionBean> allActions = result.getActions();
                final List<ThingLightSceneActionBean> actions = new ArrayList<>();
                if (allActions != null) {
                    for (ThingLightSceneActionBean action : allActions) {
                        if (action.getExtraProperty() != null && action.getExtraProperty().containsKey("musicLibDataId")) {
                            actions.add(action);
                        }
                    }
                }
                if (!actions.isEmpty()) {
                    // If the permission is already held, the actions go straight out. Otherwise a
                    // permission request is built on the Activity, and only its a callback sends
                    // them; b and c have empty bodies.
                    if (ThingPermission.hasPermissions(mContext, Manifest.permission.RECORD_AUDIO)) {
                        sendActions(actions);
                    } else {
                        new ThingPermissionUI.Builder((Activity) mContext)
                                .m(Manifest.permission.RECORD_AUDIO)
                                .setPermissionListener(new PermissionUIListener() {
                                    @Override
                                    public void a(List<String> granted, boolean allGranted) {
                                        sendActions(actions);
                                    }

                                    @Override
                                    public void b(List<String> denied) {

                                    }

                                    @Override
                                    public void c(String[] shouldShowRequestPermission, int[] grantResults) {

                                    }
                                }).build()
                                .request();
                    }
                    return;
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Shows a toast when the device is not on Wi-Fi, but starts the music actions either way.
     */
    private void sendActions(List<ThingLightSceneActionBean> actions) {
        if (!NetworkUtil.isWifi(mContext)) {
            ThingToast.show(mContext, mContext.getString(R.string.e));
        }
        LightSceneSktUtil.getExecuteService().startMusic(actions);
    }

    private void runScene(LightSceneDetailBean bean, long homeId) {
        LightSceneSktUtil.getExecuteService().executeScene(bean, homeId, new ILightExecuteCallback() {

        });
    }

    /**
     * Music is stopped before the new scene runs, and only then are the new scene's music actions
     * looked up by bean.getCode(). The detail load is asynchronous, so music starts after this
     * method returns. bean must be non-null because its code is read here.
     */
    @Override
    public void executeScene(LightSceneDetailBean bean, long homeId) {
        LightSceneSktUtil.getExecuteService().stopMusic();
        runScene(bean, homeId);
        handleMusicActions(bean.getCode());
    }

    /**
     * LightSceneAreaPresenter.onDestroy calls this, so tearing down the presenter stops music.
     */
    @Override
    public void onDestroy() {
        LightSceneSktUtil.getExecuteService().stopMusic();

    }
}
