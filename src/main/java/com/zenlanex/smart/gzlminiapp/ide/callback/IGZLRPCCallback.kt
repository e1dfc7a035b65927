package com.zenlanex.smart.gzlminiapp.ide.callback

/** Hears the IDE's answer to one of the debugger's calls, read as [T], or why it failed. */
interface IGZLRPCCallback<T> {
    fun onSuccess(result: T?)

    fun onError(msg: String)
}
