/*
 * Singleton that decides whether tracking events may be reported. The flag lives in memory and is
 * persisted in preferences as 1 or 0. It is filled from that stored value, or from a server config
 * request when the user is logged in. attachContext should run before fetchConfig, since the
 * network check uses the stored context.
 */
package com.calverex.smart.tracker;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.android.tracker.core.bean.TrackerConfigBean;
import com.calverex.android.tracker.core.link.LinkPointHelper;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

public final class AppInfoMonitor {
    private Context context = null;

    /**
     * Tri-state: null means not yet known, so callers must check for null before unboxing.
     */
    private Boolean reportEnabled = null;

    @SuppressLint("StaticFieldLeak")
    private volatile static AppInfoMonitor instance = null;

    private AppInfoMonitor() {

    }

    /**
     * Double-checked locking; because instance is volatile, another thread never sees a partly
     * built object.
     */
    public static AppInfoMonitor getInstance() {
        if (instance == null) {
            synchronized (AppInfoMonitor.class) {
                if (instance == null) {
                    instance = new AppInfoMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Writes to the same preference key that getReportEnabled reads, so the decision survives
     * restarts.
     */
    private void setReportEnabled(boolean isEnabled) {
        reportEnabled = isEnabled;
        PreferencesUtil.set("thing.m.hades.log.skye.config", isEnabled ? 1 : 0);
    }

    public void refreshConfig() { fetchConfig(); }

    public void attachContext(Context context) {
        this.context = context;
    }

    /**
     * Returns silently when offline, leaving reportEnabled unchanged. The request needs no
     * session, and its result arrives asynchronously, so reportEnabled is still unchanged when
     * this method returns.
     */
    synchronized void fetchConfig() {
        if (!NetworkUtil.networkAvailable(context)) {
            return;
        }

        ThingApiParams params = new ApiParams("thing.m.hades.log.skye.config", "1.0");
        params.setSessionRequire(false);

        final Business business = new Business();
        business.asyncRequest(params, TrackerConfigBean.class, new Business.ResultListener<TrackerConfigBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TrackerConfigBean configResponseBean, String s) {
                business.onDestroy();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TrackerConfigBean configResponseBean, String s) {
                // A null config leaves both the flag and the stored preference untouched.
                if (configResponseBean != null) {
                    LinkPointHelper.loadConfig(configResponseBean);
                    setReportEnabled(configResponseBean.isReport());
                    business.onDestroy();
                }
            }
        });
    }

    Boolean getReportEnabled() {
        if (reportEnabled == null) {
            // A stored value of -1 means nothing was saved; for example, a stored 1 gives true and
            // a stored 0 gives false.
            int status = PreferencesUtil.getInt("thing.m.hades.log.skye.config", -1);
            if (status != -1) {
                reportEnabled = status == 1;
            } else {
                IThingUserAggregationPlugin service = PluginManager.service(IThingUserAggregationPlugin.class);
                if (service != null && service.getUserCoreManager() != null && service.getUserCoreManager().isLogin()) {
                    fetchConfig();
                }
            }
        }
        return reportEnabled;
    }
}
