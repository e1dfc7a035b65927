/*
 * Shows the home's scenes in tabbed SceneListFragment pages and lets the user pick which scenes a
 * member is authorised for. initArgs reads the home and member ids and asks ScenePickPresenter for
 * the scenes. The success callbacks pass the list to the fragment of the matching scene type and
 * either mark preselected rule ids or record already authorised ones in selectedRuleIds. Each
 * selection change compares the fragments' current picks with selectedRuleIds to enable or disable
 * the save button. After a confirm dialog, saving either returns the picked rule ids to the caller
 * when no member id was given, or calls saveScenes for that member.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.family.adapter.SceneAdapter;
import com.tuya.smart.family.fragment.SceneListFragment;
import com.tuya.smart.family.view.IScenePickView;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.R;
import unnamed.ScenePagerAdapter;
import unnamed.ScenePickPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import androidx.core.content.ContextCompat;

public class ScenePickActivity extends BaseActivity implements SceneAdapter.OnSelectionChangeListener, IScenePickView {
    private long memberId;
    private long homeId;
    private ScenePickPresenter presenter;
    private TextView saveButton;
    /**
     * Baseline of rule ids. With no member id it holds the ids passed in by the caller; otherwise
     * it holds the ids that the loaded scenes already mark as authorised. onSelectionChanged
     * compares against it.
     */
    private Set<String> selectedRuleIds = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_scene_pick);
        initToolbar();
        initViews();
        initViewPager();
        initArgs();
        setTitle(getString(R.string.family_available_scenes));
    }

    private void initViews() {
        setDisplayHomeAsCancel();
        if (mToolBar!=null) {
            mToolBar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(ScenePickActivity.this, 4);
                }
            });
        }

        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyDialogUtils.showConfirmAndCancelDialog(ScenePickActivity.this, getString(R.string.family_jurisdiction_setting_scene_tips),
                        null, getString(R.string.family_jurisdiction_setting_confirm),
                        getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                saveSelection();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        });
        // Save starts disabled and is only enabled by onSelectionChanged once the picks differ
        // from the baseline.
        saveButton.setText(R.string.family_action_confirm);
        disableSave();
    }

    private void saveSelection() {
        ArrayList<SceneAuthBean> selectedScenes = getSelectedScenes();
        // memberId 0 means no member was given: the picked rule ids go back to the caller as an OK
        // result under extra_args_scene_auth_ids, without calling the presenter. Otherwise the
        // presenter saves them for the member.
        if (memberId==0) {
            ArrayList<String> sceneAuthIds = new ArrayList<>(selectedScenes.size());
            for (SceneAuthBean scene : selectedScenes) {
                sceneAuthIds.add(scene.getRuleId());
            }

            Intent data = new Intent();
            data.putStringArrayListExtra("extra_args_scene_auth_ids", sceneAuthIds);
            setResult(Activity.RESULT_OK, data);
            ActivityUtils.finishActivity(this, 4);
        } else {
            presenter.saveScenes(homeId, memberId, selectedScenes);
        }
    }

    private ArrayList<SceneAuthBean> getSelectedScenes() {
        ArrayList<SceneAuthBean> sceneAuthBeans = new ArrayList<>();
        // Merges the picks of every SceneListFragment the fragment manager holds, in the manager's
        // order; with no fragments the result is empty.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments!=null&&!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SceneListFragment) {
                    sceneAuthBeans.addAll(((SceneListFragment) fragment).getSelectedScenes());
                }
            }
        }

        return sceneAuthBeans;
    }

    private void disableSave() {
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(this, R.color.family_text_right_91919a));
    }

    private void enableSave() {
        saveButton.setEnabled(true);
        saveButton.setTextColor(ContextCompat.getColor(this, R.color.uispecs_primary_color));
    }

    private void initViewPager() {
        ScrollViewPager viewPager = (ScrollViewPager) View.inflate(this, R.layout.family_scene_viewpager, null);
        // getSelectedScenes and the scene callbacks reach only the fragments the fragment manager
        // still holds, so neighbouring pages are kept alive. The pager is also built before
        // initArgs sends the request.
        viewPager.setOffscreenPageLimit(2);
        ScenePagerAdapter pagerAdapter = new ScenePagerAdapter(this, getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        container.addView(viewPager);

        PagerTab pagerTabs = (PagerTab) findViewById(R.id.toolbar_pb);
        pagerTabs.setViewPager(viewPager);
    }

    private void initArgs() {
        Intent intent = getIntent();
        homeId = intent.getLongExtra("extra_args_home_id", 0);
        memberId = intent.getLongExtra("extra_args_member_id", 0);

        L.d("ScenePickActivity", "req data with home id : " + homeId + ", member id : " + memberId);
        // A missing home id closes the screen and no request is issued.
        if (homeId==0) {
            finish();
            return;
        }

        if (memberId==0) {      //未指定成员时，使用传入的已选规则
            List<String> selections = intent.getStringArrayListExtra("extra_args_selections");
            if (selections!=null&&!selections.isEmpty()) {
                selectedRuleIds.addAll(selections);
            }
        }

        // The presenter is created only after a valid home id, so the early finish above leaves it
        // null.
        presenter = new ScenePickPresenter(this, this);
        presenter.getScenes(homeId, memberId);
    }

    @Override
    public void onGetScenesFail(String errorCode, String errorMessage) {
        FamilyDialogUtils.showConfirmDialog(ScenePickActivity.this, errorMessage, null);
    }

    @Override
    public void onGetScenesSuc(List<SceneAuthBean> sceneAuthBeans) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments!=null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SceneListFragment) {
                    SceneListFragment tempFragment = (SceneListFragment) fragment;
                    // Only the fragment of scene type 1 receives this list. For example, with no
                    // member, if the caller passed {r1} and scenes r1 and r2 arrive, r1 is marked
                    // authorised and r2 is left as loaded. With a member, authorised scenes are
                    // added to selectedRuleIds instead, forming the baseline.
                    if (tempFragment.getSceneType()==1) {
                        for (SceneAuthBean sceneAuthBean : sceneAuthBeans) {
                            if (memberId==0) {      //未指定成员时，按已选规则标记授权
                                if (selectedRuleIds.contains(sceneAuthBean.getRuleId())) {
                                    sceneAuthBean.setAuth(true);
                                }
                            } else {
                                if (sceneAuthBean.isAuth()) {
                                    selectedRuleIds.add(sceneAuthBean.getRuleId());
                                }
                            }
                        }

                        tempFragment.setScenes(sceneAuthBeans);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveScenesSuc(List<SceneAuthBean> sceneAuthBeans) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments!=null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SceneListFragment) {
                    SceneListFragment tempFragment = (SceneListFragment) fragment;
                    // Same marking as in onGetScenesSuc, but the saved list goes to the fragment
                    // of scene type 0.
                    if (tempFragment.getSceneType()==0) {
                        for (SceneAuthBean sceneAuthBean : sceneAuthBeans) {
                            if (memberId==0) {      //未指定成员时，按已选规则标记授权
                                if (selectedRuleIds.contains(sceneAuthBean.getRuleId())) {
                                    sceneAuthBean.setAuth(true);
                                }
                            } else {
                                if (sceneAuthBean.isAuth()) {
                                    selectedRuleIds.add(sceneAuthBean.getRuleId());
                                }
                            }
                        }

                        tempFragment.setScenes(sceneAuthBeans);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveScenesFail(String errorCode, String errorMessage) {
        FamilyDialogUtils.showConfirmDialog(ScenePickActivity.this, errorMessage, null);
    }

    @Override
    public void onGetAllScenesSuc(List<SceneAuthBean> sceneAuthBeans) {
        // Returns every received rule id to the caller as an OK result, under the same extra that
        // saveSelection uses, and closes.
        ArrayList<String> sceneAuthIds = new ArrayList<>(sceneAuthBeans.size());
        for (SceneAuthBean scene : sceneAuthBeans) {
            sceneAuthIds.add(scene.getRuleId());
        }

        Intent data = new Intent();
        data.putStringArrayListExtra("extra_args_scene_auth_ids", sceneAuthIds);
        setResult(Activity.RESULT_OK, data);
        ActivityUtils.finishActivity(this, 4);
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result, so the caller receives no scene ids.
        ActivityUtils.finishActivity(this, 4);
    }

    @Override
    public void onSelectionChanged() {
        ArrayList<SceneAuthBean> totalSelections = getSelectedScenes();
        // A different count alone enables save. With equal counts, save is enabled only if some
        // authorised pick is missing from the baseline: with baseline {a,b}, picks {a,c} enable it
        // and picks {b,a} disable it.
        if (totalSelections.size()==selectedRuleIds.size()) {
            boolean change = false;
            for (SceneAuthBean scene : totalSelections) {
                if (scene.isAuth()&&!selectedRuleIds.contains(scene.getRuleId())) {
                    change = true;
                    break;
                }
            }

            if (change) {
                enableSave();
            } else {
                disableSave();
            }
        } else {
            enableSave();
        }
    }

    @Override
    public String getPageName() {
        return "ScenePickActivity";
    }
}
