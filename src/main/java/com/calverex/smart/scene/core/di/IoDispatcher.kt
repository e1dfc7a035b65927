/*
 * Qualifier selecting the Dispatchers.IO binding; kept in class files, not at runtime.
 */
package com.calverex.smart.scene.core.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class IoDispatcher
