package com.tuya.smart.homepage.view.bean;

/**
 * 首页列表项的标记接口
 */

public interface IHomeUIItem {

}
