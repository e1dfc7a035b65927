/*
 * Models the Switch cluster (id 59) as an attribute set, seven event payloads and a feature
 * bitmap, each paired with an adapter that writes it to a ClusterPayloadWriter or rebuilds it from
 * a ClusterPayloadReader. Attributes.Adapter reads fields by numeric tag into an AttributesImpl
 * and builds attributeList from the tags it actually read. On write, that list decides which
 * optional fields are emitted. Each event pairs an interface, an Impl with value-based equality,
 * and a companion Adapter holding a ScopedEventId numbered 0 to 6 under the shared clusterId.
 * Feature maps five flags to single-bit masks and back.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.a
import com.google.home.matter.serialization.c

public object SwitchTrait {
  /**
   * Used both for clusterId and for the ClusterBitmap base of Feature, so changing it moves
   * attributes, events and the feature bitmap together.
   */
  public const val CLUSTER_ID: UInt = 59U

  /**
   * Shared by Attributes.Adapter and by every event adapter's ScopedEventId, so all of them are
   * tied to cluster 59 with the name "Switch".
   */
  public val clusterId: ClusterId = ClusterId(CLUSTER_ID, "Switch")

  /**
   * The three UByte fields are nullable and are read as optional, while the command lists,
   * attributeList, featureMap and clusterRevision are non-null on every instance.
   */
  public interface Attributes {
    /**
     * Attribute 0x0000000000000000.
     *
     * Indicates the number of positions this switch supports.
     */
    public val numberOfPositions: UByte?

    /**
     * Attribute 0x0000000000000001.
     *
     * Indicates current position of the switch.
     */
    public val currentPosition: UByte?

    /**
     * Attribute 0x0000000000000002.
     *
     * Indicates the maximum number of multi-presses supported.
     */
    public val multiPressMax: UByte?

    /**
     * Attribute 0x000000000000FFF8.
     */
    public val generatedCommandList: List<UInt>

    /**
     * Attribute 0x000000000000FFF9.
     */
    public val acceptedCommandList: List<UInt>

    /**
     * Attribute 0x000000000000FFFB.
     */
    public val attributeList: List<UInt>

    /**
     * Attribute 0x000000000000FFFC.
     */
    public val featureMap: Feature

    /**
     * Attribute 0x000000000000FFFD.
     */
    public val clusterRevision: UShort

    // Exposes the singleton Adapter as Attributes.adapter; AttributesImpl's companion refers to it
    // through this name.
    public companion object {
      public val adapter: Adapter = Adapter
    }

    // Stateless serializer for the attribute set; write and read use the same tags, 0 to 2 for the
    // optional fields and 65528 to 65533 for the global ones.
    public object Adapter : StructAdapter<Attributes> {
      /**
       * The optional fields are written only when writer.hasData() is false or when
       * value.attributeList names their tag; the five fields after them are written
       * unconditionally.
       */
      override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        a(writer, clusterId)
        // Example: with hasData() true and attributeList [1, 65528, 65529, 65531, 65532, 65533],
        // only currentPosition is emitted among tags 0 to 2, even if numberOfPositions holds a
        // value.
        if (!writer.hasData() || value.attributeList.contains(0U)) {
          writer.ubyteWriter().writeValue(0, value.numberOfPositions)
        }

        if (!writer.hasData() || value.attributeList.contains(1U)) {
          writer.ubyteWriter().writeValue(1, value.currentPosition)
        }

        if (!writer.hasData() || value.attributeList.contains(2U)) {
          writer.ubyteWriter().writeValue(2, value.multiPressMax)
        }

        // 65528, 65529, 65531, 65532 and 65533 are the decimal forms of 0xFFF8, 0xFFF9, 0xFFFB,
        // 0xFFFC and 0xFFFD from the property docs; no field uses 65530.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.bitmapWriter(Feature.Adapter).writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }

      /**
       * Builds attributeList from the fields it reads instead of taking the list from the payload.
       * Tags join the list in read order, so the order is 0, 1, 2, 65528, 65529, 65531, 65532,
       * 65533, minus any optional tag that is skipped.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        a(reader, clusterId)
        val payloadReader = reader.readPayload()
        val attributes = mutableListOf<UInt>()
        // An optional tag is added to attributes only when it.c() holds and the value is non-null,
        // so a present-but-null field is left out of attributeList. The result of .a() becomes the
        // field value.
        val numberOfPositions = payloadReader.uByteReader.getOptionalNullable(0,
            "NumberOfPositions").also {
            if (it.c() && it.value != null) {
              attributes.add(0U)
            }
        }.a()
        val currentPosition = payloadReader.uByteReader.getOptionalNullable(1,
            "CurrentPosition").also {
            if (it.c() && it.value != null) {
              attributes.add(1U)
            }
        }.a()
        val multiPressMax = payloadReader.uByteReader.getOptionalNullable(2,
            "MultiPressMax").also {
            if (it.c() && it.value != null) {
              attributes.add(2U)
            }
        }.a()
        // The also blocks on the lists, featureMap and clusterRevision add their tag whatever the
        // getter returned, so these tags appear in every list this method builds.
        val generatedCommandList = payloadReader.uIntReader.getList(65528,
            "GeneratedCommandList").also {
            attributes.add(65528U)
        }
        val acceptedCommandList = payloadReader.uIntReader.getList(65529,
            "AcceptedCommandList").also {
            attributes.add(65529U)
        }
        // Tag 65531 is recorded without reading anything from the payload. Example: a payload
        // where only currentPosition is non-null yields [1, 65528, 65529, 65531, 65532, 65533].
        attributes.add(65531U)
        // The feature map is decoded through Feature.Adapter, so only the five known masks survive
        // into the Feature value.
        val featureMap = payloadReader.g(Feature.Adapter).b(65532U,
            "FeatureMap").also {
            attributes.add(65532U)
        }
        // Read with getRequired, unlike the three optional UByte fields above, which matches the
        // non-null UShort in Attributes.
        val clusterRevision = payloadReader.uShortReader.getRequired(65533,
            "ClusterRevision").also {
            attributes.add(65533U)
        }
        // Named arguments bind each value to its property no matter the constructor's parameter
        // order. attributeList receives the list built above.
        return AttributesImpl(
          attributeList = attributes,
          numberOfPositions = numberOfPositions,
          currentPosition = currentPosition,
          multiPressMax = multiPressMax,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }
    }
  }

  /**
   * Event payload views. Press and latch events carry newPosition, release events carry
   * previousPosition, and the multi-press events add a press count. Each adapter writes these
   * fields at tag 0 and, for two-field events, tag 1.
   */
  public interface SwitchLatched {
    public val newPosition: UByte?
  }

  public interface InitialPress {
    public val newPosition: UByte?
  }

  public interface LongPress {
    public val newPosition: UByte?
  }

  public interface ShortRelease {
    public val previousPosition: UByte?
  }

  public interface LongRelease {
    public val previousPosition: UByte?
  }

  public interface MultiPressOngoing {
    public val newPosition: UByte?

    public val currentNumberOfPressesCounted: UByte?
  }

  public interface MultiPressComplete {
    public val previousPosition: UByte?

    public val totalNumberOfPressesCounted: UByte?
  }

  /**
   * Every flag defaults to false, so Feature() sets no bit. As a data class it gets value
   * equality, which AttributesImpl.equals and hashCode depend on through featureMap.
   */
  public data class Feature(
    public val latchingSwitch: Boolean = false,
    public val momentarySwitch: Boolean = false,
    public val momentarySwitchRelease: Boolean = false,
    public val momentarySwitchLongPress: Boolean = false,
    public val momentarySwitchMultiPress: Boolean = false,
  ) : ClusterBitmap(ClusterId(CLUSTER_ID).c(), "Feature") {
    /**
     * Returns a Long derived from the Bitmap that Adapter.b builds for this value, so it changes
     * whenever any of the five flags changes.
     */
    override fun c(): Long = Bitmap.b.d(Adapter.b(this))

    public companion object Adapter : BitmapAdapter<Feature> {
      // One mask per flag. Example: Feature(momentarySwitch = true, momentarySwitchRelease = true)
      // sets masks 2 and 4 and leaves 1, 8 and 16 clear.
      override fun b(`value`: Feature): Bitmap {
        val bitmap = MutableBitmap()
        bitmap.c(1L, value.latchingSwitch)
        bitmap.c(2L, value.momentarySwitch)
        bitmap.c(4L, value.momentarySwitchRelease)
        bitmap.c(8L, value.momentarySwitchLongPress)
        bitmap.c(16L, value.momentarySwitchMultiPress)
        return bitmap
      }

      // Each flag is taken from value.a with the same mask used in b. Bits outside 1, 2, 4, 8 and
      // 16 are ignored, so a round trip through Feature drops them.
      override fun c(`value`: Bitmap): Feature {
        val latchingSwitch = value.a(1L)
        val momentarySwitch = value.a(2L)
        val momentarySwitchRelease = value.a(4L)
        val momentarySwitchLongPress = value.a(8L)
        val momentarySwitchMultiPress = value.a(16L)
        return Feature(
          latchingSwitch = latchingSwitch,
          momentarySwitch = momentarySwitch,
          momentarySwitchRelease = momentarySwitchRelease,
          momentarySwitchLongPress = momentarySwitchLongPress,
          momentarySwitchMultiPress = momentarySwitchMultiPress,
        )
      }
    }
  }

  /**
   * Equality accepts any SwitchLatched, not just this class, and compares newPosition only.
   * hashCode starts at 1, so a null position hashes to 31 and a non-null one to 31 plus its hash.
   */
  public class SwitchLatchedImpl(
    override val newPosition: UByte?,
  ) : SwitchLatched {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SwitchLatched) return false
      if (newPosition != other.newPosition) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (newPosition?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "SwitchLatched(newPosition=$newPosition)"

    /**
     * Event id 0 within clusterId. write emits newPosition at tag 0, and read fetches it as
     * optional-nullable, so an absent value comes back as the result of .a() rather than failing
     * at this call.
     */
    public companion object Adapter : StructAdapter<SwitchLatched> {
      @JvmStatic
      public val eventId: ScopedEventId = ScopedEventId(clusterId, 0U)

      override fun write(writer: ClusterPayloadWriter, `value`: SwitchLatched) {
        c(writer, eventId)
        writer.ubyteWriter().writeValue(0, value.newPosition)
      }

      override fun read(reader: ClusterPayloadReader): SwitchLatched {
        c(reader, eventId)
        val payloadReader = reader.readPayload()
        val newPosition = payloadReader.uByteReader.getOptionalNullable(0, "NewPosition").a()
        return SwitchLatchedImpl(
          newPosition = newPosition,
        )
      }
    }
  }

  /**
   * Same shape as SwitchLatchedImpl: one nullable newPosition at tag 0, with equality against any
   * InitialPress and a hash of 31 for null.
   */
  public class InitialPressImpl(
    override val newPosition: UByte?,
  ) : InitialPress {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is InitialPress) return false
      if (newPosition != other.newPosition) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (newPosition?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "InitialPress(newPosition=$newPosition)"

    /**
     * Event id 1. The write and read tag must stay 0 on both sides for a round trip to restore
     * newPosition.
     */
    public companion object Adapter : StructAdapter<InitialPress> {
      @JvmStatic
      public val eventId: ScopedEventId = ScopedEventId(clusterId, 1U)

      override fun write(writer: ClusterPayloadWriter, `value`: InitialPress) {
        c(writer, eventId)
        writer.ubyteWriter().writeValue(0, value.newPosition)
      }

      override fun read(reader: ClusterPayloadReader): InitialPress {
        c(reader, eventId)
        val payloadReader = reader.readPayload()
        val newPosition = payloadReader.uByteReader.getOptionalNullable(0, "NewPosition").a()
        return InitialPressImpl(
          newPosition = newPosition,
        )
      }
    }
  }

  /**
   * Mirrors InitialPressImpl for the LongPress interface, with equality and hashing on newPosition
   * alone.
   */
  public class LongPressImpl(
    override val newPosition: UByte?,
  ) : LongPress {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LongPress) return false
      if (newPosition != other.newPosition) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (newPosition?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "LongPress(newPosition=$newPosition)"

    /**
     * Event id 2, with newPosition carried at tag 0.
     */
    public companion object Adapter : StructAdapter<LongPress> {
      @JvmStatic
      public val eventId: ScopedEventId = ScopedEventId(clusterId, 2U)

      override fun write(writer: ClusterPayloadWriter, `value`: LongPress) {
        c(writer, eventId)
        writer.ubyteWriter().writeValue(0, value.newPosition)
      }

      override fun read(reader: ClusterPayloadReader): LongPress {
        c(reader, eventId)
        val payloadReader = reader.readPayload()
        val newPosition = payloadReader.uByteReader.getOptionalNullable(0, "NewPosition").a()
        return LongPressImpl(
          newPosition = newPosition,
        )
      }
    }
  }

  /**
   * Holds previousPosition rather than newPosition. Equality against any ShortRelease compares
   * that single field.
   */
  public class ShortReleaseImpl(
    override val previousPosition: UByte?,
  ) : ShortRelease {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShortRelease) return false
      if (previousPosition != other.previousPosition) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (previousPosition?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "ShortRelease(previousPosition=$previousPosition)"

    /**
     * Event id 3. previousPosition is written and read at tag 0.
     */
    public companion object Adapter : StructAdapter<ShortRelease> {
      @JvmStatic
      public val eventId: ScopedEventId = ScopedEventId(clusterId, 3U)

      override fun write(writer: ClusterPayloadWriter, `value`: ShortRelease) {
        c(writer, eventId)
        writer.ubyteWriter().writeValue(0, value.previousPosition)
      }

      override fun read(reader: ClusterPayloadReader): ShortRelease {
        c(reader, eventId)
        val payloadReader = reader.readPayload()
        val previousPosition = payloadReader.uByteReader.getOptionalNullable(0, "PreviousPosition").a()
        return ShortReleaseImpl(
          previousPosition = previousPosition,
        )
      }
    }
  }

  /**
   * Same single-field pattern as ShortReleaseImpl, for the LongRelease interface.
   */
  public class LongReleaseImpl(
    override val previousPosition: UByte?,
  ) : LongRelease {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LongRelease) return false
      if (previousPosition != other.previousPosition) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (previousPosition?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "LongRelease(previousPosition=$previousPosition)"

    /**
     * Event id 4, with previousPosition at tag 0.
     */
    public companion object Adapter : StructAdapter<LongRelease> {
      @JvmStatic
      public val eventId: ScopedEventId = ScopedEventId(clusterId, 4U)

      override fun write(writer: ClusterPayloadWriter, `value`: LongRelease) {
        c(writer, eventId)
        writer.ubyteWriter().writeValue(0, value.previousPosition)
      }

      override fun read(reader: ClusterPayloadReader): LongRelease {
        c(reader, eventId)
        val payloadReader = reader.readPayload()
        val previousPosition = payloadReader.uByteReader.getOptionalNullable(0, "PreviousPosition").a()
        return LongReleaseImpl(
          previousPosition = previousPosition,
        )
      }
    }
  }

  /**
   * Two-field event: equals checks newPosition, then currentNumberOfPressesCounted, and fails on
   * the first mismatch.
   */
  public class MultiPressOngoingImpl(
    override val newPosition: UByte?,
    override val currentNumberOfPressesCounted: UByte?,
  ) : MultiPressOngoing {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MultiPressOngoing) return false
      if (newPosition != other.newPosition) return false
      if (currentNumberOfPressesCounted != other.currentNumberOfPressesCounted) return false
      return true
    }

    /**
     * The hash folds both fields in order as 31 × (31 + h1) + h2, with 0 for null. Example: both
     * fields null gives 961, so swapping the two field values generally changes the hash.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (newPosition?.hashCode() ?: 0)
      result = 31 * result + (currentNumberOfPressesCounted?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "MultiPressOngoing(newPosition=$newPosition, currentNumberOfPressesCounted=$currentNumberOfPressesCounted)"

    /**
     * Event id 5. newPosition goes at tag 0 and currentNumberOfPressesCounted at tag 1, in the
     * same order in write and read.
     */
    public companion object Adapter : StructAdapter<MultiPressOngoing> {
      @JvmStatic
      public val eventId: ScopedEventId = ScopedEventId(clusterId, 5U)

      override fun write(writer: ClusterPayloadWriter, `value`: MultiPressOngoing) {
        c(writer, eventId)
        writer.ubyteWriter().writeValue(0, value.newPosition)
        writer.ubyteWriter().writeValue(1, value.currentNumberOfPressesCounted)
      }

      override fun read(reader: ClusterPayloadReader): MultiPressOngoing {
        c(reader, eventId)
        val payloadReader = reader.readPayload()
        val newPosition = payloadReader.uByteReader.getOptionalNullable(0, "NewPosition").a()
        val currentNumberOfPressesCounted = payloadReader.uByteReader.getOptionalNullable(1,
            "CurrentNumberOfPressesCounted").a()
        return MultiPressOngoingImpl(
          newPosition = newPosition,
          currentNumberOfPressesCounted = currentNumberOfPressesCounted,
        )
      }
    }
  }

  /**
   * Completion counterpart of MultiPressOngoingImpl: previousPosition plus a total count, compared
   * and hashed in that order.
   */
  public class MultiPressCompleteImpl(
    override val previousPosition: UByte?,
    override val totalNumberOfPressesCounted: UByte?,
  ) : MultiPressComplete {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MultiPressComplete) return false
      if (previousPosition != other.previousPosition) return false
      if (totalNumberOfPressesCounted != other.totalNumberOfPressesCounted) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (previousPosition?.hashCode() ?: 0)
      result = 31 * result + (totalNumberOfPressesCounted?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "MultiPressComplete(previousPosition=$previousPosition, totalNumberOfPressesCounted=$totalNumberOfPressesCounted)"

    /**
     * Event id 6, with previousPosition at tag 0 and totalNumberOfPressesCounted at tag 1.
     */
    public companion object Adapter : StructAdapter<MultiPressComplete> {
      @JvmStatic
      public val eventId: ScopedEventId = ScopedEventId(clusterId, 6U)

      override fun write(writer: ClusterPayloadWriter, `value`: MultiPressComplete) {
        c(writer, eventId)
        writer.ubyteWriter().writeValue(0, value.previousPosition)
        writer.ubyteWriter().writeValue(1, value.totalNumberOfPressesCounted)
      }

      override fun read(reader: ClusterPayloadReader): MultiPressComplete {
        c(reader, eventId)
        val payloadReader = reader.readPayload()
        val previousPosition = payloadReader.uByteReader.getOptionalNullable(0, "PreviousPosition").a()
        val totalNumberOfPressesCounted = payloadReader.uByteReader.getOptionalNullable(1,
            "TotalNumberOfPressesCounted").a()
        return MultiPressCompleteImpl(
          previousPosition = previousPosition,
          totalNumberOfPressesCounted = totalNumberOfPressesCounted,
        )
      }
    }
  }

  /**
   * Open class that read returns. Its attributeList is whatever the caller passes, and the
   * adapter's write consults it to choose the optional fields.
   */
  public open class AttributesImpl(
    override val numberOfPositions: UByte?,
    override val currentPosition: UByte?,
    override val multiPressMax: UByte?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Feature,
    override val clusterRevision: UShort,
  ) : Attributes {
    /**
     * Accepts any Attributes, not only this class. Because attributeList is compared too, two
     * values with identical fields are unequal when one came from a payload with a null optional
     * field and the other lists that tag.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (numberOfPositions != other.numberOfPositions) return false
      if (currentPosition != other.currentPosition) return false
      if (multiPressMax != other.multiPressMax) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds all eight properties in declaration order with multiplier 31, using 0 for a null
     * UByte, so it stays consistent with equals, which compares the same eight.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (numberOfPositions?.hashCode() ?: 0)
      result = 31 * result + (currentPosition?.hashCode() ?: 0)
      result = 31 * result + (multiPressMax?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * The prefix is the cluster name "Switch" rather than the class name, and every property is
     * listed, attributeList included.
     */
    override fun toString(): String =
        "Switch(numberOfPositions=$numberOfPositions, currentPosition=$currentPosition, " +
            "multiPressMax=$multiPressMax, generatedCommandList=$generatedCommandList, " +
            "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
            "featureMap=$featureMap, clusterRevision=$clusterRevision)"

    public companion object {
      private val adapter: Attributes.Adapter = Attributes.adapter
    }
  }
}
