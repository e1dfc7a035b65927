/*
 * Models one light scene as a Serializable bean, either empty or filled from a ThingLightSceneBean
 * by copying each field through its setter. The sub-scene number becomes a LightSceneSubType by
 * array index, and the scene type is a plain int meant to match the constants below. Equality and
 * hashing use a chosen subset of fields, so two beans can compare equal while differing in sort,
 * background, conditions or type.
 */
package com.calverex.smart.light.scene.api.bean;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.smart.scene.model.condition.SceneCondition;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class LightSceneDetailBean implements Serializable {
    private String id;
    private String name;
    private String code;
    private boolean enabled;
    private String background;
    private List<ThingLightSceneActionBean> actions;
    private List<SceneCondition> conditions;
    private String displayColor;
    private String parentRegionId;
    private String icon;
    private String clickIcon;
    private int sort;
    private int sceneType;
    private int brightPercent;
    private boolean brightVisible;
    private boolean scheduleBound;
    private String actualRuleId;
    private String ownerId;
    private String uid;
    private boolean status;
    /**
     * Stays null when the bean is built empty, or when the source's sub-scene number is past the
     * end of the enum.
     */
    private LightSceneSubType subType;
    private int distributedAbnormalCode;
    private int executeMode;
    private int matchType;
    private int edgeCloudDataSyncStatus;
    /**
     * Counted by equals but left out of hashCode.
     */
    private boolean presetOrNot;
    private int distributeShortAddress;

    // 默认情景设置开关
    public static final int SCENE_TYPE_PRESET = 999;
    // 开
    public static final int SCENE_TYPE_ON = 1;
    // 关
    public static final int SCENE_TYPE_OFF = 2;
    // 情景
    public static final int SCENE_TYPE_SCENE = 3;
    // 律动
    public static final int SCENE_TYPE_RHYTHM = 4;
    // 房间调光
    public static final int SCENE_TYPE_ROOM_DIMMING = 5;
    public static final int SCENE_TYPE_DISTRIBUTED_BLUETOOTH = 6;
    /**
     * The preview and save-for-temp variants are negative, so they never clash with the positive
     * types 1 to 7 or with 999.
     */
    public static final int SCENE_TYPE_DISTRIBUTED_BLUETOOTH_PRIVIEW = -6;
    public static final int SCENE_TYPE_DISTRIBUTED_BLUETOOTH_SAVE_FOR_TEMP = -7;
    //协同场景类型：zigbee
    public static final int SCENE_TYPE_DISTRIBUTED_ZIGBEE = 7;
    /**
     * The Zigbee variants start at -8 because -6 and -7 are already used by the Bluetooth
     * variants.
     */
    public static final int SCENE_TYPE_DISTRIBUTED_ZIGBEE_PRIVIEW = -8;
    public static final int SCENE_TYPE_DISTRIBUTED_ZIGBEE_SAVE_FOR_TEMP = -9;

    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public LightSceneDetailBean() {}

    /**
     * The source bean must be non-null, because setData dereferences it on its first call.
     */
    public LightSceneDetailBean(ThingLightSceneBean bean) {
        setData(bean);
    }

    /**
     * The actions and conditions lists are stored as the source getters return them, with no copy
     * made in this class, so the two beans can share them.
     */
    private void setData(ThingLightSceneBean sceneBean) {
        setId(sceneBean.getSceneId());
        setName(sceneBean.getName());
        setCode(sceneBean.getCode());
        setEnabled(sceneBean.isEnabled());
        setBackground(sceneBean.getBackground());
        setActions(sceneBean.getActions());
        setConditions(sceneBean.getConditions());
        setDisplayColor(sceneBean.getDisplayColor());
        setParentRegionId(sceneBean.getParentRegionId());
        setIcon(sceneBean.getIcon());
        setClickIcon(sceneBean.getClickIcon());
        setSort(sceneBean.getSort());
        setSceneType(sceneBean.getSceneType());
        setBrightPercent(sceneBean.getBrightPercent());
        setBrightVisible(sceneBean.isBrightVisible());
        setScheduleBound(sceneBean.getScheduleBound());
        setActualRuleId(sceneBean.getActualRuleId());
        setOwnerId(sceneBean.getOwnerId());
        setUid(sceneBean.getUid());
        setStatus(sceneBean.isStatus());
        // The sub-scene number is used as an index into the enum's values in declaration order. If
        // the enum had three constants, 2 would give the third and 3 would leave subType unset. A
        // negative number would throw ArrayIndexOutOfBoundsException, because only the upper bound
        // is checked.
        LightSceneSubType[] values = LightSceneSubType.values();
        if (sceneBean.getSubSceneType() < values.length) {
            setSubType(values[sceneBean.getSubSceneType()]);
        }
        setDistributedAbnormalCode(sceneBean.getDistributedAbnormalCode());
        setExecuteMode(sceneBean.getExecuteMode());
        setEdgeCloudDataSyncStatus(sceneBean.getEdgeCloudDataSyncStatus());
        setConditions(sceneBean.getConditions());
        setMatchType(sceneBean.getMatchType());
        setPresetOrNot(sceneBean.isPresetOrNot());
        setDistributeShortAddress(sceneBean.getDistributeShortAddress());
    }

    /**
     * Returns true only for the same concrete class with equal enabled, id, name, code, icon,
     * clickIcon, brightVisible, brightPercent, presetOrNot and actions. Every other field is
     * ignored, and a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LightSceneDetailBean that = (LightSceneDetailBean) o;
        if (enabled != that.enabled) {
            return false;
        }
        // Objects.equals treats two null values as equal, and a null against a non-null value as
        // unequal.
        if (!Objects.equals(id, that.id)) {
            return false;
        }
        if (!Objects.equals(name, that.name)) {
            return false;
        }
        if (!Objects.equals(code, that.code)) {
            return false;
        }
        if (!Objects.equals(icon, that.icon)) {
            return false;
        }
        if (!Objects.equals(clickIcon, that.clickIcon)) {
            return false;
        }
        if (brightVisible != that.brightVisible) {
            return false;
        }
        if (brightPercent != that.brightPercent) {
            return false;
        }
        if (presetOrNot != that.presetOrNot) {
            return false;
        }
        // List equality compares elements in order, so the same actions in a different order make
        // the beans unequal.
        return Objects.equals(actions, that.actions);
    }

    public List<ThingLightSceneActionBean> getActions() {
        return actions;
    }

    public String getActualRuleId() {
        return actualRuleId;
    }

    public String getBackground() {
        return background;
    }

    public int getBrightPercent() {
        return brightPercent;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public String getCode() {
        return code;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public int getDistributeShortAddress() {
        return distributeShortAddress;
    }

    public int getDistributedAbnormalCode() {
        return distributedAbnormalCode;
    }

    public int getEdgeCloudDataSyncStatus() {
        return edgeCloudDataSyncStatus;
    }

    public int getExecuteMode() { return executeMode; }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    /**
     * @return 场景类型
     * {@link #SCENE_TYPE_ON},
     * {@link #SCENE_TYPE_OFF},
     * {@link #SCENE_TYPE_SCENE},
     * {@link #SCENE_TYPE_RHYTHM},
     * {@link #SCENE_TYPE_ROOM_DIMMING}
     */
    public int getSceneType() {
        // Returns whatever int was stored; nothing limits it to the constants listed above, so 999
        // or the distributed types can also appear.
        return sceneType;
    }

    /**
     * Reads the same field as isScheduleBound.
     */
    public boolean getScheduleBound() {
        return scheduleBound;
    }

    public int getSort() {
        return sort;
    }

    /**
     * May be null; see the field.
     */
    public LightSceneSubType getSubType() {
        return subType;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Combines id, name, code, enabled, brightVisible, icon, clickIcon and actions with the usual
     * multiply-by-31 fold, with each null or false adding 0. All of these fields are also compared
     * in equals, so equal beans hash alike. For example, a bean with every field at its default
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (brightVisible ? 1 : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (clickIcon != null ? clickIcon.hashCode() : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }

    public boolean isBrightVisible() {
        return brightVisible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPresetOrNot() {
        return presetOrNot;
    }

    public boolean isScheduleBound() {
        return scheduleBound;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Stores the list reference, so later changes to the passed list change this bean's actions,
     * its equality and its hash.
     */
    public void setActions(List<ThingLightSceneActionBean> actions) {
        this.actions = actions;
    }

    public void setActualRuleId(String actualRuleId) {
        this.actualRuleId = actualRuleId;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public void setBrightVisible(boolean brightVisible) {
        this.brightVisible = brightVisible;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setDistributeShortAddress(int distributeShortAddress) {
        this.distributeShortAddress = distributeShortAddress;
    }

    public void setDistributedAbnormalCode(int distributedAbnormalCode) {
        this.distributedAbnormalCode = distributedAbnormalCode;
    }

    public void setEdgeCloudDataSyncStatus(int edgeCloudDataSyncStatus) {
        this.edgeCloudDataSyncStatus = edgeCloudDataSyncStatus;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExecuteMode(int executeMode) { this.executeMode = executeMode; }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The id takes part in equals and hashCode, so changing it on a bean held in a hash-based
     * collection makes that entry hard to find.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMatchType(int matchType) { this.matchType = matchType; }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setPresetOrNot(boolean presetOrNot) {
        this.presetOrNot = presetOrNot;
    }

    /**
     * @param sceneType 场景类型
     *                  {@link #SCENE_TYPE_ON},
     *                  {@link #SCENE_TYPE_OFF},
     *                  {@link #SCENE_TYPE_SCENE},
     *                  {@link #SCENE_TYPE_RHYTHM},
     *                  {@link #SCENE_TYPE_ROOM_DIMMING},
     */
    public void setSceneType(int sceneType) {
        // Stores the value without checking it against the constants.
        this.sceneType = sceneType;
    }

    public void setScheduleBound(boolean scheduleBound) {
        this.scheduleBound = scheduleBound;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSubType(LightSceneSubType subType) {
        this.subType = subType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
