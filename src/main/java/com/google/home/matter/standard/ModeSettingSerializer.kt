/*
 * Converts an ExtendedModeSelectTrait ModeSetting to and from a struct Value that holds two string
 * fields. serialize writes modeName first and modeValue second, each tagged with the id of its
 * StructFields key. deserialize reads them back by list position, taking index 0 as modeName and
 * index 1 as modeValue, and does not look at the ids.
 */
package com.google.home.matter.standard

import com.google.home.google.ExtendedModeSelectTrait
import com.google.home.matter.serialization.StringSerializer
import com.google.home.matter.serialization.ValueSerializer
import com.google.home.platform.traits.StructValue
import com.google.home.platform.traits.Value

internal object ModeSettingSerializer : ValueSerializer<ExtendedModeSelectTrait.ModeSetting> {
  /**
   * Relies on the field order that serialize produces; a struct with fewer than two fields makes
   * the indexed lookup throw.
   */
  override fun deserialize(valueProto: Value): ExtendedModeSelectTrait.ModeSetting =
    ExtendedModeSelectTrait.ModeSetting(
      modeName = StringSerializer.deserialize(valueProto.structValue.fieldsList[0].value),
      modeValue = StringSerializer.deserialize(valueProto.structValue.fieldsList[1].value),
    )

  override fun serialize(value: ExtendedModeSelectTrait.ModeSetting): Value {
    val builder = Value.newBuilder()
    val structBuilder = StructValue.newBuilder()
    val modeNameField = StructValue.Field.newBuilder()
    modeNameField.setId(ExtendedModeSelectTrait.ModeSetting.StructFields.modeNameKey.tag.toInt())
    modeNameField.setValue(StringSerializer.serialize(value.modeName))
    structBuilder.addFields(modeNameField)
    val modeValueField = StructValue.Field.newBuilder()
    modeValueField.setId(ExtendedModeSelectTrait.ModeSetting.StructFields.modeValueKey.tag.toInt())
    modeValueField.setValue(StringSerializer.serialize(value.modeValue))
    structBuilder.addFields(modeValueField)
    builder.setStructValue(structBuilder)
    return builder.build()
  }
}
