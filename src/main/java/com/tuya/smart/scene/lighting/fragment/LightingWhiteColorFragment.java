/*
 * Edits one lighting scene on a ViewPager whose pages set white brightness, white temperature,
 * colour, or a combined RGBCW mix with main, brightness and secondary sections. parseFunctionList
 * reads the function beans from the fragment arguments, fixes the value ranges and a functionType
 * code, and setupFunctionPages picks the pages and defaults. Control listeners write into
 * whiteParams, colorParams or mixParams plus sceneExtras, point sceneData's dps at that map, and
 * on release call postSceneUpdate. applySceneData loads a saved DeviceColorData back into the
 * controls. onCreateView runs initViews before initData because the page setup uses the views
 * found there.
 */
package com.tuya.smart.scene.lighting.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.light.android.scene.bean.ThingLightSceneActionDpBean;
import com.calverex.light.android.scene.bean.ThingLightSceneFunctionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneActionDpBean;
import com.calverex.light.android.scene.bean.ThingLightSceneFunctionBean;
import com.calverex.sdk.scene.utils.LightSceneTransformBean;
import com.tuya.smart.light.scene.view.viewmodel.LightSceneCreateVM;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.lightview.ColorPickRectangleView;
import com.tuya.smart.uispecs.component.lightview.ColorPickView;
import com.tuya.smart.uispecs.component.seekbar.VerticalSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.MicroContext;
import androidx.viewpager.widget.PagerAdapter;
import com.calverex.smart.uispecs.component.util.PercentUtils;
import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import dp.util.ColorHsvUtil;
import unnamed.ColorRes;
import unnamed.ColorStringUtils;
import unnamed.DeviceColorData;
import unnamed.IdRes2;
import unnamed.LayoutRes2;
import unnamed.MapValueUtils;
import unnamed.SceneSituationModel;
import unnamed.StringRes;

public class LightingWhiteColorFragment extends Fragment {
    /**
     * Scoped to the hosting activity and set in onAttach; it stays null when no activity was
     * attached, and then postSceneUpdate only posts on the event bus.
     */
    public LightSceneCreateVM lightSceneVM;
    // 综合亮色页面视图
    public View rgbcwPage;
    // 白光页面视图
    public View whitePage;
    // 彩光页面视图
    public View colorPage;
    /**
     * Inflated in onCreateView; initViews looks up the pager, page indicator and the two page
     * icons inside it.
     */
    public View rootView;
    // 主通道（RGBCW灯）视图层
    public LinearLayout rgbcwMainLayout;
    // 主通道亮度区域
    public RelativeLayout rgbcwMainBrightLayout;
    // 主通道开关
    public SwitchButton rgbcwMainSwitch;
    // rgbcw综合亮区域
    public LinearLayout rgbcwBrightLayout;
    // 综合亮开关
    public SwitchButton rgbcwBrightSwitch;
    // 综合亮亮度区域
    public RelativeLayout rgbcwBrightnessLayout;
    // 次通道（rgbcw灯）视图层
    public LinearLayout rgbcwSecondaryLayout;
    public RelativeLayout rgbcwSecondaryBrightLayout;
    // 次通道彩光开关
    public SwitchButton rgbcwSecondarySwitch;
    // 次通道颜色数据
    public String colorData;
    /**
     * Main-section switch state. It goes into every buildMixValue call together with
     * brightSwitchOn and secondarySwitchOn. buildSceneData returns null when all three are false,
     * and setupFunctionPages gives this flag and brightSwitchOn opposite values for mix functions
     * 4 and 5.
     */
    public boolean mainSwitchOn = true;
    // 综合亮开关是否开启
    public boolean brightSwitchOn = true;
    // 次通道是否开启
    public boolean secondarySwitchOn = true;
    /**
     * Set by parseFunctionList when a mix_light function is present. Only the RGBCW page is then
     * shown, page changes keep sceneData on mixParams, and resetViews resets the RGBCW controls
     * instead of the white and colour ones.
     */
    public boolean mixLightMode = false;
    /**
     * Device brightness range used by every PercentUtils conversion between slider percent and
     * device value. parseFunctionList starts it at 255/25 for old lights or 1000/10 otherwise, and
     * a bright_value schema then replaces both bounds.
     */
    public int maxBright = 1000;
    public int minBright = 10;
    /**
     * Scale for saturation in colour strings: a 0..1 saturation is multiplied by it and truncated,
     * so 0.5 becomes 500 at 1000 or 127 at 255. On restore the stored saturation is divided by it
     * again.
     */
    public int maxColorValue = 1000;
    /**
     * Top of the colour temperature range. Touch positions and picker hues are scaled by it, so
     * 0.3 of 1000 gives 300. A temp_value schema max replaces it.
     */
    public int maxTemp = 1000;
    public ColorPickRectangleView rgbcwMainColorView;
    public SeekBar rgbcwMainBrightSeekBar;
    public TextView rgbcwMainBrightText;
    public SeekBar rgbcwBrightnessSeekBar;
    public TextView rgbcwBrightnessText;
    public ColorPickRectangleView rgbcwSecondaryColorView;
    public SeekBar rgbcwSecondaryBrightSeekBar;
    public TextView rgbcwSecondaryBrightText;
    // 若不为true，则new DeviceColorData对象，并重新设置参数
    public boolean keepCurrentScene = false;

    /**
     * Data-point code of the light's on/off switch, replaced from the switchLedType argument in
     * initData. Every params map stores a Boolean under this key.
     */
    public String switchKey = LightSceneTransformBean.SWITCH_CODE;

    /**
     * Read from the isOldLight argument before parsing; selects the 255-based ranges in
     * parseFunctionList.
     */
    public boolean oldLight = false;

    // 综合亮主通道色温值
    public int tempValue = 1;

    /**
     * Data points sent in mix mode: the switch key, non-editable defaults and the mix_rgbcw string
     * rebuilt by each RGBCW listener. applySceneData clears it and refills it from the saved
     * scene.
     */
    public Map<String, Object> mixParams = new HashMap<>();
    /**
     * Display extras shared by all pages: rgba, white_rgba, color_rgba, the brightness range and
     * the scene name. Each page writes only its own keys, so keys written by another page remain.
     */
    public Map<String, Object> sceneExtras = new HashMap<>();
    /**
     * The scene being edited. Listeners point its dps at the map the current page owns,
     * postSceneUpdate sends it, and resetViews replaces it with a new object.
     */
    public DeviceColorData sceneData = new DeviceColorData();

    // 设置页面适配器并解析功能列表
    public final void initData() {

        // The adapter must be set before parseFunctionList runs, because setupFunctionPages calls
        // notifyDataSetChanged on it.
        pagerAdapter = new FunctionPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two pages, position 0 is always the white page and position 1 the colour
                // page, so the icon of the page not shown is dimmed to 0.2.
                if (position == 0) {
                    whiteIcon.setAlpha(1f);
                    colorIcon.setAlpha(0.2f);
                } else {
                    whiteIcon.setAlpha(0.2f);
                    colorIcon.setAlpha(1f);
                }
                // Only codes 4 and 5 give a non-mix two-page layout. There the scene follows the
                // selected page; in mix mode it stays on mixParams, since only the RGBCW page
                // exists.
                if (functionType > 3) {
                    if (mixLightMode) {
                        sceneData.setDps(mixParams);
                    } else {
                        if (position == 0) {
                            sceneData.setDps(whiteParams);
                        } else {
                            sceneData.setDps(colorParams);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // pageViews is still empty here, so the indicator starts hidden. setupFunctionPages shows
        // it again only for the non-mix two-page cases.
        pointerLayout.setVisibility(pageViews.size() > 1 ? View.VISIBLE : View.GONE);
        // getArguments must not be null. When functionList is absent, parseFunctionList and
        // setupFunctionPages never run, so functionType stays 0 and the pager has no pages.
        List list = (List<ThingLightSceneFunctionBean>) getArguments().get("functionList");
        // switchKey and oldLight are read before parseFunctionList because it uses both.
        switchKey = getArguments().getString("switchLedType", LightSceneTransformBean.SWITCH_CODE);
        oldLight = getArguments().getBoolean("isOldLight", false);
        if (list != null) {
            parseFunctionList(list);
        }
    }

    /**
     * Used when the main or brightness section is switched off. It drops white_rgba and, when
     * mix_rgbcw holds a value, rewrites that string through setWhiteEnabled(false, ...). The
     * switch data point is then set to true if either isWhiteEnabled or isColorEnabled still holds
     * for the rewritten string.
     */
    public final DeviceColorData filterWhiteScene(DeviceColorData deviceColorData) {
        deviceColorData.getExtras().remove("white_rgba");
        if (deviceColorData.getDps().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(deviceColorData.getDps().get("mix_rgbcw")))) {
            String mixValues = String.valueOf(deviceColorData.getDps().get("mix_rgbcw"));
            mixValues = ColorStringUtils.setWhiteEnabled(false, mixValues);
            deviceColorData.getDps().put("mix_rgbcw", mixValues);
            boolean turnColor = ColorStringUtils.isWhiteEnabled(mixValues);
            boolean turnBright = ColorStringUtils.isColorEnabled(mixValues);
            deviceColorData.getDps().put(switchKey, turnColor || turnBright);

        }
        return deviceColorData;
    }

    /**
     * Counterpart used when the secondary section is switched off. It drops color_rgba, rewrites
     * mix_rgbcw through setColorEnabled(false, ...) and recomputes the switch data point from both
     * checks in the same way.
     */
    public final DeviceColorData filterColorScene(DeviceColorData deviceColorData) {
        deviceColorData.getExtras().remove("color_rgba");
        if (deviceColorData.getDps().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(deviceColorData.getDps().get("mix_rgbcw")))) {
            String mixValues = String.valueOf(deviceColorData.getDps().get("mix_rgbcw"));
            mixValues = ColorStringUtils.setColorEnabled(false, mixValues);
            deviceColorData.getDps().put("mix_rgbcw", mixValues);
            boolean turnColor = ColorStringUtils.isWhiteEnabled(mixValues);
            boolean turnBright = ColorStringUtils.isColorEnabled(mixValues);
            deviceColorData.getDps().put(switchKey, turnColor || turnBright);

        }
        return deviceColorData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            lightSceneVM = new ViewModelProvider(getActivity()).get(LightSceneCreateVM.class);
        }
    }

