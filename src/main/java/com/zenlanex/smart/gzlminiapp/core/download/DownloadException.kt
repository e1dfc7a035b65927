/*
 * Base IOException for download failures, with or without a message.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import java.io.IOException

open class DownloadException : IOException {
    constructor() : super()
    constructor(msg: String) : super(msg)
}
