/*
 * Family-creation contract implemented by AddFamilyModel: fetch rooms, create a family, or
 * complete one by home id; results come back asynchronously, not from these void calls.
 */
package com.calverex.smart.family.main.model;

import java.util.List;

/**
 * 创建家庭
 */
public interface IAddFamilyModel {

    void getRoomList();

    void createFamily(String name, double lon, double lat, String address, List<String> roomNames);

    void completeFamilyCreation(long homeId, String name, double lon, double lat, String address, List<String> roomNames, boolean isForComplete);
}
