package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * The mark under which a resource job keeps the callbacks of one subscriber; two tokens are
 * equal only when they are the same object.
 */
class JobToken
