package com.zenlanex.smart.gzlminiapp.core.check

/** Hears the name of each launch check as it starts (the loading screen shows it for a debug mini app). */
interface IStepInfo {
    fun onStepInfo(info: String?)
}
