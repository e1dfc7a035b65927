/*
 * Holds one page of Receiver entries together with a total count.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetReceiversResponse {
    @NonNull
    public List<Receiver> receivers;
    @NonNull
    public Integer total;
}
