/*
 * Plugin that lets the container open native pages by URL and receive their results and alarm
 * updates. router checks a URL with canIUseRouter, which extracts the host through getHost and
 * looks for a business service or URL handler registered under it. It then launches the page for a
 * result under ROUTE_REQ_CODE and keeps the URL in currentUrl, which onActivityResult pairs with
 * the returned extras and posts as TUNIRouterManager.onRouterResult. The constructor registers on
 * the SDK event bus so that onEvent can forward alarm timer events as onDeviceAlarmUpdate, and
 * onContainerDestroy unregisters. The deprecated goDeviceAlarm and goDeviceDetail build Bundles
 * for fixed routes.
 */
package com.calverex.smart.plugin.tuniroutermanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniroutermanager.bean.AlarmBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.DeviceDetailBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouteUsageResult;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterEvent;
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterResultResponse;
import com.calverex.smart.plugin.tuniroutermanager.bean.TimeConfig;
import com.calverex.smart.plugin.tuniroutermanager.util.DeviceDetailUtil;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.event.AlarmTimerEvent;
import com.calverex.stencil.event.type.AlarmTimerEventModel;

/**
 * Implements AlarmTimerEvent so the SDK event bus can deliver AlarmTimerEventModel instances to
 * onEvent.
 */
public class TUNIRouterManager extends ThingBaseUniPlugin implements ITUNIRouterManagerSpec, AlarmTimerEvent {
    /**
     * Request code shared by executeForResult and onActivityResult; results carrying any other
     * request code are ignored here.
     */
    private static final int ROUTE_REQ_CODE = 10001;
    /**
     * Query parameter name that is read from the routed URL and passed on in the launch extras
     * under the same key.
     */
    private static final String ROUTE_EXTRA_SKIP_FINISH_ACTIVITY = "skipFinishActivity";
    /**
     * URL of the latest router call; because there is only one field, a second router call before
     * the first result arrives makes that result report the newer URL.
     */
    private String currentUrl;

    public TUNIRouterManager(TUNIContext mUniContext) {
        super(mUniContext);
        // This registration is undone in onContainerDestroy; until then the event bus can keep
        // calling onEvent.
        ThingBaseSdk.getEventBus().register(this);
    }

    /**
     * get host by url.
     *
     * @param url url string.
     * @return host string.
     */
    private String getHost(String url) {
        // Starts as the input, so a null or empty URL is returned unchanged, and so is a
        // schemeless URL containing neither '/' nor '?'.
        String host = url;
        if (!TextUtils.isEmpty(url)) {
            Uri u = Uri.parse(url);
            // Without a scheme the host is cut out by hand: '//home/list?x=1' collapses to
            // '/home/list?x=1', loses its leading slash, is cut at the first '/' to 'home', and
            // has no '?' left, giving 'home'.
            if (TextUtils.isEmpty(u.getScheme())) {
                if (url.contains("/")) {
                    String path = url.replaceAll("//", "/");
                    if (path.startsWith("/")) {
                        path = path.substring(1);
                    }
                    int index = path.indexOf("/");
                    // With no '/' left (index -1) the whole path is kept, and any query is trimmed
                    // in the next step, so 'home?x=1' yields 'home'.
                    if (index > 0) {
                        path = path.substring(0, path.indexOf("/"));
                    }
                    if (path.contains("?")) {
                        path = path.substring(0, path.indexOf("?"));
                    }
                    host = path;
                } else if (url.contains("?")) {
                    host = url.substring(0, url.indexOf("?"));
                }
            } else {
                host = u.getHost();
            }
        }
        return host;
    }

