/*
 * Reacts to a host's lifecycle callbacks to run app startup work and to open device or group
 * panels requested by the launching Intent. onCreate picks a context from the owner, builds a
 * main-looper SafeHandler and queues a one-shot idle task. That task initializes ThingAppConfig,
 * clears login state and posts a message that handleMessage receives ten seconds later to load the
 * icon font. onResume hands devId or groupId extras from the owner's Activity Intent to the panel
 * caller service, onStart opens a mesh scan route, and onDestroy releases the handler and the icon
 * font and panel caller services. onCreate must run before onDestroy, because onDestroy uses the
 * handler that onCreate creates.
 */
package com.calverex.smart.hometab.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.stencil.config.ThingAppConfig;

/**
 * 应用生命周期观察者，用于监控应用生命周期的变化。
 */
public class HomeAppLifecycleObserver implements DefaultLifecycleObserver, Handler.Callback {

    /**
     * Message code for the delayed icon font load; handleMessage ignores any other code, and
     * onDestroy removes pending messages that carry this one.
     */
    private static final int INIT_FOR_DELAY = 9879;

    /**
     * Looked up again on each resume that reaches openPanelFromIntent; onDestroy releases it only
     * if the last lookup found the service.
     */
    private AbsPanelCallerService panelCallerService;
    /**
     * Created in onCreate with this observer as its callback, so its messages arrive in
     * handleMessage.
     */
    private SafeHandler safeHandler;

    /**
     * 当应用创建时调用的回调方法，用于执行初始化操作。
     *
     * @param owner 应用生命周期拥有者对象。
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // 获取应用上下文
        ContextWrapper contextWrapper = MicroContext.getApplication();

        // 如果当前对象是 Activity，则获取其所附着的 Activity 上下文
        if (owner instanceof Activity) {
            contextWrapper = (Activity) owner;
        }
        // 如果当前对象是 Fragment，则获取其所附着的 Activity 上下文
        else if (owner instanceof Fragment) {
            // getActivity returns null for a detached Fragment, so the context handed to the idle
            // task can be null on this path.
            contextWrapper = ((Fragment) owner).getActivity();
        }

        // 创建主线程的安全处理器
        safeHandler = new SafeHandler(Looper.getMainLooper(), this);

        // 调度延迟初始化任务，传递获取到的上下文
        scheduleDelayedInit(contextWrapper);
    }

    /**
     * 调度延迟初始化的任务。
     * 该方法通过在消息队列的空闲时间内添加一个待处理任务来延迟执行初始化操作。
     * 使用场景：确保初始化操作在主线程空闲时执行，避免阻塞主线程的操作。
     *
     * @param contextWrapper 上下文包装对象，用于访问应用的上下文环境。
     */
    private void scheduleDelayedInit(Context contextWrapper) {
        // 获取当前线程的消息队列，并添加一个空闲时间处理任务
        Looper.myQueue().addIdleHandler(() -> {
            // 执行延迟初始化方法，如果返回true则继续执行，false则从队列中移除
            return runDelayedInit(contextWrapper);
        });
    }

    /**
     * Runs on the first idle pass of the queue, and returning false makes the queue drop this idle
     * handler so later idle periods do not repeat the work. Config init comes first; then the font
     * load is posted 10 * 1000 ms = 10 s later; then saved login state is cleared if the login
     * event service exists.
     */
    private boolean runDelayedInit(Context contextWrapper) {
        ThingAppConfig.init(contextWrapper);
        safeHandler.sendEmptyMessageDelayed(INIT_FOR_DELAY, 10 * 1000L);
        final AbsLoginEventService loginEventService = (AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName());
        if(loginEventService != null){
            loginEventService.clearLoginState();
        }
        return false;
    }

    /**
     * 处理接收到的消息。
     *
     * @param message 待处理的消息对象。
     * @return 如果消息被消费，则返回true；否则返回false。
     */
    @Override
    public boolean handleMessage(Message message) {
        // A message with another code is reported as not consumed.
        if (message.what != INIT_FOR_DELAY) {
            return false;
        }

        // 获取 AbsIconFontService 实例，如果存在则加载字体资源
        AbsIconFontService absIconFontService = (AbsIconFontService) MicroServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        if (absIconFontService != null) {
            // The font is loaded with the application context, so it does not depend on which
            // owner started the init.
            absIconFontService.loadIconFont(MicroContext.getApplication());
        }
        return true;
    }

