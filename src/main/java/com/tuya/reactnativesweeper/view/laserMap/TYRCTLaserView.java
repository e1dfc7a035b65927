/*
 * Builds a layered laser-map view for a React Native sweeper screen. It inflates a map bitmap
 * layer, path and charging-pile layers, region, forbidden-zone and virtual-wall editors, an
 * appointment marker, a split view, and texture, materials and room-property views, and stacks
 * them by translationZ. Incoming bitmaps, paths and points are forwarded to the matching layer,
 * and coordinate conversion is delegated to LaserMapView. LaserMapView acts as the hub: its draw
 * callbacks hand snapshots to the split and room views, its init and refresh report readiness to
 * SweeperMapStateManager, and it relays map-state changes to the layers registered with it. Every
 * layer field is assigned only in initView, so the forwarding methods need it to have run first.
 */
package com.tuya.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.AppointView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperMapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.materials.MaterialsView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.texture.TextureLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MapConverter;
import unnamed.ResourceIds;
import unnamed.LayoutIds5;

/**
 * Receives map state changes from SweeperMapStateManager and serves as the host view for map
 * splitting.
 */
public class TYRCTLaserView extends StateBaseMap implements SweeperMapStateManager.SweeperStateListener, ISweeperMapSplitView {
  private static final String TAG = "TYRCTLaserView";
  /**
   * Holds the origin point passed to the last drawMap call.
   */
  public PointF originPointF;
  private ScaleLayout scaleLayout;
  private RoomPropertyView roomPropertyView;
  private LaserMapView laserMapView;
  private LaserLayerView pathView;
  private LaserLayerView pileView;
  private StickerLayout stickerLayout;
  private com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout polygonStickerLayout;
  private com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout polygonForbiddenLayout;

  private AppointView appointIv;
  private StickerLayout forbiddenLayout;
  private VirtualWallLayout virtualWallLayout;
  private TextureLayout textureLayout;
  /**
   * Keeps the last appointment coordinate, even when it arrives before the map is initialised.
   */
  public PointF mAppoint;
  public List<List<PointF>> mVirtualWallList;
  public List<List<PointF>> mVirtualAreaList;
  public List<List<PointF>> mSweepRegionList;
  /**
   * Only written by setMaxZoomScale; the zoom limit of the gesture layer is set separately through
   * setMaxScale.
   */
  private float maxZoomScale = 4.0f;
  private MapSplitView splitView;
  /**
   * Set by every constructor and read in onAttachedToWindow to reach the React Native event
   * emitter.
   */
  public Context mContext;
  private MaterialsView materialsView;

  /**
   * Emits an "onMapId" event carrying {mapId}, addressed by this view's id, so the JS component
   * can match the id to itself. It does nothing when the context is not a ThemedReactContext.
   */
  private void sendMapIdToRN(Context context) {
    Map params = new HashMap();
    if (context instanceof ThemedReactContext) {
      params.put("mapId", mapId);
      WritableMap event = MapConverter.toWritableMap(params);
      ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onMapId", event);
      String message = "send mapid:" + mapId + " viewid:" + getId();
    }
  }

  @Override
  public MapSplitData getMapPointsData(String mapId) {
    // Returns null for any map id, so callers get no split point data from this view.
    return null;
  }

  @Override
  public PointF calculateInView(PointF xy) {
    // Converts a map point to view coordinates through laserMapView; the "2" variants and the
    // reverse conversions below delegate to separate LaserMapView methods in the same way.
    return laserMapView.calculateInView(xy);
  }

  @Override
  public PointF calculateInView2(PointF xy) {
    return laserMapView.calculateInView2(xy);
  }

  @Override
  public PointF calculateXYInMap(PointF point) {
    return laserMapView.calculateXYInMap(point);
  }

  @Override
  public PointF calculateXYInMap2(PointF point) {
    return laserMapView.calculateXYInMap2(point);
  }

  public void drawCurrentPoint(PointF point) {
    // The robot position goes to the pile layer, whose CurrentPointListener (set in setListener)
    // passes it on to the region layouts.
    pileView.setCurrentPoint(point);
  }

  public void drawCurrentPointWithMap(HashMap map) {
    pileView.setCurrentPoint(map);
  }

  public void drawMap(Bitmap bitmap, int width, int height, PointF point) {
    // Records the origin before drawing, so originPointF matches the bitmap being drawn.
    originPointF=point;
    laserMapView.drawMap(bitmap, width, height, point);
  }

