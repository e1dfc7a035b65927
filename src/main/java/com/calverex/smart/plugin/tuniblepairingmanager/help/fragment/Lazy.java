package com.calverex.smart.plugin.tuniblepairingmanager.help.fragment;

/**
 * A value made at its first {@link #get()}.
 */
public interface Lazy<V> {
    V get();
}
