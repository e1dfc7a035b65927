/*
 * Gets the face landmarker service from MicroContext after the launcher agent's init, then checks
 * the error codes detectLandmarks returns for an 8 by 8 bitmap. The code is -1 before initialize
 * and -3 once the service is initialized in VIDEO running mode, and the service is closed
 * afterwards.
 */
package com.calverex.smart.facelandmarker

import android.graphics.Bitmap
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.facelandmarker.api.FaceLandmarkerService
import com.calverex.smart.facelandmarker.api.bean.Config
import com.calverex.smart.facelandmarker.api.bean.FaceLandmarkerModelInfo
import com.calverex.smart.facelandmarker.api.bean.ThingRunningMode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Face landmark detection through the service the program's locator hands out. */
@RunWith(RobolectricTestRunner::class)
class FaceLandmarkerServiceTest {

    private lateinit var service: FaceLandmarkerService

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        service = MicroContext.getService(FaceLandmarkerService::class.java.name)
    }

    private fun config(mode: ThingRunningMode) = Config().apply {
        runningMode = mode
        modelInfo = FaceLandmarkerModelInfo().apply {
            // createTempFile makes an empty file, so the model path exists but holds no model
            // data.
            modelPath = File.createTempFile("face_landmarker", ".task").path
        }
    }

    @Test
    fun detectionWaitsForInitializeAndTakesImagesOnly() {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // No initialize call has been made on this service yet when this code is read.
        assertEquals(-1, service.detectLandmarks(bitmap).errorCode)

        service.initialize(RuntimeEnvironment.getApplication(), config(ThingRunningMode.VIDEO))
        assertEquals(-3, service.detectLandmarks(bitmap).errorCode)
        service.close()
    }
}
