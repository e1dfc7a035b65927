package com.zenlanex.smart.gzlminiapp.core.view.nativator

/**
 * One step of a page navigation (check, load, open): it either answers the navigation's callback
 * itself or hands the navigation on with chain.proceed.
 */
interface INavigatorInterceptor {
    fun intercept(chain: INavigatorChain)
}
