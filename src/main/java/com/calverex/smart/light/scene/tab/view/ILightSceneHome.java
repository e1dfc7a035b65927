package com.calverex.smart.light.scene.tab.view;

/**
 * This class is responsible for      <场景页-首页>
 *  Sence page - home page
 */
public interface ILightSceneHome {

    //加载中
    //loading
    void setHomeLoading(boolean isLoading);


}
