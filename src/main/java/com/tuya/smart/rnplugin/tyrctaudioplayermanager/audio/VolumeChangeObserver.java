/*
 * An otherwise empty observer class that holds one empty nested listener interface.
 */
package com.tuya.smart.rnplugin.tyrctaudioplayermanager.audio;

public class VolumeChangeObserver {
    public interface OnVolumeChangeListener {
    }
}
