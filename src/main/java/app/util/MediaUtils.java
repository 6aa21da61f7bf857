/*
 * Static helpers for a recovery screen. They copy or re-encode media into output folders, register
 * the results with MediaStore or the media scanner, and hand the final toast to the main thread
 * through UiUtils.post. Write failures inside the loops are caught and printed, so one bad file
 * does not stop the rest. Other helpers mask a string, style one span in a TextView, and stream
 * one video to a fixed path. Two more check the default locale's country against the list
 * ControllerModel holds.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.solrenia.seach.R;
import com.solrenia.seach.model.AdsShieldCountry;
import com.solrenia.seach.model.ControllerModel;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;

import app.main.core.util.PathHelper;
import app.recovery.core.RecoveryManager;
import app.recovery.core.RecoveryView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MediaUtils {

    /**
     * One formatter object shared by every caller, built with the default locale; HH gives a
     * 24-hour clock.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * All three date columns get the same time, and the MIME type follows the file's extension.
     * SIZE is read from the file at call time, so call this only after the file is fully
     * written; File.length() gives 0 for a missing file.
     */
    public static ContentValues buildVideoValues(File file, long time) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // getMimeTypeFromExtension returns null for an extension it has no mapping for, so
        // MIME_TYPE can be stored as null.
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(file)));
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    /**
     * Streams the body at urlString into lfmf.mp4 inside an lfmf folder at the external storage
     * root, replacing any earlier download, and returns that file. When external storage is not
     * mounted it returns null without opening a connection.
     */
    public static File downloadVideo(String urlString) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect step gets the 5000 ms limit; no read timeout is set here.
            conn.setConnectTimeout(5 * 1000);
            // An HTTP error status makes getInputStream throw here, before the folder or file is
            // touched.
            InputStream inputStream = conn.getInputStream();
            final String path = Environment.getExternalStorageDirectory().getPath() + "/lfmf";
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the last level, and its result is not checked.
                file.mkdir();
            }
            file = new File(file, "lfmf" + ".mp4");
            // try-with-resources closes both streams and finally disconnects, even when a read or
            // write throws; the exception then leaves the method with a partly written file on
            // disk.
            try (BufferedInputStream bis = new BufferedInputStream(inputStream);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, and only the len bytes actually read are
                // written out.
                while ((len = bis.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
            } finally {
                conn.disconnect();
            }
            return file;
        }
        return null;
    }

    /**
     * Country of the device's default locale as Locale.getCountry gives it, such as "FR"; both
     * country checks below compare it ignoring case.
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Keeps the first unlockCount characters and puts one '*' in place of each later one: "abcdef"
     * with unlockCount 2 gives "ab****". VIP callers, and strings no longer than unlockCount, get
     * data back unchanged, and null becomes an empty string.
     */
    public static String maskString(String data, boolean isVip, int unlockCount) {
        if (data == null) {
            return "";
        }
        if (isVip) {
            return data;
        }
        if (data.length() <= unlockCount) {
            return data;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = unlockCount; i < data.length(); i++) {
            buffer.append("*");
        }
        return data.substring(0, unlockCount) + buffer;
    }

    /**
     * Writes a quality-100 JPEG into the recovery folder, then inserts it into MediaStore and asks
     * the scanner to index the file. A failed write is logged, and nothing is inserted or
     * broadcast.
     */
    public static void saveBitmapToGallery(final Context context,
                                           Bitmap bitmap) {
        // The target folder comes from RecoveryManager; mkdir creates only its last level.
        File file = RecoveryManager.getInstance().getRecoverFile();
        if(!file.exists()) {
            file.mkdir();
        }
        // The name is the millisecond clock plus ".jpg", so it also becomes the title passed to
        // insertImage.
        String photoName = System.currentTimeMillis() +
                ".jpg";
        File f = new File(file, photoName);
        try {
            // 写入文件
            FileOutputStream fos = new FileOutputStream(f);
            // Encoded as JPEG at quality 100 whatever the bitmap's source was.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // The Uri that insertImage returns is discarded. A FileNotFoundException here is
            // printed, and the scan broadcast below still goes out.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    f.getAbsolutePath(),
                    photoName,
                    null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 发送广播刷新相册
        Uri uri = Uri.fromFile(f);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Copies each path into the recovery folder under a new name, inserts it as a video row and
     * broadcasts a scan for it. After the loop a toast naming the folder is posted to the main
     * thread, so the copying can run on a worker thread.
     */
    public static void importVideos(final Context context, List<String> paths) {
        File dir = RecoveryManager.getInstance().getRecoverFile();
        if(!dir.exists()) {
            dir.mkdir();
        }
        int i = 0;
        for (String path : paths) {
            i++;
            // i + System.currentTimeMillis() is a numeric long sum, not joined text: the third
            // file at clock 1000 gets base name 1003, then "." and the value FileTypeUtils gives
            // for the path.
            String newName = i  + System.currentTimeMillis() + "." + FileTypeUtils.getFileType(path).getValue();
            File recoverFile = new File(dir, newName);
            FileUtils.copy(path, recoverFile.getPath());
            try {
                ContentResolver resolver = context.getContentResolver();
                // Built after the FileUtils.copy call, so SIZE reads recoverFile as it stands then. Insert
                // errors are only logged and the broadcast is still sent.
                ContentValues values = buildVideoValues(recoverFile, System.currentTimeMillis());
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The scan broadcast is sent whether or not the insert above succeeded.
            Uri uri = Uri.fromFile(recoverFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        // Shows the recover_file string followed by the folder path.
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getResources().getString(R.string.recover_file) + dir.getPath(),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Saves each decodable file as a JPEG under PathUtils.getExternalStoragePath()/moduleName. Undecodable files are logged
     * and skipped. An existing target is left alone, so a rerun skips files already written.
     */
    public static void saveResizedImages(final Context context, List<File> paths, String moduleName) {
        File dir = new File(PathUtils.getExternalStoragePath() + "/",
                moduleName);
        if(!dir.exists()) {
            dir.mkdir();
        }
        for (File file : paths) {
            // ImageUtils.getBitmap decodes the whole file; null means it could not be read as an
            // image.
            Bitmap photoBitmap = ImageUtils.getBitmap(file);
            if(photoBitmap == null) {
                LogUtils.d("Path error: " + file);
                continue;
            }
            String originalName = file.getName();
            // A name without a dot is kept whole as the base name.
            String currentName = originalName.contains(".") ? originalName.substring(0, originalName.lastIndexOf(".")) : originalName;
            String extension = FileUtils.getFileExtension(file);
            String sizeType = "r";
            // Base name, a dot, the FileUtils.getFileExtension value, then "r": "IMG_1" with "png" gives "IMG_1.pngr".
            String newName =  currentName + "." + extension + sizeType;
            File recoverFile = new File(dir, newName);
            if(recoverFile.exists()) {
                continue;
            }
            try {
                FileOutputStream fos = new FileOutputStream(recoverFile);
                // Encoded as JPEG at quality 100 regardless of the source format or the extension
                // kept in the name.
                photoBitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                // Write errors are printed and the loop moves on to the next file.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Shows source in textView with the first occurrence of clickText underlined in the
     * colorSetting color; tapping that span calls cancelScan on the given RecoveryView.
     */
    public static void setClickableLink(RecoveryView view,String source, TextView textView, String clickText) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(source);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The color is read from resources each time the span is drawn.
                ds.setColor(textView.getResources().getColor(R.color.colorSetting));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                view.cancelScan();
            }
        };
        // j is the exclusive end: source "Tap Stop now" with clickText "Stop" gives i 4 and j 8.
        int i = source.indexOf(clickText);
        int j = i + clickText.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
        stringBuilder.setSpan(clickableSpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击后的文本背景颜色
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(stringBuilder);
        // LinkMovementMethod is what routes touches to the ClickableSpan; without it onClick does
        // not fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same index math as setClickableLink, but the first occurrence of highlightText is only
     * colored red and has no click handler.
     */
    public static void highlightText(String source, TextView textView, String highlightText) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(source);
        int i = source.indexOf(highlightText);
        int j = i + highlightText.length();
        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), i, j,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Works like saveResizedImages, but writes into a fixed Remove folder and skips undecodable
     * files without logging. The extension is dropped for ".remove", so "a.png" and "a.jpg" both
     * map to "a.remove", and whichever comes second is skipped because the target already exists.
     */
    public static void saveRemovalCopies(final Context context, List<File> paths) {
        File dir = new File(PathUtils.getExternalStoragePath() + "/",
                "Remove");
        if(!dir.exists()) {
            dir.mkdir();
        }
        for (File file : paths) {
            Bitmap photoBitmap = ImageUtils.getBitmap(file);
            if(photoBitmap == null) {
                continue;
            }
            String originalName = file.getName();
            String currentName = originalName.contains(".") ? originalName.substring(0, originalName.lastIndexOf(".")) : originalName;
            String extension = FileUtils.getFileExtension(file);
            String newName = currentName + "." +"remove";
            File recoverFile = new File(dir, newName);
            if(recoverFile.exists()) {
                continue;
            }
            try {
                FileOutputStream fos = new FileOutputStream(recoverFile);
                photoBitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * True when any entry's getShieldCountry value equals the locale country ignoring case; a null
     * or empty list, or null entries' values, give false.
     */
    public static boolean isShieldedCountry() {
        String countryCode = getCountryCode();
        // Logged under the SplashActivity tag.
        LogUtils.dTag("SplashActivity", "当前国家： " + countryCode.toLowerCase());
        List<AdsShieldCountry.Data> adsShieldBean = ControllerModel.getInstance().getAdsShieldBean();
        if (adsShieldBean != null && adsShieldBean.size() > 0) {
            for (int i = 0; i < adsShieldBean.size(); i++) {
                String shieldCountry = adsShieldBean.get(i).getShieldCountry();
                if (shieldCountry != null && shieldCountry.toLowerCase().equals(countryCode.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * matches() needs the whole string to fit [0-9]*, so only ASCII digits pass: "123" is true and
     * "12a" false. Because * allows zero digits, an empty string also matches. The pattern is
     * compiled again on every call.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Every decodable path is written as a quality-100 JPEG named by the current millisecond,
     * whatever the source format. A name taken within the same millisecond gets a "(n)" suffix,
     * and each file gets its own scan broadcast.
     */
    public static void recoverImages(final Context context, List<String> paths) {
        File recoverFile = RecoveryManager.getInstance().getRecoverFile();
        if(!recoverFile.exists()) {
            recoverFile.mkdir();
        }
        for (String path : paths) {
            Bitmap photoBitmap = ImageUtils.getBitmap(path);
            if(photoBitmap == null) {
                LogUtils.d("Path error: " + path);
                continue;
            }
            // The source extension is read but the output is JPEG either way.
            String extension = FileUtils.getFileExtension(path);
            String photoName = String.valueOf(System.currentTimeMillis());
            File recoverImageFile = PathHelper.getUniqueFile(recoverFile, photoName, "jpg");
            try {
                FileOutputStream fos = new FileOutputStream(recoverImageFile);
                photoBitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The scan broadcast is sent whether or not the write above succeeded.
            Uri uri = Uri.fromFile(recoverImageFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        // Shows the recover_file string followed by the folder path on the main thread.
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getResources().getString(R.string.recover_file) + recoverFile.getPath(),
                        Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Same loop as isShieldedCountry over the same ControllerModel list, but compares each entry's
     * getNoAdsCountry value instead.
     */
    public static boolean isNoAdsCountry() {
        String countryCode = getCountryCode();
        LogUtils.dTag("SplashActivity", "当前国家： " + countryCode.toLowerCase());
        List<AdsShieldCountry.Data> adsShieldBean = ControllerModel.getInstance().getAdsShieldBean();
        if (adsShieldBean != null && adsShieldBean.size() > 0) {
            for (int i = 0; i < adsShieldBean.size(); i++) {
                String shieldCountry = adsShieldBean.get(i).getNoAdsCountry();
                if (shieldCountry != null && shieldCountry.toLowerCase().equals(countryCode.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
