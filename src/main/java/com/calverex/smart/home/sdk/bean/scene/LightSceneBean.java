/*
 * Holds a lighting scene: the scene data inherited from SceneBean plus lighting-only fields for
 * brightness, icons, parent region, type code and sort order. Instances come from static
 * factories. One copies the inherited fields of an existing SceneBean; the others build a new
 * scene from a name, actions and an optional id, conditions and pre-conditions. The five- and
 * seven-parameter builders pass defaults down to the eight-parameter one, so its rules apply to
 * all three. The ten-parameter builder repeats the same steps on its own, with extra empty-string
 * checks.
 */
package com.calverex.smart.home.sdk.bean.scene;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.edit.PreCondition;

import java.io.Serializable;
import java.util.List;

public class LightSceneBean extends SceneBean implements Serializable {
    /**
     * 开灯情景
     */
    public static final int SCENE_TYPE_ON = 1;
    /**
     * 关灯情景
     */
    public static final int SCENE_TYPE_OFF = 2;

    /**
     * 普通情景
     */
    public static final int SCENE_TYPE_SCENE = 3;

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 4267985378494994443L;

    /**
     * Brightness value for the scene, stored as given with no range check.
     */
    private int brightPercent;

    private boolean brightVisible;

    /**
     * 被点击时的图标
     */
    private String clickIcon;

    /**
     * Normal icon, the counterpart of clickIcon.
     */
    private String icon;

    /**
     * 情景的父型父节点id
     */
    private String parentRegionId;

    /**
     * 1 开灯情景
     * 2 关灯情景
     * 3 普通情景
     */
    private int sceneType;

    /**
     * 排序
     */
    private int sort;

    /**
     * 标记是否为缓存情景
     */
    private boolean isCached;

    /**
     * 由情景复制生成灯光情景
     *
     * @param sceneBean 源情景
     * @return 灯光情景
     */
    public static LightSceneBean createSceneBean(SceneBean sceneBean) {
        // Copies the inherited scene fields one at a time. Lighting-only fields (brightPercent,
        // brightVisible, icons, parentRegionId, sceneType, sort) are not copied even when the
        // source is itself a LightSceneBean, so they keep their defaults of 0, false or null.
        LightSceneBean lightSceneBean = new LightSceneBean();
        lightSceneBean.setId(sceneBean.getId());
        lightSceneBean.setName(sceneBean.getName());
        lightSceneBean.setCode(sceneBean.getCode());
        lightSceneBean.setEnabled(sceneBean.isEnabled());
        lightSceneBean.setBackground(sceneBean.getBackground());
        lightSceneBean.setStickyOnTop(sceneBean.isStickyOnTop());
        lightSceneBean.setConditions(sceneBean.getConditions());
        lightSceneBean.setActions(sceneBean.getActions());
        lightSceneBean.setMatchType(sceneBean.getMatchType());
        lightSceneBean.setBoundForPanel(sceneBean.isBoundForPanel());
        lightSceneBean.setPreConditions(sceneBean.getPreConditions());
        lightSceneBean.setLocalLinkage(sceneBean.isLocalLinkage());
        lightSceneBean.setNewLocalScene(sceneBean.isNewLocalScene());
        lightSceneBean.setRuleGenre(sceneBean.getRuleGenre());
        lightSceneBean.setCoverIcon(sceneBean.getCoverIcon());
        lightSceneBean.setDisplayColor(sceneBean.getDisplayColor());
        lightSceneBean.setDisableTime(sceneBean.getDisableTime());
        lightSceneBean.setRecomDescription(sceneBean.getRecomDescription());
        lightSceneBean.setRecomCoefficient(sceneBean.getRecomCoefficient());
        lightSceneBean.setBoundForWiFiPanel(sceneBean.isBoundForWiFiPanel());
        lightSceneBean.setPanelType(sceneBean.getPanelType());
        // setCached is overridden below, so the source's cached flag lands in this class's own
        // isCached field.
        lightSceneBean.setCached(sceneBean.isCached());
        lightSceneBean.setArrowIconUrl(sceneBean.getArrowIconUrl());
        return lightSceneBean;
    }

    public int getBrightPercent() {
        return brightPercent;
    }


    public String getClickIcon() {
        return clickIcon;
    }

