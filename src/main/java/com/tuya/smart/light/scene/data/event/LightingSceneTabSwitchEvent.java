/*
 * Declares the callback that receives a LightingSceneTabSwitchModel each time its event is
 * delivered.
 */
package com.tuya.smart.light.scene.data.event;

import com.calverex.smart.light.scene.core.event.LightingSceneTabSwitchModel;
/**
 * <p>
 *     灯光场景tab式，event回调接口
 * <p/>
 */
public interface LightingSceneTabSwitchEvent {

    public void onEvent(LightingSceneTabSwitchModel switchEvent);
}
