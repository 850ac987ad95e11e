package app.games;

import java.io.File;

/**
 * Instance methods that wrap File construction from a path, existence checks and length lookup.
 */
class FileHelper {

    public boolean fileExists(File file) {
        return file.exists();
    }

    public File createFile(String path) {
        return new File(path);
    }

    public long getFileLength(File file) {
        return file.length();
    }
}
