/*
 * Shows one room's light scenes in a grid, where the user can run, edit, add and resize them, and
 * can switch the whole room on or off. onCreateView reads the room id and binds the views. It then
 * builds the presenter and adapter and calls refreshScenes, which fetches the room from
 * LightSceneSktUtil's service and caches it for the on and off buttons. Adapter callbacks come
 * back here and are passed on to LightSceneAreaPresenter, which receives this fragment as its
 * ILightSceneAreaView. The presenter is released in onDestroyView.
 */
package com.calverex.smart.light.scene.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.device.LightThingDeviceManager;
import com.calverex.sdk.device.bean.LightStandardProduct;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.home.adapter.LightingSceneAdapter;
import com.calverex.smart.light.scene.home.presenter.LightSceneAreaPresenter;
import com.calverex.smart.light.scene.home.view.ILightSceneAreaView;
import com.calverex.smart.light.scene.home.view.ILightSceneHome;
import com.calverex.smart.light.scene.home.view.LightingGridLayoutManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.SelectorUtil;
import com.calverex.smart.uispecs.component.util.VibrateUtil;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.PadUtil;

/**
 * 灯光标准产品版本的区域页面
 */
public class LightSceneAreaFragment extends BaseFragment implements ILightSceneAreaView, LightingSceneAdapter.OnSceneItemClickListener {

    private View rootView;
    /**
     * Room key read from the "roomId" argument. It stays null if there are no arguments or reading
     * them throws, and it is passed unchanged to the room lookup.
     */
    private String roomId;
    private RecyclerView recyclerView;
    private LinearLayout footerLayout;
    private View onButton;
    private View offButton;
    private TextView addSceneButton;
    private LightingSceneAdapter sceneAdapter;
    private View emptyView;
    /**
     * Last room fetched by refreshScenes. It is null before the first fetch or when the lookup
     * finds nothing, and then the on and off buttons run no scene.
     */
    private LightSceneRoomBean roomBean;
    private LightSceneAreaPresenter presenter;


