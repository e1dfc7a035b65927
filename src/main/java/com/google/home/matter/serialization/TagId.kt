package com.google.home.matter.serialization

/** Extracts the tag number from a full Matter [TagId]. */
public fun TagId.tagNumber(): UInt = this and 0xFFFFu

/** Constructs a complete TagId from a given tag number and a vendor ID. */
public fun TagId.withVendor(vendor: UInt): TagId {
    // Only the low 16 bits of vendor survive the shift. For example, vendor 0x1234 with tag number
    // 0x0005 gives 0x12340005.
    val vendorPart = vendor shl 16
    // Any vendor bits already in this tag are dropped, so the new vendor replaces the old one.
    val numberPart = tagNumber()
    return vendorPart or numberPart
}

/** Extracts the vendor ID from a full Matter [TagId]. */
public fun TagId.vendorOf(): UInt = (this shr 16) and 0xFFFFu
