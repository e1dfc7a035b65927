/*
 * Converts a motion-detection region between percentage coordinates (0 to 100) and pixel points
 * for a view of a given size. initWithSize checks the region, clamps it and scales it into
 * pointArray, falling back to built-in default shapes when the data is bad. pointFloatArray is a
 * flat x,y copy of pointArray that is only refreshed by updatePointFloatArray, so it must be
 * called again after any point moves. getCameraMotionRegionBean scales the pixel points back to
 * percentages and writes them into the stored region.
 */
package com.tuya.smart.ipc.panelmore.bean

import android.graphics.PointF
import com.tuya.smart.ipc.panelmore.bean.CameraMotionRegionBean.AnchorPoint
import kotlin.math.round
import com.calverex.smart.camera.utils.L as AppLogger
import com.calverex.smart.ipc.utils.DensityUtil
import unnamed.PolygonEditor

class CameraPolygonDetectionAreaBean {

    //默认的、宽高没有问题的数据
    var defaultPolygonAnchorPoints: List<AnchorPoint> = mutableListOf(
        AnchorPoint(40f, 30f),
        AnchorPoint(50f, 30f),
        AnchorPoint(60f, 30f),
        AnchorPoint(60f, 50f),
        AnchorPoint(60f, 70f),
        AnchorPoint(50f, 70f),
        AnchorPoint(40f, 70f),
        AnchorPoint(40f, 50f),
    )

    var defaultQuadrilateralAnchorPoints: List<AnchorPoint> = mutableListOf(
        AnchorPoint(40f, 30f),
        AnchorPoint(60f, 30f),
        AnchorPoint(60f, 70f),
        AnchorPoint(40f, 70f),
    )

    companion object {
        private const val TAG = "CameraPolygonDetectionAreaBean"

        /**
         * return 返回null，说明新数据错误
         */
        fun initWithSize(
            width: Int,
            height: Int,
            region: CameraMotionRegionBean
        ): CameraPolygonDetectionAreaBean? {
            // Only zero is rejected, so negative sizes pass this check.
            if (width == 0 || height == 0) {
                AppLogger.log(TAG, "The size is illegal, width:$width, height:$height")
                return null
            }
            // Once legal is false it stays false. A single negative coordinate invalidates the
            // whole list.
            var legal = !region.pointList.isNullOrEmpty()
            //四边形的数据必须是4个点
            if (region.ispoly == 0 && region.pointList?.size != 4) {
                legal = false
            }

            val bean = CameraPolygonDetectionAreaBean()
            bean.mWidth = width
            bean.mHeight = height
            region.pointList?.let {
                it.forEach { anchor ->
                    if (legal){
                        //x,y都需要>=0的数据
                        legal =
                            anchor.x >= 0 && anchor.y >= 0
                    }
                    // Clamping runs on every anchor, even after the data is judged illegal, and it
                    // changes the region's own anchor objects.
                    anchor.x = anchor.x.coerceAtMost(100f)
                    anchor.y = anchor.y.coerceAtMost(100f)
                }
            }
            var regionPintList =if(legal) region.pointList else null
            if (!legal || regionPintList == null) {
                AppLogger.log(TAG, "The data is illegal：$region")
                // Any ispoly value other than 1 gets the four-point default.
                regionPintList = if (region.ispoly == 1) {
                    bean.defaultPolygonAnchorPoints
                } else {
                    bean.defaultQuadrilateralAnchorPoints
                }
            }
            // For example, with width 1080 an anchor x of 40 becomes 1080 * 40 / 100 = 432 px.
            regionPintList.forEach { anchor ->
                bean.pointArray.add(
                    PointF(
                        width * anchor.x / 100,
                        height * anchor.y / 100
                    )
                )
            }
            // The region is kept even when defaults replaced its points; its point list only
            // changes when getCameraMotionRegionBean calls setPoints.
            bean.mRegion = region
            bean.updatePointFloatArray()
            return bean
        }
    }

    /**
     * 最小间距
     */
    val minLen = DensityUtil.dpToPx(44f)

    //是否选中
    var isSelected = false

    //protocol数据
    private var mRegion: CameraMotionRegionBean? = null
    var polygonView: PolygonEditor? = null
    /**
     * These defaults apply only until initWithSize sets the real size.
     */
    private var mWidth = 1080
    private var mHeight = 1920

    /**
     * 定义绘制环形点的顶点数据
     */
    var pointArray: MutableList<PointF> = mutableListOf()

    /**
     * 顶点坐标依次展开的数组：x0, y0, x1, y1 ...
     */
    var pointFloatArray: FloatArray = floatArrayOf()

    fun getCameraMotionRegionBean(): CameraMotionRegionBean? {
        // With no usable size, the region is returned without writing any points back.
        if (mWidth <= 0 || mHeight <= 0) return mRegion

        val points = arrayOfNulls<Int>(pointArray.size * 2)
        pointArray.forEachIndexed { index, point ->
            points[index * 2] = round(point.x / mWidth * 100).toInt()
            points[index * 2 + 1] = round(point.y / mHeight * 100).toInt()
        }
        mRegion?.setPoints(points)

        return mRegion
    }

    fun getWidth(): Float {
        return mWidth.toFloat()
    }

    fun getHeight(): Float {
        return mHeight.toFloat()
    }

    fun isPolygon() = mRegion?.ispoly == 1

    override fun toString(): String {
        return mRegion?.toString() ?: "CameraPolygonDetectionAreaBean()"
    }

    fun updatePointFloatArray() {
        val size = pointArray.size * 2
        // A new array is made only when the point count changes; otherwise the values are
        // overwritten in place.
        if (pointFloatArray.size != size) {
            pointFloatArray = FloatArray(size)
        }
        pointFloatArray.forEachIndexed { index, _ ->
            pointFloatArray[index] = if (index % 2 == 0) {
                pointArray[index / 2].x
            } else {
                pointArray[index / 2].y
            }
        }
    }
}
