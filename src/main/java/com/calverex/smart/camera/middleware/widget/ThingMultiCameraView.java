package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The video view of a camera whose picture is split (a binocular camera): the camera view with the
 * split, its width for the layout, the binocular options that the panel sets, and the location that
 * a drag on the picture points at (fractions of the view's width and height, told to the drag
 * callback when the finger lifts, while the cameras are linked).
 */
public class ThingMultiCameraView extends ThingCameraView {

    /** Told where a drag on the picture ended, as fractions (0 to 1) of the view's width and height. */
    public interface DragLocationCallback {
        void onDragLocation(float x, float y);
    }

    private DragLocationCallback dragLocationCallback;
    private ThingVideoSplitInfo splitInfo;
    private int cameraViewWidth;
    private boolean showBinocularCameraTips;
    private boolean smallWindowHide;
    private boolean binocularCameraLinkage;
    private boolean expandVertical;
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;

    public ThingMultiCameraView(Context context) {
        super(context);
    }

    /** The render objects to bind to the camera: the picture's monitor, once made. */
    public List<View> createdViews() {
        List<View> views = new ArrayList<>();
        Object created = createdView();
        if (created instanceof View) {
            views.add((View) created);
        }
        return views;
    }

    public void setDragLocationCallback(DragLocationCallback callback) {
        this.dragLocationCallback = callback;
    }

    public void setThingVideoSplitInfo(ThingVideoSplitInfo splitInfo) {
        this.splitInfo = splitInfo;
    }

    public ThingVideoSplitInfo getThingVideoSplitInfo() {
        return splitInfo;
    }

    public void setCameraViewWidth(int width) {
        this.cameraViewWidth = width;
        requestLayout();
    }

    public void setShowBinocularCameraTips(boolean show) {
        this.showBinocularCameraTips = show;
    }

    public void setSmallWindowHide(boolean hide) {
        this.smallWindowHide = hide;
    }

    public void setEnableBinocularCameraLinkage(boolean enable) {
        this.binocularCameraLinkage = enable;
    }

    public void changeExpandVertical(boolean toolbarFolding) {
        this.expandVertical = toolbarFolding;
        requestLayout();
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && binocularCameraLinkage
                && dragLocationCallback != null && getWidth() > 0 && getHeight() > 0) {
            float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            float y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            dragLocationCallback.onDragLocation(x, y);
        }
        return super.onTouchEvent(event);
    }
}
