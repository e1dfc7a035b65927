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

    public fun of(id: String): Id = Id(id)
  }
}