    /**
     * Reports whether the given url can be routed.
     */
    public void canIUseRouter(@NonNull RouterBean data, ITUNIChannelCallback<ThingPluginResult<RouteUsageResult>> success,
                              ITUNIChannelCallback<ThingPluginResult> fail) {
        // A missing bean or an empty url fails with LACK_OF_PARAM; otherwise the answer, true or
        // false, is always sent through success.
        if (data == null || TextUtils.isEmpty(data.url)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        RouteUsageResult res = new RouteUsageResult();
        res.result = canIUseRouter(data.url);
        TUNIResultUtil.sendSuccessData(success, res);

    }

    /**
     * Opens the alarm page of a device or group.
     */
    @Deprecated
    public void goDeviceAlarm(AlarmBean data, ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> fail) {
        Bundle b = new Bundle();
        // In the device case deviceId is stored under both extra_gwid and extra_devid; in the
        // group case neither key is set.
        if (TextUtils.isEmpty(data.groupId)) {
            /**
             * group id is empty, so is a device.
             */
            b.putString("extra_gwid", data.deviceId);
            b.putString("extra_devid", data.deviceId);
        } else {
            long groupId = Long.parseLong(data.groupId == null ? "-1" : data.groupId);
            BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        }
        // The dp payload is turned into a JSON string with fastjson before it goes into the
        // Bundle.
        b.putString("extra_dp", JSON.toJSONString(data.data));
        // An empty category opens the 'alarm' route with only the id and dp extras; a non-empty
        // category opens 'newAlarm' with the filter flag, task name, repeat mode and optional
        // title colour.
        if (TextUtils.isEmpty(data.category)) {
            //use the default category.
            UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "alarm", b));
        } else {
            b.putBoolean("enableFilter", data.enableFilter);
            b.putString("extra_task_name", data.category);
            // A null repeat becomes mode 0.
            b.putInt("extra_repeat_mode", data.repeat == null ? 0 : data.repeat);
            TimeConfig timerConfig = data.timerConfig;
            if (timerConfig != null) {
                // '#FF8800' parses to an ARGB int, but an unparseable string makes
                // Color.parseColor throw before the page opens and before success is sent.
                b.putInt("extra_title_background_color", Color.parseColor(timerConfig.background));
            }

            UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "newAlarm", b));
        }
        // Success means the route was executed, not that the alarm page finished; fail is never
        // used in this method.
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Opens the detail (panel more) page of a device or group.
     */
    @Deprecated
    public void goDeviceDetail(DeviceDetailBean data, ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        Bundle b = new Bundle();
        b.putString("action", "gotoPanelMore");
        Bundle extras = this.getUniContext().getExtras();
        int moreType = 0;
        String moreName = "";
        // Whether groupId is empty decides between device and group; the cached bean supplies the
        // display name, and DeviceDetailUtil derives the more type from that bean and the
        // container extras.
        if (TextUtils.isEmpty(data.groupId)) {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(data.deviceId);
            // A device missing from the core cache ends the method without calling success or
            // fail, so the caller gets no reply; the group branch does the same.
            if (deviceBean == null) {
                return;
            }
            moreName = deviceBean.getName();
            b.putString("extra_panel_dev_id", data.deviceId);
            moreType = DeviceDetailUtil.getDeviceMode(extras, deviceBean);
        } else {
            // A non-numeric groupId makes Long.parseLong throw NumberFormatException before any
            // lookup.
            long groupId = Long.parseLong(data.groupId == null ? "-1" : data.groupId);
            GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
            if (groupBean == null) {
                return;
            }
            moreName = groupBean.getName();
            b.putLong("extra_panel_group_id", groupId);
            moreType = DeviceDetailUtil.getGroupMode(extras, groupBean);
        }

        b.putInt("extra_panel_more_type", moreType);
        b.putString("extra_panel_name", moreName);

        UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "panelAction", b));
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Routes to the given url and waits for its result.
     */
    public void router(RouterBean data, ITUNIChannelCallback<ThingPluginResult> success,
                       ITUNIChannelCallback<ThingPluginResult> fail) {
        if (data == null || TextUtils.isEmpty(data.url)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        String url = data.url;
        // currentUrl is set before the routability check, so even a rejected URL replaces the one
        // onActivityResult will report.
        this.currentUrl = url;
        if (canIUseRouter(url)) {
            Uri uri = Uri.parse(url);
            //If url not a complete link, splice the scheme to the header
            if (!UrlRouter.isSchemeSupported(uri.getScheme())) {
                url = String.format("%s://%s", UrlRouter.getScheme(), url);
            }
            // The parameter is read from the URL as first parsed, before any scheme is prepended,
            // and is forwarded only when non-empty; otherwise the extras stay null.
            String skip = uri.getQueryParameter(ROUTE_EXTRA_SKIP_FINISH_ACTIVITY);
            Bundle extra = null;
            if (!TextUtils.isEmpty(skip)) {
                extra = new Bundle();
                extra.putString(ROUTE_EXTRA_SKIP_FINISH_ACTIVITY, skip);
            }
            UrlRouter.executeForResult(getUniContext().getActivity(), url, extra, ROUTE_REQ_CODE);
            // Success means only that the page was launched; its own result arrives later through
            // onActivityResult and onRouterResult.
            TUNIResultUtil.sendSuccess(success);
        } else {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.BASEKIT_ROUTE_CAN_NOT_USED);
        }

    }

    /**
     * can i use the router url.
     *
     * @param url router url.
     * @return true if can, else cannot.
     */
    private boolean canIUseRouter(String url) {
        // Routable when either a business service or a URL handle service is registered for the
        // extracted host; for example, 'home/list' is checked under 'home'.
        String host = getHost(url);
        return ModuleAppManager.getInstance().getBusinessService(host) != null
                || UrlRouter.getUrlHandleService(host) != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for ROUTE_REQ_CODE are forwarded; cancelled pages and other
        // request codes post nothing.
        if (requestCode == ROUTE_REQ_CODE && resultCode == Activity.RESULT_OK) {
            RouterResultResponse response = new RouterResultResponse();
            response.url = this.currentUrl;
            // A null intent still posts a response with url set and data left unset.
            if (data != null) {
                response.data = DeviceDetailUtil.bundleToJson(data.getExtras());
            }
            onRouterResult(response);
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // This balances the register call in the constructor, so onEvent stops being delivered to
        // this plugin once the container is gone.
        ThingBaseSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AlarmTimerEventModel alarmTimerEventModel) {
        // Wraps the alarm model's data unchanged under the event name onDeviceAlarmUpdate and
        // posts it through onRouterEvent.
        RouterEvent event = new RouterEvent();
        event.bizEventName = "onDeviceAlarmUpdate";
        event.bizEventData = alarmTimerEventModel.getData();
        onRouterEvent(event);
    }

    /**
     * Posts the result of a routed page to the container.
     *
     * @param res
     */
    public void onRouterResult(RouterResultResponse res) {
        // When getUniContext() returns null the result is dropped without any error.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIRouterManager.onRouterResult", res);
        }
    }

    /**
     * Posts a router event to the container.
     *
     * @param event
     */
    public void onRouterEvent(RouterEvent event) {
        // Uses the topic TUNIRouterManager.onRouterEvent; as with results, the event is dropped
        // when there is no context.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIRouterManager.onRouterEvent", event);
        }
    }
}
