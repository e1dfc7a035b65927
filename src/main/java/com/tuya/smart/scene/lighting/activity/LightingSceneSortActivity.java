/*
 * Shows the lighting scenes grouped by room so the user can reorder, remove or delete them, backed
 * by LightingSceneSortPresenter. onCreate builds the views, then initData reads the room list from
 * the presenter and hands it, with the roomId intent extra, to LightingSceneSortAdapter. The
 * adapter's listener callbacks come back here: each reorder goes to presenter.saveSceneSort,
 * removal and deletion requests are forwarded to the presenter, and onDataChanged and
 * onSceneMoveUp refresh the list. The done button announces that sorting finished and closes the
 * screen.
 */
package com.tuya.smart.scene.lighting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.adapter.LightingSceneItemSortAdapter;
import com.tuya.smart.scene.lighting.adapter.LightingSceneSortAdapter;
import com.tuya.smart.scene.lighting.view.ILightingSceneSortView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import androidx.core.content.ContextCompat;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.LightingColor;
import unnamed.LightingId;
import unnamed.LightingLayout;
import unnamed.LightingSceneEvents;
import unnamed.LightingSceneSortPresenter;
import unnamed.LightingString;
import com.calverex.smart.utils.CommonUtil;

/**
 * Serves as the adapter's LightingSortListener and as the presenter's view. Both presenter and
 * adapter are created in initData, but adapter is only created when the room list is not empty.
 */
@Deprecated
public class LightingSceneSortActivity extends BaseActivity implements LightingSceneSortAdapter.LightingSortListener, ILightingSceneSortView, View.OnClickListener {

    public RecyclerView recyclerView;
    public LightingSceneSortPresenter presenter;
    public long roomId;
    public LightingSceneSortAdapter adapter;
    public View doneButton;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LightingLayout.scene_lighting_activity_sort_scene);
        CommonUtil.setStatusBarColor(this, ContextCompat.getColor(this, LightingColor.uispecs_lighting_app_bg_color), true, false);
        initToolbar();
        setToolBarColor(Color.WHITE);
        // initView must run before initData, because initData uses recyclerView and emptyView.
        initView();
        initData();
    }

    @Override
    public String getPageName() {

        return LightingSceneSortActivity.class.getName();
    }

    public final void initData() {
        // A missing extra yields 0, which updateSelection treats as no chosen room and opens the
        // first room.
        roomId = getIntent().getLongExtra("roomId", 0);
        presenter = new LightingSceneSortPresenter(this, this);
        final List<RoomSceneBean> sceneBeanList = presenter.getRoomSceneList();
        if (sceneBeanList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter = new LightingSceneSortAdapter(this);
            // The listener must be set before rows are created, because onCreateViewHolder copies
            // it into each RoomViewHolder.
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
            // updateSelection copies the list into the adapter and decides which room starts
            // expanded.
            adapter.updateSelection(sceneBeanList, roomId);

            // Each room card gets 12dp of spacing on the left and right and 10dp below, converted
            // to pixels here.
            recyclerView.addItemDecoration(new LightingSceneSortAdapter.SpacingItemDecoration(
                    this,
                    Utils.dpToPx(this, 12),
                    Utils.dpToPx(this, 10)));
        }

    }

    public final void initView() {


        setTitle(LightingString.ty_light_scene_manage_nav_title);
        recyclerView = (RecyclerView) findViewById(LightingId.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        doneButton = findViewById(LightingId.btn_done);
        doneButton.setOnClickListener(this);

        emptyView = findViewById(LightingId.rl_empty);


        // After the first layout pass the list is scrolled back to the top.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the scroll happens only once, not on every later
                // layout.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Posting defers the scroll to a later message instead of scrolling inside the
                // layout callback.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 1L);
            }
        });
    }

    @Override
    public void onSceneMoveUp(LightSmartSceneBean scene) {
        // Drops the scene from its room, drops any room left with no scenes, then redraws. The
        // empty view appears once no room remains.
        adapter.removeScene(scene);
        adapter.notifyDataSetChanged();
        if (adapter.getRooms().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSceneMoveDown(final LightSmartSceneBean scene) {
        // Only the confirm button calls presenter.deleteScene; cancel just closes the dialog.
        FamilyThemeDialogUtils.getInstance().showConfirmDialog(this, getString(LightingString.ty_light_scene_manage_delete_tips), getString(LightingString.ty_light_scene_manage_delete_scene_tips_detail), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object param) {
                presenter.deleteScene(scene);
                return true;
            }

            @Override
            public boolean onCancel(Object param) {
                return true;
            }
        });
    }

    @Override
    public void onSceneRemoveClick(LightSmartSceneBean scene, LightingSceneItemSortAdapter adapter) {
        // Null scenes are ignored; otherwise the presenter handles the removal request.
        if (scene != null) {
            presenter.requestRemoveScene(scene);
        }
    }

    @Override
    public void onSceneDelete(final LightSmartSceneBean scene) {
        // Shows the same confirmation as onSceneMoveDown, but with no detail message.
        FamilyThemeDialogUtils.getInstance().showConfirmDialog(this, getString(LightingString.ty_light_scene_manage_delete_tips), "", new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object param) {
                presenter.deleteScene(scene);
                return true;
            }

            @Override
            public boolean onCancel(Object param) {
                return true;
            }
        });
    }

    @Override
    public void onDataChanged() {
        // Called after a room header tap rewrites expandedStates. Rebinding every row is what
        // applies the new expanded and collapsed states.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Each reorder was already passed to presenter.saveSceneSort as it happened, so the done
        // button only sends the finished event and closes.
        LightingSceneEvents.notifySortFinished();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null only if initData never ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onRoomSorted(RoomSceneBean room) {
        // Called on every single swap during a drag, with the room whose scene list has already
        // been reordered in place.
        presenter.saveSceneSort(room);
    }
}
