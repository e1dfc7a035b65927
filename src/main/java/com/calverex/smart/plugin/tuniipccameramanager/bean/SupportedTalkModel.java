/*
 * Plain response holder whose single boxed flag is annotated non-null.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class SupportedTalkModel {
    /**
     * 是否支持双向对讲
     */
    @NonNull
    public Boolean isSupport;

}
