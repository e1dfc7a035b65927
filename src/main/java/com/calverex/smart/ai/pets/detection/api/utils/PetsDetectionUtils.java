/*
 * Geometric plausibility checks on detected key points. Two methods compare how far two pairs of
 * points lie horizontally from a centre point, and one tests the slope of the line between two
 * points. Each method takes a threshold where 0 means the built-in default.
 */
package com.calverex.smart.ai.pets.detection.api.utils;

import android.graphics.Point;

import com.calverex.smart.android.common.utils.L;

import java.util.List;

public class PetsDetectionUtils {

    /**
     * 檢查關鍵點 x 軸距離之和的比值是否達到閾值
     * @param pointList key points
     * @param threshold 比率閾值（百分比），默認爲 40
     * @return true 如果 x 距離比值（百分比）大於等於閾值
     */
    public static boolean isEarRatioValid(List<Point> pointList, float threshold) {
        // A null list or one with fewer than 46 points is accepted without checking.
        if (pointList == null || pointList.size() < 46) {
            return true; // 默認情況下，認爲有效
        }
        // Sums the x distances of points 0 and 20 from point 24, and separately of points 21 and 1
        // from point 24.
        float leftEarx = pointList.get(0).x;
        float rightEarx = pointList.get(20).x;
        float mouthx = pointList.get(24).x;
        float lefteyex = pointList.get(21).x;
        float righteyex = pointList.get(1).x;
        float distance13 = Math.abs(leftEarx - mouthx);
        distance13 += Math.abs(rightEarx - mouthx);

        float distance24 = Math.abs(lefteyex - mouthx);
        distance24 += Math.abs(righteyex - mouthx);
        if (distance24 == 0) {
            return false;
        }
        threshold = threshold == 0.0f ? 40 : threshold; // 默認閾值爲 40
        // Divides the smaller sum by the larger, so the ratio runs from 0 to 100 after scaling.
        // Sums of 30 and 60 give 50, which passes the default of 40; a first sum of zero gives 0
        // and fails. A negative threshold is not replaced and accepts any ratio.
        double ratio = distance13 > distance24 ? ((double) (distance24 / distance13)) : (distance13 / distance24);
        ratio = ratio * 100;
        L.i("PetsDetectionUtils", "calculateRatio:" + ratio);
        return ratio >= threshold;
    }

    /**
     * 檢查關鍵點 x 軸距離之和的比值是否達到閾值
     * @param pointList key points
     * @param threshold 比率閾值（百分比），默認爲 40
     * @return true 如果 x 距離比值（百分比）大於等於閾值
     */
    public static boolean isNoseRatioValid(List<Point> pointList, float threshold) {
        // Same test on a list of at least 9 points: points 3 and 0 are compared against points 1
        // and 8, all measured from point 2.
        if (pointList == null || pointList.size() < 9) {
            return true; // 默認情況下，認爲有效
        }
        float leftEarx = pointList.get(3).x;
        float rightEarx = pointList.get(0).x;
        float mouthx = pointList.get(2).x;
        float lefteyex = pointList.get(1).x;
        float righteyex = pointList.get(8).x;
        float distance13 = Math.abs(leftEarx - mouthx);
        distance13 += Math.abs(rightEarx - mouthx);

        float distance24 = Math.abs(lefteyex - mouthx);
        distance24 += Math.abs(righteyex - mouthx);
        if (distance24 == 0) {
            return false;
        }
        threshold = threshold == 0.0f ? 40 : threshold; // 默認閾值爲 40
        double ratio = distance13 > distance24 ? ((double) (distance24 / distance13)) : (distance13 / distance24);
        ratio = ratio * 100;
        L.i("PetsDetectionUtils", "calculateRatio:" + ratio);
        return ratio >= threshold;
    }

    /**
     * 判断两点连线与水平方向的夹角是否在允许范围内
     * @param startPoint 第一个点
     * @param endPoint 第二个点
     * @param maxAngle 最大允许角度（度），默认为 45
     * @return 如果夹角的绝对值不大于 maxAngle，返回 true
     */
    public static boolean isAngleCloseToTarget(Point startPoint, Point endPoint, float maxAngle) {
        // atan2 gives an angle in (-180, 180] degrees, and taking the absolute value folds it to
        // 0..180, so only lines running rightward can pass. A line from (0,0) to (10,10) measures
        // 45 and passes the default; one to (-10,0) measures 180 and fails.
        float x1 = startPoint.x;
        float y1 = startPoint.y;
        float x2 = endPoint.x;
        float y2 = endPoint.y;
        // 计算两点连线与水平方向的夹角
        double angle = Math.atan2(y2 - y1, x2 - x1);
        // 将角度转换为度数
        double angleDegrees = Math.abs(Math.toDegrees(angle));
        // 如果没有传入角度，则使用默认的 45 度
        maxAngle = maxAngle == 0.0f ? 45 : maxAngle;
        L.i("PetsDetectionUtils", "isAngleCloseToTarget:" + angleDegrees);
        return angleDegrees <= maxAngle;
    }
}
