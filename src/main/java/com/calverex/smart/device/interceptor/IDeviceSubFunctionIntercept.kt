package com.calverex.smart.device.interceptor

/** A module's interceptor of a device's sub functions; registered on IDeviceInterceptorManager. */
interface IDeviceSubFunctionIntercept
