package app.util;

import app.main.core.util.PathHelper;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Lists folders, tells photos and videos apart (by name and by the file's first bytes) and copies
 * files into the recovery folder.
 */
public class FileScanner {

    /**
     * Lower-case photo extensions, matched against a lower-cased extension.
     */
    public static final List<String> PHOTO_EXTENSIONS = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "tif", "tiff");

    /**
     * A file type known by its content: its MIME type and the extension it is saved under.
     */
    public enum MimeInfo {
        JPG("image/jpeg", "jpg"),
        PNG("image/png", "png"),
        GIF("image/gif", "gif"),
        BMP("image/bmp", "bmp"),
        WEBP("image/webp", "webp"),
        HEIC("image/heic", "heic"),
        TIF("image/tiff", "tif"),
        MP4("video/mp4", "mp4"),
        MOV("video/quicktime", "mov"),
        _3GP("video/3gpp", "3gp"),
        MKV("video/x-matroska", "mkv"),
        WEBM("video/webm", "webm"),
        AVI("video/x-msvideo", "avi"),
        FLV("video/x-flv", "flv"),
        WMV("video/x-ms-wmv", "wmv"),
        MPG("video/mpeg", "mpg"),
        UNKNOWN("application/octet-stream", "unknown");

        private final String mime;
        private final String value;

        MimeInfo(String mime, String value) {
            this.mime = mime;
            this.value = value;
        }

        /**
         * The extension without a dot, "unknown" for UNKNOWN.
         */
        public String getValue() {
            return value;
        }

        public boolean isImage() {
            return mime.startsWith("image/");
        }

        public boolean isVideo() {
            return mime.startsWith("video/");
        }

        /**
         * The type saved under this extension (any case; "jpeg" gives JPG), UNKNOWN when none.
         */
        public static MimeInfo fromExtension(String extension) {
            if (extension == null) {
                return UNKNOWN;
            }
            switch (extension.toLowerCase(Locale.US)) {
                case "jpg": case "jpeg": return JPG;
                case "png": return PNG;
                case "gif": return GIF;
                case "bmp": return BMP;
                case "webp": return WEBP;
                case "heic": case "heif": return HEIC;
                case "tif": case "tiff": return TIF;
                case "mp4": case "m4v": return MP4;
                case "mov": return MOV;
                case "3gp": case "3g2": return _3GP;
                case "mkv": return MKV;
                case "webm": return WEBM;
                case "avi": return AVI;
                case "flv": return FLV;
                case "wmv": case "asf": return WMV;
                case "mpg": case "mpeg": return MPG;
                default: return UNKNOWN;
            }
        }
    }

    /**
     * The type of the file at path, read from its first bytes. When they match no known type, the
     * name's extension decides, and UNKNOWN is the last answer. Null when path is not a readable
     * file.
     */
    public static MimeInfo getMimeInfo(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] head = new byte[32];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = in.read(head);
        } catch (IOException e) {
            return null;
        }
        MimeInfo info = sniff(head, Math.max(n, 0));
        return info != MimeInfo.UNKNOWN ? info : MimeInfo.fromExtension(FileUtils.getFileExtension(path));
    }

    /**
     * Matches the leading bytes against the signatures of the known image and video formats.
     */
    private static MimeInfo sniff(byte[] b, int n) {
        if (n >= 3 && unsigned(b[0]) == 0xFF && unsigned(b[1]) == 0xD8 && unsigned(b[2]) == 0xFF) return MimeInfo.JPG;
        if (n >= 8 && unsigned(b[0]) == 0x89 && ascii(b, 1, "PNG")) return MimeInfo.PNG;
        if (n >= 6 && ascii(b, 0, "GIF8")) return MimeInfo.GIF;
        if (n >= 4 && (ascii(b, 0, "II*") && b[3] == 0 || ascii(b, 0, "MM") && b[2] == 0 && b[3] == 42)) return MimeInfo.TIF;
        if (n >= 12 && ascii(b, 0, "RIFF")) {
            if (ascii(b, 8, "WEBP")) return MimeInfo.WEBP;
            if (ascii(b, 8, "AVI ")) return MimeInfo.AVI;
        }
        if (n >= 12 && ascii(b, 4, "ftyp")) {
            String brand = new String(b, 8, 4, StandardCharsets.US_ASCII);
            if (brand.startsWith("hei") || brand.startsWith("hev") || brand.equals("mif1") || brand.equals("msf1")) return MimeInfo.HEIC;
            if (brand.equals("qt  ")) return MimeInfo.MOV;
            if (brand.startsWith("3g")) return MimeInfo._3GP;
            return MimeInfo.MP4;
        }
        if (n >= 8 && (ascii(b, 4, "moov") || ascii(b, 4, "mdat") || ascii(b, 4, "wide"))) return MimeInfo.MOV;
        if (n >= 4 && unsigned(b[0]) == 0x1A && unsigned(b[1]) == 0x45 && unsigned(b[2]) == 0xDF && unsigned(b[3]) == 0xA3) {
            return new String(b, 0, n, StandardCharsets.ISO_8859_1).contains("webm") ? MimeInfo.WEBM : MimeInfo.MKV;
        }
        if (n >= 3 && ascii(b, 0, "FLV")) return MimeInfo.FLV;
        if (n >= 4 && unsigned(b[0]) == 0x30 && unsigned(b[1]) == 0x26 && unsigned(b[2]) == 0xB2 && unsigned(b[3]) == 0x75) return MimeInfo.WMV;
        if (n >= 4 && b[0] == 0 && b[1] == 0 && b[2] == 1 && (unsigned(b[3]) == 0xBA || unsigned(b[3]) == 0xB3)) return MimeInfo.MPG;
        if (n >= 14 && ascii(b, 0, "BM") && b[6] == 0 && b[7] == 0 && b[8] == 0 && b[9] == 0) return MimeInfo.BMP;
        return MimeInfo.UNKNOWN;
    }

    private static int unsigned(byte b) {
        return b & 0xFF;
    }

    private static boolean ascii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            if (b[offset + i] != (byte) s.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the file's content is a known image format, whatever its name.
     */
    public static boolean isPhoto(File file) {
        if (file == null || file.isDirectory()) {
            return false;
        }
        MimeInfo info = getMimeInfo(file.getPath());
        return info != null && info.isImage();
    }

    /**
     * A file with a photo extension, or whose content is a known image format.
     */
    public static boolean isImage(File file) {
        return FileTypeUtil.isPhotoFile(file);
    }

    /**
     * A file with a video extension, or whose content is a known video format.
     */
    public static boolean isVideo(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        if (MimeInfo.fromExtension(FileUtils.getFileExtension(file)).isVideo()) {
            return true;
        }
        MimeInfo info = getMimeInfo(file.getPath());
        return info != null && info.isVideo();
    }

    /**
     * The files under dir that filter accepts (a null filter accepts all), walking every
     * subfolder when recursive is true. The filter sees files only, never folders. Null when dir
     * cannot be listed.
     */
    public static List<File> listFiles(File dir, FileFilter filter, boolean recursive) {
        if (dir == null || dir.listFiles() == null) {
            return null;
        }
        List<File> result = new ArrayList<>();
        Deque<File> dirs = new ArrayDeque<>();
        dirs.push(dir);
        while (!dirs.isEmpty()) {
            File[] children = dirs.pop().listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    if (recursive) {
                        dirs.push(child);
                    }
                } else if (filter == null || filter.accept(child)) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    /**
     * Same as listFiles for the folder at path, but an empty list when it cannot be listed.
     */
    public static List<File> scan(String path, FileFilter filter, boolean recursive) {
        List<File> files = path == null ? null : listFiles(new File(path), filter, recursive);
        return files == null ? new ArrayList<>() : files;
    }

    /**
     * Copies the photo at filePath into the recovery folder under rootPath, named after the
     * original with the extension of its real format. Returns the copy's path.
     */
    public static String recoverPhoto(String rootPath, String filePath) {
        return copyInto(PathHelper.getRecoverDir(rootPath), filePath, "jpg");
    }

    /**
     * Copies the video at filePath into the recovery folder under rootPath, as recoverPhoto does.
     */
    public static String recoverVideo(String rootPath, String filePath) {
        return copyInto(PathHelper.getRecoverDir(rootPath), filePath, "mp4");
    }

    /**
     * Copies any file into ControllerModel.recoverPath, keeping its name and extension.
     */
    public static String recoverFile(String filePath) {
        return copyInto(PathHelper.getRecoverDir(null), filePath, null);
    }

    /**
     * An existing copy is never overwritten: the new one gets a "(n)" suffix. A file of unknown
     * content keeps its own extension, or gets fallbackExtension when it has none. Throws when the
     * source is not a file or the copy fails.
     */
    private static String copyInto(File dir, String filePath, String fallbackExtension) {
        File source = filePath == null ? null : new File(filePath);
        if (source == null || !source.isFile()) {
            throw new IllegalArgumentException("Not a file: " + filePath);
        }
        String name = source.getName();
        String extension = FileUtils.getFileExtension(source);
        String baseName = extension.isEmpty() ? name : name.substring(0, name.length() - extension.length() - 1);
        if (fallbackExtension != null) {
            MimeInfo info = getMimeInfo(filePath);
            if (info != null && info != MimeInfo.UNKNOWN) {
                extension = info.getValue();
            } else if (extension.isEmpty()) {
                extension = fallbackExtension;
            }
        }
        File target = PathHelper.getUniqueFile(dir, baseName, extension);
        if (!FileUtils.copy(source.getPath(), target.getPath())) {
            throw new IllegalStateException("Copy failed: " + filePath + " -> " + target.getPath());
        }
        return target.getPath();
    }
}
