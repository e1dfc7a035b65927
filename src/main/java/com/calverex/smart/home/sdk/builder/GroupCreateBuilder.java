package com.calverex.smart.home.sdk.builder;

/**
 * 创建一个群组的配置参数
 */
public class GroupCreateBuilder {
    private String category;        //一级分类
    /**
     * -1 means no home has been set, since valid ids are set through setHomeId.
     */
    private long homeId = -1;       //家庭ID
    /**
     * Defaults to 0 when never set.
     */
    private int groupType;          //分组类型
    private String name;            //群组设备名称。
    private String productId;       //二级分类ID
    private String productVer;

    /**
     * 设备一级分类
     *
     * @return 字符串
     */
    public String getCategory() {
        return category;
    }

    /**
     * 群组设备类型
     *
     * @return 群组设备类型
     */
    public int getGroupType() {
        return groupType;
    }

    /**
     * 群组设备归属的家庭ID
     *
     * @return homeId
     */
    public long getHomeId() {
        return homeId;
    }

    /**
     * 群组设备名字
     *
     * @return 群组设备名字
     */
    public String getName() {
        return name;
    }

    /**
     * 获取群组设备product ID
     *
     * @return 群组设备的product ID
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 设置设备一级分类
     *
     * @param category 一级分类
     * @return GroupCreateBuilder
     */
    public GroupCreateBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * 设置设备类型
     *
     * @param groupType 类型
     * @return GroupCreateBuilder
     */
    public GroupCreateBuilder setGroupType(int groupType) {
        this.groupType = groupType;
        return this;
    }

    /**
     * 设置群组设备归属的家庭ID
     *
     * @param homeId 家庭ID
     * @return GroupCreateBuilder
     */
    public GroupCreateBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    /**
     * 设置群组设备名字
     *
     * @param name 设备名字
     * @return GroupCreateBuilder
     */
    public GroupCreateBuilder setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 设置群组设备产品ID
     *
     * @param productId 二级分类
     * @return GroupCreateBuilder
     */
    public GroupCreateBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /** The version of the group's product. */
    public String getProductVer() {
        return productVer;
    }

    public GroupCreateBuilder setProductVer(String productVer) {
        this.productVer = productVer;
        return this;
    }
}
