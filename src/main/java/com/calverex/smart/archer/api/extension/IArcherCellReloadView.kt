package com.calverex.smart.archer.api.extension

/**
 * What an archer cell config service is besides its cells: the device detail page's cell plug-in
 * service declares it. Written from that one declaration; no file calls a member of it.
 */
interface IArcherCellReloadView
