/*
 * Deletes a light scene when a confirm dialog is accepted, then announces the change. onConfirm
 * starts an asynchronous delete of sceneId in the current family. On success it shows a toast,
 * sends a scene-changed event, and posts a schedule-change model and a scene-update model on the
 * event bus. On failure it shows the error as a toast.
 */
package com.calverex.smart.light.scene.home.presenter;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.sdk.scene.ThingLightSceneSdk;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.light.scene.core.event.LightScheduleChangeModel;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.home.event.LightSceneUpdateModel;
import com.calverex.smart.light.scene.plug.utils.LightToastUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;

/**
 * sceneId and presenter are package-private and must be set before onConfirm runs;
 * presenter.context is read inside both callbacks.
 */
class DeleteSceneConfirmListener implements BooleanConfirmAndCancelListener {
    String sceneId;
    LightSceneAreaPresenter presenter;

    @Override
    public boolean onConfirm(Object param) {
        ThingLightSceneSdk.newLightSceneInstance(sceneId).deleteLightScene(LightSceneUtil.getCurrentFamilyId(),
                new IThingLightResultCallback() {
                    @Override
                    public void onFailure(String errorCode, String error) {
                        ToastUtil.c(presenter.context, error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LightToastUtil.showShortToast(
                                presenter.context.getApplicationContext(),
                                R.string.c);
                        EventSender.sendSceneChanged();
                        ThingSdk.getEventBus().post(new LightScheduleChangeModel());
                        ThingSdk.getEventBus().post(new LightSceneUpdateModel());
                    }
                });
        // Returns true as soon as the delete is started, before its result is known.
        return true;
    }

    @Override
    public boolean onCancel(Object param) {
        return false;
    }
}
