package com.calverex.smart.homepage.menu.item

/**
 * A [RoleAwareDataSource] that has its own logic to determine visibility.
 */
abstract class RoleAwareVisibleDataSource : RoleAwareDataSource() {
    /**
     * Combined with getVisibility by subclasses; the item shows only when both allow it.
     */
    abstract fun canShow(): Boolean

    abstract fun getVisibility(): Int
}
