/*
 * Carries only a list of integer data point ids.
 */
package com.tuya.sdk.ble.core.bean;

import java.util.List;

public class DpsQueryDp {
    public List<Integer> dpIdList;
}
