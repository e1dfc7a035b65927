/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.calverex.smart.ai.audio.impl.vad

class AudioFeatureExtractor {
}
