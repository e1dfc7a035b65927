/*
 * Turns an incoming push message into something the user sees. parseMessage accepts any object,
 * ignores anything that is not a PushCenterBean, looks up the IPushSpec registered for the bean's
 * message type and posts dispatch to the main thread. dispatch looks the spec up again and asks it
 * to parse the bean into a CommonMeta. It then picks the output by display type: 1 is an in-app
 * pop window, a dialog activity or a system notification, depending on the foreground activity; 2
 * is the pop window; 3 is an action page; 4 is a browser page; 5 is a system notification. Any
 * other display type does nothing.
 */
package com.calverex.smart.pushcenter.parser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.register.PCenterRegister;
import com.tuya.smart.pushcenter.spec.IPushSpec;
import com.tuya.smart.pushcenter.view.ActionNotification;
import com.tuya.smart.pushcenter.view.BrowserNotification;
import com.tuya.smart.pushcenter.view.NotificationHelper;
import com.tuya.smart.pushcenter.view.PCenterPopWindow;
import com.tuya.smart.pushcenter.view.PopDialogActivity;
import com.calverex.stencil.app.Constant;
import com.calverex.stencil.utils.ActivityUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/** Message parser */
public class Parse {
    private static final String TAG = "Push-Parse";

    /**
     * Returns the single shared instance. The holder class is initialised only on the first call,
     * so the JVM creates mParse lazily and exactly once.
     */
    public static Parse getInstance() {
        return SingletonHolder.mParse;
    }

    private static class SingletonHolder {
        private static final Parse mParse = new Parse();
    }

