package com.calverex.smart.device.list.api.bean.dp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.device.list.api.data.IDpTranslator;
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule;
import com.calverex.smart.dp.parser.api.INumDp;

/**
 * The colour temperature range of one light model (thing.m.light.color.temp.get): a colour
 * temperature dp's range (min..max) maps linearly onto minKelvin..maxKelvin, so the card shows
 * kelvin instead of the raw value.
 */
public class DpColorTempInfo implements IDpTranslateRule {
    private String modelId;
    private boolean colorTempAbility;
    private int minKelvin;
    private int maxKelvin;

    @JSONField(serialize = false, deserialize = false)
    private transient IDpTranslator mTranslator;

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public boolean isColorTempAbility() {
        return colorTempAbility;
    }

    public void setColorTempAbility(boolean colorTempAbility) {
        this.colorTempAbility = colorTempAbility;
    }

    public int getMinKelvin() {
        return minKelvin;
    }

    public void setMinKelvin(int minKelvin) {
        this.minKelvin = minKelvin;
    }

    public int getMaxKelvin() {
        return maxKelvin;
    }

    public void setMaxKelvin(int maxKelvin) {
        this.maxKelvin = maxKelvin;
    }

    /**
     * A model id and a positive, non-empty kelvin range.
     */
    @JSONField(serialize = false)
    public boolean isValid() {
        return !TextUtils.isEmpty(modelId) && minKelvin > 0 && maxKelvin > minKelvin;
    }

    /**
     * The kelvin for a raw dp value; values outside the dp's range are clamped to it, and a dp with
     * an empty range gives minKelvin.
     */
    public int toKelvin(@NonNull INumDp dp, int value) {
        int range = dp.getMax() - dp.getMin();
        if (range <= 0) {
            return minKelvin;
        }
        int clamped = Math.max(dp.getMin(), Math.min(dp.getMax(), value));
        return minKelvin
                + Math.round((clamped - dp.getMin()) * (float) (maxKelvin - minKelvin) / range);
    }

    @Override
    public void setTranslator(@NonNull IDpTranslator translator) {
        this.mTranslator = translator;
    }

    @NonNull
    @Override
    public String translate(@NonNull String entityId, @NonNull INumDp dp, int value) {
        return toKelvin(dp, value) + getUnit(entityId, dp);
    }

    @NonNull
    @Override
    public String translateNoUnit(@NonNull String entityId, @NonNull INumDp dp, int value) {
        return String.valueOf(toKelvin(dp, value));
    }

    /**
     * The translator's unit for the entity ("K" from the light translator); "K" before a
     * translator is set.
     */
    @NonNull
    @Override
    public String getUnit(@NonNull String entityId, @NonNull INumDp dp) {
        return mTranslator == null ? "K" : mTranslator.translateUnit(entityId);
    }
}
