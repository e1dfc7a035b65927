/*
 * Hosts the vision-style map: it inflates a layout holding VisionMapView and its overlay layers,
 * registers them together with a ScaleLayout, and passes configuration setters straight on to
 * VisionMapView. Readiness builds up in steps: setRadius fixes the diameter and calls
 * SweeperMapStateManager.checkMapReady, the map view's init callback sets mapInitialized and calls
 * autoScale, and setScaleAndPoint supplies the target zoom and also calls autoScale. autoScale
 * animates only once all of these are present, and its first completed animation reports readiness
 * again. Reset and auto-scale both animate matrices, with reset holding the inherited isAnimation
 * flag while it runs.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.AppointView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.calverex.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.texture.TextureLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.calverex.smart.android.common.utils.L;

import java.util.List;

import unnamed.Ids;
import unnamed.Layouts;

public class TYRCTVisionView extends StateBaseMap {

    public StickerLayout stickerLayer;
    public VisionMapView visionMapView;
    public ScaleLayout scaleLayout;
    public VirtualWallLayout virtualWallLayer;
    public AppointView appointIv;
    /**
     * Set true by VisionMapView's map-init callback and never cleared in this class; it is one of
     * autoScale's preconditions.
     */
    public boolean mapInitialized;
    /**
     * Twice the radius given to setRadius, and 0 until then, which blocks autoScale; it scales the
     * normalised scalePoint into map pixels.
     */
    public float diameter;
    /**
     * Target zoom from setScaleAndPoint; autoScale does nothing unless it is positive.
     */
    public float initScale;
    /**
     * Normalised point, in fractions of the diameter, that autoScale moves to the view's pivot.
     */
    public PointF scalePoint;
    /**
     * Latches after the first finished auto-scale so checkMapReady is reported once; later
     * autoScale calls still animate.
     */
    public boolean autoScaleDone;

    public TYRCTVisionView(Context context) {
        super(context);
    }


    /**
     * Forbidden zones and sweep regions share the single sticker layer, so both getters return the
     * same instance.
     */
    @Override
    public StickerLayout getForbiddenLayout() {
        return stickerLayer;
    }

    @Override
    public StickerLayout getSweepRegionLayout() {
        return stickerLayer;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return virtualWallLayer;
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout's children to this view; every id looked
        // up below must exist in panel_layout_visual_map.
        View root = LayoutInflater.from(getContext()).inflate(Layouts.panel_layout_visual_map, this);
        stickerLayer = root.findViewById(Ids.panel_visual_sticker_layer);
        visionMapView = root.findViewById(Ids.panel_visual_map_view);
        scaleLayout = root.findViewById(Ids.panel_visual_map_scale_layout);
        virtualWallLayer = root.findViewById(Ids.panel_visual_virtual_wall_layer);
        appointIv = root.findViewById(Ids.panel_visual_appoint_iv);
        // The map and its three overlays are registered together so scaleLayout handles them as
        // one transformed group.
        scaleLayout.addMatrixView(visionMapView);
        scaleLayout.addMatrixView(stickerLayer);
        scaleLayout.addMatrixView(virtualWallLayer);
        scaleLayout.addMatrixView(appointIv);
        // Listeners are wired only after every view is found, because setListener dereferences
        // scaleLayout and visionMapView.
        setListener();
    }

    @Override
    public RoomPropertyView getRoomPropertyView() {
        // This map type has no room property view, so callers receive null.
        return null;
    }

    @Override
    public boolean isInitMap() {
        return mapInitialized;
    }

    @Override
    public float getMapPreScale() {
        return visionMapView.getPreScale();
    }

    /**
     * Converts a point in view space into normalised map coordinates through VisionMapView's
     * inverted matrix.
     */
    @Override
    public PointF calculateXYInMap(PointF inviewPoint) {
        return visionMapView.convertToMap(inviewPoint);
    }

    @Override
    public PointF calculateInView(PointF inMapPoint) {
        return visionMapView.convertToView(inMapPoint);
    }

    public void drawPath(List<PointInfo> singleMap) {
        visionMapView.setPathList(singleMap);
    }

    @Override
    public MapSplitView getSplitView() {
        // No split view exists for this map either; null is returned.
        return null;
    }

    @Override
    public AppointView getAppointIv() {
        return appointIv;
    }

    @Override
    public TextureLayout getTextureLayout() {
        // A fresh layout that is never added to this view is built on every call, so no state is
        // kept between calls.
        return new TextureLayout(getContext());
    }

    @Override
    public com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getPolygonForbiddenLayout() {
        // Like the texture layout, a new unattached polygon layer is created on each call.
        return new com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout(getContext());
    }

    @Override
    public com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getSweepPolygonRegionLayout() {
        return new com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout(getContext());
    }

    public void setMaxScale(float maxScale) {
        scaleLayout.setMaxScale(maxScale);
    }

    public void setHistoryPath(Path path) {
        visionMapView.setHistoryPath(path);
    }

    public void setHistoryWidth(float width) {
        visionMapView.setHistoryWidth(width);
    }

    public void setPathWidth(float pathWidth) {
        visionMapView.setPathWidth(pathWidth);
    }

    public void setInitPositionIcon(Bitmap bitmap) {
        // Icon setters are posted to the view's message queue, so the bitmap is applied later on
        // the UI thread; the position setters below apply at once.
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setInitPointIcon(bitmap);
            }
        });
    }

    public void setInitPosition(PointF pointF) {
        visionMapView.setInitPointPosition(pointF);
    }

    public void setMarkerIcon(Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setCurrentIcon(bitmap);
            }
        });
    }

    public void setPileIcon(Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setPileIcon(bitmap);
            }
        });
    }

    public void setPilePosition(PointF pointF) {
        visionMapView.setPilePosition(pointF);
    }

    public void setHistoryColor(String color) {
        visionMapView.setHistoryColor(color);
    }

    public void setRadius(float radius) {
        // Kept here as well as in VisionMapView because autoScale needs it to scale scalePoint.
        this.diameter = radius * 2;
        visionMapView.setRadius(radius);
        // Lets the state manager reassess readiness; autoScale is not started from here, so
        // onMapInit or setScaleAndPoint must call it after the diameter is set.
        SweeperMapStateManager.getInstance().checkMapReady(mapId);
    }

    public final void setListener() {
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onSingleClick(float x, float y) {
                // Single taps go to the shared state manager along with this map and the tap
                // coordinates.
                SweeperMapStateManager.getInstance().onMapClick(TYRCTVisionView.this, x, y);
            }

            @Override
            public void onDoubleClick() {
                // A double tap animates the view back to its untransformed pan and zoom.
                reset();
            }
        });
        visionMapView.setMapInitListener(new VisionMapView.MapInitListener() {
            @Override
            public void onMapInit() {
                // Fired through VisionGlobalLayer's init callback; if the diameter, scale or point
                // is still missing, autoScale returns without effect until called again.
                mapInitialized = true;
                autoScale();
            }
        });
        visionMapView.setCurrentPointListener(new CurrentPointListener() {
            @Override
            public void currentPointChange(PointF currentPoint) {
                StickerLayout stickerLayout = getForbiddenLayout();
                StickerLayout advancedRegionLayout = getSweepRegionLayout();
                if (stickerLayout != null) {
                    stickerLayout.setCurrentPoint(currentPoint);
                }
                if (advancedRegionLayout != null) {
                    advancedRegionLayout.setCurrentPoint(currentPoint);
                }
            }
        });
    }

    public final void reset() {
        // Marks an animation in progress for the base class; onAnimationEnd clears it and then
        // calls dequeuePendingTask.
        isAnimation.set(true);
        // The inverse of the gesture matrix undoes accumulated pan and zoom: the sticker and wall
        // layers get it through applyMatrix and the appoint icon through animateTransform, while
        // the map view animates its own gesture matrix to identity.
        Matrix inverse = new Matrix();
        visionMapView.getOutMatrix().invert(inverse);
        stickerLayer.applyMatrix(inverse);
        virtualWallLayer.applyMatrix(inverse);
        appointIv.animateTransform(inverse);
        visionMapView.animateReset(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {

            }

            @Override
            public void onAnimationEnd() {
                isAnimation.set(false);
                dequeuePendingTask();
            }
        });
    }

    public final void autoScale() {
        // All four inputs are needed; since this is called from onMapInit and setScaleAndPoint,
        // whichever of those arrives last (with the diameter already set) starts the animation.
        if (diameter == 0 || initScale <= 0 || scalePoint == null || !isInitMap()) {
            return;
        }
        L.i(VisionMapView.class.getSimpleName(), "autoScale  is called Scale=" + initScale + " point=" + scalePoint);
        // scalePoint is normalised, so it is scaled by the diameter: with diameter 400 and point
        // (0.25, 0.5) the map point is (100, 200).
        PointF realPoint = new PointF(scalePoint.x * diameter, scalePoint.y * diameter);
        Matrix matrix = new Matrix();
        // Translate first so that map point lands on the pivot, then zoom about the pivot so it
        // stays there; with pivot (300, 300) and point (100, 200) the shift is (200, 100),
        // followed by a scale of initScale.
        matrix.postTranslate(getPivotX() - realPoint.x, getPivotY() - realPoint.y);
        matrix.postScale(initScale, initScale, getPivotX(), getPivotY());
        // The result becomes the map's base matrix, leaving the gesture matrix as it is.
        visionMapView.animateMatrix(matrix, new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {

            }

            @Override
            public void onAnimationEnd() {
                // Later auto-scales, such as one from a new setScaleAndPoint, still move the map
                // but no longer report readiness.
                if (autoScaleDone) {
                    return;
                }
                L.i(VisionMapView.class.getSimpleName(), "autoScale Finish ------ ");
                autoScaleDone = true;
                SweeperMapStateManager.getInstance().checkMapReady(mapId);
            }
        });
    }

    public void setGlobalData(List<PointInfo> pointInfos) {
        visionMapView.setGlobalData(pointInfos);
    }

    public void setScaleAndPoint(float scale, PointF scalePoint) {
        // Scale and point are stored before autoScale runs so its guard sees them; the ScaleLayout
        // is told the initial scale only once the layout has been inflated.
        initScale = scale;
        this.scalePoint = scalePoint;
        autoScale();
        if (scaleLayout != null) {
            scaleLayout.setInitScale(initScale);
        }
    }
}
