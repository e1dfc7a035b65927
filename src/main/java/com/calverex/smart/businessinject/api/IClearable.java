package com.calverex.smart.businessinject.api;

/**
 * 接口定义定义删除请求
 */
public interface IClearable {
}
