package com.calverex.smart.personal.customer.service

import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.personal.customer.service.common.Constants

/**
 * The online customer service's start step (named in the application's start stages of
 * thing_pipelines.properties): asks the push service for the token that the customer
 * service chat's links carry.
 */
class CustomerServicePipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        Constants.init()
    }
}
