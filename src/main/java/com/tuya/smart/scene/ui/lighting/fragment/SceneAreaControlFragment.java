/*
 * Shows one room's scenes as a two-column grid and forwards user actions to a SceneAreaPresenter.
 * The scenes come from the shared scene cache, looked up by the room id passed in the arguments.
 * onCreateView inflates the layout, reads the arguments, binds the views, builds the presenter and
 * adapter, and then fills the grid from the cache. The adapter reports taps, long presses,
 * brightness changes and drag mode back through the listener methods here, and the presenter
 * receives this fragment as its view. During a brightness drag, setSceneEnabled switches scrolling
 * on or off for this grid and for any hosting pager or activity.
 */
package com.tuya.smart.scene.ui.lighting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.scene.ui.lighting.adapter.LightingSceneAdapter;
import com.tuya.smart.scene.ui.lighting.view.ILightSceneEnable;
import com.tuya.smart.scene.ui.lighting.view.ISceneAreaControlView;
import com.tuya.smart.scene.ui.lighting.view.LightingGridLayoutManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.SceneAreaPresenter;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import unnamed.StringResources;

public class SceneAreaControlFragment extends BaseFragment implements ISceneAreaControlView, LightingSceneAdapter.OnSceneItemClickListener {

    /**
     * Inflated layout root, set in onCreateView; every lookup in initView reads from it.
     */
    public View rootView;

    public RecyclerView recyclerView;
    public LightingSceneAdapter adapter;

    /**
     * Cache key for this room; SceneFragment's pager passes the decimal string of the room's
     * numeric id, which is "-1" for its placeholder room.
     */
    public String roomId;
    public View emptyView;
    public TextView addSceneText;
    public TextView noSceneText;
    public ImageView addFloatView;
    public RoomSceneBean roomBean;
    public SceneAreaPresenter presenter;

    /**
     * Set from the "is_mini_app" argument; the floating add button is shown for a non-empty room
     * only when this is true.
     */
    public boolean isMiniApp = false;

    @Override
    public String getFragmentName() {
        return SceneAreaControlFragment.class.getName();
    }

    /**
     * Must run after rootView is inflated and before initData, which attaches the layout manager
     * and adapter to the recyclerView found here.
     */
    public final void initView() {
        recyclerView = rootView.findViewById(IdResources.rcv_scenes);
        emptyView = rootView.findViewById(IdResources.rl_empty);
        addFloatView = rootView.findViewById(IdResources.ivAddFloat);

        addSceneText = rootView.findViewById(IdResources.tv_add_scene_lighting);
        addSceneText.setOnClickListener(this::onAddSceneClick);
        noSceneText = rootView.findViewById(IdResources.tv_no_scene_lighting);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        addFloatView.setOnClickListener(this::onAddFloatClick);

    }

    /**
     * Both the text link and the floating button lead to presenter.onAddClick; the null check
     * covers clicks that arrive before initData builds the presenter.
     */
    private void onAddSceneClick(View view){
        if (presenter != null){
            presenter.onAddClick();
        }
    }
    private void onAddFloatClick(View view){
        if (presenter != null){
            presenter.onAddClick();
        }
    }


