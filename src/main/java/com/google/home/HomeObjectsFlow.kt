package com.google.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Wrapper class around objects in a [Flow] to provide additional data operations commonly needed on
 * entity collections.
 *
 * @param T type of [HasId] object to wrap.
 */
public class HomeObjectsFlow<T : HasId>
/**
 * Delegates Flow to the wrapped flow, so collecting this object collects the underlying sets
 * directly.
 */
internal constructor(private val flow: Flow<Set<T>>) : Flow<Set<T>> by flow {
  /** Get all objects from the flow at a point in time. */
  public suspend fun getObjects(): Set<T> = flow.first()

  /** Returns the first entity that matches the wanted ID. */
  public suspend fun getById(id: Id): T? = getObjects().firstOrNull { it.id == id }

  /**
   * Constructs a flow that observes updates to an entity as the set changes.
   *
   * @param id The id of the entity to observe for updates.
   * @return A flow that emits non-null values while an entity with the given ID is present in the
   *   collection. Nothing is emitted while no entity with the ID is present. It will also emit a
   *   new value if the entity is updated.
   */
  public fun watchById(id: Id): Flow<T> =
    flow
      .map { homeObjects -> homeObjects.firstOrNull { it.id == id } }
      .filterNotNull()
      .distinctUntilChanged()
}
