package com.calverex.smart.interior.device.confusebean;

import com.calverex.smart.android.push.bean.PushAlarmBean;

/**
 * Protocol 802 message: an alarm push to the account's devices (its fields, such as "bizType" and
 * "data", in the alarm bean's map). The recognition presenter hears it for bird identify results.
 */
public class MQ_802_PushAlarmBean extends PushAlarmBean {
}
