/*
 * Shows one room's lighting scenes in a grid and passes user actions to a presenter. onCreateView
 * reads the room id from the arguments and binds the views. It then builds the presenter, grid and
 * adapter and calls refreshScenes. refreshScenes looks the room up through the scene service and
 * switches between the scene list, an empty view and a bottom bar with turn-on and turn-off
 * buttons. Taps, brightness changes and edit requests from the adapter go to the presenter, which
 * reports back through updateBrightPercent and onEditModeChanged; edit mode goes on to the grid
 * layout manager and to a parent fragment or activity that implements ILightSceneHome.
 */
package com.calverex.smart.light.scene.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.tab.adapter.LightingSceneAdapter;
import com.calverex.smart.light.scene.tab.presenter.LightSceneAreaPresenter;
import com.calverex.smart.light.scene.tab.view.ILightSceneAreaView;
import com.calverex.smart.light.scene.tab.view.ILightSceneHome;
import com.calverex.smart.light.scene.tab.view.LightingGridLayoutManager;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.uispecs.component.util.SelectorUtil;
import com.calverex.smart.uispecs.component.util.VibrateUtil;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

/**
 * Scene list page
 **/
public class LightSceneAreaFragment extends BaseFragment implements ILightSceneAreaView, LightingSceneAdapter.OnSceneItemClickListener {

    private View emptyView;

    private View rootView;

    /**
     * Room key read from the "roomId" argument and passed to the scene service on every refresh;
     * it stays null when the fragment has no arguments.
     */
    private String roomId;

    private RecyclerView recyclerView;

    private LightingSceneAdapter adapter;

    /**
     * Last room found by refreshScenes; while it is null the on and off buttons only vibrate.
     */
    private LightSceneRoomBean roomBean;

    private LightSceneAreaPresenter presenter;

    private LinearLayout bottomBar;

    @Override
    protected String getPageName() {
        return LightSceneAreaFragment.class.getName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.light_scene_area_fragment, container, false);
        // The arguments are read first and the views bound next, because initData ends in
        // refreshScenes, which needs roomId and every bound view.
        loadArguments();
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        presenter = new LightSceneAreaPresenter(getActivity(), this);
        // Five columns on tablets, two on other devices.
        int gridSize = ThingPadUtil.isPad() ? 5 : 2;
        // The manager must stay a LightingGridLayoutManager, because setSceneEditMode casts to
        // that type.
        recyclerView.setLayoutManager(new LightingGridLayoutManager(getActivity(), gridSize));
        adapter = new LightingSceneAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnSceneItemClickListener(this);
        refreshScenes();
    }

    private void initView() {
        bottomBar = rootView.findViewById(R.id.ll_bottom_bar);
        View ivTurnOff = rootView.findViewById(R.id.tv_turn_off);
        View ivTurnOn = rootView.findViewById(R.id.tv_turn_on);
        ivTurnOff.setBackground(SelectorUtil.getOffButtonBackground());
        ivTurnOn.setBackground(SelectorUtil.getOnButtonBackground());
        recyclerView = rootView.findViewById(R.id.rv_scene);
        emptyView = rootView.findViewById(R.id.empty_view);
        TextView addTv = rootView.findViewById(R.id.tv_add_scene);
        addTv.setOnClickListener(this::onAddClick);
        ivTurnOn.setOnClickListener(this::onTurnOnClick);
        ivTurnOff.setOnClickListener(this::onTurnOffClick);
    }

    private void loadArguments() {
        try {
            if (getArguments() != null) {
                roomId = getArguments().getString("roomId");
            }
        } catch (Exception e) {
        }
    }

    private void onAddClick(View view) {
        presenter.addScene();
    }

    private void onTurnOnClick(View view) {
        VibrateUtil.vibrate();
        // A tap before any room has been found vibrates but sends nothing to the presenter.
        if (null != roomBean) {
            presenter.executeScene(roomBean.getOnBean());
        }
    }

    private void onTurnOffClick(View view) {
        VibrateUtil.vibrate();
        if (null != roomBean) {
            presenter.executeScene(roomBean.getOffBean());
        }
    }

    public void refreshScenes() {
        // The room is read again on each call, so calling this after scenes change redraws the
        // page with the new data.
        roomBean = LightSceneSktUtil.getSceneService().getRoomSceneBean(roomId);
        if (null != roomBean) {
            List<LightSceneDetailBean> lightSceneDetailBeans = roomBean.getSceneList();
            boolean hasScene = lightSceneDetailBeans != null && !lightSceneDetailBeans.isEmpty();
            if (hasScene) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setData(lightSceneDetailBeans);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            boolean isShowChangeSceneArea = LightHomeUtil.isShowChangeSceneArea(roomBean.getRoomBean());
            // The bar is hidden only when the room has no scenes and the change-area check is
            // false. For example, an empty room whose check returns true still shows the on/off
            // bar.
            if (!(!hasScene && !isShowChangeSceneArea)) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            // With no room found, only the empty view stays visible.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void setSceneEditMode(boolean isEditMode) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // This cast relies on the manager that initData installed.
            LightingGridLayoutManager layoutManager = (LightingGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setEditMode(isEditMode);
        }
        // When both the parent fragment and the activity implement ILightSceneHome, both are told
        // about the change.
        if (getParentFragment() != null && getParentFragment() instanceof ILightSceneHome) {
            ((ILightSceneHome) getParentFragment()).onSceneEditModeChanged(isEditMode);
        }
        if (getActivity() != null && getActivity() instanceof ILightSceneHome) {
            ((ILightSceneHome) getActivity()).onSceneEditModeChanged(isEditMode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Lets the presenter let go of its work once the view no longer exists.
            presenter.onDestroy();
        }
    }

    public boolean canScrollUp() {
        // A negative direction asks about upward scrolling, so true means the list is not at its
        // top. This needs onCreateView to have run first.
        return recyclerView.canScrollVertically(-1);
    }

    // implement SceneItemClickListener
    @Override
    public void onSceneClick(LightSceneDetailBean bean) {
        ThingStatUtil.event("thing_YcqqZh4OeBTMTxAYMjXvrOQc1qajdK4n");
        presenter.executeScene(bean);
    }

    @Override
    public void onBrightnessChanged(int type, LightSceneDetailBean bean, int value, int position) {
        // Only the scene code goes to the presenter, together with the row position, so its result
        // can come back to the right row through updateBrightPercent.
        presenter.updateSceneBrightness(type, bean.getCode(), value, position);
    }

    @Override
    public void onSceneEdit(LightSceneDetailBean bean) {
        if (presenter != null) {
            presenter.editScene(bean);
        }
    }

    // Implement interface listener
    @Override
    public void onEditModeChanged(boolean isEditMode) {
        setSceneEditMode(isEditMode);
    }

    @Override
    public void updateBrightPercent(int position, int percent) {
        // update data
        if (adapter.getData() != null && !adapter.getData().isEmpty() && position < adapter.getData().size()) {
            adapter.getData().get(position).setBrightPercent(percent);
            adapter.notifyDataSetChanged();
        }
    }
}
