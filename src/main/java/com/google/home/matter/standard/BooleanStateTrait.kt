/*
 * Decodes and encodes the BooleanState cluster's attribute payload and its StateChange event
 * through the StructAdapter companions, and supplies value classes for both.
 * Attributes.Adapter.read tags the reader with the cluster ID and reads the payload. It then pulls
 * each attribute by ID and builds attributeList from what it decoded, not from a list sent in the
 * payload. The write methods emit the cluster or event ID first and then each field under its
 * numeric tag. AttributesImpl and StateChangeImpl compare equal to any implementation of their
 * interface with the same property values.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.setEventTags
import com.google.home.matter.serialization.writeClusterId
import com.google.home.matter.serialization.writeScopedEventId

/** Attribute and event definitions for the BooleanState cluster (0x0045). */
object BooleanStateTrait {
    /** Cluster ID of the BooleanState cluster. */
    val clusterId: ClusterId = ClusterId(0x0045u, "BooleanState")

    /** Attributes of the BooleanState cluster (0x0045). */
    interface Attributes {
        // Null both when StateValue is missing from the payload and when it is present but null.
        val stateValue: Boolean?

        val clusterRevision: UShort

        // On read this is derived from the attributes that were decoded, in ascending ID order.
        val attributeList: List<UInt>

        val generatedCommandList: List<UInt>

        val acceptedCommandList: List<UInt>

        val featureMap: UInt

        /** Adapter for reading and writing [Attributes]. */
        companion object Adapter : StructAdapter<Attributes> {
            /**
             * The cluster tags are set before readPayload, and IDs are appended to attributeList
             * in the same order the attributes are fetched, so the resulting list is sorted.
             */
            override fun read(reader: ClusterPayloadReader): Attributes {
                reader.setClusterTags(clusterId)
                val cluster = reader.readPayload()

                val attributeList = mutableListOf<UInt>()
                // ID 0x0 is listed only when StateValue is present and non-null. For example, a
                // payload with StateValue null gives stateValue null and an attributeList that
                // starts at 0xFFF8.
                val stateValue =
                    cluster
                        .booleanReader
                        .getOptionalNullable(0x0, "StateValue")
                        .also { if (it.isPresent() && it.value != null) attributeList += 0x0u }
                        .orNull()

                // 0xFFF8 and 0xFFF9 are appended once getList returns, even for an empty list. A
                // full read therefore yields [0x0, 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD].
                val generatedCommandList =
                    cluster.uIntReader.getList(0xFFF8, "GeneratedCommandList").also {
                        attributeList += 0xFFF8u
                    }

                val acceptedCommandList =
                    cluster.uIntReader.getList(0xFFF9, "AcceptedCommandList").also {
                        attributeList += 0xFFF9u
                    }

                // The attribute list (0xFFFB) always lists itself.
                attributeList += 0xFFFBu

                // FeatureMap and ClusterRevision are read with getRequired, unlike the optional,
                // nullable StateValue.
                val featureMap =
                    cluster.uIntReader.getRequired(0xFFFC, "FeatureMap").also {
                        attributeList += 0xFFFCu
                    }

                val clusterRevision =
                    cluster.uShortReader.getRequired(0xFFFD, "ClusterRevision").also {
                        attributeList += 0xFFFDu
                    }

                return AttributesImpl(
                    stateValue = stateValue,
                    generatedCommandList = generatedCommandList,
                    acceptedCommandList = acceptedCommandList,
                    attributeList = attributeList,
                    featureMap = featureMap,
                    clusterRevision = clusterRevision,
                )
            }

            override fun write(writer: ClusterPayloadWriter, value: Attributes) {
                writer.writeClusterId(clusterId)

                // StateValue is written when nothing has been written to the writer yet or when
                // attributeList names 0x0. If the writer already holds data and 0x0 is absent, a
                // non-null stateValue is still skipped.
                if (!writer.hasData() || value.attributeList.contains(0x0u)) {
                    // A null stateValue is passed straight to writeValue.
                    writer.boolWriter().writeValue(0x0, value.stateValue)
                }

                writer
                    .uintWriter()
                    .writeList(0xFFF8, value.generatedCommandList)

                writer
                    .uintWriter()
                    .writeList(0xFFF9, value.acceptedCommandList)

                // The caller's attributeList is written as given, not recomputed the way read
                // does.
                writer
                    .uintWriter()
                    .writeList(0xFFFB, value.attributeList)

                writer.uintWriter().writeValue(0xFFFC, value.featureMap)

                writer
                    .ushortWriter()
                    .writeValue(0xFFFD, value.clusterRevision)
            }
        }
    }

    /** Open class implementation of [Attributes]. */
    open class AttributesImpl(
        override val stateValue: Boolean?,
        override val generatedCommandList: List<UInt>,
        override val acceptedCommandList: List<UInt>,
        override val attributeList: List<UInt>,
        override val featureMap: UInt,
        override val clusterRevision: UShort,
    ) : BooleanStateTrait.Attributes {
        companion object {
            private val ADAPTER = BooleanStateTrait.Attributes.Adapter
        }

        /**
         * Accepts any Attributes implementation and compares all six properties, so equality does
         * not depend on the concrete class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BooleanStateTrait.Attributes) return false

            if (stateValue != other.stateValue) return false
            if (generatedCommandList != other.generatedCommandList) return false
            if (acceptedCommandList != other.acceptedCommandList) return false
            if (attributeList != other.attributeList) return false
            if (featureMap != other.featureMap) return false
            if (clusterRevision != other.clusterRevision) return false

            return true
        }

        /**
         * Starts from 31 plus the stateValue hash (0 for null), then folds in each remaining field
         * with multiplier 31, in the same order that equals checks them.
         */
        override fun hashCode(): Int {
            var result = 31 + (stateValue?.hashCode() ?: 0)
            result = 31 * result + generatedCommandList.hashCode()
            result = 31 * result + acceptedCommandList.hashCode()
            result = 31 * result + attributeList.hashCode()
            result = 31 * result + featureMap.hashCode()
            result = 31 * result + clusterRevision.hashCode()
            return result
        }

        /**
         * Prints the fields in the same order that the constructor takes them.
         */
        override fun toString(): String {
            return buildString {
                append("BooleanState(")
                append("stateValue=$stateValue, ")
                append("generatedCommandList=$generatedCommandList, ")
                append("acceptedCommandList=$acceptedCommandList, ")
                append("attributeList=$attributeList, ")
                append("featureMap=$featureMap, ")
                append("clusterRevision=$clusterRevision")
                append(")")
            }
        }
    }

    /** StateChange event of the BooleanState cluster (0x0045). */
    interface StateChange {
        val stateValue: Boolean?
    }

    /** Basic class-based implementation of [StateChange]. */
    class StateChangeImpl(override val stateValue: Boolean? = null) : BooleanStateTrait.StateChange {
        /**
         * Matches any StateChange implementation that has an equal stateValue.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BooleanStateTrait.StateChange) return false

            if (stateValue != other.stateValue) return false

            return true
        }

        /**
         * A null stateValue hashes to 31, true to 31 + true.hashCode().
         */
        override fun hashCode(): Int {
            var result = 31 + (stateValue?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return buildString {
                append("StateChange(")
                append("stateValue=$stateValue")
                append(")")
            }
        }

        /** Adapter for reading and writing [StateChange] events. */
        companion object Adapter : StructAdapter<BooleanStateTrait.StateChange> {
            /** Cluster-scoped ID for this event. */
            val eventId: ScopedEventId = ScopedEventId(clusterId, 0u)

            /**
             * Tags the reader with the event ID, which is event 0 under this cluster. StateValue
             * is optional and nullable, so absent and null both produce an event with a null
             * stateValue.
             */
            override fun read(reader: ClusterPayloadReader): BooleanStateTrait.StateChange {
                reader.setEventTags(eventId)
                val cluster = reader.readPayload()
                val stateValue = cluster.booleanReader.getOptionalNullable(0x0, "StateValue").orNull()
                return StateChangeImpl(stateValue)
            }

            /**
             * Writes the event ID and then StateValue unconditionally, including when it is null.
             */
            override fun write(writer: ClusterPayloadWriter, value: BooleanStateTrait.StateChange) {
                writer.writeScopedEventId(eventId)
                writer.boolWriter().writeValue(0x0, value.stateValue)
            }
        }
    }
}
