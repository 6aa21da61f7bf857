/*
 * Sorts files into three types: photo files are primary, other image-like files are secondary, and
 * anything else is unknown. Both checks return false for null and for directories, and compare the
 * lower-cased extension against a list. When no listed extension matches, they fall back to
 * ImageUtils.isImage or FileScanner.isPhoto.
 */
package app.util;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 文件分类工具
 * 图片 和 其他支持的文件
 */

public class FileTypeUtil {
    /**
    * 未知类型文件
    */
    public static final int TYPE_UNKNOWN = -1;

    /**
     * 次级文件
     */
    public static final int TYPE_SECONDARY = 0;

    /**
     * 主要文件
     */
    public static final int TYPE_PRIMARY = 1;


    /**
     * Extensions are stored in lower case and compared after toLowerCase, so JPG matches jpg.
     */
    public static List IMAGE_EXTENSIONS = Arrays.asList("dat", "cnt", "tmp","webp","thumb", "bmp", "jpg", "jpeg", "png", "tiff", "gif", "tif","dwg","pcx","tga","exif","fpx","svg","psd","cdr","pcd","dxf","ufo","eps","ai","raw","wmf");

    /**
     * 获取文件类型
     */
    public static int getFileType(File file) {
        // The photo check runs first, so a file that passes both checks is TYPE_PRIMARY.
        if (isPhotoFile(file)) {
            return TYPE_PRIMARY;
        } else if (isImageFile(file)) {
            return TYPE_SECONDARY;
        }

        return TYPE_UNKNOWN;
    }

    public static String getFileExtension(
            String fileName) {
        // Uses the last dot: a.tar.gz gives gz, while a name with no dot or ending in a dot gives
        // an empty string.
        int dot = fileName.lastIndexOf(".");

        if (dot == -1) {
            return "";
        } else {
            return fileName.substring(dot + 1);
        }

    }


    public static boolean isImageFile(File file) {
        if (file == null || file.isDirectory()) {
            return false;
        }

        String extension = FileUtils.getFileExtension(file);
        // Matching is case-insensitive; when no listed extension matches, the result comes from
        // ImageUtils.isImage.
        if (IMAGE_EXTENSIONS.contains(extension.toLowerCase())) {
            return true;
        }
        return ImageUtils.isImage(file);
    }


    public static boolean isSupportedFile(File file) {
        if (isImageFile(file)) {
            return true;
        }

        return isPhotoFile(file);
    }



    public static boolean isPhotoFile(File file) {
        if (file == null || file.isDirectory()) {
            return false;
        }

        String extension = FileUtils.getFileExtension(file);
        if (FileScanner.PHOTO_EXTENSIONS.contains(extension.toLowerCase())) {
            return true;
        }
        return FileScanner.isPhoto(file);
    }
}
