/*
 * Produces a fresh default ObjectDetectionTrait.Object on each invocation of this private object.
 */
package com.google.home.google

private object ObjectDetectionTraitObjectsAdapterRead1 : Function0<ObjectDetectionTrait.Object> {
  override fun invoke(): ObjectDetectionTrait.Object = ObjectDetectionTrait.Object()
}
