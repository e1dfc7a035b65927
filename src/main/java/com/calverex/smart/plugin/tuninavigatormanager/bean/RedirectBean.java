/*
 * Carries the target url for a redirect navigation request.
 */
package com.calverex.smart.plugin.tuninavigatormanager.bean;

import androidx.annotation.NonNull;

public class RedirectBean {
    @NonNull
    public String url;
}
