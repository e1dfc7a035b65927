/*
 * Turns changes in the visible window height of the most recently started activity into keyboard
 * events for the plug-in container. The constructor registers application-wide lifecycle
 * callbacks. Each activity start moves the one shared layout listener onto that activity's content
 * view, and container destruction removes both. On each layout pass that moves the visible bottom,
 * the listener works out a height in dp and posts a height-change event, then a show or a hide
 * event.
 */
package com.calverex.smart.plugin.tunikeyboardmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.TUNIContext;
import com.zenlanex.smart.gzlminiapp.ide.utils.MyActivityLifecycleCallbacks;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunikeyboardmanager.bean.BeanRes;

import java.util.HashSet;
import java.util.Set;

public class TUNIKeyboardManager extends ThingBaseUniPlugin implements ITUNIKeyboardManagerSpec {

    public static String TAG = "THING_AIDB";
    /**
     * This is the last gap under the visible frame that was smaller than a quarter of the screen;
     * it is subtracted from later keyboard heights.
     */
    private int bottomBarHeight = 0;
    private View rootView;
    /**
     * Starts at -1 so the first layout pass gets processed instead of being skipped as unchanged.
     */
    private int lastRectBottom = -1;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            L.i(TAG, "onGlobalLayout");
            try {
                if (rootView != null && context != null && context.getContext() != null) {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    // Passes that leave the visible bottom where it was are dropped, so events
                    // fire only when the frame moves.
                    if (lastRectBottom == rect.bottom) {
                        return;
                    }
                    lastRectBottom = rect.bottom;
                    int screenHeight = rootView.getRootView().getHeight();
                    int keyboard = screenHeight - lastRectBottom;
                    // A gap under a quarter of the screen counts as a bar. Example: a 2400 px root
                    // with a visible bottom of 2280 gives a gap of 120, which is below 600, so
                    // bottomBarHeight becomes 120 and the reported height is 0.
                    if (keyboard < screenHeight / 4) {
                        bottomBarHeight = keyboard;
                    }
                    BeanRes res = new BeanRes();
                    res.height = px2dip(context.getContext(), keyboard - bottomBarHeight);
                    onKeyboardHeightChange(res);
                    // Continuing the example, a bottom of 1400 gives 1000 px; minus 120 that is
                    // 880 px, or 320 dp at density 2.75, which is above 50, so a show event
                    // follows.
                    if (res.height > 50) {
                        onKeyboardWillShow(res);
                    } else {
                        onKeyboardWillHide(res);
                    }
                } else {
                    L.e(TAG, "error: TUNIKeyboardManager  rootView==null");
                }
            } catch (Exception e) {
                L.e(TAG, "onGlobalLayout error=" + e);
            }

        }
    };
    public TUNIKeyboardManager(TUNIContext context) {
        super(context);
        // Field initializers run after super() and before this line, so callbacks is already built
        // when it is registered.
        MicroContext.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    private final Set<Integer> activitiesSet = new HashSet<>();

    private final MyActivityLifecycleCallbacks callbacks = new MyActivityLifecycleCallbacks() {

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            super.onActivityStarted(activity);
            // The listener is detached from the previous view first, so only one view feeds it and
            // its dedup state.
            if (rootView != null && rootView.getViewTreeObserver() != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
            rootView = activity.findViewById(android.R.id.content);
            if (context != null && rootView != null && rootView.getViewTreeObserver() != null) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                if(!activitiesSet.contains(activity.hashCode())){
                    activitiesSet.add(activity.hashCode());
                }
            }
        }
    };

    @Override
    public BeanRes getConstants() {
        return null;
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Callbacks are unregistered first, so a later activity start cannot re-attach the
        // listener after teardown.
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        if (rootView != null && rootView.getViewTreeObserver() != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        rootView = null;
    }

    /**
     * 转换函数，将px转换为dp
     *
     * @param context 上下文
     * @param pxValue px值
     * @return dp值
     */
    private int px2dip(Context context, int pxValue) {
        // Adding 0.5 before truncating rounds to the nearest dp: 100 px at density 3.0 gives 33.33
        // + 0.5, truncated to 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @WorkerThread
    @Override
    public void onKeyboardHeightChange(BeanRes res) {
        // Each of the three event methods posts only when a container context exists, under its
        // qualified event name.
        if(getUniContext() != null){
            TUNIEventBus.postData(getUniContext(),"TUNIKeyboardManager.onKeyboardHeightChange",res);
        }
    }

    @Override
    public void onKeyboardWillHide(BeanRes res) {
        if(getUniContext() != null){
            TUNIEventBus.postData(getUniContext(),"TUNIKeyboardManager.onKeyboardWillHide",res);
        }
    }

    @Override
    public void onKeyboardWillShow(BeanRes res) {
        if(getUniContext() != null){
            TUNIEventBus.postData(getUniContext(),"TUNIKeyboardManager.onKeyboardWillShow",res);
        }
    }

}