  public void drawPath(List<LaserPoint> pointList) {
    pathView.setPathList(pointList);
  }

  public void drawPathWithType(List<LaserPoint> pointList, HashMap config) {
    pathView.setPathWithType(pointList, config);
  }

  @Override
  public void drawAppoint(PointF coordinate) {
    // Stored first so the point survives; it is drawn through the base class only once the map is
    // initialised.
    mAppoint = coordinate;
    if (isInitMap()) {
      super.drawAppoint(mAppoint);
    }
  }

  public void drawPlanPath(List<PointF> pointList) {

    pathView.setPlanPathList(pointList);
  }

  @Override
  public AppointView getAppointIv() {
    return appointIv;
  }

  @Override
  public VirtualWallLayout getWallLayout() {
    return virtualWallLayout;
  }

  @Override
  public StickerLayout getForbiddenLayout() {
    return forbiddenLayout;
  }

  @Override
  public com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getPolygonForbiddenLayout() {
    return polygonForbiddenLayout;
  }

  @Override
  public StickerLayout getSweepRegionLayout() {
    return stickerLayout;
  }

  @Override
  public com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getSweepPolygonRegionLayout() {
    return polygonStickerLayout;
  }

  @Override
  public MapSplitView getSplitView() {
    return splitView;
  }

  @Override
  public RoomPropertyView getRoomPropertyView() {
    return roomPropertyView;
  }

  @Override
  public TextureLayout getTextureLayout() {
    return textureLayout;
  }

  @Override
  public float getMapPreScale() {
    return laserMapView.getPreScale();
  }

  @Override
  public void initView() {
    // Inflating with this view as root attaches the layout to it, so view.findViewById and
    // findViewById search the same tree.
    View view = LayoutInflater.from(getContext()).inflate(LayoutIds5.panel_layout_laser_map, this);
    scaleLayout = view.findViewById(ResourceIds.panel_laser_map_scale_layout);
    textureLayout = view.findViewById(ResourceIds.panel_laser_texture_layer);
    roomPropertyView = findViewById(ResourceIds.panel_laser_room_property_view);
    materialsView = findViewById(ResourceIds.panel_laser_materials_view);
    stickerLayout = view.findViewById(ResourceIds.sticker_layout);
    polygonStickerLayout = view.findViewById(ResourceIds.polygon_sticker_layout);
    polygonForbiddenLayout = view.findViewById(ResourceIds.polygon_forbidden_layout);
    virtualWallLayout = view.findViewById(ResourceIds.panel_laser_virtual_wall_layer);
    appointIv = view.findViewById(ResourceIds.panel_laser_appoint_iv);
    laserMapView = view.findViewById(ResourceIds.panel_laser_virtual_map_layer);
    forbiddenLayout = view.findViewById(ResourceIds.forbidden_layout);
    pathView = view.findViewById(ResourceIds.panel_laser_virtual_path_layer);
    pileView = view.findViewById(ResourceIds.panel_laser_virtual_pile_layer);
    splitView = view.findViewById(ResourceIds.spit_map);

    // translationZ exists only from API 21. The resulting stack is map and split at 1, texture
    // 1.2, sweep stickers 2 and 2.1, path 3, pile 4, forbidden zones, walls and appointment at 6
    // and 6.1, materials 7 and room properties 8, so the room view draws on top.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      laserMapView.setTranslationZ(1f);
      textureLayout.setTranslationZ(1.2f);
      forbiddenLayout.setTranslationZ(6f);
      polygonForbiddenLayout.setTranslationZ(6.1f);
      virtualWallLayout.setTranslationZ(6f);
      appointIv.setTranslationZ(6f);
      pathView.setTranslationZ(3);
      pileView.setTranslationZ(4f);

      splitView.setTranslationZ(1);
      stickerLayout.setTranslationZ(2f);
      polygonStickerLayout.setTranslationZ(2.1f);
      roomPropertyView.setTranslationZ(8f);
      materialsView.setTranslationZ(7f);
    }
    // Registered views follow the scaleLayout matrix, so one pinch or drag moves them together;
    // pathView, roomPropertyView and materialsView are not added here.
    scaleLayout.addMatrixView(laserMapView);
    scaleLayout.addMatrixView(pileView);
    scaleLayout.addMatrixView(stickerLayout);
    scaleLayout.addMatrixView(polygonStickerLayout);
    scaleLayout.addMatrixView(textureLayout);
    scaleLayout.addMatrixView(virtualWallLayout);
    scaleLayout.addMatrixView(forbiddenLayout);
    scaleLayout.addMatrixView(polygonForbiddenLayout);