    /**
     * Once a white or colour control has set keepCurrentScene, the live sceneData itself is
     * returned. The RGBCW listeners never set that flag, so in mix mode a new DeviceColorData is
     * built with the same name and the current dps and extras maps. It returns null when all three
     * RGBCW switches are off, which only those switches can cause.
     */
    public DeviceColorData buildSceneData() {
        if (keepCurrentScene) {
            return sceneData;
        }
        DeviceColorData sceneData = new DeviceColorData();
        sceneData.setName(this.sceneData.getName());
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> extraMap = new HashMap<>();
        // Empty maps replace missing dps or extras, so the built scene never carries null maps.
        if (this.sceneData.getDps() != null) {
            contentMap = this.sceneData.getDps();
        }
        if (this.sceneData.getExtras() != null) {
            extraMap = this.sceneData.getExtras();
        }
        if (!mainSwitchOn && !brightSwitchOn && !secondarySwitchOn) {
            return null;
        }
        sceneData.setDps(contentMap);
        sceneData.setExtras(extraMap);
        return sceneData;
    }

    public final void initColorView(View view) {
        // Colour page: a wheel picker plus a brightness slider. Both write work_mode colour and
        // colour_data into colorParams and an rgba preview into sceneExtras.
        colorPickView = view.findViewById(IdRes2.cpv);
        // Starts at hue 0, saturation 0 and brightness 0.8, matching the slider's initial 80.
        float[] hsb = new float[]{0f, 0f, 0.8f};
        int color = LightColorTempUtils.hsvToColor(hsb);
        colorPickView.setCenterColor(color);

        colorPickView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChanged(float[] hsb, boolean isChecked, double length) {
                // The wheel reports its distance from the centre as length, which is used as
                // saturation; brightness is the slider fraction, so progress 80 gives 0.8.
                float[] hsbCopy = new float[]{hsb[0], (float) length, colorBrightSeekBar.getProgress() / 100f};
                int pickColor = LightColorTempUtils.hsvToColor(hsbCopy);
                colorPickView.setCenterColor(pickColor);
                // Device triple: integer hue, saturation scaled by maxColorValue, and brightness
                // mapped into minBright..maxBright. For example, hue 120.7 with length 0.25 at
                // 1000 gives 120 and 250.
                int[] hsvValue = new int[]{(int) hsbCopy[0], (int) (maxColorValue * hsbCopy[1]),
                        PercentUtils.percentToValue(colorBrightSeekBar.getProgress(), minBright, maxBright)};
                colorParams.put("work_mode", "colour");
                // color1 selects the format that also takes the float HSB. Any other type,
                // including null, uses the V2 string built from the integers alone.
                if ("color1".equals(colorValueType)) {
                    colorParams.put("colour_data", ColorHsvUtil.toHsvString(hsbCopy, hsvValue));

                } else {
                    colorParams.put("colour_data", ColorHsvUtil.toHsvStringV2(hsvValue));
                }
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(hsbCopy));
                String message = "color Progress:" + colorBrightSeekBar.getProgress() + "  bright:" + hsvValue[2]
                        + "  RGBA:" + sceneExtras.get("rgba") + " DP_CODE_COLOR" + colorParams.get("colour_data");
                sceneData.setDps(colorParams);
                sceneData.setExtras(sceneExtras);
                // Marks the scene as edited, so buildSceneData hands back this live object instead
                // of building a new one.
                keepCurrentScene = true;
                // Only posts when the picker passes isChecked; other moves update state without
                // sending.
                if (isChecked) {
                    postSceneUpdate();
                }
            }

        });

        ImageView ivLeft = view.findViewById(IdRes2.iv_left);
        ImageView ivRight = view.findViewById(IdRes2.iv_right);
        ivLeft.setColorFilter(getContext().getResources().getColor(ColorRes.primary_button_bg_color));
        ivRight.setColorFilter(getContext().getResources().getColor(ColorRes.primary_button_bg_color));

        colorBrightSeekBar = view.findViewById(IdRes2.sb_brightness);
        // SeekBar.setMin exists only from API 26. On older versions 0 is reachable, and the
        // listener below turns it into 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            colorBrightSeekBar.setMin(1);
        }
        colorBrightSeekBar.setProgress(80);
        colorBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps to 1 so brightness never reaches zero. The setProgress call re-enters
                // this listener with 1.
                if (progress == 0) {
                    colorBrightSeekBar.setProgress(1);
                    progress = 1;
                }
                float percent = progress / 100f;
                // Hue comes from the picker at the new brightness, and saturation is reread from
                // the picker's distance, because getHsbByBrightness alone is not used for it.
                float[] hsbCopy = colorPickView.getHsbByBrightness(percent);
                hsbCopy[1] = colorPickView.getLengthPercent();
                int pickColor = LightColorTempUtils.hsvToColor(hsbCopy);
                colorPickView.setCenterColor(pickColor);
                colorPickView.invalidate();
                int[] hsvValue = new int[]{(int) hsbCopy[0], (int) (maxColorValue * hsbCopy[1]),
                        PercentUtils.percentToValue(progress, minBright, maxBright)};
                colorParams.put("work_mode", "colour");
                if ("color1".equals(colorValueType)) {
                    colorParams.put("colour_data", ColorHsvUtil.toHsvString(hsbCopy, hsvValue));
                } else {
                    colorParams.put("colour_data", ColorHsvUtil.toHsvStringV2(hsvValue));
                }
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(hsbCopy));
                String message = "color Progress:" + progress + "  bright:" + hsvValue[2]
                        + "  RGBA:" + sceneExtras.get("rgba") + "  DP_CODE_COLOR" + colorParams.get("colour_data");
                sceneData.setDps(colorParams);
                sceneData.setExtras(sceneExtras);
                // Dragging only updates state; the release callback below is what posts the scene.
                keepCurrentScene = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                // Recomputes everything from the final progress rather than relying on the last
                // onProgressChanged values, then posts.
                int progress = seekBar.getProgress();
                float[] hsbCopy = colorPickView.getHsbByBrightness(progress / 100f);
                hsbCopy[1] = colorPickView.getLengthPercent();
                int pickColor = LightColorTempUtils.hsvToColor(hsbCopy);
                colorPickView.setCenterColor(pickColor);
                colorPickView.invalidate();
                int[] hsvValue = new int[]{(int) hsbCopy[0], (int) (maxColorValue * hsbCopy[1]),
                        PercentUtils.percentToValue(progress, minBright, maxBright)};
                colorParams.put("work_mode", "colour");
                if ("color1".equals(colorValueType)) {
                    colorParams.put("colour_data", ColorHsvUtil.toHsvString(hsbCopy, hsvValue));
                } else {
                    colorParams.put("colour_data", ColorHsvUtil.toHsvStringV2(hsvValue));
                }
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(hsbCopy));
                String message = "color Progress:" + progress + "  bright:" + hsvValue[2]
                        + "  RGBA:" + sceneExtras.get("rgba") + "  DP_CODE_COLOR" + colorParams.get("colour_data");
                sceneData.setDps(colorParams);
                sceneData.setExtras(sceneExtras);
                keepCurrentScene = true;
                postSceneUpdate();
            }
        });
    }

    // RGBCW灯初始化（主通道，次通道，综合亮）
    public final void initRgbcwView(View view) {
        // Wires the three RGBCW sections. Each listener stores its own part: tempValue and
        // brightValue for white, colorData for the secondary colour. It then rebuilds mix_rgbcw
        // from all three switch flags and those values. The switch-on paths also set the switch
        // data point to true if any section is on.
        rgbcwMainLayout = view.findViewById(IdRes2.ll_rgbcw_main);
        rgbcwMainSwitch = view.findViewById(IdRes2.sb_rgbcw_main);
        rgbcwMainColorView = view.findViewById(IdRes2.cpv_rgbcw_main);
        rgbcwMainBrightLayout = view.findViewById(IdRes2.rl_rgbcw_main_brightness);
        rgbcwMainBrightSeekBar = view.findViewById(IdRes2.sb_rgbcw_main_brightness);
        rgbcwMainBrightText = view.findViewById(IdRes2.tv_rgbcw_main_brightness);
        rgbcwMainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // 改变主通道开关
                mainSwitchOn = isChecked;
                // A section that is turned off stays on screen, faded to 0.3 alpha.
                rgbcwMainColorView.setAlpha(isChecked ? 1f : 0.3f);
                rgbcwMainBrightLayout.setAlpha(isChecked ? 1f : 0.3f);
                if (isChecked) {
                    // Turning the section on rereads temperature and brightness from the controls,
                    // so the scene uses what they show rather than older values.
                    float[] hsb = rgbcwMainColorView.getHSB();
                    // 主通道当前色温
                    tempValue = (int) (hsb[0] / 360f * maxTemp);
                    // The temperature on a fixed 1000 scale gives the preview HSV, and its
                    // brightness is replaced by the slider fraction.
                    float[] values = LightColorTempUtils.ratioToHsv(tempValue, 1000);
                    values[2] = rgbcwMainBrightSeekBar.getProgress() / 100f;
                    // 主通道当前亮度
                    brightValue = PercentUtils.percentToValue(rgbcwMainBrightSeekBar.getProgress(), minBright, maxBright);
                    sceneExtras.put("white_rgba", LightColorTempUtils.hsvToHex(values));
                    String message = "Rgbcw white Progress:" + rgbcwMainBrightSeekBar.getProgress()
                            + "  bright:" + brightValue + "  RGBA_WHITE:" + sceneExtras.get("white_rgba");
                    mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                            mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                    mixParams.put(switchKey, mainSwitchOn || brightSwitchOn || secondarySwitchOn);
                    sceneData.setDps(mixParams);
                    sceneData.setExtras(sceneExtras);
                } else {
                    // Turning off still rebuilds mix_rgbcw with the current flags and values;
                    // filterWhiteScene then rewrites that string, drops white_rgba and recomputes
                    // the switch point.
                    mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                            mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));

                    sceneData.setDps(mixParams);
                    sceneData = filterWhiteScene(sceneData);
                }
                postSceneUpdate();
            }
        });
        // The reset runs before the slider listener is attached below, so its setProgress(80)
        // posts nothing.
        resetRgbcwMain();
        rgbcwMainBrightSeekBar.setMax(100);
        rgbcwMainColorView.setOnColorChangedListener(new ColorPickRectangleView.OnColorChangedListener() {
            @Override
            public void onColorChanged(float[] hsbCopy, boolean isChecked, double length) {
                // 主通道当前色温值
                tempValue = (int) (hsbCopy[0] / 360f * maxTemp);
                // Picker hue maps linearly onto temperature: hue 288 of 360 at maxTemp 1000 gives
                // 800.
                float[] hsvValue = LightColorTempUtils.ratioToHsv(tempValue, 1000);
                // 中心色按最大亮度显示
                hsvValue[2] = 1f;
                rgbcwMainColorView.setCenterColor(LightColorTempUtils.hsvToColor(hsvValue));
                // The stored white_rgba uses the slider brightness, while the centre swatch above
                // uses full brightness.
                hsvValue[2] = rgbcwMainBrightSeekBar.getProgress() / 100f;
                sceneExtras.put("white_rgba", LightColorTempUtils.hsvToHex(hsvValue));
                String message = "Rgbcw white Progress:" + rgbcwMainBrightSeekBar.getProgress()
                        + "  bright:" + brightValue + "  RGBA_WHITE:" + sceneExtras.get("white_rgba");

                mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                        mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                sceneData.setDps(mixParams);
                sceneData.setExtras(sceneExtras);
                // Picking a temperature turns the main section on as part of the same edit.
                rgbcwMainSwitch.setChecked(true);
                if (isChecked) {
                    postSceneUpdate();
                }
            }
        });
        rgbcwMainBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps to 1, so the label never shows 0%.
                if (progress == 0) {
                    rgbcwMainBrightSeekBar.setProgress(1);
                    progress = 1;
                }
                rgbcwMainBrightText.setText(progress + "%");
                float[] values = LightColorTempUtils.ratioToHsv(tempValue, 1000);
                float percent = progress / 100f;
                values[2] = percent;
                // brightValue is shared by the main and brightness sections, so whichever changed
                // last sets the brightness inside mix_rgbcw.
                brightValue = PercentUtils.percentToValue(progress, minBright, maxBright);
                sceneExtras.put("white_rgba", LightColorTempUtils.hsvToHex(values));
                String message = "Rgbcw white Progress:" + progress
                        + "  bright:" + brightValue + "  RGBA_WHITE:" + sceneExtras.get("white_rgba");

                mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                        mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                sceneData.setDps(mixParams);
                sceneData.setExtras(sceneExtras);
                // Only user drags switch the section on; a programmatic setProgress from a reset
                // or restore leaves the switch as it is.
                if (fromUser) {
                    rgbcwMainSwitch.setChecked(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                // Repeats the onProgressChanged work from the final progress, then turns the
                // section on and posts.
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                float[] values = LightColorTempUtils.ratioToHsv(tempValue, 1000);
                float percent = progress / 100f;
                values[2] = percent;
                brightValue = PercentUtils.percentToValue(progress, minBright, maxBright);
                sceneExtras.put("white_rgba", LightColorTempUtils.hsvToHex(values));
                String message = "Rgbcw white Progress:" + rgbcwMainBrightSeekBar.getProgress()
                        + "  bright:" + brightValue + "  RGBA_WHITE:" + sceneExtras.get("white_rgba");

                mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                        mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                sceneData.setDps(mixParams);
                sceneData.setExtras(sceneExtras);
                rgbcwMainSwitch.setChecked(true);
                postSceneUpdate();
            }
        });

        // rgbcwBrightness
        rgbcwBrightLayout = view.findViewById(IdRes2.ll_rgbcw_bright);
        // Brightness section, shown for function 4: a single brightness slider with no temperature
        // picker.
        rgbcwBrightSwitch = view.findViewById(IdRes2.sb_rgbcw_bright);
        rgbcwBrightnessLayout = view.findViewById(IdRes2.rl_rgbcw_brightness);
        rgbcwBrightnessSeekBar = view.findViewById(IdRes2.sb_rgbcw_brightness);
        rgbcwBrightnessText = view.findViewById(IdRes2.tv_rgbcw_brightness);
        rgbcwBrightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // 改变综合亮开关
                brightSwitchOn = isChecked;
                rgbcwBrightnessLayout.setAlpha(isChecked ? 1f : 0.3f);
                if (isChecked) {
                    // The preview uses ratioToHsv(1000, 1000), the end of the scale, with only
                    // brightness taken from the slider. tempValue stays as it was inside
                    // mix_rgbcw.
                    brightValue = PercentUtils.percentToValue(rgbcwBrightnessSeekBar.getProgress(), minBright, maxBright);
                    float[] values = LightColorTempUtils.ratioToHsv(1000, 1000);
                    values[2] = rgbcwBrightnessSeekBar.getProgress() / 100f;
                    sceneExtras.put("white_rgba", LightColorTempUtils.hsvToHex(values));
                    String message = "Rgbcw white Progress:" + rgbcwBrightnessSeekBar.getProgress()
                            + "  bright:" + brightValue + "  RGBA_WHITE:" + sceneExtras.get("white_rgba");

                    mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                            mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                    mixParams.put(switchKey, mainSwitchOn || brightSwitchOn || secondarySwitchOn);
                    sceneData.setDps(mixParams);
                    sceneData.setExtras(sceneExtras);
                } else {
                    mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                            mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));

                    sceneData.setDps(mixParams);
                    sceneData = filterWhiteScene(sceneData);
                }
                postSceneUpdate();
            }
        });

        // Sets the slider to 80 before its listener exists and derives brightValue from that
        // progress.
        resetRgbcwBright();
        rgbcwBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    rgbcwBrightnessSeekBar.setProgress(1);
                    progress = 1;
                }
                // Dragging only updates the label; brightValue and the scene are computed on
                // release.
                rgbcwBrightnessText.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                brightValue = PercentUtils.percentToValue(progress, minBright, maxBright);
                float[] values = LightColorTempUtils.ratioToHsv(1000, 1000);
                float percent = progress / 100f;
                values[2] = percent;
                sceneExtras.put("white_rgba", LightColorTempUtils.hsvToHex(values));
                String message = "Rgbcw white Progress:" + rgbcwBrightnessSeekBar.getProgress()
                        + "  bright:" + brightValue + "  RGBA_WHITE:" + sceneExtras.get("white_rgba");

                mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                        mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                sceneData.setDps(mixParams);
                sceneData.setExtras(sceneExtras);
                // Releasing the slider turns the section on and posts the scene.
                rgbcwBrightSwitch.setChecked(true);
                postSceneUpdate();
            }
        });

        // 次通道
        rgbcwSecondaryLayout = view.findViewById(IdRes2.ll_rgbcw_secondary);
        // Secondary section: a colour picker and a brightness slider. Their result is kept only as
        // colorData, a V2 HSV string that buildMixValue embeds in mix_rgbcw.
        rgbcwSecondarySwitch = view.findViewById(IdRes2.sb_rgbcw_secondary);
        rgbcwSecondaryColorView = view.findViewById(IdRes2.cpv_rgbcw_secondary);
        rgbcwSecondaryBrightLayout = view.findViewById(IdRes2.rl_rgbcw_secondary_brightness);
        rgbcwSecondaryBrightSeekBar = view.findViewById(IdRes2.sb_rgbcw_secondary_brightness);
        rgbcwSecondaryBrightText = view.findViewById(IdRes2.tv_rgbcw_secondary_brightness);
        rgbcwSecondarySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // 改变次通道开关
                secondarySwitchOn = isChecked;
                rgbcwSecondaryColorView.setAlpha(isChecked ? 1f : 0.3f);
                rgbcwSecondaryBrightLayout.setAlpha(isChecked ? 1f : 0.3f);
                if (isChecked) {
                    float[] hsb = rgbcwSecondaryColorView.getHSB();
                    // Saturation is the picker's distance from the centre, and brightness is the
                    // slider fraction.
                    double length = rgbcwSecondaryColorView.getLengthPercent();
                    float[] pickHsb = new float[]{hsb[0], (float) length, rgbcwSecondaryBrightSeekBar.getProgress() / 100f};
                    // 次通道颜色
                    int[] hsbInt = new int[]{(int) pickHsb[0], (int) (maxColorValue * pickHsb[1]),
                            PercentUtils.percentToValue(rgbcwSecondaryBrightSeekBar.getProgress(), minBright, maxBright)};
                    // Always uses the V2 format, whatever colorValueType holds.
                    colorData = ColorHsvUtil.toHsvStringV2(hsbInt);
                    sceneExtras.put("color_rgba", LightColorTempUtils.hsvToHex(pickHsb));
                    String message = "Rgbcw color Progress:" + rgbcwSecondaryBrightSeekBar.getProgress()
                            + "  bright:" + hsbInt[2] + "  RGBA_COLOR:" + sceneExtras.get("color_rgba")
                            + "DP_CODE_COLOR" + mixParams.get("colour_data");

                    mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                            mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                    mixParams.put(switchKey, mainSwitchOn || brightSwitchOn || secondarySwitchOn);
                    sceneData.setDps(mixParams);
                    sceneData.setExtras(sceneExtras);
                } else {
                    mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                            mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));

                    sceneData.setDps(mixParams);
                    // Switching off rebuilds mix_rgbcw, and filterColorScene then rewrites it,
                    // drops color_rgba and recomputes the switch point.
                    sceneData = filterColorScene(sceneData);
                }
                postSceneUpdate();
            }
        });

        // Sets colorData and the controls to hue 288, half saturation and 80% before the listeners
        // below are attached.
        resetRgbcwSecondary();
        rgbcwSecondaryColorView.setOnColorChangedListener(new ColorPickRectangleView.OnColorChangedListener() {
            @Override
            public void onColorChanged(float[] hsb, boolean isChecked, double length) {
                // The centre swatch is shown at full brightness; the stored colour takes the
                // slider brightness on the next line.
                float[] pickHsb = new float[]{hsb[0], (float) length, 1f};
                int color = LightColorTempUtils.hsvToColor(pickHsb);
                rgbcwSecondaryColorView.setCenterColor(color);
                pickHsb[2] = rgbcwSecondaryBrightSeekBar.getProgress() / 100f;
                // For example, hue 288 and length 0.5 at maxColorValue 1000 give hue 288 and
                // saturation 500, plus the mapped slider brightness.
                int[] hsbInt = new int[]{(int) pickHsb[0], (int) (maxColorValue * pickHsb[1]),
                        PercentUtils.percentToValue(rgbcwSecondaryBrightSeekBar.getProgress(), minBright, maxBright)};
                colorData = ColorHsvUtil.toHsvStringV2(hsbInt);
                sceneExtras.put("color_rgba", LightColorTempUtils.hsvToHex(pickHsb));
                String message = "Rgbcw color Progress:" + rgbcwSecondaryBrightSeekBar.getProgress()
                        + "  bright:" + hsbInt[2] + "  RGBA_COLOR:" + sceneExtras.get("color_rgba")
                        + "DP_CODE_COLOR" + mixParams.get("colour_data");

                mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                        mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));

                sceneData.setDps(mixParams);
                sceneData.setExtras(sceneExtras);
                // Choosing a colour turns the secondary section on.
                rgbcwSecondarySwitch.setChecked(true);
                if (isChecked) {
                    postSceneUpdate();
                }
            }
        });
        rgbcwSecondaryBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    rgbcwSecondaryBrightSeekBar.setProgress(1);
                    progress = 1;
                }
                rgbcwSecondaryBrightText.setText(progress + "%");
                float percent = progress / 100f;
                // Hue comes from the picker at the new brightness, and saturation is reread from
                // the picker's distance.
                float[] hsb = rgbcwSecondaryColorView.getHsbByBrightness(percent);
                hsb[1] = rgbcwSecondaryColorView.getLengthPercent();
                int[] hsbInt = new int[]{(int) hsb[0], (int) (maxColorValue * hsb[1]),
                        PercentUtils.percentToValue(rgbcwSecondaryBrightSeekBar.getProgress(), minBright, maxBright)};
                colorData = ColorHsvUtil.toHsvStringV2(hsbInt);
                sceneExtras.put("color_rgba", LightColorTempUtils.hsvToHex(hsb));
                String message = "Rgbcw color Progress:" + progress + "  bright:" + hsbInt[2]
                        + "  RGBA_COLOR:" + sceneExtras.get("color_rgba") + "DP_CODE_COLOR" + mixParams.get("colour_data");

                mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                        mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                sceneData.setDps(mixParams);
                sceneData.setExtras(sceneExtras);
                // Only user drags turn the section on.
                if (fromUser) {
                    rgbcwSecondarySwitch.setChecked(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                float percent = progress / 100f;
                float[] hsb = rgbcwSecondaryColorView.getHsbByBrightness(percent);
                hsb[1] = rgbcwSecondaryColorView.getLengthPercent();
                int[] hsbInt = new int[]{(int) hsb[0], (int) (maxColorValue * hsb[1]),
                        PercentUtils.percentToValue(rgbcwSecondaryBrightSeekBar.getProgress(), minBright, maxBright)};
                colorData = ColorHsvUtil.toHsvStringV2(hsbInt);
                sceneExtras.put("color_rgba", LightColorTempUtils.hsvToHex(hsb));
                String message = "Rgbcw color Progress:" + progress + "  bright:" + hsbInt[2]
                        + "  RGBA_COLOR:" + sceneExtras.get("color_rgba") + "DP_CODE_COLOR" + mixParams.get("colour_data");

                mixParams.put("mix_rgbcw", ColorStringUtils.buildMixValue(
                        mainSwitchOn, brightSwitchOn, secondarySwitchOn, brightValue, tempValue, colorData));
                sceneData.setDps(mixParams);
                sceneData.setExtras(sceneExtras);
                // Releasing the slider turns the section on and posts the scene.
                rgbcwSecondarySwitch.setChecked(true);
                postSceneUpdate();
            }
        });


    }

    public ViewPager viewPager;
    public View pointerLayout;
    public View whiteIcon;
    public View colorIcon;
    public ColorPickView colorPickView;
    public ColorPickView whitePickView;
    public FunctionPagerAdapter pagerAdapter;
    /**
     * Pages the pager shows, in order. setupFunctionPages rebuilds the list, and the adapter reads
     * it directly.
     */
    public List<View> pageViews;
    public SeekBar whiteBrightSeekBar;
    public SeekBar colorBrightSeekBar;
    /**
     * White data points: work_mode, bright_value, an optional temp_value, the switch key and
     * non-editable defaults.
     */
    public Map<String, Object> whiteParams = new HashMap<>();
    /**
     * Colour data points: work_mode, colour_data, the switch key and non-editable defaults.
     */
    public Map<String, Object> colorParams = new HashMap<>();
    /**
     * valueType of the colour_data point. color1 selects the float-aware colour string format;
     * anything else, including null, selects the V2 format.
     */
    public String colorValueType;
    /**
     * Sum built in parseFunctionList. white_light adds 1 (brightness only) or 2 (with temp_value)
     * and color_light adds 3, so 4 means brightness plus colour and 5 means temperature plus
     * colour. A repeated function bean adds its amount again.
     */
    public int functionType;

    // 综合亮主通道亮度值
    public int brightValue = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so no container is involved in building the root view.
        rootView = View.inflate(getActivity(), LayoutRes2.scene_lighting_fragment_white_color_situation, null);
        // A new list each time the view is created, so initData sees no pages until
        // setupFunctionPages adds them.
        pageViews = new ArrayList<>();
        initViews();
        initData();
        return rootView;
    }

    public View singleBrightLayout;
    public VerticalSeekBar singleBrightSeekBar;
    public TextView singleBrightText;

    public final void initSingleBrightView(View view) {
        // Brightness-only white control: it starts at 80%, keeps the label in step while dragging,
        // and sends the scene only from VerticalSeekBar's up callback.
        singleBrightLayout = view.findViewById(IdRes2.rl_sigleBright);
        singleBrightSeekBar = view.findViewById(IdRes2.vsb);
        singleBrightText = view.findViewById(IdRes2.tv_percent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            singleBrightSeekBar.setMin(1);
        }
        singleBrightSeekBar.setMax(100);
        singleBrightSeekBar.setProgress(80);
        singleBrightText.setText("80%");
        singleBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below API 26 the slider can reach 0; it is pushed back to 1 and labelled 1%.
                if (progress == 0) {
                    singleBrightSeekBar.setProgress(1);
                    singleBrightText.setText("1%");
                } else {
                    singleBrightText.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
            }
        });
        singleBrightSeekBar.setUpListener(new VerticalSeekBar.UpListener() {
            @Override
            @SuppressLint("JavaChineseString")
            public void onProgress(int progress) {
                // Brightness-only white: the preview uses a fixed ratio of 307 on the 1000 scale,
                // and temp_value is removed so only bright_value is sent.
                if (progress == 0) {
                    progress = 1;
                }
                int bright = PercentUtils.percentToValue(progress, minBright, maxBright);
                float[] hsvValue = LightColorTempUtils.ratioToHsv(307, 1000);
                hsvValue[2] = progress / 100f;
                String rgba = LightColorTempUtils.hsvToHex(hsvValue);
                String message = "singleBright Progress:" + colorBrightSeekBar.getProgress()
                        + "  bright:" + bright + "  RGBA:" + rgba;

                sceneExtras.put("rgba", rgba);
                whiteParams.put("work_mode", "white");
                whiteParams.remove("temp_value");
                whiteParams.put("bright_value", bright);
                sceneData.setDps(whiteParams);
                sceneData.setExtras(sceneExtras);
                keepCurrentScene = true;
                postSceneUpdate();
            }
        });
    }

    //view的初始化
    public final void initViews() {
        // Inflates all three page layouts up front, whatever functions the device has; pages join
        // the pager only later, in setupFunctionPages.
        viewPager = rootView.findViewById(IdRes2.vp_situation);
        pointerLayout = rootView.findViewById(IdRes2.ll_bottom_pointer);
        whiteIcon = rootView.findViewById(IdRes2.iv_white);
        colorIcon = rootView.findViewById(IdRes2.iv_color);
        colorPage = View.inflate(getContext(), LayoutRes2.scene_lighting_view_color, null);
        whitePage = View.inflate(getContext(), LayoutRes2.scene_lighting_view_white, null);
        rgbcwPage = View.inflate(getContext(), LayoutRes2.scene_lighting_view_color_rgbcw, null);
        initColorView(colorPage);
        initWhiteView(whitePage);
        initRgbcwView(rgbcwPage);
    }

    public final void initWhiteView(View view) {
        // The single brightness slider lives on the white page layout and is set up first;
        // setupFunctionPages decides whether it is visible.
        initSingleBrightView(view);
        whitePickView = view.findViewById(IdRes2.cpv_white);
        whitePickView.setOnTouchPositionListener(new ColorPickView.OnTouchPositionListener() {
            @Override
            public void onTouchPosition(float percent, boolean isChecked) {
                //温度
                int temp = (int) (maxTemp * percent);
                // The touch position along the picker sets the temperature, so 0.3 of maxTemp 1000
                // gives 300. Preview brightness comes from whiteBrightSeekBar.
                float[] values = LightColorTempUtils.ratioToHsv(temp, 1000);
                values[2] = whiteBrightSeekBar.getProgress() / 100f;
                int color = LightColorTempUtils.hsvToColor(values);
                whitePickView.setCenterColor(color);
                whiteParams.put("work_mode", "white");
                whiteParams.put("temp_value", temp);
                int bright = PercentUtils.percentToValue(whiteBrightSeekBar.getProgress(), minBright, maxBright);
                whiteParams.put("bright_value", bright);
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(values));
                String message = "white Progress:" + whiteBrightSeekBar.getProgress()
                        + "  bright:" + bright + "  RGBA:" + sceneExtras.get("rgba");
                sceneData.setDps(whiteParams);
                sceneData.setExtras(sceneExtras);
                keepCurrentScene = true;
                if (isChecked) {
                    postSceneUpdate();
                }
            }
        });

        ImageView ivLeft = view.findViewById(IdRes2.iv_left_white);
        ImageView ivRight = view.findViewById(IdRes2.iv_right_white);
        ivLeft.setColorFilter(getContext().getResources().getColor(ColorRes.primary_button_bg_color));
        ivRight.setColorFilter(getContext().getResources().getColor(ColorRes.primary_button_bg_color));
        whiteBrightSeekBar = view.findViewById(IdRes2.sb_brightness_white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            whiteBrightSeekBar.setMin(1);
        }
        whiteBrightSeekBar.setProgress(80);
        whiteBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    whiteBrightSeekBar.setProgress(1);
                    progress = 1;
                }
                // Without a temp_value (never set, or removed by the single slider) the preview
                // uses 500, the middle of the 1000 scale.
                int temp = MapValueUtils.getInt(whiteParams, "temp_value", -1);
                if (temp < 0) {
                    temp = 500;
                }
                float[] hsvValue = LightColorTempUtils.ratioToHsv(temp, 1000);
                hsvValue[2] = progress / 100f;
                int color = LightColorTempUtils.hsvToColor(hsvValue);
                whitePickView.setCenterColor(color);
                whitePickView.invalidate();
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(hsvValue));
                whiteParams.put("work_mode", "white");
                int bright = PercentUtils.percentToValue(progress, minBright, maxBright);
                whiteParams.put("bright_value", bright);
                String message = "white Progress:" + progress
                        + "  bright:" + bright + "  RGBA:" + sceneExtras.get("rgba");
                sceneData.setDps(whiteParams);
                sceneData.setExtras(sceneExtras);
                keepCurrentScene = true;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                int temp = MapValueUtils.getInt(whiteParams, "temp_value", -1);
                if (temp < 0) {
                    temp = 500;
                }
                float[] hsvValue = LightColorTempUtils.ratioToHsv(temp, 1000);
                hsvValue[2] = progress / 100f;
                int color = LightColorTempUtils.hsvToColor(hsvValue);
                whitePickView.setCenterColor(color);
                whitePickView.invalidate();
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(hsvValue));
                whiteParams.put("work_mode", "white");
                int bright = PercentUtils.percentToValue(progress, minBright, maxBright);
                whiteParams.put("bright_value", bright);
                String message = "white Progress:" + progress
                        + "  bright:" + bright + "  RGBA:" + sceneExtras.get("rgba");
                sceneData.setDps(whiteParams);
                sceneData.setExtras(sceneExtras);
                keepCurrentScene = true;
                postSceneUpdate();
            }
        });
    }

    // 重置控件
    public void resetViews() {
        // Returns the controls of the current mode to their 80% defaults and starts a fresh
        // sceneData. The params maps keep their contents, except temp_value, which is zeroed only
        // if present.
        if (mixLightMode) {
            if (rgbcwMainColorView != null) {
                resetRgbcwMain();
                rgbcwMainColorView.invalidate();
            }
            if (rgbcwSecondaryColorView != null) {
                resetRgbcwSecondary();
                rgbcwSecondaryColorView.invalidate();
            }
            if (rgbcwBrightnessSeekBar != null) {
                // Unlike resetRgbcwBright, this only moves the slider. Its listener just updates
                // the label, so brightValue keeps what resetRgbcwMain set.
                rgbcwBrightnessSeekBar.setProgress(80);
            }
        } else {
            float[] pickHsv = new float[]{0f, 0f, 0.8f};
            if (colorPickView != null) {
                colorPickView.setCenterColor(LightColorTempUtils.hsvToColor(pickHsv));
                colorPickView.setPoint(pickHsv);
                colorPickView.invalidate();
            }
            if (whitePickView != null) {
                whitePickView.setCenterColor(0);
                whitePickView.setPoint(pickHsv);
                whitePickView.invalidate();
                // temp_value is zeroed rather than removed, so a later brightness change previews
                // temperature 0 instead of the 500 fallback.
                if (whiteParams != null && whiteParams.get("temp_value") != null) {
                    whiteParams.put("temp_value", 0);
                }
            }
            if (singleBrightSeekBar != null) {
                singleBrightSeekBar.setProgress(80);
            }
            if (colorBrightSeekBar != null) {
                colorBrightSeekBar.setProgress(80);
            }
            if (whiteBrightSeekBar != null) {
                whiteBrightSeekBar.setProgress(80);
            }
        }
        // The new object has neither the name nor the maps set by setupFunctionPages; the next
        // listener event attaches a params map again.
        sceneData = new DeviceColorData();
    }

    public final void resetRgbcwMain() {
        // The default temperature is 80% of maxTemp, which is 800 at 1000. It matches the picker
        // point at hue 288, since 0.8 × 360 = 288.
        tempValue = (int) (maxTemp * 0.8f);
        float[] values = LightColorTempUtils.ratioToHsv(tempValue, 1000);
        values[2] = 1f;
        rgbcwMainColorView.setCenterColor(LightColorTempUtils.hsvToColor(values));
        float[] point = new float[]{288f, 0.5f, 1f};
        rgbcwMainColorView.setPoint(point);
        if (rgbcwMainBrightSeekBar != null) {
            rgbcwMainBrightSeekBar.setProgress(80);
        }
        if (rgbcwMainBrightText != null) {
            rgbcwMainBrightText.setText("80%");
        }
        // Derived from the slider progress, which is 80 after the lines above.
        brightValue = PercentUtils.percentToValue(rgbcwMainBrightSeekBar.getProgress(), minBright, maxBright);
    }

    public final void resetRgbcwSecondary() {
        // Default secondary colour of hue 288, saturation 0.5 and 80% brightness. colorData gets
        // 288, maxColorValue × 0.5 (500 at 1000, 127 at 255) and the mapped 80%.
        float[] pickHsv = new float[]{288f, 0.5f, 1f};
        int defaultColor = LightColorTempUtils.hsvToColor(pickHsv);
        int[] pickColor = new int[]{(int) pickHsv[0], (int) (maxColorValue * pickHsv[1]), PercentUtils.percentToValue(80, minBright, maxBright)};
        colorData = ColorHsvUtil.toHsvStringV2(pickColor);
        rgbcwSecondaryColorView.setCenterColor(defaultColor);
        rgbcwSecondaryColorView.setPoint(pickHsv);
        if (rgbcwSecondaryBrightSeekBar != null) {
            rgbcwSecondaryBrightSeekBar.setProgress(80);
        }
        if (rgbcwSecondaryBrightText != null) {
            rgbcwSecondaryBrightText.setText("80%");
        }
    }

    public final void resetRgbcwBright() {
        // Overwrites the brightValue shared with the main section, so the brightness section's
        // default wins if this runs after resetRgbcwMain.
        rgbcwBrightnessSeekBar.setProgress(80);
        rgbcwBrightnessText.setText("80%");
        brightValue = PercentUtils.percentToValue(rgbcwBrightnessSeekBar.getProgress(), minBright, maxBright);
    }

    // 发送当前场景数据
    public final void postSceneUpdate() {
        // Wraps the current sceneData in a model marked unconfirmed. It is posted to event bus
        // subscribers and then handed to the view model, if onAttach obtained one.
        SceneSituationModel situationModel = new SceneSituationModel();
        situationModel.setSceneData(sceneData);
        situationModel.setConfirmed(false);
        ThingSdk.getEventBus().post(situationModel);
        if (lightSceneVM != null) {
            lightSceneVM.applySituation(situationModel);
        }
    }

    public void applySceneData(DeviceColorData deviceColorData) {
        // A null scene rebuilds the default pages for the current functionType, while a scene
        // without dps is ignored.
        if (deviceColorData == null) {
            setupFunctionPages(functionType);
            return;
        }
        Map<String, Object> params = deviceColorData.getDps();
        if (params == null) {
            return;
        }
        Integer bright = MapValueUtils.getInt(params, "bright_value", minBright);
        Integer temperature = MapValueUtils.getInt(params, "temp_value", 0);
        String colour = (String) params.get("colour_data");
        String mode = (String) params.get("work_mode");
        String mix = (String) params.get("mix_rgbcw");
        // Saved extras are merged over the current ones, so the brightness range and scene name
        // set earlier stay unless the saved scene carries its own.
        sceneExtras.putAll(deviceColorData.getExtras());
        sceneData.setExtras(sceneExtras);
        // The branch follows functionType: 1 is brightness, 2 is white temperature, 3 is colour,
        // and 4 and every other code try mix_rgbcw first, then colour_data, then white.
        if (functionType == 1) {
            if (bright != null) {
                whiteParams.put("work_mode", "white");
                whiteParams.put("bright_value", bright);
                // Converts the device value back to a slider percent over minBright..maxBright.
                int i = PercentUtils.valueToPercent(bright, minBright, maxBright);
                singleBrightSeekBar.setProgress(i);
                singleBrightText.setText(singleBrightSeekBar.getProgress() + "%");
                // Below API 26 the slider has no minimum of 1, so a restored 1% is set to 0; the
                // slider listener then moves it back to 1 and labels it 1%.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (singleBrightSeekBar.getProgress() == 1) {
                        singleBrightSeekBar.setProgress(0);
                    }
                }
                sceneData.setDps(whiteParams);
            }
        } else if (functionType == 2) {
            if (bright != null && temperature != null) {
                whiteParams.put("work_mode", "white");
                whiteParams.put("bright_value", bright);
                whiteParams.put("temp_value", temperature);
                float[] color = LightColorTempUtils.ratioToHsv(temperature, 1000);
                float[] hsbColor = new float[3];
                // Temperature maps onto the picker's two halves. At or below half of maxTemp the
                // hue is 0 and saturation is (half − t)/half, so 300 of 1000 gives 0.4. Above half
                // the hue is 180 and saturation is (t − half)/half, so 800 gives 0.6.
                hsbColor[1] = temperature / (maxTemp * 1.0f);
                if (hsbColor[1] <= 0.5) {
                    hsbColor[0] = 0;
                    hsbColor[1] = (maxTemp / 2f - temperature) / (maxTemp / 2f);
                } else {
                    hsbColor[0] = 180;
                    hsbColor[1] = (temperature - maxTemp / 2f) / (maxTemp / 2f);
                }
                // Preview brightness is the slider's progress before setProgress below moves it.
                hsbColor[2] = whiteBrightSeekBar.getProgress() / 100f;
                color[2] = hsbColor[2];
                whitePickView.setCenterColor(LightColorTempUtils.hsvToColor(color));
                whitePickView.setPointX(hsbColor);
                int i = PercentUtils.valueToPercent(bright, minBright, maxBright);
                whiteBrightSeekBar.setProgress(i);
                sceneData.setDps(whiteParams);
            }
        } else if (functionType == 3) {
            if (colour != null) {
                colorParams.put("work_mode", "colour");
                colorParams.put("colour_data", colour);
                float[] hsvInt;
                if ("color1".equals(colorValueType)) {
                    hsvInt = ColorHsvUtil.parseHsv(colour);
                } else {
                    hsvInt = ColorHsvUtil.parseHsvV2(colour);
                }
                float brightness = hsvInt[2];
                // Saturation goes back to 0..1 (500 of 1000 gives 0.5) and brightness back to a
                // fraction for the picker.
                hsvInt[1] = hsvInt[1] / (maxColorValue * 1f);
                hsvInt[2] = PercentUtils.valueToFraction((int) brightness, minBright, maxBright);
                colorPickView.setCenterColor(LightColorTempUtils.hsvToColor(hsvInt));
                colorPickView.setPoint(hsvInt);
                int i = PercentUtils.valueToPercent((int) brightness, minBright, maxBright);
                colorBrightSeekBar.setProgress(i);
                sceneData.setDps(colorParams);
            }
        } else if (functionType == 4) {
            // Mix restore for function 4: the brightness section follows isWhiteEnabled and the
            // secondary section follows isColorEnabled.
            if (!TextUtils.isEmpty(mix)) {
                boolean turnColor = ColorStringUtils.isWhiteEnabled(mix);
                rgbcwBrightSwitch.setChecked(turnColor);
                if (turnColor) {
                    // 综合亮亮度
                    brightValue = ColorStringUtils.getBright(mix);
                    int i = PercentUtils.valueToPercent(brightValue, minBright, maxBright);
                    rgbcwBrightnessSeekBar.setProgress(i);
                    rgbcwBrightnessText.setText(rgbcwBrightnessSeekBar.getProgress() + "%");
                } else {
                    // When the white part is off, the section returns to its default and that
                    // brightValue is written into mix through setBright.
                    resetRgbcwBright();
                    mix = ColorStringUtils.setBright(brightValue, mix);
                }
                // colorData is read after the brightness update. If the colour part is off, the
                // reset below replaces colorData with the default and setColorData writes it back
                // into mix.
                colorData = ColorStringUtils.getColorData(mix);
                boolean turnBright = ColorStringUtils.isColorEnabled(mix);
                rgbcwSecondarySwitch.setChecked(turnBright);
                if (turnBright) {
                    // 次通道颜色
                    float[] hsvInt = ColorStringUtils.getColorHsv(mix);
                    float brightness = hsvInt[2];
                    hsvInt[1] = hsvInt[1] / (maxColorValue * 1f);
                    // The picker shows the colour at full brightness; the saved brightness goes to
                    // the slider instead.
                    hsvInt[2] = 1f;
                    rgbcwSecondaryColorView.setCenterColor(LightColorTempUtils.hsvToColor(hsvInt));
                    rgbcwSecondaryColorView.setPoint(hsvInt);
                    // 次通道亮度
                    int i = PercentUtils.valueToPercent((int) brightness, minBright, maxBright);
                    rgbcwSecondaryBrightSeekBar.setProgress(i);
                } else {
                    resetRgbcwSecondary();
                    mix = ColorStringUtils.setColorData(colorData, mix);
                }

                // The switch point is on if either part is enabled, and the adjusted map replaces
                // the contents of mixParams.
                params.put(switchKey, turnColor || turnBright);
                params.put("mix_rgbcw", mix);
                mixParams.clear();
                mixParams.putAll(params);
                sceneData.setDps(mixParams);
            } else if (colour != null) {
                colorParams.put("work_mode", "colour");
                colorParams.put("colour_data", colour);
                // Without a mix string, a saved colour selects the colour page, so onPageSelected
                // points sceneData at colorParams.
                viewPager.setCurrentItem(1);
                float[] hsvInt;
                if ("color1".equals(colorValueType)) {
                    hsvInt = ColorHsvUtil.parseHsv(colour);
                } else {
                    hsvInt = ColorHsvUtil.parseHsvV2(colour);
                }
                float brightness = hsvInt[2];
                hsvInt[1] = hsvInt[1] / (maxColorValue * 1f);
                hsvInt[2] = PercentUtils.valueToFraction((int) brightness, minBright, maxBright);
                colorPickView.setCenterColor(LightColorTempUtils.hsvToColor(hsvInt));
                colorPickView.setPoint(hsvInt);
                int i = PercentUtils.valueToPercent((int) brightness, minBright, maxBright);
                colorBrightSeekBar.setProgress(i);
                sceneData.setDps(colorParams);
            } else {
                // Otherwise the white page is shown and only brightness is restored, as for
                // function 1.
                viewPager.setCurrentItem(0);
                if (bright != null) {
                    whiteParams.put("work_mode", "white");
                    whiteParams.put("bright_value", bright);
                    int i = PercentUtils.valueToPercent(bright, minBright, maxBright);
                    singleBrightSeekBar.setProgress(i);
                    singleBrightText.setText(singleBrightSeekBar.getProgress() + "%");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (singleBrightSeekBar.getProgress() == 1) {
                            singleBrightSeekBar.setProgress(0);
                        }
                    }
                    sceneData.setDps(whiteParams);
                }
            }
        } else {
            // Every other functionType, including 5: a mix string restores the main section's
            // temperature and brightness instead of the brightness section.
            if (!TextUtils.isEmpty(mix)) {
                boolean turnColor = ColorStringUtils.isWhiteEnabled(mix);
                rgbcwMainSwitch.setChecked(turnColor);
                if (turnColor) {
                    // 主通道颜色
                    tempValue = ColorStringUtils.getTemp(mix);
                    float[] color = LightColorTempUtils.ratioToHsv(tempValue, 1000);
                    color[2] = 1f;
                    rgbcwMainColorView.setCenterColor(LightColorTempUtils.hsvToColor(color));
                    // Inverse of the picker mapping: tempValue 800 of 1000 gives hue 288, and
                    // saturation is fixed at 0.5.
                    float[] hsvValue = new float[]{tempValue / (maxTemp * 1.0f) * 360f, 0.5f, 1f};
                    rgbcwMainColorView.setPoint(hsvValue);
                    // 主通道亮度
                    brightValue = ColorStringUtils.getBright(mix);
                    int i = PercentUtils.valueToPercent(brightValue, minBright, maxBright);
                    rgbcwMainBrightSeekBar.setProgress(i);
                    rgbcwMainBrightText.setText(rgbcwMainBrightSeekBar.getProgress() + "%");
                } else {
                    // Main part off: the section returns to its defaults (80% of maxTemp and 80%
                    // brightness), and both values are written into mix.
                    resetRgbcwMain();
                    mix = ColorStringUtils.setBright(brightValue, mix);
                    mix = ColorStringUtils.setTemp(tempValue, mix);
                }
                colorData = ColorStringUtils.getColorData(mix);
                boolean turnBright = ColorStringUtils.isColorEnabled(mix);
                rgbcwSecondarySwitch.setChecked(turnBright);
                if (turnBright) {
                    // 次通道颜色
                    float[] hsvInt = ColorStringUtils.getColorHsv(mix);
                    float brightness = hsvInt[2];
                    hsvInt[1] = hsvInt[1] / (maxColorValue * 1f);
                    hsvInt[2] = 1f;
                    rgbcwSecondaryColorView.setCenterColor(LightColorTempUtils.hsvToColor(hsvInt));
                    rgbcwSecondaryColorView.setPoint(hsvInt);
                    // 次通道亮度
                    int i = PercentUtils.valueToPercent((int) brightness, minBright, maxBright);
                    rgbcwSecondaryBrightSeekBar.setProgress(i);
                } else {
                    resetRgbcwSecondary();
                    mix = ColorStringUtils.setColorData(colorData, mix);
                }

                params.put(switchKey, turnColor || turnBright);
                params.put("mix_rgbcw", mix);
                mixParams.clear();
                mixParams.putAll(params);
                sceneData.setDps(mixParams);
            } else if (colour != null) {
                // A saved colour without a mix string selects the colour page before its values
                // are restored.
                viewPager.setCurrentItem(1);
                colorParams.put("work_mode", "colour");
                colorParams.put("colour_data", colour);
                float[] hsvInt;
                if ("color1".equals(colorValueType)) {
                    hsvInt = ColorHsvUtil.parseHsv(colour);
                } else {
                    hsvInt = ColorHsvUtil.parseHsvV2(colour);
                }
                float brightness = hsvInt[2];
                hsvInt[1] = hsvInt[1] / (maxColorValue * 1f);
                hsvInt[2] = PercentUtils.valueToFraction((int) brightness, minBright, maxBright);
                colorPickView.setCenterColor(LightColorTempUtils.hsvToColor(hsvInt));
                colorPickView.setPoint(hsvInt);
                int i = PercentUtils.valueToPercent((int) brightness, minBright, maxBright);
                colorBrightSeekBar.setProgress(i);
                sceneData.setDps(colorParams);
            } else {
                viewPager.setCurrentItem(0);
                if (bright != null && temperature != null) {
                    whiteParams.put("work_mode", "white");
                    whiteParams.put("bright_value", bright);
                    whiteParams.put("temp_value", temperature);
                    float[] hsbColor = new float[3];
                    hsbColor[1] = temperature / (maxTemp * 1f);
                    if (hsbColor[1] <= 0.5) {
                        hsbColor[0] = 0;
                        hsbColor[1] = (maxTemp / 2f - temperature) / (maxTemp / 2f);
                    } else {
                        hsbColor[0] = 180;
                        hsbColor[1] = (temperature - maxTemp / 2f) / (maxTemp / 2f);
                    }
                    // Here preview brightness comes from the saved bright value rather than from
                    // the slider.
                    hsbColor[2] = PercentUtils.valueToFraction(bright, minBright, maxBright);
                    float[] color = LightColorTempUtils.ratioToHsv(temperature, 1000);
                    color[2] = hsbColor[2];
                    whitePickView.setCenterColor(LightColorTempUtils.hsvToColor(color));
                    whitePickView.setPointX(hsbColor);
                    int i = PercentUtils.valueToPercent(bright, minBright, maxBright);
                    whiteBrightSeekBar.setProgress(i);
                    sceneData.setDps(whiteParams);
                }
            }

        }
    }

    public void parseFunctionList(List<ThingLightSceneFunctionBean> functionList) {
        // Works on a copy of the list, resets functionType and the ranges, then walks the beans in
        // order; ranges read from a schema replace the defaults.
        List<ThingLightSceneFunctionBean> sceneFunctionBeanList = new ArrayList<>();
        sceneFunctionBeanList.addAll(functionList);
        functionType = 0;
        // Old lights use a 255 scale with a minimum brightness of 25; others use 1000 with a
        // minimum of 10.
        if (oldLight) {
            maxColorValue = 255;
            maxBright = 255;
            minBright = 25;
            maxTemp = 1000;
        } else {
            maxColorValue = 1000;
            maxBright = 1000;
            minBright = 10;
            maxTemp = 1000;
        }

        List<ThingLightSceneActionDpBean> dpBeanList;
        // Every params map starts with the switch point on.
        whiteParams.put(switchKey, true);
        colorParams.put(switchKey, true);
        mixParams.put(switchKey, true);
        mixLightMode = false;
        for (ThingLightSceneFunctionBean bean : sceneFunctionBeanList) {
            if (TextUtils.equals("white_light", bean.getFunctionCode())) {
                boolean isWhite = false;
                dpBeanList = bean.getDataPoints();
                for (ThingLightSceneActionDpBean dpBean : dpBeanList) {
                    // Non-editable points keep their default value. bright_value and temp_value
                    // are then overwritten by their schema max below, whether editable or not.
                    if (!dpBean.isEditable()) {
                        // DP点不开放设置，存入默认值
                        whiteParams.put(dpBean.getDpCode(), dpBean.getDefaultValue());
                    }
                    if (TextUtils.equals(dpBean.getDpCode(), "bright_value")) {
                        // The white schema overrides the starting ranges. A color_light bean
                        // earlier in the list has already built its default colour with the older
                        // range.
                        maxBright = (int) dpBean.getValueSceheamData().getMax();
                        minBright = (int) dpBean.getValueSceheamData().getMin();
                        whiteParams.put(dpBean.getDpCode(), dpBean.getValueSceheamData().getMax());
                    }
                    if (TextUtils.equals(dpBean.getDpCode(), "temp_value")) {
                        // A temp_value point makes white tunable, which adds 2 instead of 1 to
                        // functionType.
                        isWhite = true;
                        maxTemp = (int) dpBean.getValueSceheamData().getMax();
                        whiteParams.put(dpBean.getDpCode(), dpBean.getValueSceheamData().getMax());
                    }
                }
                if (isWhite) {
                    functionType += 2;
                } else {
                    functionType += 1;
                }
            } else if (TextUtils.equals("color_light", bean.getFunctionCode())) {
                // 彩光功能
                functionType += 3;
                // The color_light case adds 3 whatever its data points are.
                dpBeanList = bean.getDataPoints();
                for (ThingLightSceneActionDpBean dpBean : dpBeanList) {
                    if (!dpBean.isEditable()) {
                        // DP点不开放设置，存入默认值
                        colorParams.put(dpBean.getDpCode(), dpBean.getDefaultValue());
                    }
                    if (TextUtils.equals(dpBean.getDpCode(), "colour_data")) {
                        // colorValueType comes from the colour_data point; without one it stays
                        // null and the V2 format is used.
                        colorValueType = dpBean.getValueType();
                        // 存入默认hsbInt值
                        float[] hsb = new float[]{0f, 0f, 0.8f};
                        // The default colour is hue 0, saturation 0 and 80% brightness, stored in
                        // the point's own format.
                        int[] hsvValue = new int[]{(int) hsb[0], (int) (maxColorValue * hsb[1]),
                                PercentUtils.percentToValue((int) (hsb[2] * 100), minBright, maxBright)};
                        String color = "color1".equals(colorValueType) ? ColorHsvUtil.toHsvString(
                                hsb, hsvValue) : ColorHsvUtil.toHsvStringV2(hsvValue);
                        colorParams.put(dpBean.getDpCode(), color);
                    }
                }
            } else if (TextUtils.equals("mix_light", bean.getFunctionCode())) {
                // 综合亮功能
                mixLightMode = true;
                // Mix collects only non-editable defaults here; its values come from
                // setupFunctionPages and the RGBCW controls.
                dpBeanList = bean.getDataPoints();
                for (ThingLightSceneActionDpBean dpBean : dpBeanList) {
                    if (!dpBean.isEditable()) {
                        // DP点不开放设置，存入默认值
                        mixParams.put(dpBean.getDpCode(), dpBean.getDefaultValue());
                    }
                }
            }
        }
        // The final ranges are also stored in extras.
        sceneExtras.put("bright_max", maxBright);
        sceneExtras.put("bright_min", minBright);
        setupFunctionPages(functionType);
    }

    public void setupFunctionPages(int function) {
        // Rebuilds the page list for a function code and writes the default name, extras and dps
        // into sceneData.
        pageViews.clear();
        // The scene name and the sceneName extra both use the custom-scene string.
        sceneData.setName(MicroContext.getApplication().getString(StringRes.ty_light_scene_custom));
        sceneExtras.put("sceneName", MicroContext.getApplication().getString(StringRes.ty_light_scene_custom));
        float[] whiteHsv = LightColorTempUtils.ratioToHsv(0, 1000);
        float[] colorHsv = new float[]{0, 1, 1};
        // Mix mode always has only the RGBCW page. Code 4 shows the brightness section and hides
        // the main one, 5 does the reverse, and other codes leave both layouts as they are.
        if (mixLightMode) {
            if (function == 4) {
                mainSwitchOn = false;
                brightSwitchOn = true;
                rgbcwMainLayout.setVisibility(View.GONE);
                rgbcwBrightLayout.setVisibility(View.VISIBLE);
                // Brightness-only white preview at the end of the scale, at 80% brightness.
                whiteHsv = LightColorTempUtils.ratioToHsv(1000, 1000);
                whiteHsv[2] = 0.8f;
                sceneExtras.put("white_rgba", LightColorTempUtils.hsvToHex(whiteHsv));
                brightValue = PercentUtils.percentToValue(80, minBright, maxBright);
            } else if (function == 5) {
                mainSwitchOn = true;
                brightSwitchOn = false;
                rgbcwMainLayout.setVisibility(View.VISIBLE);
                rgbcwBrightLayout.setVisibility(View.GONE);
                // The default temperature is 80% of maxTemp, 800 at 1000, matching resetRgbcwMain.
                int temp = (int) (maxTemp * 0.8f);
                whiteHsv = LightColorTempUtils.ratioToHsv(temp, 1000);
                whiteHsv[2] = 0.8f;
                // 主通道当前色温值
                tempValue = temp;
                // 主通道亮度
                brightValue = PercentUtils.percentToValue((int) (whiteHsv[2] * 100), minBright, maxBright);
                sceneExtras.put("white_rgba", LightColorTempUtils.hsvToHex(whiteHsv));
            }
            colorHsv = new float[]{288f, 0.5f, 0.8f};
            sceneExtras.put("color_rgba", LightColorTempUtils.hsvToHex(colorHsv));
            // Default secondary colour of hue 288, half saturation and 80% brightness, in V2
            // format.
            colorData = ColorHsvUtil.toHsvStringV2(new int[]{(int) colorHsv[0], (int) (maxColorValue * colorHsv[1]),
                    PercentUtils.percentToValue((int) (colorHsv[2] * 100), minBright, maxBright)});
            // On first setup mixParams holds only the switch point and non-editable defaults;
            // mix_rgbcw comes from the first RGBCW listener event or from applySceneData.
            sceneData.setDps(mixParams);
            sceneData.setExtras(sceneExtras);
            pageViews.add(rgbcwPage);
        } else {
            // Non-mix scenes start on whiteParams; function 3 switches to colorParams below.
            sceneData.setExtras(sceneExtras);
            sceneData.setDps(whiteParams);
            // Code 1 shows only the white page with the single brightness slider, and rgba is the
            // literal ffffff.
            if (function == 1) {
                singleBrightLayout.setVisibility(View.VISIBLE);
                pointerLayout.setVisibility(View.GONE);
                sceneExtras.put("rgba", "ffffff");
                pageViews.add(whitePage);
            } else if (function == 2) {
                singleBrightLayout.setVisibility(View.GONE);
                pointerLayout.setVisibility(View.GONE);
                pageViews.add(whitePage);
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(whiteHsv));
            } else if (function == 3) {
                pointerLayout.setVisibility(View.GONE);
                pageViews.add(colorPage);
                sceneData.setDps(colorParams);
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(colorHsv));
            } else if (function == 4) {
                pointerLayout.setVisibility(View.VISIBLE);
                singleBrightLayout.setVisibility(View.VISIBLE);
                pageViews.add(whitePage);
                pageViews.add(colorPage);
                sceneExtras.put("rgba", "ffffff");
            } else {
                pointerLayout.setVisibility(View.VISIBLE);
                singleBrightLayout.setVisibility(View.GONE);
                pageViews.add(whitePage);
                pageViews.add(colorPage);
                sceneExtras.put("rgba", LightColorTempUtils.hsvToHex(whiteHsv));
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // Returns to the first page without animation after the page list changed.
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Serves the pre-inflated views in pageViews directly, each view being its own key object.
     */
    public class FunctionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page view can have only one parent, so it must leave the container here before
            // instantiateItem adds it again.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            // Adds the stored view itself and returns it as the key that isViewFromObject compares
            // by identity.
            container.addView(view);
            return view;
        }
    }
}
