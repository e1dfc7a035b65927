/*
 * Router provider that turns action names into push and analytics calls. Login binding,
 * unregistering and push set-up go to the PushManager singleton. App and page lifecycle, custom
 * events and error reports go to this provider's own PushActionBusiness instance. Parameters are
 * read by name and cast to the expected type, so a missing or mistyped parameter surfaces as an
 * exception in the matching case. invokeEvent adds a log line only for logout, then hands every
 * event to the superclass.
 */
package com.tuya.smart.push.pushmanager;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.router.Provider;

import java.util.Map;

import unnamed.PushActionBusiness;
import unnamed.PushManager;
import unnamed.RouterActionParams;
import unnamed.RouterEventParams;

public class PushProvider extends Provider {
    private static final String TAG = "PushProvider";
    /**
     * One instance per provider, created with it and used by every action except the three
     * PushManager ones.
     */
    private PushActionBusiness pushActionBusiness = new PushActionBusiness();

    @Override
    public String getKey() {
        return "PushProvider";
    }

    @Override
    public void invokeAction(RouterActionParams actionParams) {
        L.d(TAG, actionParams.getAction());
        switch (actionParams.getAction()) {
            case "afterLoginBind":
                PushManager.getInstance().bindAfterLogin();
                break;
            case "unRegister":
                PushManager.getInstance().unRegister();
                break;
            case "initPush":
                PushManager.getInstance().initPush();
                break;
            case "initUmeng":
                pushActionBusiness.initUmeng();
                break;
            case "onAppStart":
                pushActionBusiness.onAppStart(actionParams.getContext());
                break;
            case "resume":
                // Unlike the other lifecycle actions, resume takes its context from the "context"
                // parameter rather than from getContext().
                Context context = (Context) actionParams.getParam("context");
                pushActionBusiness.onResume(context);
                break;
            case "onPageStart":
                String pageName = (String) actionParams.getParam("pageName");
                pushActionBusiness.onPageStart(pageName);
                break;
            case "onPause":
                pushActionBusiness.onPause(actionParams.getContext());
                break;

            case "onPageEnd":
                pushActionBusiness.onPageEnd((String) actionParams.getParam("pageName"));
                break;
            case "exit":
                pushActionBusiness.onExit(actionParams.getContext());
                break;
            case "event_context":
                pushActionBusiness.onEventContext(actionParams.getContext(), (String) actionParams.getParam("event"));
                break;
            case "event_context_param":
                pushActionBusiness.onEventContextParam(actionParams.getContext(), (String) actionParams.getParam("event"), (Map<String, String>) actionParams.getParam("param"));
                break;
            case "event_context_param_value":
                // The "value" parameter is unboxed to int, so it must be an Integer; null or any
                // other type throws here.
                pushActionBusiness.onEventContextParamValue(actionParams.getContext(), (String) actionParams.getParam("event"), (Map<String, String>) actionParams.getParam("param"), (int) actionParams.getParam("value"));
                break;
            case "error_throwable":
                // The same throwable is logged first and then reported; error_string below
                // reverses the order, reporting before logging.
                pushActionBusiness.logThrowable(actionParams.getContext(), (Throwable) actionParams.getParam("throwable"));
                pushActionBusiness.reportThrowable(actionParams.getContext(), (Throwable) actionParams.getParam("throwable"));
                break;
            case "error_string":
                pushActionBusiness.reportErrorString(actionParams.getContext(), (String) actionParams.getParam("error"));
                pushActionBusiness.logErrorString(actionParams.getContext(), (String) actionParams.getParam("error"));
                break;
        }
    }

    @Override
    public void invokeEvent(RouterEventParams eventParams) {
        if (eventParams.getEventName().equals("event_logout")) {
            L.i(TAG, "StencilRouter.EVENT_LOGOUT:" + eventParams.getEventName());
        }
        super.invokeEvent(eventParams);
    }
}
