/*
 * Groups lists of data point ids and types with a list of RequestPackage values.
 */
package com.tuya.sdk.ble.core.bean;

import java.util.List;

public class DpsCombine {
    public List<Integer> dpIdList;
    public List<Integer> dpTypeList;
    public List<RequestPackage> valueList;
}
