// Stand-in for the maker's native audio engine SDK (no registry serves it): its library loader.
package com.calverex.smart.audioengine.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String libName);
}
