package com.calverex.smart.android.network.http.pin;

import com.calverex.smart.android.common.utils.L;

/** On a certificate failure, logs the error and keeps the client's pinning in place for the next request. */
public class ThingCertificatePinner {

    public void handlingCertificateErrors(String servername, String errorMsg) {
        L.e("ThingCertificatePinner", "certificate verification failed for " + servername + ": " + errorMsg);
    }
}
