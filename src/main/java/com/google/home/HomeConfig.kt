package com.google.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A configuration class for managing the creation and settings of [HomeManager] instances.
 *
 * This class holds core settings, such as coroutine execution and validation, and the registry of
 * component factories.
 */
public class HomeConfig(
  /**
   * When enabled, validates strictly if an operation can be executed based on the declared traits
   * of its device type before issuing it.
   */
  public val strictOperationValidation: Boolean = false,
  /** The [CoroutineContext] the [scope] is built on. [EmptyCoroutineContext] is used when null. */
  public val coroutineContext: CoroutineContext? = null,
  /**
   * The registry for component factories. By default, this is a new [FactoryRegistry], but can be
   * overridden by providing a custom [FactoryRegistry] instance.
   */
  public val factoryRegistry: FactoryRegistry = FactoryRegistry(),
) {
  /** A [CoroutineScope] configured based on the provided [coroutineContext] and a [SupervisorJob]. */
  public val scope: CoroutineScope =
    CoroutineScope((coroutineContext ?: EmptyCoroutineContext) + SupervisorJob())

  /**
   * Empty companion object, present so extension functions can be declared on HomeConfig itself.
   */
  public companion object
}
