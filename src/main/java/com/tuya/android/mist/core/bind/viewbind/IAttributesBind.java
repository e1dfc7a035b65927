package com.tuya.android.mist.core.bind.viewbind;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.core.Actor;
import com.tuya.android.mist.core.MistNode;

import java.util.Map;

/**
 * Binds the computed attributes of one MistNode to its view.
 */
public interface IAttributesBind {
    /**
     * 绑定MistNode到具体的View上
     *
     * @param env 外层信息
     * @param info context信息
     * @param node 待绑定的MistNode
     * @param attributes 当前MistNode节点的属性集合
     * @param currentActor 事件调用相关类
     */
    void onBindData(Env env, TemplateContext info, MistNode node, Map<String, Object> attributes, Actor currentActor);
}
