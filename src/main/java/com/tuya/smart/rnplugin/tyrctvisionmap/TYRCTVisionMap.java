/*
 * Exposes a native sweeper map view to React Native. Each @ReactProp setter takes a JS prop and
 * converts bridge arrays or maps into PointInfo or PointF lists. The result either goes straight
 * into the TYRCTVisionView or is stored in the SweeperMapStateManager singleton, keyed by the
 * view's map id. Icon props load bitmaps through Fresco and fall back to bundled drawables when
 * the URL is empty. The history trail is kept as fields of this manager: historyData and radius
 * each update one of those fields and then rebuild the path on a background scheduler, applying
 * the result on the main scheduler.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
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
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.visionmap.TYRCTVisionView;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThreadTask;
import unnamed.TaskCallable;
import unnamed.TaskConsumer;
import unnamed.PathBuilder;
import unnamed.Schedulers;

/**
 * One manager instance serves every TYRCTVisionView it creates, so its instance fields are shared
 * by all of those views rather than held per view.
 */
public class TYRCTVisionMap extends SimpleViewManager<TYRCTVisionView> implements ITYRCTVisionMapSpec<TYRCTVisionView> {
    private static final String TAG = "TYRCTVisionMapViewManager";
    /**
     * The last historyData list, replaced whole on each non-null prop and null until the first one
     * arrives. buildHistoryPath reads it from both a background thread and the main thread.
     */
    private List<PointInfo> mHistoryDataList;

    /**
     * Path diameter in pixels, twice the radius in px. It stays 0 until radius is set, and
     * buildHistoryPath does nothing while it is 0 or below. Example: radius 3 dp at density 2
     * gives r = 6 px and mDia = 12.
     */
    private float mDia;
    /**
     * Fallback used when sweepRegionColor is null or empty.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    /**
     * Fallback shared by virtualWallColor and virtualAreaColor when their prop is null or empty.
     */
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";

    @Override
    public String getName() {
        // React Native finds this manager by this exact string, so the JS side must request a
        // native component with the same name.
        return "TYRCTVisionMap";
    }

    @Override
    public TYRCTVisionView createViewInstance(ThemedReactContext context) {
        // Each JS instance gets its own view; state kept in SweeperMapStateManager is keyed by
        // that view's getMapId().
        return new TYRCTVisionView(context);
    }

    @ReactProp(name = "localData")
    public void setLocalData(TYRCTVisionView view, ReadableArray pointData) {

    }

