/*
 * Single callback delivering a SceneRecommendBean to whoever implements this listener.
 */
package com.tuya.smart.homepage.event;

import unnamed.SceneRecommendBean;

public interface SceneRecommandEvent {

     void onEvent(SceneRecommendBean bean);
}
