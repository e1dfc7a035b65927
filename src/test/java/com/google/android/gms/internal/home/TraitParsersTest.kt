/*
 * Checks two parsing outcomes. Nested objects, arrays and flags that the room parser does not read
 * are skipped while its two fields are kept, and a structure's JSON with no name makes the parser
 * throw.
 */
package com.google.android.gms.internal.home

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home SDK's trait parsers reading a trait's JSON form. */
@RunWith(RobolectricTestRunner::class)
class TraitParsersTest {

    @Test
    fun roomTraitSkipsFieldsItDoesNotRead() {
        val room = zzjg.zzb("""{"extra":{"a":[1,2]},"name":"Kitchen","flags":[true],"structureObjectId":"s1"}""")
        assertEquals(zzjh("Kitchen", "s1"), room)
    }

    @Test
    fun structureTraitWithoutNameIsRejected() {
        assertThrows(IllegalArgumentException::class.java) { zzjj.zzb("""{"other":"x"}""") }
    }
}
