/*
 * Receives scene actions saved from the React Native editor. saveSceneAction builds an action from
 * the props bundle and adds the device name and the IrPanelExtBean UI fields when they are known
 * locally. For bizType 129 it hands the action to every registered listener and notifies the scene
 * device service; any other bizType goes to the base implementation. Listeners join with
 * addSaveListener and stay in the list until removeSaveListener drops them.
 */
package com.calverex.smart.light.scene.plug;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.scene.business.util.MicroServiceUtil;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNService;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;
import com.calverex.smart.scene.lib.util.DeviceUtil;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.device.IrPanelExtBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@ThingRequireApi
@ThingService
public class LightScenePlugRNService extends AbsPlugSceneRNService {

    private final List<RNActionSaveListener> saveListeners = new ArrayList<>();

    @NonNull
    @Override
    public PlugSceneResponse<Boolean> saveSceneAction(@NonNull Bundle rnProps) {

        // Bundle.getInt returns 0 for a missing key, so an absent taskPosition or bizType reads as
        // 0.
        int taskPosition = rnProps.getInt("taskPosition");
        String entityId = rnProps.getString("devId");
        String executor = rnProps.getString("actionExcutor");
        String executorProperty = rnProps.getString("executorProperty");
        String extraProperty = rnProps.getString("extraProperty");
        String actionDisplayNew = rnProps.getString("actionDisplayNew");
        int bizType = rnProps.getInt("bizType");
        L.i("saveSceneAction taskPosition = " , taskPosition + " bizType = " + bizType);

        // The device may be unknown locally, so its name is only read when it is found.
        DeviceBean device = DeviceUtil.INSTANCE.getDeviceBean(entityId);

        SceneAction action = new SceneAction();
        action.setEntityId(entityId);
        action.setActionExecutor(executor);
        if (device != null) {
            action.setEntityName(device.getName());
        }

        IrPanelExtBean panelBean = MicroServiceUtil.INSTANCE.getSceneDeviceService().getIrPanelExtBean(MicroContext.getApplication(),entityId);
        if (panelBean != null) {
            action.setUiid(panelBean.getUiid());
            action.setPid(panelBean.getPid());
            action.setI18nTime(panelBean.getI18nTime());
            action.setAndroidUiInfo(panelBean.getAndroidUiInfo());
            action.setUiInfo(panelBean.getUiInfo());
        }
        // The three fields parse in order, so a parse failure leaves that field and the ones after
        // it unset while the rest of the action is still saved.
        try {
            action.setExecutorProperty(JSON.parseObject(executorProperty, Map.class));
            action.setExtraProperty(JSON.parseObject(extraProperty, Map.class));
            action.setActionDisplayNew(JSON.parseObject(actionDisplayNew, Map.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bizType == 129) {
            if (saveListeners != null) {
                for (RNActionSaveListener saveListener : saveListeners) {
                    // Listeners run on the caller's thread in registration order, each getting the
                    // same action instance.
                    saveListener.onActionSaved(taskPosition, action);
                }
            }

            MicroServiceUtil.INSTANCE.getSceneDeviceService().notifyActionSaved();
            // Returns without calling the base class, so this bizType is handled only here.
            return PlugSceneResponse.SUCCESS;
        }

        return super.saveSceneAction(rnProps);
    }

    public void addSaveListener(RNActionSaveListener listener) {
        // Duplicates are allowed, and each remove call drops one registration.
        saveListeners.add(listener);
    }

    public void removeSaveListener(@NotNull RNActionSaveListener listener) {
        saveListeners.remove(listener);
    }

    public interface RNActionSaveListener {
        void onActionSaved(int taskPosition, SceneAction action);
    }
}
