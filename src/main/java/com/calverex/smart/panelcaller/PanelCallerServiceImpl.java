/*
 * Opens device, group and universal panels by building a BaseClickDeal chain and handing the bean
 * to its head. For device and group opens, PanelLauncher creates the main deal, the optional
 * inserted first and last deals are spliced around it, and a handle result of 1 cancels and drops
 * the chain. Any other result leaves it in currentClickDeal, so cancel(), a PanelLoadCancelMessage
 * or onDestroy can still stop it. A device missing from the cache is polled for through a
 * PanelLoader behind a loading dialog. The event bus is registered on first use and forwards each
 * PanelOpenMessage to the registered OnPanelOpenListeners.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.tuya.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.tuya.smart.panelcaller.event.PanelLoadCancelEvent;
import com.tuya.smart.panelcaller.event.PanelOpenEvent;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.calverex.smart.panelcaller.check.BaseClickDeal;
import unnamed.DeformDialogHelper;
import unnamed.DeviceLoader;
import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.GroupLoader;
import unnamed.PanelLoadCancelMessage;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.PanelErrorRes;
import unnamed.PanelLauncher;
import unnamed.PanelLoader;
import unnamed.PanelOpenMessage;
import unnamed.PanelTaskUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.utils.ToastUtil;

/**
 * Opens device and group panels through a chain of BaseClickDeal handlers, skipping repeat opens of
 * the same id that come within 1.5 seconds.
 */
public class PanelCallerServiceImpl extends AbsPanelCallerService implements PanelLoadCancelEvent, PanelOpenEvent {

    /**
     * Deals set by insertFirstClickDeal and insertLastClickDeal for device opens; each slot holds
     * one deal, with whatever chain it already carries, and a new insert replaces it.
     */
    public BaseClickDeal firstClickDeal;
    public BaseClickDeal lastClickDeal;
    /**
     * Head of the chain from the latest open; it is cleared when handling returns 1 or cancel()
     * runs, and is otherwise kept so cancel() can stop a deal still in progress.
     */
    public BaseClickDeal currentClickDeal;
    /**
     * Group counterparts of firstClickDeal and lastClickDeal, spliced around the deal built for
     * each group open.
     */
    public BaseClickDeal groupFirstClickDeal;
    public BaseClickDeal groupLastClickDeal;

    /**
     * Id and time of the last group open that passed the duplicate check; the numeric group id is
     * kept as a string so it can go through isDuplicateOpen.
     */
    public String lastGroupId;
    public long lastGroupOpenTime;

    /**
     * Same pair for device opens; both are set only after the deformed-UI check passes, so a
     * refused open does not start the 1.5 s window.
     */
    public long lastOpenTime;
    public String lastDevId;
    /**
     * Stops registerEventBus from registering twice; onDestroy resets it so a later open registers
     * again.
     */
    public boolean eventBusRegistered = false;

    /**
     * Listeners told of each PanelOpenMessage in the order they were added; as a list it keeps
     * duplicates, so a listener added twice is called twice, and unregister removes one
     * occurrence.
     */
    public List<OnPanelOpenListener> panelOpenListeners = new ArrayList<>();

    /**
     * Subscription of the readiness polling started by startLoadingPanel; it is disposed when the
     * loader is ready, on timeout, when the loading dialog is cancelled, or in onDestroy.
     */
    public Disposable loadingDisposable;


    /**
     * Stops the chain in progress and forgets it; once the field is null, a second call does
     * nothing.
     */
    @Override
    public void cancel() {
        if (null != currentClickDeal) {
            currentClickDeal.cancel();
            currentClickDeal = null;
        }
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        goPanel(activity, deviceBean, null);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        // A missing device is reported with the standard device_not_exist text.
        goPanelWithTip(activity, devId, PanelErrorRes.device_not_exist);
    }

    @Override
    public void goUniversalPanel(Activity activity, UiInfo uiInfo, String path, long ttid, Bundle bundle, Bundle ext) {

        // Universal panels skip the duplicate check and the inserted first and last deals; the new
        // deal replaces currentClickDeal, and a result of 1 cancels it at once.
        currentClickDeal = PanelLauncher.createUniversalPanelDeal(activity, path, ttid, bundle, ext);
        if (currentClickDeal.handle(uiInfo) == 1) {
            currentClickDeal.cancel();
            currentClickDeal = null;
        }
    }