    /**
     * The layout manager must be a LightingGridLayoutManager because setSceneEnabled casts it
     * back. loadScenes runs last because it needs the adapter.
     */
    public final void initData() {
        presenter = new SceneAreaPresenter(getActivity(),this);
        recyclerView.setLayoutManager(new LightingGridLayoutManager(getActivity(), 2));
        adapter = new LightingSceneAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnSceneItemClickListener(this);
        loadScenes();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.scene_lighting_fragment_area, container, false);
        // readArguments must come before initData, because loadScenes inside it looks up the room
        // by roomId.
        readArguments();
        initView();
        initData();
        return rootView;
    }

    public final void readArguments() {
        // A failure here is only printed, which leaves roomId null and isMiniApp false.
        try {
            if (getArguments() != null) {
                roomId = getArguments().getString("roomId");
                isMiniApp = getArguments().getBoolean("is_mini_app", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if the view was never created, so it is only released when it
        // exists.
        if (presenter != null){
            presenter.onDestroy();
        }
    }

    public void loadScenes() {
        // The cache is read on every call, so calling this again picks up cache changes; if the
        // room is missing, no view is changed and the layout's initial state remains.
        roomBean = LightSceneCacheDataManager.getInstance().getRoomScene(roomId);
        if (roomBean != null) {
            List<LightSmartSceneBean> sceneBeans = roomBean.getSmartSceneBean();
            // Example: a room with 3 scenes hides the empty view and hands all 3 to the adapter. A
            // null or empty list shows the empty view and hides the float button whatever
            // isMiniApp is.
            if (sceneBeans != null && !sceneBeans.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                adapter.setSceneBeans(sceneBeans);
                if (isMiniApp) {
                    addFloatView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                addFloatView.setVisibility(View.GONE);
            }
        }
    }
    public void scrollToTop(){
        recyclerView.scrollToPosition(0);
    }

    /**
     * 同步布局管理器与父页面、Activity 的场景启用状态
     *
     * @see LightingGridLayoutManager
     */
    public final void setSceneEnabled(boolean enabled) {
        // The cast relies on initData having installed a LightingGridLayoutManager; before that
        // the manager is absent.
        LightingGridLayoutManager layoutManager = (LightingGridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setScrollEnabled(enabled);
        // When hosted by SceneFragment's pager, the parent implements ILightSceneEnable, so false
        // turns off its pull-to-refresh and locks paging, and true restores both.
        if (null != getParentFragment() && getParentFragment() instanceof ILightSceneEnable) {
            ((ILightSceneEnable) getParentFragment()).setRefreshAndLock(enabled);
        }

        if (null != getActivity() && getActivity() instanceof ILightSceneEnable) {
            ((ILightSceneEnable) getActivity()).setRefreshAndLock(enabled);
        }
    }

    @Override
    public void showNoPermissionDialog() {
        FamilyDialogUtils.showConfirmDialog(this.getActivity(),
                this.getString(StringResources.ty_member_not_operate),
                this.getString(StringResources.ty_contact_manager),
                this.getString(StringResources.got_it), null);


    }
    @Override
    public void onBrightnessChanged(int index, LightSmartSceneBean smartSceneBean, int brightPercent, int temperaturePercent) {
        if (presenter != null){
            // Only the index and the scene's code go to the presenter, not the bean itself.
            presenter.onBrightnessChanged(index,smartSceneBean.getCode(),brightPercent,temperaturePercent);
        }
    }

    @Override
    public void updateBrightPercent(int index, int brightPercent) {
        // The update is ignored when the list is null or empty or the index is at or past its
        // size, for example index 4 with 4 scenes. Otherwise the bean is changed in place and the
        // whole list is redrawn.
        if (null == adapter.getSceneBeans() || adapter.getSceneBeans()
                .isEmpty() || index >= adapter.getSceneBeans().size()) {
            return;
        }
        LightSmartSceneBean smartSceneBean = adapter.getSceneBeans().get(index);
        smartSceneBean.setBrightPercent(brightPercent);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSceneClick(LightSmartSceneBean sceneBean) {
        // This analytics event is reported on every tap, whether or not the presenter exists.
        ThingStatUtil.reportEvent("ty_YcqqZh4OeBTMTxAYMjXvrOQc1qajdK4n");
        if (presenter != null) {
            presenter.onSceneClick(sceneBean);
        }
    }

    @Override
    public void onSceneLongClick(LightSmartSceneBean sceneBean) {
        if (presenter != null) {
            presenter.onSceneLongClick(sceneBean);
        }
    }

    @Override
    public void onBrightnessDragChanged(boolean inDragMode) {
        // The drag flag is passed straight through as the enabled state.
        setSceneEnabled(inDragMode);
    }

    @Override
    public void onNoPermission() {
        showNoPermissionDialog();
    }
}
