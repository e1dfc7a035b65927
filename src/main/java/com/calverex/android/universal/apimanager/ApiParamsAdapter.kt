package com.calverex.android.universal.apimanager

/**
 * 接口字段服务
 *
 */
interface ApiParamsAdapter<T, S>
