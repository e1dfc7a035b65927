/*
 * Drives a list for choosing scenes that also records whether each chosen scene should be enabled
 * or disabled. initialState merges biz data into a shared map, passes "extra_scene_id" to the
 * presenter, and loads scenes with START. Rows are pre-checked when an incoming "scenes" action
 * has a matching entity id, and that action's executor sets the scene's enabled flag. Checking a
 * row opens a two-choice dialog whose answer sets the enabled flag, and cancelling it undoes the
 * check. choose passes every checked scene to the presenter's saveSelection, and each change
 * pushes the map back through updateState.
 */
package com.tuya.smart.scene.action.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.scene.action.activity.ChooseSmartActivity;
import com.tuya.smart.scene.action.view.IChooseSmartView;
import com.tuya.smart.scene.base.bean.ChooseSceneBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChooseScenePresenter;
import unnamed.ResourceIds3;

public class ChooseSmartController extends ItemController implements IChooseSmartView {
    /**
     * START is the mode given to loadScenes. STOP is compared with the dialog index, whose entry 0
     * is the disable label.
     */
    private static final int START = 1;
    private static final int STOP = 0;
    private Context mContext;
    private List<ChooseSceneBean> mSmartList;
    private Map map;
    private ChooseScenePresenter mPresenter;
    private List<SceneAction> mChecks;

    public ChooseSmartController(MistComponentItem item) {
        super(item);
        mSmartList = new ArrayList<>();
        map = new HashMap();
        mContext = item.getMistComponentContext().context;
        mPresenter = new ChooseScenePresenter(mContext, this);
    }

    private boolean isChina() {
        // True when the locale country is "CN" or "TW". getData stores the result under "isChina"
        // only when the list is not empty.
        return mContext.getResources().getConfiguration().locale.getCountry().equals("CN") || mContext.getResources().getConfiguration().locale.getCountry().equals("TW");
    }

    private void getData() {
        List<SmartSceneBean> smartSceneBeans = mPresenter.loadScenes(START);
        mSmartList.clear();
        mChecks = (List<SceneAction>) map.get("scenes");
        for (SmartSceneBean bean : smartSceneBeans) {
            ChooseSceneBean chooseSceneBean = new ChooseSceneBean();
            String sceneId = bean.getId();
            chooseSceneBean.setCheck(false);
            if (mChecks != null) {
                for (SceneAction task : mChecks) {
                    // There is no break, so every matching action is visited. With two actions for
                    // the same scene, executors "ruleEnable" then anything else, the scene ends
                    // disabled.
                    if (TextUtils.equals(sceneId, task.getEntityId())) {
                        chooseSceneBean.setCheck(true);
                        if (TextUtils.equals(task.getActionExecutor(), "ruleEnable")) {
                            bean.setEnabled(true);
                        } else {
                            bean.setEnabled(false);
                        }
                    }
                }
            }
            chooseSceneBean.setSceneBean(bean);
            mSmartList.add(chooseSceneBean);
        }
        if (mSmartList.size() > 0) {
            map.put("data", mSmartList);
            map.put("isChina", isChina());
        } else {
            ((ChooseSmartActivity) mContext).showEmptyTemplate();
        }
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        Map params = (Map) mMistComponentItem.getBizData();
        if (params != null) {
            map.putAll(params);
        }
        String scene_id = (String) map.get("extra_scene_id");
        mPresenter.setExtraSceneId(scene_id);
        getData();
        templateObject.putAll(map);
        return templateObject;
    }

