/*
 * Lets the user pick which scenes a family member is authorized for, shown in a two-tab pager of
 * SceneListFragment pages told apart by getType 0 and 1. A zero member id in the intent means
 * create mode, where the chosen rule ids go straight back to the caller as an activity result;
 * otherwise the presenter saves them and showSelectedScenes returns the same result. The presenter
 * fills the tabs through showSceneList and showSceneAuth, which also seed mSelectionIds as the
 * starting selection. onSelectionChanged compares the current checks against that set to enable or
 * disable the save button.
 */
package com.calverex.smart.familymember.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.adapter.SceneAdapter;
import com.calverex.smart.familymember.adapter.ScenePagerAdapter;
import com.calverex.smart.familymember.fragment.SceneListFragment;
import com.calverex.smart.familymember.presenter.ScenePickPresenter;
import com.calverex.smart.familymember.view.IScenePickView;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("ThingCheckDestroy")
public class ScenePickActivity extends BaseActivity implements IScenePickView, SceneAdapter.OnSelectionChangeListener {

    private ScenePickPresenter mPresenter;

    /**
     * Starting selection of rule ids. In create mode it comes from the intent extra; in edit mode
     * it is filled from scenes already flagged as authorized when each list arrives.
     * onSelectionChanged uses it as the "unchanged" reference.
     */
    private Set<String> mSelectionIds = new HashSet<>();

    private TextView mMenuSaveTxt;

    /**
     * A zero home id closes the screen; a zero member id selects create mode everywhere below.
     */
    private long mHomeId;
    private long mMemberId;

    @Override
    protected String getPageName() {
        return "ScenePickActivity";
    }

    private void disableMenuSave() {
        mMenuSaveTxt.setEnabled(false);
        mMenuSaveTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
    }

    private void enableMenuSave() {
        mMenuSaveTxt.setEnabled(true);
        mMenuSaveTxt.setTextColor(ContextCompat.getColor(this, R.color.f));
    }

    /**
     * Gathers the checks from every attached list fragment. In create mode it builds the result
     * itself; in edit mode it only hands the list to the presenter and leaves the screen open.
     */
    private void doSelectionSubmit() {
        ArrayList<SceneAuthBean> authBeans = collectCheckedAuths();
        if (mMemberId == 0L) {
            //创建模式
            ArrayList<String> selections = new ArrayList<>(authBeans.size());
            for (SceneAuthBean bean : authBeans) {
                selections.add(bean.getRuleId());
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("extra_args_scene_auth_ids", selections);
            setResult(Activity.RESULT_OK, data);
            ActivityUtils.finishActivity(this, 4);
        } else {
            //编辑模式
            mPresenter.updateSceneAuth(mHomeId, mMemberId, authBeans);
        }

    }

    /**
     * Concatenates getAuthorizedScenes from each SceneListFragment currently in the fragment
     * manager, in fragment order. A page that has not been created yet adds nothing, and with no
     * fragments the list is empty.
     */
    private ArrayList<SceneAuthBean> collectCheckedAuths() {
        ArrayList<SceneAuthBean> authBeans = new ArrayList<>();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return authBeans;
        }

        for (Fragment fragment : fragments) {
            if (fragment instanceof SceneListFragment) {
                SceneListFragment listFragment = (SceneListFragment) fragment;
                authBeans.addAll(listFragment.getAuthorizedScenes());
            }
        }
        return authBeans;
    }

