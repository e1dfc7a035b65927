/*
 * Shows the action list of a running scene in a panel sized to the number of actions. It animates
 * the first list in and then refreshes each task's execute state. A SceneExecutePresenter is
 * created with this activity as its ISceneExecuteView. Lists arriving in showTaskList are either
 * shown after a delay, notified at once, or held until the layout animation ends, depending on the
 * flags below. UpdateHandler runs the delayed first display (message 12346) and the execute-state
 * refresh (message 123457), reaching the activity through a weak reference. Tapping the confirm
 * button reports an event and finishes with RESULT_OK.
 */
package com.tuya.smart.scene.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.main.view.ISceneExecuteView;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.SceneExecuteManager;
import unnamed.SceneTaskAdapter;
import unnamed.SceneExecutePresenter;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.PageLifecycleTracker;
import unnamed.LayoutUtils;
import unnamed.StatUtils;
import com.calverex.stencil.base.activity.BaseActivity;

public class MatrixSceneExecuteActivity extends BaseActivity implements ISceneExecuteView {
    private TextView sceneNameView;
    private RecyclerView taskList;
    private SceneTaskAdapter adapter;
    private RelativeLayout contentLayout;
    private SceneExecutePresenter presenter;
    private Handler handler;
    /**
     * True from the layout animation's start until its end. Lists that arrive in that window are
     * stored but not notified.
     */
    private boolean isAnimating = false;
    /**
     * Set when a list arrives during the animation. onAnimationEnd then notifies the adapter and
     * schedules the state refresh.
     */
    private boolean hasPendingUpdate = false;
    /**
     * Only the very first showTaskList call takes the delayed, animated path.
     */
    private boolean isFirstUpdate = true;
    /**
     * Becomes true once the layout animation has ended. Until then, later lists are put on the
     * adapter without a notify.
     */
    private boolean isAnimationDone = false;
    /**
     * The newest list received. UpdateHandler prefers it over the list carried in its delayed
     * message, so a list that arrives during the 250 ms delay is the one displayed.
     */
    private List<SceneTaskWrapper> latestTaskWrappers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_matrix_execute);
        // Created before initViews because the animation listener and showTaskList post to it.
        // initViews must also run before adjustLayoutSize, which resizes contentLayout and
        // taskList.
        handler = new UpdateHandler(this);
        initViews();
        SmartSceneBean smartSceneBean = JSONObject.parseObject(getIntent().getStringExtra("extra_execute_scene"), SmartSceneBean.class);
        adjustLayoutSize(smartSceneBean);
        initPresenter(smartSceneBean);
        PageLifecycleTracker.onCreate(this);
    }

    @Override
    public void onStart() {
        PageLifecycleTracker.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        PageLifecycleTracker.onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Nulling taskList and adapter lets pending handler messages and the animation listener
        // skip their work through their null checks.
        presenter.onDestroy();
        taskList = null;
        adapter = null;
        isAnimationDone = false;
        L.d("UPDATE_S", "onDestroy....");
        PageLifecycleTracker.onDestroy(this);
        super.onDestroy();
    }

    private void initPresenter(SmartSceneBean smartSceneBean) {
        presenter = new SceneExecutePresenter(this, this, smartSceneBean);
    }

    private void initViews() {
        sceneNameView = findViewById(R.id.tv_scene_name);
        taskList = findViewById(R.id.rv_scene_task);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SceneTaskAdapter(this);
        taskList.setAdapter(adapter);
        findViewById(R.id.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                StatUtils.onEvent(MatrixSceneExecuteActivity.this, "ty_event_smart_feedback_ok");
                setResult(RESULT_OK);
                finish();
            }
        });
        contentLayout = findViewById(R.id.rl_content);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Keeps isAnimating and isAnimationDone up to date. At the end it clears the layout
        // animation so later data changes do not replay it. If a list was held back, it notifies
        // the adapter and refreshes execute state 500 ms later.
        taskList.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                L.d("UPDATE_S", "animatStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                isAnimationDone = true;
                if(taskList !=null) {
                    taskList.setLayoutAnimation(null);
                }
                L.d("UPDATE_S", "animaEnd");
                if (hasPendingUpdate) {
                    L.d("UPDATE_S", "animaEnd has Intecept to notify");
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    handler.sendEmptyMessageDelayed(123457, 500);
                    hasPendingUpdate = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The list height starts at one 56 dp row and adds one row per action, or 2.5 rows once there
     * are three or more actions. The panel is that height plus 112 dp. For example, 2 actions give
     * a 3 × 56 = 168 dp list and a 280 dp panel, and 5 actions give 196 dp and 308 dp. The bean
     * and its action list must be non-null.
     */
    public void adjustLayoutSize(SmartSceneBean bean) {
        int taskSize = bean.getActions().size();
        float itemHeight = 1f;
        if (taskSize >= 3) {
            itemHeight += 2.5f;
        } else {
            itemHeight += taskSize;
        }
        int contentHeight = Float.valueOf(itemHeight * 56).intValue();
        int height = Utils.dp2px(this, 112 + contentHeight);
        int listHeight = Utils.dp2px(this, contentHeight);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = height;
        // On tablets the panel width becomes the first value of LayoutUtils.getScreenSize. Phones
        // keep the width from the layout.
        if (LayoutUtils.isTablet()) {
            layoutParams.width = LayoutUtils.getScreenSize(this)[0];
        }
        contentLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) taskList.getLayoutParams();
        listParams.height = listHeight;
        taskList.setLayoutParams(listParams);
    }

    @Override
    public void showTaskList(List<SceneTaskWrapper> taskWrappers) {
        // Recorded before any branch, so both the delayed first display and later reads use the
        // newest list.
        latestTaskWrappers = taskWrappers;
        if (!isAnimating) {
            if (isFirstUpdate) {
                // the first list is shown with a layout animation after a short delay
                Message message = handler.obtainMessage();
                message.what = 12346;
                message.obj = taskWrappers;
                handler.sendMessageDelayed(message, 250);
                isFirstUpdate = false;
                L.d("UPDATE_S", "start delay");
            } else {
                if (adapter != null) {
                    adapter.setData(taskWrappers);
                    if (isAnimationDone) {
                        L.d("UPDATE_S", "notNeedDelay animaFinish update");
                        adapter.notifyDataSetChanged();
                    }
                }
                L.d("UPDATE_S", "notNeedDelay");
            }
        } else {
            hasPendingUpdate = true;
            if (adapter != null) {
                adapter.setData(taskWrappers);
            }
            L.d("UPDATE_S", "interceptNotify");
        }
    }

    @Override
    public void showError(String errorMsg) {
        sceneNameView.setText(errorMsg);
    }

    @Override
    public void showLoading() {
        // Fills the adapter from SceneExecuteManager's current task wrappers without notifying it.
        if (adapter != null) {
            adapter.setData(SceneExecuteManager.getInstance().getTaskWrappers());
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped with DynamicResource, and getResources reads from that base
        // context, so every resource lookup here goes through the wrapper.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }


    /**
     * Holds the activity weakly so delayed messages do not keep a finished activity in memory.
     * Each case re-checks the reference and the nulled views before using them.
     */
    static class UpdateHandler extends Handler {

        private WeakReference<MatrixSceneExecuteActivity> activityRef;

        public UpdateHandler(MatrixSceneExecuteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12346:
                    MatrixSceneExecuteActivity current = activityRef != null ? activityRef.get() : null;
                    // Prefers the activity's newest list over the one captured when the message
                    // was posted.
                    List<SceneTaskWrapper> list = current != null && current.latestTaskWrappers != null ? current.latestTaskWrappers : (List<SceneTaskWrapper>) msg.obj;
                    if (activityRef != null && activityRef.get() != null) {
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activityRef.get(), R.anim.layout_animation_fall_down);
                        SceneTaskAdapter tempAdapter = activityRef.get().adapter;
                        RecyclerView tempList = activityRef.get().taskList;
                        if(tempList !=null && tempAdapter!=null) {
                            // The layout animation is set before the notify so the items animate
                            // in. Its listener then updates the flags, and message 123457
                            // refreshes each item's execute state 500 ms later.
                            tempList.setLayoutAnimation(controller);
                            tempList.scheduleLayoutAnimation();
                            tempAdapter.setData(list);
                            tempAdapter.notifyDataSetChanged();
                            sendEmptyMessageDelayed(123457, 500);
                            L.d("UPDATE_S", "handler delay----");
                        }
                    }
                    break;
                case 123457:
                    if (activityRef != null && activityRef.get() != null) {
                        SceneTaskAdapter adapter = activityRef.get().adapter;
                        if (adapter != null) {
                            adapter.updateExecuteState();
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
