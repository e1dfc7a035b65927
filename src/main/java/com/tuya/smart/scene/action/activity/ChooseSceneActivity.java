/*
 * Lists the home's manual scenes for type 0, or its smart scenes for any other type, as checkable
 * rows. Rows whose ids match an entity id in the "scenes" extra start out checked. On save, the
 * checked scenes go to ChooseScenePresenter. For smart scenes, checking a row opens a two-choice
 * dialog that also sets the scene's enabled flag. sceneBeans is the list shared by the adapter,
 * the tap handlers and the save button. initSaveButton runs before initData because initData hides
 * saveText when the list is empty.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.action.adapter.ChooseManualSmartAdapter;
import com.tuya.smart.scene.action.view.IChooseSmartView;
import com.tuya.smart.scene.base.bean.ChooseSceneBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ChooseScenePresenter;
import unnamed.SmartSceneManager;

public class ChooseSceneActivity extends BaseActivity implements ChooseManualSmartAdapter.OnItemChooseListener, IChooseSmartView {

    private ChooseScenePresenter presenter;
    private TextView saveText;
    private RecyclerView recyclerView;
    private ChooseManualSmartAdapter adapter;
    /**
     * Rebuilt by buildSceneBeans. Positions from the adapter index straight into this list.
     */
    private List<ChooseSceneBean> sceneBeans;
    private TextView emptyText;
    private View emptyView;
    private int type;
    /**
     * Scenes already in the action list, taken from the "scenes" extra. Null or empty means
     * nothing is pre-checked.
     */
    private List<SceneAction> checkedTasks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.f.scene_activity_choose_manual_smart);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initSaveButton();
        initViews();
        initData();
    }

    private void initViews() {
        recyclerView = findViewById(R.e.rcv_manual_smart);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.e.rl_empty);
        emptyText = findViewById(R.e.tv_empty);
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        String id = getIntent().getStringExtra("extra_scene_id");
        presenter = new ChooseScenePresenter(this, this);

        // Sets the scene id on the presenter before any scene is chosen.
        presenter.setSceneId(id);

        adapter = new ChooseManualSmartAdapter(this, type);

        recyclerView.addItemDecoration(new ChooseManualSmartAdapter.TopSpaceDecoration(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChooseListener(this);

        List<SmartSceneBean> list;
        if (type == 0) {
            setTitle(R.h.ty_choose_exe_secene);
            list = SmartSceneManager.getInstance().getManualScenes();
            List<ChooseSceneBean> beans = buildSceneBeans(list);
            // An empty list hides both the list and the save button and shows the empty text, so
            // nothing can be saved.
            if (beans.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setText(R.h.ty_no_manual);
                saveText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setItems(beans);
            }
        } else {
            setTitle(R.h.ty_choose_touch_smart);
            list = SmartSceneManager.getInstance().getSmartScenes();

            List<ChooseSceneBean> beans = buildSceneBeans(list);
            if (beans.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setText(R.h.ty_no_smart);
                saveText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setItems(beans);
            }
        }

    }

    public List<ChooseSceneBean> buildSceneBeans(List<SmartSceneBean> list) {
        // Each call replaces the shared list and rereads the pre-checked tasks from the intent.
        sceneBeans = new ArrayList<>();
        checkedTasks = (List<SceneAction>) getIntent().getSerializableExtra("scenes");
        for (SmartSceneBean sceneBean : list) {
            ChooseSceneBean bean = new ChooseSceneBean();
            String id = sceneBean.getId();
            bean.setCheck(false);
            if (checkedTasks != null) {
                // A scene starts checked when any pre-checked task has its id as entity id. For
                // example, tasks with entity ids a and c over scenes a, b, c give checks true,
                // false, true.
                for (SceneAction task : checkedTasks) {
                    if (TextUtils.equals(task.getEntityId(), id)) {
                        bean.setCheck(true);
                        break;
                    }
                }
            }
            bean.setSceneBean(sceneBean);
            sceneBeans.add(bean);
        }
        return sceneBeans;
    }

    private void initSaveButton() {
        saveText = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Collects the scene of each checked row in list order.
                List<SmartSceneBean> checked = new ArrayList<>();
                for (ChooseSceneBean bean : sceneBeans) {
                    if (bean.isCheck()) {
                        checked.add(bean.getSceneBean());
                    }
                }
                // The second argument is true only when the screen opened with pre-checked tasks.
                presenter.chooseScenes(checked, checkedTasks != null && checkedTasks.size() > 0, type);

            }
        });
        saveText.setText(R.h.next);
        saveText.setContentDescription(getApplicationContext().getString(R.h.auto_test_toolbar_menu));

    }


    @Override
    public void onItemChoose(final int position) {
        // Ignores a position past the end of the list.
        if (sceneBeans.size() > position) {
            final ChooseSceneBean bean = sceneBeans.get(position);
            final boolean beforeCheck = bean.isCheck();
            if (type == 0) {
                // Manual scenes simply toggle.
                sceneBeans.get(position).setCheck(!beforeCheck);
                adapter.notifyDataSetChanged();
            } else {
                // Automations with a condition of entity type 10 cannot be added
                boolean hasCond = false;
                for (SceneCondition sceneCondition : bean.getSceneBean().getConditions()) {
                    if (sceneCondition.getEntityType() == 10) {
                        hasCond = true;
                        break;
                    }
                }
                // The confirm dialog's button does nothing further, so the row stays as it was.
                if (hasCond) {
                    FamilyDialogUtils.showConfirmDialog(this, getString(R.h.scene_can_not_add_location_auto), "",
                            new FamilyDialogUtils.ConfirmListener() {

                                @Override
                                public void onConfirmClick() {

                                }
                            });
                    return;
                }
                if (!beforeCheck) {
                    // Checking a smart scene first marks it enabled, then the dialog settles the
                    // choice. Unchecking needs no dialog.
                    bean.sceneBean.setEnabled(true);
                    showOptionDialog(position, beforeCheck);
                } else {
                    bean.setCheck(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showOptionDialog(final int position, boolean beforeCheck) {
        FamilyDialogUtils.showSingleChooseDialog(this, new String[]{getString(R.h.ty_disable), getString(R.h.ty_touch)}
                , new FamilyDialogUtils.SingleChooseListener() {

                    @Override
                    public void onChoose(int currentItem) {
                        // Either choice checks the row. The first item, labelled disable, stores
                        // the scene as disabled; the second stores it as enabled.
                        sceneBeans.get(position).setCheck(true);
                        if (currentItem == 0) {
                            sceneBeans.get(position).sceneBean.setEnabled(false);
                        } else {
                            sceneBeans.get(position).sceneBean.setEnabled(true);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling leaves the row unchecked, while the enabled flag stays as
                        // onItemChoose set it.
                        sceneBeans.get(position).setCheck(false);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen closes.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
