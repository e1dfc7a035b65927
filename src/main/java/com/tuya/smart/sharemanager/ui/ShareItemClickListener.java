/*
 * Callback fired when the user picks one item from a list of share targets.
 */
package com.tuya.smart.sharemanager.ui;

import unnamed.ShareItem;

public interface ShareItemClickListener {
    void onShareItemClick(ShareItem shareItem);
}
