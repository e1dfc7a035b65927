// Stand-in for the maker's audio/video logger SDK (no registry serves it): its native library
// loader.
package com.calverex.smart.avlogger.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String libName);
}
