/*
 * Declares a settings repository interface that has no members.
 */
package com.tuya.com.personal_setting.data

public interface ISettingRepository {
}
