/*
 * Declares a single callback that receives a FragmentRefreshModel when a fragment should refresh.
 */
package com.tuya.smart.scene.ui.event;

import unnamed.FragmentRefreshModel;

public interface FragmentRefreshEvent {
    void onEvent(FragmentRefreshModel event);
}