    public String getIcon() {
        return icon;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getSort() {
        return sort;
    }

    public boolean isBrightVisible() {
        return brightVisible;
    }

    /**
     * Overrides the inherited cached flag with this class's own field, so any inherited code that
     * calls isCached or setCached on a LightSceneBean uses this field.
     */
    @Override
    public boolean isCached() {
        return isCached;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public void setBrightVisible(boolean brightVisible) {
        this.brightVisible = brightVisible;
    }

    @Override
    public void setCached(boolean cached) {
        isCached = cached;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /****************************创建智能**********************************/
    /**
     * 创建场景bean
     *
     * @param name
     * @param background
     * @param conditions
     * @param tasks
     * @param match_type
     * @return
     */
    public static LightSceneBean createSceneBean(@NonNull String name, String background, List<SceneCondition> conditions, @NonNull List<SceneAction> tasks, int match_type) {
        // Delegates with no id and stickyOnTop set to false.
        return createSceneBean(name, null, false, background, conditions, tasks, match_type);
    }

    /**
     * 创建场景bean
     *
     * @param name
     * @param id
     * @param stickyOnTop
     * @param background
     * @param conditions
     * @param tasks
     * @param match_type
     * @return
     */
    public static LightSceneBean createSceneBean(@NonNull String name, @Nullable String id, boolean stickyOnTop, String background, @Nullable List<SceneCondition> conditions, @NonNull List<SceneAction> tasks, int match_type) {
        // Delegates with no pre-conditions.
        return createSceneBean(name, id, stickyOnTop, background, conditions, tasks, null, match_type);
    }

    /**
     * 创建场景bean
     *
     * @param name
     * @param id
     * @param stickyOnTop
     * @param background
     * @param conditions
     * @param tasks
     * @param preConditions
     * @param match_type
     * @return
     */
    public static LightSceneBean createSceneBean(@NonNull String name, @Nullable String id, boolean stickyOnTop, String background, @Nullable List<SceneCondition> conditions, @NonNull List<SceneAction> tasks, List<PreCondition> preConditions, int match_type) {
        LightSceneBean bean = new LightSceneBean();
        bean.setName(name);
        bean.setStickyOnTop(stickyOnTop);
        // Background is set even when null or empty, unlike in the ten-parameter builder.
        bean.setBackground(background);
        bean.setMatchType(match_type);
        // id不为空则设置id
        if (null != id & !TextUtils.isEmpty(id)) {
            // Only a non-null, non-empty id is applied; otherwise setId is not called and the id
            // stays as in a fresh bean.
            bean.setId(id);
        }
        // 先设置条件，再进行enable的判断
        if (null != conditions) {
            bean.setConditions(conditions);
            // Enabled is forced true only for an empty list. For example, a list with one
            // condition skips setEnabled and leaves whatever value the bean already holds.
            if (conditions.isEmpty()) {
                bean.setEnabled(true);
            }
        } else {
            // No conditions at all counts the same as an empty list: the scene is enabled.
            bean.setEnabled(true);
        }
        // Null pre-conditions leave the field untouched instead of storing null.
        if (null != preConditions) {
            bean.setPreConditions(preConditions);
        }
        // Actions are stored last and unconditionally, so a null tasks list is stored as null.
        bean.setActions(tasks);
        return bean;
    }

    /**
     * 创建场景bean
     *
     * @param name
     * @param id
     * @param stickyOnTop
     * @param background
     * @param displayColor
     * @param coverIcon
     * @param conditions
     * @param tasks
     * @param preConditions
     * @param match_type
     * @return
     */
    public static LightSceneBean createSceneBean(@NonNull String name, @NonNull String id, boolean stickyOnTop, String background, String displayColor, String coverIcon, @Nullable List<SceneCondition> conditions, @NonNull List<SceneAction> tasks, List<PreCondition> preConditions, int match_type) {
        // Same steps as the eight-parameter builder, but background, displayColor and coverIcon
        // are applied only when non-empty. An empty string therefore leaves them unset.
        LightSceneBean bean = new LightSceneBean();
        bean.setName(name);
        bean.setStickyOnTop(stickyOnTop);
        bean.setMatchType(match_type);
        if (!TextUtils.isEmpty(background)) {
            bean.setBackground(background);
        }
        if (!TextUtils.isEmpty(displayColor)) {
            bean.setDisplayColor(displayColor);
        }
        if (!TextUtils.isEmpty(coverIcon)) {
            bean.setCoverIcon(coverIcon);
        }
        // id不为空则设置id
        if (!TextUtils.isEmpty(id)) {
            // Despite the @NonNull mark, an empty id is still skipped here.
            bean.setId(id);
        }
        // 先设置条件，再进行enable的判断
        if (null != conditions) {
            bean.setConditions(conditions);
            if (conditions.isEmpty()) {
                bean.setEnabled(true);
            }
        } else {
            bean.setEnabled(true);
        }
        if (null != preConditions) {
            bean.setPreConditions(preConditions);
        }
        bean.setActions(tasks);
        return bean;
    }
}
