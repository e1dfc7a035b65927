/*
 * A function object that returns a freshly built, default OutputInfoStruct each time it is called.
 */
package com.google.home.matter.standard

/** Supplies a default OutputInfoStruct. */
internal object AudioOutputInfoStructFactory : () -> AudioOutputTrait.OutputInfoStruct {
  override fun invoke(): AudioOutputTrait.OutputInfoStruct = AudioOutputTrait.OutputInfoStruct()
}
