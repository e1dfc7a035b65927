/*
 * Click callback with two paths: a plain list position, or a chosen third-level category bean.
 */
package com.tuya.smart.deviceconfig.base.interfaces;

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;

public interface IHandClickCallBack {
    public void onItemClick(int position);


    public void onThirdLevelClick(CategoryLevelThirdBean categoryLevelThirdBean);
}
