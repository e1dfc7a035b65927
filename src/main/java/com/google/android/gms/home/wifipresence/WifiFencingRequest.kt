package com.google.android.gms.home.wifipresence

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Objects
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.internal.home.zzcx

/**
 * A data representation for a request with one or more Wi-Fi fences.
 */
@SafeParcelable.Class(creator = "WifiFencingRequestCreator") public class WifiFencingRequest
@SafeParcelable.Constructor
public constructor(
    @field:SafeParcelable.Field(getter = "getWifiFences", id = 1)
    @SafeParcelable.Param(id = 1)
    public val wifiFences: MutableList<WifiFence>
) : AbstractSafeParcelable() {
  public override fun equals(obj: Any?): Boolean =
      if (obj is WifiFencingRequest) {
          // Lists compare element by element in order, so the same fences in another order are not
          // equal.
          Objects.equal(wifiFences, obj.wifiFences)        
      } else {
          false    
      }

  public override fun hashCode(): Int = Objects.hashCode(wifiFences)

  public override fun toString(): String {
    val toStringHelper = zzcx.zza(this)
    toStringHelper.zza("wifiFences", wifiFences)

    return toStringHelper.toString()
  }

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    val header = SafeParcelWriter.beginObjectHeader(dest)
    // Field id 1 must match the SafeParcelable.Field id for wifiFences; false writes nothing when
    // the list is null.
    SafeParcelWriter.writeTypedList(dest, 1, wifiFences, false)
    SafeParcelWriter.finishObjectHeader(dest, header)
  }

  /** A builder class for constructing a Wifi Fencing Request. */
  public class Builder {
    /**
     * Starts empty, so build() without setWifiFences yields a request with no fences.
     */
    private var wifiFences: MutableList<WifiFence> =
        ArrayList<WifiFence>()

    /**
     * Constructs a new instance of [WifiFencingRequest] from the given arguments.
     *
     */
    public fun build(): WifiFencingRequest = WifiFencingRequest(wifiFences)

    /**
     * Set a list of Wi-Fi fences.
     *
     * @param wifiFences a list of [WifiFence]
     */
    public fun setWifiFences(wifiFences: MutableList<WifiFence>?): Builder {
      // A null list becomes an empty list, and a given list is copied so later changes by the
      // caller do not reach the builder.
      this.wifiFences = if (wifiFences == null) ArrayList<WifiFence>() else wifiFences.toMutableList()
      return this    }
  }

  public companion object {
    /**
     * Android looks up this field by the name CREATOR, so it must stay a JvmField.
     */
    @JvmField public val CREATOR: Parcelable.Creator<WifiFencingRequest> =
        WifiFencingRequestCreator()
  }
}
