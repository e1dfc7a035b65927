package com.calverex.smart.marketing.booth.api;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.api.service.MicroService;

/** The marketing booth: shows a device's marketing pop-up over a panel's view. */
public abstract class AbsMarketingBoothService extends MicroService {
    public abstract void showMarketingBoothPop(Context context, ViewGroup containerView, long relationId, String devId,
                                               long groupId, String pid, String uiId);
}
