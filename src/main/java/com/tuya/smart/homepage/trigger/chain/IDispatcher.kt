package com.tuya.smart.homepage.trigger.chain

/**
 * @description 事物执行中心接口
 *
 */
interface IDispatcher
