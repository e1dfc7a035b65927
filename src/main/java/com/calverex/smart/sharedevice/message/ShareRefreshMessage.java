package com.calverex.smart.sharedevice.message;

/** Posted on the SDK's event bus when the shares sent changed: the sent list reloads. */
public class ShareRefreshMessage {
}
