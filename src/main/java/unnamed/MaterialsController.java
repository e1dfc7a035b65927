package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.materials.IMaterialView;
import com.tuya.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData;
import com.tuya.reactnativesweeper.view.sweepercommon.texture.TextureBitmapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The objects that a materials view draws: the map's objects as the state manager keeps them for
 * the map id, and each type's icon, fetched once; the view redraws when the icons are in.
 */
public class MaterialsController {
    private final Context context;
    private final IMaterialView view;
    public final IconCache iconCache = new IconCache();
    private final IconFetcher fetcher = new IconFetcher();
    private String mapId;
    private List<MaterialsData.MaterialBean> materials = new ArrayList<>();

    /** The objects' icons by type. */
    public static class IconCache {
        public final HashMap<String, Bitmap> icons = new HashMap<>();
    }

    private static class IconFetcher extends TextureBitmapManager {
    }

    public MaterialsController(Context context, IMaterialView view) {
        this.context = context;
        this.view = view;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
        requestUpdate();
    }

    public synchronized boolean isEmpty() {
        return materials.isEmpty();
    }

    public synchronized List<MaterialsData.MaterialBean> getMaterials() {
        return new ArrayList<>(materials);
    }

    /** Takes the map's objects anew and fetches the icons of their types; the view redraws. */
    public void requestUpdate() {
        MaterialsData data = SweeperMapStateManager.getInstance().getMaterialsData(mapId);
        List<MaterialsData.MaterialBean> beans = data == null || data.getData() == null
                ? new ArrayList<>() : new ArrayList<>(data.getData());
        List<String> urls = new ArrayList<>();
        for (MaterialsData.MaterialBean bean : beans) {
            if (!TextUtils.isEmpty(bean.getIcon()) && !urls.contains(bean.getIcon())) {
                urls.add(bean.getIcon());
            }
        }
        synchronized (this) {
            materials = beans;
        }
        fetcher.loadBitmaps(urls, context, view::refresh);
        view.refresh();
    }

    /** Puts each type's fetched icon in the cache; false while the map has no objects with icons in. */
    public synchronized boolean refreshDrawInfo() {
        iconCache.icons.clear();
        for (MaterialsData.MaterialBean bean : materials) {
            Bitmap icon = bean.getIcon() == null ? null : fetcher.bitmapCache.get(bean.getIcon());
            if (icon != null && bean.getType() != null) {
                iconCache.icons.put(bean.getType(), icon);
            }
        }
        return !iconCache.icons.isEmpty();
    }
}
