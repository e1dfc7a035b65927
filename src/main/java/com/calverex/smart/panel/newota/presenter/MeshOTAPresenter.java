package com.calverex.smart.panel.newota.presenter;

import android.content.Context;

import com.calverex.smart.panel.newota.view.IOtaUpdateView;

/**
 * The upgrade page's presenter for a Bluetooth mesh device (MeshOtaUpdateActivity): the device of the mesh meshId,
 * whose firmware and upgrade go through the device's logic plugin as any device's.
 */
public class MeshOTAPresenter extends OTANormalPresenter {
    protected final String meshId;

    public MeshOTAPresenter(Context context, String devId, String meshId, IOtaUpdateView view) {
        super(context, devId, view);
        this.meshId = meshId;
    }
}
