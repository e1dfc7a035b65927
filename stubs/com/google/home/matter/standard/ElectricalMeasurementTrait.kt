// Stand-in for the home SDK's Electrical Measurement trait, which the first commit lacks (no registry
// serves the SDK), written from its caller in com.google.home.matter.standard: the attributes under the
// short names and in the types its implementation reads them, and the attribute writer that it names.
package com.google.home.matter.standard

/**
 * Declares the Electrical Measurement cluster's attributes under short names, as two functions and
 * many nullable properties. Its write adapter is tied to cluster id 0x0B04. Reading through that
 * adapter gives NoAttributes, where every nullable value is null, a and e are 0, and the lists b,
 * c and d are empty.
 */
public object ElectricalMeasurementTrait {
  public interface Attributes {
    public fun Na(): Short?
    public fun na(): Short?
    public val Ab: UShort?
    public val Ag: Short?
    public val Ai: Short?
    public val B2: UShort?
    public val C9: Short?
    public val Cd: UShort?
    public val D2: UShort?
    public val D3: Short?
    public val Db: Short?
    public val F1: Short?
    public val F5: Short?
    public val Fd: UShort?
    public val Gb: UShort?
    public val H5: UInt?
    public val H6: Short?
    public val H7: Short?
    public val Hh: UShort?
    public val J1: Short?
    public val J4: Short?
    public val J7: Short?
    public val K8: Short?
    public val Ka: Short?
    public val L4: Short?
    public val L6: UShort?
    public val Lj: UShort?
    public val M3: UByte?
    public val M6: UShort?
    public val Ma: UShort?
    public val Me: UShort?
    public val N0: Byte?
    public val Nb: Short?
    public val Nd: UShort?
    public val Ni: Byte?
    public val Oa: Short?
    public val Oh: Short?
    public val Oj: Short?
    public val P5: Short?
    public val P8: UShort?
    public val Pe: UShort?
    public val Pf: Short?
    public val Ph: Short?
    public val Q8: UShort?
    public val Qc: Short?
    public val Qd: Byte?
    public val R8: UShort?
    public val Rj: UShort?
    public val Sc: UShort?
    public val Se: Short?
    public val Tg: UShort?
    public val U8: UShort?
    public val V8: Short?
    public val W3: Short?
    public val W4: Short?
    public val Wa: Short?
    public val Wh: UShort?
    public val Xg: UShort?
    public val Y9: UShort?
    public val Yh: UShort?
    public val Z1: UShort?
    public val Z3: Int?
    public val a: Short
    public val a2: UInt?
    public val a7: Short?
    public val af: Short?
    public val b: List<UInt>
    public val b6: UShort?
    public val b8: Short?
    public val bb: UShort?
    public val bh: UShort?
    public val c: List<UInt>
    public val c1: Short?
    public val c2: Short?
    public val cf: UShort?
    public val d: List<UInt>
    public val d5: UShort?
    public val d6: Short?
    public val d7: Short?
    public val da: Byte?
    public val de: Int?
    public val dh: UShort?
    public val dj: Short?
    public val e: Int
    public val e2: UShort?
    public val eb: Short?
    public val f2: Short?
    public val ff: UShort?
    public val g3: UShort?
    public val h2: Short?
    public val h4: UShort?
    public val hi: UShort?
    public val i2: UShort?
    public val i5: Short?
    public val i9: UShort?
    public val ia: UShort?
    public val je: UShort?
    public val kh: UShort?
    public val l5: UShort?
    public val l8: Short?
    public val lb: UShort?
    public val lh: UShort?
    public val li: UShort?
    public val m4: UShort?
    public val m5: UShort?
    public val mi: UShort?
    public val o7: UShort?
    public val oe: UShort?
    public val of: UShort?
    public val p6: UShort?
    public val p8: Short?
    public val pc: Short?
    public val q9: UShort?
    public val r7: Short?
    public val rf: UShort?
    public val ri: UInt?
    public val s1: Short?
    public val s2: UShort?
    public val s9: Short?
    public val sg: UInt?
    public val te: UShort?
    public val v1: UShort?
    public val v5: UShort?
    public val vj: UShort?
    public val wf: Short?
    public val x1: UShort?
    public val xe: Short?
    public val xk: UShort?
    public val y0: Short?
    public val y4: Short?
    public val ya: UShort?
    public val zb: Short?
    public val zj: Byte?
  }

