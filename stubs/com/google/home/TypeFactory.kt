// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

/** Names a type of home object; two factories are the same when their inner factories are. */
public open class TypeFactory<T : HomeObjectType> internal constructor(factory: InternalTypeFactory<T>) {
  internal val typeFactory: InternalTypeFactory<T> = factory

  override fun equals(other: Any?): Boolean =
    this === other || other is TypeFactory<*> && typeFactory == other.typeFactory

  override fun hashCode(): Int = typeFactory.hashCode()

  override fun toString(): String = typeFactory.typeName
}
