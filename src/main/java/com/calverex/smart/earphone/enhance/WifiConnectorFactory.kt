/*
 * Private function object that returns a new WifiConnector on every invocation.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.earphone.enhance.utils.WifiConnector

private object WifiConnectorFactory : () -> WifiConnector {
    override fun invoke() = WifiConnector()
}
