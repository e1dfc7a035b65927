/*
 * Builds a SoundSensingTrait.ClipData with no arguments whenever it is invoked.
 */
package com.google.home.google

internal object ClipDataFactory : () -> SoundSensingTrait.ClipData {
  override fun invoke(): SoundSensingTrait.ClipData = SoundSensingTrait.ClipData()
}
