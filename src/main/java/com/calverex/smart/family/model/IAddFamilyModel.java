/*
 * Operations for creating a family, updating one with a name, coordinates, address and room names,
 * and fetching the room list.
 */
package com.calverex.smart.family.model;

import java.util.List;

public interface IAddFamilyModel {
    void createFamily(String familyName, double latitude, double longitude, String address, List<String> roomNameList);

    void updateFamily(long homeId, String familyName, double latitude, double longitude, String address, List<String> roomNameList, boolean isForCompleteRoom);

    void getRoomList();
}
