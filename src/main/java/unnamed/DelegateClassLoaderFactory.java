/*
 * Creates a DelegateLastClassLoader for dexPath under the given parent class loader.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public final class DelegateClassLoaderFactory {
  public static DelegateLastClassLoader create(String dexPath, ClassLoader parent) {
    return new DelegateLastClassLoader(dexPath, parent);
  }
}
