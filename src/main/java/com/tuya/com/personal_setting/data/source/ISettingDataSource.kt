/*
 * Declares a settings data source interface that has no members.
 */
package com.tuya.com.personal_setting.data.source

public interface ISettingDataSource {

}
