/*
 * Holds a location reduced to coarse and fine precision for compliance. complianceLon and
 * complianceLat sort each incoming value by how many decimals it prints with. A value with up to 4
 * decimals is stored as coarse unchanged, while a longer one becomes coarse rounded to 4 places
 * and fine rounded to 6, both rounding half up. A zero value is logged and leaves the bean
 * untouched, and the coarse branch leaves the fine field at its old value, which is 0.0 on a new
 * bean.
 */
package com.syteno.stencil.bean.location;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.IBean;

import java.math.BigDecimal;

/**
 * 经纬度变更时的合规对象
 */
public class LocationComplianceBean implements IBean {
    private static final String TAG = "LocationComplianceBean";

    /**
     * 判断经纬度是否为0时使用的比较值
     */
    private static final String DOUBLE_0_DOT_0_STR = "0.0000000000000";

    /**
     * 粗略经度，精度为0-4位
     */
    private double coarseLon;
    /**
     * 粗略纬度，精度为0-4位
     */
    private double coarseLat;

    /**
     * 精确经度，精度为4-6位
     */
    private double fineLon;
    /**
     * 精确纬度，精度为4-6位
     */
    private double fineLat;

    /**
     * 合规经度
     * @param locationComplianceBean
     * @param lon
     */
    public static void complianceLon(LocationComplianceBean locationComplianceBean, double lon) {
        String logMessage = "complianceLon, lon: " + String.valueOf(lon);
        // BigDecimal.valueOf goes through Double.toString and compareTo ignores scale, so both 0.0
        // and -0.0 equal the zero string and are skipped.
        BigDecimal currentLon = BigDecimal.valueOf(lon);
        BigDecimal preciseLon = new BigDecimal(DOUBLE_0_DOT_0_STR);
        if (currentLon.compareTo(preciseLon) == 0) {
            //无此值，不做处理
            L.e(TAG, "complianceLon, NO LON VALUE.");
        } else {
            // For example, 120.52 has 2 decimals and is stored as is, while 112.602313766 gives a
            // coarse value of 112.6023 and a fine value of 112.602314.
            if (isCoarse(lon)) {
                //当前经纬度是粗略精度，直接存储
                locationComplianceBean.setCoarseLon(lon);
            } else {
                //当前经纬度是精细精度，处理后存储
                locationComplianceBean.setCoarseLon(preciseDecimalPoints(lon)); //粗略精确到小数点后4位
                // A value with 5 or 6 decimals keeps its exact value in fine, and anything longer,
                // such as 7 decimals, is rounded to 6.
                locationComplianceBean.setFineLon(preciseDecimalPoints(lon, 6, BigDecimal.ROUND_HALF_UP)); //精细精确到小数点后6位
            }
        }
    }

    /**
     * 合规纬度
     * @param locationComplianceBean
     * @param lat
     */
    public static void complianceLat(LocationComplianceBean locationComplianceBean, double lat) {
        String logMessage = "complianceLat, lat: " + String.valueOf(lat);
        BigDecimal currentLat = BigDecimal.valueOf(lat);
        BigDecimal preciseLat = new BigDecimal(DOUBLE_0_DOT_0_STR);
        if (currentLat.compareTo(preciseLat) == 0) {
            //无此值，不做处理
            L.e(TAG, "complianceLat, NO LAT VALUE.");
        } else {
            // Latitude follows the same rule, so 23.5 stays coarse while 23.54096377 is stored as
            // coarse 23.541 and fine 23.540964.
            if (isCoarse(lat)) {
                //当前经纬度是粗略精度，直接存储
                locationComplianceBean.setCoarseLat(lat);
            } else {
                //当前经纬度是精细精度，处理后存储
                locationComplianceBean.setCoarseLat(preciseDecimalPoints(lat)); //粗略精确到小数点后4位
                locationComplianceBean.setFineLat(preciseDecimalPoints(lat, 6, BigDecimal.ROUND_HALF_UP)); //精细精确到小数点后6位
            }
        }
    }

    public double getCoarseLon() {
        return coarseLon;
    }

    public double getCoarseLat() {
        return coarseLat;
    }

