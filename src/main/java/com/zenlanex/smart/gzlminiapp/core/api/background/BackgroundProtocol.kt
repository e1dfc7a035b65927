package com.zenlanex.smart.gzlminiapp.core.api.background

/** Marks a mini-app page container whose background a mini app may style. */
interface BackgroundProtocol
