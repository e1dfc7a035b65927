/*
 * Shows a parsed push to the user. parseMessage looks up the IPushSpec registered for the bean's
 * message type in PCenterRegister. It then posts dispatch to the main looper, with the context and
 * display type that spec supplies. dispatch has the spec turn the bean into a CommonMeta and,
 * according to the display type, does one of the following: shows a pop window or a full-screen
 * PopDialogActivity over the top activity, posts a system notification, or starts an action or
 * browser screen.
 */
package com.tuya.smart.pushcenter.parser;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.LogoutHelper;

public class Parse {
    private static final String TAG = "Push-Parse";

    /**
     * Holder class: the JVM creates the single Parse the first time getInstance touches it, with
     * no explicit locking.
     */
    public static class SingletonHolder {
        private static final Parse mParse = new Parse();

        private SingletonHolder() {
        }
    }

    public static Parse getInstance() {
        return SingletonHolder.mParse;
    }

    /**
     * Objects other than PushCenterBean are ignored. The spec is looked up on the calling thread;
     * if none is registered, the posted task fails inside its try and the message is only logged.
     */
    public void parseMessage(final Object obj) {
        L.i(TAG, "parseMessage");

        if (obj instanceof PushCenterBean) {
            PushCenterBean pushCenterBean = (PushCenterBean) obj;
            final String type = pushCenterBean.getMessageType();
            final IPushSpec pushSpec = PCenterRegister.getInstance().getRegister(type);

            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The context and display type are whatever the spec's setContext() and
                        // setDisplayType() return.
                        dispatch(pushSpec.setContext(), pushSpec.setDisplayType(), (PushCenterBean) obj);
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    public static void dispatch(Context context, int displayType, PushCenterBean pushCenterBean) {
        L.i(TAG, "dispatch:" + displayType);
        String meesageType = pushCenterBean.getMessageType();
        // The spec is looked up again here, so dispatch can also be called directly. It throws
        // when no spec is registered for the type.
        IPushSpec iPushSpec = PCenterRegister.getInstance().getRegister(meesageType);
        final CommonMeta commonMeta = iPushSpec.parser(pushCenterBean, iPushSpec);
        if (commonMeta == null) {
            L.e(TAG, "commonMeta == null ,parse by registered");
            return;
        }

        // Values outside DisplayType's 1 to 5 fall through the switch and show nothing.
        switch (displayType) {
            case DisplayType.TYPE_NOTIFICATION:
                int action;
                if (LogoutHelper.getTopActivity() != null) {
                    action = -1;//OnApp
                } else {
                    action = 0;//backend
                }
                //弹出通知栏 inPush 造一个weburl去显示
                String notificationInfo = "show notification: " + (action == -1 ? "onApp" : "backend");
                // With a foreground activity the push is shown inside the app; otherwise it
                // becomes a system notification.
                if (LogoutHelper.getTopActivity() != null) {
                    //弹出窗口
                    View view = LayoutInflater.from(LogoutHelper.getTopActivity()).inflate(R.layout.pushcenter_pop_top, null);
                    //当前Activity上显示popwindow
                    String foregroundInfo = "foreActivity=" + LogoutHelper.getTopActivity().getLocalClassName();
                    // On these screens the pop window is replaced by a full-screen
                    // PopDialogActivity. Matching is by substring of the local class name, so
                    // "scene.MatrixSceneExecuteActivity" matches the first entry.
                    List<String> list = new ArrayList<>();
                    list.add("MatrixSceneExecuteActivity");
                    list.add("SceneZigbeeValidateActivity");
                    list.add("DeviceGatewayChooseActivity");
                    list.add("UserTipsActivity");
                    list.add("ChatActivity");
                    //界面黑名单列表
                    boolean ifExecute = false;
                    // The loop keeps going after a hit; any single match sets ifExecute.
                    for (int i = 0; i < list.size(); i++) {
                        if (LogoutHelper.getTopActivity().getLocalClassName().contains(list.get(i))) {
                            ifExecute = true;
                        }
                    }
                    //在当前界面不在白名单内,全屏提示
                    if (ifExecute) {
                        // Title, content and media travel in a Bundle stored under "bundle".
                        // NEW_TASK is set, and ActivityUtils starts the dialog from the top
                        // activity.
                        Intent intent = new Intent(LogoutHelper.getTopActivity(), PopDialogActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", commonMeta.getTitle());
                        mBundle.putString("content", commonMeta.getContent());
                        mBundle.putSerializable("media", commonMeta.getPlayMedia());
                        intent.putExtra("bundle", mBundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityUtils.startActivity(LogoutHelper.getTopActivity(), intent, -1, false);
                    } else {
                        // A new window is built over the top activity for every push. If show
                        // throws, the error is logged and nothing else is shown.
                        PCenterPopWindow pCenterPopWindow = new PCenterPopWindow(view, LogoutHelper.getTopActivity(), commonMeta);
                        if (pCenterPopWindow.isShowing()) {
                            //弹窗已显示
                        } else {
                            //弹窗没显示
                            try {
                                pCenterPopWindow.show();
                            } catch (Exception e) {
                                L.e(TAG, e.getMessage());
                            }
                        }
                    }
                } else {
                    // For doorbell types the spec's onReceive is asked first, and a system
                    // notification follows only when it returns false.
                    if (TextUtils.equals(meesageType, "ac_doorbell") ||
                            TextUtils.equals(meesageType, "doorbell")) {
                        if (!iPushSpec.onReceive(pushCenterBean)) {
                            //弹出通知
                            showNotify(context, commonMeta);
                        }
                    } else {
                        //弹出通知
                        showNotify(context, commonMeta);
                    }
                }

                break;
            case DisplayType.TYPE_INAPP:
                //弹出步窗口 inPush
                //当前Activity上显示popwindow
                View view = LayoutInflater.from(LogoutHelper.getTopActivity()).inflate(R.layout.pushcenter_pop_top, null);
                PCenterPopWindow pCenterPopWindow = new PCenterPopWindow(view, LogoutHelper.getTopActivity(), commonMeta);
                if (pCenterPopWindow.isShowing()) {
                    //弹窗已显示
                } else {
                    //弹窗没显示
                    try {
                        pCenterPopWindow.show();
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                    }
                }
                break;
            case DisplayType.TYPE_ACTION:
                //仅限点击跳转
                new ActionNotification().gotoActionActivity(context, commonMeta);
                break;
            case DisplayType.TYPE_BROSWER:
                //浏览器跳转
                new BrowserNotification().gotoBrowserActivity(context, commonMeta);
                break;
            case DisplayType.TYPE_NOTIFICATION_ONLY:
                // Always posts a system notification, whether or not an activity is in the
                // foreground.
                showNotify(context, commonMeta);
                break;
        }
    }

    private static void showNotify(Context context, CommonMeta commonMeta) {
        // A new random id from 0 to 9999 is drawn for every notification.
        int notificationId = new Random().nextInt(10000);
        NotificationHelper helper = new NotificationHelper(context);
        helper.notify(notificationId, commonMeta);
    }

}
