/*
 * Implements the scene main service by handing work to UI pieces. It builds the scene tab view
 * from tab configuration and forwards tab resume, stop and visibility to the HouseSceneFragment
 * instance. It also opens an offline-device dialog for a scene, saves scenes through
 * SceneSaveHelper and reports action results. Its service name is the class name of
 * MatrixSceneExecuteActivity.
 */
package com.tuya.smart.scene.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.tuya.smart.scene.api.SceneMainService;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.ui.fagment.HouseSceneFragment;

import unnamed.SceneHomeUtils;
import unnamed.SceneExecuteReporter;
import unnamed.ExecuteActionResult;
import unnamed.SceneActionBean;
import unnamed.SceneSaveHelper;
import unnamed.TabConfigManager;
import unnamed.BackPressableActivity;

public class SceneUiServiceImpl extends SceneMainService {

    @Override
    public View createSceneView(Context context) {
        ITabItemUi tabItemUi = TabConfigManager.getInstance().createTabItemUi(context);
        String title = TabConfigManager.getInstance().getTabTitle(context, "scene");
        tabItemUi.setTitle(title);
        Drawable drawable = TabConfigManager.getInstance().getTabIcon(context, "scene");
        // A configured icon drawable wins. Otherwise the bundled normal and selected icons are
        // used, together with the configured normal and selected title colours.
        if(drawable!=null) {
            tabItemUi.setIconDrawable(drawable);
        }else{
            tabItemUi.setIconResId(R.drawable.ty_tabbar_scene_normal, R.drawable.ty_tabbar_scene_select);
            tabItemUi.setTitleColor(TabConfigManager.getInstance().getNormalColor(), TabConfigManager.getInstance().getSelectedColor());
        }
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment getSceneFragment() {
        // Returns whatever HouseSceneFragment.getInstance gives. The three tab methods below cast
        // that object and call their hooks on it.
        return HouseSceneFragment.getInstance();
    }

    @Override
    public void onSceneResume() {
        HouseSceneFragment fragment = (HouseSceneFragment) getSceneFragment();
        fragment.onSceneTabActive();
    }

    @Override
    public void onSceneStop() {
        HouseSceneFragment fragment = (HouseSceneFragment) getSceneFragment();
        fragment.onSceneTabInactive();
    }

    @Override
    public void setSceneVisible(boolean isVisible) {
        HouseSceneFragment fragment = (HouseSceneFragment) getSceneFragment();
        fragment.updateIpcEntry(isVisible);
    }

    @Override
    public void openSceneEditor(Context context, SmartSceneBean smartSceneBean) {
        SceneOfflineDeviceListDialogFragment offlineDeviceListDialogFragment = new SceneOfflineDeviceListDialogFragment();
        Bundle bundle = new Bundle();
        // The scene is passed to the dialog as fastjson JSON under "extra_exception_scene". The
        // context must be a BackPressableActivity, or the cast below throws ClassCastException.
        bundle.putString("extra_exception_scene", JSONObject.toJSONString(smartSceneBean));
        offlineDeviceListDialogFragment.setArguments(bundle);
        offlineDeviceListDialogFragment.show(((BackPressableActivity)context).getSupportFragmentManager() , " scene_offline_device_list");

    }

    @Override
    public void saveSceneEditor(SmartSceneBean smartSceneBean, Context context) {
        SceneSaveHelper.INSTANCE.saveScene(smartSceneBean, context);
    }

    @Override
    public void startSceneTask(String schemeId, SceneAction sceneTask, Context context, String preset, boolean isSuccess, String activityId) {
        // The action is copied into a SceneActionBean and reported with the current home id.
        // isSuccess true maps to the success result and false to the time-out result.
        SceneActionBean sceneAction = convertTask(sceneTask);
         SceneExecuteReporter.INSTANCE.reportActionResult(schemeId, sceneAction, SceneHomeUtils.getCurrentHomeId(context),
                preset, isSuccess ? ExecuteActionResult.EXECUTE_ACTION_RESULT_SUCCESS : ExecuteActionResult.EXECUTE_ACTION_RESULT_TIME_OUT, activityId);

    }

    /**
     * Copies seven fields one to one. No other SceneAction fields are carried over.
     */
    private SceneActionBean convertTask(SceneAction task) {
        SceneActionBean action = new SceneActionBean();
        action.setId(task.getId());
        action.setEntityId(task.getEntityId());
        action.setActionExecutor(task.getActionExecutor());
        action.setActionDisplayNew(task.getActionDisplayNew());
        action.setExecutorProperty(task.getExecutorProperty());
        action.setDevDelMark(task.isDevDelMark());
        action.setEntityName(task.getEntityName());
        return action;
    }

    @Override
    public String getServiceName() {
        // Returns the execute activity's class name, not this class's.
        return MatrixSceneExecuteActivity.class.getName();
    }
}
