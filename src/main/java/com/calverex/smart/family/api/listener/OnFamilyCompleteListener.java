/*
 * Callback receiving a completed family's id, name, coordinates, address and room names.
 */
package com.calverex.smart.family.api.listener;

import java.util.List;

public interface OnFamilyCompleteListener {

    void onFamilyComplete(long gid, String name, double longitude, double latitude, String address, List<String> roomNames);
}
