package com.google.home

/** A trait of a home object: a group of attributes, commands and events. */
public interface Trait {
  /** The metadata of this trait. */
  public val metadata: TraitMetadata

  /** Represents trait metadata. */
  public class TraitMetadata(
    /** The source connectivity of this trait, when known. */
    public val sourceConnectivity: SourceConnectivity? = null,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TraitMetadata) return false
      return sourceConnectivity == other.sourceConnectivity
    }

    override fun hashCode(): Int = sourceConnectivity?.hashCode() ?: 0

    override fun toString(): String = "TraitMetadata(sourceConnectivity=$sourceConnectivity)"
  }
}
