/*
 * Base audio transformer adding a release hook that does nothing by default.
 */
package com.calverex.smart.ai.audio.impl.transform

import com.calverex.smart.earphone.enhance.api.IAudioTransformer

abstract class AbsAudioTransformer : IAudioTransformer {
    open fun release() {

    }
}
