package com.calverex.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;

/**
 * Base of the MVP models: results go to the presenter as messages on its handler, the message's
 * what naming the result and its obj a {@link Result}.
 */
public abstract class BaseModel implements IModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context ctx) {
        this(ctx, null);
    }

    public BaseModel(Context ctx, SafeHandler handler) {
        mContext = ctx;
        mHandler = handler;
    }

    /** Sends what with a successful result holding o; dropped when the model has no handler. */
    public void resultSuccess(int what, Object o) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what);
            msg.obj = new Result<>(o);
            mHandler.sendMessage(msg);
        }
    }

    /** Sends what with a failed result holding the error code and text. */
    public void resultError(int what, String errorCode, String error) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what);
            msg.obj = new Result<>(errorCode, error);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
    }
}
