// Stand-in for a type of the home SDK's Matter serialization that the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.
package com.google.home.matter.serialization

/** A Matter field tag: the vendor in the high 16 bits, the tag number in the low 16. */
public typealias TagId = UInt
