/*
 * Shows the manual and automatic scenes of one device or group as two grid sections inside one
 * scroll view, with a presenter that loads data and calls back into the view methods. onCreate
 * finds the views, then builds the presenter from the id in the intent extras, and stops there if
 * neither id is present. showSceneList builds each section's adapter and click wiring.
 * updateSceneItem then patches or removes single cards in the stored adapters and hides a section
 * once it is empty.
 */
package com.tuya.smart.scene.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.main.view.IManualAndSmartView;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ManualAndSmartPresenter;
import unnamed.SceneListAdapter;
import com.calverex.smart.utils.ToastUtil;

public class DevManualAndSmartActivity extends BaseActivity implements IManualAndSmartView {
    private ManualAndSmartPresenter presenter;
    private RecyclerView manualsList;
    private RecyclerView smartsList;
    private RelativeLayout emptyLayout;
    private NestedScrollView scrollView;
    private TextView manualTitle;
    private TextView smartTitle;
    /**
     * Read once from the presenter at setup, and the click listeners check it to choose between
     * the real handler and onNotEditable.
     */
    private boolean isEditable;
    /**
     * Stored only when showSceneList gets a non-empty list for that section, and updateSceneItem
     * works on these stored adapters.
     */
    private SceneListAdapter manualAdapter;
    private SceneListAdapter smartAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_scene_and_auto);
        // findViews runs first so the view fields used by the show and update callbacks are set
        // before the presenter exists.
        findViews();
        initPresenter();
        if (presenter == null) {
            return;
        }
        initToolbar();
        hideTitleBarLine();
        setupToolbar();
        // Only reached when initPresenter found an id and created the presenter.
        loadData();
    }

    private void findViews() {
        manualsList = findViewById(R.id.rv_manuals);
        smartsList = findViewById(R.id.rv_smarts);
        emptyLayout = findViewById(R.id.rl_dev_null);
        scrollView = findViewById(R.id.sv_dev_list);
        manualTitle = findViewById(R.id.tv_manual);
        smartTitle = findViewById(R.id.tv_smart);
    }


    /**
     * Titles the toolbar from the presenter and uses an empty title when it has none. The left
     * icon reports the click to the tracker and then closes the screen.
     */
    private void setupToolbar() {
        if (presenter.getTitle() == null) {
            setTitle("");
        } else {
            setTitle(presenter.getTitle());
        }
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ViewTrackerAgent.onClick(v);
              finish();
            }
        });
    }

    private void loadData() {
        presenter.loadData();
    }

    private void initPresenter() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && (!TextUtils.isEmpty(extras.getString("devId")) || !TextUtils.isEmpty(extras.getString("groupId")))) {
            // The boolean is true when devId is empty, and then the group id is passed. A device
            // id wins even when a group id is also present. Example: extras {groupId=g1} give
            // (true, g1), and {devId=d1, groupId=g1} give (false, d1).
            presenter = new ManualAndSmartPresenter(this, this, TextUtils.isEmpty(extras.getString("devId")), TextUtils.isEmpty(extras.getString("devId")) ? extras.getString("groupId") : extras.getString("devId"));
            isEditable = presenter.isEditable();
        } else {
            ToastUtil.showToast(DevManualAndSmartActivity.this, getResources().getString(R.string.scene_not_find_dev_info));
            // finish() does not stop onCreate, so onCreate checks presenter and returns early.
            finish();
        }

    }

    @Override
    public void showSceneList(List<SmartSceneBean> manualBeans, final int type) {
        final SceneListAdapter adapter = new SceneListAdapter(DevManualAndSmartActivity.this, manualBeans, type);
        // Two columns. Vertical scrolling is disabled so the outer NestedScrollView scrolls both
        // grids together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(DevManualAndSmartActivity.this, 2) {
            @Override
            public boolean canScrollVertically() {
                //ScrollView嵌套RecycleView
                return false;
            }
        };

        // An empty list hides that section's title and grid and returns before any adapter is
        // stored. An empty list with another type falls through and lands in the second section
        // below.
        if (manualBeans.size() == 0 && type == 1) {
            manualTitle.setVisibility(View.GONE);
            manualsList.setVisibility(View.GONE);
            return;
        } else if (manualBeans.size() == 0 && type == 2) {
            smartTitle.setVisibility(View.GONE);
            smartsList.setVisibility(View.GONE);
            return;
        }

        // Manual section: the action button always reaches the presenter, while a card tap goes
        // through only when isEditable is set. The position is read from the clicked view's tag
        // and cast to int, so the tag has to hold an Integer.
        if (type == 1) {
            manualsList.setLayoutManager(gridLayoutManager);
            adapter.setOnActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.onActionClick((int) v.getTag(), type);
                }
            });
            adapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (isEditable) {
                        presenter.onManualItemClick((int) v.getTag());
                    } else {
                        presenter.onNotEditable();
                    }
                }
            });

            manualsList.setAdapter(adapter);
            manualsList.setNestedScrollingEnabled(false);
            manualAdapter = adapter;
        } else {
            smartsList.setLayoutManager(gridLayoutManager);
            adapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.onSmartItemClick((int) v.getTag());
                }
            });
            adapter.setOnActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (isEditable) {
                        presenter.onActionClick((int) v.getTag(), type);
                    } else {
                        presenter.onNotEditable();
                    }
                }
            });
            smartsList.setAdapter(adapter);
            smartsList.setNestedScrollingEnabled(false);
            smartAdapter = adapter;
        }

    }

    /**
     * Posted to the UI thread, so it can be called from another thread. It hides the whole scroll
     * view, both sections included, and shows the empty layout.
     */
    @Override
    public void showEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Applies one presenter-requested change to the card at position. Codes 100, 103 and 104 act
     * on the second section, and 101 and 102 on the manual one. 101 and 104 always remove the
     * card. 102 and 103 keep it through updateItem only if presenter.shouldShow(bean), and
     * otherwise remove it. 100 always updates and passes 0 where 102 and 103 pass 1. Each removal
     * hides an emptied section and then calls onItemRemoved. Other codes are ignored.
     */
    @Override
    public void updateSceneItem(int position, SmartSceneBean bean, int updateType) {
        switch (updateType) {
            case 100:
                smartAdapter.updateItem(bean, position, 0);
                break;
            case 101:
                manualAdapter.removeItem(position);
                if (manualAdapter.getItemCount() <= 0) {
                    manualsList.setVisibility(View.GONE);
                    manualTitle.setVisibility(View.GONE);
                }
                presenter.onItemRemoved();
                break;
            case 102:
                if (presenter.shouldShow(bean)) {
                    manualAdapter.updateItem(bean, position, 1);
                } else {
                    manualAdapter.removeItem(position);
                    if (manualAdapter.getItemCount() <= 0) {
                        manualsList.setVisibility(View.GONE);
                        manualTitle.setVisibility(View.GONE);
                    }
                    presenter.onItemRemoved();
                }
                break;
            case 103:
                if (presenter.shouldShow(bean)) {
                    smartAdapter.updateItem(bean, position, 1);
                } else {
                    smartAdapter.removeItem(position);
                    if (smartAdapter.getItemCount() <= 0) {
                        smartsList.setVisibility(View.GONE);
                        smartTitle.setVisibility(View.GONE);
                    }
                    presenter.onItemRemoved();
                }
                break;
            case 104:
                smartAdapter.removeItem(position);
                if (smartAdapter.getItemCount() <= 0) {
                    smartsList.setVisibility(View.GONE);
                    smartTitle.setVisibility(View.GONE);
                }
                presenter.onItemRemoved();
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK results are forwarded. The null check covers the case where onCreate finished
     * early without building a presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (presenter != null) {
                presenter.handleResult(data);
            }
        }
    }

    /**
     * The presenter is released and cleared before the superclass teardown, so a repeated call
     * skips it.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
      return "DevManualAndSmartActivity";
    }
}
