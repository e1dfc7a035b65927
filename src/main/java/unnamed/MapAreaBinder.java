package unnamed;

import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerView;

/** Shows an area's data on its polygon sticker: its box's colours, its name and text style. */
public final class MapAreaBinder {
    private MapAreaBinder() {
    }

    public static void bind(MapAreaData data, StickerView view) {
        if (data == null) {
            return;
        }
        PolygonSticker sticker = view.getSticker();
        if (data.getBox() != null) {
            sticker.setColors(data.getBox().getBgColor(), data.getBox().getBorderColor());
        }
        if (data.getContent() != null) {
            sticker.setName(data.getContent().getText());
            sticker.setTextStyle(data.getContent().getTextColor(), data.getContent().getTextSize());
        }
    }
}
