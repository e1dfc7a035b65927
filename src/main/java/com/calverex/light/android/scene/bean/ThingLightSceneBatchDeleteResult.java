package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The answer to a batch delete of light scenes, handed to the caller as the cloud sends it.
 */
@Keep
public class ThingLightSceneBatchDeleteResult implements Serializable {
}
