/*
 * Opens a device panel within a family. When the given family id equals the family service's
 * current one, it goes straight to goPanelWithCheckAndTip. Otherwise it queries the home list,
 * using the family service's own list if the query fails. It then either calls renameFamily and
 * opens the panel on the next family-change callback, or shows a dialog. The abstract panel calls
 * are all forwarded to a lazily looked-up panelCaller. Only the latest check dialog is tracked in
 * dialog: a new one dismisses the old, and onDestroy or the activity's ON_DESTROY, watched through
 * MainThreadLifecycle, dismisses it.
 */
package com.calverex.smart.panelcaller.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.tuya.smart.panelcaller.family.api.AbsFamilyPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import androidx.lifecycle.Lifecycle;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StringRes;

public class FamilyPanelCallerImpl extends AbsFamilyPanelCallerService {

    /**
     * Filled by getPanelCaller and stays null until a lookup succeeds.
     */
    public AbsPanelCallerService panelCaller;
    /**
     * The single check dialog this instance tracks; it is replaced on each showPanelCheckDialog
     * call and is only dismissed, never cleared.
     */
    public Dialog dialog;

    @Override
    public void openPanel(Activity activity, String nodeId, Long familyId, String familyName, String familyConfId) {
        // The activity travels on as a Context; both panel-opening paths cast it back to Activity.
        checkFamilyAndGoPanel(activity, nodeId, familyId, familyName, familyConfId);
    }

    @SuppressLint("JavaChineseString")
    public final void checkFamilyAndGoPanel(final Context context, final String nodeId, final Long familyId, final String familyName, final String familyConfId) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        // Without the family service nothing happens: no panel opens and no dialog appears.
        if (absFamilyService == null) return;
        if (familyId != null && absFamilyService.getCurrentFamilyId() == familyId) {
            getPanelCaller().goPanelWithCheckAndTip((Activity) context, nodeId);
        } else {
            ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    forwardHomeListResult(FamilyPanelCallerImpl.this, context, homeBeans, nodeId, familyId, familyName, familyConfId);
                }

