package com.zenlanex.smart.gzlminiapp.core.download

/**
 * The exception to be throw when a download is timed out.
 */
class DownloadTimeoutException : DownloadException()
