/*
 * Converts a numeric data point value from its source unit into a display unit and formats it as
 * text. A translator supplied through setTranslator maps the incoming unit name. translate keeps
 * the data point's own display status when the mapped unit already matches; otherwise it passes
 * the raw value, the data point scale and this formula to DpHelperKt.calculate and formats the
 * result. Output uses one cached DecimalFormat per scale, rounding up or down according to
 * upperRound. Equality depends only on the source and destination unit lists.
 */
package com.calverex.smart.device.list.api.bean.dp;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.device.list.api.data.IDpTranslator;
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule;
import com.calverex.smart.dp.parser.api.INumDp;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class DpTempFormula implements IDpTranslateRule {
    /**
     * 温度转换 扩展字段 ，描述单位
     */
    private List<String> srcUnits;

    /**
     * 温度转换 扩展字段 ，描述 展示的单位
     */
    private List<String> dstUnits;

    /**
     * Conversion steps held as action/value pairs; they are serialized but take no part in equals
     * or hashCode.
     */
    private List<Rule> rules;

    /**
     * Last pattern built by format; it is only written there and is kept out of JSON output, as
     * are the format cache and translator below.
     */
    @JSONField(serialize = false)
    private String pattern;

    @JSONField(serialize = false)
    private SparseArray<DecimalFormat> mDecimalFormatSparseArray;

    @JSONField(serialize = false)
    private IDpTranslator mTranslator;

    /**
     * Chooses CEILING over FLOOR rounding; it is read only when a scale's format is first created,
     * so formats already cached keep their earlier mode.
     */
    private boolean upperRound;

    public DpTempFormula() {
    }

    /**
     * Builds a '#' pattern with scale optional decimals, so scale 2 gives "#.##" and scale 0 gives
     * "#"; optional digits drop trailing zeros, so 23.4 at scale 2 prints "23.4". With FLOOR,
     * 23.456 at scale 1 becomes "23.4", with CEILING "23.5", and the unit is appended with no
     * space.
     */
    public String format(double result, int scale, String unit) {
        if (mDecimalFormatSparseArray == null) {
            mDecimalFormatSparseArray = new SparseArray<>(3);
        }
        DecimalFormat decimalFormat = mDecimalFormatSparseArray.get(scale);
        if (decimalFormat == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("#");
            for (int i = 0; i < scale; i++) {
                if (i == 0) {
                    builder.append(".");
                }
                builder.append("#");
            }
            pattern = builder.toString();
            decimalFormat = new DecimalFormat(pattern);
            mDecimalFormatSparseArray.put(scale, decimalFormat);
            if (upperRound) {
                decimalFormat.setRoundingMode(RoundingMode.CEILING);
            } else {
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            }
        }
        return decimalFormat.format(result) + unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DpTempFormula that = (DpTempFormula) o;
        return Objects.equals(srcUnits, that.srcUnits) && Objects.equals(dstUnits, that.dstUnits);
    }

    public List<String> getDstUnits() {
        return dstUnits;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public List<String> getSrcUnits() {
        return srcUnits;
    }

    @NonNull
    @Override
    public String getUnit(@NonNull String originUnit, @NonNull INumDp dp) {
        // mTranslator is used without a null check, so setTranslator must be called before
        // getUnit, translate or translateNoUnit.
        String unit = mTranslator.translateUnit(originUnit);
        if (TextUtils.equals(unit, dp.getUnit())) {
            return dp.getUnit();
        }
        if (!TextUtils.isEmpty(unit)) {
            return unit;
        }
        return "";
    }

    @Override
    public int hashCode() {
        return Objects.hash(srcUnits, dstUnits);
    }

    public boolean isUpperRound() {
        return upperRound;
    }

    public void setDstUnits(List<String> dstUnits) {
        this.dstUnits = dstUnits;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }

    public void setSrcUnits(List<String> srcUnits) {
        this.srcUnits = srcUnits;
    }

    @Override
    public void setTranslator(IDpTranslator dpTranslator) {
        this.mTranslator = dpTranslator;
    }

    public void setUpperRound(boolean upperRound) {
        this.upperRound = upperRound;
    }

    @NonNull
    @Override
    public String translate(@NotNull String originUnit, @NotNull INumDp dpNumber, int value) {
        String unit = mTranslator.translateUnit(originUnit);
        if (TextUtils.equals(unit, dpNumber.getUnit())) {
            return dpNumber.getDisplayStatus();
        } else {
            return format(DpHelperKt.calculate(value, dpNumber.getScale(), this), dpNumber.getScale(), unit);
        }
    }

    @NonNull
    @Override
    public String translateNoUnit(@NonNull String originUnit, @NonNull INumDp dpNumber, int value) {
        // Unlike translate, this always converts, even when the mapped unit equals the data
        // point's own unit.
        return format(DpHelperKt.calculate(value, dpNumber.getScale(), this), dpNumber.getScale(), "");
    }

    public static class Rule {
        private String action;
        private double value;

        public String getAction() {
            return action;
        }

        public double getValue() {
            return value;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
