package com.google.home

/**
 * A trait whose writable attributes can be changed.
 *
 * @param T the trait
 * @param M its mutable attributes
 */
public interface Updatable<T, M> {
  /**
   * Applies [init] to a copy of the attributes, hands the updated trait to [optimisticReturn]
   * before the write, writes it and returns it.
   */
  public suspend fun update(optimisticReturn: (T) -> Unit, init: M.() -> Unit): T
}
