/*
 * Shows the devices found by the shared discover manager in a horizontal list, then routes the
 * user into a setup flow when they tap add. The fragment registers an observer with the manager
 * once its view exists. A single flagged device switches the view to that device's name and icon,
 * while list changes refresh the list and the count title. startConfigFlow may first send the user
 * to complete their user information. jumpToConfigPage then picks the scan page, gateway handling
 * for zigbee sub-devices, or the search result page, and most of these exits stop scans and close
 * the host activity.
 */
package com.calverex.smart.activator.device.discover.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.device.discover.R;
import com.calverex.smart.activator.device.discover.adapter.DiscoverDeviceAdapter;
import com.calverex.smart.activator.device.discover.adapter.DiscoverDeviceListCatchLayoutManager;
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.utils.GatewayDataUtils;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ThingDiscoverDeviceFragment extends BaseFragment {

    private DiscoverDeviceAdapter adapter;

    private TextView titleView;

    private RecyclerView deviceRecyclerView;

    private ImageView deviceIconView;

    private View tipView;

    /**
     * Set by onDeviceFound and cleared by onDeviceListChanged and onDestroyView, so it reflects
     * only the latest callback; jumpToConfigPage opens the scan page only when this is true and
     * the manager also reports a current third matter device.
     */
    private boolean thirdMatterFound = false;

    /**
     * Callbacks write straight into the views from initView, which is why registration waits until
     * onViewCreated.
     */
    private final ThingDeviceDiscoverManager.ScanDeviceObserver scanDeviceObserver = new ThingDeviceDiscoverManager.ScanDeviceObserver() {
        @Override
        public void onDeviceFound(ThingActivatorScanDeviceBean deviceBean) {
            thirdMatterFound = true;
            ThingActivatorLogKt.logInfo("foundThirdMatter --- : " + deviceBean.getName(), "ThingDiscoverDeviceFragment");
            // Hides the list and shows only this device, so a later list change is what brings the
            // count title back.
            showFoundDevice(deviceBean);
        }

        @Override
        public void onDeviceListChanged() {
            thirdMatterFound = false;
            ThingActivatorLogKt.logInfo("listUpdate ---  ", "ThingDiscoverDeviceFragment");
            // Re-reads the whole list from the manager rather than taking a delta, so the adapter
            // always receives the manager's full current list.
            List<ThingActivatorScanDeviceBean> items = ThingDeviceDiscoverManager.getInstance().getDiscoverDeviceList();
            updateDeviceList(items);
        }
    };


    public static ThingDiscoverDeviceFragment newInstance() {
        return new ThingDiscoverDeviceFragment();
    }


    /**
     * Builds the bundle for the search result page, then stops part of the scanning, clears the
     * manager's cache, releases it and closes the host. The list is copied into the bundle before
     * stopPartScansAndReset and clearCache run. Cleanup and finish happen even when there is no
     * activity to route from.
     */
    private void jumpToSearchView(String gwId) {
        ThingActivatorLogKt.logInfo("realJumpToSearchView ", "ThingDiscoverDeviceFragment");
        Bundle bundle = new Bundle();
        bundle.putString("config_gwid", gwId);
        // Null or empty gwId means no gateway was picked, so zigbee sub-devices cannot be bound
        // and are dropped; for example 3 found devices with 1 zigbee sub-device pass 2 on.
        if (TextUtils.isEmpty(gwId)) {
            ArrayList<ThingActivatorScanDeviceBean> list = new ArrayList<>();
            for (ThingActivatorScanDeviceBean deviceBean : ThingDeviceDiscoverManager.getInstance().getDiscoverDeviceList()) {
                if (!deviceBean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    list.add(deviceBean);
                }
            }
            bundle.putSerializable("scan_device_list", list);
        } else {
            // With a gateway every found device is passed; the cast relies on the manager's list
            // being Serializable.
            bundle.putSerializable("scan_device_list", (Serializable) ThingDeviceDiscoverManager.getInstance().getDiscoverDeviceList());
        }
        // Tells the result page whether the manager still has any device it supports activating,
        // read before the scans are stopped below.
        bundle.putBoolean("is_open_result_page_search_ble", ThingDeviceDiscoverManager.getInstance().hasSupportedActivatorDevice());
        ThingDeviceDiscoverManager.getInstance().stopPartScansAndReset();
        if (getActivity() != null) {
            ThingActivatorLogKt.logInfo("realJumpToSearchView route --- ", "ThingDiscoverDeviceFragment");
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "activator-search-result", bundle));
            ThingActivatorEventPointsUploadKit.getInstance().uploadJumpSearchEvent("popwindow");
        }

        ThingDeviceDiscoverManager.getInstance().clearCache();
        ThingDeviceDiscoverManager.getInstance().release();
        finishActivity();
    }


    /**
     * Offers the two categories as a single choice: index 0 opens config for firstBean, index 1
     * for secondBean. Choosing or cancelling both close the host. A choice is ignored while the
     * fragment is detached.
     */
    private void showChooseCategoryDialog(final CategoryLevelThirdBean firstBean, final CategoryLevelThirdBean
            secondBean) {
        if (this.isAdded() && getActivity() != null) {
            FamilyDialogUtils.showSingleChooseDialog(getActivity(), getActivity().getString(R.string.discover_category_dialog_title), getActivity().getString(R.string.discover_category_dialog_message), new String[]{getActivity().getString(R.string.discover_category_choice_first), getActivity().getString(R.string.discover_category_choice_second)}, false, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int index) {
                    if (ThingDiscoverDeviceFragment.this.isAdded()) {
                        if (index == 0) {
                            RouterOperator.INSTANCE.gotoCategoryConfig(ThingDiscoverDeviceFragment.this.requireContext(), firstBean, null);
                        } else if (index == 1) {
                            RouterOperator.INSTANCE.gotoCategoryConfig(requireContext(), secondBean, null);
                        }

                        finishActivity();
                    }
                }

                @Override
                public void onCancelClick() {
                    finishActivity();
                }
            });
        }
    }

    /**
     * Static so it only needs an activity. Confirm with a null category does nothing and leaves
     * the activity open. Cancel finishes the given activity directly instead of going through
     * finishActivity.
     */
    public static void showConfirmCategoryDialog(final Activity activity, final CategoryLevelThirdBean category) {
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.discover_category_dialog_title), activity.getString(R.string.discover_category_dialog_message), activity.getString(R.string.discover_category_confirm), activity.getString(R.string.discover_category_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            public void onConfirmClick() {
                if (category == null)
                    return;
                RouterOperator.INSTANCE.gotoCategoryConfig(activity, category, null);
            }

            public void onCancelClick() {
                activity.finish();
            }
        });
    }

    /**
     * fromConfig is true when every scanned device is a zigbee sub-device. With no gateway such
     * devices cannot be searched, so category selection is offered instead; in the mixed case a
     * confirm dialog lets the user search without a gateway. A single offline gateway, or two or
     * more gateways, go to the chooser.
     */
    private void handleGatewayDevices(boolean fromConfig) {
        List<DeviceGatewayBean> zigbeeConfigGateways = GatewayDataUtils.INSTANCE.getZigbeeConfigGateways();
        // 判断网关列表是否为空
        if (zigbeeConfigGateways.isEmpty()) {
            if (fromConfig) {
                loadCategoryAndShowDialog();
            } else if (isAdded() && getActivity() != null) {
                FamilyDialogUtils.showConfirmDialog(getActivity(), getString(R.string.discover_no_gateway_tip), null, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    public void onCancelClick() {
                        finishActivity();
                    }

                    public void onConfirmClick() {
                        goToSearch(null);
                    }
                });
            }
        } else if (zigbeeConfigGateways.size() == 1 && zigbeeConfigGateways.get(0).isOnline()) {
            //网关列表只有一个网关且其在线，不弹网关列表选择页，直接开始进行配网
            goToSearch(zigbeeConfigGateways.get(0).getDevId());
        } else {
            showGatewayChooseDialog(zigbeeConfigGateways, fromConfig);
        }
    }

    /**
     * The last category is passed as the first choice and the first as the second. When neither is
     * cached, level-one categories are queried and both are read again after success. An error
     * leaves no dialog, and the user stays on the discover screen.
     */
    private void loadCategoryAndShowDialog() {
        ThingActivatorCoreKit.CommonBizOpt thingActivatirBleBiz = ThingActivatorCoreKit.INSTANCE.getCommonBizOpt();

        CategoryLevelThirdBean firstBean = thingActivatirBleBiz.getLastCategoryLevelThird();
        CategoryLevelThirdBean secondBean = thingActivatirBleBiz.getFirstCategoryLevelThird();
        if (firstBean == null && secondBean == null) {
            thingActivatirBleBiz.queryCategoryLevelOne(new IResultResponse<List<CategoryLevelOneBean>>() {
                @Override
                public void onSuccess(List<CategoryLevelOneBean> list) {
                    CategoryLevelThirdBean lastBean = thingActivatirBleBiz.getLastCategoryLevelThird();
                    CategoryLevelThirdBean firstBean = thingActivatirBleBiz.getFirstCategoryLevelThird();
                    showCategoryDialog(lastBean, firstBean);
                }

                @Override
                public void onError(@NotNull String s, @NotNull String s1) {

                }
            });
        } else {
            showCategoryDialog(firstBean, secondBean);
        }
    }

    /**
     * Skip searches without a gateway. A chosen gateway starts the search with its id and then
     * dismisses the dialog. Cancel closes the host.
     */
    private void showGatewayChooseDialog(List<DeviceGatewayBean> zigbeeConfigGateways, boolean fromConfig) {
        BottomChooseGatewayDialog dialog = new BottomChooseGatewayDialog(getActivity(), zigbeeConfigGateways, fromConfig);
        dialog.setGatewayChooseListener(new BottomChooseGatewayDialog.GatewayChooseListener() {
            @Override
            public void onSkip() {
                goToSearch(null);
            }

            @Override
            public void onGatewayChosen(String gatewayId, String gatewayName) {
                goToSearch(gatewayId);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                finishActivity();
            }
        });
        dialog.show();
    }


    /**
     * The title falls back to the default device name when the device has none. If the fragment is
     * detached and the name is empty, the title becomes an empty string.
     */
    private void showFoundDevice(ThingActivatorScanDeviceBean deviceBean) {
        deviceRecyclerView.setVisibility(View.GONE);
        String title = "";
        if (isAdded()) {
            title = getString(R.string.discover_device_default_name);
        }
        if (!TextUtils.isEmpty(deviceBean.getName())) {
            title = deviceBean.getName();
        }
        titleView.setText(title);

        deviceIconView.setVisibility(View.VISIBLE);
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this)
                .load(deviceBean.getIcon())
                .into(deviceIconView);

    }


    /**
     * Routing order: flagged third matter device first, then zigbee counts, then plain search.
     * With 2 zigbee sub-devices out of 2 it calls handleGatewayDevices(true); with 1 out of 3 it
     * calls handleGatewayDevices(false); with 0 it searches with no gateway. A null or empty list
     * only logs a warning and stays on screen.
     */
    private void jumpToConfigPage(final List<ThingActivatorScanDeviceBean> deviceList) {
        ThingActivatorScanDeviceBean thirdMatterDevice = ThingDeviceDiscoverManager.getInstance().getCurrentThirdMatterDevice();
        ThingActivatorLogKt.logInfo("onJumpToConfigPage --- thirdMatterDevice = " + thirdMatterDevice, "ThingDiscoverDeviceFragment");
        if (thirdMatterDevice != null && thirdMatterFound) {
            ThingActivatorLogKt.logInfo("onJumpToConfigPage --- is third matter page", "ThingDiscoverDeviceFragment");
            UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "scan"));
            finishActivity();
        } else if (deviceList != null && !deviceList.isEmpty()) {
            int zigbeeDeviceCount = 0;
            for (ThingActivatorScanDeviceBean deviceBean : deviceList) {
                if (deviceBean.getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    zigbeeDeviceCount++;
                }
            }

            //扫描到的列表全部是zigbee子设备-根据是否在线依条件会弹窗选择网关或直接跳转至搜索页
            if (zigbeeDeviceCount == deviceList.size()) {
                handleGatewayDevices(true);
            } else if (zigbeeDeviceCount >= 1) {
                handleGatewayDevices(false);
            } else {
                goToSearch(null);
            }
        } else {
            ThingActivatorLogKt.logWarn("onJumpToConfigPage --- the discover data is empty", "ThingDiscoverDeviceFragment");
        }
    }

    private void initView(View view) {
        deviceRecyclerView = view.findViewById(R.id.rv_discover_device);
        tipView = view.findViewById(R.id.view_discover_tip);
        ConstraintLayout container = view.findViewById(R.id.cl_discover_container);
        titleView = view.findViewById(R.id.tv_discover_title);
        deviceIconView = view.findViewById(R.id.iv_discover_device_icon);
        // Picks the background by screen size before the list is set up.
        if (ActivatorLargeScreenWrapper.isLargeScreen()) {
            container.setBackgroundResource(R.drawable.bg_discover_large_screen);
        } else {
            container.setBackgroundResource(R.drawable.bg_discover);
        }

        // The adapter, layout manager and click listeners are only set while the fragment is
        // attached; otherwise scans are stopped and the host is closed.
        if (isAdded()) {
            adapter = new DiscoverDeviceAdapter(requireContext());
            deviceRecyclerView.setLayoutManager(new DiscoverDeviceListCatchLayoutManager(requireContext(), RecyclerView.HORIZONTAL));
            deviceRecyclerView.setAnimation(null);
            deviceRecyclerView.setAdapter(adapter);
            view.findViewById(R.id.btn_discover_add).setOnClickListener(this::onAddDeviceClick);
            view.findViewById(R.id.iv_discover_close).setOnClickListener(this::onCloseClick);
        } else {
            ThingDeviceDiscoverManager.getInstance().stopPartScansAndReset();
            finishActivity();
        }

    }

    /**
     * Hides the tip once either the incoming list or the current adapter holds at least 3 items; 2
     * then 3 devices hides it on the second update. Nothing here shows it again, so it stays
     * hidden. The title is the count format filled with the list size.
     */
    @SuppressLint("StringFormatInvalid")
    private void updateDeviceList(List<ThingActivatorScanDeviceBean> items) {
        if (items == null) {
            return;
        }
        // Skips the size checks once the tip is gone.
        if (tipView.getVisibility() != View.GONE) {
            if (items.size() >= 3 || adapter.getItemCount() >= 3) {
                tipView.setVisibility(View.GONE);
            }
        }

        ThingActivatorLogKt.logInfo("items = " + items.size(), "ThingDiscoverDeviceFragment");
        adapter.updateData(items);
        if (isAdded()) {
            titleView.setText(String.format(getString(R.string.discover_device_count_format), items.size()));
        }
    }

    /**
     * A null id means searching without a gateway, which filters zigbee sub-devices out of the
     * list passed on.
     */
    private void goToSearch(String id) {
        jumpToSearchView(id);
    }

    /**
     * Both categories lead to the choice dialog, exactly one leads to the confirm dialog for that
     * category, and neither shows nothing.
     */
    private void showCategoryDialog(CategoryLevelThirdBean firstBean, CategoryLevelThirdBean secondBean) {
        if (firstBean != null && secondBean != null) {
            showChooseCategoryDialog(firstBean, secondBean);
        } else if ((firstBean != null || secondBean != null) && getActivity() != null) {
            Activity activity = getActivity();
            // Picks whichever of the two is non-null, preferring firstBean.
            CategoryLevelThirdBean category = firstBean == null ? secondBean : firstBean;
            showConfirmCategoryDialog(activity, category);
        }
    }

    private void onAddDeviceClick(View v) {
        startConfigFlow();
    }

    /**
     * Stops part of the scanning before closing, as in the other exits.
     */
    private void onCloseClick(View v) {
        ThingDeviceDiscoverManager.getInstance().stopPartScansAndReset();
        this.finishActivity();
    }

    /**
     * which 0 opens the complete user information page and closes the host. which 1 dismisses the
     * dialog and continues with the list captured when the dialog was built. Any other value does
     * nothing.
     */
    private void handleUserInfoDialogResult(
            List list,
            IThingCommonDialog thingActivatorScanDevice,
            int which
    ) {

        if (which == 0) {
            UrlRouter.execute(
                    UrlRouter.makeBuilder(getContext(), "complete_user_information")
            );
            thingActivatorScanDevice.dismiss();
            finishActivity();
        } else if (which == 1) {
            thingActivatorScanDevice.dismiss();
            jumpToConfigPage(list);
        }
    }

    // 设备列表-添加设备按钮点击
    public void startConfigFlow() {
        ThingDeviceDiscoverManager.getInstance().cancelPendingCallbacks();
        List<ThingActivatorScanDeviceBean> deviceList = ThingDeviceDiscoverManager.getInstance().getDiscoverDeviceList();
        ThingActivatorLogKt.logInfo("onJumpToConfigPage --- deviceList = " + deviceList, "ThingDiscoverDeviceFragment");
        if (SDKOperateManager.INSTANCE.needCompleteUserInfo()) {
            boolean isLevelReviewing = deviceList != null && !deviceList.isEmpty();

            if (isLevelReviewing) {
                // 若存在level为3的设备，exist3LevelDevices为true
                boolean exist3LevelDevices = false;
                for (ThingActivatorScanDeviceBean device : deviceList) {
                    // Null entries are skipped; the loop stops at the first level 3 device.
                    if (device != null && device.getBindLevel() == 3) {
                        exist3LevelDevices = true;
                        break;
                    }
                }

                // 引导用户完善个人信息
                if (getContext() != null) {
                    if (exist3LevelDevices) {
                        UrlRouter.execute(
                                UrlRouter.makeBuilder(getContext(), "complete_user_information")
                        );
                        finishActivity();
                    } else {
                        (new ThingCommonDialog.Builder(getContext())).setTitle(getContext().getString(R.string.discover_user_info_title)).setContentGravity(8388611).setContent(getContext().getString(R.string.discover_user_info_content)).setConfirmText(getContext().getString(R.string.discover_user_info_complete)).setCancelText(getContext().getString(R.string.discover_user_info_skip)).setClickListener((dialog, which) -> handleUserInfoDialogResult(deviceList, dialog, which)).setCancelable(true).build().show();
                    }
                }
            } else {
                jumpToConfigPage(deviceList);
            }
        } else {
            jumpToConfigPage(deviceList);
        }
    }

    @Override
    protected String getLogTag() {
        return "ThingDiscoverDeviceFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are found and wired here, before onViewCreated registers the observer that updates
        // them.
        View view = inflater.inflate(R.layout.fragment_discover_device, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        ThingActivatorLogKt.logInfo("onDestroyView ----", "ThingDiscoverDeviceFragment");
        // Clears the flag so a later view cannot open the scan page from a stale detection; the
        // manager is released after the superclass teardown.
        thirdMatterFound = false;
        super.onDestroyView();
        ThingDeviceDiscoverManager.getInstance().release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only once the view exists, since the observer's callbacks write into the
        // title, list and icon views.
        ThingDeviceDiscoverManager.getInstance().setChangedListener(scanDeviceObserver);
    }

    /**
     * Closes the pop-up's host (with the app's close animation on one of its screens); nothing
     * happens once the fragment is detached. Kept here, not on BaseFragment, where it would clash
     * with the public finishActivity() of a view interface that a built fragment implements.
     */
    protected void finishActivity() {
        // An InternalActivity host closes through its own finishActivity; any other host uses the
        // plain finish.
        if (getActivity() instanceof com.calverex.stencil.base.activity.InternalActivity) {
            ((com.calverex.stencil.base.activity.InternalActivity) getActivity()).finishActivity();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
