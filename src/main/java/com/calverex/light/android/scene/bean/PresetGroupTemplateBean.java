/*
 * Describes a preset group template: its serial number, sort order, name, description, picture and
 * tags, the virtual light groups it contains, the accounts it applies to, its effect status and
 * end time, and whether it is configured. toString prints all eleven fields in one line, with the
 * nested account and group objects rendered through their own toString.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PresetGroupTemplateBean implements Serializable {

    /**
     * 描述
     */
    private String desc;

    /**
     * 灯组列表
     */
    private List<PresetDeviceGroupBean> deviceGroupList;

    /**
     * 账号生效信息
     */
    private PresetEffectAccountBean effectAccount;

    /**
     * 配置生效结束时间
     */
    private long effectEndTime;

    /**
     * 配置生效状态
     */
    private int effectStatus;

    /**
     * 预置模板名称
     */
    private String name;

    /**
     * 预置图片
     */
    private String picture;

    /**
     * 预置编码
     */
    private String serialNo;

    /**
     * 顺序
     */
    private int sort;

    /**
     * 预置标签
     */
    private String[] tags;

    /**
     * 是否已配置
     */
    private boolean configured;

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the stored list of PresetDeviceGroupBean itself. Each entry carries its own name,
     * commands and instantiation flag.
     */
    public List<PresetDeviceGroupBean> getDeviceGroupList() {
        return deviceGroupList;
    }

    public PresetEffectAccountBean getEffectAccount() {
        return effectAccount;
    }

    /**
     * The value is 0 until setEffectEndTime is called, and this class applies no unit or
     * conversion to it.
     */
    public long getEffectEndTime() {
        return effectEndTime;
    }

    public int getEffectStatus() {
        return effectStatus;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public String[] getTags() {
        return tags;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceGroupList(List<PresetDeviceGroupBean> deviceGroupList) {
        this.deviceGroupList = deviceGroupList;
    }

    public void setEffectAccount(PresetEffectAccountBean effectAccount) {
        this.effectAccount = effectAccount;
    }

    public void setEffectEndTime(long effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public void setEffectStatus(int effectStatus) {
        this.effectStatus = effectStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    /**
     * String fields are wrapped in single quotes, so a null name prints as 'null'. tags goes
     * through Arrays.toString, so {"a","b"} prints as [a, b] and a null array prints as null.
     * effectAccount and each PresetDeviceGroupBean print with Object.toString, since neither class
     * overrides it, which gives the class name and hash rather than their contents.
     */
    @Override
    public String toString() {
        return "PresetGroupTemplateBean{" +
                "serialNo='" + serialNo + '\'' +
                ", sort=" + sort +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", picture='" + picture + '\'' +
                ", effectAccount=" + effectAccount +
                ", effectEndTime=" + effectEndTime +
                ", effectStatus=" + effectStatus +
                ", tags=" + Arrays.toString(tags) +
                ", deviceGroupList=" + deviceGroupList +
                ", configured=" + configured +
                '}';
    }
}
