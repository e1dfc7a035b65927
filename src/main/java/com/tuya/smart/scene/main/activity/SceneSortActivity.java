/*
 * Shows the scenes of one kind in a swipeable list where the user can reorder and delete them,
 * then saves the new order. Manual scenes are shown when the "type" extra is 0, automations
 * otherwise. sceneList is the shared backing list: updateSceneList fills it, drag moves swap
 * entries in it, onDeleteSuccess removes from it, and the Save button hands it to the presenter.
 * onCreate builds the recycler view and adapter before the presenter, because loaded scenes arrive
 * through updateSceneList, which uses both. Deleting takes two steps: a confirm dialog calls the
 * presenter and stores the scene in deletingScene until the success callback.
 */
package com.tuya.smart.scene.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.main.adapter.SceneSortAdapter;
import com.tuya.smart.scene.main.view.ISceneSortView;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.SceneSortPresenter;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

public class SceneSortActivity extends BaseActivity implements SceneSortAdapter.SortListener, ISceneSortView {
    private TextView rightSaveView;
    private SwipeMenuRecyclerView recyclerView;
    private View emptyView;
    private TextView emptyText;
    private SceneSortAdapter adapter;
    private SceneSortPresenter presenter;
    /**
     * Scene kind taken from the intent: 0 selects manual scenes and any other value automations.
     * It is read in initEmptyText, which therefore has to run before initPresenter loads the list.
     */
    private int type;
    /**
     * Created here and afterwards only cleared or changed in place, so the field never becomes
     * null and every handler works on the same list object.
     */
    private List<SmartSceneBean> sceneList = new ArrayList<>();
    /**
     * Scene whose delete is waiting for the presenter's success callback. Only one is tracked, so
     * a second confirmed delete before the first succeeds replaces it.
     */
    private SmartSceneBean deletingScene;
    private StatService statService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_sort_scene);
        // The lookup can yield null, which is why every stats event below is guarded.
        statService = (StatService) MicroServiceManager.getInstance().findService(StatService.class.getName());
        initToolbar();
        hideTitleBarLine();
        initRightSaveButton();
        initRecyclerView();
        initEmptyText();
        initPresenter();
        initItemMoveListener();
    }

    private void initRecyclerView() {
        emptyView = findViewById(R.id.rl_empty);
        emptyText = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLongPressDragEnabled(false);
        adapter = new SceneSortAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setSortListener(this);
    }

    private void initEmptyText() {
        type = getIntent().getIntExtra("type", 0);
        emptyText.setText(type == 0 ? R.string.ty_no_manual : R.string.ty_no_smart);
    }

    private void initPresenter() {
        presenter = new SceneSortPresenter(this, this);
        presenter.loadScenes(type);
        setTitle(getString(type == 0 ? R.string.scene_ui_one_click_excute : R.string.ty_automatic));
    }

    protected void initRightSaveButton() {
        rightSaveView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // An empty list has nothing to reorder, so Save just closes the page; otherwise
                // the presenter receives sceneList in its current order.
                if (null == sceneList || 0 == sceneList.size()) {
                    finishActivity();
                } else {
                    presenter.saveSortedScenes(sceneList);
                }
            }
        });
        rightSaveView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
        rightSaveView.setText(R.string.finish);
    }

    private void initItemMoveListener() {
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder target) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // The data is swapped before notifyItemMoved so the list the Save handler sends
                // matches what is drawn. Returning true accepts the move.
                Collections.swap(sceneList, fromPosition, toPosition);
                if (statService != null) {
                    statService.event("6ca83b5de2e3b6f38cde7f067de9f314");
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });
    }

    @Override
    public void updateSceneList(List<SmartSceneBean> list) {
        // Clears and refills in place, so the move listener, Save handler and delete callback keep
        // using the same list object.
        sceneList.clear();
        sceneList.addAll(list);
        L.i("HHHHH-", list.size() +"");
        adapter.setItems(sceneList);
        // Toggles between the list and the empty view, whose text was chosen from the scene kind
        // in initEmptyText.
        if (sceneList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The null guard covers a destroy that comes before initPresenter ran; the presenter is
        // released before the superclass teardown.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each row gets exactly one right-side delete item: as wide as R.dimen.mg_68, full row
            // height, red background and white text.
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);
            int color = getResources().getColor(R.color.red);

            SwipeMenuItem deleteItem = new SwipeMenuItem(SceneSortActivity.this).setBackgroundColor(color)
                    .setText(R.string.ty_delete).setTextColor(Color.WHITE).setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so the row slides back whether or not the delete is later
            // confirmed.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();
            // -1：删除菜单；1：左侧菜单
            if (direction == -1) {
                // Direction -1 is the right-hand menu holding the delete item built by
                // swipeMenuCreator; a null item at that position is ignored.
                final SmartSceneBean sceneBean = adapter.getItem(adapterPosition);
                if (null != sceneBean) {
                    // The confirm text fills %s with the quoted scene name; for a scene named Home
                    // the message contains "Home" in double quotes.
                    FamilyDialogUtils.showConfirmAndCancelDialog((Context) SceneSortActivity.this,
                            getString(R.string.ty_sure_delete_scene)
                                    .replace("%s", "\"" + sceneBean.getName() + "\""),
                            getString(R.string.ty_delete_scene_tips),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    presenter.deleteScene(sceneBean);
                                    deletingScene = sceneBean;
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                }
            } else if (direction == 1) {
                ToastUtil.showToast(getApplicationContext(), "list " + adapterPosition + "; left " + position);
            }
        }
    };

    @Override
    public void showToast(int toastId) {
        ToastUtil.showToast(this, toastId);
    }

    @Override
    public void onDeleteSuccess() {
        // The scene remembered at confirmation is removed, and the list is handed to the adapter
        // again. remove matches with equals and drops only the first match.
        if (null != sceneList) {
            sceneList.remove(deletingScene);
            adapter.setItems(sceneList);
        }
    }

    @Override
    public void finishActivity() {
        // Back is routed here as well, so leaving by Back and by Save on an empty list finish the
        // same way.
        ActivityUtils.finishActivity(SceneSortActivity.this, 4);
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onRemoveClick(final SmartSceneBean sceneBean) {
        // Runs the same confirm-then-delete flow as the swipe menu, but starts from the adapter's
        // onRemoveClick callback.
        if (null != sceneBean) {
            FamilyDialogUtils.showConfirmAndCancelDialog((Context) SceneSortActivity.this,
                    getString(R.string.ty_sure_delete_scene)
                            .replace("%s", "\"" + sceneBean.getName() + "\""),
                    getString(R.string.ty_delete_scene_tips),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            presenter.deleteScene(sceneBean);
                            deletingScene = sceneBean;
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    @Override
    public String getPageName() {
        return "SceneSortActivity";
    }
}
