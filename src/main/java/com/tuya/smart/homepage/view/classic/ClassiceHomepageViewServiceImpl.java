/*
 * Supplies the classic home tab: its fragment, its tab-bar indicator view, and the wiring that
 * forwards tab switches and fragment lifecycle events to the trigger service found through
 * MicroContext. The home fragment is created lazily or swapped in through updateFragment. Each
 * time a fragment is bound, it is registered as a tab-change listener and given the shared
 * lifecycleObserver. onCreate registers an application-wide activity callback that reports
 * page-enter statistics for activities listed in ActivityPageRegistry.nameMap, and attaches device
 * or group data while a device settings page is open. onDestroy removes the tab listener, the
 * observer and the activity callback, then clears the fragment and observer fields.
 */
package com.tuya.smart.homepage.view.classic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.home.ui.R;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.api.IHomeView;
import com.tuya.smart.homepage.view.base.view.NormalHomepageFragment;
import com.tuya.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment;

import unnamed.ActivityPageRegistry;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.homepage.utils.StatUtil;
import unnamed.PageLifecycleEvent;
import com.calverex.smart.api.MicroContext;
import unnamed.TabSwitchEvent;
import com.calverex.smart.tab.ThingTabConfig;
public class ClassiceHomepageViewServiceImpl extends AbsHomePageViewService {
    /**
     * Current home fragment, also returned as the IHomeView. It is null before the first bind and
     * again after onDestroy.
     */
    public FamilyClassicDeviceListFragment listFragment;
    /**
     * Single observer attached to listFragment. It is reset to null when the fragment is swapped,
     * so the next observeLifecycle builds one around the new fragment.
     */
    public LifecycleEventObserver lifecycleObserver;
    /**
     * Built once in onCreate and kept after onDestroy, so its device-settings state carries over
     * into a later registration.
     */
    public Application.ActivityLifecycleCallbacks activityCallbacks;

