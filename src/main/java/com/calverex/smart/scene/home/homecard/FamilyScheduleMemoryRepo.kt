/*
 * Keeps an in-memory snapshot of the current home's upcoming schedules for the home card and
 * refreshes it through a use case supplied by Hilt. Both loaders ask for at most two schedules in
 * the device's default time zone and publish the result to one shared state flow that starts as an
 * empty card. loadFamilyScheduleData starts a refresh in the application-wide coroutine scope and
 * returns at once, while getFamilyScheduleData suspends and also returns the snapshot. On failure
 * the first leaves the old snapshot published; the second resets it to empty.
 */
package com.calverex.smart.scene.home.homecard

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.homecard.FamilySchedulesParam
import com.calverex.smart.scene.core.domain.homecard.RefreshFamilySchedulesUseCase
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.TimeZone

object FamilyScheduleMemoryRepo {
    /**
     * This object is not injected, so the entry point pulls the use case and the application
     * coroutine scope out of the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ScheduleEntryPoint {
        fun getRefreshFamilySchedulesUseCase(): RefreshFamilySchedulesUseCase

        @ApplicationScope
        fun getApplicationScope(): CoroutineScope
    }

    private val scheduleCardData =
        MutableStateFlow(FamilyScheduleCardData())

    /**
     * Read-only view of the snapshot; new values are emitted only inside this object.
     */
    val scheduleCardState: StateFlow<FamilyScheduleCardData> =
        scheduleCardData

    fun loadFamilyScheduleData(context: Context) {
        val scheduleEntryPoint = EntryPointAccessors.fromApplication<ScheduleEntryPoint>(context)
        // The work runs in the application scope, so it outlives the caller and this method never
        // waits for it.
        scheduleEntryPoint.getApplicationScope().launch {
            val param = FamilySchedulesParam(
                gid = RelationUtil.getHomeId(),
                timeZoneId = TimeZone.getDefault().id,
                limit = 2
            )
            val getFamilySchedulesResult =
                scheduleEntryPoint.getRefreshFamilySchedulesUseCase().invoke(param)
            if (getFamilySchedulesResult.succeeded) {
                val data = getFamilySchedulesResult.data!!
                L.i("homeScheduleCard", "FamilyScheduleMemoryRepo loadFamilyScheduleData, emit _scheduleCardData: ${data.schedules!!.size}")
                if (!data.isSchedulesEmpty()) {
                    // take(2) caps the card at two jobs even if the result holds more than the
                    // requested limit.
                    scheduleCardData.emit(FamilyScheduleCardData(scheduleJobs = data.schedules!!.take(2).toScheduleJobs()))
                } else {
                    scheduleCardData.emit(FamilyScheduleCardData())
                }
            } else {
                // A failed result is only logged; the previous snapshot stays published.
                L.e("homeScheduleCard", "FamilyScheduleMemoryRepo loadFamilyScheduleData, error: $getFamilySchedulesResult")
            }
        }
    }

    suspend fun getFamilyScheduleData(context: Context): FamilyScheduleCardData? {
        val scheduleEntryPoint = EntryPointAccessors.fromApplication<ScheduleEntryPoint>(context)
        val param = FamilySchedulesParam(
            gid = RelationUtil.getHomeId(),
            timeZoneId = TimeZone.getDefault().id,
            limit = 2
        )
        val getFamilySchedulesResult =
            scheduleEntryPoint.getRefreshFamilySchedulesUseCase().invoke(param)
        if (getFamilySchedulesResult.succeeded) {
            val data = getFamilySchedulesResult.data!!
            if (!data.isSchedulesEmpty()) {
                L.i("homeScheduleCard", "FamilyScheduleMemoryRepo getFamilyScheduleData, emit _scheduleCardData: ${data.schedules!!.size}")
                val returnValue = FamilyScheduleCardData(scheduleJobs = data.schedules!!.take(2).toScheduleJobs())
                scheduleCardData.emit(returnValue)
                L.i("homeScheduleCard", "FamilyScheduleMemoryRepo getFamilyScheduleData, return: ${returnValue.scheduleJobs.size}")
                return returnValue
            }
        }
        // Reached both on failure and on an empty schedule list; each case clears the card and
        // returns null rather than an empty card.
        L.i("homeScheduleCard", "FamilyScheduleMemoryRepo getFamilyScheduleData, emit _scheduleCardData: null")
        scheduleCardData.emit(FamilyScheduleCardData())
        L.i("homeScheduleCard", "FamilyScheduleMemoryRepo getFamilyScheduleData, return null")
        return null
    }
}
