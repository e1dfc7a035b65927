/*
 * Combines a snapshot of color-control attributes with a client, so one object both answers
 * attribute reads and sends commands and writes. Each attribute getter forwards to the wrapped
 * attributes object, and Q1 and xa test whether a tag appears in the lists returned by b() and
 * d(). The command methods build a request from their arguments and pass it to sendCommand. D7
 * copies the attributes into a mutable form, lets the caller edit the copy, builds a new instance
 * from it and then writes it. Equality and hashing look only at metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import unnamed.ColorControlTraitProvider

/**
 * The attributes parameter is the delegate for every ColorControlTrait.Attributes member, so a
 * different attributes object changes what all getters return; D7 relies on this by passing a
 * mutable copy into a new instance.
 */
class ColorControlImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    private val attributes: ColorControlTrait.Attributes
) : MatterTraitImpl(metadata, client), ColorControl, ColorControlTrait.Attributes,
    Updatable<ColorControl, ColorControlTrait.MutableAttributes> {

    /**
     * Sends a move-to-hue-and-saturation request that carries all five arguments unchanged. No
     * range check is done here, so any UByte or UShort value is sent as given, and the final false
     * is passed straight to sendCommand.
     */
    override suspend fun Li(
        hue: UByte,
        saturation: UByte,
        transitionTime: UShort,
        optionsMask: UByte,
        optionsOverride: UByte
    ) {
        sendCommand(
            ColorControlTrait.MoveToHueAndSaturationCommand.a.c(),
            ColorControlTrait.MoveToHueAndSaturationCommand.Request(hue, saturation, transitionTime, optionsMask, optionsOverride),
            ColorControlTrait.MoveToHueAndSaturationCommand.Request.f,
            false
        )
    }

    /**
     * Follows the same pattern as Li, but uses the saturation-only request, which has no hue
     * field.
     */
    override suspend fun Ue(saturation: UByte, transitionTime: UShort, optionsMask: UByte, optionsOverride: UByte) {
        sendCommand(
            ColorControlTrait.MoveToSaturationCommand.a.c(),
            ColorControlTrait.MoveToSaturationCommand.Request(saturation, transitionTime, optionsMask, optionsOverride),
            ColorControlTrait.MoveToSaturationCommand.Request.e,
            false
        )
    }

    /**
     * This hue variant also takes a direction, which is forwarded unchanged in the request.
     */
    override suspend fun ic(
        hue: UByte,
        direction: ColorControlTrait.HueDirection,
        transitionTime: UShort,
        optionsMask: UByte,
        optionsOverride: UByte
    ) {
        sendCommand(
            ColorControlTrait.MoveToHueCommand.a.c(),
            ColorControlTrait.MoveToHueCommand.Request(hue, direction, transitionTime, optionsMask, optionsOverride),
            ColorControlTrait.MoveToHueCommand.Request.f,
            false
        )
    }

    override fun A7(): UShort? {
        return this.attributes.A7()
    }

    /**
     * The factory is not stored; it is looked up from the provider with this instance on every
     * call.
     */
    override fun B(): TraitFactory<*> {
        return ColorControlTraitProvider.getTraitFactory(this)
    }

    override fun C7(): UShort? {
        return this.attributes.C7()
    }

    override fun Cj(): UByte? {
        return this.attributes.Cj()
    }

    override fun D4(): UShort? {
        return this.attributes.D4()
    }

    // The updated copy is handed to optimisticReturn before the changes are written.
    override suspend fun D7(
        optimisticReturn: (ColorControl) -> Unit,
        init: (ColorControlTrait.MutableAttributes) -> Unit
    ): ColorControl {
        // The copy starts from the current attributes, so fields the init block leaves alone keep
        // their present values, and this instance is not changed.
        val mutableAttributes = ColorControlTrait.MutableAttributes(this.attributes)
        init.invoke(mutableAttributes)
        // The new instance shares this one's metadata and client, so commands sent through it
        // reach the same target.
        val colorControlImpl = ColorControlImpl(metadata, client, mutableAttributes)
        optimisticReturn.invoke(colorControlImpl)
        // If the write throws, optimisticReturn has already received the edited copy, and the
        // exception leaves this suspend call before anything is returned.
        writeAttributes(ColorControlTrait.MutableAttributes.l8, mutableAttributes, false)
        return colorControlImpl
    }

    override fun E1(): UByte? {
        return this.attributes.E1()
    }

    override fun E6(): UShort? {
        return this.attributes.E6()
    }

    override fun G9(): UShort? {
        return this.attributes.G9()
    }

    override fun H9(): String? {
        return this.attributes.H9()
    }

    override fun I7(): UShort? {
        return this.attributes.I7()
    }

    override fun Md(): UShort? {
        return this.attributes.Md()
    }

    override fun Mj(): UShort? {
        return this.attributes.Mj()
    }

    override fun N5(): UShort? {
        return this.attributes.N5()
    }

    override fun N9(): UByte? {
        return this.attributes.N9()
    }

    override fun Oc(): UByte? {
        return this.attributes.Oc()
    }

    /**
     * An attribute is supported when its tag is in the list from b(), so an empty list makes every
     * attribute unsupported. For example, if b() returns [0, 1], an attribute with tag 1 counts as
     * supported and one with tag 7 does not.
     */
    override fun Q1(attribute: ColorControl.Attribute): Boolean {
        return this.attributes.b().contains(attribute.tag)
    }

    override fun S2(): UByte? {
        return this.attributes.S2()
    }

    override fun Sg(): UByte? {
        return this.attributes.Sg()
    }

    override fun Tc(): UShort? {
        return this.attributes.Tc()
    }

    override fun Ud(): UByte? {
        return this.attributes.Ud()
    }

    override fun Vg(): UShort? {
        return this.attributes.Vg()
    }

    override fun X1(): UShort? {
        return this.attributes.X1()
    }

    override fun Xi(): UByte? {
        return this.attributes.Xi()
    }

    /**
     * Uses the same membership test as Q1, but checks the command's tag against the list from d().
     */
    override fun xa(command: ColorControl.Command): Boolean {
        return this.attributes.d().contains(command.tag)
    }

    override fun Y2(): UByte? {
        return this.attributes.Y2()
    }

    override fun Za(): UShort? {
        return this.attributes.Za()
    }

    /**
     * Unlike most getters here, this one never returns null.
     */
    override fun a(): UShort {
        return this.attributes.a()
    }

    override fun ag(): UShort? {
        return this.attributes.ag()
    }

    override fun b(): List<UInt> {
        return this.attributes.b()
    }

    override fun c(): List<UInt> {
        return this.attributes.c()
    }

    override fun d(): List<UInt> {
        return this.attributes.d()
    }

    override fun e4(): UShort? {
        return this.attributes.e4()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ColorControlImpl) {
            return false
        }
        if (metadata != other.metadata) {
            return false
        }
        // Two instances are equal when metadata and attributes match; the client is not compared,
        // and hashCode is derived from the same fields.
        return this.attributes == other.attributes
    }

    /**
     * Hashes the same two fields that equals compares, so equal instances get equal hashes. For
     * example, a metadata hash of 2 and an attributes hash of 5 give 31*2+5 = 67, and large values
     * wrap around in Int arithmetic.
     */
    override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

    override fun f(): ColorControlTrait.Feature {
        return this.attributes.f()
    }

    override fun fb(): UShort? {
        return this.attributes.fb()
    }

    override fun hf(): UByte? {
        return this.attributes.hf()
    }

    override fun i1(): UShort? {
        return this.attributes.i1()
    }

    override fun ib(): UByte? {
        return this.attributes.ib()
    }

    override fun if_(): UByte? {
        return this.attributes.if_()
    }

    override fun k1(): UShort? {
        return this.attributes.k1()
    }

    override fun l2(): UShort? {
        return this.attributes.l2()
    }

    override fun l7(): UShort? {
        return this.attributes.l7()
    }

    override fun nb(): UShort? {
        return this.attributes.nb()
    }

    override fun oa(): UByte? {
        return this.attributes.oa()
    }

    override fun p7(): UByte? {
        return this.attributes.p7()
    }

    override fun pb(): UShort? {
        return this.attributes.pb()
    }

    override fun qd(): UByte? {
        return this.attributes.qd()
    }

    override fun r3(): UShort? {
        return this.attributes.r3()
    }

    override fun sj(): UShort? {
        return this.attributes.sj()
    }

    override fun t6(): UShort? {
        return this.attributes.t6()
    }

    override fun t7(): UShort? {
        return this.attributes.t7()
    }

    /**
     * Only the attributes are printed; metadata and client do not appear.
     */
    override fun toString(): String {
        return this.attributes.toString()
    }

    override fun u3(): UByte? {
        return this.attributes.u3()
    }

    override fun v3(): UByte? {
        return this.attributes.v3()
    }

    override fun v4(): UByte? {
        return this.attributes.v4()
    }

    override fun wb(): UShort? {
        return this.attributes.wb()
    }

    override fun we(): UShort? {
        return this.attributes.we()
    }

    override fun x0(): UShort? {
        return this.attributes.x0()
    }

    override fun z2(): UShort? {
        return this.attributes.z2()
    }

    override fun z4(): UShort? {
        return this.attributes.z4()
    }

    override fun za(): UShort? {
        return this.attributes.za()
    }

    override fun zf(): UShort? {
        return this.attributes.zf()
    }
}