    scaleLayout.addMatrixView(appointIv);
    scaleLayout.addMatrixView(splitView);
    setListener();
    // Subscribes this view to state changes and registers the split view with the shared manager.
    SweeperMapStateManager.getInstance().addStateListener(this);
    SweeperMapStateManager.getInstance().registerSplitView(splitView);
    // Hands the inherited mapId to each layer, so events and state are kept apart per map.
    laserMapView.setMapId(mapId);
    pileView.setMapId(mapId);
    pathView.setMapId(mapId);
    splitView.setMapId(mapId);
    roomPropertyView.setMapId(mapId);
    materialsView.setMapId(mapId);

    splitView.setParentView(scaleLayout);
    // The room property view is notified when the split view selects rooms to clean.
    splitView.addSelectCleanListener(roomPropertyView);
  }

  @Override
  public boolean isInitMap() {
    // Initialisation state comes from the map layer alone.
    return laserMapView.isInit();
  }

  public Bitmap loadBitmapFromViewBySystem(View v) {
    // Creates an ARGB_8888 bitmap at 4 bytes per pixel, so a 1080x1080 view takes about 4.7 MB per
    // snapshot.
    Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    v.draw(canvas);
    return bmp;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The map id is sent once the view is attached, so the JS side learns it when the view
    // appears.
    sendMapIdToRN(mContext);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public void onStateChanged(String mapId, int state) {
    String message = "onStateChanged:" + state;
    // Ignored unless the manager still counts this view as listening.
    if (!SweeperMapStateManager.getInstance().isStateListening(this)) return;
    boolean isReady = SweeperMapStateManager.getInstance().isMapInit(getMapId());
    // In state 2 with a ready map, the sweep-region layout rises to z 5, above path (3) and pile
    // (4) but below forbidden zones (6); any other case puts it back at 2.
    if (state == 2 && isReady) {
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        stickerLayout.setTranslationZ(5f);
      }
    } else {
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        stickerLayout.setTranslationZ(2f);
      }

    }
  }

  private void setListener() {
    scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
      @Override
      public void onSingleClick(float x, float y) {
        // Single taps go to the manager together with this view, so it decides what to edit or
        // select.
        SweeperMapStateManager.getInstance().handleSingleClick(TYRCTLaserView.this, x, y);
      }

      @Override
      public void onDoubleClick() {
        // A double tap starts the animated return to the default transform.
        reset();
      }
    });
    laserMapView.registerOnDrawMapListener(new LaserMapView.OnDrawMapListener() {
      @Override
      public void onDrawFinished(View view) {
        // Each finished draw is snapshotted and shared with the split and room property views.
        Bitmap bitmap = loadBitmapFromViewBySystem(view);
        if (bitmap == null) return;
        splitView.setMapBitmap(bitmap);
        roomPropertyView.setMapBitmap(bitmap);
      }
    });
    laserMapView.registerOnOriginalBitmapUpdateListener(new LaserMapView.OnOriginalBitmapUpdateListener() {
      @Override
      public void onBitmapReach(Bitmap bitmap) {
        roomPropertyView.setMapOriginalBitmap(bitmap);
      }
    });

    laserMapView.setListener(new LaserMapListener() {
      @Override
      public void onMapInit() {
        // Both first init and refresh report the map as ready, so listeners are triggered again
        // after each redraw.
        SweeperMapStateManager.getInstance().onMapReady(mapId);
      }

      @Override
      public void onMapRefresh() {
        SweeperMapStateManager.getInstance().onMapReady(mapId);
      }
    });
    pileView.setCurrentPointListener(new CurrentPointListener() {
      @Override
      public void currentPointChange(PointF pointF) {
        // The robot position is pushed to the forbidden and sweep-region layouts when they exist.
        StickerLayout forbiddenLayout = getForbiddenLayout();
        StickerLayout stickerLayout = getSweepRegionLayout();
        if (forbiddenLayout != null) {
          forbiddenLayout.setCurrentPoint(pointF);
        }
        if (stickerLayout != null) {
          stickerLayout.setCurrentPoint(pointF);
        }
      }
    });

    // These layers get map state changes from laserMapView.
    laserMapView.registerMapStateListener(pileView);
    laserMapView.registerMapStateListener(pathView);
    laserMapView.registerMapStateListener(splitView);
    laserMapView.registerMapStateListener(roomPropertyView);
    laserMapView.registerMapStateListener(materialsView);
    laserMapView.registerMapStateListener(textureLayout);
  }

  public void reset() {
    // While isAnimation is true, work is held back; the end callback clears it and runs the next
    // queued task.
    isAnimation.set(true);
    Matrix inverse = new Matrix();
    // The inverse must be taken before reset changes the matrix. If the map is scaled 2x, the
    // inverse scales by 0.5x, which brings the overlays back with the map.
    laserMapView.getCurrentImageMatrix().invert(inverse);
    laserMapView.reset(new MatrixAnimator.AnimationListener() {
      @Override
      public void onAnimationUpdate(Matrix matrix) {
      }

      @Override
      public void onAnimationEnd() {
        isAnimation.set(false);
        dequeuePendingTask();
      }

    });
    // Overlays apply the same inverse, so they stay aligned with the map; the split view and
    // marker animate it.
    stickerLayout.applyMatrix(inverse);
    polygonStickerLayout.applyMatrix(inverse);
    polygonForbiddenLayout.applyMatrix(inverse);
    forbiddenLayout.applyMatrix(inverse);
    virtualWallLayout.applyMatrix(inverse);
    appointIv.animateTransform(inverse);
    splitView.startMatrixAnimation(inverse);
  }

  public void setIsSmoothed(boolean isSmoothed) {
    pathView.setIsSmoothed(isSmoothed);
  }

  /**
   * 设置机器人图标
   */
  public void setMarkerIcon(Bitmap icon) {
    pileView.setCurrentPointIcon(icon);
  }

  public void setMaxScale(float maxScale) {
    // Caps the pinch scale of the gesture layer.
    scaleLayout.setMaxScale(maxScale);
  }

  public void setMaxZoomScale(float maxZoomScale) {
    this.maxZoomScale = maxZoomScale;
  }

  /**
   * 设置已扫描的路径颜色
   */
  public void setPathColor(String pathColor) {
    pathView.setPathColor(pathColor);
  }

  /**
   * 设置地图上的线路宽度
   */
  public void setPathWidth(float pathWidth) {
    pathView.setPathWidth(pathWidth);
  }

  public void setPileIcon(Bitmap icon) {
    pileView.setPileIcon(icon);
  }

  public void setPilePosition(HashMap<String, Object> value) {
    pileView.setPilePosition(value);
  }

  public void setPlanPathColor(String planPathColor) {
    pathView.setPlanPathColor(planPathColor);
  }

  public void setPlanPathWidth(float planPathWidth) {
    pathView.setPlanPathWidth(planPathWidth);
  }

  public void setScale(double scale) {
    // The scale from JS arrives as a double and is narrowed to float.
    scaleLayout.setInitScale((float) scale);
  }

  public void setViewManagerId(int viewManagerId) {
    // The same manager id goes to every editable layer and the split view, so their events reach
    // the same view manager.
    forbiddenLayout.setViewManagerId(viewManagerId);
    stickerLayout.setViewManagerId(viewManagerId);
    polygonStickerLayout.setViewManagerId(viewManagerId);
    polygonForbiddenLayout.setViewManagerId(viewManagerId);
    virtualWallLayout.setViewManagerId(viewManagerId);
    splitView.setViewManagerId(viewManagerId);
  }

  @Override
  public void updateSplitType(final String alias, final int type) {
    // Posted to the view's message queue, so the change runs on the UI thread. It applies only
    // when alias equals this mapId, and hides the path layer in SPLIT or MERGE mode and shows it
    // otherwise.
    post(new Runnable() {
      @Override
      public void run() {
        if (mapId.equals(alias)) {
          if (MapSplitEnum.to(type) == MapSplitEnum.SPLIT || MapSplitEnum.to(type) == MapSplitEnum.MERGE) {
            pathView.setVisibility(GONE);
          } else {
            pathView.setVisibility(VISIBLE);
          }
        }
      }
    });
  }

  public TYRCTLaserView(Context context) {
    // The shorter constructors chain to the three-argument one, and each sets mContext.
    this(context, null);
    mContext = context;
  }

  public TYRCTLaserView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    mContext = context;
  }

  public TYRCTLaserView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
  }

  public void setViewSize(float parentWidth, float parentHeight) {
  }

}
