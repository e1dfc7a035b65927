/*
 * Describes a preset device template as delivered by getPresetDeviceTemplateList. It holds serial
 * numbers for the template, its virtual space and its space group, a category and subcategory,
 * supported product ids, and the list of entities it is linked to. Two flags record instantiation,
 * one for finished and one for still under way. equals and hashCode both cover all eleven fields,
 * so templates behave consistently in sets and as map keys.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class PresetDeviceTemplateBean implements Serializable {

    private int appId;

    private int category;

    private boolean instantiateOngoing;

    private boolean instantiated;

    /**
     * 虚拟对象和实体对象关联关系
     */
    private List<InstantiatedEntityBean> instantiatedEntityList;

    /**
     * 虚拟灯组名称
     */
    private String name;

    /**
     * 虚拟灯spaceGroupId
     */
    private String spaceGroupSerialNo;

    /**
     * 虚拟spaceId
     */
    private String spaceSerialNo;

    /**
     * 唯一编码
     */
    private String serialNo;

    private int subCategory;

    /**
     * 虚拟组的支持的productId
     */
    private List<String> supportedProductIds;

    public int getAppId() {
        return appId;
    }

    public int getCategory() {
        return category;
    }

    /**
     * Returns the stored list itself. When two templates are compared, this list is checked
     * element by element through InstantiatedEntityBean.equals, so the order of the list matters.
     */
    public List<InstantiatedEntityBean> getInstantiatedEntityList() {
        return instantiatedEntityList;
    }

    public String getName() {
        return name;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSpaceGroupSerialNo() {
        return spaceGroupSerialNo;
    }

    public String getSpaceSerialNo() {
        return spaceSerialNo;
    }

    public int getSubCategory() {
        return subCategory;
    }

    /**
     * Product ids are a List here, whereas PresetDeviceGroupBean keeps them as a String array.
     */
    public List<String> getSupportedProductIds() {
        return supportedProductIds;
    }

    /**
     * Reports whether instantiation has finished. isInstantiateOngoing separately reports one
     * still under way, and both flags take part in equality.
     */
    public boolean instantiated() {
        return instantiated;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isInstantiateOngoing() {
        return instantiateOngoing;
    }

    public void setInstantiateOngoing(boolean instantiateOngoing) {
        this.instantiateOngoing = instantiateOngoing;
    }

    public void setInstantiated(boolean instantiated) {
        this.instantiated = instantiated;
    }

    public void setInstantiatedEntityList(List<InstantiatedEntityBean> instantiatedEntityList) {
        this.instantiatedEntityList = instantiatedEntityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSpaceGroupSerialNo(String spaceGroupSerialNo) {
        this.spaceGroupSerialNo = spaceGroupSerialNo;
    }

    public void setSpaceSerialNo(String spaceSerialNo) {
        this.spaceSerialNo = spaceSerialNo;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public void setSupportedProductIds(List<String> supportedProductIds) {
        this.supportedProductIds = supportedProductIds;
    }

    /**
     * Starts from false and compares fields only when the other object has exactly this class, so
     * null and subclass instances are unequal. Lists and Strings go through Objects.equals, which
     * treats two nulls as equal. There is no identity shortcut, but x.equals(x) still holds
     * because every field matches itself.
     */
    @Override
    public boolean equals(Object object) {
        boolean isSame = false;
        if (object != null && getClass() == object.getClass()) {
            PresetDeviceTemplateBean that = (PresetDeviceTemplateBean) object;
            isSame = appId == that.appId
                    && category == that.category
                    && subCategory == that.subCategory
                    && instantiated == that.instantiated
                    && instantiateOngoing == that.instantiateOngoing
                    && Objects.equals(spaceGroupSerialNo, that.spaceGroupSerialNo)
                    && Objects.equals(spaceSerialNo, that.spaceSerialNo)
                    && Objects.equals(serialNo, that.serialNo)
                    && Objects.equals(name, that.name)
                    && Objects.equals(instantiatedEntityList, that.instantiatedEntityList)
                    && Objects.equals(supportedProductIds, that.supportedProductIds);
        }
        return isSame;
    }

    /**
     * Hashes the same eleven fields that equals compares, so equal templates hash alike. Changing
     * any field, or the contents of either list, after a template is put in a HashSet or used as a
     * HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                appId,
                spaceGroupSerialNo,
                spaceSerialNo,
                category,
                subCategory,
                serialNo,
                name,
                instantiated,
                instantiateOngoing,
                instantiatedEntityList,
                supportedProductIds
        );
    }
}
