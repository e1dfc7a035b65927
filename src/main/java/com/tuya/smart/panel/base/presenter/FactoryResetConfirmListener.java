/*
 * Confirm handler for the factory reset dialog built by factoryReset, holding the presenter and
 * the BLE flag read when the dialog opened. Confirming records tracker event 17 with position
 * removeCompletely, posts DeviceRemovedEvent, shows the resetting progress message and asks the
 * device to reset. FactoryResetCallback then closes that progress and finishes the unbind. Cancel
 * does nothing.
 */
package com.tuya.smart.panel.base.presenter;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringRes;
import unnamed.DeviceRemovedEvent;
import unnamed.PanelTracker;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class FactoryResetConfirmListener implements FamilyDialogUtils.ConfirmAndCancelListener {
    public final DevPanelMorePresenter presenter;
    public final boolean bleCapable;

    public FactoryResetConfirmListener(DevPanelMorePresenter presenter, boolean bleCapable) {
        this.presenter = presenter;
        this.bleCapable = bleCapable;
    }

    @Override
    public void onConfirmClick() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("thingId", presenter.devId);
        params.put("position", "removeCompletely");
        PanelTracker.get().track(17, params);
        ThingSdk.getEventBus().post(new DeviceRemovedEvent());
        ProgressUtils.showMessage(presenter.context, StringRes.ty_control_panel_factory_reseting);
        presenter.tuyaDevice.resetFactory(new FactoryResetCallback(this));
    }

    @Override
    public void onCancelClick() {

    }
}