                @Override
                public void onError(String errorCode, String error) {
                    // On query failure the error is logged and the family service's cached list is
                    // used, so both outcomes run the same handleHomeResult logic.
                    L.e("FamilyPanelCallerImpl", String.format("onError -> errorCode:%s, error:%s", errorCode, error));
                    List<HomeBean> homeBeans = absFamilyService.getHomeList();
                    forwardHomeListResult(FamilyPanelCallerImpl.this, context, homeBeans, nodeId, familyId, familyName, familyConfId);
                }
            });
        }

    }

    public final void handleHomeResult(Context context, List<HomeBean> homeBeans, String nodeId, Long familyId, String familyName, String familyConfId) {
        // With no familyId, familyConfId only chooses which message to show. String.valueOf turns
        // a null familyConfId into "null", which no numeric home id matches, so that case gets the
        // not-belong message. Example: familyConfId "77" and a home with id 77 give the
        // device-removed message.
        if (familyId == null) {
            HomeBean homeBean = findHomeById(homeBeans, String.valueOf(familyConfId));
            if (homeBean != null) {
                showPanelCheckDialog(context, context.getString(StringRes.panel_caller_device_removed));
            } else {
                showPanelCheckDialog(context, context.getString(StringRes.panel_caller_device_not_belong_to));
            }
        } else {
            // With a familyId, homeBeans decides between renameFamily plus opening the panel and
            // the not-belong dialog.
            switchFamilyAndGoPanel(context, homeBeans, nodeId, familyId, familyName);
        }
    }

    /**
     * Matches on the decimal text of getHomeId() and returns the first hit or null. A null
     * familyConfId skips the loop, and the list must not be null.
     */
    public final HomeBean findHomeById(List<HomeBean> list, String familyConfId) {
        HomeBean result = null;
        if (null != familyConfId) {
            for (HomeBean homeBean : list) {
                if (familyConfId.equals(String.valueOf(homeBean.getHomeId()))) {
                    result = homeBean;
                    break;
                }
            }
        }
        return result;
    }

    public final void showPanelCheckDialog(Context activity, String message) {

        // Finishing or destroyed activities get no dialog, so no window is attached to an activity
        // that is going away.
        if (activity instanceof Activity) {
            Activity activityStatus = (Activity) activity;
            if (activityStatus.isFinishing() || activityStatus.isDestroyed()) {
                L.i("FamilyPanelCallerImpl", "showPanelCheckDialog interrupt. because activity is finishing or destroyed");
                return;
            }
        }
        // Only an AppCompatActivity exposes a Lifecycle here; other contexts get the dialog
        // without automatic dismissal on destroy. The wrapper runs the observer add and remove on
        // the main thread.
        if (activity instanceof AppCompatActivity) {
            final Lifecycle lifecycleStatus = new MainThreadLifecycle(((AppCompatActivity) activity).getLifecycle());
            String currentState = "state: " + lifecycleStatus.getCurrentState();
            // At INITIALIZED or DESTROYED no observer is added, but the dialog below is still
            // shown. Each qualifying call adds another observer, and all of them dismiss the same
            // dialog field.
            if (lifecycleStatus.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                lifecycleStatus.addObserver(new LifecycleEventObserver() {
                    // 观察当前Activity的destroy状态
                    public Lifecycle lifecycle;

                    {
                        setLifecycle(lifecycleStatus);
                    }

                    public final void setLifecycle(Lifecycle lifecycle) {
                        this.lifecycle = lifecycle;
                    }

                    @Override
                    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                        // On ON_DESTROY the observer removes itself and drops its lifecycle
                        // reference, then dismisses whichever dialog is tracked at that moment.
                        if (Lifecycle.Event.ON_DESTROY == event) {
                            String destroyInfo = lifecycleOwner.getClass().getCanonicalName() + " ON_DESTROY.";
                            if (lifecycle != null) {
                                lifecycle.removeObserver(this);
                            }
                            lifecycle = null;
                            dismissDialogOnDestroy(FamilyPanelCallerImpl.this);
                        }

                    }
                });
            }
        }

        // The previous dialog is dismissed before the field is overwritten; otherwise it would
        // stay on screen with nothing left to dismiss it.
        dismissDialog();
        // The message and a confirm label are the visible content, and both listener callbacks
        // only return true.
        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(activity, message, null, activity.getString(StringRes.panel_caller_dialog_confirm), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                return true;
            }
        });
    }

    @Override
    public void cancel() {
        getPanelCaller().cancel();
    }

    /**
     * This and the panel calls below pass their arguments unchanged to getPanelCaller().
     */
    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        getPanelCaller().goPanel(activity, deviceBean);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle) {
        getPanelCaller().goPanel(activity, deviceBean, bundle);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle exParams, Bundle options) {
        getPanelCaller().goPanel(activity, deviceBean, exParams, options);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle exParams, Bundle options, boolean hasGuidePage) {
        getPanelCaller().goPanel(activity, deviceBean, exParams, options, hasGuidePage);
    }

    @Override
    public void goPanel(Activity activity, String nodeId, PanelUiBean panelUiBean, Bundle extraParams, Bundle disPlayList, boolean hasGuidePage) {
        getPanelCaller().goPanel(activity, nodeId, panelUiBean, extraParams, disPlayList, hasGuidePage);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String nodeId) {
        getPanelCaller().goPanelWithCheckAndTip(activity, nodeId);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String nodeId, Bundle bundle) {
        getPanelCaller().goPanelWithCheckAndTip(activity, nodeId, bundle);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String nodeId, int targetType) {
        getPanelCaller().goPanelWithCheckAndTip(activity, nodeId, targetType);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, long familyId, boolean isDeleteFamily) {
        getPanelCaller().goPanelWithCheckAndTip(activity, familyId, isDeleteFamily);
    }

    @Override
    public void goUniversalPanel(Activity activity, UiInfo uiInfo, String ui, long cloudId, Bundle extraParams, Bundle fromIntent) {
        getPanelCaller().goUniversalPanel(activity, uiInfo, ui, cloudId, extraParams, fromIntent);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip) {
        getPanelCaller().goPanel(activity, groupBean, isOnlineTip);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip, Bundle bundle) {
        getPanelCaller().goPanel(activity, groupBean, isOnlineTip, bundle);
    }

    /**
     * The group overloads map exParams and options by position onto the caller's defaultTab and
     * disPlayList parameters.
     */
    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip, Bundle exParams, Bundle options) {
        getPanelCaller().goPanel(activity, groupBean, isOnlineTip, exParams, options);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isOnlineTip, Bundle exParams, Bundle options, boolean hasGuidePage) {
        getPanelCaller().goPanel(activity, groupBean, isOnlineTip, exParams, options, hasGuidePage);
    }

    @Override
    public void onDestroy() {
        getPanelCaller().onDestroy();
        // Besides forwarding, this closes the tracked check dialog. The not-belong dialog from
        // switchFamilyAndGoPanel is not tracked and is not closed here.
        dismissDialog();
    }

    @Override
    public void insertLastClickDeal(boolean skipIntercept, BaseClickDeal processListener) {
        getPanelCaller().insertLastClickDeal(skipIntercept, processListener);
    }

    @Override
    public void insertFirstClickDeal(boolean skipIntercept, BaseClickDeal processListener) {
        getPanelCaller().insertFirstClickDeal(skipIntercept, processListener);
    }

    public final void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden, and keeps the reference
        // either way.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Lazily resolved and cached; if MicroServiceManager returns null it is looked up again on the next
     * call and the forwarding calls throw.
     */
    public AbsPanelCallerService getPanelCaller() {
        if (panelCaller == null) {
            panelCaller = (AbsPanelCallerService) MicroServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        }
        return panelCaller;
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener panelOpenListener) {
        getPanelCaller().registerPanelOpenListener(panelOpenListener);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener panelOpenListener) {
        getPanelCaller().unregisterPanelOpenListener(panelOpenListener);
    }

    /**
     * familyId arrives unboxed from handleHomeResult, which calls this only with a non-null Long.
     */
    public final void switchFamilyAndGoPanel(final Context context, List<HomeBean> homeBeans, final String nodeId, long familyId, String familyName) {
        final AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (absFamilyService == null) return;
        // Example: familyId 42 matches a home whose getHomeId() is 42 through the string "42".
        HomeBean findHome = findHomeById(homeBeans, String.valueOf(familyId));
        if (findHome != null) {
            // open the panel once the family change has been applied
            absFamilyService.registerFamilyChangeObserver(new OnFamilyChangeObserver() {
                @Override
                public void onFamilyChanged(long homeId, String homeName) {
                    // Unregistering first makes the observer fire only once, so later family
                    // changes do not reopen the panel.
                    absFamilyService.unregisterFamilyChangeObserver(this);
                    getPanelCaller().goPanelWithCheckAndTip((Activity) context, nodeId);
                }
            });
            // The observer is registered before renameFamily, so a change reported during that
            // call still reaches it.
            absFamilyService.renameFamily(familyId, familyName);
        } else {
            // This dialog is not stored in dialog, so dismissDialog and the destroy handling do
            // not close it.
            FamilyDialogUtils.showConfirmDialog(context, context.getString(StringRes.panel_caller_device_not_belong_to), null, new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {

                }
            });
        }
    }

    /**
     * Static bridge used by the anonymous callback; the raw List goes into the List<HomeBean>
     * parameter unchecked.
     */
    public static void forwardHomeListResult(FamilyPanelCallerImpl familyPanelCaller, Context context, List homeBeans, String nodeId, Long familyId, String familyName, String familyConfId) {
        familyPanelCaller.handleHomeResult(context, homeBeans, nodeId, familyId, familyName, familyConfId);
    }

    /**
     * Called by the lifecycle observer to dismiss the tracked dialog.
     */
    public static void dismissDialogOnDestroy(FamilyPanelCallerImpl familyPanelCaller) {
        familyPanelCaller.dismissDialog();
    }


    // Forwards observer registration to the main thread
    public static class MainThreadLifecycle extends Lifecycle {
        public Scheduler scheduler;
        public Lifecycle wrappedLifecycle;

        /**
         * Rejects a null lifecycle with IllegalArgumentException and takes its scheduler from
         * ThreadEnv.main().
         */
        public MainThreadLifecycle(Lifecycle wrappedActivityLifecycle) {
            scheduler = ThreadEnv.main();
            if (wrappedActivityLifecycle != null) {
                wrappedLifecycle = wrappedActivityLifecycle;
            } else {
                throw new IllegalArgumentException("LifecycleRegister not allow null value.");
            }
        }

        @Override
        public void addObserver(final LifecycleObserver observer) {
            // On the main thread the observer is attached at once; from any other thread it is
            // attached only when the posted task runs.
            if (isMainThread()) {
                wrappedLifecycle.addObserver(observer);
            } else {
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        getWrappedLifecycle(MainThreadLifecycle.this).addObserver(observer);
                    }
                });
            }
        }

        /**
         * Static accessor the posted Runnables use to reach the wrapped lifecycle.
         */
        public static Lifecycle getWrappedLifecycle(MainThreadLifecycle wrappedLifecycle) {
            return wrappedLifecycle.wrappedLifecycle;
        }

        @Override
        public State getCurrentState() {
            // Read directly on the caller's thread, without the main-thread hop used for add and
            // remove.
            return wrappedLifecycle.getCurrentState();
        }

        @Override
        public void removeObserver(final LifecycleObserver observer) {
            if (isMainThread()) {
                wrappedLifecycle.removeObserver(observer);
            } else {
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        getWrappedLifecycle(MainThreadLifecycle.this).removeObserver(observer);
                    }
                });
            }
        }

        public final boolean isMainThread() {
            // True only when the current thread is the main looper's thread.
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }
    }
}
