/*
 * Job callback whose success, error and cancel handlers all ignore what they receive.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

private class BackgroundJobCallback : ResourceJob.Callback<Any?> {
    override fun onSuccess(result: Any?) {
    }

    override fun onError(error: Throwable) {
    }

    override fun onCanceled() {
    }
}
