package com.zenlanex.smart.gzlminiapp.core.constants;

/**
 * What the capsule's "more" button opens: the device detail page (the mini app's own settings
 * plug-in or the native one) or the board menu.
 */
public enum MoreEventType {
    TYPE_DEVICEDETAIL_PLUGIN,
    TYPE_DEVICEDETAIL_NATIVE,
    TYPE_BOARD
}
