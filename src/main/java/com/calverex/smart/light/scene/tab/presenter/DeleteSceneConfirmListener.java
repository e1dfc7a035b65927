/*
 * Dialog listener that deletes one lighting scene once the user confirms. Both fields must be set
 * before the dialog fires: sceneId picks the scene, and presenter supplies the context for toasts
 * through LightSceneAreaPresenter.contextOf. A failed delete shows the error message. A successful
 * one shows a success toast and posts scene-changed, schedule-change and scene-update events.
 */
package com.calverex.smart.light.scene.tab.presenter;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.sdk.scene.ThingLightSceneSdk;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.light.scene.core.event.LightScheduleChangeModel;
import com.calverex.smart.light.scene.plug.utils.LightToastUtil;
import com.calverex.smart.light.scene.tab.event.LightSceneUpdateModel;
import com.calverex.smart.scene.business.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;

class DeleteSceneConfirmListener implements BooleanConfirmAndCancelListener {
    String sceneId;
    LightSceneAreaPresenter presenter;

    @Override
    public boolean onCancel(Object obj) {
        return false;
    }

    @Override
    public boolean onConfirm(Object obj) {
        // Deletion is scoped to the family that is current when the confirm button is pressed.
        ThingLightSceneSdk.newLightSceneInstance(sceneId).deleteLightScene(LightSceneUtil.getCurrentFamilyId(), new IThingLightResultCallback() {
            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(LightSceneAreaPresenter.contextOf(presenter), msg);
            }

            @Override
            public void onSuccess(Object result) {
                LightToastUtil.showToast(LightSceneAreaPresenter.contextOf(presenter).getApplicationContext(), R.string.scene_delete_success);
                EventSender.sendSceneChanged();
                ThingSdk.getEventBus().post(new LightScheduleChangeModel());
                ThingSdk.getEventBus().post(new LightSceneUpdateModel());
            }

        });
        // Returns true as soon as the request starts, before its outcome is known.
        return true;
    }
}
