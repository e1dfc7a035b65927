/*
 * Callback for creating a scene from a recommended template bean, with or without the item's list
 * position.
 */
package com.tuya.smart.scene.main.adapter.delegate;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

/**
 * @see 使用户通过推荐场景添加的自定义监听
 */
public interface OnCreateByTemplateItemListener {

    void onItemCreateByTemplate(SmartSceneBean smartSceneBean);

    void onItemCreateByTemplate(int pos, SmartSceneBean smartSceneBean);
}
