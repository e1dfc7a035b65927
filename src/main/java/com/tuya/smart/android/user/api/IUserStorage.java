/*
 * Stores, loads and removes one User; store and remove report success as a boolean.
 */
package com.tuya.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

public interface IUserStorage {

    boolean store(User user);

    User load();

    boolean remove();
}
