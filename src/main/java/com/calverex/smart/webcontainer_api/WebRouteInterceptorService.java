/*
 * Lays out two hooks that a subclass implements to examine a URL and an optional Bundle, once
 * before and once after it opens. Each hook returns a boolean.
 */
package com.calverex.smart.webcontainer_api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

public abstract class WebRouteInterceptorService extends MicroService {
    public abstract boolean interceptBeforeOpen(Context context, String url, @Nullable Bundle bundle);

    public abstract boolean interceptAfterOpen(Context context, String url, @Nullable Bundle bundle);
}
