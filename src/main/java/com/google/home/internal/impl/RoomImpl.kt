package com.google.home.internal.impl

import com.google.home.HomeException
import com.google.home.Id
import com.google.home.Room
import com.google.home.Structure

/**
 * Concrete implementation of [Room] that represents a room in a user's
 * home.
 *
 * The [homeManager] is used to fetch the corresponding [Structure] from
 * its [structureId].
 */
internal class RoomImpl(
  override val name: String,
  override val id: Id,
  override val structureId: Id,
  private val homeManager: HomeManagerImpl,
) : Room {

  /** Fetch the structure associated with this room. */
  suspend fun structure(): Structure {
    val structureFlow = homeManager.getStructures()

    // A structure absent from the current set throws not-found instead of returning null, so
    // callers always get a Structure or an exception.
    return structureFlow.getById(structureId)
      ?: throw HomeException.notFound("Object was fetched but not found : ${structureId.id}")
  }

  /**
   * Equality covers name, id and structureId only; the homeManager reference is ignored, so rooms
   * built by different managers with the same data are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RoomImpl) return false

    if (name != other.name) return false
    if (this.id != other.id) return false
    if (this.structureId != other.structureId) return false

    return true
  }

  /**
   * Combines the same three fields used by equals, so equal rooms always hash alike.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + structureId.hashCode()
    return result
  }

  override fun toString(): String {
    return "Room(name = $name, " +
      "id=$id, " +
      "structureId=$structureId)"
  }
}
