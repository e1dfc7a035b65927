/*
 * Abstract microservice for face landmark detection that takes a Config in initialize, returns a
 * Result for each Bitmap passed to detectLandmarks, and has a close method.
 */
package com.calverex.smart.facelandmarker.api;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.facelandmarker.api.bean.Config;
import com.calverex.smart.facelandmarker.api.bean.Result;

public abstract class FaceLandmarkerService extends MicroService {
    public abstract void initialize(Context context, @NonNull Config config);
    public abstract Result detectLandmarks(@NonNull Bitmap originalBitmap);
    public abstract void close();
}
