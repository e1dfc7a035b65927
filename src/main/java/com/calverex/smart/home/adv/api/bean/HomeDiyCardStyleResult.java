/*
 * Records a home card's style result: the real style, the style shown, a load state and the
 * content to display. isSameObject matches on realStyle alone, while hasSameContent also needs
 * equal showStyle and state; changeStyle takes part in neither.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

public class HomeDiyCardStyleResult implements HomeCardDataDiff, Serializable {
    private int realStyle;
    private int showStyle;
    /*状态  等于0是加载状态 等于1 是失败状态 等于2是成功*/
    private int state = -1;
    /* 最终显示内容 */
    private HomeDiyCardStyle changeStyle;

    /**
     * Leaves showStyle at 0 and state at -1, outside the 0 to 2 range the state comment lists,
     * until their setters run.
     */
    public HomeDiyCardStyleResult(int realStyle, HomeDiyCardStyle changeStyle) {
        this.realStyle = realStyle;
        this.changeStyle = changeStyle;
    }

    @Override
    public Object diff(Object oldItem) {
        return null;
    }

    public HomeDiyCardStyle getChangeStyle() {
        return changeStyle;
    }

    public int getRealStyle() {
        return realStyle;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean hasSameContent(Object other) {
        if (null == other) {
            return false;
        }

        HomeDiyCardStyleResult bean = (HomeDiyCardStyleResult) other;

        return (bean.realStyle == realStyle && bean.showStyle == showStyle && bean.state == state);
    }

    /**
     * With the starting state of -1, neither isLoading nor isSucc is true; both return a boxed
     * Boolean.
     */
    public Boolean isLoading(){
        return state == 0;
    }

    @Override
    public boolean isSameObject(Object other) {
        if (null == other) {
            return false;
        }

        HomeDiyCardStyleResult bean = (HomeDiyCardStyleResult) other;

        return bean.realStyle == realStyle;
    }

    public Boolean isSucc(){
        return state == 2;
    }

    public void setChangeStyle(HomeDiyCardStyle changeStyle) {
        this.changeStyle = changeStyle;
    }

    public void setRealStyle(int realStyle) {
        this.realStyle = realStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "HomeDiyCardStyleResult{" +
                "realStyle=" + realStyle +
                ", showStyle=" + showStyle +
                ", state=" + state +
                ", changeStyle=" + changeStyle +
                '}';
    }
}
