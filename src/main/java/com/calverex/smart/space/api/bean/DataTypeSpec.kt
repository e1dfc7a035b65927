/*
 * Describes a value's data type as one of three closed variants: boolean, numeric range or
 * enumeration. Each variant passes its own type string to the base constructor. Each writes its
 * own equals, hashCode, toString and deepCopy, so equality follows that variant's rule.
 */
package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * The constructor is private, so only the nested subclasses below can be created, and a when over
 * DataTypeSpec needs just these three branches.
 */
sealed class DataTypeSpec private constructor(
    val type: String
) : DataType, Serializable {

    class BoolDataTypeSpec : DataTypeSpec("bool") {
        /**
         * Every BoolDataTypeSpec equals every other one, and hashCode uses the class hash, so all
         * of them act as one key in sets and maps.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BoolDataTypeSpec) return false
            return true
        }

        override fun hashCode(): Int {
            return BoolDataTypeSpec::class.java.hashCode()
        }

        override fun toString(): String {
            return "BoolDataTypeSpec()"
        }

        override fun deepCopy(): DataType {
            return BoolDataTypeSpec()
        }
    }

    class ValueDataTypeSpec(
        val unit: String,
        val min: Int,
        val max: Int,
        val scale: Int,
        val step: Int
    ) : DataTypeSpec("value") {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValueDataTypeSpec) return false
            if (this.unit != other.unit) return false
            if (this.min != other.min) return false
            if (this.max != other.max) return false
            if (this.scale != other.scale) return false
            return this.step == other.step
        }

        /**
         * Hashes the five fields that equals compares with the usual 31 multiplier, so equal specs
         * always get equal hashes.
         */
        override fun hashCode(): Int {
            var result = unit.hashCode()
            result = 31 * result + min
            result = 31 * result + max
            result = 31 * result + scale
            result = 31 * result + step
            return result
        }

        override fun toString(): String {
            return "ValueDataTypeSpec(unit='$unit', min=$min, max=$max, scale=$scale, step=$step)"
        }

        override fun deepCopy(): DataType {
            return ValueDataTypeSpec(unit, min, max, scale, step)
        }
    }

    class EnumDataTypeSpec(
        val range: List<String>
    ) : DataTypeSpec("enum") {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnumDataTypeSpec) return false
            // Order and duplicates are ignored, so ["a","b","a"] equals ["b","a"]; hashCode hashes
            // the same set to stay consistent with this.
            return this.range.toSet() == other.range.toSet()
        }

        override fun hashCode(): Int {
            return range.toSet().hashCode()
        }

        override fun toString(): String {
            return "EnumDataTypeSpec(range=$range)"
        }

        override fun deepCopy(): DataType {
            // toList builds the copy's own list; the String elements are shared.
            return EnumDataTypeSpec(range.toList())
        }
    }
}
