package app.util;

import com.blankj.utilcode.util.FileUtils;

/**
 * File type of a media file, as MediaUtils names its copies by it.
 */
public class FileTypeUtils {

    /**
     * The type read from the file's content, else from its name's extension; never null, so
     * getValue() gives "unknown" when neither tells.
     */
    public static FileScanner.MimeInfo getFileType(String path) {
        FileScanner.MimeInfo info = FileScanner.getMimeInfo(path);
        return info != null ? info : FileScanner.MimeInfo.fromExtension(FileUtils.getFileExtension(path));
    }
}
