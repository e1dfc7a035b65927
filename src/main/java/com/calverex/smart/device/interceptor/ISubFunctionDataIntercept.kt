package com.calverex.smart.device.interceptor

/** A module's interceptor of a device's sub function data; registered on IDeviceInterceptorManager. */
interface ISubFunctionDataIntercept
