/*
 * Holds, for each of several custom views, the array of attribute ids that obtainStyledAttributes
 * takes, and the index of each attribute within that array. A view reads an attribute from the
 * TypedArray it got for its array by using that attribute's index constant, so each index must
 * match the position of its id in the array. In every group the indexes run from 0 upward in the
 * alphabetical order of the attribute names, and each array has one entry per index constant.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class CloudDiskStyleable {
    private CloudDiskStyleable() {}

    /**
     * Three entries, read with the indexes 0 to 2 below.
     */
    public static int[] CloudDiskProgressView = {2131011609, 2131011610, 2131011611};
    public static int CloudDiskProgressView_color1 = 0;
    public static int CloudDiskProgressView_color2 = 1;
    public static int CloudDiskProgressView_progress = 2;
    public static int[] LoadingItemView = {2131011633, 2131011634, 2131011635};
    public static int LoadingItemView_LVImage = 0;
    public static int LoadingItemView_LVloading = 1;
    public static int LoadingItemView_LVtext = 2;
    /**
     * Fourteen entries, so the indexes below run from 0 to 13. Adding an attribute means putting
     * its id here in order and renumbering the indexes that follow it.
     */
    public static int[] PTZControlView = {2131011637, 2131011638, 2131011639, 2131011640, 2131011641, 2131011642, 2131011643, 2131011644, 2131011645, 2131011646, 2131011647, 2131011648, 2131011649, 2131011650};
    public static int PTZControlView_bgDrawable = 0;
    public static int PTZControlView_bottomDrawable1 = 1;
    public static int PTZControlView_bottomDrawable2 = 2;
    public static int PTZControlView_bottomDrawable3 = 3;
    public static int PTZControlView_leftDrawable1 = 4;
    public static int PTZControlView_leftDrawable2 = 5;
    public static int PTZControlView_leftDrawable3 = 6;
    public static int PTZControlView_ptzTitle = 7;
    public static int PTZControlView_rightDrawable1 = 8;
    public static int PTZControlView_rightDrawable2 = 9;
    public static int PTZControlView_rightDrawable3 = 10;
    public static int PTZControlView_topDrawable1 = 11;
    public static int PTZControlView_topDrawable2 = 12;
    public static int PTZControlView_topDrawable3 = 13;
    /**
     * Seven entries, read with the indexes 0 to 6.
     */
    public static int[] SlideUnlockView = {2131011656, 2131011657, 2131011658, 2131011659, 2131011660, 2131011661, 2131011662};
    public static int SlideUnlockView_suv_bg = 0;
    public static int SlideUnlockView_suv_shadowColor = 1;
    public static int SlideUnlockView_suv_thumbBg = 2;
    public static int SlideUnlockView_suv_thumbLock = 3;
    public static int SlideUnlockView_suv_thumbUnlock = 4;
    public static int SlideUnlockView_suv_tipText = 5;
    public static int SlideUnlockView_suv_tipTextColor = 6;
    /**
     * Nine entries; TuyaSeekBar_progressMin, at index 8, is the last.
     */
    public static int[] TuyaSeekBar = {2131011694, 2131011695, 2131011696, 2131011697, 2131011698, 2131011699, 2131011700, 2131011701, 2131011702};
    public static int TuyaSeekBar_bglineClor = 0;
    public static int TuyaSeekBar_bglineHeight = 1;
    public static int TuyaSeekBar_pointColor = 2;
    public static int TuyaSeekBar_pointRadius = 3;
    public static int TuyaSeekBar_pointStrokeColor = 4;
    public static int TuyaSeekBar_progressLineColor = 5;
    public static int TuyaSeekBar_progressLineHeight = 6;
    public static int TuyaSeekBar_progressMax = 7;
    public static int TuyaSeekBar_progressMin = 8;
}
