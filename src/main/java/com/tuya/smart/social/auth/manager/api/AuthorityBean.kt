/*
 * Carries one authorized platform, read from JSON through fastjson field names and passed between
 * screens as a Parcelable, as SocialAuthManagerApp does under "authority_bean".
 */
package com.tuya.smart.social.auth.manager.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class AuthorityBean(

        @JSONField(name = "time")
        val time: Number? = 0,
        @JSONField(name = "icon")
        val icon: String? = "",
        @JSONField(name = "clientType")
        val clientType: String? = "",
        @JSONField(name = "status")
        val status: Int? = 0,
        @JSONField(name = "platformName")
        val platformName: String? = ""
        ) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. Time and status use readValue so that a
     * null survives the round trip. Reordering either side would shift every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Number::class.java.classLoader) as? Number,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()) {
    }

    /**
     * Must stay in step with the Parcel constructor: time, icon, clientType, status, platformName.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(time)
        parcel.writeString(icon)
        parcel.writeString(clientType)
        parcel.writeValue(status)
        parcel.writeString(platformName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorityBean> {
        override fun createFromParcel(parcel: Parcel): AuthorityBean {
            return AuthorityBean(parcel)
        }

        override fun newArray(size: Int): Array<AuthorityBean?> {
            return arrayOfNulls(size)
        }
    }
}
