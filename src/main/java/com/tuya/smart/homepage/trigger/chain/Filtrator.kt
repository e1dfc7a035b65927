/*
 * Declares a chain-of-filters contract: each filter receives the chain and calls proceed to
 * continue.
 */
package com.tuya.smart.homepage.trigger.chain

interface Filtrator {

    interface Chain {
        @Throws(Exception::class)
        fun proceed()
    }

    /**
     * 过滤器接口
     *
     * @param chain 过滤器链
     */
    @Throws(Exception::class)
    fun doFilter(chain: Chain?)
}