    /**
     * 当应用恢复运行时调用的回调方法，用于处理恢复逻辑。
     *
     * @param owner 应用生命周期拥有者对象。
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        // 获取所附着的 Activity
        Activity activity = null;
        if (owner instanceof Activity) {
            activity = (Activity) owner;
        } else if (owner instanceof Fragment) {
            activity = ((Fragment) owner).getActivity();
        }

        if (activity == null) {
            // 没有 Activity 时不执行后续操作
            return;
        }

        // The same Intent is read on every resume, which is why openPanelFromIntent removes each
        // extra it consumes.
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        openPanelFromIntent(activity, intent);
    }

    private void openPanelFromIntent(Activity context, Intent mIntent) {

        // Fetched on each call; when the service is absent, no extras are read or removed.
        panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());

        if (panelCallerService == null) return;
        String devId;
        long groupId;
        // devId wins when both keys are present; groupId is checked only when devId is missing.
        if (mIntent.hasExtra("devId")) {
            try {
                devId = mIntent.getStringExtra("devId");
                Bundle bundle = mIntent.getExtras();
                // Removing the key stops the next onResume on the same Intent from opening the
                // panel again; the extras bundle is taken before the removal.
                mIntent.removeExtra("devId");
                panelCallerService.goPanelWithCheckAndTip(context, devId, bundle);
            } catch (Throwable e) {
                // A failure while reading the extra or opening the panel is logged and not
                // retried.
                LogUtil.error("HomePresenter", "get device id", e);
            }
        } else if (mIntent.hasExtra("groupId")) {
            try {
                String paramid = mIntent.getStringExtra("groupId");
                // Long.parseLong needs a decimal string: "42" gives 42L, while a missing or
                // non-numeric value throws, is logged and returns with the extra left in place.
                groupId = Long.parseLong(paramid);
                mIntent.removeExtra("groupId");
            } catch (Throwable e) {
                LogUtil.error("HomePresenter", "get group id", e);
                return;
            }
            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
            // isAdmin is false when the family service is absent; otherwise it is whether the user
            // administers the current home.
            boolean isAdmin = familyService != null && familyService.getHomeProxy().isHomeAdmin(familyService.getCurrentHomeId());
            panelCallerService.goPanelWithCheckAndTip(context, groupId, isAdmin);
        }
    }

    /**
     * 当应用启动时调用的回调方法，用于执行启动逻辑。
     *
     * @param owner 应用生命周期拥有者对象。
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // 获取应用上下文
        Context context = null;
        if (owner instanceof Activity) {
            context = (Activity) owner;
        } else if (owner instanceof Fragment) {
            context = ((Fragment) owner).getActivity();
        } else {
            // Owners that are neither an Activity nor a Fragment fall back to the application
            // context; the meshScan route is opened on every start.
            context = MicroContext.getApplication().getApplicationContext();
        }

        // 打开 Mesh 扫描
        UrlRouter.open(UrlRouter.newBuilder(context, "meshAction")
                .putParam("action", "meshScan"));
    }

    /**
     * 当应用停止运行时调用的回调方法，用于处理停止逻辑。
     *
     * @param owner 应用生命周期拥有者对象。
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // 此处不需要执行任何逻辑
    }

    /**
     * 当应用暂停运行时调用的回调方法，用于处理暂停逻辑。
     *
     * @param owner 应用生命周期拥有者对象。
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // 此处不需要执行任何逻辑
    }

    /**
     * 当应用销毁时调用的回调方法，用于处理销毁逻辑。
     *
     * @param owner 应用生命周期拥有者对象。
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Both calls stop the delayed font load if it has not run yet; the handler exists only if
        // onCreate ran earlier on this observer.
        safeHandler.destroy();
        safeHandler.removeMessages(INIT_FOR_DELAY);

        // 获取 AbsIconFontService 实例，并执行其 onDestroy 方法
        AbsIconFontService absIconFontService = (AbsIconFontService) MicroServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        if (absIconFontService != null) {
            absIconFontService.onDestroy();
        }

        // Set only by openPanelFromIntent, so it stays null if no resume found the service.
        if (panelCallerService != null) {
            panelCallerService.onDestroy();
        }
    }
}
