/*
 * Qualifier that tells the singleton CoroutineScope apart at injection; kept at runtime.
 */
package com.calverex.smart.scene.core.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ApplicationScope
