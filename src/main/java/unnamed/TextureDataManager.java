package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.tuya.reactnativesweeper.bean.TextureData;
import com.tuya.reactnativesweeper.view.sweepercommon.texture.ITextureView;
import com.tuya.reactnativesweeper.view.sweepercommon.texture.TextureBitmapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The textures of a texture layer: their data, the map's extent that they cover (in map units,
 * from the origin to the farthest corner) and their images, fetched once each; the layer is told to
 * refresh when every image is in.
 */
public class TextureDataManager {
    public List<TextureData> textureDataList;
    public TextureMapConfig mapConfig = new TextureMapConfig();
    private final Context context;
    private final ITextureView view;
    private final TextureBitmapManager bitmapManager = new TextureBitmapManager();
    private boolean loaded;

    /** The map's extent and the fetched texture images, for {@link TextureBitmapHolder}. */
    public static class TextureMapConfig {
        public final RectF extent = new RectF();
        public TextureBitmapManager bitmaps;
    }

    public TextureDataManager(Context context, ITextureView view) {
        this.context = context;
        this.view = view;
        mapConfig.bitmaps = bitmapManager;
    }

    public void setTextureData(List<TextureData> dataList) {
        textureDataList = dataList;
        loaded = false;
        mapConfig.extent.setEmpty();
        List<String> urls = new ArrayList<>();
        if (dataList != null) {
            for (TextureData data : dataList) {
                if (data.getUrl() != null && !urls.contains(data.getUrl())) {
                    urls.add(data.getUrl());
                }
                if (data.getPoints() != null) {
                    for (PointF p : data.getPoints()) {
                        mapConfig.extent.union(0, 0, p.x, p.y);
                    }
                }
            }
        }
        bitmapManager.loadBitmaps(urls, context, view::refresh);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