  /** The attribute values to write: the stand-in writes none of them, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x0B04, { MutableAttributes(NoAttributes) })
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override fun Na(): Short? = null
    override fun na(): Short? = null
    override val Ab: UShort? = null
    override val Ag: Short? = null
    override val Ai: Short? = null
    override val B2: UShort? = null
    override val C9: Short? = null
    override val Cd: UShort? = null
    override val D2: UShort? = null
    override val D3: Short? = null
    override val Db: Short? = null
    override val F1: Short? = null
    override val F5: Short? = null
    override val Fd: UShort? = null
    override val Gb: UShort? = null
    override val H5: UInt? = null
    override val H6: Short? = null
    override val H7: Short? = null
    override val Hh: UShort? = null
    override val J1: Short? = null
    override val J4: Short? = null
    override val J7: Short? = null
    override val K8: Short? = null
    override val Ka: Short? = null
    override val L4: Short? = null
    override val L6: UShort? = null
    override val Lj: UShort? = null
    override val M3: UByte? = null
    override val M6: UShort? = null
    override val Ma: UShort? = null
    override val Me: UShort? = null
    override val N0: Byte? = null
    override val Nb: Short? = null
    override val Nd: UShort? = null
    override val Ni: Byte? = null
    override val Oa: Short? = null
    override val Oh: Short? = null
    override val Oj: Short? = null
    override val P5: Short? = null
    override val P8: UShort? = null
    override val Pe: UShort? = null
    override val Pf: Short? = null
    override val Ph: Short? = null
    override val Q8: UShort? = null
    override val Qc: Short? = null
    override val Qd: Byte? = null
    override val R8: UShort? = null
    override val Rj: UShort? = null
    override val Sc: UShort? = null
    override val Se: Short? = null
    override val Tg: UShort? = null
    override val U8: UShort? = null
    override val V8: Short? = null
    override val W3: Short? = null
    override val W4: Short? = null
    override val Wa: Short? = null
    override val Wh: UShort? = null
    override val Xg: UShort? = null
    override val Y9: UShort? = null
    override val Yh: UShort? = null
    override val Z1: UShort? = null
    override val Z3: Int? = null
    override val a: Short = 0
    override val a2: UInt? = null
    override val a7: Short? = null
    override val af: Short? = null
    override val b: List<UInt> = emptyList()
    override val b6: UShort? = null
    override val b8: Short? = null
    override val bb: UShort? = null
    override val bh: UShort? = null
    override val c: List<UInt> = emptyList()
    override val c1: Short? = null
    override val c2: Short? = null
    override val cf: UShort? = null
    override val d: List<UInt> = emptyList()
    override val d5: UShort? = null
    override val d6: Short? = null
    override val d7: Short? = null
    override val da: Byte? = null
    override val de: Int? = null
    override val dh: UShort? = null
    override val dj: Short? = null
    override val e: Int = 0
    override val e2: UShort? = null
    override val eb: Short? = null
    override val f2: Short? = null
    override val ff: UShort? = null
    override val g3: UShort? = null
    override val h2: Short? = null
    override val h4: UShort? = null
    override val hi: UShort? = null
    override val i2: UShort? = null
    override val i5: Short? = null
    override val i9: UShort? = null
    override val ia: UShort? = null
    override val je: UShort? = null
    override val kh: UShort? = null
    override val l5: UShort? = null
    override val l8: Short? = null
    override val lb: UShort? = null
    override val lh: UShort? = null
    override val li: UShort? = null
    override val m4: UShort? = null
    override val m5: UShort? = null
    override val mi: UShort? = null
    override val o7: UShort? = null
    override val oe: UShort? = null
    override val of: UShort? = null
    override val p6: UShort? = null
    override val p8: Short? = null
    override val pc: Short? = null
    override val q9: UShort? = null
    override val r7: Short? = null
    override val rf: UShort? = null
    override val ri: UInt? = null
    override val s1: Short? = null
    override val s2: UShort? = null
    override val s9: Short? = null
    override val sg: UInt? = null
    override val te: UShort? = null
    override val v1: UShort? = null
    override val v5: UShort? = null
    override val vj: UShort? = null
    override val wf: Short? = null
    override val x1: UShort? = null
    override val xe: Short? = null
    override val xk: UShort? = null
    override val y0: Short? = null
    override val y4: Short? = null
    override val ya: UShort? = null
    override val zb: Short? = null
    override val zj: Byte? = null
  }
}
