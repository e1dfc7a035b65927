package com.zenlanex.smart.gzlminiapp.core.view.nativator

/**
 * Runs a navigation through its interceptors in order: proceed hands the (possibly changed)
 * navigation to the next interceptor; after the last one nothing more runs.
 */
class RealNavigatorChain(
    private val interceptors: List<INavigatorInterceptor>,
    override val navigatorInfo: NavigatorInfo,
    private val index: Int = 0,
) : INavigatorChain() {

    override fun proceed(info: NavigatorInfo) {
        if (index >= interceptors.size) return
        interceptors[index].intercept(RealNavigatorChain(interceptors, info, index + 1))
    }
}
