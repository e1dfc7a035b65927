/*
 * Base for history list items; each shown subclass overrides the -1 view type.
 */
package com.calverex.smart.ai.aiassistant.history.datas

abstract class BaseItemData : IItemData {
    override val viewType: Int = -1
}
