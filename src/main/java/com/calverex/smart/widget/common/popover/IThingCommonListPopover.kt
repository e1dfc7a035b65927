package com.calverex.smart.widget.common.popover

/**
 * The list popover's type as the common widgets name it; its members are the popover's own (the
 * class declares none of them as overrides).
 */
interface IThingCommonListPopover
