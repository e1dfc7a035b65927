/*
 * Pluggable hook through which native libraries are loaded by name.
 */
package com.tuya.smart.audioengine.toolkit.api;

public interface ILibLoader {
  void loadLibrary(String libName);
}