    /**
     * A new slot value only affects later opens, since each goPanel links the slots again when it
     * runs.
     */
    @Override
    public void insertFirstClickDeal(boolean isDevice, BaseClickDeal clickDeal) {
        if (isDevice) {
            this.firstClickDeal = clickDeal;
        } else {
            groupFirstClickDeal = clickDeal;
        }
    }

    @Override
    public void insertLastClickDeal(boolean isDevice, BaseClickDeal clickDeal) {
        if (isDevice) {
            this.lastClickDeal = clickDeal;
        } else {
            this.groupLastClickDeal = clickDeal;
        }
    }

    /**
     * Tears down in order: stops the current chain, clears PanelTaskUtil's tasks, leaves the event
     * bus, drops the listeners, resets the registration flag and stops any readiness polling.
     */
    @Override
    public void onDestroy() {
        cancel();
        PanelTaskUtil.clearTasks();
        ThingSdk.getEventBus().unregister(this);
        panelOpenListeners.clear();
        eventBusRegistered = false;
        cancelLoadingTask();
    }

    /**
     * A PanelLoadCancelMessage on the bus stops whichever chain is current.
     */
    @Override
    public void onEventMainThread(PanelLoadCancelMessage cancelMessage) {
        cancel();
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        panelOpenListeners.add(listener);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        panelOpenListeners.remove(listener);
    }

    /**
     * True only for a non-null id equal to the last one opened less than 1500 ms earlier. For
     * example, opens of the same id at 10 000 ms and 11 200 ms are 1200 ms apart, so the second is
     * skipped, while one at 11 600 ms passes. Because of Math.abs, a stored time up to 1.5 s in
     * the future also counts as recent.
     */
    public final boolean isDuplicateOpen(String newOpenId, String lastOpenId, long lastOpenTime) {
        return newOpenId != null && newOpenId.equals(lastOpenId) && Math.abs(System.currentTimeMillis() - lastOpenTime) < 1_500;
    }

    /**
     * Called from the PanelOpenMessage handler with the message's devId and groupId, which arrive
     * here as gwId and devId.
     */
    public final void notifyPanelOpened(String gwId, long devId) {
        for (OnPanelOpenListener listener : panelOpenListeners) {
            listener.onOpenPanel(gwId, devId);
        }
    }

    /**
     * Puts first's chain in front of the current deal and last after it. The current deal then
     * points at the head of the chain: first when one is given.
     */
    public final void linkClickDeals(BaseClickDeal first, BaseClickDeal last) {
        // Walks to the tail of first's chain and hangs the current deal there; for example, first
        // A→B and current C give A→B→C, with A now current.
        if (null != first) {
            BaseClickDeal f = first;
            while (null != f.getNext()) {
                f = f.getNext();
            }
            f.setNext(currentClickDeal);
            currentClickDeal = first;
        }
        // Then walks from the new head to the end and appends last, so A→B→C plus L gives A→B→C→L;
        // currentClickDeal must be non-null whenever last is given.
        if (null != last) {
            // 移动到链尾再挂接
            BaseClickDeal end = currentClickDeal;
            while (end.getNext() != null) {
                end = end.getNext();
            }
            end.setNext(last);
        }
    }

    /**
     * Cuts firstClickDeal's chain after its run of isInserted() deals, so the deal and last deal
     * linked by the previous open fall away, e.g. A→B(inserted)→C→L becomes A→B. Without this cut,
     * linkClickDeals would walk past the old deals and hang the new deal after them.
     */
    public final void removeFirstClickDeals() {

        if (null != firstClickDeal) {
            BaseClickDeal next = firstClickDeal;
            while (null != next.getNext() && next.getNext().isInserted()) {
                next = next.getNext();
            }
            next.setNext(null);
        }
    }


    @Override
    public void onEventMainThread(PanelOpenMessage openMessage) {
        notifyPanelOpened(openMessage.getDevId(), openMessage.getGroupId());
    }

