/*
 * Holds a plain copy of the battery fields, whose defaults (zeros and not charging) are what
 * BatteryChangeNotifier returns before any state has been posted; nothing here checks or relates
 * level, percent and scale.
 */
package unnamed;

/** The phone's battery as the last battery broadcast told it. */
public class BatteryInfo {
    private int level;
    private int percent;
    private int scale;
    private boolean charging;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }
}
