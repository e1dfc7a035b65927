/*
 * Describes one navigation request: fixed mini app ids and callback, plus a mutable url.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

class NavigatorInfo(
    val miniAppId: String? = null,
    val extraId: String? = null,
    var url: String? = null,
    val callback: IChannelCallback? = null
)
