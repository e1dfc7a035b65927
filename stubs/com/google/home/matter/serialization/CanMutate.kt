// Stand-in for a class of the home SDK's Matter serialization that the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.
package com.google.home.matter.serialization

/** Marks a trait's attributes (of type [T]) that have a writable form [M]. */
public interface CanMutate<T, M>
