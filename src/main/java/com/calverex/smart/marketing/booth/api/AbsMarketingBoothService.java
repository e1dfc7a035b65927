package com.calverex.smart.marketing.booth.api;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.api.service.MicroService;

/** The marketing booth: shows a device's marketing pop-up over a panel's view. */
public abstract class AbsMarketingBoothService extends MicroService {
    public abstract void showMarketingBoothPop(Context context, ViewGroup containerView, long relationId, String devId,
                                               long groupId, String pid, String uiId);

    /** As above; the last argument is true while the booth has not been accessed yet. */
    public abstract void showMarketingBoothPop(Context context, ViewGroup containerView, long relationId, String devId,
                                               long groupId, String pid, String uiId, boolean notAccessed);

    /** Extra values sent with each booth request (e.g. the mini-app container's versions). */
    public abstract void putExpandRequestParams(java.util.Map<String, String> params);
}
