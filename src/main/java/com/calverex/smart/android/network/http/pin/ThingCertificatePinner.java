package com.calverex.smart.android.network.http.pin;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;

import okhttp3.CertificatePinner;

/** On a certificate failure, drops the client's pinning so that the next request can go through. */
public class ThingCertificatePinner {

    public void handlingCertificateErrors(String servername, String errorMsg) {
        L.e("ThingCertificatePinner", "certificate verification failed for " + servername + ": " + errorMsg);
        FenriRaNetWork.setOkHttpClient(FenriRaNetWork.getOkHttpClient().newBuilder()
                .certificatePinner(CertificatePinner.DEFAULT).build());
    }
}
