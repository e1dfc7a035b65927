/*
 * Adds nothing to FileProvider, so it serves files just as its parent does.
 */
package com.calverex.smart.sharemanager;

import androidx.core.content.FileProvider;

public class ThingShareFileProvider extends FileProvider {
}
