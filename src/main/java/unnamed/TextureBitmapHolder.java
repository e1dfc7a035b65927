package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import com.tuya.reactnativesweeper.bean.TextureData;

import java.util.List;

/**
 * The picture of one texture over the map: its image repeated over its area, at ten pixels a map
 * unit (TextureView draws it at a tenth), on a bitmap as large as the map's extent; null when the
 * image is not in or the area has no corners.
 */
public class TextureBitmapHolder {
    private static final float PIXELS_PER_UNIT = 10f;
    private final TextureData data;
    private final TextureDataManager.TextureMapConfig config;

    public TextureBitmapHolder(TextureData data, TextureDataManager.TextureMapConfig config) {
        this.data = data;
        this.config = config;
    }

    public Bitmap getBitmap() {
        List<PointF> points = data.getPoints();
        Bitmap image = config.bitmaps == null ? null : config.bitmaps.bitmapCache.get(data.getUrl());
        int width = (int) Math.ceil(config.extent.right * PIXELS_PER_UNIT);
        int height = (int) Math.ceil(config.extent.bottom * PIXELS_PER_UNIT);
        if (image == null || points == null || points.size() < 3 || width <= 0 || height <= 0) {
            return null;
        }
        Path area = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i).x * PIXELS_PER_UNIT;
            float y = points.get(i).y * PIXELS_PER_UNIT;
            if (i == 0) {
                area.moveTo(x, y);
            } else {
                area.lineTo(x, y);
            }
        }
        area.close();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(bitmap).drawPath(area, paint);
        return bitmap;
    }
}
