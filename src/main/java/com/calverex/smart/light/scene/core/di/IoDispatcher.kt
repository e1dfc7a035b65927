/*
 * Dependency-injection qualifier, retained in binaries, that distinguishes one binding from others
 * of its type.
 */
package com.calverex.smart.light.scene.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
