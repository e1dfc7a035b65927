package com.calverex.smart.widget.toast.api;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A toast being put together: its text, an icon or an image, how long it shows; show() shows it.
 */
public interface IThingToastBuilder {
    IThingToastBuilder setText(CharSequence text);

    /** The same as {@link #setText}. */
    IThingToastBuilder a(CharSequence text);

    IThingToastBuilder setIcon(Drawable icon);

    IThingToastBuilder setImageUri(Uri uri);

    /** In milliseconds; up to 2000 shows a short toast, more a long one. */
    IThingToastBuilder setDuration(int duration);

    void show();
}
