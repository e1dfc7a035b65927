/*
 * Exposes the model provider through a static accessor that returns
 * ThingAIModelProviderImpl.getInstance(), so callers never construct the implementation.
 */
package com.calverex.smart.audioengine;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.ThingAIModelProviderInterface;
import com.calverex.smart.audioengine.impl.ThingAIModelProviderImpl;

@Keep
public class ThingAIModelProviderManager {

    public static ThingAIModelProviderInterface getProvider() {
        return ThingAIModelProviderImpl.getInstance();
    }
}
