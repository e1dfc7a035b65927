package com.zenlanex.smart.gzlminiapp.core.api.debug

/** Marks a mini-app page container that the developer tools' debug kit may attach to. */
interface IDebugKitSpec
