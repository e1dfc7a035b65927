package unnamed;

import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerView;

/** Shows an area's data on its sticker: its type, its box's colours and its name and text style. */
public final class StickerDataBinder {
    private StickerDataBinder() {
    }

    public static void bind(MapAreaData data, StickerView view) {
        if (data == null) {
            return;
        }
        view.areaType = data.getType();
        Sticker sticker = view.getSticker();
        if (data.getBox() != null) {
            sticker.setColors(data.getBox().getBgColor(), data.getBox().getBorderColor());
        }
        if (data.getContent() != null) {
            sticker.setName(data.getContent().getText());
            sticker.setTextStyle(data.getContent().getTextColor(), data.getContent().getTextSize());
        }
    }
}
