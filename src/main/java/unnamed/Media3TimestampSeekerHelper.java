/*
 * Takes a Media3 timestamp seeker and performs no action on it.
 */
package unnamed;

import androidx.media3.extractor.BinarySearchSeeker;

public final class Media3TimestampSeekerHelper {
   public static void prepareSeeker(BinarySearchSeeker.TimestampSeeker timestampSeeker) {
   }
}
