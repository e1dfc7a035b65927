package com.google.home.automation.serialization

import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.HomeManager
import com.google.home.Type
import com.google.home.automation.ListConstraint
import com.google.home.automation.MissingPresenceSensingSetup
import com.google.home.automation.NumberRangeConstraint
import com.google.home.platform.traits.UnsupportedCandidateReason
import com.google.home.platform.traits.ValueTypeConstraint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The home service's candidate reasons and value constraints read back as the SDK's. */
class AutomationCandidateConverterTest {

    private fun field(type: Type) = object : Field {
        override val descriptor: Descriptor get() = throw UnsupportedOperationException()
        override val tag: UInt = 1u
        override val typeEnum: Type = type
        override val typeName: String = type.name
    }

    /** The range form reads nothing from the home. */
    private val hm = object : HomeManager {
        override fun structures() = throw UnsupportedOperationException()
        override fun rooms() = throw UnsupportedOperationException()
        override fun devices() = throw UnsupportedOperationException()
    }

    @Test
    fun presenceReasonSurvivesTheWire() {
        val bytes = UnsupportedCandidateReason.newBuilder()
            .setReasonType(UnsupportedCandidateReason.REASON_MISSING_PRESENCE_SENSING_SETUP)
            .setPresenceSetupType(2).build().toByteArray()
        assertEquals(
            MissingPresenceSensingSetup(MissingPresenceSensingSetup.SetupType.USER_PRESENCE),
            AutomationCandidateConverter.convertUnsupportedCandidateReason(UnsupportedCandidateReason.parseFrom(bytes)),
        )
        assertNull(AutomationCandidateConverter.convertUnsupportedCandidateReason(UnsupportedCandidateReason.getDefaultInstance()))
    }

    @Test
    fun rangeOnListElementsOfAWholeNumberField() {
        val range = ValueTypeConstraint.newBuilder().setHasRange(true).setLowerBound(1.0).setUpperBound(10.0)
            .setStep(1.0).setListElements(true).build()
        assertEquals(
            ListConstraint(NumberRangeConstraint(1L, 10L, 1L, null)),
            AutomationCandidateConverter.convertConstraint(range, hm, field(Type.ULong)),
        )
        assertNull(AutomationCandidateConverter.convertConstraint(range, hm, field(Type.String)))
        assertNull(AutomationCandidateConverter.convertConstraint(ValueTypeConstraint.getDefaultInstance(), hm, field(Type.ULong)))
    }
}
