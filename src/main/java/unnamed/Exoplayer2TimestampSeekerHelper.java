/*
 * Accepts a timestamp seeker and does nothing with it, because the method body is empty.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public final class Exoplayer2TimestampSeekerHelper {
   public static void prepareSeeker(BinarySearchSeeker.TimestampSeeker timestampSeeker) {
   }
}