    public double getFineLon() {
        return fineLon;
    }

    public double getFineLat() {
        return fineLat;
    }

    public void setCoarseLon(double coarseLon) {
        this.coarseLon = coarseLon;
    }

    public void setCoarseLat(double coarseLat) {
        this.coarseLat = coarseLat;
    }

    public void setFineLon(double fineLon) {
        this.fineLon = fineLon;
    }

    public void setFineLat(double fineLat) {
        this.fineLat = fineLat;
    }

    /**
     * 是否是粗略精度. 支持传入经纬度或者其它double类型传入
     *
     * @return 仅当小数位数为1-4时返回true
     */
    public static boolean isCoarse(double original) {
        // Decimals are counted from Double.toString, so whole values still count as 1 (120.0 has
        // scale 1). Tiny values printed in exponent form include the exponent in the count, so
        // 1.0E-4 has scale 5 and is not coarse.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(original));
        return bigDecimal.scale() > 0 && bigDecimal.scale() <= 4;
    }

    /**
     * 是否是精细精度. 支持传入经纬度或者其它double类型传入
     *
     * @return 仅当小数位数为5-6时返回true
     */
    public static boolean isFine(double original) {
        //存疑，可粗略判定为超过4位小数精度
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(original));
        // Decimals are counted the same way as in isCoarse, so 112.6023137, with scale 7, returns
        // false.
        return bigDecimal.scale() > 4 && bigDecimal.scale() <= 6;
    }

    /**
     * 保留4位小数，四舍五入. 示例：
     * in out
     * 112.602313766524617296  --> 112.6023
     * 23.5409637793792359961  --> 23.541
     * 数值错误(如NaN或无穷大)  --->  numberformatException
     * @param original 需要处理的值
     * @see #preciseDecimalPoints(double original, int roundingMode)
     */
    public static double preciseDecimalPoints(double original) {

        return preciseDecimalPoints(original, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 保留4位小数，按指定的舍入模式处理. 示例（四舍五入）：
     * <p>
     * in out
     * 112.602313766524617296  --> 112.6023
     * 0.6048185246291579545  --> 0.6048
     * 数值错误(如NaN或无穷大)  --->  numberformatException
     * @param original 需要处理的值
     * @param roundingMode 参考{@link BigDecimal#ROUND_CEILING}系列数值
     * @see #preciseDecimalPoints(double original, int precise, int roundingMode)
     */
    public static double preciseDecimalPoints(double original, int roundingMode) {
        return preciseDecimalPoints(original, 4, roundingMode);
    }

    /**
     * 获取double的保留位数，按指定的舍入模式处理. 示例（保留4位，四舍五入）：
     * <p>
     * in out
     * 112.602313766524617296  --> 112.6023
     * 0.6048185246291579545  --> 0.6048
     * 数值错误(如NaN或无穷大)  --->  numberformatException
     * @param original 需要处理的值
     * @param precise 对目标double值的精度处理，参考{@link BigDecimal#setScale(int, int)}
     *               的参数scale描述
     *               <ul>
     *               <lI>0-4 粗略精度{@link #isCoarse(double)}</lI>
     *               <lI>4-6 精细精度{@link #isFine(double)}</lI>
     *               <lI>大于6 超出精细精度</lI>
     *               <lI>精度计算==0 无效经纬度</lI>
     *               </ul>
     * @param roundingMode 参考{@link BigDecimal#ROUND_CEILING}系列数值
     */
    public static double preciseDecimalPoints(double original, int precise, int roundingMode) {
        // setScale rounds the decimal text of the double rather than its binary value, so 2.675
        // rounds half up to 2.68. doubleValue then drops the trailing zero, so 23.5410 reads back
        // as 23.541.
        return BigDecimal.valueOf(original).setScale(precise, roundingMode).doubleValue();
    }

    @Override
    public String toString() {
        return "LocationComplianceBean{" +
                "coarseLon=" + coarseLon +
                ", coarseLat=" + coarseLat +
                ", fineLon=" + fineLon +
                ", fineLat=" + fineLat +
                '}';
    }
}
