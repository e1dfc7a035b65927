/*
 * Handles vivo push callbacks: a new registration id is only logged, and a tapped notification
 * becomes an in-app navigation. On a tap, PushUtil parses the message's skip content into a
 * PushBean. getIntentByPushBean turns that bean into a router intent carrying a url and a params
 * Bundle, and the application context starts it. The intent is bound to the app's own package, so
 * only this app resolves the router action.
 */
package com.tuya.smart.push.vivo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.bean.PushBean;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.calverex.smart.api.MicroContext;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    public final static String TAG = PushMessageReceiverImpl.class.getSimpleName();

    /**
     * The app's router handles this action; DoorBellRegister builds the same value inline.
     */
    public static final String ACTION_ROUTER = "com.tuya.smart.action.router";

    /**
     * 获取push的regId
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        AppMethodBeat.i(5704);
        String logMessage = new StringBuilder()
                .append("onReceiveRegId")
                .append(" regId = ")
                .append(regId).toString();
        L.d(TAG, logMessage);
        AppMethodBeat.o(5704);
    }


    /**
     * Builds the router intent from a bean. The url is the URL-decoded link, for example "a%2Fb+c"
     * becomes "a/b c", or the message-centre route when the link is null or empty. Seven bean
     * fields go into the params Bundle as strings.
     */
    private static Intent getIntentByPushBean(PushBean pushBean) {
        AppMethodBeat.i(5705);
        String action = pushBean.getA();
        String c = pushBean.getC();
        String cc = pushBean.getCc();
        String devId = pushBean.getDevId();
        String link = pushBean.getLink();
        String msgId = pushBean.getMsgId();
        // String.valueOf turns a null "media" value into the text "null" rather than a null
        // reference.
        String media = String.valueOf(pushBean.getP().get("media"));
        media = "" + media;
        String ts = pushBean.getTs();
        String type = pushBean.getType();
        String url = "";
        if (!TextUtils.isEmpty(link)) {
            try {
                url = URLDecoder.decode(link, "UTF-8");
                L.d(TAG, "link is not empty ! " + url);
            } catch (UnsupportedEncodingException e) {
                // If decoding throws, url keeps its empty initial value.
                e.printStackTrace();
            }

        } else {
            L.i(TAG, "link is empty !");
            url = "syteNo://messageCenter";
        }
        Intent intent = new Intent(ACTION_ROUTER);
        intent.putExtra("url", url);
        Bundle mBundle = new Bundle();
        mBundle.putString("c", c);
        mBundle.putString("cc", cc);
        mBundle.putString("devId", devId);
        mBundle.putString("msgId", msgId);
        mBundle.putString("media", media);
        mBundle.putString("ts", ts);
        mBundle.putString("type", type);
        intent.putExtra("params", mBundle);
        intent.setPackage(MicroContext.getApplication().getPackageName());
        AppMethodBeat.o(5705);
        return intent;
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        AppMethodBeat.i(5703);
        L.d(TAG, "onNotificationMessageClicked:\n" + msg.toString());
        String skipContent = msg.getSkipContent();
        // Messages without skip content are ignored, and nothing is parsed or opened.
        if (!TextUtils.isEmpty(skipContent)) {
            PushBean pushBean = PushUtil.parseMessage(skipContent);
            Intent intent = getIntentByPushBean(pushBean);
            MicroContext.getApplication().startActivity(intent);
        }
        AppMethodBeat.o(5703);
    }

}
