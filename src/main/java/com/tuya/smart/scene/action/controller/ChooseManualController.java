/*
 * Drives a scene-picking list: initialState merges the item's biz data into one shared map, gives
 * the "extra_scene_id" entry to the presenter, and loads scenes with mode 0. Each loaded scene is
 * wrapped in a ChooseSceneBean, which starts checked when its id matches the entity id of an
 * action in the incoming "scenes" list. The same map serves as the template state, and the wrapped
 * list is stored under "data". Row taps flip a row's check and push the map back through
 * updateState. The presenter holds this controller as its view and can refill the list through
 * updateData, while choose hands the checked scenes back to it.
 */
package com.tuya.smart.scene.action.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.scene.action.activity.ChooseManualActivity;
import com.tuya.smart.scene.action.view.IChooseSmartView;
import com.tuya.smart.scene.base.bean.ChooseSceneBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChooseScenePresenter;

public class ChooseManualController extends ItemController implements IChooseSmartView {
    private Context mContext;
    private List<ChooseSceneBean> mSeceneList;
    /**
     * Untyped map that holds the merged input parameters and is also the template state, so any
     * key passed in by the caller is rendered along with "data".
     */
    private Map map;
    private ChooseScenePresenter mPresenter;
    /**
     * Actions read from the "scenes" entry, used to pre-check rows and to decide the second
     * argument of saveSelection.
     */
    private List<SceneAction> mChecks;
    private View mEmptyView;

    public ChooseManualController(MistComponentItem mistComponentItem) {
        super(mistComponentItem);
        mSeceneList = new ArrayList<>();
        map = new HashMap();
        mContext = mistComponentItem.getMistComponentContext().context;
        mPresenter = new ChooseScenePresenter(mContext, this);
    }

    public void onViewShow(ComponentEvent componentEvent, Object data) {
        // Re-pushes the whole map each time the view shows, so earlier toggles are rendered again.
        updateState(map);
    }

    private void getData() {
        List<SmartSceneBean> smartSceneBeans = mPresenter.loadScenes(0);
        mSeceneList.clear();
        mChecks = (List<SceneAction>) map.get("scenes");
        for (SmartSceneBean bean : smartSceneBeans) {
            ChooseSceneBean chooseSceneBean = new ChooseSceneBean();
            String sceneId = bean.getId();
            chooseSceneBean.setCheck(false);
            if (mChecks != null) {
                for (SceneAction task : mChecks) {
                    // Scenes match by id, for example a scene "a1" is checked when any action has
                    // entity id "a1", and the break stops at the first match.
                    if (TextUtils.equals(sceneId, task.getEntityId())) {
                        chooseSceneBean.setCheck(true);
                        break;
                    }
                }
            }
            chooseSceneBean.setSceneBean(bean);
            mSeceneList.add(chooseSceneBean);
        }
        // With no scenes, "data" is not set and the context must be a ChooseManualActivity,
        // because it is cast to call showEmptyTemplate.
        if (mSeceneList.size() > 0) {
            map.put("data", mSeceneList);
        } else {
            ((ChooseManualActivity) mContext).showEmptyTemplate();
        }
    }

    public void onEmptyView(ComponentEvent event, Object params) {
        // mEmptyView is set only here, and setViewVisible dereferences it, so this event must
        // arrive before any visibility change.
        mEmptyView = event.view;
        setViewVisible(mSeceneList.size() > 0);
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
        // getData needs the merged map and the extra scene id first, and the template copy is
        // taken only after "data" is filled.
        getData();
        templateObject.putAll(map);
        return templateObject;
    }

    @Override
    public void finishActivity() {
        ((Activity) mContext).finish();
    }

    public void updateData(List<SmartSceneBean> beans) {
        // "data" refers to this same list instance, so clearing it also empties what the map holds
        // until the loop refills it.
        mSeceneList.clear();
        mChecks = (List<SceneAction>) map.get("scenes");
        for (SmartSceneBean bean : beans) {
            ChooseSceneBean chooseSceneBean = new ChooseSceneBean();
            String sceneId = bean.getId();
            chooseSceneBean.setCheck(false);
            if (mChecks != null) {
                for (SceneAction task : mChecks) {
                    if (TextUtils.equals(sceneId, task.getEntityId())) {
                        chooseSceneBean.setCheck(true);
                        break;
                    }
                }
            }
            chooseSceneBean.setSceneBean(bean);
            mSeceneList.add(chooseSceneBean);
        }
        if (mSeceneList.size() > 0) {
            map.put("data", mSeceneList);
            updateState(map);
        } else {
            ((ChooseManualActivity) mContext).showEmptyTemplate();
        }
    }

    @Override
    public void choose() {
        List<SmartSceneBean> selectedScene = new ArrayList<>();
        for (ChooseSceneBean bean : mSeceneList) {
            if (bean.isCheck()) {
                selectedScene.add(bean.getSceneBean());
            }
        }
        // The second argument is true only when the incoming "scenes" list had at least one
        // action.
        mPresenter.saveSelection(selectedScene, mChecks != null && mChecks.size() > 0, 1);
    }

    /**
     * Hides the view when there are items and shows it otherwise. GONE removes it from layout when
     * there are items, and VISIBLE shows it when the list is empty.
     */
    private void setViewVisible(final boolean isShow) {
        if (isShow) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onItemClick(ComponentEvent e, Object data) {
        // data is the row index. An index outside the list throws, and only the check flag
        // changes, for example a checked row becomes unchecked.
        Integer position = (Integer) data;
        boolean isCheck = mSeceneList.get(position).isCheck();
        mSeceneList.get(position).setCheck(!isCheck);
        map.put("data", mSeceneList);
        updateState(map, e.context.componentContext);
    }

    @Override
    public void destroy() {
        // The presenter is released and dropped before the parent teardown runs.
        mPresenter.onDestroy();
        mPresenter = null;
        super.destroy();
    }
}
