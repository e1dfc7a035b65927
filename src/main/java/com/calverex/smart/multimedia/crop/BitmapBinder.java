package com.calverex.smart.multimedia.crop;

import android.graphics.Bitmap;
import android.os.Binder;

/** Hands a cropped bitmap over in a result's bundle (as a binder), where a parcel would be too large. */
public class BitmapBinder extends Binder {
    private final Bitmap bitmap;

    public BitmapBinder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
