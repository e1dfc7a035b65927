/*
 * Implements the domain-query callback with empty success and error handlers, so either result is
 * ignored.
 */
package com.calverex.smart.activitypush

import com.calverex.smart.android.user.api.IQurryDomainCallback

internal class AdSdkUtilInitCallback: IQurryDomainCallback {
    override fun onSuccess(domain: String?) {
    }

    override fun onError(code: String?, error: String?) {
    }
}
