/*
 * Mutable tree node holding Attribute values and nested child Elements. Hand-written equals and
 * hashCode make two trees with equal contents match and hash alike.
 */
package com.tuya.smart.theme.dynamic.resource.bean

data class Element(
        var tag: String = "",
        var attributes: Array<Attribute> = emptyArray(),
        var value: String = "",
        var children: Array<Element> = emptyArray()
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals an Element.
        if (javaClass != other?.javaClass) return false

        other as Element

        if (tag != other.tag) return false
        if (!attributes.contentEquals(other.attributes)) return false
        if (value != other.value) return false
        // contentEquals calls each child's equals, which recurses down the whole subtree.
        if (!children.contentEquals(other.children)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + attributes.contentHashCode()
        result = 31 * result + value.hashCode()
        // contentHashCode also recurses into children, matching the deep equality above.
        result = 31 * result + children.contentHashCode()
        return result
    }
}
