/*
 * Subclass of ScanConfigWifiChooseFragment adding nothing; all behavior is inherited.
 */
package com.tuya.smart.bluemesh.fragment;

import com.tuya.smart.tuyaconfig.base.fragment.ScanConfigWifiChooseFragment;

public class MeshWifiChooseFragment extends ScanConfigWifiChooseFragment {
}
