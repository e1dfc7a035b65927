/*
 * Builds a SoundSensingTrait.SoundActivity with no arguments whenever it is invoked.
 */
package com.google.home.google

internal object SoundActivityFactory : () -> SoundSensingTrait.SoundActivity {
  override fun invoke(): SoundSensingTrait.SoundActivity = SoundSensingTrait.SoundActivity()
}
