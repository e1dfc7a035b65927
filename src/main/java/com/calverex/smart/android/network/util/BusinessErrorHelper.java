/*
 * The network library's business error helper, which the first commit does not hold, beside its
 * ParseHelper. Only the member that the home cards' error tip (home.adv UtilsKt.showErrorTipWhenComplete)
 * calls: a cloud error code is read as a request error (type 2), no code as a network error (type 1).
 */
package com.calverex.smart.android.network.util;

public final class BusinessErrorHelper {

    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_REQUEST = 2;

    private BusinessErrorHelper() {
    }

    public static int getErrorTypeByCode(String errorCode) {
        return errorCode == null || errorCode.isEmpty() ? ERROR_TYPE_NETWORK : ERROR_TYPE_REQUEST;
    }
}
