package com.calverex.smart.earphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.earphone.enhance.common.api.AbsWearCommonService;
import com.calverex.smart.earphone.enhance.common.api.FileProperty;
import com.calverex.smart.earphone.enhance.common.api.FileType;
import com.calverex.smart.earphone.enhance.common.api.IWearFile;
import com.calverex.smart.earphone.enhance.common.api.InputFormat;
import com.calverex.smart.earphone.enhance.common.base.BaseFileCreator;
import com.calverex.smart.earphone.enhance.common.wav.WavFileCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A recording is written through the registered wear service: a WAV file gets its 44-byte header
 * and then the PCM chunks in the order they came. The Ogg packer's native library is not on this
 * JVM; its calls answer as a packer that could not be made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calverex.smart.oggpacker.jni")
public class WearFileTest {

    @Test
    public void aWavRecordingHoldsHeaderAndChunks() throws Exception {
        RuntimeEnvironment.getApplication();
        AbsWearCommonService service = MicroContext.getService(AbsWearCommonService.class.getName());
        assertNotNull(service);
        IWearFile wearFile = service.getWearFile();
        FileProperty property = new FileProperty(16000, 1, 16000, 0);

        File file = wearFile.createFile(FileType.WAV, property, "meeting", "r1");
        byte[] first = {1, 2, 3, 4};
        byte[] second = {5, 6};
        wearFile.writeFile(FileType.WAV, file, first, InputFormat.PCM, property);
        wearFile.writeFile(FileType.WAV, file, second, InputFormat.PCM, property);
        ((BaseFileCreator) WavFileCreator.Companion.getInstance()).getExecutor().submit(() -> { }).get();

        assertEquals("meeting.wav", file.getName());
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(44 + 6, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, Arrays.copyOfRange(bytes, 44, 50));
    }
}
