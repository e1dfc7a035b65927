/*
 * Models the Matter DishwasherAlarm cluster (id 0x005D). Two bitmap types turn named Boolean flags
 * into bit flags and back, an Attributes struct carries the cluster's attribute values, two
 * command objects describe the requests the cluster accepts, and a Notify struct carries its
 * event. Every payload type has a StructAdapter. Its read first tags the reader with the cluster,
 * command or event id and then pulls fields by numeric tag. Its write first writes that id and
 * then the fields in ascending tag order. Decoded results are value objects with val fields and
 * field-by-field equals and hashCode.
 */
package com.google.home.matter.standard

import com.google.android.gms.common.internal.ShowFirstParty
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.Type
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId
import com.google.home.matter.serialization.setCommandTags
import com.google.home.matter.serialization.setEventTags
import com.google.home.matter.serialization.writeScopedCommandId
import com.google.home.matter.serialization.writeScopedEventId

object DishwasherAlarmTrait {
  /**
   * The Attributes adapter tags readers and writers with this id, and both command ids and the
   * Notify event id are scoped under it. The two bitmap classes build their own ClusterId from the
   * same number, so they would not follow a change made here.
   */
  val clusterId: ClusterId = ClusterId(0x005DU, "DishwasherAlarm")

  /**
   * Six alarm conditions, each a Boolean defaulting to false, so AlarmBitmap() means no condition
   * is set. The same type is used for the mask, latch, state and supported attributes, both
   * command arguments and all four event fields.
   */
  class AlarmBitmap
  public constructor(
    val inflowError: Boolean = false,
    val drainError: Boolean = false,
    val doorError: Boolean = false,
    val tempTooLow: Boolean = false,
    val tempTooHigh: Boolean = false,
    val waterLevelError: Boolean = false,
  ) : ClusterBitmap(
      ClusterId(0x005DU).c(),
      "AlarmBitmap"
    ) {
    // Converts between the named fields and a Bitmap. b and c must use the same flag values, or a
    // value written with b comes back from c with its conditions moved.
    companion object Adapter : BitmapAdapter<AlarmBitmap> {
      /**
       * Each field sets its own power-of-two flag, 1 through 32, so no two conditions share a bit.
       * For example, doorError=true and tempTooHigh=true set flags 4 and 16 and leave the other
       * four cleared.
       */
      override public fun b(`value`: AlarmBitmap): Bitmap {
        val bitmap = MutableBitmap()
        bitmap.setFlag(1U, `value`.inflowError)
        bitmap.setFlag(2U, `value`.drainError)
        bitmap.setFlag(4U, `value`.doorError)
        bitmap.setFlag(8U, `value`.tempTooLow)
        bitmap.setFlag(16U, `value`.tempTooHigh)
        bitmap.setFlag(32U, `value`.waterLevelError)
        return bitmap
      }

      /**
       * Reads each field back with the flag value b used for it. Flags above 32 in the incoming
       * Bitmap therefore have no field to land in and are dropped.
       */
      override public fun c(`value`: Bitmap): AlarmBitmap = AlarmBitmap(
        inflowError = `value`.a(1U),
        drainError = `value`.a(2U),
        doorError = `value`.a(4U),
        tempTooLow = `value`.a(8U),
        tempTooHigh = `value`.a(16U),
        waterLevelError = `value`.a(32U)
      )
    }

    // Builds the Bitmap through Adapter.b and hands it to Bitmap.d, so this Long follows the same
    // flag layout as the adapter.
    override public fun c(): Long = Bitmap.d(Adapter.b(this))

    // Compares all six flags, so two instances with the same flags are equal whether they came
    // from the constructor or from Adapter.c.
    override public fun equals(other: kotlin.Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is AlarmBitmap) {
        return false
      }
      if (inflowError != other.inflowError) {
        return false
      }
      if (drainError != other.drainError) {
        return false
      }
      if (doorError != other.doorError) {
        return false
      }
      if (tempTooLow != other.tempTooLow) {
        return false
      }
      if (tempTooHigh != other.tempTooHigh) {
        return false
      }
      if (waterLevelError != other.waterLevelError) {
        return false
      }
      return true
    }

