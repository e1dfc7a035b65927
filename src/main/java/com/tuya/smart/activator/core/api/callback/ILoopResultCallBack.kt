package com.tuya.smart.activator.core.api.callback

/**
 * The callback that `ITyActivator.startLoopResult` polls a pairing token's results into; written
 * from its callers, none of which calls a member of it.
 */
interface ILoopResultCallBack