    /**
     * The toolbar close view leaves without setting a result. Save only opens a confirmation
     * dialog; just its confirm button submits, and cancel does nothing.
     */
    private void initToolbarActions() {
        setDisplayHomeAsCancel();
        if (mToolBar != null) {
            mToolBar.findViewById(R.id.z0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    ActivityUtils.finishActivity(ScenePickActivity.this, 4);
                }
            });
        }
        mMenuSaveTxt = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                FamilyDialogUtils.showConfirmAndCancelDialog(ScenePickActivity.this,
                        getString(R.string.U),
                        null,
                        getString(R.string.S),
                        getString(R.string.z),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                doSelectionSubmit();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        });
        // Save starts disabled because nothing differs from the starting selection yet, and it
        // must exist before onSelectionChanged can run.
        mMenuSaveTxt.setText(R.string.G);
        disableMenuSave();
    }

    private void initData() {
        Intent data = getIntent();
        mHomeId = data.getLongExtra("extra_args_home_id", 0);
        mMemberId = data.getLongExtra("extra_args_member_id", 0L);

        String tag = "req data with home id : " + mHomeId + ", member id : " + mMemberId;

        // A missing home id closes the screen and no scenes are requested.
        if (mHomeId == 0) {
            finish();
            return;
        }

        // The caller's earlier choice is read only in create mode; in edit mode the starting
        // selection comes from each scene's auth flag instead.
        if (mMemberId == 0L) {
            ArrayList<String> selections = data.getStringArrayListExtra("extra_args_selections");
            if (selections == null || selections.isEmpty()) {
                //There is no selection
            } else {
                mSelectionIds.addAll(selections);
            }
        }

        // Created after the home id check, so no scenes are requested when the screen is closing.
        mPresenter = new ScenePickPresenter(this, this);
        mPresenter.loadScenes(mHomeId, mMemberId);
    }

    private void initView() {
        // An offscreen limit of 2 keeps up to two pages on each side attached, so
        // collectCheckedAuths can still find a tab that is not visible.
        ViewPager pager = (ScrollViewPager) View.inflate(this, R.layout.L, null);
        pager.setOffscreenPageLimit(2);

        ScenePagerAdapter adapter = new ScenePagerAdapter(this, getSupportFragmentManager(), this);
        pager.setAdapter(adapter);

        ((FrameLayout) findViewById(R.id.d)).addView(pager);

        ((PagerTab) findViewById(R.id.p0)).setViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m);

        // The toolbar actions must run before initView, because the pager's fragments may report
        // selection changes that touch mMenuSaveTxt.
        initToolbar();
        initToolbarActions();
        initView();
        initData();
        setTitle(getString(R.string.J));
    }

    @Override
    public void showSceneList(List<SceneAuthBean> sceneList) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (!(fragment instanceof SceneListFragment)) {
                continue;
            }
            SceneListFragment listFragment = (SceneListFragment) fragment;
            if (listFragment.getType() != 0) {
                continue;
            }

            for (SceneAuthBean scene : sceneList) {
                if (mMemberId == 0L) {
                    //新建模式
                    if (mSelectionIds.contains(scene.getRuleId())) {
                        scene.setAuth(true);
                    }
                } else {
                    //编辑模式
                    if (scene.isAuth()) {
                        mSelectionIds.add(scene.getRuleId());
                    }
                }
            }
            listFragment.setScenes(sceneList);
        }
    }

    @Override
    public void onSelectionChanged() {
        ArrayList<SceneAuthBean> authBeans = collectCheckedAuths();
        if (authBeans.size() == mSelectionIds.size()) {
            //数量相同
            boolean hasChanged = false;

            for (SceneAuthBean auth : authBeans) {
                if (auth.isAuth() && !mSelectionIds.contains(auth.getRuleId())) {
                    hasChanged = true;
                    break;
                }
            }

            if (hasChanged) {
                enableMenuSave();
            } else {
                disableMenuSave();
            }

        } else {
            enableMenuSave();
        }

    }

    @Override
    public void showSceneAuth(List<SceneAuthBean> sceneList) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (!(fragment instanceof SceneListFragment)) {
                continue;
            }
            SceneListFragment listFragment = (SceneListFragment) fragment;
            if (listFragment.getType() != 1) {
                continue;
            }

            for (SceneAuthBean scene : sceneList) {
                if (mMemberId == 0L) {
                    //创建模式
                    if (mSelectionIds.contains(scene.getRuleId())) {
                        scene.setAuth(true);
                    }
                } else {
                    //编辑模式
                    if (scene.isAuth()) {
                        mSelectionIds.add(scene.getRuleId());
                    }
                }
            }
            listFragment.setScenes(sceneList);
        }
    }

    @Override
    public void showSelectedScenes(List<SceneAuthBean> authBeans) {
        ArrayList<String> selections = new ArrayList<>(authBeans.size());
        for (SceneAuthBean bean : authBeans) {
            selections.add(bean.getRuleId());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("extra_args_scene_auth_ids", selections);
        setResult(Activity.RESULT_OK, data);
        ActivityUtils.finishActivity(this, 4);
    }

    @Override
    public void showSceneError(String msg, String error) {
        FamilyDialogUtils.showMessageDialog(this, error, null);
    }

    @Override
    public void stopRefreshing() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void clearState() {
        ProgressUtils.showLoading(this, "");
    }

    @Override
    public void showSceneToast(String msg, String error) {
        FamilyDialogUtils.showMessageDialog(this, error, null);
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.finishActivity(this, 4);
    }
}
