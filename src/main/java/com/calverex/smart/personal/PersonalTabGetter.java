/*
 * Supplies the personal-centre tab: its fragment, its tab bar view, enter and leave forwarding,
 * and a red dot on the tab. The instance registers on the SDK event bus when constructed and
 * unregisters when a fragment it created reaches onDestroy. Red-dot events from any component are
 * stored per component class, and the tab shows the dot while at least one stored value is true.
 * The fragment and tab view are held only through weak references, so they are recreated or
 * skipped once collected.
 */
package com.calverex.smart.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.personal.center.plug.api.event.IPersonalCenterTabRedDotEvent;
import com.calverex.smart.personal.center.plug.api.event.PersonalCenterTabRedDotEventModel;
import com.calverex.smart.personal.center.plug.fragment.PersonalCenterFragment;
import com.calverex.smart.personal.center.plug.intef.ITabFragment;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.tab.ThingTabConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tab入口
 */

public class PersonalTabGetter extends BaseTabWidget implements IPersonalCenterTabRedDotEvent {

    /**
     * Static and replaced on each getTabView call, so the red dot is drawn only on the most
     * recently created tab view.
     */
    public static WeakReference<ITabItemUi> tabItemRef;
    private WeakReference<Fragment> fragmentRef;
    /**
     * Last visibility reported per component class; a repeated event from the same class
     * overwrites its earlier value.
     */
    private final Map<Class<?>, Boolean> redDotStates = new HashMap<>();

    public PersonalTabGetter() {
        ThingSdk.getEventBus().register(this);
    }

    public void unregisterEventBus() {
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public Fragment getFragment() {
        // Creates a fresh fragment both on first use and after the previous one was
        // garbage-collected, attaching an observer that unregisters this getter from the event bus
        // when that fragment is destroyed.
        if (null == fragmentRef || null == fragmentRef.get()) {
            Fragment fragment = PersonalCenterFragment.newInstance();
            fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    unregisterEventBus();
                }
            });
            fragmentRef = new WeakReference<>(fragment);
        }
        return fragmentRef.get();
    }

    @Override
    public View getTabView(Context context) {
        tabItemRef = new WeakReference<>(ThingTabConfig.getInstance().createTabItemUi(context));
        ITabItemUi tabItemUi = tabItemRef.get();
        tabItemUi.setTitle(ThingTabConfig.getInstance().getTabTitle(context, "profile"));
        Drawable customIcon = ThingTabConfig.getInstance().getTabIcon(context, "profile");
        // A configured "profile" icon is used as is; otherwise the built-in normal and selected
        // drawables are tinted with the tab bar's normal and selected colours.
        if (customIcon != null) {
            tabItemUi.setIconDrawable(customIcon);
        } else {
            tabItemUi.setIconDrawable(com.calverex.smart.personal.center.plug.R.drawable.personal_tab_icon_normal,
                    com.calverex.smart.personal.center.plug.R.drawable.personal_tab_icon_selected);
            tabItemUi.setIconColorFilter(ThingTabConfig.getInstance().getIconNormalColor(),
                    ThingTabConfig.getInstance().getIconSelectedColor());
        }
        View view = tabItemUi.getContentView();
        view.setContentDescription(
                context.getString(com.calverex.smart.personal.center.plug.R.string.personal_tab_content_description));
        return view;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // A fragment is created here only when none was ever made; if the weak reference was
        // cleared, get() returns null, the instanceof check fails and the call is not forwarded.
        if (null == fragmentRef) {
            Fragment fragment = PersonalCenterFragment.newInstance();
            fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    unregisterEventBus();
                }
            });
            fragmentRef = new WeakReference<>(fragment);
        }

        Fragment fragment = fragmentRef.get();
        if (fragment instanceof ITabFragment) {
            ((ITabFragment) fragment).onEnter();
        }
    }

    @Override
    public void onEventMainThread(@NonNull PersonalCenterTabRedDotEventModel eventModel) {
        Class<?> componentClass = eventModel.getComponentClass();
        Boolean visible = eventModel.isVisible();

        // The value is stored before recomputing, so the dot reflects every component's latest
        // state rather than only this event.
        redDotStates.put(componentClass, visible);
        updateRedDotState();
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Same rule as onEnter: a cleared reference means onLeave reaches no fragment.
        if (null == fragmentRef) {
            Fragment fragment = PersonalCenterFragment.newInstance();
            fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    unregisterEventBus();
                }
            });
            fragmentRef = new WeakReference<>(fragment);
        }

        Fragment fragment = fragmentRef.get();
        if (fragment instanceof ITabFragment) {
            ((ITabFragment) fragment).onLeave();
        }
    }

    private void updateRedDotState() {
        boolean isAnyTrue = false;
        for (Boolean value : redDotStates.values()) {
            // Null values count as not visible; the loop stops at the first true.
            if (value != null && value) {
                isAnyTrue = true;
                break;
            }
        }

        // No dot is drawn if no tab view was made yet or it was collected; the stored states
        // remain and are applied at the next event.
        ITabItemUi ui = tabItemRef == null ? null : tabItemRef.get();
        if (ui != null) {
            ui.setRedPointViewVisible(isAnyTrue);
        }
    }
}