    // Runs a 31-multiplier chain over the six flags in declaration order, with result1 only
    // carrying the running value between steps. It uses the same fields as equals, so equal
    // bitmaps hash alike. On the JVM a Boolean hashes to 1231 when true and 1237 when false.
    override public fun hashCode(): Int {
      var result1 = inflowError.hashCode()
      var result = result1
      result = 31 * result + drainError.hashCode()
      result1 = result
      result = 31 * result1 + doorError.hashCode()
      result1 = result
      result = 31 * result1 + tempTooLow.hashCode()
      result1 = result
      result = 31 * result1 + tempTooHigh.hashCode()
      result1 = result
      result = 31 * result1 + waterLevelError.hashCode()
      return result
    }

    override public fun toString(): String {
      val sb = StringBuilder()
      sb.append("AlarmBitmap(")
      sb.append("inflowError=")
      sb.append(inflowError)
      sb.append(", ")
      sb.append("drainError=")
      sb.append(drainError)
      sb.append(", ")
      sb.append("doorError=")
      sb.append(doorError)
      sb.append(", ")
      sb.append("tempTooLow=")
      sb.append(tempTooLow)
      sb.append(", ")
      sb.append("tempTooHigh=")
      sb.append(tempTooHigh)
      sb.append(", ")
      sb.append("waterLevelError=")
      sb.append(waterLevelError)
      sb.append(")")
      return sb.toString()
    }
  }

  /**
   * Holds the cluster's feature flags. Only reset exists, at flag value 1, and it defaults to
   * false.
   */
  class Feature
  public constructor(
    val reset: Boolean = false,
  ) : ClusterBitmap(
      ClusterId(0x005DU).c(),
      "Feature"
    ) {
    companion object Adapter : BitmapAdapter<Feature> {
      override public fun b(`value`: Feature): Bitmap {
        val bitmap = MutableBitmap()
        bitmap.setFlag(1U, `value`.reset)
        return bitmap
      }

      /**
       * Reads only flag 1, so any other flag in the incoming Bitmap is dropped.
       */
      override public fun c(`value`: Bitmap): Feature = Feature(reset = `value`.a(1U))
    }

    override public fun c(): Long = Bitmap.d(Adapter.b(this))

    override public fun equals(other: kotlin.Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Feature) {
        return false
      }
      if (reset != other.reset) {
        return false
      }
      return true
    }

    // With one field, the hash is just reset's hash: 1231 for true and 1237 for false on the JVM.
    override public fun hashCode(): Int {
      var result1 = reset.hashCode()
      var result = result1
      return result
    }

    override public fun toString(): String {
      val sb = StringBuilder()
      sb.append("Feature(")
      sb.append("reset=")
      sb.append(reset)
      sb.append(")")
      return sb.toString()
    }
  }

  /**
   * Holds the attribute values produced by Adapter.read. mask, latch, state and supported may be
   * null, while the two command lists, featureMap and clusterRevision are non-null types.
   */
  sealed interface Attributes {
    val clusterRevision: UShort

    val attributeList: List<UInt>

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val featureMap: Feature

    val mask: AlarmBitmap?

    val latch: AlarmBitmap?

    val state: AlarmBitmap?

    val supported: AlarmBitmap?

    companion object {
      // Public handle to the Adapter object below. AttributesImpl.adapter points at this same
      // instance.
      val adapter: StructAdapter<Attributes> = Adapter
    }

      object Adapter : StructAdapter<Attributes> {
        /**
         * Builds attributeList from what the payload held instead of reading tag 65531. Example: a
         * payload where only state is non-null among tags 0 to 3 yields attributeList [2, 65528,
         * 65529, 65531, 65532, 65533].
         */
        public override fun read(reader: ClusterPayloadReader): Attributes {
          reader.setClusterTags(DishwasherAlarmTrait.clusterId)
          val payload = reader.readPayload()
          // Ids of the attributes that were present in the payload.
          val valuesPresent: MutableList<UInt> = java.util.ArrayList()
          // Tag 0 joins valuesPresent only when field.c() holds and the value is non-null, and
          // tags 1 to 3 below follow the same rule. A null mask therefore leaves 0 out of
          // attributeList, and a later write to a writer that already has data skips it.
          val mask: AlarmBitmap? =
            payload.g(AlarmBitmap.Adapter).getOptionalNullable(0, "Mask")
              .also { field ->
                if (field.c() && field.value != null) valuesPresent.add(0U)
              }.a()
          val latch: AlarmBitmap? =
            payload.g(AlarmBitmap.Adapter).getOptionalNullable(1, "Latch")
              .also { field ->
                if (field.c() && field.value != null) valuesPresent.add(1U)
              }.a()
          val state: AlarmBitmap? =
            payload.g(AlarmBitmap.Adapter).getOptionalNullable(2, "State")
              .also { field ->
                if (field.c() && field.value != null) valuesPresent.add(2U)
              }.a()
          val supported: AlarmBitmap? =
            payload.g(AlarmBitmap.Adapter).getOptionalNullable(3, "Supported")
              .also { field ->
                if (field.c() && field.value != null) valuesPresent.add(3U)
              }.a()
          // The command lists add 65528 and 65529 right after they are read, with no presence
          // check, so both tags always appear in attributeList.
          val generatedCommandList: List<UInt> =
            payload.uIntReader.getList(65528, "GeneratedCommandList").also {
              valuesPresent.add(65528U) }
          val acceptedCommandList: List<UInt> =
            payload.uIntReader.getList(65529, "AcceptedCommandList").also {
              valuesPresent.add(65529U) }
          // 65531 is the tag that write uses for attributeList itself, and nothing here reads it.
          // It is added so the rebuilt list names its own tag.
          valuesPresent.add(65531U)
          // featureMap and clusterRevision are read with b and getRequired rather than
          // getOptionalNullable, and their tags are added unconditionally like the command lists.
          val featureMap: Feature =
            payload.g(Feature.Adapter).b(65532, "FeatureMap")
                .also { valuesPresent.add(65532U) }
          val clusterRevision: UShort = payload.uShortReader.getRequired(65533,
              "ClusterRevision").also { valuesPresent.add(65533U) }
          // attributeList receives valuesPresent in the order the tags were added, which is
          // ascending. AttributesImpl.equals compares lists element by element, so this order
          // affects equality.
          return AttributesImpl(
            mask = mask,
            latch = latch,
            state = state,
            supported = supported,
            generatedCommandList = generatedCommandList,
            acceptedCommandList = acceptedCommandList,
            attributeList = valuesPresent,
            featureMap = featureMap,
            clusterRevision = clusterRevision,
          )
        }

        /**
         * Each of the four nullable bitmaps is written only when writer.hasData() returns false or
         * its tag is in value.attributeList. Tags 65528 to 65533 are written every time.
         */
        public override fun write(writer: ClusterPayloadWriter, `value`: Attributes): Unit {
          writer.writeClusterId(DishwasherAlarmTrait.clusterId)
          // Example: with data already in the writer and attributeList [2, 65528, 65529, 65531,
          // 65532, 65533], only state is written among tags 0 to 3. On a writer with no data, all
          // four are written, null ones included.
          if (!writer.hasData() || `value`.attributeList.contains(0U)) {
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(0, `value`.mask)
          }

          if (!writer.hasData() || `value`.attributeList.contains(1U)) {
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(1, `value`.latch)
          }

          if (!writer.hasData() || `value`.attributeList.contains(2U)) {
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(2, `value`.state)
          }

          if (!writer.hasData() || `value`.attributeList.contains(3U)) {
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(3, `value`.supported)
          }

          writer.uintWriter().writeList(65528, `value`.generatedCommandList)
          writer.uintWriter().writeList(65529, `value`.acceptedCommandList)
          // Writes value.attributeList exactly as given, so it can list tags whose values were
          // skipped above or omit tags that were written.
          writer.uintWriter().writeList(65531, `value`.attributeList)
          writer.bitmapWriter(Feature.Adapter).writeValue(65532, `value`.featureMap)
          writer.ushortWriter().writeValue(65533, `value`.clusterRevision)
        }
      }
    }

  /**
   * Describes command 0 of this cluster. Request carries one alarms bitmap, and findFieldByTag and
   * findFieldByName look up its single field.
   */
  object ResetCommand : CommandDescriptor {
    /**
     * Request.Adapter both sets this id on the reader and writes it, so reading and writing a
     * Request agree on the command.
     */
    public val commandId: ScopedCommandId = ScopedCommandId(clusterId, 0x00U)

    private val commandName: String = commandId.toString()

    /**
     * alarms defaults to AlarmBitmap(), with every flag false.
     */
    class Request
    public constructor(
      val alarms: AlarmBitmap = AlarmBitmap(),
    ) {
        companion object Adapter : StructAdapter<Request> {
          public override fun read(reader: ClusterPayloadReader): Request {
            reader.setCommandTags(ResetCommand.commandId)
            val payload = reader.readPayload()
            // Read with b instead of getOptionalNullable, so the result type is a non-null
            // AlarmBitmap, unlike the optional attribute bitmaps.
            val alarms: AlarmBitmap =
              payload.g(AlarmBitmap.Adapter).b(0, "Alarms")
            return Request(
              alarms = alarms,
            )
          }

          /**
           * Writes the command id first and then alarms under tag 0, the same tag read uses.
           */
          public override fun write(writer: ClusterPayloadWriter, `value`: Request): Unit {
            writer.writeScopedCommandId(ResetCommand.commandId)
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(0, `value`.alarms)
          }
        }

      public override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }
        if (alarms != other.alarms) {
          return false
        }
        return true
      }

      // Starts from 1 and folds in the hash of alarms, the same single field equals compares.
      public override fun hashCode(): Int {
        var result = 1
        result = 31 * result + alarms.hashCode()
        return result
      }

      public override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ResetCommand.Request(")
        sb.append("alarms=")
        sb.append(alarms)
        sb.append(")")
        return sb.toString()
      }

      @ShowFirstParty
      public enum class CommandFields(
        public override val tag: UInt,
        public override val typeName: String,
        public override val typeEnum: Type,
        public override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        /**
         * The only field: tag 0, bitmap type, not nullable. It matches the tag that
         * Request.Adapter reads and writes.
         */
        alarms(0U, "AlarmBitmap", Type.Bitmap, NoOpDescriptor, false),
      }
    }

    /**
     * Compares tag.toInt() with tagId. Only 0 finds alarms; any other value, negative ones
     * included, gives null.
     */
    @ShowFirstParty
    public override fun findFieldByTag(tagId: Int): Field? = Request.CommandFields.values().find {
        it.tag.toInt() == tagId }

    /**
     * Matches the enum constant name, so "alarms" finds the field while the typeName "AlarmBitmap"
     * gives null. The match is case-sensitive.
     */
    @ShowFirstParty
    public override fun findFieldByName(name: String): Field? = Request.CommandFields.values().find {
        it.name == name }
  }

  /**
   * Describes command 1 of this cluster and is built like ResetCommand: its Request carries a
   * single mask bitmap under tag 0.
   */
  object ModifyEnabledAlarmsCommand : CommandDescriptor {
    public val commandId: ScopedCommandId = ScopedCommandId(clusterId, 0x01U)

    private val commandName: String = commandId.toString()

    class Request
    public constructor(
      val mask: AlarmBitmap = AlarmBitmap(),
    ) {
        companion object Adapter : StructAdapter<Request> {
          public override fun read(reader: ClusterPayloadReader): Request {
            reader.setCommandTags(ModifyEnabledAlarmsCommand.commandId)
            val payload = reader.readPayload()
            // As in ResetCommand, b is used, so mask is non-null after a read. Request() with no
            // arguments gives a mask with all flags false.
            val mask: AlarmBitmap =
              payload.g(AlarmBitmap.Adapter).b(0, "Mask")
            return Request(
              mask = mask,
            )
          }

          public override fun write(writer: ClusterPayloadWriter, `value`: Request): Unit {
            writer.writeScopedCommandId(ModifyEnabledAlarmsCommand.commandId)
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(0, `value`.mask)
          }
        }

      public override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }
        if (mask != other.mask) {
          return false
        }
        return true
      }

      public override fun hashCode(): Int {
        var result = 1
        result = 31 * result + mask.hashCode()
        return result
      }

      public override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ModifyEnabledAlarmsCommand.Request(")
        sb.append("mask=")
        sb.append(mask)
        sb.append(")")
        return sb.toString()
      }

      @ShowFirstParty
      public enum class CommandFields(
        public override val tag: UInt,
        public override val typeName: String,
        public override val typeEnum: Type,
        public override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        mask(0U, "AlarmBitmap", Type.Bitmap, NoOpDescriptor, false),
      }
    }

    /**
     * Only tag 0 matches. findFieldByName below finds the field by the name "mask", not by
     * "AlarmBitmap".
     */
    @ShowFirstParty
    public override fun findFieldByTag(tagId: Int): Field? = Request.CommandFields.values().find {
        it.tag.toInt() == tagId }

    @ShowFirstParty
    public override fun findFieldByName(name: String): Field? = Request.CommandFields.values().find {
        it.name == name }
  }

  /**
   * Carries the event's fields. All four are nullable, and NotifyImpl defaults each to null.
   */
  sealed interface Notify {
    val active: AlarmBitmap?

    val inactive: AlarmBitmap?

    val mask: AlarmBitmap?

    val state: AlarmBitmap?
  }

  /**
   * Concrete holder returned by Attributes.Adapter.read. It is open, and its equals accepts any
   * Attributes, not only AttributesImpl.
   */
  open class AttributesImpl(
    override val mask: AlarmBitmap?,
    override val latch: AlarmBitmap?,
    override val state: AlarmBitmap?,
    override val supported: AlarmBitmap?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Feature,
    override val clusterRevision: UShort,
  ) : Attributes {
    companion object {
      val adapter: StructAdapter<Attributes> = Attributes.adapter
    }

    /**
     * Compares every property, attributeList included. Two values with the same attribute data but
     * different presence lists are therefore not equal.
     */
    public override fun equals(other: kotlin.Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
        return false
      }
      if (mask != other.mask) {
        return false
      }
      if (latch != other.latch) {
        return false
      }
      if (state != other.state) {
        return false
      }
      if (supported != other.supported) {
        return false
      }
      if (generatedCommandList != other.generatedCommandList) {
        return false
      }
      if (acceptedCommandList != other.acceptedCommandList) {
        return false
      }
      if (attributeList != other.attributeList) {
        return false
      }
      if (featureMap != other.featureMap) {
        return false
      }
      if (clusterRevision != other.clusterRevision) {
        return false
      }
      return true
    }

    /**
     * Null bitmaps count as 0. The list hashes depend on element order, matching the ordered list
     * comparison in equals.
     */
    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (mask?.hashCode() ?: 0)
      result = 31 * result + (latch?.hashCode() ?: 0)
      result = 31 * result + (state?.hashCode() ?: 0)
      result = 31 * result + (supported?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    public override fun toString(): String {
      val sb = StringBuilder()
      sb.append("DishwasherAlarm(")
      sb.append("mask=")
      sb.append(mask)
      sb.append(", ")
      sb.append("latch=")
      sb.append(latch)
      sb.append(", ")
      sb.append("state=")
      sb.append(state)
      sb.append(", ")
      sb.append("supported=")
      sb.append(supported)
      sb.append(", ")
      sb.append("generatedCommandList=")
      sb.append(generatedCommandList)
      sb.append(", ")
      sb.append("acceptedCommandList=")
      sb.append(acceptedCommandList)
      sb.append(", ")
      sb.append("attributeList=")
      sb.append(attributeList)
      sb.append(", ")
      sb.append("featureMap=")
      sb.append(featureMap)
      sb.append(", ")
      sb.append("clusterRevision=")
      sb.append(clusterRevision)
      sb.append(")")
      return sb.toString()
    }
  }

  /**
   * The constructor puts state before mask, while the Notify interface declares mask first. The
   * adapter uses tag 2 for state and tag 3 for mask, so positional callers must follow the
   * constructor order.
   */
  class NotifyImpl(
    override val active: AlarmBitmap? = null,
    override val inactive: AlarmBitmap? = null,
    override val state: AlarmBitmap? = null,
    override val mask: AlarmBitmap? = null,
  ) : Notify {
      companion object Adapter : StructAdapter<Notify> {
        /**
         * Event 0 of this cluster. read sets it on the reader, and write emits it before the
         * fields.
         */
        val eventId: ScopedEventId = ScopedEventId(
          clusterId,
          0x00U
        )

        /**
         * Reads all four fields through getOptionalNullable. Unlike Attributes.Adapter.read, it
         * keeps no record of which tags were present.
         */
        public override fun read(reader: ClusterPayloadReader): Notify {
          reader.setEventTags(eventId)
          val payload = reader.readPayload()
          val active: AlarmBitmap? =
            payload.g(AlarmBitmap.Adapter).getOptionalNullable(0,
              "Active").a()
          val inactive: AlarmBitmap? =
            payload.g(AlarmBitmap.Adapter).getOptionalNullable(1,
              "Inactive").a()
          val state: AlarmBitmap? =
            payload.g(AlarmBitmap.Adapter).getOptionalNullable(2,
              "State").a()
          val mask: AlarmBitmap? =
            payload.g(AlarmBitmap.Adapter).getOptionalNullable(3,
              "Mask").a()
          return NotifyImpl(
            active = active,
            inactive = inactive,
            state = state,
            mask = mask,
          )
        }

        /**
         * Writes all four tags every time, null values included, in the same 0 to 3 order that
         * read uses.
         */
        public override fun write(writer: ClusterPayloadWriter, `value`: Notify): Unit {
          writer.writeScopedEventId(eventId)
          writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(0, `value`.active)
          writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(1, `value`.inactive)
          writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(2, `value`.state)
          writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(3, `value`.mask)
        }
      }

    /**
     * Accepts any Notify and compares the four fields. NotifyImpl has no other state, so equal
     * fields mean equal events.
     */
    public override fun equals(other: kotlin.Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Notify) {
        return false
      }
      if (active != other.active) {
        return false
      }
      if (inactive != other.inactive) {
        return false
      }
      if (state != other.state) {
        return false
      }
      if (mask != other.mask) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (active?.hashCode() ?: 0)
      result = 31 * result + (inactive?.hashCode() ?: 0)
      result = 31 * result + (state?.hashCode() ?: 0)
      result = 31 * result + (mask?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      val sb = StringBuilder()
      sb.append("Notify(")
      sb.append("active=")
      sb.append(active)
      sb.append(", ")
      sb.append("inactive=")
      sb.append(inactive)
      sb.append(", ")
      sb.append("state=")
      sb.append(state)
      sb.append(", ")
      sb.append("mask=")
      sb.append(mask)
      sb.append(")")
      return sb.toString()
    }
  }
}
