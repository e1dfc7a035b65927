package com.tuya.smart.sharemanager;

import androidx.core.content.FileProvider;

/**
 * Share file provider
 *
 */
public class TyShareFileProvider extends FileProvider {

}