    public final void registerEventBus() {
        if (!eventBusRegistered) {
            ThingSdk.getEventBus().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle exParams) {
        goPanel(activity, deviceBean, exParams, null);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle exParams) {
        goPanelByDevId(activity, devId, PanelErrorRes.device_not_exist, exParams);
    }

    @Override
    public void goPanel(final Activity activity, DeviceBean deviceBean, Bundle exParams, Bundle options) {
        goPanel(activity, deviceBean, exParams, options, false);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, int tip) {
        goPanelWithTip(activity, devId, tip);
    }

    @Override
    public void goPanel(final Activity activity, DeviceBean deviceBean, Bundle exParams, Bundle options, boolean cacheCancel) {
        // cacheCancel true skips the duplicate check, so the same device can be reopened within
        // 1.5 s; a null bean ends the call with no feedback.
        boolean duplicateOpen = null != deviceBean && !cacheCancel && isDuplicateOpen(deviceBean.getDevId(), lastDevId, lastOpenTime);
        if (null == deviceBean || duplicateOpen) return;
        PanelBean panelBean = new PanelBean(deviceBean, null);

        //面板UI参数不完整时弹出提示并中止
        if (panelBean.deformPanelUiParams()) {
            // The call stops here before any state changes, so lastDevId and lastOpenTime still
            // describe the previous accepted open.
            DeformDialogHelper.with(activity).show();
            return;
        }

        // Detaches the previous open's deals from the inserted chain before the new deal is built
        // and linked.
        removeFirstClickDeals();
        lastDevId = deviceBean.getDevId();
        lastOpenTime = System.currentTimeMillis();
        registerEventBus();

        currentClickDeal = PanelLauncher.createDevicePanelDeal(activity, panelBean, exParams, options);

        linkClickDeals(firstClickDeal, lastClickDeal);

        // result starts at 0, so a missing deal or an exception from handle leaves the chain in
        // currentClickDeal instead of cancelling it.
        int result = 0;
        try {
            if (currentClickDeal != null) {
                result = currentClickDeal.handle(deviceBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On 1 the inserted deals are also unhooked, so the next open starts from a bare inserted
        // chain rather than one still holding this deal.
        if (result == 1) {
            if (currentClickDeal != null) {
                currentClickDeal.cancel();
            }
            removeFirstClickDeals();
            currentClickDeal = null;
        }
    }

    /**
     * Disposes the polling only while it is still live, so repeated calls have no further effect.
     */
    public final void cancelLoadingTask() {
        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
        }
    }

    /**
     * Shows a loading dialog and checks loader.isReady() on the main thread until the loader is
     * ready or the limit passes. When ready, it opens the panel with bundle if one is given and
     * without it otherwise; at the limit it shows errorMsgRes as a toast. A null, finishing or
     * destroyed activity gets nothing.
     */
    public final void startLoadingPanel(final Activity activity, final PanelLoader loader, final int errorMsgRes, final Bundle bundle) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Dialog dialog = ProgressUtils.showLoadingDialog(activity);
        // Cancelling the dialog, e.g. with back, stops the polling, so the panel will not open
        // later.
        if (dialog != null)
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    PanelCallerServiceImpl.this.cancelLoadingTask();
                }
            });

