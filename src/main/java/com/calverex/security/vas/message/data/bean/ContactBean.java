/*
 * Holds one contact entry with an area code, a name and a phone, each of which may be null; @Keep
 * stops code shrinking from removing or renaming these members.
 */
package com.calverex.security.vas.message.data.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;

@Keep
public class ContactBean  implements Serializable {
    @Nullable
    private String areaCode;

    @Nullable
    private String name;

    @Nullable
    private String phone;

    @Nullable
    public String getAreaCode() {
        return this.areaCode;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @Nullable
    public String getPhone() {
        return this.phone;
    }

    public void setAreaCode(@Nullable String areaCode) {
        this.areaCode = areaCode;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setPhone(@Nullable String phone) {
        this.phone = phone;
    }
}
