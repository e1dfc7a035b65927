/*
 * Exposes a TYRCTPointMap to React Native as TYRCTPointMap, a view that draws colored points.
 * Points arriving in data are kept per view in viewPointDatas. The radius, space and pointType
 * setters redraw from that stored list, so a style change keeps the points already drawn. data
 * appends to the stored points, and clearData empties both the list and the view. markerIcon loads
 * an image through the Fresco pipeline and hands a copied bitmap to the view once the load
 * finishes.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.panel.reactnative.view.pointMap.TYRCTPointMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.PointData;

/*******************************************
 ****TYRCTPointMapViewManager.java
 ****组件：js名字TYRCTPointMap；
 ****功能：点地图
 ******************************************/
public class TYRCTPointMapViewManager extends SimpleViewManager<TYRCTPointMap> {

    /**
     * Points are kept for each TYRCTPointMap from this manager, so views do not share one
     * list.
     */
    private List<PointData> pointDatas = new ArrayList<>();
    /**
     * Keyed weakly by view, so a view's entry can be dropped once the view itself is no longer
     * referenced.
     */
    private final Map<TYRCTPointMap, List<PointData>> viewPointDatas = new WeakHashMap<>();

    /**
     * Creates and stores an empty list the first time a view is seen, so callers never get null.
     */
    private List<PointData> getPointDatas(TYRCTPointMap view) {
        List<PointData> list = viewPointDatas.get(view);
        if (list == null) {
            list = new ArrayList<>();
            viewPointDatas.put(view, list);
        }
        return list;
    }
    /**
     * Starts as a 1x1 placeholder and is replaced by each loaded marker icon; a single field
     * serves every view of this manager.
     */
    private Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);

    @Override
    public String getName() {
        return "TYRCTPointMap";
    }

    @Override
    protected TYRCTPointMap createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTPointMap(reactContext);
    }

    @ReactProp(name = "width")
    public void setWidth(final TYRCTPointMap view, final float width) {
        // width, height and radius arrive in dp and are converted to pixels; space is passed on
        // unconverted.
        view.setWidth(PixelUtil.toPixelFromDIP(width));
    }

    @ReactProp(name = "height")
    public void setHeight(final TYRCTPointMap view, final float height) {
        view.setHeight(PixelUtil.toPixelFromDIP(height));
    }

    @ReactProp(name = "radius")
    public void setRadius(final TYRCTPointMap view, final float radius) {
        view.setRadius(PixelUtil.toPixelFromDIP(radius));
        view.drawPoints(getPointDatas(view));
    }

    @ReactProp(name = "space")
    public void setSpace(final TYRCTPointMap view, final float space) {
        view.setSpace(space);
        view.drawPoints(getPointDatas(view));
    }

    @ReactProp(name = "pointType")
    public void setPointType(final TYRCTPointMap view, final String pointType) {
        view.setPointType(pointType);
        view.drawPoints(getPointDatas(view));
    }

    @ReactProp(name = "data")
    public void setData(final TYRCTPointMap view, ReadableArray data) {
        if (null != data) {
            for (int i = 0; i < data.size(); i++) {
                ReadableMap info = data.getMap(i);
                // Points are appended, not replaced: two data arrays of 3 points each leave 6
                // points stored until clearData is true. Each entry must have x, y and color keys.
                getPointDatas(view).add(new PointData(info.getInt("x"), info.getInt("y"), info.getString("color")));
            }
            // Nothing is drawn while the combined list is still empty, for example after an empty
            // first data array.
            if (getPointDatas(view).size() > 0) {
                view.drawPoints(getPointDatas(view));
            }
        }
    }

    @ReactProp(defaultBoolean = false, name = "clearData")
    public void setClearData(final TYRCTPointMap view, Boolean b) {
        // Only an explicit true clears; false, null and the default do nothing.
        if (Boolean.TRUE.equals(b)) {
            getPointDatas(view).clear();
            view.clearData();
        }
    }

    @ReactProp(name = "scale")
    public void setScale(final TYRCTPointMap view, final ReadableMap readableMap) {
        // All three keys must be present or the call is ignored; scale arrives as a double and is
        // narrowed to float.
        if (null != readableMap && readableMap.hasKey("scale") && readableMap.hasKey("x") && readableMap.hasKey("y")) {
            view.scale((float) readableMap.getDouble("scale"), readableMap.getInt("x"), readableMap.getInt("y"));
        }
    }

    @ReactProp(name = "currentPos")
    public void setCurrentPos(final TYRCTPointMap view, final ReadableMap readableMap) {
        // Both coordinates are required; if either is missing, the current position is left
        // unchanged.
        if (null != readableMap && readableMap.hasKey("x") && readableMap.hasKey("y")) {
            view.setCurX(readableMap.getInt("x"));
            view.setCurY(readableMap.getInt("y"));
        }
    }

    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(final TYRCTPointMap view, String iconUrl) {
        // Uri.parse would throw on a null iconUrl, so a null iconUrl is ignored.
        if (iconUrl == null) {
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bmp) {
                // Results that arrive before the source finishes are skipped. The pipeline's
                // bitmap is valid only during this callback, so a copy is stored and given to the
                // view before the source is closed.
                if (dataSource.isFinished() && bmp != null && bmp != bitmap) {
                    bitmap = Bitmap.createBitmap(bmp);
                    view.setMarkerIcon(bitmap);
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }
}