    @Override
    protected String getPageName() {
        return LightSceneAreaFragment.class.getName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.light_scene_fragment_area, container, false);
        // Arguments are read first because initData ends in refreshScenes, which looks the room up
        // by roomId. initView must also come before initData, since initData attaches the layout
        // manager and adapter to the recycler view that initView finds.
        loadArguments();
        initView();
        initData();
        return rootView;
    }

    /**
     * 设置列表是否可滑动
     *
     * @param enable true-可滑动 false-不可滑动
     */
    private void setScrollEnabled(boolean enable) {
        // The cast relies on initData having installed a LightingGridLayoutManager. The same flag
        // then goes to setLoading on the parent fragment and on the activity, each only if it
        // implements ILightSceneHome, so both can receive it.
        if (recyclerView != null
                && recyclerView.getLayoutManager() != null) {
            ((LightingGridLayoutManager) recyclerView.getLayoutManager()).setScrollEnabled(enable);
        }
        if (getParentFragment() != null && getParentFragment() instanceof ILightSceneHome) {
            ((ILightSceneHome) getParentFragment()).setLoading(enable);
        }
        if (getActivity() != null && getActivity() instanceof ILightSceneHome) {
            ((ILightSceneHome) getActivity()).setLoading(enable);
        }
    }


    private void initData() {
        presenter = new LightSceneAreaPresenter(getActivity(), this);
        // Five columns when PadUtil reports a tablet, two otherwise.
        int column = PadUtil.isPad() ? 5 : 2;
        recyclerView.setLayoutManager(new LightingGridLayoutManager(getActivity(), column));
        sceneAdapter = new LightingSceneAdapter(getActivity());
        recyclerView.setAdapter(sceneAdapter);
        sceneAdapter.setOnSceneItemClickListener(this);

        // First load happens at view creation; refreshScenes is public so the room can be reloaded
        // later.
        refreshScenes();
    }

    private void initView() {
        footerLayout = rootView.findViewById(R.id.ll_room_control);
        offButton = rootView.findViewById(R.id.btn_room_off);
        onButton = rootView.findViewById(R.id.btn_room_on);

        offButton.setBackground(SelectorUtil.getOffButtonSelector());
        onButton.setBackground(SelectorUtil.getOnButtonSelector());

        recyclerView = rootView.findViewById(R.id.rv_scene);
        emptyView = rootView.findViewById(R.id.empty_view);
        addSceneButton = rootView.findViewById(R.id.tv_add_scene);
        addSceneButton.setOnClickListener(this::onAddSceneClick);
        onButton.setOnClickListener(this::onOnButtonClick);
        offButton.setOnClickListener(this::onOffButtonClick);
    }


    /**
     * Returns true if any device or group in the room maps to a standard product with product type
     * 0. A null room or empty lists give false, and ids that LightThingDeviceManager returns no
     * product for are skipped. Each loop stops at its first match, but the group scan still runs
     * after a device match without changing the result.
     */
    private boolean hasStandardLightDevice(RoomBean roomBean) {
        boolean contains = false;
        if (roomBean == null) {
            return contains;
        }

        if (roomBean.getDeviceList() != null && !roomBean.getDeviceList().isEmpty()) {
            for (DeviceBean device : roomBean.getDeviceList()) {
                LightStandardProduct lightStandardProduct = LightThingDeviceManager.getInstance().getStandardProduct(device.getProductId());
                if (lightStandardProduct != null && lightStandardProduct.getProductType() == 0) {
                    contains = true;
                    break;
                }
            }
        }
        if (roomBean.getGroupList() != null && !roomBean.getGroupList().isEmpty()) {
            for (GroupBean group : roomBean.getGroupList()) {
                LightStandardProduct lightStandardProduct = LightThingDeviceManager.getInstance().getStandardProduct(group.getProductId());
                if (lightStandardProduct != null && lightStandardProduct.getProductType() == 0) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    private void loadArguments() {
        // Any exception while reading arguments is swallowed, which leaves roomId null.
        try {
            if (getArguments() != null) {
                roomId = getArguments().getString("roomId");
            }
        } catch (Exception ignore) {
        }
    }

    private void onAddSceneClick(View v) {
        presenter.openAddScene();
    }

    private void onOnButtonClick(View v) {
        // The vibration fires on every tap, even when no room is loaded and nothing is run.
        VibrateUtil.vibrate();
        // Uses the cached room, so it reflects the state of the last refreshScenes call.
        if (roomBean != null)
            presenter.executeScene(roomBean.getOnBean());
    }

    private void onOffButtonClick(View v) {
        VibrateUtil.vibrate();
        if (roomBean != null)
            presenter.executeScene(roomBean.getOffBean());
    }

    @Override
    public void onPermissionDenied() {
        // A denied permission shows the same notice dialog as a cleared area.
        onAreaCleared();
    }

    public void refreshScenes() {

        // Each call fetches again and replaces the cache, even with null.
        roomBean = LightSceneSktUtil.getService().getLightSceneRoom(roomId);
        if (roomBean != null) {
            // A null list and an empty list both count as no scenes. In that case the adapter is
            // not refreshed and keeps its previous items behind the hidden grid.
            boolean hasScene = roomBean.getSceneList() != null && !roomBean.getSceneList().isEmpty();
            if (hasScene) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                sceneAdapter.refreshScenes(roomBean.getSceneList());
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            // Example: a room with no scenes but one device of product type 0 shows the empty view
            // and still shows the control footer, so the room can be switched.
            boolean hasStandardLightDevice = hasStandardLightDevice(roomBean.getRoomBean());
            //有场景 或者有灯时，操作区域展示
            if (hasScene || hasStandardLightDevice) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                footerLayout.setVisibility(View.GONE);
            }
        } else {
            // With no room at all, only the empty view stays visible.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(LightSceneDetailBean scene) {
        // Records a fixed statistics event before the tapped scene is run.
        ThingStatUtil.event("thing_YcqqZh4OeBTMTxAYMjXvrOQc1qajdK4n");
        presenter.executeScene(scene);
    }

    @Override
    public void onItemLongClick(LightSceneDetailBean scene) {
        if (presenter != null) {
            presenter.openEditScene(scene);
        }
    }

    /**
     * 更改亮度
     *
     * @param itemPosition Item的位置
     * @param scene        场景
     */
    @Override
    public void onBrightnessChanged(int itemPosition, LightSceneDetailBean scene, int brightness, int colorTemp) {
        // Only the scene code is passed on, together with the item position, brightness and colour
        // temperature.
        presenter.updateBrightness(itemPosition, scene.getCode(), brightness, colorTemp);
    }

    /**
     * 设置列表是否可滑动
     *
     * @param enable 是否可滑动
     */
    @Override
    public void onBrightnessTouchChanged(boolean enable) {
        // The adapter reports the brightness touch state, and that flag decides whether the grid
        // may scroll.
        setScrollEnabled(enable);
    }

    /**
     * 更新场景的亮度百分比
     *
     * @param itemPosition Item的位置
     * @param newSize      新的亮度百分比
     */
    @Override
    public void onAreaSizeChanged(int itemPosition, int newSize) {
        // Positions at or past the end of the list are ignored; for example, with 3 scenes,
        // position 3 returns with no change. Otherwise the percent is written into the adapter's
        // own scene object and the whole list is redrawn.
        if (sceneAdapter.getScenes() == null ||
                sceneAdapter.getScenes().isEmpty() ||
                itemPosition >= sceneAdapter.getScenes().size()) {
            return;
        }
        sceneAdapter.getScenes().get(itemPosition).setBrightPercent(newSize);
        sceneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAreaCleared() {
        // No callback is passed, so nothing here reacts to the user's answer.
        FamilyDialogUtils.showConfirmDialog(getActivity(), getString(R.string.light_scene_dialog_title), getString(R.string.light_scene_dialog_content),
                getString(R.string.light_scene_dialog_button), null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because presenter is only assigned in initData.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public boolean canScrollUp() {
        // The -1 asks whether the list can still scroll toward its top, that is, whether it is not
        // already at the top. It needs recyclerView, so it only works after onCreateView.
        return recyclerView.canScrollVertically(-1);
    }

}
