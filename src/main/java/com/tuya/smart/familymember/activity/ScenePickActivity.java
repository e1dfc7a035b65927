/*
 * Lets the user choose which scenes a family member is authorized for, shown as two tabbed lists
 * of scenes. On creation it reads the home and member ids from the intent and asks
 * ScenePickPresenter to load scenes. The presenter calls back showSceneResult and
 * showSceneResult2, which fill the list fragments of type 0 and type 1. mSelectedIds keeps the
 * rule ids that were selected at the start, and the current selection is compared against it to
 * enable the confirm button. Confirming either returns the chosen rule ids straight away (member
 * id 0) or saves them through the presenter, which then reports success or error back here.
 */
package com.tuya.smart.familymember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.familymember.adapter.SceneAdapter;
import com.tuya.smart.familymember.fragment.SceneListFragment;
import com.calverex.smart.familymember.view.IScenePickView;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ColorIds;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.SceneViewPagerAdapter;
import unnamed.StringIds;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import androidx.core.content.ContextCompat;
import unnamed.ScenePickPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class ScenePickActivity extends BaseActivity implements IScenePickView, SceneAdapter.OnSelectionChangeListener {

    public ScenePickPresenter mPresenter;

    public long mHomeId;
    public long mMemberId;

    public TextView mConfirmButton;

    public Set<String> mSelectedIds = new HashSet<>();

    /**
     * Static entry used by the confirm dialog's listener to reach saveAndFinish.
     */
    public static void confirmSelection(ScenePickActivity activity) {
        activity.saveAndFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.family_activity_scene_pick);

        initToolbar();
        initTitleBarButtons();
        initView();
        initData();
        setTitle(getString(StringIds.family_available_scenes));
    }

    @Override
    public void onBackPressed() {
        // Back presses, the cancel button and both success paths all leave through
        // ActivityUtils.OnBackPressed with the same argument 4.
        ActivityUtils.OnBackPressed(this, 4);
    }

    @Override
    public String getPageName() {
        return "ScenePickActivity";
    }

    /**
     * 确定按钮
     */
    @Override
    public void refreshConfirmButton() {
        ArrayList<SceneAuthBean> authBeans = collectAuthBeans();
        // A different count always counts as a change. When the counts match, any authorized scene
        // whose id is not in mSelectedIds means the selection changed. For example, a baseline of
        // {A,B} with a current selection of {A,C} enables the button, while a current selection of
        // {B,A} disables it.
        if (authBeans.size() != mSelectedIds.size()) {
            enableConfirmButton();
            return;
        }

        boolean hasNew = false;
        for (SceneAuthBean authBean : authBeans) {
            if (authBean.isAuth() && !mSelectedIds.contains(authBean.getRuleId())) {
                hasNew = true;
                break;
            }
        }

        if (hasNew)
            enableConfirmButton();
        else
            disableConfirmButton();
    }

    public final void disableConfirmButton() {
        mConfirmButton.setEnabled(false);
        mConfirmButton.setTextColor(ContextCompat.getColor(this, ColorIds.family_themed_btn_disable_color));
    }

    public final void enableConfirmButton() {
        mConfirmButton.setEnabled(true);
        mConfirmButton.setTextColor(ContextCompat.getColor(this, ColorIds.family_themed_primary_color));
    }

    public final void saveAndFinish() {
        final ArrayList<SceneAuthBean> authBeans = collectAuthBeans();
        // A member id of 0 means a member is being added: the ids are handed back to the caller
        // and nothing is saved here. Otherwise the presenter saves, and the result arrives later
        // in showScenePickSuccess or showScenePickError.
        if (mMemberId == 0) { // 添加
            ArrayList<String> ruleIds = new ArrayList<>(authBeans.size());
            for (SceneAuthBean authBean : authBeans) {
                ruleIds.add(authBean.getRuleId());
            }

            Intent data = new Intent();
            data.putStringArrayListExtra("extra_args_scene_auth_ids", ruleIds);
            setResult(RESULT_OK, data);

            ActivityUtils.OnBackPressed(this, 4);

        } else { // 编辑
            mPresenter.saveSceneAuths(mHomeId, mMemberId, authBeans);
        }
    }

    /**
     * Gathers the selected scenes from every SceneListFragment the fragment manager currently
     * holds. When no fragments exist it returns an empty list rather than null, so callers can
     * always iterate it.
     */
    public final ArrayList<SceneAuthBean> collectAuthBeans() {
        ArrayList<SceneAuthBean> authBeans = new ArrayList<>();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty())
            return authBeans;

        for (Fragment fragment : fragments) {
            if (fragment instanceof SceneListFragment) {
                authBeans.addAll(((SceneListFragment) fragment).getSelectedScenes());
            }
        }

        return authBeans;
    }

    public final void initTitleBarButtons() {
        // 取消
        setDisplayHomeAsCancel();
        // If there is no toolbar, no click listener is attached to the cancel view.
        if (null != mToolBar) {
            mToolBar.findViewById(ViewIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    ActivityUtils.OnBackPressed(ScenePickActivity.this, 4);
                }
            });
        }

        // confirm button
        mConfirmButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Confirming asks for agreement first; only the dialog's confirm action saves, and
                // cancelling leaves the screen unchanged.
                FamilyDialogUtils.showDialogForActivity(ScenePickActivity.this,
                        getString(StringIds.family_jurisdiction_setting_scene_tips),
                        null,
                        getString(StringIds.family_jurisdiction_setting_confirm),
                        getString(StringIds.cancel),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                ScenePickActivity.confirmSelection(ScenePickActivity.this);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        });
        mConfirmButton.setText(StringIds.family_action_confirm);
        // The button starts disabled and is only enabled once refreshConfirmButton sees a changed
        // selection.
        disableConfirmButton();
    }

    public final void initData() {
        Intent intent = getIntent();
        // Both ids default to 0 when the extra is absent.
        mHomeId = intent.getLongExtra("extra_args_home_id", 0L);
        mMemberId = intent.getLongExtra("extra_args_member_id", 0L);

        final String message = "req data with home id : " + mHomeId + ", member id : " + mMemberId;

        // A missing home id makes the activity finish, and no scenes are requested.
        if (0 == mHomeId) {
            finish();
            return;
        }

        // Only add mode seeds the baseline from the caller's earlier selection. In edit mode the
        // baseline is filled from the authorized scenes that the server returns in showSceneResult
        // and showSceneResult2.
        if (0 == mMemberId) {
            // 添加
            List<String> idList = intent.getStringArrayListExtra("extra_args_selections");
            if (idList != null && !idList.isEmpty()) {
                mSelectedIds.addAll(idList);
            }
        }

        // The presenter is created only after the ids and the baseline are set, because the load
        // callbacks read mMemberId and mSelectedIds.
        mPresenter = new ScenePickPresenter(this, this);
        mPresenter.loadScenes(mHomeId, mMemberId);
    }

    public final void initView() {
        // The pager is inflated and then added to the container by hand. Keeping neighbouring
        // pages alive lets collectAuthBeans find both list fragments in the fragment manager even
        // when one tab is off screen.
        ScrollViewPager vp = (ScrollViewPager) View.inflate(this, LayoutIds.family_scene_viewpager, null);
        // 预加载所有页面
        vp.setOffscreenPageLimit(2);
        SceneViewPagerAdapter adapter = new SceneViewPagerAdapter(this, getSupportFragmentManager(), this);
        vp.setAdapter(adapter);

        FrameLayout fl = findViewById(ViewIds.container);
        fl.addView(vp);

        // tab bar
        PagerTab pt = findViewById(ViewIds.toolbar_pb);
        // Binds the tab bar to the pager so that tabs and pages switch together.
        pt.setViewPager(vp);
    }

    @Override
    public void loadStart() {
        // Shows a loading indicator with an empty message; loadFinish dismisses it.
        ProgressUtils.showLoading(this, "");
    }

    @Override
    public void loadFinish() {
        ProgressUtils.dismissLoading();
    }

    @Override
    public void showSceneLoadError(String errCode, String errMsg) {
        // Only errMsg is shown; errCode is not used. The same holds for showScenePickError.
        FamilyDialogUtils.showMessageDialogForActivity(this, errMsg, null);
    }

    @Override
    public void showScenePickSuccess(List<SceneAuthBean> successAuthBeans) {
        // 返回结果
        ArrayList<String> ruleIds = new ArrayList<>(successAuthBeans.size());
        for (SceneAuthBean authBean : successAuthBeans) {
            ruleIds.add(authBean.getRuleId());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("extra_args_scene_auth_ids", ruleIds);
        setResult(RESULT_OK, data);
        ActivityUtils.OnBackPressed(this, 4);
    }

    @Override
    public void showSceneResult(List<SceneAuthBean> beanList) {
        // Delivers loaded scenes to the type-0 list only. If that fragment is not attached yet,
        // nothing is shown and the data is dropped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null)
            return;

        for (Fragment fragment : fragments) {
            if (fragment instanceof SceneListFragment
                    && ((SceneListFragment) fragment).getType() == 0) {

                for (SceneAuthBean authBean : beanList) {
                    // In add mode, previously chosen ids are marked authorized so they show as
                    // selected. In edit mode the server's authorized scenes are recorded as the
                    // baseline that refreshConfirmButton compares against.
                    if (0 == mMemberId) { // 添加成员
                        if (mSelectedIds.contains(authBean.getRuleId())) {
                            authBean.setAuth(true);
                        }
                    } else {
                        if (authBean.isAuth()) {
                            mSelectedIds.add(authBean.getRuleId());
                        }
                    }
                }

                ((SceneListFragment) fragment).setScenes(beanList);
            }
        }
    }

    @Override
    public void showScenePickError(String errCode, String errMsg) {
        FamilyDialogUtils.showMessageDialogForActivity(this, errMsg, null);
    }

    @Override
    public void showSceneResult2(List<SceneAuthBean> beanList) {
        // Same as showSceneResult, but it targets the list fragment of type 1.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null)
            return;

        for (Fragment fragment : fragments) {
            if (fragment instanceof SceneListFragment
                    && ((SceneListFragment) fragment).getType() == 1) {
                for (SceneAuthBean authBean : beanList) {
                    if (0 == mMemberId) { // 添加成员
                        if (mSelectedIds.contains(authBean.getRuleId())) {
                            authBean.setAuth(true);
                        }

                    } else {
                        if (authBean.isAuth()) {
                            mSelectedIds.add(authBean.getRuleId());
                        }
                    }
                }

                ((SceneListFragment) fragment).setScenes(beanList);
            }
        }
    }
}
