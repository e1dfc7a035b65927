package com.calverex.smart.common.ktx

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import kotlin.reflect.KClass

/** The service registered for T in the app's service locator, or null. */
inline fun <reified T : MicroService> serviceOf(): T? =
    MicroServiceManager.getInstance().findServiceByInterface<T>(T::class.java.name)

fun <T : MicroService> serviceOf(clazz: KClass<T>): T? =
    MicroServiceManager.getInstance().findServiceByInterface<T>(clazz.java.name)

/** The same lookup called on the service's class: `AbsXService::class.serviceOf()`. */
@JvmName("serviceOfClass")
fun <T : MicroService> KClass<T>.serviceOf(): T? = serviceOf(this)
