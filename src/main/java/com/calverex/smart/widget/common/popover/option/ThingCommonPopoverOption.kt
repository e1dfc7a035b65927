/*
 * Holds one popover entry: an optional, replaceable icon and an optional display name.
 */
package com.calverex.smart.widget.common.popover.option

import com.calverex.smart.widget.common.popover.option.icon.IThingCommonPopoverOptionIcon

data class ThingCommonPopoverOption(var icon: IThingCommonPopoverOptionIcon?, val name: String?)
