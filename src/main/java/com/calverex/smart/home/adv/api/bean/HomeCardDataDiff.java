package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.device.list.api.bean.Diff;

/** A home card's content data, compared with the next one like a device list item. */
public interface HomeCardDataDiff extends Diff {
}
