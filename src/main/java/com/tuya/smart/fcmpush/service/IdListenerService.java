/*
 * Firebase callback service that runs when the instance ID token changes. It reads the current
 * token and, if the token is non-empty, uploads it through PushTokenUploader with a language flag
 * and the channel tag "gcm".
 */
package com.tuya.smart.fcmpush.service;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingCommonUtil;

import com.calverex.smart.api.MicroContext;
import unnamed.PushTokenUploader;

public class IdListenerService extends FirebaseInstanceIdService {

    /**
     * 当注册的token值有更改的时候回调该方法
     */
    @Override
    public void onTokenRefresh() {
        AppMethodBeat.i(73198);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        L.d("FcmManager", "IdListenerService token=" + refreshedToken);
        // A null or empty token is skipped, so nothing is uploaded.
        if (!TextUtils.isEmpty(refreshedToken)) {
            PushTokenUploader uploader = new PushTokenUploader();
            // isZh on the application context selects 1, and any other result selects 0.
            int language = ThingCommonUtil.isZh(MicroContext.getApplication()) ? 1 : 0;//0-英,1-中
            uploader.upload(refreshedToken, language, null, "gcm");
        }
        AppMethodBeat.o(73198);
    }
}
