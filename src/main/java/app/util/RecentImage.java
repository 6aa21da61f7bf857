/*
 * Holds one image's metadata for preview and builds it from a MediaStore URI. fromUri queries the
 * image row and checks that the file exists on disk. It then runs a second query for a thumbnail
 * path and fills the fields through private setters. Size and modification time come from the
 * File, not from the MediaStore columns.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solrenia.seach.R;

import java.io.File;

//预览用的 图片实体
public class RecentImage {
    public static final Object IMAGE_TYPE = "jpg";
    public File file;//文件
    public String displayName;//文件名
    public String dataPath;//源文件路径
    public int id;
    public long size;
    public long dateModified;
    public String thumbnailPath;//缩略图路径
    public String filePath;//文件路径
    public String folderName;
    public String mimeType;

    /**
     * Builds an entry from the MediaStore row at imgUri. Returns null if the URI string lacks
     * "image", the query returns null or no row, the _ID column or value is missing, or no file
     * exists at DATA.
     */
    public static RecentImage fromUri(Uri imgUri, Context context, ContentResolver resolver) {
        if (imgUri.toString().contains("image")) {
            // The query has no selection, so a URI naming one image returns that row; for a
            // collection URI, the last row of the result is used.
            Cursor cursor = resolver.query(imgUri, new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.MIME_TYPE}, null, null, null);

            if (cursor == null) {
                return null;
            } else {
                // moveToLast also returns false for an empty result, which covers the no-row case.
                if (!cursor.moveToLast()) {
                    cursor.close();
                    return null;
                }
                RecentImage recentImage = new RecentImage();
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                if (idColumn != -1) {
                    // The id is read as a string and later parsed with Integer.valueOf; a
                    // non-numeric id would throw NumberFormatException.
                    String imageId = cursor.getString(idColumn);
                    if (imageId != null) {
                        String displayName = cursor.getString(
                                cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        String data = cursor.getString(
                                cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String bucketDisplayName = cursor.getString(
                                cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        String mimeType = cursor.getString(
                                cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));

                        // A row whose DATA path no longer exists on disk yields null, so stale
                        // MediaStore entries are skipped.
                        File file = new File(data);
                        if (!file.exists()) {
                            cursor.close();
                            return null;
                        }

                        String thumbnailPath = null;
                        // The thumbnail is looked up by IMAGE_ID; if no thumbnail row exists,
                        // thumbnailPath stays null.
                        String[] projections = new String[]{MediaStore.Images.Thumbnails.DATA,
                                MediaStore.Images.Thumbnails.IMAGE_ID};
                        String selection = MediaStore.Images.Thumbnails.IMAGE_ID + "=" +
                                Integer.valueOf(imageId);
                        Cursor thumbCursor = resolver.
                                query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                        projections, selection, null, null);
                        if (null != thumbCursor && thumbCursor.moveToFirst()) {
                            thumbnailPath = thumbCursor.getString(
                                    thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                        }
                        // Closed whether or not a thumbnail row was found, as long as the query
                        // returned a cursor.
                        if (null != thumbCursor) {
                            thumbCursor.close();
                        }

                        recentImage.setFolderName(bucketDisplayName);
                        recentImage.setId(Integer.valueOf(imageId));
                        recentImage.setThumbnailPath(thumbnailPath);
                        recentImage.setDisplayName(displayName);
                        recentImage.setFilePath(file.getPath());
                        recentImage.setFile(file);

                        // The time is File.lastModified in milliseconds, not the queried
                        // DATE_MODIFIED column; the size is File.length in bytes.
                        recentImage.setDateModified(file.lastModified());
                        recentImage.setSize(file.length());
                        recentImage.setDataPath(data);
                        // This replaces the bucket name set a few lines above, so folderName ends
                        // up as the recycle_recent_name string.
                        recentImage.setFolderName(context.getString(R.string.recycle_recent_name));
                        recentImage.setMimeType(mimeType);

                        // Each path that obtained a cursor closes it before returning normally.
                        cursor.close();
                        return recentImage;
                    }
                }
                cursor.close();
                return null;
            }
        }
        return null;
    }

    /**
     * These setters are private, so outside code changes the values only through the public fields
     * or through setId and setMimeType.
     */
    private void setSize(long size) {
        this.size = size;
    }

    private void setFile(File file) {
        this.file = file;
    }

    private void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    private void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    private void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    private void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    private void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public File getFile() {
        return file;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDataPath() {
        return dataPath;
    }

    public long getSize() {
        return size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