    @ReactProp(name = "globalData")
    public void setGlobalData(TYRCTVisionView view, ReadableArray dataList) {
        // A null array leaves the view's previous global data untouched.
        if (dataList == null) {
            return;
        }
        L.i(TAG, "setGlobalData is called =" + dataList.size());
        List<PointInfo> globalDataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ReadableMap pointMap = dataList.getMap(i);
            // Entries missing any of x, y or color are skipped rather than failing the whole prop.
            // x and y are read with getInt and then widened to float.
            if (pointMap.hasKey("x") && pointMap.hasKey("y") && pointMap.hasKey("color")) {
                float x = pointMap.getInt("x");
                float y = pointMap.getInt("y");
                String colorS = pointMap.getString("color");

                PointInfo pointF = new PointInfo(x, y, colorS);
                globalDataList.add(pointF);
            }
        }
        // The whole list is handed over on every call; an empty array arrives as an empty list.
        view.setGlobalData(globalDataList);
    }

    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(TYRCTVisionView view, ReadableArray dataList) {
        // Only the view the state manager marks active may write wall data, and props for other
        // instances are dropped even before the null check.
        if (!SweeperMapStateManager.getInstance().isActiveView(view)) {
            return;
        }

        if (dataList == null) {
            return;
        }
        // Each inner JS array becomes one wall, a list of PointF built by getPointListByArray.
        SweeperMapStateManager.getInstance().setVirtualWallData(view.getMapId(), getPointListByArray(dataList));
        L.i(TAG, "setVirtualWallData is called data size=" + dataList.size() + " data:" + dataList.toString());
    }

    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(TYRCTVisionView view, ReadableArray dataList) {
        if (dataList == null) {
            return;
        }
        // Unlike virtualWallData, there is no active-view check here, so every instance writes
        // area data under its own map id.
        SweeperMapStateManager.getInstance().setVirtualAreaData(view.getMapId(), getPointListByArray(dataList));
        L.i(TAG, "setVirtualAreaData is called data size=" + dataList.size() + "  data:" + dataList.toString());

    }

    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(TYRCTVisionView view, ReadableArray dataList) {
        if (dataList == null) {
            return;
        }
        // Like virtualAreaData, this has no active-view check and is stored under the view's own
        // map id.
        SweeperMapStateManager.getInstance().setSweepRegionData(view.getMapId(), getPointListByArray(dataList));
        L.i(TAG, "setSweepRegionData is called data size=" + dataList.size() + " data:" + dataList.toString());
    }

    /**
     * Converts an array of arrays of {x, y} maps into nested PointF lists, keeping the outer
     * order. Points missing x or y are skipped, but their outer list is still added. For example,
     * [[{x:1,y:2},{x:3}]] yields one list holding only (1, 2). Coordinates are read as doubles and
     * narrowed to float.
     */
    private List<List<PointF>> getPointListByArray(ReadableArray dataList) {
        List<List<PointF>> pointFListList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ReadableArray pointMap = dataList.getArray(i);
            List<PointF> pointFS = new ArrayList<>();
            for (int j = 0; j < pointMap.size(); j++) {
                ReadableMap pointMap1 = pointMap.getMap(j);
                if (pointMap1.hasKey("x") && pointMap1.hasKey("y")) {
                    double x = pointMap1.getDouble("x");
                    double y = pointMap1.getDouble("y");

                    PointF pointF = new PointF((float) x, (float) y);
                    pointFS.add(pointF);
                }
            }
            // Added even when empty, so the outer indexes keep matching the JS array.
            pointFListList.add(pointFS);
        }
        return pointFListList;
    }

    @ReactProp(name = "radius")
    public void setRadius(TYRCTVisionView view, float radius) {
        // The JS radius is in dp. It is converted to pixels once and that value feeds both the
        // view and the path diameter.
        float r = PixelUtil.toPixelFromDIP(radius);
        // Example: radius 5 dp at density 3 gives r = 15 px and mDia = 30.
        mDia = (float) (2.0 * r);
        view.setRadius(r);
        // Rebuilds the history path because the diameter changed. If historyData has not arrived
        // yet, the background step returns null and the view is left alone.
        buildHistoryPath(view);
        L.i(TAG, "setRadius is called =" + radius + " px=" + r);
    }

    @ReactProp(name = "width")
    public void setWidth(TYRCTVisionView view, float width) {
        int w = (int) PixelUtil.toPixelFromDIP(width);
        String message = "setWidth = " + width + " px=" + w;
    }

    @ReactProp(name = "height")
    public void setHeight(TYRCTVisionView view, float height) {
        int h = (int) PixelUtil.toPixelFromDIP(height);
        String message = "setHeight = " + height + " px=" + h;
    }

    @ReactProp(name = "pathWidth")
    public void setPathWidth(TYRCTVisionView view, float width) {
        float rWidth = PixelUtil.toPixelFromDIP(width);
        // Converted from dp to px before reaching the view, as radius and historyWidth are.
        view.setPathWidth(rWidth);
    }

    @ReactProp(name = "pathData")
    public void setPathData(TYRCTVisionView view, ReadableArray dataList) {
        if (dataList == null) {
            return;
        }
        // Deserialized by fastjson from dataList.toString() into PointInfo objects, unlike
        // globalData and historyData, which are read key by key.
        List<PointInfo> pInfoList = JSON.parseArray(dataList.toString(), PointInfo.class);
        // A null parse result is replaced with an empty list, so drawPath never receives null.
        if (pInfoList == null) {
            pInfoList = new ArrayList<>();
        }
        view.drawPath(pInfoList);
    }

    @ReactProp(name = "historyWidth")
    public void setHistoryWidth(TYRCTVisionView view, float width) {
        float rWidth = PixelUtil.toPixelFromDIP(width);
        view.setHistoryWidth(rWidth);
    }

    @ReactProp(name = "historyData")
    public void setHistoryData(TYRCTVisionView view, ReadableArray dataList) {
        if (dataList == null) {
            return;
        }
        L.i(TAG, "setHistoryData is called =" + dataList.size() + "   data:" + dataList);
        List<PointInfo> cleanDataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ReadableMap pointMap = dataList.getMap(i);
            // Unlike setGlobalData there are no hasKey checks, so x, y and color are read
            // unconditionally from every entry.
            PointInfo pointF = new PointInfo(pointMap.getInt("x"), pointMap.getInt("y"), pointMap.getString("color"));
            cleanDataList.add(pointF);
        }
        // Kept in the field so that a later radius change can rebuild the path from the same
        // points.
        mHistoryDataList = cleanDataList;
        buildHistoryPath(view);
    }

    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(TYRCTVisionView view, String color) {
        // A null or empty color resets the wall to DEFAULT_VIRTUAL_COLOR rather than keeping the
        // previous color.
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "virtualWallColor is called color=" + color);
        SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), color);

    }

    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(TYRCTVisionView view, String color) {
        // Same reset-to-default rule as virtualWallColor, with the same default.
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "setVirtualAreaColor is called color=" + color);
        SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), color);
    }

    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(TYRCTVisionView view, String color) {
        // A null or empty value resets to DEFAULT_SWEEP_COLOR for this map id.
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId(), DEFAULT_SWEEP_COLOR);
            return;
        }
        L.i(TAG, "setSweepRegionColor is called color=" + color);
        SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId(), color);
    }

    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(TYRCTVisionView view, String markerIcon) {
        // Without a URL, the bundled panel_current drawable is decoded synchronously and applied
        // at once.
        if (TextUtils.isEmpty(markerIcon)) {
            view.setMarkerIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current));
            return;
        }
        // autoRotate makes the pipeline apply the image's rotation metadata before the bitmap is
        // delivered.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(markerIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor runs these callbacks on the thread that delivers the result, so
        // setMarkerIcon is not routed through the main thread here.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // Intermediate results (isFinished false) and null bitmaps are ignored, and the
                // view keeps its current icon. The source is closed only after the view has been
                // given the bitmap.
                if (dataSource.isFinished() && bitmap != null) {
                    view.setMarkerIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the source is closed and the view keeps whatever icon it had; unlike
                // appointIcon, no fallback drawable is set.
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "pileIcon")
    public void setPileIcon(TYRCTVisionView view, String pileIcon) {
        // Same load-and-fallback pattern as markerIcon, with panel_pile as the default.
        if (TextUtils.isEmpty(pileIcon)) {
            view.setPileIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile));
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(pileIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setPileIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "initialIcon")
    public void setInitialIcon(TYRCTVisionView view, String initialIcon) {
        // Same pattern again, with panel_init_icon as the default and setInitPositionIcon as the
        // target.
        if (TextUtils.isEmpty(initialIcon)) {
            view.setInitPositionIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_init_icon));
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(initialIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setInitPositionIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "appointIcon")
    public void setAppointIcon(TYRCTVisionView view, String appointIcon) {
        if (TextUtils.isEmpty(appointIcon)) {
            // The appoint icon goes into the state manager with no map id, unlike the appoint
            // point, which is stored per map.
            SweeperMapStateManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint));
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(appointIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    SweeperMapStateManager.getInstance().setAppointIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                // Unlike the other icon props, a failed load also falls back to the bundled
                // panel_appoint drawable.
                SweeperMapStateManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint));
            }
        }, CallerThreadExecutor.getInstance());
    }


    @ReactProp(name = "currentPos")
    public void setCurrentPos(TYRCTVisionView view, ReadableMap pointData) {

    }

    @ReactProp(name = "pilePosition")
    public void setPilePosition(TYRCTVisionView view, ReadableMap posMap) {

        // A null map leaves the current pile position unchanged.
        if (null == posMap) return;

        final PointF point;
        if (posMap.hasKey("x") && posMap.hasKey("y")) {
            // Keys that are present but hold JSON null are logged, and the old position is kept
            // rather than cleared.
            if (posMap.getDynamic("x").isNull() || posMap.getDynamic("y").isNull()) {
                L.e(TAG, "setPilePos  x  y is null ");
                return;
            } else {
                double x = posMap.getDouble("x");
                double y = posMap.getDouble("y");
                point = new PointF((float) x, (float) y);
                view.setPilePosition(point);
            }
        } else {
            L.w(TAG, "setPilePos  Point empty  so do clear");
            point = null;
            // Missing x or y keys are treated as a clear request: null is passed to the view.
            view.setPilePosition(point);
        }
    }

    @ReactProp(name = "initialPos")
    public void setInitialPos(TYRCTVisionView view, ReadableMap posMap) {
        // Mirrors setPilePosition: null map keeps the position, null values are rejected, missing
        // keys clear it.
        if (null == posMap) return;

        final PointF point;
        if (posMap.hasKey("x") && posMap.hasKey("y")) {
            if (posMap.getDynamic("x").isNull() || posMap.getDynamic("y").isNull()) {
                L.e(TAG, "setStartPos  x  y is null ");
                return;
            } else {
                double x = posMap.getDouble("x");
                double y = posMap.getDouble("y");
                point = new PointF((float) x, (float) y);
                view.setInitPosition(point);
            }
        } else {
            L.w(TAG, "setStartPos  Point empty  so do clear");
            point = null;
            view.setInitPosition(point);
        }
    }


    @ReactProp(name = "globalWidth")
    public void setGlobalWidth(TYRCTVisionView view, float width) {
        // Global width is stored once in the manager with no map id, so only the active view may
        // set it. It is passed as given, without the dp-to-px conversion used by pathWidth and
        // historyWidth.
        if (!SweeperMapStateManager.getInstance().isActiveView(view)) {
            return;
        }
        SweeperMapStateManager.getInstance().setGlobalWidth(width);
    }

    @ReactProp(name = "scale")
    public void setScale(TYRCTVisionView view, ReadableMap scale) {
        if (null == scale) return;

        // All three keys are required, otherwise the prop is ignored. x and y are read with getInt
        // while scale keeps its fraction. Example: {scale: 1.5, x: 100, y: 80} sets factor 1.5
        // around the point (100, 80).
        if (scale.hasKey("scale") && scale.hasKey("x") && scale.hasKey("y")) {
            double scaleFactor = scale.getDouble("scale");
            int x = scale.getInt("x");
            int y = scale.getInt("y");

            PointF point = new PointF(x, y);

            view.setScaleAndPoint((float) scaleFactor, point);
        }
    }

    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(TYRCTVisionView view, float maxZoomFactor) {
        // Values of 1 or below are ignored and the view keeps its current maximum. For example,
        // 0.5 or 1 changes nothing, while 3 sets it.
        if (maxZoomFactor > 1) view.setMaxScale(maxZoomFactor);
    }

    @ReactProp(name = "edit")
    public void setEdit(TYRCTVisionView view, boolean isEdit) {
        // Edit mode is stored per map id in the state manager, not on the view.
        SweeperMapStateManager.getInstance().setEdit(view.getMapId(), isEdit);
    }

    @ReactProp(name = "appointData")
    public void setAppointData(TYRCTVisionView view, ReadableArray dataList) {
        if (null == dataList) return;
        L.i(TAG, "setAppointData is called data size=" + dataList.size());
        // Only the last entry with both x and y is kept. Example: [{x:1,y:2},{x:5,y:6}] stores (5,
        // 6). An empty array, or one with no valid entries, stores null.
        PointF point = null;
        for (int i = 0; i < dataList.size(); i++) {
            ReadableMap pointMap = dataList.getMap(i);
            if (pointMap.hasKey("x") && pointMap.hasKey("y")) {
                double x = pointMap.getDouble("x");
                double y = pointMap.getDouble("y");
                point = new PointF((float) x, (float) y);
            }
        }
        SweeperMapStateManager.getInstance().setAppointPoint(view.getMapId(), point);
    }

    // Builds the history path off the main thread, then applies it to the view on the main thread.
    private void buildHistoryPath(final TYRCTVisionView view) {
        ThreadTask
                .create(new TaskCallable<Path>() {
                    @Override
                    public Path call() {
                        // Returns null until both historyData and a positive radius have arrived.
                        // Either prop can come first, and the second one to arrive triggers the
                        // real build.
                        if (mHistoryDataList == null || mDia <= 0) {
                            return null;
                        }
                        long start = System.currentTimeMillis();
                        // PathBuilder turns the whole point list into one Path, given mDia as the
                        // diameter.
                        Path p1 = PathBuilder.buildPath(mHistoryDataList, mDia);
                        L.i(TAG, "History ParsePath END "
                                + "size=" + mHistoryDataList.size()
                                + " time=" + (System.currentTimeMillis() - start)
                        );
                        return p1;
                    }
                })
                .subscribeOn(Schedulers.backgroundScheduler())
                .observeOn(Schedulers.mainScheduler())
                .subscribe(new TaskConsumer<Path>() {
                    @Override
                    public void accept(Path path) {
                        // The guards are repeated because the fields may have changed between the
                        // background build and this callback. A null path means the build was
                        // skipped.
                        if (mHistoryDataList == null || mDia <= 0 || path == null) return;
                        if (mHistoryDataList.size() > 0) {
                            // The trail takes the color of the last history point. An empty list
                            // keeps the previous color but still sets the path.
                            view.setHistoryColor(mHistoryDataList.get(mHistoryDataList.size() - 1).getColor());
                        }
                        view.setHistoryPath(path);
                    }
                });
    }
}
