/*
 * Shows a room's lighting scenes in a grid, with an add-scene image that appears only in mini-app
 * mode. onCreateView reads the room id and mini-app flag and binds the views. It then creates the
 * presenter, grid and adapter before calling refreshScenes, which fills the adapter from the scene
 * service. Scene taps, brightness changes, edits and add clicks go to the presenter. Its results
 * come back through updateBrightPercent and onEditModeChanged, and edit mode is passed to the grid
 * layout manager and to a parent fragment or activity that implements ILightSceneHome.
 */
package com.calverex.smart.light.scene.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

public class LightSceneAreaThingFragment extends BaseFragment implements ILightSceneAreaView, LightingSceneAdapter.OnSceneItemClickListener {

    /**
     * Set from the "is_mini_app" argument and false when that argument is absent; it decides
     * whether the add image appears beside a non-empty list.
     */
    private boolean isMiniApp = false;

    private View rootView;

    private String roomId;
    private ImageView imageView;

    private RecyclerView recyclerView;

    private LightingSceneAdapter adapter;

    private LightSceneAreaPresenter presenter;
    private View emptyView;

    @Override
    protected String getPageName() {
        return LightSceneAreaThingFragment.class.getName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.light_scene_area_thing_fragment, container, false);
        // The arguments are read and the views bound first, because initData ends in
        // refreshScenes, which needs roomId, isMiniApp and the bound views.
        loadArguments();
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        presenter = new LightSceneAreaPresenter(getActivity(), this);
        // Five columns on pads and two elsewhere; the manager type matters because
        // setSceneEditMode casts to it.
        int gridSize = ThingPadUtil.isPad() ? 5 : 2;
        recyclerView.setLayoutManager(new LightingGridLayoutManager(getActivity(), gridSize));
        adapter = new LightingSceneAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnSceneItemClickListener(this);
        refreshScenes();
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.rv_scene);
        emptyView = rootView.findViewById(R.id.empty_view);
        imageView = rootView.findViewById(R.id.iv_add_scene);
        TextView addTv = rootView.findViewById(R.id.tv_add_scene);
        addTv.setOnClickListener(this::onAddClick);
        // The text and the image both start the same add-scene flow.
        imageView.setOnClickListener(this::onImageClick);
    }

    private void loadArguments() {
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                roomId = arguments.getString("roomId");
                isMiniApp = getArguments().getBoolean("is_mini_app", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAddClick(View view) {
        if (presenter != null) {
            presenter.addScene();
        }
    }

    private void onImageClick(View view) {
        if (presenter != null) {
            presenter.addScene();
        }
    }

    public void refreshScenes() {
        // The room is looked up fresh on each call and kept only in this local variable.
        LightSceneRoomBean mLightSceneRoomBean = LightSceneSktUtil.getSceneService().getRoomSceneBean(roomId);
        // When no room is found nothing changes, so the views keep whatever state they had before.
        if (null != mLightSceneRoomBean) {
            List<LightSceneDetailBean> lightSceneDetailBeans = mLightSceneRoomBean.getSceneList();
            boolean hasScene = lightSceneDetailBeans != null && !lightSceneDetailBeans.isEmpty();
            if (hasScene) {
                emptyView.setVisibility(View.GONE);
                adapter.setData(lightSceneDetailBeans);
                // Outside mini-app mode the image keeps its current visibility rather than being
                // hidden here.
                if (isMiniApp) {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                // Only the empty view and the add image change here; the visibility of the list
                // view is left as it was.
                emptyView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    private void setSceneEditMode(boolean isEditMode) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // This cast relies on the manager installed in initData.
            LightingGridLayoutManager layoutManager = (LightingGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setEditMode(isEditMode);
        }
        if (getParentFragment() != null && getParentFragment() instanceof ILightSceneHome) {
            ((ILightSceneHome) getParentFragment()).onSceneEditModeChanged(isEditMode);
        }
        // When both the parent fragment and the activity implement ILightSceneHome, both receive
        // the change.
        if (getActivity() != null && getActivity() instanceof ILightSceneHome) {
            ((ILightSceneHome) getActivity()).onSceneEditModeChanged(isEditMode);
        }
    }

    // implement interface
    @Override
    public void onSceneClick(LightSceneDetailBean lightSceneDetailBean) {
        ThingStatUtil.event("thing_YcqqZh4OeBTMTxAYMjXvrOQc1qajdK4n");
        if (presenter != null) {
            presenter.executeScene(lightSceneDetailBean);
        }
    }

    @Override
    public void onBrightnessChanged(int status, LightSceneDetailBean lightSceneDetailBean, int progress, int option) {
        if (presenter != null) {
            // The row position travels with the scene code so the presenter's answer can reach the
            // right row through updateBrightPercent.
            presenter.updateSceneBrightness(status, lightSceneDetailBean.getCode(), progress, option);
        }
    }

    @Override
    public void onSceneEdit(LightSceneDetailBean lightSceneDetailBean) {
        if (presenter != null) {
            presenter.editScene(lightSceneDetailBean);
        }
    }

    // Implement interface listeners

    @Override
    public void onEditModeChanged(boolean isEditMode) {
        setSceneEditMode(isEditMode);
    }

    @Override
    public void updateBrightPercent(int position, int percent) {
        // Updates the item held in the adapter's list and redraws everything. A position at or
        // beyond the list size is skipped, for example position 5 in a list of five items.
        if (adapter.getData() != null && !adapter.getData().isEmpty() && position < adapter.getData().size()) {
            adapter.getData().get(position).setBrightPercent(percent);
            adapter.notifyDataSetChanged();
        }
    }
}
