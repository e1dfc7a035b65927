/*
 * Shows one room's scenes in a grid, where the user can run, edit and add scenes and adjust their
 * brightness, with an extra add-scene image in mini app hosts. onCreateView reads the room id and
 * the mini app flag, binds the views, then creates the presenter and adapter and loads the room
 * through LightSceneSktUtil's service. Adapter callbacks are passed on to LightSceneAreaPresenter,
 * which receives this fragment as its ILightSceneAreaView and is released in onDestroyView.
 */
package com.calverex.smart.light.scene.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.PadUtil;

/**
 * 区域场景页面
 */
public class LightSceneAreaThingFragment extends BaseFragment implements ILightSceneAreaView, LightingSceneAdapter.OnSceneItemClickListener {

    private View rootView;
    private String roomId;
    private RecyclerView recyclerView;
    private ImageView actionImage;
    private TextView addSceneButton;
    private LightingSceneAdapter sceneAdapter;
    private View emptyView;
    private LightSceneRoomBean roomBean;
    private LightSceneAreaPresenter presenter;
    /**
     * Read from the "is_mini_app" argument and false when absent. It only decides whether the
     * action image is shown while the room has scenes.
     */
    private boolean isMiniApp = false;

    @Override
    protected String getPageName() {
        return LightSceneAreaThingFragment.class.getName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.light_scene_fragment_area_thing, container, false);
        // Arguments must be read before initData, whose refreshScenes needs roomId and isMiniApp.
        loadArguments();
        initView();
        initData();
        return rootView;
    }


    private void initData() {
        presenter = new LightSceneAreaPresenter(getActivity(), this);
        // Five columns when PadUtil reports a tablet, two otherwise.
        int column = PadUtil.isPad() ? 5 : 2;
        recyclerView.setLayoutManager(new LightingGridLayoutManager(getActivity(), column));
        sceneAdapter = new LightingSceneAdapter(getActivity());
        recyclerView.setAdapter(sceneAdapter);
        sceneAdapter.setOnSceneItemClickListener(this);

        refreshScenes();
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.rv_scene);
        emptyView = rootView.findViewById(R.id.empty_view);
        actionImage = rootView.findViewById(R.id.iv_action);
        addSceneButton = rootView.findViewById(R.id.tv_add_scene);
        addSceneButton.setOnClickListener(this::onAddSceneClick);
        // The add-scene text and the action image both open the add-scene flow.
        actionImage.setOnClickListener(this::onActionImageClick);
    }

    private void loadArguments() {
        // Exceptions while reading arguments are printed and otherwise ignored, leaving roomId
        // null and isMiniApp false.
        try {
            if (getArguments() != null) {
                roomId = getArguments().getString("roomId");
                isMiniApp = getArguments().getBoolean("is_mini_app",false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAddSceneClick(View v) {
        if (presenter != null) {
            presenter.openAddScene();
        }
    }

    private void onActionImageClick(View v) {
        if (presenter != null) {
            presenter.openAddScene();
        }
    }

    /**
     * 设置列表是否可滑动
     *
     * @param enable true-可滑动 false-不可滑动
     */
    private void setScrollEnabled(boolean enable) {
        // The same flag goes to the grid's LightingGridLayoutManager and to setLoading on the
        // parent fragment and the activity, each only if it implements ILightSceneHome.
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

    @Override
    public void onPermissionDenied() {
        // A denied permission reuses the area-cleared dialog.
        onAreaCleared();
    }

    /**
     * Unlike the standard version, a null room leaves the views unchanged, and the recycler view
     * is hidden when the room has no scenes.
     */
    public void refreshScenes() {

        // A null result is still stored and replaces the cached room.
        roomBean = LightSceneSktUtil.getService().getLightSceneRoom(roomId);
        if (roomBean != null) {
            boolean hasScene = roomBean.getSceneList() != null && !roomBean.getSceneList().isEmpty();
            if (hasScene) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                sceneAdapter.refreshScenes(roomBean.getSceneList());
                // Outside a mini app the action image keeps its layout or earlier visibility; this
                // is the only place the code makes it visible.
                if (isMiniApp) {
                    actionImage.setVisibility(View.VISIBLE);
                }
            } else {
                // For a null or empty list the adapter is not refreshed, and the action image is
                // hidden whatever isMiniApp is.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                actionImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSceneClick(LightSceneDetailBean scene) {
        // Records a fixed statistics event before the presenter runs the scene.
        ThingStatUtil.event("thing_YcqqZh4OeBTMTxAYMjXvrOQc1qajdK4n");
        if (presenter != null) {
            presenter.executeScene(scene);
        }
    }

    @Override
    public void onSceneLongClick(LightSceneDetailBean scene) {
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
        if (presenter != null) {
            // Only the scene code is passed on, with position, brightness and colour temperature.
            // The guard is needed because presenter is only assigned in initData.
            presenter.updateBrightness(itemPosition, scene.getCode(), brightness, colorTemp);
        }
    }

    /**
     * 设置列表是否可滑动
     *
     * @param enable 是否可滑动
     */
    @Override
    public void onBrightnessTouchChanged(boolean enable) {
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
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public boolean canScrollUp() {
        // The -1 asks whether the list can still scroll toward its top. It needs recyclerView, so
        // it only works after onCreateView.
        return recyclerView.canScrollVertically(-1);
    }

}
