/*
 * Calls the file plug-in as a mini app hosted in a Robolectric activity and checks both the
 * answers and the files on disk. One test writes a text file, reads part of it and then all of it
 * in base64, and checks its size and MD5 digest. It then saves the file under a relative path that
 * lands in the activity's cache folder and lists its folder recursively. Another test issues three
 * calls that must fail and one recursive removal that must succeed, and a third expects an unknown
 * digest algorithm to fail exactly once. Every check follows callAsync with no looper pumping, so
 * answers must arrive before callAsync returns.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoRes;
import com.calverex.smart.plugin.tunifilemanager.bean.FileReadFileReqBean;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStatsParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStatsResponse;
import com.calverex.smart.plugin.tunifilemanager.bean.ReadFileBean;
import com.calverex.smart.plugin.tunifilemanager.bean.RemoveDirParams;
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncCallback;
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncParams;
import com.calverex.smart.plugin.tunifilemanager.bean.WriteFileParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The file plug-in (registered in the plug-in registry) answers a mini app's calls: a file is
 * written, read back in part and in base64, described by its digest, saved under the temporary
 * folder and listed; reads and removals that can't be done fail with their codes.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private Activity host;
    private TUNIContext miniApp;

    @Before
    public void openMiniApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // External storage is marked as mounted before the plug-in is created for the mini app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("files");
        manager.onCreate(miniApp);
    }

    /**
     * Calls a file method and returns the data of the newest success. It fails at once if any
     * failure has been recorded, including one left by an earlier call in the same test, and it
     * relies on the answer arriving synchronously.
     */
    private Object call(String method, Object params) {
        manager.callAsync(miniApp, "TUNIFileManager", method, params, successes::add, failures::add);
        assertEquals(0, failures.size());
        return successes.get(successes.size() - 1).data;
    }

    @Test
    public void aFileIsWrittenReadSavedAndListed() throws Exception {
        File folder = new File(host.getFilesDir(), "notes");
        assertTrue(folder.mkdirs());
        WriteFileParams write = new WriteFileParams();
        write.filePath = new File(folder, "a.txt").getPath();
        write.data = "hello mini app";
        // The text is 14 bytes in UTF-8, which is the size checked later by getFileInfo and by
        // stat.
        call("writeFile", write);

        FileReadFileReqBean read = new FileReadFileReqBean();
        read.filePath = write.filePath;
        // Position 6 with length 4 selects bytes 6 to 9 of the text, which spell "mini".
        read.position = 6;
        read.length = 4;
        assertEquals("mini", ((ReadFileBean) call("readFile", read)).data);
        // Nulling the range makes the read cover the whole file, this time base64 encoded and
        // compared with a fixed string.
        read.position = null;
        read.length = null;
        read.encoding = "base64";
        assertEquals("aGVsbG8gbWluaSBhcHA=", ((ReadFileBean) call("readFile", read)).data);

        FileInfoParams info = new FileInfoParams();
        info.filePath = write.filePath;
        FileInfoRes described = (FileInfoRes) call("getFileInfo", info);
        assertEquals(14, described.size);
        // The expected digest is built independently: MD5 of the same UTF-8 bytes, each byte
        // masked to 0..255 and printed as two lowercase hex digits, so the plug-in must report
        // lowercase hex.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(write.data.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b & 0xff));
        }
        assertEquals(md5.toString(), described.digest);

        SaveFileSyncParams save = new SaveFileSyncParams();
        save.tempFilePath = write.filePath;
        // A relative target: the reply must echo it unchanged, and the check below expects the
        // file under the host's cache directory.
        save.filePath = "kept/a.txt";
        save.fileId = "1";
        assertEquals("kept/a.txt", ((SaveFileSyncCallback) call("saveFile", save)).savedFilePath);
        assertTrue(new File(host.getCacheDir(), "kept/a.txt").isFile());

        FileStatsParams stat = new FileStatsParams();
        stat.path = folder.getPath();
        stat.recursive = true;
        FileStatsResponse stats = (FileStatsResponse) call("stat", stat);
        // Two entries are expected: the folder itself first, marked as a directory, then a.txt at
        // 14 bytes; the saved copy sits in the cache folder and is not listed.
        assertEquals(2, stats.fileStatsList.size());
        assertTrue(stats.fileStatsList.get(0).isDirectory);
        assertEquals(14, stats.fileStatsList.get(1).size);
    }

    @Test
    public void readsAndRemovalsThatCantBeDoneFail() throws Exception {
        File folder = new File(host.getFilesDir(), "full");
        assertTrue(folder.mkdirs());
        // An empty b.txt keeps the folder non-empty, which is what makes the first rmdir fail.
        assertTrue(new File(folder, "b.txt").createNewFile());

        FileReadFileReqBean read = new FileReadFileReqBean();
        read.filePath = new File(folder, "missing.txt").getPath();
        manager.callAsync(miniApp, "TUNIFileManager", "readFile", read, successes::add, failures::add);
        // The same bean is reused; the first read has already answered, so changing the bean now
        // does not affect it.
        read.filePath = new File(folder, "b.txt").getPath();
        read.encoding = "utf16";
        // b.txt exists, so this failure can come only from the utf16 encoding.
        manager.callAsync(miniApp, "TUNIFileManager", "readFile", read, successes::add, failures::add);
        RemoveDirParams remove = new RemoveDirParams();
        remove.dirPath = folder.getPath();
        manager.callAsync(miniApp, "TUNIFileManager", "rmdir", remove, successes::add, failures::add);
        // The failed non-recursive removal must leave the folder in place.
        assertTrue(folder.exists());
        remove.recursive = true;
        manager.callAsync(miniApp, "TUNIFileManager", "rmdir", remove, successes::add, failures::add);

        // Of the four calls, only the recursive rmdir succeeds; the failures list holds the other
        // three in call order.
        assertEquals(1, successes.size());
        assertFalse(folder.exists());
        assertEquals(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.getCode(), failures.get(0).errorCode);
        assertEquals(TUNIPluginError.BASEKIT_READ_FILE_ENCODING_INVALID.getCode(), failures.get(1).errorCode);
        assertEquals(TUNIPluginError.BASEKIT_RMDIR_ERROR.getCode(), failures.get(2).errorCode);
    }

    @Test
    public void aDigestAlgorithmItDoesNotKnowFailsOnce() throws Exception {
        // getFileInfo asked for a digest it can't make answers one failure and nothing else.
        File folder = new File(host.getFilesDir(), "digests");
        assertTrue(folder.mkdirs());
        File file = new File(folder, "c.txt");
        assertTrue(file.createNewFile());

        FileInfoParams info = new FileInfoParams();
        info.filePath = file.getPath();
        // The file exists, so only the crc32 algorithm can cause the failure.
        info.digestAlgorithm = "crc32";
        manager.callAsync(miniApp, "TUNIFileManager", "getFileInfo", info, successes::add, failures::add);

        assertEquals(0, successes.size());
        assertEquals(1, failures.size());
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);
    }
}