        // Emits 0 to 499 every 100 ms starting at once, and the map shifts them to 1..500. The
        // check therefore runs up to 500 times over about 49.9 s, and only the last value, 500,
        // reaches the timeout branch.
        loadingDisposable = Observable.intervalRange(0L, 500L, 0L
                , 100L, TimeUnit.MILLISECONDS).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return aLong + 1L;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Readiness is tested before the timeout, so a loader that becomes ready
                        // on the final tick still opens the panel.
                        if (loader.isReady()) {
                            cancelLoadingTask();
                            ProgressUtils.hideLoading();
                            if (bundle != null) {
                                loader.openPanelWithParams(activity, bundle);
                            } else {
                                loader.openPanel(activity);
                            }

                        } else if (aLong >= 500L) {
                            cancelLoadingTask();
                            ProgressUtils.hideLoading();
                            ToastUtil.showToast(activity, errorMsgRes);

                        }
                    }
                });
    }

    /**
     * No bundle is passed, so a ready loader opens the panel through openPanel.
     */
    public final void loadPanelWithTip(Activity activity, PanelLoader loader, int errorMsgRes) {
        startLoadingPanel(activity, loader, errorMsgRes, null);
    }

    public final void goPanelWithTip(Activity activity, String devId, int errorRes) {
        goPanelByDevId(activity, devId, errorRes, null);
    }


    /**
     * With isPanelOS set in exParams, the id must also be among the current home's devices (when
     * the relation service exists); otherwise errorRes is shown and nothing opens. A cached bean
     * opens directly, while an uncached id is polled for through a DeviceLoader, with exParams
     * going to openPanelWithParams.
     */
    public final void goPanelByDevId(Activity activity, String devId, int errorRes, Bundle exParams) {
        registerEventBus();
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (null != exParams && exParams.getBoolean("isPanelOS")) {
            AbsRelationService relationService = MicroServiceManager.getInstance().findServiceByKey(AbsRelationService.class.getName());
            if (null != relationService) {
                List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getRelationCache().getDeviceListByGid(relationService.getCurrentHomeId());
                // A null devId skips the membership check.
                if (null != devId) {
                    boolean exist = false;
                    for (DeviceBean device : deviceBeans) {
                        if (devId.equals(device.getDevId())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        ToastUtil.showToast(activity, errorRes);
                        return;
                    }
                }
            }
        }
        if (deviceBean != null) {
            goPanel(activity, deviceBean, exParams);
        } else {
            startLoadingPanel(activity, new DeviceLoader(devId, this), errorRes, exParams);
        }
    }


    @Override
    public void goPanelWithCheckAndTip(Activity activity, long gid, boolean cacheCancel) {
        // Groups open straight from the cache, or else through a GroupLoader polled with the
        // standard missing-device text; cacheCancel travels with the loader.
        registerEventBus();
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(gid);
        if (groupBean != null) {
            goPanel(activity, groupBean, cacheCancel);
        } else {
            loadPanelWithTip(activity, new GroupLoader(gid, this, cacheCancel), PanelErrorRes.device_not_exist);
        }
    }


    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean cacheCancel) {
        goPanel(activity, groupBean, cacheCancel, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean cacheCancel, Bundle exParmas) {
        goPanel(activity, groupBean, cacheCancel, exParmas, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean cacheCancel, Bundle exParmas, Bundle options) {
        goPanel(activity, groupBean, cacheCancel, exParmas, options, false);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean cacheCancel, Bundle exParmas, Bundle options, boolean force) {
        // Here force, not cacheCancel, bypasses the duplicate check; the group id is turned into a
        // string so it compares the same way device ids do.
        boolean duplicateOpen = null != groupBean && !force && isDuplicateOpen(groupBean.getId() + "", lastGroupId, lastGroupOpenTime);
        if (null == groupBean || duplicateOpen) return;
        lastGroupId = groupBean.getId() + "";
        lastGroupOpenTime = System.currentTimeMillis();
        registerEventBus();
        // Same trimming as removeFirstClickDeals, applied to the group's inserted chain.
        if (null != groupFirstClickDeal) {
            BaseClickDeal next = groupFirstClickDeal;
            while (null != next.getNext() && next.getNext().isInserted()) {
                next = next.getNext();
            }
            next.setNext(null);
        }
        // cacheCancel only reaches the deal that PanelLauncher builds.
        currentClickDeal = PanelLauncher.createGroupPanelDeal(activity, groupBean, cacheCancel, exParmas, options);
        linkClickDeals(groupFirstClickDeal, groupLastClickDeal);
        // Unlike the device path, this call is not guarded by null or exception checks.
        if (currentClickDeal.handle(groupBean) == 1) {
            currentClickDeal.cancel();
            currentClickDeal = null;
        }
    }

    @Override
    public void goPanel(Activity activity, String devId, PanelUiBean uiBean, Bundle exParams, Bundle options, boolean cacheCancel) {
        // Looks the device up in the cache only, so an uncached id returns silently with no
        // loading dialog, unlike goPanelByDevId. The rest follows the bean overload, except that
        // the PanelBean carries uiBean.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        boolean duplicateOpen = null != deviceBean && !cacheCancel && isDuplicateOpen(deviceBean.getDevId(), lastDevId, lastOpenTime);
        if (null == deviceBean || duplicateOpen) return;
        PanelBean panelBean = new PanelBean(deviceBean, uiBean);

        //面板UI参数不完整时弹出提示并中止
        if (panelBean.deformPanelUiParams()) {
            DeformDialogHelper.with(activity).show();
            return;
        }

        removeFirstClickDeals();
        lastDevId = deviceBean.getDevId();
        lastOpenTime = System.currentTimeMillis();
        registerEventBus();

        currentClickDeal = PanelLauncher.createDevicePanelDeal(activity, panelBean, exParams, options);

        linkClickDeals(firstClickDeal, lastClickDeal);

        int result = 0;
        try {
            if (currentClickDeal != null) {
                result = currentClickDeal.handle(deviceBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == 1) {
            if (currentClickDeal != null) {
                currentClickDeal.cancel();
            }
            removeFirstClickDeals();
            currentClickDeal = null;
        }


    }


}
