package com.calverex.smart.sharedevice.bean.channel;

import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;

/** A share channel of the app itself (its account sharing, copy, the system's share sheet). */
public class InnerShareChannelBean extends BaseShareChannel {
}
