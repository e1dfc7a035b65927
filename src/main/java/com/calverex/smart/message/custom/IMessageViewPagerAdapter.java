/*
 * Adapter contract that replaces and returns its data as one whole list of MessageContainerBean.
 */
package com.calverex.smart.message.custom;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

public interface IMessageViewPagerAdapter {

    void setData(List<MessageContainerBean> data);
    List<MessageContainerBean> getData();
}
