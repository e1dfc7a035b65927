/*
 * Shows the menu of action kinds for a scene: run a manual scene, trigger a smart scene, send a
 * message notice, add a delay, or control devices. initData reads the intent extras, fills in how
 * many tasks of each kind the scene already has, and hides or dims rows according to the scene
 * type, the existing message, the Zigbee or all-devices flags, a panel-bound home and the action
 * executor. onClick checks sceneType and actionExecutor again before routing a tap to
 * ActionChoosePresenter, so a dimmed row still answers a tap with a toast.
 */
package com.tuya.smart.scene.action.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.IconView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionChoosePresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.SmartSceneManager;
import com.calverex.smart.utils.ToastUtil;

public class ActionChooseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ActionChooseActivity.class.getSimpleName();
    /**
     * The "type" extra. It sets which rows are dimmed or hidden and which taps are allowed.
     */
    private int sceneType;
    private ActionChoosePresenter actionPresenter;
    private View executeLayout;
    private ImageView executeRightIcon;
    private IconView executeDisableIcon;
    private TextView executeText;
    private View touchLayout;
    private View messageLayout;
    private ImageView messageRightIcon;
    private IconView messageDisableIcon;
    private TextView messageText;
    private View delayLayout;
    private View devicesLayout;
    /**
     * Actions already in the scene. They supply the counts shown on the rows and are passed to the
     * presenter so the chooser can pre-check them.
     */
    private List<SceneAction> manualTasks;
    private List<SceneAction> smartTasks;
    private TextView executeSizeText;
    private TextView touchSizeText;
    /**
     * The "extra_actionExecutor" extra. "ruleTrigger" and "ruleEnable" each narrow the menu
     * further.
     */
    private String actionExecutor;
    private boolean rnZigbee;
    private boolean allDevices;

    private StatService statService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.f.scene_activity_choose_action);
        statService = (StatService) MicroServiceManager.getInstance().getService(StatService.class.getName());
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        executeLayout = findViewById(R.e.ll_execute_secene);
        executeRightIcon = findViewById(R.e.iv_execute_right);
        executeDisableIcon = findViewById(R.e.iv_execute_disable_icon);
        executeText = findViewById(R.e.tv_execute_secene);
        touchLayout = findViewById(R.e.ll_touch_smart);
        messageLayout = findViewById(R.e.ll_message_notice);
        messageRightIcon = findViewById(R.e.iv_message_right);
        messageDisableIcon = findViewById(R.e.iv_message_disable_icon);
        messageText = findViewById(R.e.tv_message_notice);
        delayLayout = findViewById(R.e.ll_delay);
        devicesLayout = findViewById(R.e.ll_devices);
        executeSizeText = findViewById(R.e.tv_exe_size);
        touchSizeText = findViewById(R.e.tv_touch_size);
    }

    private void initData() {
        setTitle(R.h.scene_execute_smart);
        Intent intent = getIntent();
        sceneType = intent.getIntExtra("type", 0);
        actionExecutor = intent.getStringExtra("extra_actionExecutor");
        rnZigbee = getIntent().getBooleanExtra("isRNZigbee", false);
        allDevices = getIntent().getBooleanExtra("create_scene_is_all_devices", false);

        manualTasks = (ArrayList<SceneAction>) intent.getSerializableExtra("manualTask");
        smartTasks = (ArrayList<SceneAction>) intent.getSerializableExtra("smartTask");
        boolean isMessageExist = intent.getBooleanExtra("messageExist", false);

        // A missing list counts as zero tasks.
        int execSize = manualTasks == null ? 0 : manualTasks.size();
        int touchSize = smartTasks == null ? 0 : smartTasks.size();
        if (execSize == 0) {
            executeSizeText.setText("");
        } else {
            // Puts the count into the "%s" slot of the text. For example, three manual tasks turn
            // the placeholder into "3", while zero leaves the row's count empty.
            executeSizeText.setText(getString(R.h.ty_will_exe).replace("%s" , "" + execSize));
        }
        if (touchSize == 0) {
            touchSizeText.setText("");
        } else {
            touchSizeText.setText(getString(R.h.ty_will_touch).replace("%s" , "" + touchSize));
        }

        // Type 0 keeps the message row but dims it to 0.2 alpha and shows its disable icon.
        // onClick then answers a tap on it with a toast.
        if (sceneType == 0) {
            messageRightIcon.setVisibility(View.GONE);
            messageDisableIcon.setVisibility(View.VISIBLE);
            messageText.setAlpha(0.2f);
            findViewById(R.e.iv_message_disable_icon).setAlpha(0.2f);
        } else if (sceneType == 2) {
            executeLayout.setVisibility(View.GONE);
            touchLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
            delayLayout.setVisibility(View.GONE);
        } else if (sceneType == 9) {
            executeLayout.setVisibility(View.GONE);
            touchLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
            delayLayout.setVisibility(View.GONE);
        }

        // A scene that already has a message does not offer another one.
        if (isMessageExist) {
            messageLayout.setVisibility(View.GONE);
        }

        // Zigbee pages, all-devices pages and panel-bound homes also leave only the devices row.
        // Each step in this method only hides rows, so a later step never brings back a row an
        // earlier step hid.
        if (rnZigbee || allDevices || SmartSceneManager.getInstance().getCurrentHome().isBoundForPanel()) {
            executeLayout.setVisibility(View.GONE);
            touchLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
            delayLayout.setVisibility(View.GONE);
        }
        // "ruleTrigger" leaves only a dimmed execute row and the touch row. "ruleEnable" leaves
        // the execute row enabled, next to the touch row.
        if (TextUtils.equals(actionExecutor, "ruleTrigger")) {
            executeRightIcon.setVisibility(View.GONE);
            executeDisableIcon.setVisibility(View.VISIBLE);
            executeText.setAlpha(0.2f);
            findViewById(R.e.iv_execute_disable_icon).setAlpha(0.2f);
            messageLayout.setVisibility(View.GONE);
            delayLayout.setVisibility(View.GONE);
            devicesLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(actionExecutor, "ruleEnable")) {
            messageLayout.setVisibility(View.GONE);
            delayLayout.setVisibility(View.GONE);
            devicesLayout.setVisibility(View.GONE);
        }
        // Created last, after every extra has been read.
        actionPresenter = new ActionChoosePresenter(this);
    }

    private void initListeners() {
        // The same listener serves all five rows, and onClick tells them apart by view id.
        executeLayout.setOnClickListener(this);
        touchLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        delayLayout.setOnClickListener(this);
        devicesLayout.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.e.ll_execute_secene) {
            // Running a manual scene is allowed only for type 1 or a "ruleEnable" executor; any
            // other case gets a toast.
            if (sceneType == 1 || TextUtils.equals(actionExecutor, "ruleEnable")) {
                if (statService != null) {
                    statService.event("4ogkeFZHi5Nrhf1vPQwZR");
                }
                actionPresenter.chooseManualScenes(manualTasks);
            } else {
                ToastUtil.showToast(this, getString(R.h.scene_manual_not_support_one_click_execute));
            }
        } else if (id == R.e.ll_touch_smart) {
            // The touch row always goes on to the presenter, and only the statistics event differs
            // by type.
            if (sceneType == 1) {
                if (statService != null) {
                    statService.event("4AsKmiz6AxOqF4JNVYTqW");
                }
            } else {
                if (statService != null) {
                    statService.event("4hgX5gsToswUVkUaHRfWs");
                }
            }
            actionPresenter.chooseSmartScenes(smartTasks);

        } else if (id == R.e.ll_message_notice) {
            // A message notice can be added only for type 1.
            if (sceneType == 1) {
                if (statService != null) {
                    statService.event("4RnpMkYs96bF83UeBrifT");
                }
                actionPresenter.openMessageNotice();
            } else {
                ToastUtil.showToast(this, getString(R.h.scene_manual_not_support_message));
            }
        } else if (id == R.e.ll_delay) {
            actionPresenter.openDelay();

        } else if (id == R.e.ll_devices) {
            // Passes the type and both flags, so the device screen can repeat the same gateway and
            // all-devices choice.
            actionPresenter.chooseDevices(sceneType, rnZigbee, allDevices);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class tears down.
        if (actionPresenter != null) {
            actionPresenter.onDestroy();
            actionPresenter = null;
        }
        super.onDestroy();
    }

}
