/*
 * Decompresses Brotli data from a wrapped stream. Raw input passes through a CountingInputStream,
 * so getCompressedCount reports compressed bytes consumed, and then into a BrotliInputStream that
 * yields decompressed bytes. The read methods report decompressed bytes to CompressorInputStream
 * through count(). The remaining InputStream methods delegate directly to the Brotli stream.
 */
package org.apache.commons.compress.compressors.brotli;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.apache.commons.compress.utils.InputStreamStatistics;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CountingInputStream;
import org.brotli.dec.BrotliInputStream;

public class BrotliCompressorInputStream extends CompressorInputStream implements InputStreamStatistics {
    private BrotliInputStream brotliStream;
    private final CountingInputStream countingStream;

    public BrotliCompressorInputStream(final InputStream in) throws IOException {
        // The counter must sit beneath the decoder so that it sees compressed bytes, not
        // decompressed output.
        this.countingStream = new CountingInputStream(in);
        this.brotliStream = new BrotliInputStream(this.countingStream);
    }

    @Override
    public long getCompressedCount() {
        return this.countingStream.getByteCount();
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        return this.brotliStream.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.brotliStream.close();
    }

    @Override // java.io.InputStream
    public synchronized void mark(int readLimit) {
        this.brotliStream.mark(readLimit);
    }

    @Override // java.io.InputStream
    public boolean markSupported() {
        return this.brotliStream.markSupported();
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        int read = this.brotliStream.read();
        // End of stream (-1) adds nothing; any other result is one decompressed byte.
        count(read == -1 ? 0 : 1);
        return read;
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        // Routed through the three-argument read so the bytes are counted in one place.
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.InputStream
    public synchronized void reset() throws IOException {
        this.brotliStream.reset();
    }

    @Override // java.io.InputStream
    public long skip(long count) throws IOException {
        // IOUtils.skip reads and discards from the Brotli stream directly, so skipped bytes do not
        // pass through count() and are not added to the decompressed total.
        return IOUtils.skip(this.brotliStream, count);
    }

    @Override
    public String toString() {
        return this.brotliStream.toString();
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.brotliStream.read(buffer, offset, length);
        // CompressorInputStream's count ignores -1, so end of stream leaves the total unchanged; a
        // 512-byte read adds 512.
        count(read);
        return read;
    }
}
