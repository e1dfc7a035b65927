/*
 * Singleton function object that returns a new default SemanticTagStruct each time it is invoked.
 */
package com.google.home.matter.standard

internal object DefaultSemanticTagStruct : () -> DescriptorTrait.SemanticTagStruct {
  override fun invoke(): DescriptorTrait.SemanticTagStruct {
    return DescriptorTrait.SemanticTagStruct()
  }
}
