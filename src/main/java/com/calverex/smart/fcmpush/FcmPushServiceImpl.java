/*
 * Firebase Cloud Messaging side of the push service. fetchToken delivers the current FCM token to
 * a listener asynchronously, or null when Google services are unusable, the task fails or Firebase
 * throws. parsePushIntent turns an intent's "link" extra into a PushBean with optional tracking
 * info. dispatchPushBean hands a bean to the PushCenterService found by class name.
 * isPlayServicesAvailable exposes the Google availability status code.
 */
package com.calverex.smart.fcmpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.bean.PushMarketingTrackBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.fcmpush.utils.GoogleServiceUtils;
import com.calverex.smart.push.api.FcmPushService;
import com.calverex.smart.push.api.ITokenListener;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

@ThingService
public class FcmPushServiceImpl extends FcmPushService {

    /**
     * The "tracking" extra may be absent. The tracking bean is attached only when it reports
     * non-empty track info, so the push bean otherwise keeps whatever it had.
     */
    private void attachTrackingInfo(PushBean bean, @NonNull Intent message) {
        String trackValue = message.getStringExtra("tracking");
        PushMarketingTrackBean pushMarketingTrackBean = new PushMarketingTrackBean(trackValue);
        if (!pushMarketingTrackBean.isTrackInfoEmpty()) {
            bean.setPushMarketingTrackBean(pushMarketingTrackBean);
        }
    }

    @Override
    public void fetchToken(ITokenListener iTokenListener) {
        // Without Google services the listener gets null at once, and Firebase is never touched.
        if (!GoogleServiceUtils.isGoogleServiceAvailable(MicroContext.getApplication())) {
            if (null != iTokenListener) {
                iTokenListener.onToken(null);
            }
            return;
        }
        try {
            // The listener is invoked later, from the Task's completion callback, not before this
            // method returns.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            String token = null;
                            // A successful task with a null result also takes the else branch.
                            // There getException() is null, so the log reads "Unknown error" and
                            // the stat falls back to ERROR_CODE_110022's own message.
                            if (task.isSuccessful() && null != task.getResult()) {
                                token = task.getResult();
                                L.i("Push-FcmPushServiceImpl", "taskToken received");
                            } else {
                                Exception exception = task.getException();
                                String errorMessage = "Failed to get FCM token: " + (exception != null ? exception.getMessage() : "Unknown error");
                                L.e("Push-FcmPushServiceImpl", errorMessage);
                                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110022.getErrorCode(), (exception != null ? exception.toString() : PushErrorCodeEnum.ERROR_CODE_110022.getErrorMessage()), null);
                            }
                            // On any failure token is still null here, so the listener is told
                            // about failures as well as successes.
                            if (null != iTokenListener) {
                                iTokenListener.onToken(token);
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown synchronously by getInstance or getToken, such as Firebase
            // not being initialized. The caller still receives null.
            L.e("Push-FcmPushServiceImpl", "FirebaseApp initialization failed: " + e.getMessage());
            if (null != iTokenListener) {
                iTokenListener.onToken(null);
            }
        }
    }

    @Override
    public int isPlayServicesAvailable(Context context) {
        // Returns the Play services ConnectionResult code, which is ConnectionResult.SUCCESS when
        // usable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    @Override
    public void dispatchPushBean(PushBean bean) {
        // The service is looked up on every call. A missing service or a null bean makes this a
        // no-op.
        PushCenterService mPushCenterService = (PushCenterService) MicroServiceManager.getInstance().findServiceByName(PushCenterService.class.getName());
        if (mPushCenterService != null && null != bean) {
            mPushCenterService.parsePushBean(bean);
        }
    }

    @Override
    public PushBean parsePushIntent(Intent intent) {
        // Returns null for a null intent or an empty "link" extra. Parse exceptions are logged and
        // reported with the raw link under "message", and the method returns null.
        if (null == intent) return null;
        PushBean pushBean = null;
        String link = intent.getStringExtra("link");
        if (TextUtils.isEmpty(link)) return null;
        try {
            pushBean = PushUtil.parseMessage(link);
            attachTrackingInfo(pushBean, intent);
        } catch (Exception e) {
            L.e("Push-FcmPushServiceImpl", e.getMessage());
            Map<String, String> values = new HashMap<>(1);
            values.put("message", link);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110002.getErrorCode(), e.getMessage(), values);
            return null;
        }
        return pushBean;
    }
}
