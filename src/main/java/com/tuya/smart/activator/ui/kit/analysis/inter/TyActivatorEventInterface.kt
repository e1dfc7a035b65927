package com.tuya.smart.activator.ui.kit.analysis.inter

/**
 * 配网事件
 */
interface TyActivatorEventInterface {

}
