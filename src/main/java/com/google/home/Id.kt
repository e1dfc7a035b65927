package com.google.home

/** Id for an object. */
@JvmInline
public value class Id(public val id: String) {
  public companion object {
    /** The id for [id], which must not be blank. */
    public fun checkId(id: String): Id {
      require(id.isNotBlank()) { "Blank id" }
      return Id(id)
    }

    /** The same check under the type its caller names (device type factories). */
    @JvmName("checkIdOf")
    public fun <T> checkId(id: String): Id = checkId(id)

    public fun of(id: String): Id = Id(id)

    /** Whether [a] and [b] name the same object. */
    public fun isSameId(a: Id, b: Id): Boolean = a.id == b.id

    public fun hashCodeImpl(id: Id): Int = id.id.hashCode()

    public fun toStringImpl(id: Id): String = id.id
  }
}
