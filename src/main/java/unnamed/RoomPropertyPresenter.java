package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.view.sweepercommon.property.IPropView;
import com.tuya.reactnativesweeper.view.sweepercommon.texture.TextureBitmapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The rooms that the room property view labels: built from the map's room colours (as the state
 * manager keeps them for the map id), each room placed at the middle of its pixels on the map
 * (the pixels of its normal colour), with the icons of its "uri" properties fetched once.
 */
public class RoomPropertyPresenter {
    private final Context context;
    private final IPropView view;
    public final IconBitmaps bitmapManager = new IconBitmaps();
    private final List<RoomPropertyInfo> roomInfos = new ArrayList<>();
    private Bitmap mapBitmap;
    private Bitmap mapOriginalBitmap;
    private String mapId;

    /** The fetched property icons by address. */
    public static class IconBitmaps extends TextureBitmapManager {
        public final HashMap<String, Bitmap> bitmaps = bitmapCache;
    }

    public RoomPropertyPresenter(Context context, IPropView view) {
        this.context = context;
        this.view = view;
    }

    public void setMapBitmap(Bitmap mapBitmap) {
        this.mapBitmap = mapBitmap;
        refreshRooms();
    }

    public void setMapOriginalBitmap(Bitmap mapOriginalBitmap) {
        this.mapOriginalBitmap = mapOriginalBitmap;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
        refreshRooms();
    }

    public HashMap<String, RoomColorInfo> getRoomColors() {
        return SweeperMapStateManager.getInstance().getRoomColorMap(mapId);
    }

    public synchronized List<RoomPropertyInfo> getRoomInfos() {
        return new ArrayList<>(roomInfos);
    }

    /** Rooms to draw, the map to place them on, and every icon fetched. */
    public synchronized boolean isReady() {
        return !roomInfos.isEmpty() && (mapBitmap != null || mapOriginalBitmap != null) && bitmapManager.idle;
    }

    /** The rooms that have labels. */
    public synchronized int getRenderCount() {
        return roomInfos.size();
    }

    /** Builds the rooms anew from the map's room colours and fetches their icons; the view redraws when they are in. */
    public void refreshRooms() {
        HashMap<String, RoomColorInfo> colors = getRoomColors();
        List<RoomPropertyInfo> infos = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        if (colors != null) {
            for (Map.Entry<String, RoomColorInfo> entry : colors.entrySet()) {
                RoomColorInfo color = entry.getValue();
                if (color == null || color.getRoomProperty() == null || color.getRoomProperty().isEmpty()) {
                    continue;
                }
                RoomPropertyInfo info = new RoomPropertyInfo();
                info.setRoomId(entry.getKey());
                info.setName(color.getName());
                info.setDefaultOrder(color.getDefaultOrder());
                info.setExtend(color.getExtend());
                info.setFoldable(color.isFoldable());
                info.setRoomNameTextColor(color.getRoomNameTextColor());
                info.setRoomProperty(color.getRoomProperty());
                info.setRoomPropertyStyle(color.getRoomPropertyStyle());
                info.setRoomPropertyBgColor(color.getRoomPropertyBgColor());
                info.setRoomPropertyTextColor(color.getRoomPropertyTextColor());
                infos.add(info);
                for (RoomPropertyPanelBean.RoomPropertyBean property : color.getRoomProperty()) {
                    if (TextUtils.equals(property.getPropertyType(), "uri") && !TextUtils.isEmpty(property.getValue())) {
                        urls.add(property.getValue());
                    }
                }
            }
        }
        synchronized (this) {
            roomInfos.clear();
            roomInfos.addAll(infos);
        }
        bitmapManager.loadBitmaps(urls, context, view::refresh);
        view.refresh();
    }

    /** Places each room at the middle of its pixels on the map; a room with none is not labelled. */
    public synchronized void prepareRooms() {
        Bitmap map = mapBitmap != null ? mapBitmap : mapOriginalBitmap;
        HashMap<String, RoomColorInfo> colors = getRoomColors();
        Iterator<RoomPropertyInfo> it = roomInfos.iterator();
        while (it.hasNext()) {
            RoomPropertyInfo info = it.next();
            if (info.getLocation() != null) {
                continue;
            }
            RoomColorInfo color = colors == null ? null : colors.get(info.getRoomId());
            PointF center = map == null || color == null ? null : centerOf(map, color.getNormalColor());
            if (center == null) {
                it.remove();
            } else {
                info.setLocation(center);
            }
        }
    }

    private static PointF centerOf(Bitmap map, String colorText) {
        int color = VisionLayer.parseColor(colorText, Color.TRANSPARENT);
        if (color == Color.TRANSPARENT) {
            return null;
        }
        long sumX = 0;
        long sumY = 0;
        int count = 0;
        int width = map.getWidth();
        int height = map.getHeight();
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            map.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if ((row[x] | 0xFF000000) == (color | 0xFF000000)) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
            }
        }
        return count == 0 ? null : new PointF((float) sumX / count, (float) sumY / count);
    }

    /** Turns the room's selection over and redraws. */
    public void selectRoom(String roomId) {
        HashMap<String, RoomColorInfo> colors = getRoomColors();
        RoomColorInfo color = colors == null ? null : colors.get(roomId);
        if (color != null) {
            color.setDefaultSelected(!color.isDefaultSelected());
            view.refresh();
        }
    }
}
