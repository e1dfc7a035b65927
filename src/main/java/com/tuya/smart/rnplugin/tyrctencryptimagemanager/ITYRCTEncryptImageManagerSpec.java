/*
 * Empty generic interface bounded to Android views; the encrypted image manager implements it.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagemanager;

import android.view.View;

public interface ITYRCTEncryptImageManagerSpec<T extends View>  {
}
