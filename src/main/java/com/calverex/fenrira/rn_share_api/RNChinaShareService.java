/*
 * Declares a micro service's availability check per share type and a share call whose end is
 * reported through a ShareCallback.
 */
package com.calverex.fenrira.rn_share_api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/** Sharing through a social app's SDK ("wechat"). */
public abstract class RNChinaShareService extends MicroService {

    public abstract boolean isAvailable(String type);

    public abstract void share(Activity activity, String type, ShareData data, ShareCallback callback);
}