    @Override
    public Fragment getHomepageFragment() {
        // Reuses the existing fragment, so repeated calls return the same instance, but the tab
        // listener and observer are still bound again on every call.
        if (listFragment == null) {
            listFragment = FamilyClassicDeviceListFragment.newInstance();
        }

        // 触发服务负责在 tab 切换的时候，向外分发事件
        AbsHomepageTriggerService triggerService = (AbsHomepageTriggerService) MicroContext.findService(AbsHomepageTriggerService.class.getName());
        // Without a trigger service the fragment is returned unbound and gets no tab or lifecycle
        // forwarding from this class.
        if (triggerService != null) {
            bindTabListener(triggerService, listFragment);
            observeLifecycle(triggerService, listFragment);
        }
        return listFragment;
    }

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi indicatorView = ThingTabConfig.getInstance().createTabItem(context);
        indicatorView.setTitle(ThingTabConfig.getInstance().getDefaultTitle(context, "home"));
        Drawable drawable = ThingTabConfig.getInstance().getTabDrawable(context, "home");
        // A configured drawable wins. Only the fallback branch applies the built-in
        // normal/selected icon pair and the configured title colors.
        if (drawable != null) {
            indicatorView.setIconDrawable(drawable);
        } else {
            indicatorView.setIconDrawable(
                    R.drawable.home_tab_normal,  // 默认图
                    R.drawable.home_tab_select); // 选中图
            indicatorView.setTitleColor(ThingTabConfig.getInstance().getNormalTitleColor(), ThingTabConfig.getInstance().getSelectedTitleColor());
        }
        return indicatorView.getContentView();
    }

    @Override
    public IHomeView getFamilyHomeListFragmentView() {
        return listFragment;
    }

    @Override
    public void onCreate() {
        if (activityCallbacks == null) {
            activityCallbacks = new LauncherApplicationAgent.AbstractActivityLifecycleCallbacks() {
                // State shared across the callbacks below: devId and groupId hold the device or
                // group of the open settings page, with an empty string and -1 meaning none.
                public String devId = "";
                public Long groupId = -1l;
                public boolean isInDeviceSettingPage = false;
                @Override
                public void onActivityStarted(Activity activity) {
                    super.onActivityStarted(activity);
                    String name = activity.getLocalClassName();
                    // Only activities mapped in nameMap are reported, and they are reported under
                    // their mapped page name rather than the class name.
                    if (ActivityPageRegistry.nameMap != null && ActivityPageRegistry.nameMap.containsKey(name)) {
                        // While a settings page is open, each mapped page that starts reports with
                        // the remembered device, else the group (groupId must be positive), else
                        // as a plain page enter. Example: settings is opened with a devId extra,
                        // then a mapped child page starts; the child's page name is reported with
                        // that device bean.
                        if (isInDeviceSettingPage) {
                            if (!TextUtils.isEmpty(devId)) {
                                StatUtil.reportDeviceEvent((String) ActivityPageRegistry.nameMap.get(name), ThingHomeSdk.getDataInstance().getDeviceBean(devId));
                            } else if (groupId > 0) {
                                StatUtil.reportGroupEvent((String) ActivityPageRegistry.nameMap.get(name), ThingHomeSdk.getDataInstance().getGroupBean(groupId));
                            } else {
                                StatUtil.reportPageEnter((String) ActivityPageRegistry.nameMap.get(name));
                            }
                        } else {
                            StatUtil.reportPageEnter((String) ActivityPageRegistry.nameMap.get(name));
                        }
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    // Only destroying the activity mapped to device_setting_page clears the state,
                    // so the flag stays set for pages opened on top of it.
                    if (ActivityPageRegistry.nameMap != null && ActivityPageRegistry.nameMap.containsKey(activity.getLocalClassName())
                            && ((String) ActivityPageRegistry.nameMap.get(activity.getLocalClassName())).equals("device_setting_page")) {
                        isInDeviceSettingPage = false;
                        devId = "";
                        groupId = -1l;
                    }
                }

                @Override
                public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                    if (ActivityPageRegistry.nameMap == null) {
                        return;
                    }
                    // The flag is set before extraction so that the settings page's own intent is
                    // read. Any later activity created while the flag is set also overwrites the
                    // ids if its intent carries one of these extras.
                    if (ActivityPageRegistry.nameMap.containsKey(activity.getLocalClassName())
                            && ((String) ActivityPageRegistry.nameMap.get(activity.getLocalClassName())).equals("device_setting_page")) {
                        isInDeviceSettingPage = true;
                    }
                    if (isInDeviceSettingPage) {
                        // The first matching extra wins, and the four device keys are checked
                        // before any group key. An intent with both devId and groupId sets only
                        // devId, and groupId keeps its previous value.
                        if (activity.getIntent().hasExtra("extra_panel_dev_id")) {
                            devId = activity.getIntent().getStringExtra("extra_panel_dev_id");
                        } else if (activity.getIntent().hasExtra("devId")) {
                            devId = activity.getIntent().getStringExtra("devId");
                        } else if (activity.getIntent().hasExtra("intent_devid")) {
                            devId = activity.getIntent().getStringExtra("intent_devid");
                        } else if (activity.getIntent().hasExtra("devid")) {
                            devId = activity.getIntent().getStringExtra("devid");
                        } else if (activity.getIntent().hasExtra("groupId")) {
                            // String-typed group extras go through Long.valueOf, which throws
                            // NumberFormatException when the value is not a decimal number. The
                            // long-typed extras fall back to -1 through getLongExtra's default.
                            groupId = Long.valueOf(activity.getIntent().getStringExtra("groupId"));
                        } else if (activity.getIntent().hasExtra("extra_panel_group_id")) {
                            groupId = activity.getIntent().getLongExtra("extra_panel_group_id", -1l);
                        } else if (activity.getIntent().hasExtra("intent_groupid")) {
                            groupId = Long.valueOf(activity.getIntent().getStringExtra("intent_groupid"));
                        } else if (activity.getIntent().hasExtra("extra_group_id")) {
                            groupId = activity.getIntent().getLongExtra("extra_group_id", -1l);
                        }
                    }
                }
            };
        }
        // Registers the same callback object on every onCreate; onDestroy unregisters it.
        MicroContext.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public void onDestroy() {
        // Detaches from the fragment that is current now. A fragment replaced earlier was already
        // detached in updateFragment.
        if (listFragment != null) {
            AbsHomepageTriggerService triggerService = (AbsHomepageTriggerService) MicroContext.findService(AbsHomepageTriggerService.class.getName());
            if (triggerService != null) {
                triggerService.removeTabChangedListener(listFragment);
            }
            if (lifecycleObserver != null) {
                listFragment.getLifecycle().removeObserver(lifecycleObserver);
            }
        }
        if (activityCallbacks != null) {
            MicroContext.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
        }
        // Clearing both fields makes the next getHomepageFragment create a fresh fragment and a
        // fresh observer.
        this.listFragment = null;
        this.lifecycleObserver = null;
    }

    @Override
    public void onTabEnter(Fragment fragment) {
        super.onTabEnter(fragment);
        AbsHomepageTriggerService triggerService = (AbsHomepageTriggerService) MicroContext.findService(AbsHomepageTriggerService.class.getName());
        if (triggerService != null) {
            // Runs after the base class handling and forwards the switch with the host activity of
            // the fragment passed in.
            triggerService.fireTabChanged(fragment.getActivity(), TabSwitchEvent.ENTER);
        }
    }

    @Override
    public void onTabLeave(Fragment fragment) {
        super.onTabLeave(fragment);
        AbsHomepageTriggerService triggerService = (AbsHomepageTriggerService) MicroContext.findService(AbsHomepageTriggerService.class.getName());
        if (triggerService != null) {
            // Same forwarding as onTabEnter, with the LEAVE event.
            triggerService.fireTabChanged(fragment.getActivity(), TabSwitchEvent.LEAVE);
        }
    }

    public final void observeLifecycle(AbsHomepageTriggerService triggerService, NormalHomepageFragment xHomepageFragment) {
        // The observer is built once per bound fragment and keeps the triggerService and fragment
        // it captured. Events from another fragment still resolve to that fragment through source,
        // because source is checked as a Fragment first.
        if (lifecycleObserver == null) {
            lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    Fragment fragment = xHomepageFragment;
                    FragmentActivity activity = xHomepageFragment.getActivity();
                    if (source instanceof Fragment) {
                        fragment = (Fragment) source;
                        activity = fragment.getActivity();
                    }

                    // fire event
                    if (triggerService != null) {
                        // Each androidx event maps one-to-one to a PageLifecycleEvent; ON_ANY
                        // matches none of the branches and is dropped.
                        if (event == Lifecycle.Event.ON_CREATE) {
                            triggerService.fireLifecycle(activity, fragment, PageLifecycleEvent.ON_CREATE);
                        } else if (event == Lifecycle.Event.ON_START) {
                            // ON_START is also counted as an entry to home_page before it is
                            // forwarded, so every restart of the home fragment is reported again.
                            StatUtil.reportPageEnter("home_page");
                            triggerService.fireLifecycle(activity, fragment, PageLifecycleEvent.ON_START);
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                            triggerService.fireLifecycle(activity, fragment, PageLifecycleEvent.ON_RESUME);
                        } else if (event == Lifecycle.Event.ON_PAUSE) {
                            triggerService.fireLifecycle(activity, fragment, PageLifecycleEvent.ON_PAUSE);
                        } else if (event == Lifecycle.Event.ON_STOP) {
                            triggerService.fireLifecycle(activity, fragment, PageLifecycleEvent.ON_STOP);
                        } else if (event == Lifecycle.Event.ON_DESTROY) {
                            triggerService.fireLifecycle(activity, fragment, PageLifecycleEvent.ON_DESTROY);
                        }
                    }
                }
            };
        }
        // addObserver is called on every bind. updateFragment removes the observer from the
        // fragment it replaces, and onDestroy removes it from the fragment current at that time.
        xHomepageFragment.getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public void updateFragment(Fragment fragment) {
        // Fragments of any other type are ignored, and the current binding stays unchanged.
        if (fragment instanceof FamilyClassicDeviceListFragment) {
            // Re-binding the same instance skips the teardown. A different instance is first
            // removed from the tab listeners and loses its observer.
            if (listFragment != null && listFragment != fragment) {
                AbsHomepageTriggerService oldService = (AbsHomepageTriggerService) MicroContext.findService(AbsHomepageTriggerService.class.getName());
                if (oldService != null) {
                    oldService.removeTabChangedListener(listFragment);
                }
                if (lifecycleObserver != null) {
                    listFragment.getLifecycle().removeObserver(lifecycleObserver);
                    // Nulling forces observeLifecycle to build an observer that captures the new
                    // fragment instead of the old one.
                    lifecycleObserver = null;
                }
            }
            this.listFragment = (FamilyClassicDeviceListFragment) fragment;
            // 触发服务负责在 tab 切换的时候，向外分发事件
            AbsHomepageTriggerService triggerService = (AbsHomepageTriggerService) MicroContext.findService(AbsHomepageTriggerService.class.getName());
            if (triggerService != null) {
                bindTabListener(triggerService, listFragment);
                observeLifecycle(triggerService, listFragment);
            }
        }
    }

    /**
     * Both bind paths use this to register the fragment itself as the tab-change listener.
     */
    public final void bindTabListener(AbsHomepageTriggerService triggerService, ITabChangedListener listener) {
        triggerService.addTabChangedListener(listener);
    }
}
