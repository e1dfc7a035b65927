/*
 * Callback contract: implementers receive a non-null FxViewHolder through provideHolder.
 */
package com.calverex.smart.floatingx.listener.provider;

import androidx.annotation.NonNull;

import com.calverex.smart.floatingx.view.FxViewHolder;

/**
 * 悬浮窗 ViewHolder 回调接口
 */
public interface IFxHolderProvider {
    void provideHolder(@NonNull FxViewHolder fxViewHolder);
}
