/*
 * Keeps one app-wide set of multi-camera preview views and connection helpers so that pages can
 * reuse them. obtainView looks a bean up first in the access-ordered fixCache, then in
 * destroyCache, and creates a view only if both miss. A view pushed out of fixCache goes to
 * destroyCache, where a main-looper RemoveHandler message resumes and drops it 30 seconds later
 * unless obtainView takes it back first. Helpers live in disconnectCache, which disconnects the
 * least recently used one once its SDK-dependent limit is passed. enable must run before
 * obtainView returns anything, and release cancels pending removals, disconnects the helpers and
 * empties every cache.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Multi-Preview Cache Manager
 *
 */
public class CameraCacheManager {

    /**
     * Set by the constructor from the SDK level: 16 up to Q, and 32 above it.
     */
    public final int maxCacheSize;

    /**
     * The views of cameras bound on the page.
     * Contains mapping from bean to view.
     *
     * <ol>
     *     <li>Holds at most 80 entries</li>
     *     <li>The eldest entry is moved to {@link #destroyCache} when the limit is exceeded</li>
     * </ol>
     */
    private final FixCacheMap fixCache;

    /**
     * The views evicted from {@link #fixCache}.
     * Contains mapping from bean to view.
     *
     * <ol>
     *     <li>A cache at tail of {@link #fixCache}</li>
     *     <li>Each view is destroyed 30 seconds later by {@link #removeHandler} unless it is reused</li>
     * </ol>
     */
    private final DestroyCacheMap destroyCache;

    /**
     * Helpers kept for reuse; the eldest one is disconnected when the limit is exceeded
     */
    private final DisconnectCacheMap disconnectCache;

    /**
     * Name of the shared-preferences file that holds one int per device id; switchCurrent and
     * getIntPref read it and saveMuteState writes it.
     */
    private final String spKey = "MULTI_CAMERA_SPEAKER_SWITCH_SP";

    /**
     * Called when obtainView or switchCurrent gives PTZ focus to a view; release sets it to null.
     */
    private OnFocusListener focusListener;

    /**
     * Stores the speaker state per device.
     */
    private SharedPreferencesUtil prefs = null;

