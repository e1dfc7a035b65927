/*
 * Wraps the check-item data sources into Either results, turning null or negative answers into
 * typed failures. Items and support checks come from the local source, and guide URLs come from
 * the remote source. Both sources are built from the context given when the shared instance is
 * created. A supported answer yields Right(true), while false is mapped by item type to a failure
 * carrying a localized message.
 */
package com.tuya.smart.push.keeplive.data.source

import android.content.Context
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.local.LocalDataSource
import unnamed.BatteryOptimizeNotSupportedFailure
import unnamed.Either
import unnamed.Failure
import unnamed.NotImplementedFailure
import unnamed.R
import unnamed.RemoteDataSource
import unnamed.SelfStartingNotSupportedFailure
import unnamed.SingletonHolder

interface CheckItemsRepository {

    suspend fun getItems(): Either<Failure, List<CheckItem>>

    suspend fun isSupported(
        itemId: String,
        type: Int
    ): Either<Failure, Boolean>

    suspend fun getGuideUrl(platform: String): Either<Failure, String>

    class Impl private constructor(val context: Context) : CheckItemsRepository {

        // Single shared instance, created from a context on first use
        companion object : SingletonHolder<Impl, Context>(::Impl)

        private val localDataSource: CheckItemsDataSource? = LocalDataSource(context)

        private val remoteDataSource: CheckItemsDataSource? = RemoteDataSource(context)

        override suspend fun getItems(): Either<Failure, List<CheckItem>> {
            /**
             * A null list from the local source becomes NotImplementedFailure; an empty list still
             * passes through as Right.
             */
            return localDataSource?.getItems()?.let {
                Either.Right(it)
            } ?: Either.Left(NotImplementedFailure("Not implement yet."))
        }

        override suspend fun isSupported(
            itemId: String,
            type: Int
        ): Either<Failure, Boolean> {
            // A null answer skips the let block and falls to the outer NotImplementedFailure.
            return localDataSource?.isSupported(itemId, type)?.let { supported ->
                if (supported) {
                    Either.Right(supported)
                } else {
                    // Unsupported answers pick the failure by type: false with type 1 gives
                    // BatteryOptimizeNotSupportedFailure, and an unknown type such as 2 gives
                    // NotImplementedFailure.
                    when (type) {
                        CheckItem.TYPE_SELF_STARTING -> {
                            Either.Left(
                                SelfStartingNotSupportedFailure(
                                    context.getString(R.string.keep_alive_not_support_self_starting)
                                )
                            )
                        }

                        CheckItem.TYPE_BATTERY_OPTIMIZE -> {
                            Either.Left(
                                BatteryOptimizeNotSupportedFailure(
                                    context.getString(R.string.keep_alive_not_support_battery_optimize)
                                )
                            )
                        }

                        else -> Either.Left(NotImplementedFailure("Not implement yet."))
                    }
                }
            } ?: Either.Left(NotImplementedFailure("Not implement yet."))
        }

        override suspend fun getGuideUrl(platform: String): Either<Failure, String> {
            // A null URL from the remote source is reported as an ExceptionFailure, not
            // NotImplementedFailure.
            return remoteDataSource?.getGuideUrl(platform)?.let {
                Either.Right(it)
            } ?: Either.Left(Failure.ExceptionFailure(Exception("Get guide url failed.")))
        }

    }

}
