/*
 * Declares the client's suspend operations for adding, updating, removing, fetching and querying
 * home objects and for event subscriptions; each is marked as throwing HomeException or
 * CancellationException. Queries and subscriptions select objects with a FilterQuery and events
 * with a list of event filters.
 */
package com.google.android.gms.internal.home

import com.google.home.HomeConfig
import com.google.home.HomeException

import java.util.concurrent.CancellationException

interface HomeClient2 {
  val config: HomeConfig

  @Throws(HomeException::class, CancellationException::class)
  suspend fun addObjects(objects: List<HomeObjectToCreatePayload>): List<HomeObjectCreatedPayload>

  @Throws(HomeException::class, CancellationException::class)
  suspend fun updateObjects(objects: List<HomeObjectToUpdatePayload>): List<HomeObjectPayload>

  @Throws(HomeException::class, CancellationException::class)
  suspend fun removeObjects(Ids: List<Handle>): List<Handle>

  @Throws(HomeException::class, CancellationException::class)
  suspend fun updateFilterTargets(
    sink: SubscriptionSink,
    objectFilter: FilterQuery,
    eventFilters: List<EventFilter>,
  ): SubscriptionV2Response

  @Throws(HomeException::class, CancellationException::class)
  suspend fun deleteObject(objectId: Handle)

  @Throws(HomeException::class, CancellationException::class)
  suspend fun getObject(objectId: Handle): HomeObjectPayload

  @Throws(HomeException::class, CancellationException::class)
  suspend fun queryObjects(objectFilter: FilterQuery, eventFilters: List<EventFilter>): HomeObjectList

  /**
   * The producer argument is the EventProducer through which event batches for matching objects
   * can be sent into a flow channel.
   */
  @Throws(HomeException::class, CancellationException::class)
  suspend fun subscribeEvents(
    producer: EventProducer,
    objectFilter: FilterQuery,
    eventFilters: List<EventFilter>,
  ): V2SubscriptionSource
}
