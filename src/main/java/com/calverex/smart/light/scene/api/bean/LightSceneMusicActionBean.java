/*
 * Turns sound level and tone readings into device property maps for one music-mode light entity.
 * setParam must run first: it stores the parameters, parses the comma-separated color list into
 * ColorData entries and scales the brightness range. getExecutorProperty then runs at most once
 * per 300 ms; it picks the current color by rhythm style, works out a brightness and returns the
 * encoded value under the parameter's dp code. getCloseProperty sends the current color at
 * brightness 0 up to three times, sharing the color index, last issue time and close counter.
 */
package com.calverex.smart.light.scene.api.bean;

import androidx.annotation.NonNull;

import com.calverex.light.android.scene.bean.ThingLightSceneMusicParam;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightSceneMusicActionBean {
    private String entityId;
    private String actionExecutor;
    private String switchType;
    private ThingLightSceneMusicParam param;
    // 用于标记是否推送过打开
    private boolean hasPushSwitch = false;

    static class ColorData {
        public int hue;         // 色相
        public int saturation;  // 饱和度
        public int value;       // 明度
        public int brightness;  // 亮度
        public int temperature; // 色温
        public String colorStr;
        public boolean isColour;

        /**
         * Reads four hex digits each for hue, saturation, value and brightness, and the rest for
         * temperature. For example, 0078 03e8 03e8 0000 0000 run together gives hue 120,
         * saturation 1000, value 1000 and zero brightness and temperature, so isColour is true. A
         * shorter or non-hex string throws.
         */
        public ColorData(String colorStr) {
            this.colorStr = colorStr;
            hue = Integer.parseInt(colorStr.substring(0, 4), 16);
            saturation = Integer.parseInt(colorStr.substring(4, 8), 16);
            value = Integer.parseInt(colorStr.substring(8, 12), 16);
            brightness = Integer.parseInt(colorStr.substring(12, 16), 16);
            temperature = Integer.parseInt(colorStr.substring(16), 16);

            isColour = brightness == 0 && temperature == 0;
        }

        /**
         * Writes lightValue into value for colour entries and into brightness for the others, and
         * that write stays in this ColorData. The result is the style in decimal followed by five
         * 4-digit lowercase hex fields. For example, style 1, hue 120, saturation 1000 and value
         * 500 give 1007803e801f400000000.
         */
        public String getMusicData(int style, int lightValue) {
            if (this.isColour) {
                this.value = lightValue;
            } else {
                this.brightness = lightValue;
            }

            return style +
                    numToHex4(this.hue) +
                    numToHex4(this.saturation) +
                    numToHex4(this.value) +
                    numToHex4(this.brightness) +
                    numToHex4(this.temperature);
        }

        public String numToHex4(int inNum) {
            return String.format("%04x", inNum);
        }

        @NonNull
        @Override
        public String toString() {
            return "h=" + hue + "; s=" + saturation + "; v=" + value + "; b=" + brightness + "; t=" + temperature;
        }
    }

    private final List<ColorData> colorArray = new ArrayList<>();
    private int colorIndex = 0;

    private int minDB;
    private int maxDB;
    private int minBright;
    private int maxBright;

    private int preDB = 0;
    private int preTone = 0;
    private long preColorChangeTime = 0;

    private long preIssueTime = 0;

    /**
     * Maps x linearly from minX..maxX onto minY..maxY in float arithmetic. For example, x 60 in
     * 40..80 mapped onto 100..1000 gives 20*900/40+100 = 550. When minX equals maxX, the division
     * gives NaN or infinity instead of throwing.
     */
    private float calcPosition(int x, int minX, int maxX, int minY, int maxY) {
        return 1f * (x - minX) * (maxY - minY) / (maxX - minX) + minY;
    }

    /**
     * 关闭 Key 的发送次数
     */
    private int mCloseCount = 3;

    /**
     * The close counter is re-armed before the throttle check, so even a call that returns null
     * lets three close maps follow; callers must accept null.
     */
    public HashMap<String, Object> getExecutorProperty(int db, int tone) {
        mCloseCount = 3;
        if ((System.currentTimeMillis() - preIssueTime) < 300) {
            return null;
        }

        preIssueTime = System.currentTimeMillis();

        HashMap<String, Object> result = new HashMap<>();
        int dbDiff = Math.abs(db - preDB);
        int toneDiff = Math.abs(tone - preTone);
        preDB = db;
        preTone = tone;

        // Style 0 advances the color on a decibel jump, style 1 on a tone jump, and style 2 once
        // the interval in seconds has passed; with an interval of 2, more than 2000 ms must
        // elapse.
        if (param.getColorRhythmStyle() == 0 && dbDiff > param.getDecibelDiff()) {
            getColorNext();
        } else if (param.getColorRhythmStyle() == 1 && toneDiff > param.getToneDiff()) {
            getColorNext();
        } else if (param.getColorRhythmStyle() == 2 && System.currentTimeMillis() - preColorChangeTime > param.getTimeInterval() * 1000L) {
            getColorNext();
            preColorChangeTime = System.currentTimeMillis();
        }

        ColorData colorData = colorArray.get(colorIndex);

        int brightValue;
        if (colorData.isColour) {
            brightValue = colorData.value;
        } else {
            brightValue = colorData.brightness;
        }

        // With no matching style, the brightness stays at the color's own value or brightness
        // field. Style 1 clamps tone to 0..9, so tone 9 reaches maxBright.
        if (param.getBrightnessRhythmStyle() == 0) {
            db = (db <= minDB ? minDB : db);
            db = (db >= maxDB ? maxDB : db);
            brightValue = (int) Math.round(calcPosition(db, minDB, maxDB, minBright, maxBright));
        } else if (param.getBrightnessRhythmStyle() == 1) {
            tone = (tone > 9 ? 9 : tone);
            tone = (tone < 0 ? 0 : tone);
            brightValue = (int) Math.round(calcPosition(tone, 0, 9, minBright, maxBright));
        } else if (param.getBrightnessRhythmStyle() == 2) {
            brightValue = param.getConstantLight();
        }

        // The switch-on and work_mode entries go only into the first map, until
        // setHasPushSwitch(false) re-arms them.
        if(!hasPushSwitch) {
            hasPushSwitch = true;
            result.put(switchType, true);
            result.put("work_mode", "music");
        }

        result.put(param.getDpCode(), colorData.getMusicData(param.getChangeStyle(), brightValue));
        L.e("[publish]", entityId + ": index=" + colorIndex + "; db=" + db + "; tone=" + tone + "; bright=" + brightValue);

        return result;
    }

    /**
     * Throttled by the parameter's issue interval rather than 300 ms. Sending brightness 0 also
     * stores 0 into the current ColorData through getMusicData.
     */
    public HashMap<String, Object> getCloseProperty() {
        if ((System.currentTimeMillis() - preIssueTime) < param.getIssueInterval()) {
            return null;
        }

        if(mCloseCount <= 0) {
            return null;
        }

        HashMap<String, Object> result = new HashMap<>();
        ColorData colorData = colorArray.get(colorIndex);

        // 以亮度 0 下发当前颜色
        result.put(param.getDpCode(), colorData.getMusicData(param.getChangeStyle(), 0));

        preIssueTime = System.currentTimeMillis();
        mCloseCount--;
        return result;
    }

    private void getColorNext() {
        colorIndex++;
        if (colorIndex >= colorArray.size()) {
            colorIndex = 0;
        }
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public String getEntityId() {
        return entityId;
    }

    public ThingLightSceneMusicParam getParam() {
        return param;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setHasPushSwitch(boolean hasPushSwitch) {
        this.hasPushSwitch = hasPushSwitch;
    }

    /**
     * Colors are appended and never cleared, so a second call adds to the first list. A parse
     * failure stops at that color and skips the brightness setup. Brightness is scaled by ten, so
     * a range of 10..100 becomes 100..1000.
     */
    public void setParam(ThingLightSceneMusicParam param) {
        try {
            this.param = param;
            String[] tmpColor = param.getColorData().split(",");
            for (String colorStr : tmpColor) {
                ColorData colorData = new ColorData(colorStr);
                colorArray.add(colorData);
            }
            minDB = param.getMinDecibel();
            maxDB = param.getMaxDecibel();

            // 亮度放大 10 倍
            minBright = param.getMinBrightness() * 10;
            maxBright = param.getMaxBrightness() * 10;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    @NonNull
    @Override
    public String toString() {
        return entityId;
    }
}
