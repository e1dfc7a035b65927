/*
 * Exposes a fixed list of route names for the setting module, holding the one route that
 * gotoHomeHosting opens.
 */
package com.calverex.security.vas.setting

private val routers = arrayOf("GotoHomeHostingServiceRouter")
fun getRouters(): Array<String> = routers
