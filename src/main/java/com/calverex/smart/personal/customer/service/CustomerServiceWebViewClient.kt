package com.calverex.smart.personal.customer.service

import com.calverex.smart.jsbridge.client.ThingWebViewClient
import com.calverex.smart.jsbridge.runtime.HybridContext

/**
 * The customer service chat's web view client: the container's own (its links through the router,
 * its page and error states).
 */
class CustomerServiceWebViewClient(context: HybridContext?) : ThingWebViewClient(context)
