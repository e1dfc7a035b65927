package com.calverex.smart.speech.base;

/**
 * Builds WAV files from raw little-endian PCM.
 */
public class AudioUtils {

  /**
   * Adds a 44-byte WAV header to raw PCM byte array.
   *
   * @param pcmData Raw PCM audio bytes
   * @param sampleRate Sample rate (e.g. 16000)
   * @param bytesPerSample Bytes per sample (e.g. 2)
   * @param channelCount Number of channels (1 = mono)
   * @return byte[] of the full WAV file
   * */
  public static byte[] addWavHeader(byte[] pcmData, int sampleRate, short bytesPerSample, short channelCount) {

    // byteRate is sampleRate times bytesPerSample. For example, 16000 times 2 gives 32000 bytes
    // per second.
    int byteRate = sampleRate * bytesPerSample;
    int dataLength = pcmData.length;
    // The RIFF chunk size excludes the first 8 bytes. For example, 32000 PCM bytes give 32036.
    int fileSize = dataLength + 36;

    byte[] header = new byte[44];

    // "RIFF"
    header[0] = 'R';
    header[1] = 'I';
    header[2] = 'F';
    header[3] = 'F';

    // File size
    header[4] = (byte) (fileSize & 0xff);
    header[5] = (byte) ((fileSize >> 8) & 0xff);
    header[6] = (byte) ((fileSize >> 16) & 0xff);
    header[7] = (byte) ((fileSize >> 24) & 0xff);

    // "WAVE"
    header[8] = 'W';
    header[9] = 'A';
    header[10] = 'V';
    header[11] = 'E';

    // "fmt "
    header[12] = 'f';
    header[13] = 'm';
    header[14] = 't';
    header[15] = ' ';

    // Subchunk1Size (16 for PCM)
    header[16] = 16;
    header[17] = 0;
    header[18] = 0;
    header[19] = 0;

    // AudioFormat (1 = PCM)
    header[20] = 1;
    header[21] = 0;

    // NumChannels
    header[22] = (byte) channelCount;
    header[23] = 0;

    // SampleRate
    header[24] = (byte) (sampleRate & 0xff);
    header[25] = (byte) ((sampleRate >> 8) & 0xff);
    header[26] = (byte) ((sampleRate >> 16) & 0xff);
    header[27] = (byte) ((sampleRate >> 24) & 0xff);

    // ByteRate
    header[28] = (byte) (byteRate & 0xff);
    header[29] = (byte) ((byteRate >> 8) & 0xff);
    header[30] = (byte) ((byteRate >> 16) & 0xff);
    header[31] = (byte) ((byteRate >> 24) & 0xff);

    // BlockAlign
    header[32] = (byte) (channelCount * bytesPerSample);
    header[33] = 0;

    // BitsPerSample
    header[34] = (byte) (bytesPerSample * 8);
    header[35] = 0;

    // "data"
    header[36] = 'd';
    header[37] = 'a';
    header[38] = 't';
    header[39] = 'a';

    // Subchunk2Size (data size)
    header[40] = (byte) (dataLength & 0xff);
    header[41] = (byte) ((dataLength >> 8) & 0xff);
    header[42] = (byte) ((dataLength >> 16) & 0xff);
    header[43] = (byte) ((dataLength >> 24) & 0xff);

    // Combine header and audio data
    byte[] wavFile = new byte[44 + dataLength];
    System.arraycopy(header, 0, wavFile, 0, 44);
    System.arraycopy(pcmData, 0, wavFile, 44, dataLength);

    return wavFile;
  }
}
