package unnamed

/**
 * The older activator pages' pad layout (`LayoutModifier(0)`): the login pages' built pad style
 * adapter, which takes the same unused int.
 */
typealias LayoutModifier = com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter
