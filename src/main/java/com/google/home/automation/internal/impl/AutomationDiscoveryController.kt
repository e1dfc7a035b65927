package com.google.home.automation.internal.impl

import com.google.android.gms.internal.home.zzih
import com.google.home.HasId
import com.google.home.Id
import com.google.home.automation.NodeCandidate
import kotlin.time.ComparableTimeMark
import kotlin.time.Duration.Companion.minutes
import kotlin.time.TimeSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

/** Responsible for managing discovery of nodes. */
internal class AutomationDiscoveryController(private val client: AutomationInteractionClient) {

  /** A flow of all of the discovered candidates for each structure. */
  internal val candidatesFlow =
    MutableStateFlow<Set<DiscoveredCandidates>>(setOf())
  private var timeSource: TimeSource.WithComparableMarks = zzih.zza

  /** Get automation candidates for a structure. */
  suspend fun getAutomationCandidateNodes(
    structureId: Id,
    refresh: Boolean = false,
  ): Flow<Set<NodeCandidate>> {
    candidatesFlow.value
      .find { it.structureId.id == structureId.id }
      .let {
        // A cached entry is reused only while it is under one minute old; a missing entry, an
        // expired mark or an explicit refresh triggers a new fetch before the flow is returned.
        if (it == null || timeSource.markNow() > it.lastCheckMark + refreshInterval || refresh) {
          refreshDiscovery(structureId, timeSource.markNow())
        }
      }
    // Filter the structure of interest from the flow
    return allCandidates(structureId)
  }

  private suspend fun refreshDiscovery(structureId: Id, timeMark: ComparableTimeMark) {
    coroutineScope {
      // The fetch finishes before the state is touched, so a failing call leaves the cached set
      // unchanged.
      val newCandidates = client.getAutomationCandidates(structureId.id)
      // The new entry replaces any older one for this structure, so a structure holds a single
      // entry. Entries are equal by structure id and the state flow keeps an equal set unchanged,
      // so the old entry is removed in a first update and the new one added in a second.
      candidatesFlow.update { existingCandidates ->
        existingCandidates.filterNot { it.structureId.id == structureId.id }.toSet()
      }
      candidatesFlow.update { existingCandidates ->
        existingCandidates + DiscoveredCandidates(structureId, newCandidates, timeMark)
      }
    }
  }

  /**
   * Get all of the candidates for a given node.
   *
   * @param node The node whose candidates to return.
   * @param refresh True if the flow needs to refresh. False to use the cached value if possible.
   */
  suspend fun getCandidatesForNode(node: HasId, refresh: Boolean = false): Flow<Set<NodeCandidate>> {
    // This flow merges candidates across every structure and matches on the raw id string, so a
    // node appearing in two structures yields the union.
    var returnFlow: Flow<Set<NodeCandidate>> = candidatesFlow.mapLatest { candidateSet ->
      candidateSet.map { it.candidates }.flatten().filter { it.entity.id.id == node.id.id }.toSet()
    }
    // Without refresh the cached state is returned as is, and is empty until some structure has
    // been discovered.
    if (refresh) {
      // Get the latest data.
      candidatesFlow.value.forEach { refreshDiscovery(it.structureId, timeSource.markNow()) }
      // Return only that node's data.
      returnFlow = candidates(returnFlow, node)
    }
    return returnFlow
  }

  companion object {
    /**
     * Maximum age of a structure's cached candidates before a lookup fetches again.
     */
    private val refreshInterval = 1.minutes
  }

  /** A flow of all of the candidates for a structure id. */
  private fun allCandidates(structureId: Id): Flow<Set<NodeCandidate>> =
    candidatesFlow.mapNotNull { candidateSet ->
      candidateSet.find { it.structureId == structureId }?.candidates
    }

  /** A flow of all the candidates for a node. */
  private fun candidates(
    allCandidates: Flow<Set<NodeCandidate>>,
    node: HasId,
  ): Flow<Set<NodeCandidate>> =
    allCandidates.map { candidateSet ->
      candidateSet.filter { it.entity.id == node.id }.toSet()
    }
}
