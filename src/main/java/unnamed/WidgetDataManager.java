package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.luncherwidget.bean.WidgetItemBean;
import com.calverex.smart.luncherwidget.manager.OnUpdateListener;
import com.calverex.smart.luncherwidget.manager.WifiDeviceDataManager;
import com.calverex.smart.luncherwidget.manager.WifiGroupDataManager;
import com.calverex.smart.luncherwidget.utils.BitmapHelperKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older shortcut widget's items: the current home's switchable devices, then its groups, each
 * in the home's order (read through the widget's data managers), their switching, and their icons
 * kept by item id. A status change of an item redraws the widgets' lists; a removal or new device
 * info reads the items again.
 */
public final class WidgetDataManager implements OnUpdateListener {
    private static final WidgetDataManager INSTANCE = new WidgetDataManager();

    private final List<WidgetItemBean> items = new CopyOnWriteArrayList<>();
    private final Map<String, Bitmap> icons = new ConcurrentHashMap<>();
    private final WifiDeviceDataManager devices = new WifiDeviceDataManager(this);
    private final WifiGroupDataManager groups = new WifiGroupDataManager(this);

    private WidgetDataManager() {
    }

    public static WidgetDataManager getInstance() {
        return INSTANCE;
    }

    public List<WidgetItemBean> getItems() {
        return items;
    }

    /** Reads the current home's items again (none when signed out or no home is chosen). */
    public synchronized void load() {
        List<WidgetItemBean> list = new ArrayList<>();
        if (ThingHomeSdk.getUserInstance().isLogin()) {
            AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
            long homeId = family == null ? 0L : family.getCurrentHomeId();
            HomeBean home = homeId == 0L ? null
                    : PluginManager.service(IThingHomePlugin.class).getDataInstance().getHomeBean(homeId);
            addSorted(list, devices.getWidgetItems(home));
            addSorted(list, groups.getWidgetItems(home));
        }
        items.clear();
        items.addAll(list);
    }

    private static void addSorted(List<WidgetItemBean> list, List<WidgetItemBean> part) {
        if (part == null) {
            return;
        }
        List<WidgetItemBean> sorted = new ArrayList<>(part);
        Collections.sort(sorted, Comparator.comparingInt(WidgetItemBean::getSortOrder));
        list.addAll(sorted);
    }

    public synchronized void clear() {
        devices.getWidgetItems(null);
        groups.getWidgetItems(null);
        items.clear();
        icons.clear();
    }

    /** Sends the switch of the device or group with this id; false when no item has this id. */
    public boolean setSwitch(String id, boolean on) {
        if (id == null) {
            return false;
        }
        boolean sent;
        if (devices.containsItem(id)) {
            sent = devices.setDeviceSwitch(id, on);
        } else if (groups.containsItem(id)) {
            sent = groups.setDeviceSwitch(id, on);
        } else {
            return false;
        }
        if (sent) {
            onSwitchStatusChanged(id, on);
        }
        return sent;
    }

    /** The item's icon, read once from its url and kept by its id; null when it can't be read. */
    public Bitmap loadBitmap(String id, String url) {
        if (id == null) {
            return BitmapHelperKt.loadBitmap(url);
        }
        Bitmap bitmap = icons.get(id);
        if (bitmap == null) {
            bitmap = BitmapHelperKt.loadBitmap(url);
            if (bitmap != null) {
                icons.put(id, bitmap);
            }
        }
        return bitmap;
    }

    /** The bitmap with rounded corners (an eighth of its shorter side). */
    public static Bitmap toRoundedBitmap(Context context, Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }

    private void redraw() {
        WidgetHelper.updateAllItems(MicroContext.getApplication(), WidgetHelper.getWidgetIds());
    }

    @Override
    public void onSwitchStatusChanged(String id, boolean on) {
        if (devices.updateSwitchState(id, on) | groups.updateSwitchState(id, on)) {
            redraw();
        }
    }

    @Override
    public void onStatusChanged(String id, boolean online) {
        if (devices.updateOnlineStatus(id, online) | groups.updateOnlineStatus(id, online)) {
            redraw();
        }
    }

    @Override
    public void onRemoved(String id) {
        load();
        redraw();
    }

    @Override
    public void onInfoUpdated() {
        load();
        redraw();
    }

    @Override
    public void onDevInfoUpdate() {
        load();
        redraw();
    }
}
