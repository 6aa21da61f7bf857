/* Stand-in for blankj AndroidUtilCode's ImageUtils: telling image files by their header bytes
   and bounds, and decoding them with BitmapFactory. */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class ImageUtils {

    // Brands of an ISO media file ("ftyp" box) that hold still images rather than video.
    private static final List<String> HEIF_BRANDS =
            Arrays.asList("heic", "heix", "hevc", "hevx", "mif1", "msf1", "avif", "avis");

    private ImageUtils() {
    }

    /** Decodes the file, null when it is missing or not an image. */
    public static Bitmap getBitmap(File file) {
        return isImage(file) ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** Decodes the file at filePath, null when it is missing or not an image. */
    public static Bitmap getBitmap(String filePath) {
        return filePath == null ? null : getBitmap(new File(filePath));
    }

    /** True when the file starts like a JPEG, PNG, GIF, BMP, WebP, ICO or HEIF/AVIF image and its bounds decode. */
    public static boolean isImage(File file) {
        if (file == null || !file.isFile() || !hasImageHeader(file)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static boolean hasImageHeader(File file) {
        byte[] h = new byte[12];
        int n = 0;
        try (InputStream in = new FileInputStream(file)) {
            int r;
            while (n < h.length && (r = in.read(h, n, h.length - n)) > 0) {
                n += r;
            }
        } catch (IOException e) {
            return false;
        }
        String ascii = new String(h, 0, n, StandardCharsets.ISO_8859_1);
        return n >= 3 && (h[0] & 0xFF) == 0xFF && (h[1] & 0xFF) == 0xD8 && (h[2] & 0xFF) == 0xFF // JPEG
                || n >= 8 && ascii.startsWith("\u0089PNG\r\n\u001a\n")
                || ascii.startsWith("GIF87a") || ascii.startsWith("GIF89a")
                || ascii.startsWith("BM")
                || n >= 12 && ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)
                || n >= 4 && h[0] == 0 && h[1] == 0 && h[2] == 1 && h[3] == 0 // ICO
                || n >= 12 && ascii.startsWith("ftyp", 4) && HEIF_BRANDS.contains(ascii.substring(8, 12));
    }
}
