/*
 * Callback contract that receives an AddSceneFromRecommandEventModel through its single onEvent
 * method.
 */
package com.tuya.smart.scene.base.event;

import unnamed.AddSceneFromRecommandEventModel;

public interface AddSceneFromRecommandEvent {
    void onEvent(AddSceneFromRecommandEventModel event);

}
