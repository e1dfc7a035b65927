/*
 * Holds one int route that is 0 until set and can be read either directly or through the getter.
 */
package com.calverex.smart.outdoor.bean;

import androidx.annotation.Keep;

@Keep
public class OutdoorBizDpExtContent {

    public int route;

    public int getRoute() {
        return route;
    }

    public void setRoute(int route) {
        this.route = route;
    }
}
