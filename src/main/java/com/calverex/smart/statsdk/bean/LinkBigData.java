/*
 * Bean that adds a public timeout, defaulting to 600, to BigData.
 */
package com.calverex.smart.statsdk.bean;

import androidx.annotation.Keep;

/**
 * data bean
 */
@Keep
public class LinkBigData extends BigData {
    public Long timeout = 600L;
}
