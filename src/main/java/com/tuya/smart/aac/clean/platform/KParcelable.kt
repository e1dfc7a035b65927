/*
 * Marker interface that adds nothing to Parcelable.
 */
package com.tuya.smart.aac.clean.platform

import android.os.Parcelable

interface KParcelable : Parcelable{
}
