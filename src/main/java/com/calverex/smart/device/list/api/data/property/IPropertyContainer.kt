package com.calverex.smart.device.list.api.data.property

/**
 * The named readers of an item's properties; each reads the item with a tag.
 */
interface IPropertyContainer<T> {

    fun propertyGetters(): Map<String, (T, Long) -> Any?>

    fun simplePropertyGetters(): Map<String, (T, Long) -> Any?>
}
