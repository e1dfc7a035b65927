package com.calverex.smart.activator.ui.kit.utils.fileprovider

/**
 * The network-reset data that ResetDataRepo hands out, one for the process. No caller reads from
 * it yet, so it holds nothing.
 */
class NetworkResetDataProvider
