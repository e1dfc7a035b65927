/*
 * Device activator fragment that only swaps in the QR code progress layout.
 */
package com.tuya.smart.activator.ui.body.ui.fragment;

import unnamed.LayoutIds;

public class QRCodeConfigProgressFragment extends DeviceActivatorFragment {
    @Override
    public int getLayoutId() {
        return LayoutIds.qrcode_activator_fragment_progress;
    }
}
