package com.google.home

/**
 * A TraitFactory is responsible for creating instances of a specific trait.
 *
 * @param T the trait
 */
public open class TraitFactory<T : Trait> internal constructor(factory: InternalTraitFactory<T>) {
  /** The factory passed in; FactoryRegistry keys traits by its traitId. */
  internal val factory: InternalTraitFactory<T> = factory

  internal val internalFactory: InternalTraitFactory<T>
    get() = factory

  internal fun c(): InternalTraitFactory<T> = factory

  /**
   * By default no field is found by name or by tag id, as with [EventFactory]; a factory that knows
   * its trait's fields overrides these.
   */
  public open fun getFieldByName(name: String): Field? = null

  public open fun getFieldByTagId(tagId: UInt): Field? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TraitFactory<*>) return false
    return factory == other.factory
  }

  override fun hashCode(): Int = factory.hashCode()

  override fun toString(): String = factory.toString()
}
