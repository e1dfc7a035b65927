package com.zenlanex.smart.gzlminiapp.core.experience

/** What a mini app used through the API channel: a method it called or an event it was sent. */
enum class UniversalMethodType {
    METHOD,
    EVENT,
}
