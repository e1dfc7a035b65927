/*
 * Unchecked exception type for task errors, with the usual RuntimeException constructors.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

open class TaskException: RuntimeException {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
