/*
 * Produces a fresh default ObjectDetectionTrait.Objects each time this private object is invoked.
 */
package com.google.home.google

private object ObjectDetectionTraitObjectDetectedImplAdapterRead1 : Function0<ObjectDetectionTrait.Objects> {
  override fun invoke(): ObjectDetectionTrait.Objects = ObjectDetectionTrait.Objects()
}