    /**
     * Builds a view that fills its parent with the same margin on all four sides; blocking
     * descendant focus and touch-mode focus stops its children from taking focus.
     */
    private MultiCameraView createView(Context ctx, int margin) {
        MultiCameraView view = new MultiCameraView(ctx);
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        view.setFocusableInTouchMode(false);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * False until enable is called and false again after release; while it is false, obtainView
     * returns null without touching any cache.
     */
    private volatile boolean sRunning;

    /**
     * the camera bean that is on focus
     */
    private MultiCameraBean currentBean;
    /**
     * Static and assigned by the constructor on the main looper, so every delayed removal runs in
     * handleMessage on the UI thread.
     */
    private static RemoveHandler removeHandler;

    /**
     * Static because the static DisconnectCacheMap reads it both as its initial capacity and as
     * its size limit.
     */
    private static int mapCapacity;

    /**
     * Lazy holder idiom: the JVM builds INSTANCE when the holder class is first used, which is
     * thread-safe without explicit locking.
     */
    public static CameraCacheManager getInstance() {
        return CameraCacheManagerInstance.INSTANCE;
    }

    /**
     * Returns null for a null bean, otherwise a log string such as " pageIndex: 3 name: Door" with
     * a leading space; a missing device bean prints "name: null".
     */
    public static String describeBean(MultiCameraBean bean) {
        if (bean == null) return null;
        DeviceBean deviceBean = bean.getDeviceBean();
        StringBuilder builder = new StringBuilder();
        builder.append(" pageIndex: ").append(bean.getPageIndex())
                .append(" name: ").append(deviceBean != null ? deviceBean.getName() : null);
        return builder.toString();
    }

    public void release() {
        // Cleared first, so obtainView stops handing out views while the caches are torn down.
        this.sRunning = false;
        for (MultiCameraView view : this.fixCache.values()) {
            view.resume();
        }
        for (MultiCameraView view : this.destroyCache.values()) {
            view.resume();
        }
        // With no object argument this drops every pending what=1 message, so no removal fires
        // later against the emptied destroyCache.
        removeHandler.removeMessages(1);
        // Helpers are disconnected here because clear only drops the references and never calls
        // removeEldestEntry.
        for (MultiCameraHelper helper : this.disconnectCache.values()) {
            if (helper != null) helper.disconnect(false);
        }
        this.disconnectCache.clear();
        this.destroyCache.clear();
        this.fixCache.clear();
        this.currentBean = null;
        this.focusListener = null;
    }

    /**
     * 有3步逻辑
     * - 是否命中 fix 的缓存
     * - 是否命中 destroy 的缓存, 如果 destory 的缓存命中了, 则会在 {@link #removeHandler} 取消掉 message, 并且也会从 destroy 中删除缓存
     *   更新 fix 的缓存
     * - 如果均未命中, 将会新建一个 {@link MultiCameraView}, 放入 fix 的缓存中
     * @param bean
     * @param context
     */
    public MultiCameraView obtainView(MultiCameraBean bean, ViewGroup vg, Context context, int margin, int dpi) {
        // Returns null before enable or after release, so callers must handle a missing view.
        if (!this.sRunning) {
            return null;
        }
        // A get on the access-ordered map also marks this bean as the most recently used, which
        // moves it away from eviction.
        MultiCameraView mcv = this.fixCache.get(bean);
        if (mcv == null) {
            mcv = this.destroyCache.get(bean);
            if (mcv != null) {
                // Without this cancel, a stale message could fire early if the bean were evicted
                // to destroyCache again before that message ran.
                removeHandler.cancelRemove(1, bean);
                this.destroyCache.remove(bean);
                // Putting a bean back can itself push another bean into destroyCache when fixCache
                // already holds 80.
                this.fixCache.put(bean, mcv);
            }
        }
        if (mcv == null) {
            mcv = this.createView(context, margin);
            this.fixCache.put(bean, mcv);
        } else {
            // A cached view was added to some parent earlier, so it passes through
            // ViewUtil.removeViewFromParent before it is added to vg; a new view skips this step.
            ViewUtil.removeViewFromParent(mcv);
        }
        // Binding runs on every call, hit or miss, so a reused view is always rebound to the bean
        // and dpi passed now.
        mcv.bindCamera(bean, dpi);
        // Identity comparison: focus is restored only for the exact bean object that switchCurrent
        // stored.
        if (bean == this.currentBean) {
            mcv.setPTZFocus(true);
            if (this.focusListener != null) {
                this.focusListener.onFocusChanged(mcv);
            }
        }
        ViewUtil.addViewIfDetached(vg, mcv);
        return mcv;
    }

    /**
     * the view of the camera bean is existed in mapping
     * @return mapping from {@link MultiCameraBean} to {@link MultiCameraView}
     */
    public Map<MultiCameraBean, MultiCameraView> getViews() {
        // Returns the live fixCache itself, not a copy, so a get through it reorders entries and a
        // put can evict into destroyCache.
        return this.fixCache;
    }

    public MultiCameraBean getCurrentBean() {
        return this.currentBean;
    }

    public int getIntPref(String devId) {
        // Falls back to 1 when prefs is null or the device has no stored value.
        return prefs != null ? prefs.getInt(devId, 1) : 1;
    }

    public void addHelper(MultiCameraBean bean, MultiCameraHelper helper) {
        // Can disconnect and drop the least recently used helper; with mapCapacity 0 (SDK up to
        // N_MR1) the map is empty before each put, so the helper just added is itself the eldest
        // and is disconnected at once.
        this.disconnectCache.put(bean, helper);
    }

    public void enable() {
        this.sRunning = true;
    }

    /**
     * Takes the helper out without disconnecting it; returns null if the bean had none.
     */
    public MultiCameraHelper removeHelper(MultiCameraBean bean) {
        return this.disconnectCache.remove(bean);
    }

    /**
     * 保存关闭|开启声音状态
     */
    public void saveMuteState() {
        // Needs a focused bean and prefs; the value is stored under the device id, which is where
        // switchCurrent reads it back.
        if (this.currentBean == null || this.prefs == null) {
            return;
        }
        MultiCameraView mcv = this.fixCache.get(this.currentBean);
        if (mcv != null) {
            int mute = mcv.getMute();
            L.e("CameraCacheManager", this.currentBean.getDeviceBean().devId + " mute=" + mute);
            this.prefs.putInt(this.currentBean.getDeviceBean().devId, mcv.getMute());
        }
    }

    public void switchCurrent(MultiCameraBean currentBean) {
        if (currentBean == null) {
            return;
        }
        // Re-selecting the same bean object does nothing, so its focus and play mode stay as they
        // are.
        if (this.currentBean != currentBean) {
            if (this.currentBean != null) {
                // 切换之前, 关闭声音
                MultiCameraView mcv = this.fixCache.get(this.currentBean);
                if (mcv != null) {
                    mcv.setPTZFocus(false);
                    // The previous view always goes back to LIVE with value 1, whatever its saved
                    // preference is.
                    mcv.switchPlayMode(ICameraP2P.PLAYMODE.LIVE, 1);
                }
            }
            MultiCameraView targetMcv = this.fixCache.get(currentBean);
            if (targetMcv != null) {
                targetMcv.setPTZFocus(true);
                // Uses the device's saved value, or 1 if none was saved.
                int intPref = this.prefs.getInt(currentBean.getDeviceBean().devId, 1);
                targetMcv.switchPlayMode(ICameraP2P.PLAYMODE.LIVE, intPref);
                if (this.focusListener != null) {
                    this.focusListener.onFocusChanged(targetMcv);
                }
            }
            // Updated even when the target has no view in fixCache yet, so a later obtainView for
            // that bean gives it focus.
            this.currentBean = currentBean;
        }
    }

    public void setOnFocusListener(OnFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Receives the view that has just gained PTZ focus.
     */
    public interface OnFocusListener {
        void onFocusChanged(MultiCameraView mcv);
    }

    private static class CameraCacheManagerInstance {
        private static final CameraCacheManager INSTANCE = new CameraCacheManager();
    }

    /**
     * RemoveHandler 的作用就是清除 destroy cache 的数据
     */
    public class RemoveHandler extends Handler {

        private final String tag = RemoveHandler.class.getSimpleName();

        RemoveHandler(Looper looper) {
            super(looper);
        }

        /**
         * Removes only the pending messages with this what whose obj is this same bean instance.
         */
        public void cancelRemove(int what, MultiCameraBean bean) {
            L.e(tag, "removeMsg: " + describeBean(bean));
            removeMessages(what, bean);
        }

        /**
         * The message's obj must be a MultiCameraBean, or the cast throws before the message is
         * sent.
         */
        public boolean sendDelayed(Message message, long delay) {
            MultiCameraBean bean = (MultiCameraBean) message.obj;
            L.e(tag, "sendMsgDelayed: " + describeBean(bean));
            return sendMessageDelayed(message, delay);
        }

        /**
         * Runs 30 seconds after an eviction from fixCache unless it was cancelled; it resumes the
         * view if it is still in destroyCache, and does nothing if obtainView already took it
         * back.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MultiCameraBean mcb = (MultiCameraBean) msg.obj;
            MultiCameraView view = destroyCache.get(mcb);
            if (view != null) view.resume();
            destroyCache.remove(mcb);
        }
    }

    public class FixCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraView> {
        private final String tag = FixCacheMap.class.getSimpleName();

        public FixCacheMap() {
            // The third argument turns on access order, so eviction removes the least recently
            // used bean, not the first one inserted.
            super(80, 0.75f, true);
        }

        @Nullable
        @Override
        public MultiCameraView put(MultiCameraBean key, MultiCameraView value) {
            MultiCameraView prev = super.put(key, value);
            L.e(tag, "put: " + describeBean(key) + " size: " + size());
            return prev;
        }

        @Nullable
        @Override
        public MultiCameraView remove(@Nullable Object key) {
            MultiCameraView prev = super.remove(key);
            MultiCameraBean bean = (MultiCameraBean) key;
            L.e(tag, "remove: " + describeBean(bean) + " size: " + size());
            return prev;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            // Checked after every insertion; when the 81st bean arrives, the least recently used
            // one leaves this map and moves to destroyCache.
            boolean isBe = size() > 80;
            if (isBe) {
                MultiCameraBean mcb = eldest.getKey();
                // remove after 30s
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = mcb;
                // obtainView can cancel this 30 000 ms removal by taking the bean back from
                // destroyCache within that window.
                removeHandler.sendDelayed(msg, 30 * 1000);
                destroyCache.put(mcb, eldest.getValue());
            }
            return isBe;
        }
    }

    public static class DisconnectCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraHelper> {

        private static final String tag = DisconnectCacheMap.class.getSimpleName();

        public DisconnectCacheMap() {
            super(mapCapacity, 0.75f, true);
        }

        @Nullable
        @Override
        public MultiCameraHelper put(MultiCameraBean key, MultiCameraHelper value) {
            MultiCameraHelper prev = super.put(key, value);
            L.e(tag, "put: " + describeBean(key) + " size: " + size());
            return prev;
        }

        @Nullable
        @Override
        public MultiCameraHelper remove(@Nullable Object key) {
            MultiCameraHelper prev = super.remove(key);
            L.e(tag, "remove: " + describeBean((MultiCameraBean) key) + " size: " + size());
            return prev;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraHelper> eldest) {
            // Example: on SDK 30 the limit is 32, so adding a 33rd helper disconnects and drops
            // the least recently used one.
            boolean isBe = size() > mapCapacity;
            if (isBe) {
                L.e(tag, "removeEldestEntry: start eldest: " + describeBean(eldest.getKey()));
                MultiCameraHelper cameraHelper = eldest.getValue();
                if (cameraHelper != null) {
                    cameraHelper.disconnect(false);
                }
            }
            return isBe;
        }
    }

    public static class DestroyCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraView> {

        private static final String tag = DestroyCacheMap.class.getSimpleName();

        public DestroyCacheMap() {
            super(400, 0.75f, true);
        }

        @Nullable
        @Override
        public MultiCameraView put(MultiCameraBean key, MultiCameraView value) {
            MultiCameraView prev = super.put(key, value);
            L.e(tag, "put: " + describeBean(key) + " size: " + size());
            return prev;
        }

        @Nullable
        @Override
        public MultiCameraView remove(@Nullable Object key) {
            MultiCameraView prev = super.remove(key);
            L.e(tag, "remove: " + describeBean((MultiCameraBean) key) + " size: " + size());
            return prev;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            // The 401st view pushes out the eldest: its timed removal is cancelled and its view is
            // resumed now, because the handler would no longer find it in the map.
            boolean isBe = size() > 400;
            if (isBe) {
                MultiCameraBean mcb = eldest.getKey();
                L.e(tag, "removeEldestEntry: start eldest: " + describeBean(mcb));
                removeHandler.cancelRemove(1, mcb);
                MultiCameraView view = eldest.getValue();
                if (view != null) view.resume();
            }
            return isBe;
        }
    }

    /**
     * Example: SDK 28 falls between N_MR1 and Q, giving mapCapacity 16 and maxCacheSize 16; SDK 25
     * gives 0 and 16; SDK 30 gives 32 and 32.
     */
    private CameraCacheManager() {
        int afterLollipop = Build.VERSION.SDK_INT;
        if (afterLollipop <= Build.VERSION_CODES.N_MR1) {
            mapCapacity = 0;
            maxCacheSize = 16;
        } else if (afterLollipop <= Build.VERSION_CODES.Q) {
            mapCapacity = 16;
            maxCacheSize = 16;
        } else {
            mapCapacity = 32;
            maxCacheSize = 32;
        }
        // mapCapacity must already be set at this point, because the DisconnectCacheMap
        // constructor reads it.
        this.fixCache = new FixCacheMap();
        this.destroyCache = new DestroyCacheMap();
        this.disconnectCache = new DisconnectCacheMap();

        // Created after the maps; FixCacheMap and DestroyCacheMap only use it on overflow, so it
        // exists before any eviction can happen.
        removeHandler = new RemoveHandler(Looper.getMainLooper());

        // Needs MicroContext to supply the application by the time getInstance is first called.
        this.prefs = new SharedPreferencesUtil(MicroContext.getApplication(), spKey);
    }
}
