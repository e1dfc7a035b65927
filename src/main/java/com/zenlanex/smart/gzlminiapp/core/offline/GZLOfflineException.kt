package com.zenlanex.smart.gzlminiapp.core.offline

/**
 * An offline resource could not be put in place (its copy or its bookkeeping failed).
 */
class GZLOfflineException(message: String?, cause: Throwable?) : Exception(message, cause)
