/*
 * Turns a phone number into a contact display name, falling back to the number itself.
 * resolveContactName checks READ_CONTACTS through checkContactsPermission before lookupContactName
 * queries the contacts provider's phone lookup table.
 */
package com.calverex.smart.messagepush.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext

object PhoneUtils {

    /**
     * 根据电话号码查找联系人姓名
     */
    @SuppressLint("Range")
    private fun lookupContactName(phoneNumber: String?): String? {
        // Starts as the input, so a number with no matching contact comes back unchanged.
        var originPhoneNumber: String? = phoneNumber
        if (TextUtils.isEmpty(phoneNumber)) {
            return null
        }

        val cursor: Cursor?
        //定义填充数据的数组
        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.NUMBER
        )
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )

        // The number is URI-encoded into the filter path. The !! below throws if the query returns
        // null.
        cursor = MicroContext.getApplication().applicationContext?.contentResolver?.query(
            uri,
            projection,
            null,
            null,
            null
        )
        cursor!!.apply {
            // Only the first matching row is used.
            if (moveToFirst()) {
                val s = getString(getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
                originPhoneNumber = s
            }
            close()
        }

        return originPhoneNumber
    }

    /**
     * 根据号码解析联系人姓名
     */
    fun resolveContactName(phoneNumber: String?): String? {
        // With permission granted, the lookup runs twice: once to test for an empty name and again
        // to get the value. If permission is denied or the name is empty, the input number,
        // possibly null, is returned.
        return if (checkContactsPermission() == PackageManager.PERMISSION_GRANTED
            && !TextUtils.isEmpty(lookupContactName(phoneNumber))
        ) {
            lookupContactName(phoneNumber)
        } else {
            phoneNumber
        }
    }

    /**
     * 检查联系人权限
     */
    fun checkContactsPermission(): Int {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, checked against the
        // application context.
        return ContextCompat.checkSelfPermission(
            MicroContext.getApplication().applicationContext,
            Manifest.permission.READ_CONTACTS
        )
    }

}
