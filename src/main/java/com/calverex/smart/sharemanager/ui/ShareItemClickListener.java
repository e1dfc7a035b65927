package com.calverex.smart.sharemanager.ui;

import com.calverex.smart.sharemanager.constant.ShareType;

/**
 * Hears a tap on one of the share sheet's ways (app account, message, copy ...).
 */
public interface ShareItemClickListener {
    void onShareItemClick(ShareType shareType);
}
