package com.calverex.smart.personal.message.core.business

import com.calverex.smart.android.network.Business

/**
 * The message settings' cloud calls; the settings core keeps one, and goes through the home SDK's
 * message instance and the LINE push business for its calls.
 */
class FenriRaMessageBusiness : Business()