    /**
     * The spec registered for the message type both parses the bean and is passed to its own
     * parser method as the second argument; the resulting CommonMeta feeds every display branch
     * below.
     */
    public static void dispatch(Context context, int displayType, PushCenterBean pushCenterBean) {
        L.i(TAG, "dispatch:" + displayType);

        String messageType = pushCenterBean.getMessageType();
        IPushSpec register = PCenterRegister.getInstance().getRegister(messageType);

        // Unified message
        CommonMeta commonMeta = register.parser(pushCenterBean, register);

        // A spec that cannot parse the bean stops the dispatch here, so no window, page or
        // notification appears.
        if (commonMeta == null) {
            L.e(TAG, "commonMeta == null ,parse by registered");
            return;
        }
        switch (displayType) {
            // Notification
            case 1:
                String des ;
                // Constant.getCurrentActivity() being non-null is taken as the app being in the foreground. Here it
                // only picks the wording of a string that is never logged.
                if(Constant.getCurrentActivity()!=null){
                    des ="onApp";
                }else{
                    des ="backend";
                }
                String showNotification = "show notification: " + des;
                if(Constant.getCurrentActivity()!=null) {
                    View contentView = LayoutInflater.from(Constant.getCurrentActivity()).inflate(R.layout.pushcenter_pop_top, null);
                    final  String foreActivity = "foreActivity=" + Constant.getCurrentActivity().getLocalClassName();
                    boolean closePop = false;
                    List<String> needHideActivityNameList = new ArrayList<>();
                    // On these activities a dialog is shown instead of the pop window
                    needHideActivityNameList.add("MatrixSceneExecuteActivity");
                    needHideActivityNameList.add("SceneZigbeeValidateActivity");
                    needHideActivityNameList.add("DeviceGatewayChooseActivity");
                    needHideActivityNameList.add("UserTipsActivity");
                    needHideActivityNameList.add("ChatActivity");

                    // The match is by substring, and the loop only ever sets the flag, never
                    // clears it. For example, a local class name of "im.ChatActivity" contains
                    // "ChatActivity", so closePop becomes true and the dialog path is taken.
                    for (int i = 0; i < needHideActivityNameList.size(); i++) {
                        if (Constant.getCurrentActivity().getLocalClassName().contains(needHideActivityNameList.get(i))) {
                            closePop = true;
                        }
                    }

                    if (closePop) {
                        // The dialog activity gets title, content and media inside one Bundle
                        // under the "bundle" key. FLAG_ACTIVITY_NEW_TASK is set on the intent.
                        Intent intent = new Intent(Constant.getCurrentActivity(), PopDialogActivity.class);
                        Bundle b = new Bundle();
                        b.putString("title", commonMeta.getTitle());
                        b.putString("content", commonMeta.getContent());
                        b.putSerializable("media", commonMeta.getPlayMedia());
                        intent.putExtra("bundle", b);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityUtils.startActivity(Constant.getCurrentActivity(), intent, -1, false);
                    } else {
                        PCenterPopWindow centerPopWindow = new PCenterPopWindow(contentView, Constant.getCurrentActivity(), commonMeta);
                        if (!centerPopWindow.isShowing()) {
                            // A failure in show() is only logged, so one bad pop window does not
                            // throw out of dispatch.
                            try {
                                centerPopWindow.show();
                            } catch (Exception e) {
                                L.e(TAG, e.getMessage());
                            }
                        }
                    }
                }else{// app in background
                    // In the background, a doorbell message ("ac_doorbell" or "doorbell") is first
                    // offered to the spec's onReceive. A system notification is posted only when
                    // that returns false; every other type is notified directly.
                    if(TextUtils.equals(messageType, "ac_doorbell") ||
                            TextUtils.equals(messageType, "doorbell")){
                        boolean isOk =  register.onReceive(pushCenterBean);
                        if(!isOk){

                            showNotify(context,commonMeta);
                        }
                    }else{

                        showNotify(context,commonMeta);
                    }

                }
                break;
            // Small floating window layer at the top
            case 2:

                // This case does not check Constant.getCurrentActivity() the way case 1 does, so it needs a
                // foreground activity.
                View contentView = LayoutInflater.from(Constant.getCurrentActivity()).inflate(R.layout.pushcenter_pop_top, null);
                PCenterPopWindow centerPopWindow = new PCenterPopWindow(contentView, Constant.getCurrentActivity(), commonMeta);
                if (!centerPopWindow.isShowing()) {
                    try {
                        centerPopWindow.show();
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                    }
                }
                break;
            // Jump to other pages
            case 3:
                // A new helper object is created for each message; it takes the context and the
                // parsed meta.
                new ActionNotification().gotoActionActivity(context, commonMeta);
                break;
            // Open the browser page
            case 4:
                new BrowserNotification().gotoBrowserActivity(context, commonMeta);
                break;
            // System notification
            case 5:

                showNotify(context,commonMeta);
                break;

            default:
        }
    }

    /**
     * Posts a system notification with an id from SecureRandom.nextInt(10000), which lies in 0 to
     * 9999. Two messages can draw the same id.
     */
    private static void showNotify(Context context, CommonMeta commonMeta){
        //Get a random ID and send a notification based on it
        SecureRandom random = new SecureRandom();
        int notificationId = random.nextInt(10000);
        NotificationHelper mHelper = new NotificationHelper(context);
        mHelper.notify(notificationId, commonMeta);
    }


    public void parseMessage(Object object) {
        L.i(TAG, "parseMessage");
        // Objects of any other type are dropped without a log entry.
        if (object instanceof PushCenterBean) {
            PushCenterBean pushCenterBean = (PushCenterBean) object;
            String messageType = pushCenterBean.getMessageType();
            IPushSpec pushSpec = PCenterRegister.getInstance().getRegister(messageType);
            // Post to the main thread to dispatch
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The return values of pushSpec.setContext() and pushSpec.setDisplayType()
                        // supply the context and display type. Any exception thrown inside
                        // dispatch is caught and logged here.
                        dispatch(pushSpec.setContext(), pushSpec.setDisplayType(), pushCenterBean);
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                    }
                }
            });
        }
    }
}
