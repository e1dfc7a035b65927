/*
 * Receives Xiaomi push SDK callbacks and turns some of them into app actions. When a notification
 * is clicked, its "mi_link" extra is parsed with PushUtil and passed to PushCenterService. When a
 * "register" command succeeds, the registration id goes to the home SDK's push instance under the
 * "mi" channel. The other callbacks record the message content, topic, alias, account, accept-time
 * window or registration id in instance fields. Each callback first logs the message it received.
 */
package com.tuya.smart.push.mipush.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import com.calverex.smart.api.service.MicroServiceManager;

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG;
    /**
     * Holds the id from the latest successful "register" result; both onCommandResult and
     * onReceiveRegisterResult set it.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    /**
     * mStartTime and mEndTime come from the first and second arguments of a successful
     * "accept-time" command.
     */
    private String mStartTime;
    private String mEndTime;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;

    static {
        AppMethodBeat.i(11001);
        TAG = MiPushReceiver.class.getSimpleName();
        AppMethodBeat.o(11001);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        AppMethodBeat.i(10994);
        L.i(TAG, "onReceivePassThroughMessage: " + message.toString());
        mMessage = message.getContent();
        // Only the first non-empty value among topic, alias and user account is stored. A message
        // with both a topic and an alias updates mTopic and leaves mAlias as it was.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        AppMethodBeat.o(10994);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        AppMethodBeat.i(10995);
        L.i(TAG, "onNotificationMessageClicked: " + message.toString());
        // A missing "mi_link" entry gives null, which TextUtils.isEmpty treats as empty, so
        // nothing is forwarded.
        String miMsg = message.getExtra().get("mi_link");
        if (!TextUtils.isEmpty(miMsg)) {
            PushBean tuyapush = PushUtil.parseMessage(miMsg);
            if (tuyapush != null) {
                // The push center is looked up only after a bean has been parsed. If the service
                // is unavailable the click is dropped, but the content and routing fields below
                // are still recorded.
                final PushCenterService mCacheCenterService = (PushCenterService) MicroServiceManager.getInstance().getService(PushCenterService.class.getName());
                if (null != mCacheCenterService)
                    mCacheCenterService.parsePushBean(tuyapush);
            }
        }
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        AppMethodBeat.o(10995);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        AppMethodBeat.i(10996);
        L.i(TAG, "onNotificationMessageArrived: " + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        AppMethodBeat.o(10996);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        AppMethodBeat.i(10997);
        L.i(TAG, "onCommandResult: " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The arguments are read defensively: with a null list both are null, and with ["abc"]
        // cmdArg1 is "abc" and cmdArg2 is null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 means success. A failed command leaves every field unchanged.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                L.i(TAG, "mi push regid: " + mRegId);
                if (!TextUtils.isEmpty(mRegId)) {
                    // In this class only this path passes the id on: registerDevice receives it
                    // with the channel "mi", and the callback just logs the outcome.
                    ThingHomeSdk.getPushInstance().registerDevice(mRegId, "mi", new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            AppMethodBeat.i(10992);
                            L.e(TAG, "register device error: " + code + "  " + error);
                            AppMethodBeat.o(10992);
                        }

                        @Override
                        public void onSuccess() {
                            AppMethodBeat.i(10993);
                            L.d(TAG, "register device success");
                            AppMethodBeat.o(10993);
                        }
                    });
                } else {
                    L.e(TAG, "mRegId is empty!");
                }
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                // Both set-alias and unset-alias store the command's first argument as the alias.
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
        AppMethodBeat.o(10997);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        AppMethodBeat.i(10998);
        L.i(TAG, "onReceiveRegisterResult: " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Unlike onCommandResult, a successful register result here only stores the id and does
        // not call registerDevice.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        }
        AppMethodBeat.o(10998);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        AppMethodBeat.i(10999);
        // The superclass handling runs first. The missing permissions are then logged as an error,
        // joined with spaces by arrayToString.
        super.onRequirePermissions(context, permissions);
        L.e(TAG, "onRequirePermissions is called. need permission" + arrayToString(permissions));
        AppMethodBeat.o(10999);
    }

    public String arrayToString(String[] permissions) {
        AppMethodBeat.i(11000);
        // The builder starts with a space and a space follows every entry, so ["a","b"] gives " a
        // b " and an empty array gives " ".
        StringBuilder builder = new StringBuilder(" ");
        for (String str: permissions) {
            builder.append(str);
            builder.append(" ");
        }
        String ret = builder.toString();
        AppMethodBeat.o(11000);
        return ret;
    }
}
