package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.texture.TextureLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A sweeper map view (the laser map, the vision map): its map id, made when it is made and under
 * which the state manager keeps it, its layers (areas, walls, textures, room labels, the appoint
 * marker), and the changes that wait while the map animates: they run, in order, when the
 * animation ends.
 */
public abstract class StateBaseMap extends FrameLayout implements ISweeperMapView {
    private static int mapCount;

    public String mapId;
    public final AtomicBoolean isAnimation = new AtomicBoolean(false);
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    public StateBaseMap(Context context) {
        this(context, null);
    }

    public StateBaseMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateBaseMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapId = nextMapId();
        initView();
        SweeperMapStateManager.getInstance().registerMapView(mapId, this);
    }

    private static synchronized String nextMapId() {
        return "map" + (++mapCount);
    }

    public String getMapId() {
        return mapId;
    }

    /** Runs the change now, or when the running animation ends. */
    public void runWhenIdle(Runnable task) {
        if (isAnimation.get()) {
            pendingTasks.add(task);
        } else {
            task.run();
        }
    }

    /** Runs the changes that waited for the animation. */
    public void dequeuePendingTask() {
        Runnable task;
        while (!isAnimation.get() && (task = pendingTasks.poll()) != null) {
            task.run();
        }
    }

    /** Shows the appoint marker at the point of the map (none when null). */
    public void drawAppoint(PointF coordinate) {
        AppointView appoint = getAppointIv();
        if (appoint == null) {
            return;
        }
        PointF inView = coordinate == null ? null : calculateInView(coordinate);
        if (inView == null) {
            appoint.reset();
        } else {
            appoint.showBitmapAt(inView.x, inView.y, true, getMapPreScale());
        }
    }

    /** The map's split data; a map without a split view has none. */
    public MapSplitData getMapPointsData(String mapId) {
        return null;
    }

    public PointF calculateInView2(PointF inMapPoint) {
        return calculateInView(inMapPoint);
    }

    public PointF calculateXYInMap2(PointF inViewPoint) {
        return calculateXYInMap(inViewPoint);
    }

    public abstract void initView();

    public abstract boolean isInitMap();

    public abstract float getMapPreScale();

    public abstract PointF calculateXYInMap(PointF inViewPoint);

    public abstract PointF calculateInView(PointF inMapPoint);

    public abstract StickerLayout getForbiddenLayout();

    public abstract StickerLayout getSweepRegionLayout();

    public abstract com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getPolygonForbiddenLayout();

    public abstract com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getSweepPolygonRegionLayout();

    public abstract VirtualWallLayout getWallLayout();

    public abstract TextureLayout getTextureLayout();

    public abstract RoomPropertyView getRoomPropertyView();

    /** The map's split view (the laser map's MapSplitView); null for a map without one. */
    public abstract View getSplitView();

    public abstract AppointView getAppointIv();
}
