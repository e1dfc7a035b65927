package com.calverex.smart.homepage.light.manage.adapter.listener;

/**
 * @Description 空接口，用作于拓展
 */
public interface IDraggableListener {

}
