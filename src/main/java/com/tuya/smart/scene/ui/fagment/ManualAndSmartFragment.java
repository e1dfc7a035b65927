/*
 * Shows one tab of scenes, either manual or automatic, chosen by the int "type" in the fragment
 * arguments. onCreateView builds the views and the adapter first, then the SceneListPresenter,
 * then the pull-to-refresh handler and the click handlers. The presenter calls back through
 * ISceneListView: updateSceneList re-reads the chosen list from the shared SceneDataModelManager,
 * and loadStart and loadFinish drive the refresh spinner. Clicks on list rows go back to the
 * presenter after a check of the current home's admin flag. onDestroyView tears down the shared
 * manager.
 */
package com.tuya.smart.scene.ui.fagment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.base.bean.SceneMenuBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.adapter.HomeSceneListAdapter;
import com.tuya.smart.sceneui.R;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeIdHelper;
import unnamed.SceneListPresenter;
import com.calverex.smart.utils.ToastUtil;

public class ManualAndSmartFragment extends BaseFragment implements ISceneListView {
    /**
     * Values of the "type" argument that select which scene list this fragment shows and which
     * empty-state texts it uses.
     */
    public static final int SCENE_TYPE_MAUNAL = 0;
    public static final int SCENE_TYPE_SMART = 1;
    private SwipeToLoadLayout mSwipeRefreshLayout;
    private RecyclerView mSceneList;
    private HomeSceneListAdapter mAdapter;
    /**
     * Set from the arguments in onCreateView; a value other than 0 or 1 leaves the empty texts at
     * their layout defaults and the list empty.
     */
    private Integer type;
    /**
     * Reused buffer, cleared and refilled on every updateSceneList call.
     */
    private List<SmartSceneBean> mData = new ArrayList<>();
    private Context mContext;
    private SceneListPresenter mPresenter;
    /**
     * Background list read from the "defaultbgs" argument and passed unchanged to the presenter.
     */
    private ArrayList<String> mDefaultBgs = new ArrayList<>();
    private TextView mTvNoScene;
    private RelativeLayout mRlEmpty;
    private TextView mTvAddScene;
    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.scene_fragment_manual_smart, container
                , false);
        type = getArguments().getInt("type");
        mDefaultBgs = getArguments().getStringArrayList("defaultbgs");
        mContext = getContext();
        // Views and adapter are built before the presenter, so any early presenter callback finds
        // them; setListener comes last because it needs both the adapter and the presenter.
        initView();
        initPresenter();
        initSwipeRefreshLayout();
        setListener();
        return mContentView;


    }

    private void setListener() {
        mContentView.findViewById(R.id.tv_add_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addScene(type);
            }
        });

        // Turned back on one second after the last switch toggle
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mPresenter.setUpdateEnabled(true);
            }
        };
        // Created on the thread that runs onCreateView, so the delayed runnable runs on that same
        // thread.
        final Handler handler = new Handler();
        mAdapter.setListener(new HomeSceneListAdapter.ManualAndSmartClickListener() {
            @Override
            public void onItemClick(SmartSceneBean bean) {
                // Admin rights are read from the current home each time, not cached, so a role
                // change applies at the next click.
                HomeBean homeBean = ThingHomeSdk.newHomeInstance(HomeIdHelper.getCurrentHomeId()).getHomeBean();
                // A bean with an id goes to the presenter with the admin flag; a bean without one
                // can only be edited, and only by an admin.
                if (bean.getId() != null) {
                    mPresenter.onSceneClick(bean, homeBean.isAdmin());
                } else {
                    if (homeBean.isAdmin()) {
                        mPresenter.editScene(bean);
                    } else {
                        showNoPermissionDialog();
                    }
                }

            }

            @Override
            public void onSwitchClick(SmartSceneBean bean, int Position) {
                // Debounce: each toggle cancels the pending re-enable and schedules a new one.
                // With taps at 0 ms and 600 ms, updates stay off until 1600 ms.
                handler.removeCallbacks(runnable);
                mPresenter.setUpdateEnabled(false);
                handler.postDelayed(runnable, 1000);
                // The switch is flipped locally before the server call, so the row changes at
                // once; the non-null payload lets the adapter rebind only part of the row.
                bean.setEnabled(!bean.isEnabled());
                mAdapter.notifyItemChanged(Position, "sdcsdc");
                mPresenter.switchSceneEnabled(bean);
            }

            @Override
            public void onEditClick(SmartSceneBean bean) {

                HomeBean homeBean = ThingHomeSdk.newHomeInstance(HomeIdHelper.getCurrentHomeId()).getHomeBean();
                if (!homeBean.isAdmin()) {
                    showNoPermissionDialog();
                } else {
                    // A null or manual type falls through to the manual scene editor; only type 1
                    // opens the automation editor.
                    if (type != null && type == SCENE_TYPE_SMART) {
                        mPresenter.editAutoScene(bean);
                    } else {
                        mPresenter.editScene(bean);
                    }
                }

            }
        });
    }

    private void initSwipeRefreshLayout() {
        // A delay of 1000 keeps the refresh indicator up for a moment after loading ends.
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    mPresenter.refreshSceneList(true);
                } else {
                    // Offline, no request is made, but the spinner started by the pull still has
                    // to be stopped.
                    loadFinish();
                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new SceneListPresenter(getActivity(), this);
        mPresenter.initData();
        mPresenter.setDefaultBackgrounds(mDefaultBgs);
    }


    private void initView() {
        mRlEmpty = (RelativeLayout) mContentView.findViewById(R.id.rl_empty);
        mSwipeRefreshLayout = (SwipeToLoadLayout) mContentView.findViewById(R.id.swipe_layout_container);
        // The RecyclerView is inflated on its own and added to the swipe layout as its target, so
        // the pull gesture acts on the list.
        mSceneList = (RecyclerView) View.inflate(getActivity(), R.layout.scene_scene_list, null);
        mSceneList.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefreshLayout.addView(mSceneList);
        mSwipeRefreshLayout.setTargetView(mSceneList);
        mAdapter = new HomeSceneListAdapter(mContext, type);
        mSceneList.setAdapter(mAdapter);
        mTvNoScene = (TextView) mContentView.findViewById(R.id.tv_no_scene);
        mTvAddScene = (TextView) mContentView.findViewById(R.id.tv_add_scene);
        // Picks the empty-state tip and the add-button label for the tab type.
        if (type == SCENE_TYPE_MAUNAL) {
            mTvNoScene.setText(R.string.ty_scene_empty_tip);
            mTvAddScene.setText(R.string.ty_add_scene_button);
        } else if (type == SCENE_TYPE_SMART) {
            mTvNoScene.setText(R.string.ty_auto_empty_tip);
            mTvAddScene.setText(R.string.ty_add_auto_button);

        }
    }

    @Override
    public void updateSceneList() {
        mData.clear();
        if (type == SCENE_TYPE_MAUNAL) {
            mData.addAll(SceneDataModelManager.getInstance().getManualScenes());
        } else if (type == SCENE_TYPE_SMART) {
            mData.addAll(SceneDataModelManager.getInstance().getSmartScenes());
        }
        // When the list is empty, the empty-state overlay is shown and setData is skipped.
        if (mData.isEmpty()) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mAdapter.setData(mData);
        }
    }

    @Override
    public void loadStart() {
        // Guarded because the presenter may call these before initView has run.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadFinish() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showExecuteDialog(SmartSceneBean scene) {
        // Runs the scene straight away through the presenter, without showing any dialog.
        mPresenter.executeScene(scene);
    }

    @Override
    public void updateFail(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void showNoPermissionDialog() {
        // The confirm listener is empty, so the dialog only tells a non-admin member to contact
        // the home manager.
        FamilyDialogUtils.showConfirmDialog(mContext,
                mContext.getString(R.string.ty_member_not_operate),
                mContext.getString(R.string.ty_contact_manager),
                new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is a process-wide singleton, so destroying this view also calls onDestroy on
        // the data shared with other users of the manager.
        SceneDataModelManager.getInstance().onDestroy();
    }

    public void checkDefaultSceneTip() {

    }


    @Override
    protected String getPageName() {
        // Fixed name that this page reports to BaseFragment.
        return "ManualAndSmartFragment";
    }

    @Override
    public void removeScene(SceneMenuBean data) {

    }


    public void showSelectSortDialog() {

    }

}
