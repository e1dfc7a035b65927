package com.calverex.android.universal.apimanager

/**
 * com.calverex.android.universal.apimanager.ApiParamsAdaptException
 */
class ApiParamsAdaptException : Exception()
