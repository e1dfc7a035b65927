// Stand-in for the web-shop SDK (no registry serves it): a plain web view; no shop account is reached.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

/** A shop page asks the app to share the goods it shows. */
public abstract class AbsShareEvent implements Event {
    public abstract void call(Context context, GoodsShareModel data);
}
