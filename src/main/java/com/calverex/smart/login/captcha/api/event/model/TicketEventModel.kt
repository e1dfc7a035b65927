package com.calverex.smart.login.captcha.api.event.model

/**
 * A ticket that the captcha mini app posts: its "type" says how far the check went ("done" when
 * passed), the rest is what the check's caller hands on to the cloud.
 */
class TicketEventModel(val ticket: Map<String, String>)
