/*
 * Plain data holder for the AOV activation prompt: flags for which activation paths apply, the
 * purchase link, the prompt text and its display-time type. The flags are Boolean objects, so they
 * stay null when never set, while addValueExpireTime and toastTime are primitives that default to
 * 0.
 */
package com.calverex.smart.doorlock.aov.bean;

/**
 * AOV开通toast提示实体类
 */
public class AOVToastBean {
    private Boolean isAY;//是否AY
    private Boolean freeOrder;//是否可以免费开通
    private Boolean addValueOrder;//是否可以增值开通
    private long addValueExpireTime;//AOV增值服务过期时间
    private String purchaseUrl;//增值购买页面链接
    private String toastContent;//开通提示
    private int toastTime;//提示时间类型
    private Boolean nearingExpiration;//增值服务即将到期状态

    public long getAddValueExpireTime() {
        return addValueExpireTime;
    }

    public Boolean getAddValueOrder() {
        return addValueOrder;
    }

    public Boolean getFreeOrder() {
        return freeOrder;
    }

    public Boolean getIsAY() {
        return isAY;
    }

    public Boolean getNearingExpiration() {
        return nearingExpiration;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public String getToastContent() {
        return toastContent;
    }

    public int getToastTime() {
        return toastTime;
    }

    public void setAddValueExpireTime(long addValueExpireTime) {
        this.addValueExpireTime = addValueExpireTime;
    }

    public void setAddValueOrder(Boolean addValueOrder) {
        this.addValueOrder = addValueOrder;
    }

    public void setFreeOrder(Boolean freeOrder) {
        this.freeOrder = freeOrder;
    }

    /**
     * The getIsAY/setIsAY pair exposes the bean property as isAY, the same name as the field.
     */
    public void setIsAY(Boolean AY) {
        isAY = AY;
    }

    public void setNearingExpiration(Boolean nearingExpiration) {
        this.nearingExpiration = nearingExpiration;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }

    public void setToastTime(int toastTime) {
        this.toastTime = toastTime;
    }

    /**
     * Prints every field; nearingExpiration is wrapped in quotes like the string fields even
     * though it is a Boolean.
     */
    @Override
    public String toString() {
        return "AOVToastBean{" +
                "isAY=" + isAY +
                ", freeOrder=" + freeOrder +
                ", addValueOrder=" + addValueOrder +
                ", addValueExpireTime=" + addValueExpireTime +
                ", purchaseUrl='" + purchaseUrl + '\'' +
                ", toastContent='" + toastContent + '\'' +
                ", toastTime=" + toastTime +
                ", nearingExpiration='" + nearingExpiration + '\'' +
                '}';
    }
}
