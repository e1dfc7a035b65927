/*
 * Shows the task list of one scene being executed and animates the list when it is first filled.
 * The scene arrives as JSON in the intent. The presenter pushes task lists through showTaskList.
 * The first list is bound after a short delay through ExecuteHandler, which plays a fall-down
 * layout animation and later asks the adapter to refresh statuses. Lists that arrive while that
 * animation runs are stored without a notify, and the animation-end listener then refreshes the
 * list. The four boolean fields are shared between these paths.
 */
package com.tuya.smart.scene.main.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.main.view.ISceneExecuteView;

import java.lang.ref.WeakReference;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.BusRegistry;
import unnamed.SceneExecutePresenter;
import unnamed.SceneTaskAdapter;
import unnamed.SceneTrackerUtils;
import unnamed.SmartSceneManager;

public class MatrixSceneExecuteActivity extends BaseActivity implements ISceneExecuteView {
    public RecyclerView taskList;
    public SceneTaskAdapter taskAdapter;
    private RelativeLayout contentLayout;
    private TextView nameText;
    private SceneExecutePresenter presenter;
    private Handler handler;
    /**
     * True between the start and end of the layout animation. While it is set, showTaskList stores
     * data but does not notify.
     */
    private boolean isAnimating = false;
    /**
     * Set when data arrived during the animation. The animation-end listener notifies once and
     * clears it.
     */
    private boolean pendingNotify = false;
    /**
     * Only the first showTaskList call takes the delayed, animated path.
     */
    private boolean firstLoad = true;
    /**
     * Set once the first layout animation has ended. Until then, later updates change the adapter
     * data without notifying, and the queued first bind or the animation end refreshes the list.
     */
    private boolean animationDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_matrix_execute);
        // The handler is created before the presenter, which takes this activity as its view, so
        // showTaskList always has a handler to post to.
        handler = new ExecuteHandler(MatrixSceneExecuteActivity.this);
        initViews();
        initPresenter();
        BusRegistry.onActivityCreated(this);

    }

    @Override
    public void onStart() {
        BusRegistry.onActivityStarted(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        BusRegistry.onActivityStopped(this);
        super.onStop();
    }

    /**
     * The list and adapter are nulled so that handler messages still queued after destruction find
     * null and do nothing.
     */
    @Override
    public void onDestroy() {
        presenter.onDestroy();
        taskList = null;
        taskAdapter = null;
        animationDone = false;
        L.d("UPDATE_S", "onDestroy....");
        BusRegistry.onActivityDestroyed(this);
        super.onDestroy();
    }


    private void initPresenter() {
        SmartSceneBean action = JSONObject.parseObject(getIntent().getStringExtra("extra_execute_scene"), SmartSceneBean.class);
        presenter = new SceneExecutePresenter(this, this, action);
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.tv_scene_name);
        taskList = (RecyclerView) findViewById(R.id.rv_scene_task);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new SceneTaskAdapter(this);
        taskList.setAdapter(taskAdapter);

        // The confirm button reports a feedback event, returns RESULT_OK to the caller and closes
        // the screen.
        findViewById(R.id.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ViewTrackerAgent.onClick(v);
              SceneTrackerUtils.trackEvent(MatrixSceneExecuteActivity.this, "ty_event_smart_feedback_ok");
                setResult(RESULT_OK);
                finish();
            }
        });

        contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.b();
        }

        // The animation callbacks work with showTaskList. Start marks the list as animating. End
        // records that the animation is done, removes the layout animation from the list, and, if
        // data came in meanwhile, notifies once and schedules the delayed status refresh.
        taskList.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                L.d("UPDATE_S","animatStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                animationDone = true;
                if(taskList !=null)
                taskList.setLayoutAnimation(null);
                L.d("UPDATE_S","animaEnd");
                if(pendingNotify) {
                    L.d("UPDATE_S","animaEnd has Intecept to notify");
                    if(taskAdapter != null)
                    taskAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(123457,500);
                    pendingNotify = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

    /**
     * Example: a first call at t=0 queues a bind for t=250 ms. A second call at t=100 finds that
     * message still queued and re-queues it with its own list for t=350. It sets the adapter data
     * without notifying, because animationDone is still false.
     */
    @Override
    public void showTaskList(List<SceneTaskWrapper> taskBeans) {
        if (taskAdapter != null && taskAdapter.getData().equals(taskBeans)) {
            //相同数据 不去刷新
            L.d("UPDATE_S","SAME DATA");
            return;
        }
        if(!isAnimating) {
            if(firstLoad) {
                //首次数据延迟刷新，并播放列表动画
                Message message = handler.obtainMessage();
                message.what = 12346;
                message.obj = taskBeans;
                handler.sendMessageDelayed(message,250);
                firstLoad = false;
                L.d("UPDATE_S","start delay");
            } else {
                if (handler.hasMessages(12346)) {
                    // The first load has not been bound yet; it is re-queued with the newer data.
                    handler.removeMessages(12346);
                    handler.sendMessageDelayed(handler.obtainMessage(12346, taskBeans), 250);
                }
                if(taskAdapter != null) {
                    taskAdapter.setData(taskBeans);
                    if (animationDone) {
                        L.d("UPDATE_S","notNeedDelay animaFinish update");
                        taskAdapter.notifyDataSetChanged();
                    }
                }
                L.d("UPDATE_S","notNeedDelay");
            }

        } else {
            pendingNotify = true;
            if(taskAdapter != null)
            taskAdapter.setData(taskBeans);
            L.d("UPDATE_S","interceptNotify");
        }


    }

    @Override
    public void showError(String message) {
        nameText.setText(message);
    }

    @Override
    public void showLoading() {
        // Seeds the adapter with the task list held by the shared SmartSceneManager instance,
        // without notifying the list.
        taskAdapter.setData(SmartSceneManager.getInstance().getExecuteTasks());
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    /**
     * Static and holding only a weak reference, so delayed messages do not keep a finished
     * activity alive. Each case re-checks the activity, its list and its adapter. Message 12346
     * binds the first list with the animation and queues 123457 for 500 ms later. Message 123457
     * only calls updateStatus on the adapter.
     */
    static class ExecuteHandler extends Handler {
        private WeakReference<MatrixSceneExecuteActivity> activityRef;

        public ExecuteHandler(MatrixSceneExecuteActivity activity) {
            activityRef = new WeakReference<MatrixSceneExecuteActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 123457:
                    if(activityRef != null && activityRef.get() != null) {
                        SceneTaskAdapter taskAdapter = activityRef.get().taskAdapter;
                        if(taskAdapter != null) {
                            taskAdapter.updateStatus();
                        }
                    }
                        break;
                case 12346:
                    // Only showTaskList sends this message, always with a task list in obj.
                    final List<SceneTaskWrapper> taskBeans = (List<SceneTaskWrapper>) msg.obj;

                    if(activityRef != null && activityRef.get() != null) {

                        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(activityRef.get(), R.anim.layout_animation_fall_down);
                        SceneTaskAdapter taskAdapter = activityRef.get().taskAdapter;
                        RecyclerView taskList = activityRef.get().taskList;


                        if(taskList != null && taskAdapter !=null) {
                            // The animation is attached and scheduled before the data is bound, so
                            // the rows laid out after notifyDataSetChanged play it.
                            taskList.setLayoutAnimation(layoutAnimationController);
                            taskList.scheduleLayoutAnimation();

                            taskAdapter.setData(taskBeans);
                            taskAdapter.notifyDataSetChanged();
                            sendEmptyMessageDelayed(123457,500);
                            L.d("UPDATE_S","handler delay----");
                        }
                    }
                    break;
            }


            super.handleMessage(msg);
        }
    }
}
