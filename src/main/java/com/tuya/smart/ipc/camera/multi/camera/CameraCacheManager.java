/*
 * Keeps a process-wide singleton cache of MultiCameraView previews keyed by MultiCameraBean, so
 * the grid can reuse views instead of rebuilding them. obtainView looks in activeViews, then in
 * previewCache, and otherwise creates a view. When activeViews passes 80 entries, its least
 * recently used view moves to previewCache, and a delayed message on the main-looper EvictHandler
 * releases it 30 seconds later unless obtainView takes it back first. ParamCache holds
 * CameraParams per bean, with a limit chosen by SDK level. enable must precede obtainView;
 * releaseAll releases everything and disables the cache again.
 */
package com.tuya.smart.ipc.camera.multi.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CameraParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import unnamed.ViewUtil;

public class CameraCacheManager {

    /**
     * Delay in milliseconds, 30 * 1000 = 30000, before a view parked in previewCache is released.
     */
    private static final int CACHE_DELAY = 30 * 1000;
    private static final int MSG_REMOVE_CACHE = 1;
    /**
     * Static but assigned in the constructor; PreviewCache eviction and the parking logic both
     * post through it.
     */
    public static EvictHandler mainHandler;
    /**
     * Static ParamCache limit chosen by SDK level in the constructor: 0, 16 or 32.
     */
    public static int cacheLimit;
    /**
     * 16 up to Android 10, 32 above, set next to cacheLimit.
     */
    public final int viewLimit;
    /**
     * Access-ordered maps: a get moves its entry to the newest end, so eviction picks the least
     * recently used bean.
     */
    public final ActiveViewCache activeViews = new ActiveViewCache();
    public final PreviewCache previewCache = new PreviewCache();
    public final ParamCache paramCache = new ParamCache();
    public OnFocusListener focusListener;
    public MultiCameraBean currentBean;
    /**
     * volatile makes a write on one thread visible to reads on others; starts false, so obtainView
     * returns null until enable is called.
     */
    public volatile boolean enabled;

    public static class InstanceHolder {

        /**
         * Created on the first getInstance call through holder-class initialisation, which the JVM
         * performs once and thread-safely.
         */
        public static final CameraCacheManager instance = new CameraCacheManager();
    }

