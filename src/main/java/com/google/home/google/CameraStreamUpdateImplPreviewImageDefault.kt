/*
 * Lambda that builds a new CameraStreamPreviewImage from its no-argument constructor on each call.
 */
package com.google.home.google

private val CameraStreamUpdateImplPreviewImageDefault: () -> CameraStreamTrait.CameraStreamPreviewImage =
  {
    CameraStreamTrait.CameraStreamPreviewImage()
  }
