/*
 * Drives home-screen startup from lifecycle callbacks and is the Handler.Callback for its own
 * SafeHandler. g creates a main-looper handler, starts the home-create pipeline scenario, queues
 * idle-time initialisation and stops the pipeline. The idle task runs StartupInitializer, posts a
 * delayed icon-font message and clears login state, and handleMessage loads the font when that
 * message arrives. B routes a device or group id from the launching intent to the panel caller
 * service. e tears down the handler and the icon-font and panel services, and f fires a mesh-scan
 * route. handler exists only after g, so e and the idle task rely on g running first.
 */
package com.tuya.smart.hometab.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StartupInitializer;

public class HomeAppLifecycleObserver implements DefaultLifecycleObserver, Handler.Callback {
    /**
     * Assigned only in routeIntent, so e releases it only if routing ran while the service was
     * available.
     */
    public AbsPanelCallerService panelCallerService;
    /**
     * Created in g and null before then.
     */
    public SafeHandler handler;

    /**
     * 使用 {@link SafeHandler} 发送 {@link MSG_INIT_TUYA_ICON_FONT} 消息，过程将 icon 字体的加载提前处理。
     */
    private final static int MSG_INIT_TUYA_ICON_FONT = 9879;
    /**
     * 10 * 1000 = 10000 ms, so the font loads ten seconds after the idle initialisation runs.
     */
    private final static int MSG_INIT_TUYA_ICON_FONT_DELAY = 10 * 1000;

    /**
     * Returning false removes this idle handler after one run. It posts through handler, so g must
     * already have created it.
     */
    private boolean runDelayedInit(Context context){
        StartupInitializer.init(context);
        handler.sendEmptyMessageDelayed(MSG_INIT_TUYA_ICON_FONT, MSG_INIT_TUYA_ICON_FONT_DELAY);

        AbsLoginEventService absLoginEventService = (AbsLoginEventService)
                MicroContext.findService(AbsLoginEventService.class.getName());
        if (null != absLoginEventService) {
            absLoginEventService.clearLoginState();
        }
        return false;
    }

    // Opens a device or group panel requested by the launching intent.
    @Override
    public void B(LifecycleOwner owner) {
        Activity activity = null;
        if (owner instanceof Activity) {
            activity = (Activity) owner;
        } else if (owner instanceof Fragment) {
            activity = ((Fragment) owner).getActivity();
        }
        // An owner that is neither an Activity nor a hosted Fragment gives null, and no routing
        // happens.
        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null)
            return;
        routeIntent(activity, intent);
    }

    /**
     * Looks up and keeps the panel caller service before routing. devId wins over groupId when
     * both extras are present. Each id extra is removed after reading, so a later call with the
     * same intent does not open the panel again.
     */
    public final void routeIntent(Activity activity, Intent intent) {
        panelCallerService = MicroServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            return;
        }

        if (intent.hasExtra("devId")) {
            String devId;
            Bundle bundle;
            try {
                devId = intent.getStringExtra("devId");
                // The extras bundle is taken before devId is removed. Any failure is logged and
                // returns before the panel opens.
                bundle = intent.getExtras();
                intent.removeExtra("devId");
                panelCallerService.goPanelWithCheckAndTip(activity, devId, bundle);
            } catch (Throwable e) {
                LogUtil.error("HomePresenter", "get device id", e);
                return;
            }
        } else if (intent.hasExtra("groupId")) {
            long groupId;
            try {
                // A string such as "42" gives 42L. A null or non-numeric value like "12a" throws,
                // the exception is caught below, and the extra stays on the intent.
                groupId = Long.parseLong(intent.getStringExtra("groupId"));
                intent.removeExtra("groupId");
            } catch (Throwable e) {
                LogUtil.error("HomePresenter", "get group id", e);
                return;
            }
            AbsFamilyService familyService = MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
            // Without the family service the id is 0, and isHomeOwner is then false.
            long currentFamilyId = familyService != null ? familyService.getCurrentFamilyId() : 0;
            // True only when a current family exists, its home bean is found and that bean reports
            // admin rights.
            boolean isHomeOwner = currentFamilyId != 0 && ThingHomeSdk.getDataInstance().getHomeBean(currentFamilyId) != null && ThingHomeSdk.getDataInstance().getHomeBean(currentFamilyId).isAdmin();
            panelCallerService.goPanelWithCheckAndTip(activity, groupId, isHomeOwner);
        }
    }

    /**
     * Queues on the calling thread's message queue and keeps the context until the task runs.
     */
    public final void scheduleInit(Context context){
        Looper.myQueue().addIdleHandler(()->runDelayedInit(context));
    }

    @Override
    public void C(LifecycleOwner owner) {
    }

    @Override
    public void b(LifecycleOwner owner) {
    }

    // Releases the handler and the services used by this observer.
    @Override
    public void e(LifecycleOwner owner) {
        // Removing the pending font message stops handleMessage from loading the font after
        // teardown.
        handler.destroy();
        handler.removeMessages(MSG_INIT_TUYA_ICON_FONT);

        AbsIconFontService tuyaIconFontService = MicroServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        if (null != tuyaIconFontService) {
            tuyaIconFontService.onDestroy();
        }

        if (panelCallerService != null) {
            panelCallerService.onDestroy();
        }
    }

    // Triggers a mesh scan route.
    @Override
    public void f(LifecycleOwner owner) {
        Context context = null;
        // Falls back to the application context when the owner is neither an Activity nor a
        // Fragment. A Fragment without a host still gives null.
        if (owner instanceof Activity)
            context = (Activity) owner;
        else if (owner instanceof Fragment)
            context = ((Fragment) owner).getActivity();
        else
            context = MicroContext.getApplication().getApplicationContext();

        // Routes to the "meshAction" target with action=meshScan.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "meshAction").putString("action", "meshScan"));
    }

    // Creates the handler and schedules the idle-time initialisation inside the home-create pipeline.
    @Override
    public void g(LifecycleOwner owner) {
        // Starts from the application context and is replaced by the Activity or the Fragment's
        // host. A hostless Fragment passes null on to the idle task.
        Context context = MicroContext.getApplication();
        if(owner instanceof Activity) {
            context = (Activity) owner;
        } else if(owner instanceof Fragment) {
            context =  ((Fragment)owner).getActivity();
        }
        // Bound to the main looper with this class as callback, so handleMessage runs on the main
        // thread.
        handler = new SafeHandler(Looper.getMainLooper(), this);
        // The idle task is only queued between start and stop. It runs later, after stopPipeLine
        // has returned.
        PipeLineManager.startScenario("com.tuya.smart.hometab.api.HomeCreatePipelineScenarioType");
        scheduleInit(context);
        PipeLineManager.stopPipeLine();
    }

    /**
     * 必须实现的回调
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for other codes lets the Handler process those messages itself.
        if (msg.what != MSG_INIT_TUYA_ICON_FONT) {
            return false;
        }

        AbsIconFontService tuyaIconFontService = MicroServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        if (null != tuyaIconFontService) {
            // Loads the font with the application context rather than an activity.
            tuyaIconFontService.initFont(MicroContext.getApplication());
        }
        return true;
    }
}