    public static CameraCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    public CameraCacheManager() {
        // Runs on the main looper, so the delayed releases it performs happen on the UI thread.
        mainHandler = new EvictHandler(Looper.getMainLooper());
        // Field initialisers run before this body, so ParamCache was built while cacheLimit still
        // held its previous value (0 for the first instance); that only sets its initial capacity,
        // since removeEldestEntry reads cacheLimit on each call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            cacheLimit = 0;
            viewLimit = 16;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            cacheLimit = 16;
            viewLimit = 16;
        } else {
            cacheLimit = 32;
            viewLimit = 32;
        }
    }

    public void releaseAll() {
        enabled = false;
        // Views are released before the maps are cleared, and pending evict messages are removed,
        // so none fires after the maps are emptied.
        Collection<MultiCameraView> values = activeViews.values();
        for (MultiCameraView value : values) {
            value.release();
        }
        Collection<MultiCameraView> collection = previewCache.values();
        for (MultiCameraView multiCameraView : collection) {
            multiCameraView.release();
        }
        mainHandler.removeMessages(MSG_REMOVE_CACHE);
        paramCache.clear();
        previewCache.clear();
        activeViews.clear();
        currentBean = null;
        focusListener = null;
    }

    public final MultiCameraView createPreviewView(Context context, int margin) {
        MultiCameraView view = new MultiCameraView(context);
        // Views block descendant focus and touch-mode focus, and fill their container with the
        // same margin on all four sides.
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        view.setFocusableInTouchMode(false);
        MarginLayoutParams vccParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
        vccParams.leftMargin = margin;
        vccParams.topMargin = margin;
        vccParams.rightMargin = margin;
        vccParams.bottomMargin = margin;
        view.setLayoutParams(vccParams);
        return view;
    }

    public MultiCameraView obtainView(MultiCameraBean bean,
                                      ViewGroup container,
                                      Context context,
                                      int margin, int maxWidth) {
        if (!enabled) {
            return null;
        }
        // activeViews.get also refreshes the bean's access order.
        MultiCameraView view = activeViews.get(bean);
        if (view == null) {
            view = previewCache.get(bean);
            if (view != null) {
                // The pending release is cancelled before the view is revived; otherwise it would
                // be released 30 s later while on screen.
                mainHandler.removeMessage(MSG_REMOVE_CACHE, bean);
                previewCache.remove(bean);
                // This put can itself park another least recently used view once the map grows
                // past 80.
                activeViews.put(bean, view);
            }
        }
        if (view == null) {
            view = createPreviewView(context, margin);
            activeViews.put(bean, view);
        } else {
            // A reused view may still sit in another container, so it goes through
            // ViewUtil.detachView first; a new view has no parent yet.
            ViewUtil.detachView(view);
        }
        // Binding runs on every call, for new and reused views alike, with the given maxWidth.
        view.bind(bean, maxWidth);
        // Identity comparison; reapplying focus here covers a setCurrentBean made before this
        // bean's view existed.
        if (bean == currentBean) {
            view.setPTZFocus(true);
            if (focusListener != null) {
                focusListener.onFocusChanged(view);
            }
        }
        ViewUtil.attachView(container, view);
        return view;
    }

    public Map<MultiCameraBean, MultiCameraView> getActiveViews() {
        return activeViews;
    }

    public MultiCameraBean getCurrentBean() {
        return currentBean;
    }

    public void enable() {
        this.enabled = true;
    }

    public CameraParams removeParams(MultiCameraBean bean) {
        // Returns the removed params, or null when none were stored.
        return paramCache.remove(bean);
    }

    public void setCurrentBean(MultiCameraBean newBean) {
        // Null and the already current bean are ignored, so the listener is not told twice about
        // the same focus.
        if (newBean == null) {
            return;
        }
        if (currentBean == newBean) {
            return;
        }
        if (currentBean != null) {
            MultiCameraView currentView = activeViews.get(currentBean);
            if (currentView != null) {
                currentView.setPTZFocus(false);
            }
        }
        // currentBean changes even without an active view; obtainView applies the focus once that
        // view is created.
        MultiCameraView newView = activeViews.get(newBean);
        if (newView != null) {
            newView.setPTZFocus(true);
            if (focusListener != null) {
                focusListener.onFocusChanged(newView);
            }
        }
        currentBean = newBean;
    }

    public void setFocusListener(OnFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void putParams(MultiCameraBean bean, CameraParams params) {
        paramCache.put(bean, params);
    }

    /**
     * Access-ordered LinkedHashMap capped by cacheLimit; the put and remove overrides only add
     * debug logging.
     */
    public static class ParamCache extends LinkedHashMap<MultiCameraBean, CameraParams> {

        public final static String tag = ParamCache.class.getSimpleName();

        public ParamCache() {
            super(cacheLimit, .75f, true);
        }

        @Override
        public CameraParams put(MultiCameraBean key, CameraParams value) {
            CameraParams result = super.put(key, value);
            L.d(tag, "put: " + describeBean(key) + " size: " + size());
            return result;
        }

        @Override
        public CameraParams remove(Object key) {
            CameraParams result = super.remove(key);
            L.d(tag, "remove: " + describeBean((MultiCameraBean) key) + " size: " + size());
            return result;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, CameraParams> eldest) {
            // Runs after each insert: with cacheLimit 16 the 17th put drops the least recently
            // used entry, and with cacheLimit 0 the entry just put is removed at once. Evicted
            // params get setActive(false) first.
            if (size() > cacheLimit) {
                L.d(tag, "removeEldestEntry: start eldest: " + describeBean(eldest.getKey()));
                CameraParams params = eldest.getValue();
                if (params != null) {
                    params.setActive(false);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Holds views pushed out of activeViews until their delayed release fires or obtainView takes
     * them back; capped at 400 entries.
     */
    public static class PreviewCache extends LinkedHashMap<MultiCameraBean, MultiCameraView> {

        public final static String tag = PreviewCache.class.getSimpleName();
        private final static int PREVIEW_CACHE_LIMIT = 400;

        public PreviewCache() {
            super(PREVIEW_CACHE_LIMIT, .75f, true);
        }

        @Override
        public MultiCameraView put(MultiCameraBean key, MultiCameraView value) {
            MultiCameraView result = super.put(key, value);
            L.d(tag, "put: " + describeBean(key) + " size: " + size());
            return result;
        }

        @Override
        public MultiCameraView remove(Object key) {
            MultiCameraView result = super.remove(key);
            L.d(tag, "remove: " + describeBean((MultiCameraBean) key) + " size: " + size());
            return result;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            // Past 400, the oldest parked view is released at once and its pending message
            // cancelled, so no later message targets it.
            if (size() > PREVIEW_CACHE_LIMIT) {
                MultiCameraBean bean = eldest.getKey();
                L.d(tag, "removeEldestEntry: start eldest: " + describeBean(bean));
                mainHandler.removeMessage(MSG_REMOVE_CACHE, bean);
                MultiCameraView multiCameraView = eldest.getValue();
                if (multiCameraView != null) {
                    multiCameraView.release();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Log helper that tolerates a null bean or a bean without a DeviceBean.
     */
    public static String describeBean(MultiCameraBean data) {
        if (data == null) {
            return null;
        }
        int pageIndex = data.getPageIndex();
        DeviceBean bean = data.getDeviceBean();
        return " pageIndex: " + pageIndex + " name: " + (bean != null ? bean.getName() : null);
    }

    /**
     * Inner class because its eviction writes into the outer instance's previewCache.
     */
    public class ActiveViewCache extends LinkedHashMap<MultiCameraBean, MultiCameraView> {

        public final String tag = ActiveViewCache.class.getSimpleName();

        public ActiveViewCache() {
            super(80, .75f, true);
        }

        @Override
        public MultiCameraView put(MultiCameraBean key, MultiCameraView value) {
            MultiCameraView result = super.put(key, value);
            L.d(tag, "put: " + describeBean(key) + " size: " + size());
            return result;
        }

        @Override
        public MultiCameraView remove(Object key) {
            MultiCameraView result = super.remove(key);
            L.d(tag, "remove: " + describeBean((MultiCameraBean) key) + " size: " + size());
            return result;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            // On the 81st active view, the least recently used one is parked rather than released:
            // a delayed MSG_REMOVE_CACHE carrying its bean is queued and the view goes into
            // previewCache.
            if (size() > 80) {
                MultiCameraBean eldestKey = eldest.getKey();
                Message message = Message.obtain();
                message.what = MSG_REMOVE_CACHE;
                message.obj = eldestKey;
                mainHandler.sendDelayed(message, CACHE_DELAY);
                previewCache.put(eldestKey, eldest.getValue());
                return true;
            }
            return false;
        }
    }

    public class EvictHandler extends Handler {


        public final String tag = EvictHandler.class.getSimpleName();

        public EvictHandler(Looper mainLooper) {
            super(mainLooper);
        }

        /**
         * Cancels only messages whose obj is this same bean object, leaving other parked views'
         * timers in place.
         */
        public void removeMessage(int what, MultiCameraBean obj) {
            L.d(tag, "removeMsg: " + describeBean(obj));
            removeMessages(what, obj);
        }

        public boolean sendDelayed(Message message, long delay) {
            L.d(tag, "sendMsgDelayed: " + describeBean((MultiCameraBean) message.obj));
            return sendMessageDelayed(message, delay);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view is released before its entry is removed, and the entry is removed even when
            // no view is found.
            MultiCameraBean eldestKey = (MultiCameraBean) msg.obj;
            MultiCameraView multiCameraView = previewCache.get(eldestKey);
            if (multiCameraView != null) {
                multiCameraView.release();
            }
            previewCache.remove(eldestKey);
        }
    }

    /**
     * Told whenever a view gains PTZ focus, from setCurrentBean or obtainView.
     */
    public interface OnFocusListener {

        void onFocusChanged(MultiCameraView view);
    }
}
