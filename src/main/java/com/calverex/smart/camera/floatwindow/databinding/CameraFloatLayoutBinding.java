/*
 * Holds the views of the float window's layout so callers reach them without lookups. inflate
 * loads the layout and hands it to bind, which finds the content frame, camera view, error view
 * and close view by id and throws if any is absent. The root must be a FrameLayout, since bind
 * casts it.
 */
package com.calverex.smart.camera.floatwindow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;

/**
 * The camera float window's layout (camera_float_layout): the camera's video, the connect error, and the close button.
 */
public final class CameraFloatLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout floatContentView;

    @NonNull
    public final ThingCameraView cameraView;

    @NonNull
    public final View connectErrorView;

    @NonNull
    public final View closeView;

    private CameraFloatLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout floatContentView,
            @NonNull ThingCameraView cameraView, @NonNull View connectErrorView, @NonNull View closeView) {
        this.rootView = rootView;
        this.floatContentView = floatContentView;
        this.cameraView = cameraView;
        this.connectErrorView = connectErrorView;
        this.closeView = closeView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraFloatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false, so parent only supplies the layout params; the view
        // is added below only when asked.
        View root = inflater.inflate(R.layout.camera_float_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraFloatLayoutBinding bind(@NonNull View view) {
        FrameLayout content = view.findViewById(R.id.float_content_view);
        ThingCameraView cameraView = view.findViewById(R.id.camera_view);
        View errorView = view.findViewById(R.id.connect_error_view);
        View closeView = view.findViewById(R.id.close_view);
        // Checked together so that a layout lacking any id fails at once with a clear message,
        // rather than later on a null field.
        if (content == null || cameraView == null || errorView == null || closeView == null) {
            throw new NullPointerException("Missing required view in camera_float_layout");
        }
        return new CameraFloatLayoutBinding((FrameLayout) view, content, cameraView, errorView, closeView);
    }
}
