/*
 * Wraps one Bitmap so it can be written into a Parcel and rebuilt from one. writeToParcel and the
 * Parcel constructor must stay in step, each handling only the single bitmap field in the same
 * order. CREATOR is where Android looks to rebuild the icon.
 */
package com.calverex.smart.map.marker;

import android.graphics.Bitmap;
import android.os.Parcel;

/**
 * A marker icon drawn from a Bitmap; the Bitmap travels with it through a Parcel.
 */
public class ThingMapMarkerBitmapIcon implements IThingMapMarkerIcon {

    private final Bitmap bitmap;

    public ThingMapMarkerBitmapIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    protected ThingMapMarkerBitmapIcon(Parcel in) {
        // Reads back what writeParcelable wrote; a null bitmap written there comes back as null.
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int describeContents() {
        // 0 says the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<ThingMapMarkerBitmapIcon> CREATOR = new Creator<ThingMapMarkerBitmapIcon>() {
        @Override
        public ThingMapMarkerBitmapIcon createFromParcel(Parcel in) {
            return new ThingMapMarkerBitmapIcon(in);
        }

        @Override
        public ThingMapMarkerBitmapIcon[] newArray(int size) {
            return new ThingMapMarkerBitmapIcon[size];
        }
    };
}
