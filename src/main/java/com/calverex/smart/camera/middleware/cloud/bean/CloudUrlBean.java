/*
 * Plain holder for one cloud address entry: a key, a URI, and an app domain and port kept as
 * strings, readable and writable through public fields or getter and setter pairs. @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.calverex.smart.camera.middleware.cloud.bean;

import androidx.annotation.Keep;

@Keep
public class CloudUrlBean {

    public String key;
    public String uri;
    public String appDomain;
    public String appPort;

    public String getAppDomain() {
        return appDomain;
    }

    public String getAppPort() {
        return appPort;
    }

    public String getKey() {
        return key;
    }

    public String getUri() {
        return uri;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }

    public void setAppPort(String appPort) {
        this.appPort = appPort;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
