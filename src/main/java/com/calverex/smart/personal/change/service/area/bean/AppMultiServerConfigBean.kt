/*
 * Holds one region entry with its alias for multi-server configuration.
 */
package com.calverex.smart.personal.change.service.area.bean

class AppMultiServerConfigBean(val region: String, val regionAlias: String) {
}
