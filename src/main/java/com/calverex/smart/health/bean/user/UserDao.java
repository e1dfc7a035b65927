/*
 * Declares the reads and writes of UserInfo rows by id, device and bound user.
 */
package com.calverex.smart.health.bean.user;

import androidx.room.Dao;
import java.util.List;

/**
 * The health database's UserInfo access (UserDao_Impl).
 */
@Dao
public interface UserDao {
    void insertUsers(UserInfo... infoList);

    void updateUsers(UserInfo... users);

    /**
     * deleteUsers removes by id with a device id or by id alone; delete takes a device and a bound
     * user.
     */
    void deleteUsers(String id, String devId);

    void deleteUsers(String id);

    void delete(String devId, String bindUser);

    List<UserInfo> loadInfo(String devId);

    int count(String devId, String bindUser);

    /**
     * loadUserInfo returns one row for an id and bound user, while loadUserForDevice returns a
     * list for a device and bound user.
     */
    UserInfo loadUserInfo(String id, String bindUser);

    List<UserInfo> loadUserForDevice(String devId, String bindUser);
}
