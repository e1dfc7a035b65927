/*
 * Groups two empty nested interfaces named after gallery screens.
 */
package com.tuya.smart.gallery;

public interface Const {

    interface GalleryFragment {

    }

    interface GalleryPickerAct {

    }
}
