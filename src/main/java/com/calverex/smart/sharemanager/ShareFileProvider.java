package com.calverex.smart.sharemanager;

import androidx.core.content.FileProvider;

/**
 * The FileProvider of shared files (authority: the app's package + ".share"); a class of its own,
 * as the manifest holds androidx's FileProvider once already.
 */
public class ShareFileProvider extends FileProvider {
}
