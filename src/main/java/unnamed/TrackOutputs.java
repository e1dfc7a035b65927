/*
 * Feeds sample data into an ExoPlayer TrackOutput from a DataReader or a ParsableByteArray,
 * passing 0 as the trailing argument to sampleData.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class TrackOutputs {
    public static int readSampleData(TrackOutput trackOutput, DataReader dataReader, int length, boolean allowEndOfInput) throws IOException {
        // Returns what sampleData reports as is, and any IOException from the reader goes to the
        // caller.
        return trackOutput.sampleData(dataReader, length, allowEndOfInput, 0);
    }

    public static void appendSampleData(TrackOutput trackOutput, ParsableByteArray parsableByteArray, int length) {
        trackOutput.sampleData(parsableByteArray, length, 0);
    }
}
