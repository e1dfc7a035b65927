package com.calverex.smart.oggpacker.api;

/**
 * Packs Opus frames into an Ogg stream: the start page, each frame's page data and the end page.
 * The int results are 0 on success and negative on failure.
 */
public interface ThingOpusPackerInterface {

    int initialize(int iChannelCount, int iSampleRate, int iApplication);

    int destroy();

    byte[] getStartPage();

    byte[] getEndPage();

    byte[] packageFrame(byte[] inData, int iEncodeFrameSize);
}
