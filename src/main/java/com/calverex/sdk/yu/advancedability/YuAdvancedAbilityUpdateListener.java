package com.calverex.sdk.yu.advancedability;

import java.util.List;

/**
 * Told which devices' advanced (Yu) ability the cloud has newly enabled.
 */
public interface YuAdvancedAbilityUpdateListener {
    void onAdvancedAbilityDeviceListUpdated(List<String> devIdList);
}
