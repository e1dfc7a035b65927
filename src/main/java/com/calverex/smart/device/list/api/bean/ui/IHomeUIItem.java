package com.calverex.smart.device.list.api.bean.ui;

/**
 * 首页列表项的标记接口
 */

public interface IHomeUIItem {

}
