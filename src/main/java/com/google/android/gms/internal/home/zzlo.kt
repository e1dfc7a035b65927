package com.google.android.gms.internal.home

public class zzlo private constructor() {
  // The class is not meant to be instantiated.
  init {
    // Throws on construction so no instance can exist.
    throw NullPointerException()
  }
}
