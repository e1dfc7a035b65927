/*
 * Abstract micro-service that takes a URL, an extras bundle and a request code from a caller and
 * handles the redirect.
 */
package com.calverex.smart.commonbiz.api.family;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyRedirectService extends MicroService {


    public abstract boolean handleRedirect(Context context, String url, Bundle bundle, int requestCode);
}