    /**
     * Same matching as getData for a list delivered from outside, but it leaves "isChina" at its
     * earlier value and pushes state at once.
     */
    public void updateData(List<SmartSceneBean> beans) {
        mSmartList.clear();
        mChecks = (List<SceneAction>) map.get("scenes");
        for (SmartSceneBean bean : beans) {
            ChooseSceneBean chooseSceneBean = new ChooseSceneBean();
            String sceneId = bean.getId();
            boolean isSmart = false;
            chooseSceneBean.setCheck(isSmart);
            if (mChecks != null) {
                for (SceneAction task : mChecks) {
                    if (TextUtils.equals(sceneId, task.getEntityId())) {
                        chooseSceneBean.setCheck(true);
                        if (TextUtils.equals(task.getActionExecutor(), "ruleEnable")) {
                            bean.setEnabled(true);
                        } else {
                            bean.setEnabled(false);
                        }
                    }
                }
            }
            chooseSceneBean.setSceneBean(bean);
            mSmartList.add(chooseSceneBean);
        }
        if (mSmartList.size() > 0) {
            map.put("data", mSmartList);
            updateState(map);
        } else {
            ((ChooseSmartActivity) mContext).showEmptyTemplate();
        }
    }

    @Override
    public void choose() {
        List<SmartSceneBean> selectedScene = new ArrayList<>();
        for (ChooseSceneBean bean : mSmartList) {
            if (bean.isCheck()) {
                selectedScene.add(bean.getSceneBean());
            }
        }
        // The flag is true only when the incoming "scenes" list had at least one action.
        mPresenter.saveSelection(selectedScene, mChecks != null && mChecks.size() > 0, 2);
    }

    @Override
    public void finishActivity() {
        ((Activity) mContext).finish();
    }

    public void onCheck(ComponentEvent e, Object data) {
        Integer position = (Integer) data;
        boolean isCheck = mSmartList.get(position).isCheck();
        // getConditions is iterated directly, so the scene bean must supply a list.
        List<SceneCondition> conditions = mSmartList.get(position).getSceneBean().getConditions();
        boolean isLocation = false;
        for (SceneCondition condition : conditions) {
            // A scene with any condition of entity type 10 cannot be toggled. A message dialog is
            // shown instead, its confirm does nothing, and the method returns with no state
            // change.
            if (condition.getEntityType() == 10) {
                isLocation = true;
                break;
            }
        }
        if (isLocation) {
            FamilyDialogUtils.showConfirmDialog(mContext, mContext.getString(ResourceIds3.string.scene_can_not_add_location_auto), "", new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                }
            });
            return;
        }
        // When a row is being checked, its scene is first marked enabled and state is not pushed
        // until the dialog answers.
        mSmartList.get(position).setCheck(!isCheck);
        if (!isCheck) {
            mSmartList.get(position).getSceneBean().setEnabled(true);
            showDialog(position, isCheck, e);
        } else {
            // Unchecking pushes state at once and leaves the scene's enabled flag as it was.
            map.put("data", mSmartList);
            updateState(map, e.context.componentContext);
        }
    }

    private void showDialog(final int index, final boolean isCheck, final ComponentEvent event) {
        // Entry order matters: index 0 (the disable label) equals STOP, and any other index
        // enables.
        FamilyDialogUtils.showSingleChooseDialog(mContext, new String[]{mContext.getString(ResourceIds3.string.ty_disable), mContext.getString(ResourceIds3.string.ty_touch)}, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int position) {
                if (position == STOP) {
                    mSmartList.get(index).getSceneBean().setEnabled(false);
                } else {
                    mSmartList.get(index).getSceneBean().setEnabled(true);
                }
                map.put("data", mSmartList);
                updateState(map, event.context.componentContext);
            }

            @Override
            public void onCancelClick() {
                // isCheck here is the value before the tap, which is false, so cancel unchecks the
                // row. The enabled flag set earlier stays true.
                mSmartList.get(index).setCheck(isCheck);
                map.put("data", mSmartList);
                updateState(map, event.context.componentContext);
            }
        });
    }

    @Override
    public void destroy() {
        // The presenter is released and dropped before the parent teardown runs.
        mPresenter.onDestroy();
        mPresenter = null;
        super.destroy();
    }
}
