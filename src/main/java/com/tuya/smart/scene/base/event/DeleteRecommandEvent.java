/*
 * Callback contract that receives a DeleteRecommandEventModel through its single onEvent method.
 */
package com.tuya.smart.scene.base.event;

import unnamed.DeleteRecommandEventModel;

public interface DeleteRecommandEvent {
    void onEvent(DeleteRecommandEventModel event);
}
