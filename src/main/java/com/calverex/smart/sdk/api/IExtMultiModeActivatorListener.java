package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;

/** A multi-mode pairing's listener that also hears when the pairing pauses at a stage (its state). */
public interface IExtMultiModeActivatorListener extends IMultiModeActivatorListener {
    void onActivatorStatePauseCallback(PauseStateData stateData);
}
