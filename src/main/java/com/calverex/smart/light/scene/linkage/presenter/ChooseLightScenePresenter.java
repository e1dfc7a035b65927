/*
 * Turns the scenes chosen on the selection screen into light-trigger actions and writes them into
 * the scene being edited. The constructor builds the model with this presenter's handler.
 * loadScenes asks the model, and handleMessage passes a successful list (code 0) to the view.
 * submitSelectedScenes builds one action per chosen scene and hands them to saveSceneActions. That
 * method merges them with the edited scene's existing actions, reports them on the create and edit
 * routes, and closes the screen.
 */
package com.calverex.smart.light.scene.linkage.presenter;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.linkage.model.ChooseLightSceneModel;
import com.calverex.smart.light.scene.linkage.model.IChooseLightSceneModel;
import com.calverex.smart.light.scene.linkage.view.IChooseLightSceneView;
import com.calverex.smart.scene.business.service.SceneConstructService;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChooseLightScenePresenter extends BasePresenter {
    private IChooseLightSceneView view;
    private IChooseLightSceneModel model;

    private Context context;

    public ChooseLightScenePresenter(Context context, IChooseLightSceneView view) {
        this.view = view;
        this.context = context;
        this.model = new ChooseLightSceneModel(context, mHandler);

    }


    /**
     * Merges the chosen light-scene actions into the scene being edited, then tells the RN routes
     * and closes the screen. Any error is shown as a toast and the screen stays open.
     */
    private void saveSceneActions(List<SceneAction> sceneActions) {


        try {
            SceneConstructService service =
                    (SceneConstructService) MicroContext.getService(SceneConstructService.class.getName());
            if (null != service) {
                NormalScene scene = service.getEditScene(context);
                if (null != scene) {
                    // Merge example: old actions [device A, light s1, light s2] with new [s2, s3]
                    // give [A, new s2, s3]; other actions and reselected light actions keep their
                    // order, unselected light actions drop out, and new ones append in selection
                    // order.
                    List<SceneAction> destList = new ArrayList<>();
                    Map<String, SceneAction> currentMap = new LinkedHashMap<>();
                    //新动作列表转为map，方便查找
                    if (null != sceneActions && sceneActions.size() > 0) {
                        for (SceneAction action : sceneActions) {
                            // If two new actions share an entity id, the later one replaces the
                            // earlier in the map.
                            currentMap.put(action.getEntityId(), action);
                        }
                    }

                    List<SceneAction> originActions = scene.getActions();
                    //旧动作列表保存除智能板动作的其他动作
                    if (null != originActions && originActions.size() > 0) {
                        for (SceneAction action : originActions) {
                            if (!"ruleLightTrigger".equals(action.getActionExecutor())) {
                                destList.add(action);
                            } else {
                                SceneAction destAction = currentMap.remove(action.getEntityId());
                                if (null != destAction) {
                                    //旧动作列表保存已经存在的智能板动作
                                    destList.add(destAction);
                                }
                            }
                        }
                    }
                    //新动作列表保存新添加的智能板动作
                    destList.addAll(currentMap.values());

                    // The scene's own action list is emptied before the merged list goes to the
                    // service's update call.
                    scene.setActions(new ArrayList<>());
                    service.updateEditSceneActions(context, destList, null);
                }
            }

            SceneRNRouterService mRNService =
                    (SceneRNRouterService) MicroContext.getService(SceneRNRouterService.class.getName());
            if (null != mRNService) {
                // Both routes receive only the newly chosen light actions as JSON, not the merged
                // list.
                mRNService.sendSuccess("key_create_action_router", JSON.toJSONString(sceneActions));
                mRNService.sendSuccess("key_edit_action_router", JSON.toJSONString(sceneActions));
            }

        } catch (Throwable t) {
            ThingToast.show(context, t.toString(), ToastIcon.ATTENTION);
            return;
        }

        // Runs even when the services are missing; not reached when an exception was thrown.
        view.finishActivity();

    }

    public void submitSelectedScenes(List<SceneBean> sceneBeans, boolean isCondition) {
        List<SceneAction> sceneActions = new ArrayList<>();

        // A null list throws here; an empty one shows a tip and leaves the screen open without
        // saving.
        if (sceneBeans.size() == 0) {
            String s = context.getString(R.string.light_scene_choose_empty_tip);
            ThingToast.show(context,
                    s, ToastIcon.ATTENTION);
            return;
        }

        for (SceneBean bean : sceneBeans) {
            SceneAction sceneAction = new SceneAction();
            // The "ruleLightTrigger" executor is what the merge in saveSceneActions uses to tell
            // light-scene actions from all others.
            sceneAction.setActionExecutor("ruleLightTrigger");
            sceneAction.setDevIcon(bean.getBackground());
            sceneAction.setEntityId(bean.getId());
            sceneAction.setEntityName(bean.getName());

            sceneActions.add(sceneAction);
        }

        saveSceneActions(sceneActions);
    }

    @Override
    public boolean handleMessage(Message msg) {


        switch (msg.what) {
            case 0:
                // Code 0 carries a Result whose obj is the scene list from the model; other codes,
                // including the error code 1, go only to the base class, which is called in every
                // case.
                Result ret = (Result) msg.obj;
                ArrayList<SceneBean> array = (ArrayList<SceneBean>) ret.obj;
                view.showScenes(array);
                break;

            default:
                break;
        }

        return super.handleMessage(msg);
    }

    public void loadScenes() {
        model.loadScenes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
