/*
 * Callback that receives the result of a node query as a non-null list of node id strings.
 */
package com.calverex.sdk.yu.api;

import androidx.annotation.Keep;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public interface IYuNodeQueryListener {
    /**
     * 查询结果回调
     *
     * @param uuidList 查询到的节点id
     */
    void onQueried(@NotNull List<String> uuidList);

}
