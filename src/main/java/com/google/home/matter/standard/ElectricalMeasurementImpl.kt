/*
 * Exposes one attribute snapshot through the trait interface and gives a single path for changing
 * it. Every property or function forwards to the private attributes object when it is called. The
 * update method builds a MutableAttributes from the current attributes and runs the caller's block
 * on it. It then wraps the result in a new instance, hands that instance to the caller, writes it
 * through the inherited writeAttributes, and returns it. toString, equals and hashCode are all
 * built from the attributes, and equals and hashCode also use the metadata.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * The constructor is internal, so instances come only from code in this module. metadata is kept
 * as an overriding property, client is only handed to MatterTraitImpl, and attributes stays
 * private.
 */
class ElectricalMeasurementImpl
internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ElectricalMeasurementTrait.Attributes
) : MatterTraitImpl(metadata, client), ElectricalMeasurement, ElectricalMeasurementTrait.Attributes
, Updatable<ElectricalMeasurement, ElectricalMeasurementTrait.MutableAttributes> {
  // Like every getter below, this reads from attributes on each access and caches nothing, so it
  // returns whatever attributes holds at that moment.
  override val Ab: UShort?
    get() = attributes.Ab

  override val Ag: Short?
    get() = attributes.Ag

  override val Ai: Short?
    get() = attributes.Ai

  override val B2: UShort?
    get() = attributes.B2

  override val C9: Short?
    get() = attributes.C9

  override val Cd: UShort?
    get() = attributes.Cd

  override val D2: UShort?
    get() = attributes.D2

  override val D3: Short?
    get() = attributes.D3

  // update leaves this instance pointing at the same attributes object and returns a different
  // instance that carries the edited values.
  override suspend fun update(
    optimisticReturn: (ElectricalMeasurement) -> Unit,
    init: ElectricalMeasurementTrait.MutableAttributes.() -> Unit
  ): ElectricalMeasurement {
    // Starting from the current attributes means any field that init does not touch keeps its
    // present value in what gets written.
    val mutableAttributes = ElectricalMeasurementTrait.MutableAttributes(attributes)
    // If the init block throws, the exception leaves update before optimisticReturn is called or
    // anything is written.
    init(mutableAttributes)
    // The new instance reuses this instance's metadata and the client inherited from
    // MatterTraitImpl, so it refers to the same trait endpoint.
    val resp = ElectricalMeasurementImpl(metadata, client, mutableAttributes)
    // This callback runs before the suspending write, so the caller can show the edited values
    // while the write is still pending. If the write then fails, those values were already handed
    // out.
    optimisticReturn(resp)
    // The caller's coroutine stays suspended here until writeAttributes returns; the write uses
    // the MutableAttributes adapter with a third argument of false.
    writeAttributes(
      ElectricalMeasurementTrait.MutableAttributes.Adapter,
      mutableAttributes,
      false
    )
    // The returned object is the same one given to optimisticReturn, built from local edits rather
    // than a value read back after the write.
    return resp
  }

  override val Db: Short?
    get() = attributes.Db

  override val F1: Short?
    get() = attributes.F1

  override val F5: Short?
    get() = attributes.F5

  override val Fd: UShort?
    get() = attributes.Fd

  override val Gb: UShort?
    get() = attributes.Gb

  override val H5: UInt?
    get() = attributes.H5

  override val H6: Short?
    get() = attributes.H6

  override val H7: Short?
    get() = attributes.H7

  override val Hh: UShort?
    get() = attributes.Hh

  override val J1: Short?
    get() = attributes.J1

  override val J4: Short?
    get() = attributes.J4

  override val J7: Short?
    get() = attributes.J7

  override val K8: Short?
    get() = attributes.K8

  override val Ka: Short?
    get() = attributes.Ka

  override val L4: Short?
    get() = attributes.L4

  override val L6: UShort?
    get() = attributes.L6

  override val Lj: UShort?
    get() = attributes.Lj

  override val M3: UByte?
    get() = attributes.M3

  override val M6: UShort?
    get() = attributes.M6

  override val Ma: UShort?
    get() = attributes.Ma

  override val Me: UShort?
    get() = attributes.Me

  override val N0: Byte?
    get() = attributes.N0

  // Na is a function, not a property, and each call goes to attributes.Na(); it is a separate
  // member from na further down.
  override fun Na(): Short? =
    attributes.Na()

  override val Nb: Short?
    get() = attributes.Nb

  override val Nd: UShort?
    get() = attributes.Nd

  override val Ni: Byte?
    get() = attributes.Ni

  override val Oa: Short?
    get() = attributes.Oa

  override val Oh: Short?
    get() = attributes.Oh

  override val Oj: Short?
    get() = attributes.Oj

  override val P5: Short?
    get() = attributes.P5

  override val P8: UShort?
    get() = attributes.P8

  override val Pe: UShort?
    get() = attributes.Pe

  override val Pf: Short?
    get() = attributes.Pf

  override val Ph: Short?
    get() = attributes.Ph

  override val Q8: UShort?
    get() = attributes.Q8

  override val Qc: Short?
    get() = attributes.Qc

  override val Qd: Byte?
    get() = attributes.Qd

  override val R8: UShort?
    get() = attributes.R8

  override val Rj: UShort?
    get() = attributes.Rj

  override val Sc: UShort?
    get() = attributes.Sc

  override val Se: Short?
    get() = attributes.Se

  override val Tg: UShort?
    get() = attributes.Tg

  override val U8: UShort?
    get() = attributes.U8

  override val V8: Short?
    get() = attributes.V8

  override val W3: Short?
    get() = attributes.W3

  override val W4: Short?
    get() = attributes.W4

  override val Wa: Short?
    get() = attributes.Wa

  override val Wh: UShort?
    get() = attributes.Wh

  override val Xg: UShort?
    get() = attributes.Xg

  override val Y9: UShort?
    get() = attributes.Y9

  override val Yh: UShort?
    get() = attributes.Yh

  override val Z1: UShort?
    get() = attributes.Z1

  override val Z3: Int?
    get() = attributes.Z3

  // a is one of the few non-nullable members here, along with b, c, d and e, so callers get a
  // value with no null check.
  override val a: Short
    get() = attributes.a

  override val a2: UInt?
    get() = attributes.a2

  override val a7: Short?
    get() = attributes.a7

  override val af: Short?
    get() = attributes.af

  // The list comes straight from attributes.b, and this getter adds no copy of its own.
  override val b: List<UInt>
    get() = attributes.b

  override val b6: UShort?
    get() = attributes.b6

  override val b8: Short?
    get() = attributes.b8

  override val bb: UShort?
    get() = attributes.bb

  override val bh: UShort?
    get() = attributes.bh

  override val c: List<UInt>
    get() = attributes.c

  override val c1: Short?
    get() = attributes.c1

  override val c2: Short?
    get() = attributes.c2

  override val cf: UShort?
    get() = attributes.cf

  override val d: List<UInt>
    get() = attributes.d

  override val d5: UShort?
    get() = attributes.d5

  override val d6: Short?
    get() = attributes.d6

  override val d7: Short?
    get() = attributes.d7

  override val da: Byte?
    get() = attributes.da

  override val de: Int?
    get() = attributes.de

  override val dh: UShort?
    get() = attributes.dh

  override val dj: Short?
    get() = attributes.dj

  override val e: Int
    get() = attributes.e

  override val e2: UShort?
    get() = attributes.e2

  override val eb: Short?
    get() = attributes.eb

  override val f2: Short?
    get() = attributes.f2

  override val ff: UShort?
    get() = attributes.ff

  override val g3: UShort?
    get() = attributes.g3

  override val h2: Short?
    get() = attributes.h2

  override val h4: UShort?
    get() = attributes.h4

  override val hi: UShort?
    get() = attributes.hi

  override val i2: UShort?
    get() = attributes.i2

  override val i5: Short?
    get() = attributes.i5

  override val i9: UShort?
    get() = attributes.i9

  override val ia: UShort?
    get() = attributes.ia

  override val je: UShort?
    get() = attributes.je

  override val kh: UShort?
    get() = attributes.kh

  override val l5: UShort?
    get() = attributes.l5

  override val l8: Short?
    get() = attributes.l8

  override val lb: UShort?
    get() = attributes.lb

  override val lh: UShort?
    get() = attributes.lh

  override val li: UShort?
    get() = attributes.li

  override val m4: UShort?
    get() = attributes.m4

  override val m5: UShort?
    get() = attributes.m5

  override val mi: UShort?
    get() = attributes.mi

  // na differs from Na only in case, and each one forwards to its own counterpart on attributes.
  override fun na(): Short? =
    attributes.na()

  override val o7: UShort?
    get() = attributes.o7

  override val oe: UShort?
    get() = attributes.oe

  override val of: UShort?
    get() = attributes.of

  override val p6: UShort?
    get() = attributes.p6

  override val p8: Short?
    get() = attributes.p8

  override val pc: Short?
    get() = attributes.pc

  override val q9: UShort?
    get() = attributes.q9

  override val r7: Short?
    get() = attributes.r7

  override val rf: UShort?
    get() = attributes.rf

  override val ri: UInt?
    get() = attributes.ri

  override val s1: Short?
    get() = attributes.s1

  override val s2: UShort?
    get() = attributes.s2

  override val s9: Short?
    get() = attributes.s9

  override val sg: UInt?
    get() = attributes.sg

  override val te: UShort?
    get() = attributes.te

  override val v1: UShort?
    get() = attributes.v1

  override val v5: UShort?
    get() = attributes.v5

  override val vj: UShort?
    get() = attributes.vj

  override val wf: Short?
    get() = attributes.wf

  override val x1: UShort?
    get() = attributes.x1

  override val xe: Short?
    get() = attributes.xe

  override val xk: UShort?
    get() = attributes.xk

  override val y0: Short?
    get() = attributes.y0

  override val y4: Short?
    get() = attributes.y4

  override val ya: UShort?
    get() = attributes.ya

  override val zb: Short?
    get() = attributes.zb

  override val zj: Byte?
    get() = attributes.zj

  // The text comes only from the attributes, so two instances with different metadata can print
  // the same.
  override fun toString(): String = attributes.toString()

  // Equality looks at metadata and attribute values and ignores the client, so instances reached
  // through different clients compare equal when their data matches. hashCode is derived from
  // the same fields.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Kotlin classes are final by default, so this check accepts only other
    // ElectricalMeasurementImpl instances.
    if (other !is ElectricalMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  // The hash combines the two fields: for example, a metadata hash of 1 and an attributes hash of
  // 2 give 31 * 1 + 2 = 33.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
