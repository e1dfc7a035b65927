/*
 * Callback interface whose single method receives a GuideScoreEventModel.
 */
package com.tuya.smart.personal.base.event;

import unnamed.GuideScoreEventModel;

public interface GuideScoreEvent {

    void onEvent(GuideScoreEventModel event);
}
