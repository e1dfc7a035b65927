package com.calverex.smart.api.tab;

/*
 * fragment 响应back 事件
 * */
public interface BackPressObserver {

    /*
     * @return 是否拦截critical :true 拦截
     * */
    boolean onBackPressed();
}
