package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File moves of the icon font. */
public final class FileUtils {

    private FileUtils() {
    }

    /** Moves the file at from to to, making to's folder and replacing a file there. */
    public static void moveFile(String from, String to) throws IOException {
        File target = new File(to);
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Files.move(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
