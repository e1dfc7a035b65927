/*
 * Holds a user's profile as public fields: five strings (avatar URL, nickname, phone, region and
 * timezone codes), two boxed Integer codes, and a temporary-user flag.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class UserInfoResult {
    @NonNull
    public String avatarUrl;
    @NonNull
    public String nickName;
    @NonNull
    public String phoneCode;
    @NonNull
    public String regionCode;
    @NonNull
    public String timezoneId;
    @NonNull
    public Integer regFrom;
    @NonNull
    public Integer tempUnit;
    @NonNull
    public boolean isTemporaryUser;
}
