/*
 * Keeps a process-wide registry of open mini apps keyed by makeKey(miniAppId, extraId), together
 * with launch-start timestamps, parent/child links and child script ids queued per parent. Preload
 * calls are forwarded to an IMiniAppPreload given through setPreloader, and obtainPreloadedApp
 * blocks on a one-shot latch until that call happens, so setPreloader must run before a preloaded
 * app can be handed out. Activity events reach onAppForeground, onAppBackground and onAppResume
 * through a GZLLifecycleListener registered on the main thread when the singleton is built. These
 * events switch the current app between onCreate and onExtraData(null). A static mode flag,
 * guarded by a shared lock, mirrors the stored verify status.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class GZLMiniAppManager implements IMiniAppPreload, GZLLifecycleListener.GZLLifecycleCallback {
    private final Loggable logger = new Tag("GZLMiniAppManager");

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile GZLMiniAppManager instance;

    /**
     * Stays true until setMode is called with a value other than 1; it is read and written only
     * under lock.
     */
    private static boolean enabled = true;
    /**
     * Makes the verify reset in setMode happen at most once per process.
     */
    private static boolean migrated = false;
    /**
     * Zero-length array used only as the monitor for isEnabled and setMode.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Created on the first addResultCallback, so getResultCallbacks returns null until a callback
     * is added.
     */
    private List<IGZLResultHandleCallback<TUNIContext, Boolean>> resultCallbacks;
    /**
     * Null until setPreloader runs; while null, the forwarding methods do nothing and
     * createMiniApp returns null.
     */
    private IMiniAppPreload preloader;

    /**
     * Read and cleared only by the cross-activity onStarted callback, which skips the first start.
     */
    private boolean firstStart = true;
    /**
     * Count of one: the first setPreloader releases every waiter in obtainPreloadedApp, and later
     * countDown calls have no effect.
     */
    private final CountDownLatch readyLatch = new CountDownLatch(1);
    private MiniApp currentApp;

    @NonNull
    private final Map<String, MiniApp> miniApps = new ConcurrentHashMap<>();
    /**
     * Maps a parent key to child ids queued by addChildRelation; removeChildApps drains it, and it
     * is created on first use.
     */
    private Map<String, List<String>> pendingChildIds;

    /**
     * Keyed by entryPath when that is non-empty, otherwise by makeKey(miniAppId, extraId); each
     * value is SystemClock.uptimeMillis at startPreparing.
     */
    @NonNull
    private final Map<String, Long> preparingStartTimes = new ConcurrentHashMap<>();

    public static boolean isEnabled() {
        synchronized (lock) {
            return enabled;
        }
    }

    /**
     * Registration is posted to the main thread, so callbacks may start only after the constructor
     * returns.
     */
    private GZLMiniAppManager() {
        registerLifecycleCallbacks(this);
    }

    /**
     * Runs on the main thread, posted by setPreloader; each setPreloader call adds one more
     * callback.
     */
    private void registerCrossActivityCallback() {
        MicroContext.getLauncherAgent().registerCrossActivityLifecycleCallback(new LauncherApplicationAgent.CrossActivityLifecycleCallback() {
            @Override
            public void onCreated(Activity activity) {
            }

            @Override
            public void onStarted(Activity activity) {
                // The first start is skipped; later starts re-check the framework for a logged-in user
                if (firstStart) {
                    firstStart = false;
                    return;
                }
                // The framework check runs on the thread pool, and only when a user id is present.
                if (!TextUtils.isEmpty(GZLWrapper.instance.getUid())) {
                    ThreadPoolManager.execute(GZLFrameworkManager::checkStoredFramework);
                }
            }

            @Override
            public void onStopped(Activity activity) {
            }

            @Override
            public void onDestroyed(Activity activity) {
            }
        });
    }

    /**
     * If MicroContext.getLauncherAgent() returns null nothing is registered and no error is logged.
     */
    private static void registerLifecycleListener(GZLLifecycleListener.GZLLifecycleCallback callback) {
        LauncherApplicationAgent agent = MicroContext.getLauncherAgent();
        if (agent != null) {
            // One listener is registered both for cross-activity callbacks and, when the agent
            // yields an Application, for plain activity callbacks.
            GZLLifecycleListener listener = new GZLLifecycleListener();
            listener.setCallback(callback);
            agent.registerCrossActivityLifecycleCallback(listener);
            Application application = agent.h();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(listener);
            }
        }
    }

    /**
     * Example: with stored status 1, the first setMode(0) resets and clears verify data, sets
     * migrated, then stores 0; a later setMode(1) then setMode(0) skips the reset because migrated
     * is already true.
     */
    public static void setMode(int mode) {
        synchronized (lock) {
            enabled = mode == 1;
            int oldMode = GZLStorageManager.getVerifyStatus();
            if (!migrated && oldMode == 1 && mode != 1) {
                GZLMiniAppUtil.resetVerifyState();
                GZLMiniAppUtil.clearVerifyData();
                migrated = true;
            }
            // Storage is written only when the mode changes.
            if (oldMode != mode) {
                GZLStorageManager.setVerifyStatus(mode);
            }
        }
    }

    public static GZLMiniAppManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniAppManager.class) {
                if (instance == null) {
                    instance = new GZLMiniAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: ("abc", "dev") gives "abc_dev"; ("abc", null) or ("abc", "") gives "abc"; a null
     * miniAppId with mode "dev" gives "null_dev".
     */
    public static String makeKey(String miniAppId, String mode) {
        return TextUtils.isEmpty(mode) ? miniAppId : miniAppId + "_" + mode;
    }

    @Nullable
    public MiniApp getParentApp(MiniApp app) {
        if (app != null) {
            RelationInfo relationInfo = app.getRelationInfo();
            return findMiniApp(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
        }
        return null;
    }

    @Nullable
    public List<IGZLResultHandleCallback<TUNIContext, Boolean>> getResultCallbacks() {
        return resultCallbacks;
    }

    /**
     * Besides storing the preloader, this releases callers blocked in obtainPreloadedApp; an
     * exception while posting the main-thread registration is ignored.
     */
    public void setPreloader(IMiniAppPreload preloader) {
        this.preloader = preloader;
        this.readyLatch.countDown();
        try {
            ThreadEnv.main().execute(this::registerCrossActivityCallback);
        } catch (Exception ignored) {
        }
    }

    /**
     * A non-empty entryPath is checked alone and the id pair is not consulted. Example: started at
     * uptime 5000, a query at 14999 returns true and at 15000 false. Expired entries stay in the
     * map until finishPreparing removes them.
     */
    public boolean isPreparing(@Nullable String miniAppId, @Nullable String extraId, @Nullable String entryPath) {
        // A mini app counts as preparing for 10 seconds after preparation started
        if (!TextUtils.isEmpty(entryPath)) {
            Long time = preparingStartTimes.get(entryPath);
            return time != null && SystemClock.uptimeMillis() - time < 1000 * 10;
        } else {
            String id = makeKey(miniAppId, extraId);
            if (!TextUtils.isEmpty(id)) {
                Long time = preparingStartTimes.get(id);
                return time != null && SystemClock.uptimeMillis() - time < 1000L * 10;
            }
        }
        return false;
    }

    /**
     * Checks in order: a launch still preparing, then an exact key match, then a scan of open apps
     * whose entry path equals entryPath.
     */
    public boolean isRunning(@Nullable String miniAppId, @Nullable String mode, @Nullable String entryPath) {
        if (isPreparing(miniAppId, mode, entryPath)) {
            logger.info("Is MiniApp running (" + miniAppId + ", " + mode + ", " + entryPath + ")? - Preparing");
            return true;
        }
        MiniApp app = findMiniApp(miniAppId, mode);
        if (app == null && !TextUtils.isEmpty(entryPath)) {
            List<MiniApp> list = getMiniAppList();
            if (list != null) {
                for (MiniApp item : list) {
                    if (item != null && TextUtils.equals(item.getEntryPath(), entryPath)) {
                        app = item;
                        break;
                    }
                }
            }
        }
        logger.info("Is MiniApp running (" + miniAppId + ", " + mode + ", " + entryPath + ")? - " + (app != null));
        return app != null;
    }

    /**
     * The parent is found through the ids in the nested "mini_app_bundle", and both apps are then
     * linked. The parent's childExtraId receives the child's entry path, not an extra id.
     */
    public void restoreRelation(MiniApp app, Bundle extras) {
        if (app != null && extras != null && extras.containsKey("mini_app_bundle")) {
            Bundle bundle = extras.getBundle("mini_app_bundle");
            // A missing nested bundle yields an empty id, which findMiniApp turns into no parent.
            String parentMiniAppId = bundle != null ? bundle.getString("miniAppId") : "";
            String parentExtraId = bundle != null ? bundle.getString("extraId") : "";
            MiniApp parentApp = findMiniApp(parentMiniAppId, parentExtraId);
            if (parentApp != null) {
                RelationInfo parentRelationInfo = parentApp.getRelationInfo();
                parentRelationInfo.childMiniAppId = app.getMiniAppId();
                parentRelationInfo.childExtraId = app.getEntryPath();
                RelationInfo curRelationInfo = app.getRelationInfo();
                curRelationInfo.parentMiniAppId = parentMiniAppId;
                curRelationInfo.parentExtraId = parentExtraId;
                // The parent gets onCreate once the link is made.
                parentApp.onCreate();
            }
            // Removing the key makes a second call with the same extras do nothing.
            extras.remove("mini_app_bundle");
        }
    }

    public void registerLifecycleCallbacks(GZLLifecycleListener.GZLLifecycleCallback callback) {
        try {
            ThreadEnv.main().execute(() -> GZLMiniAppManager.registerLifecycleListener(callback));
        } catch (Exception e) {
            // Only a failure to post to the main thread is caught here; errors inside the posted
            // registration are not.
            logger.errorWithException(e, "registerLifecycleCallbacks failed");
        }
    }

    public void destroyMiniApp(String miniAppId, String extraId) {
        destroyMiniAppWithData(miniAppId, extraId, null);
    }

    /**
     * The app is unregistered first and gets onStop only if it was found in the registry.
     */
    public void destroyMiniAppWithData(String miniAppId, String extraId, @Nullable Map<String, Object> data) {
        MiniApp miniApp = removeMiniApp(miniAppId, extraId, data);
        if (miniApp != null) {
            miniApp.onStop();
        }
    }

    public MiniApp removeMiniApp(String miniAppId, String extraId, @Nullable Map<String, Object> data) {
        // Refuses only when both ids are empty, so a null miniAppId with a non-empty extraId still
        // builds a key such as "null_x".
        if (TextUtils.isEmpty(miniAppId) && TextUtils.isEmpty(extraId)) {
            logger.errorMessage("Cant remove miniApp, miniAppId=" + miniAppId + ", extraId=" + extraId);
            return null;
        }
        String key = makeKey(miniAppId, extraId);
        MiniApp miniApp = null;
        if (miniApps.containsKey(key)) {
            miniApp = miniApps.remove(key);
            logger.info("--- Remove miniApp: " + key + ", total: " + miniApps.size());
            if (miniApp != null) {
                miniApp.onCreate();
                miniApp.setOpened(false);
                // The parent lookup must come before setRelationInfo(null), because getParentApp
                // reads this app's relation info.
                MiniApp parentApp = getParentApp(miniApp);
                if (parentApp != null) {
                    // The parent receives the optional result data through onExtraData and loses
                    // its child link.
                    parentApp.onExtraData(data);
                    RelationInfo relationInfo = parentApp.getRelationInfo();
                    relationInfo.childMiniAppId = null;
                    relationInfo.childExtraId = null;
                }
                miniApp.setRelationInfo(null);
            }
        } else {
            logger.errorMessage("Cant find miniApp to remove, miniAppId=" + miniAppId + ", extraId=" + extraId);
        }
        return miniApp;
    }

    /**
     * The lookup key is built from the app's parent ids, the same key addChildRelation used. Each
     * queued id is passed to loadScript in insertion order, and the list is then dropped.
     */
    public void removeChildApps(MiniApp app) {
        if (app != null && pendingChildIds != null) {
            RelationInfo relationInfo = app.getRelationInfo();
            String key = makeKey(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
            List<String> childIds = pendingChildIds.get(key);
            if (childIds != null && !childIds.isEmpty()) {
                for (String id : childIds) {
                    app.loadScript(id);
                }
                pendingChildIds.remove(key);
            }
        }

    }

    /**
     * Passing the same instance does nothing. Otherwise the previous app gets onCreate and the new
     * one onExtraData(null); null is allowed on either side.
     */
    public void setCurrentApp(MiniApp app) {
        if (this.currentApp != app) {
            if (this.currentApp != null) {
                this.currentApp.onCreate();
            }
            this.currentApp = app;
            if (this.currentApp != null) {
                this.currentApp.onExtraData(null);
            }
        }
    }

    /**
     * Uses the same key choice as startPreparing, so it must be called with the same arguments to
     * clear that entry.
     */
    public void finishPreparing(@Nullable String miniAppId, @Nullable String extraId, @Nullable String entryPath) {
        if (!TextUtils.isEmpty(entryPath)) {
            logger.info("Finish preparing MiniApp: " + entryPath);
            preparingStartTimes.remove(entryPath);
        } else {
            String id = makeKey(miniAppId, extraId);
            if (!TextUtils.isEmpty(id)) {
                logger.info("Finish preparing MiniApp: " + id);
                preparingStartTimes.remove(id);
            } else {
                logger.errorMessage("Finish preparing MiniApp failed, miniAppId=" + miniAppId + ", extraId=" + extraId + ", uniqueCode=" + entryPath);
            }
        }
    }

    /** The mini app's service script has loaded: its launch is no longer preparing. */
    public void onServiceLoaded(MiniApp app) {
        if (app != null) {
            // A null extraId is passed, so with an empty unique code the entry cleared is the one
            // keyed by the bare miniAppId.
            finishPreparing(app.getMiniAppId(), null, app.getUniqueCode());
        }
    }

    public void startPreparing(@Nullable String miniAppId, @Nullable String extraId, @Nullable String entryPath) {
        if (!TextUtils.isEmpty(entryPath)) {
            logger.info("Start preparing MiniApp: " + entryPath);
            preparingStartTimes.put(entryPath, SystemClock.uptimeMillis());
        } else {
            String id = makeKey(miniAppId, extraId);
            if (!TextUtils.isEmpty(id)) {
                logger.info("Start preparing MiniApp: " + id);
                preparingStartTimes.put(id, SystemClock.uptimeMillis());
            } else {
                logger.errorMessage("Start preparing MiniApp failed, miniAppId=" + miniAppId + ", extraId=" + extraId + ", uniqueCode=" + entryPath);
            }
        }
    }

    @Override
    public void onAppForeground(Activity activity) {
        if (currentApp == null) {
            return;
        }
        // A positive flag means the activity belongs to the current app. Flag 1 sets the context
        // flag only off a pad; any other positive flag sets it and attaches the activity.
        int launchFlag = GZLMiniAppUtil.getActivityLaunchFlag(activity, currentApp.getMiniAppId());
        if (launchFlag > 0) {
            this.currentApp.onExtraData(null);
            if (launchFlag == 1) {
                currentApp.setContextFlag(!GZLPadUtil.isPad());
            } else {
                currentApp.setContextFlag(true);
                currentApp.attachActivity(activity);
            }
        } else {
            // A zero or negative flag treats the current app as left, so it gets onCreate.
            this.currentApp.onCreate();
        }
    }

    /**
     * After a pre-download (a newer framework or packages, the app's environment): a finished
     * preloaded mini app, whose engine ran the framework before them, is dropped, so the next launch
     * preloads anew. A preload under way goes on.
     */
    public void refresh() {
        if (preloader != null) {
            preloader.obtainPreloadedApp(false);
        }
    }

    @Override
    public void cancelPreload() {
        if (preloader != null) {
            preloader.cancelPreload();
        }
    }

    /**
     * With no preloader, nothing happens and the listener is never called.
     */
    @Override
    public void preload(@NonNull MiniApp miniApp, @Nullable OnPreloadListener listener) {
        if (preloader != null) {
            preloader.preload(miniApp, listener);
        }
    }

    @Override
    public void setPreloadListener(OnPreloadListener listener) {
        if (preloader != null) {
            preloader.setPreloadListener(listener);
        }
    }

    @Override
    public MiniApp createMiniApp(String miniAppId, String extraId, boolean isPreload, int direction, String entryPath) {
        if (preloader == null) {
            return null;
        }
        return preloader.createMiniApp(miniAppId, extraId, isPreload, direction, entryPath);
    }

    @Override
    public void onAppBackground() {
        if (currentApp != null) {
            this.currentApp.onCreate();
        }
    }

    @Override
    public void release() {
        if (preloader != null) {
            preloader.release();
        }
    }

    @Override
    public void onAppResume() {
        if (currentApp != null) {
            this.currentApp.onExtraData(null);
        }
    }

    /**
     * Waits without a timeout. After the latch opens, the preloader can still be null if
     * setPreloader(null) was called. An interrupt is rethrown as a RuntimeException.
     */
    @Override
    public MiniApp obtainPreloadedApp(boolean isPreload) {
        try {
            // Waits until a preloader has been set
            readyLatch.await();
            if (preloader == null) {
                return null;
            }
            return preloader.obtainPreloadedApp(isPreload);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignored when miniApp is null or miniAppId is empty; an app under the same key is replaced.
     */
    public void addMiniApp(String miniAppId, String extraId, MiniApp miniApp) {
        if (miniApp != null && !TextUtils.isEmpty(miniAppId)) {
            String key = makeKey(miniAppId, extraId);
            miniApps.put(key, miniApp);
            logger.info("+++ Add miniApp: " + key + ", total: " + miniApps.size());
        }
    }

    /**
     * Null is ignored; duplicates are kept and appended in call order.
     */
    public void addResultCallback(IGZLResultHandleCallback<TUNIContext, Boolean> callback) {
        if (callback == null) {
            return;
        }
        if (resultCallbacks == null) {
            resultCallbacks = new ArrayList<>();
        }
        resultCallbacks.add(callback);
    }

    /**
     * Duplicates are kept, so a child id added twice is loaded twice by removeChildApps.
     */
    public void addChildRelation(String parentMiniAppId, String parentExtraId, String childMiniAppId) {
        if (pendingChildIds == null) {
            pendingChildIds = new HashMap<>();
        }
        String key = makeKey(parentMiniAppId, parentExtraId);
        List<String> childIds = pendingChildIds.get(key);
        if (childIds == null) {
            childIds = new ArrayList<>();
        }
        childIds.add(childMiniAppId);
        pendingChildIds.put(key, childIds);
    }

    /**
     * Each app gets onStop before the map is emptied. currentApp, relation links and queued child
     * ids are left as they are.
     */
    public void clearMiniApps() {
        for (MiniApp miniApp : miniApps.values()) {
            miniApp.onStop();
        }
        miniApps.clear();
    }

    /**
     * Scans values using MiniApp equality, so its cost grows with the number of open apps.
     */
    public boolean containsMiniApp(MiniApp miniApp) {
        return miniApps.containsValue(miniApp);
    }

    /**
     * Returns the live map, so callers see later changes and can modify it.
     */
    public Map<String, MiniApp> getMiniApps() {
        return miniApps;
    }

    /**
     * A snapshot copy; later registry changes do not affect it.
     */
    public List<MiniApp> getMiniAppList() {
        return new ArrayList<>(miniApps.values());
    }

    @Nullable
    public MiniApp getChildApp(MiniApp app) {
        if (app != null) {
            RelationInfo relationInfo = app.getRelationInfo();
            return findMiniApp(relationInfo.childMiniAppId, relationInfo.childExtraId);
        }
        return null;
    }

    @Nullable
    public MiniApp getCurrentApp() {
        return currentApp;
    }

    /**
     * Matches on miniAppId alone. When several entries share it with different extra ids, the one
     * returned depends on the map's iteration order.
     */
    @Nullable
    public MiniApp findMiniAppById(String miniAppId) {
        if (!TextUtils.isEmpty(miniAppId)) {
            for (MiniApp miniApp: miniApps.values()) {
                if (miniApp != null && Objects.equals(miniApp.getMiniAppId(), miniAppId)) {
                    return miniApp;
                }
            }
        }
        return null;
    }

    @Nullable
    public MiniApp findMiniApp(String miniAppId, String mode) {
        if (!TextUtils.isEmpty(miniAppId)) {
            String id = makeKey(miniAppId, mode);
            if (miniApps.containsKey(id)) {
                return miniApps.get(id);
            }
        }
        return null;
    }
}
