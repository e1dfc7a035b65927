package com.calverex.smart.floatingx.listener.provider;

/**
 * 用于连接 所需的context
 */
public interface IFxContextProvider {
}
