/*
 * Wraps the list of multi-control DPs, each with an id, a code and a name.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetMultiControlDpResponse {
    @NonNull
    public List<MultiControlDpInfo> infos;
}
