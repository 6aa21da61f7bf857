/*
 * Calls MediaUtils' public helpers against files written under the emulated external storage, a
 * shadowed content resolver, and a local mock HTTP server. Each output lands in the recovery
 * folder, which setUp empties before every test, or in a folder named by the call, and is checked
 * by JPEG header, decoded size or exact bytes. Media-scan requests are read back from the
 * broadcasts the application sent, gallery rows from the resolver's recorded inserts, and user
 * messages from the latest toast. Text helpers are checked on spans set on a TextView, and region
 * checks on the default locale.
 */
package com.solrenia.seach;

import android.content.*;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solrenia.seach.model.AdsShieldCountry;
import com.solrenia.seach.model.ControllerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;

import app.recovery.core.RecoveryManager;
import app.recovery.core.RecoveryView;
import app.util.MediaUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MediaUtils' public calls on files, a MediaStore and a server the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUtilsTest {

    /**
     * The application context under Robolectric, used for every MediaUtils call.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The emulated external storage root that source and output folders are made under.
     */
    private File storage;
    /**
     * The folder recovered and saved media are written to; tests expect it to hold exactly their
     * own output.
     */
    private File recover;

    @Before
    public void setUp() {
        storage = Environment.getExternalStorageDirectory();
        recover = RecoveryManager.getInstance().getRecoverFile();
        // The folder is fixed when ControllerModel loads, so it may hang on an earlier test's storage: give it its
        // DCIM parent, as a phone has, and drop earlier tests' files.
        recover.getParentFile().mkdirs();
        File[] old = recover.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        // Marks storage as mounted, so the helpers see writable external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes a real PNG of the given width and 6 px height, so decoders accept it and its width
     * can be read back.
     */
    private File png(File dir, String name, int width) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(width, 6, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private File text(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), "not an image".getBytes());
        return f;
    }

    /**
     * A JPEG starts with the bytes FF D8, which is enough to tell the helpers' output from the PNG
     * input.
     */
    private static boolean isJpeg(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        return b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
    }

    /**
     * Collects the data URI of every broadcast the application sent; helpers that write media send
     * one per file.
     */
    private List<Uri> scanned() {
        List<Uri> uris = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) uris.add(i.getData());
        return uris;
    }

    @Test
    public void recoverImagesWritesJpegForEachDecodablePath() throws Exception {
        File src = new File(storage, "src");
        File photo = png(src, "a.png", 8);
        File junk = text(src, "b.png");
        // The text file named .png cannot be decoded, so it is skipped and only the real image
        // yields a JPEG.
        MediaUtils.recoverImages(context, Arrays.asList(photo.getPath(), junk.getPath()));
        shadowOf(getMainLooper()).idle();
        File[] out = recover.listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith(".jpg") && isJpeg(out[0]));
        assertEquals(Collections.singletonList(Uri.fromFile(out[0])), scanned());
        // The toast appends the recovery folder path to the recover-file string.
        assertEquals(context.getString(R.string.recover_file) + recover.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importVideosCopiesUnderTypedNameWithMediaStoreRow() throws Exception {
        File src = new File(storage, "src");
        src.mkdirs();
        File clip = new File(src, "clip.bin");
        // The source name ends in .bin, yet the copy must end in .mp4, so the type is taken from
        // the file's bytes, which are copied unchanged.
        byte[] mp4 = "\0\0\0\u0018ftypisom\0\0\0\0isommp41 moov data".getBytes("ISO-8859-1");
        Files.write(clip.toPath(), mp4);
        MediaUtils.importVideos(context, Collections.singletonList(clip.getPath()));
        shadowOf(getMainLooper()).idle();
        File[] out = recover.listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith(".mp4"));
        assertArrayEquals(mp4, Files.readAllBytes(out[0].toPath()));
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(context.getContentResolver()).getInsertStatements();
        // The copy is also inserted as a video row whose path and size match the new file.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rows.get(0).getUri());
        ContentValues v = rows.get(0).getContentValues();
        assertEquals(out[0].getAbsolutePath(), v.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(mp4.length, (long) v.getAsLong(MediaStore.MediaColumns.SIZE));
        assertEquals(Collections.singletonList(Uri.fromFile(out[0])), scanned());
        assertEquals(context.getString(R.string.recover_file) + recover.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveBitmapToGalleryWritesFileAndGalleryRow() throws Exception {
        // No looper idle is needed here, so the save, insert and scan request all happen before
        // the call returns.
        MediaUtils.saveBitmapToGallery(context, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File[] out = recover.listFiles();
        assertEquals(1, out.length);
        assertTrue(isJpeg(out[0]));
        ContentValues v = shadowOf(context.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(out[0].getName(), v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(Collections.singletonList(Uri.fromFile(out[0])), scanned());
    }

    @Test
    public void saveResizedImagesNamesCopiesAndSkipsExisting() throws Exception {
        File src = new File(storage, "src");
        List<File> in = Arrays.asList(png(src, "IMG_1.png", 8), text(src, "bad.png"));
        MediaUtils.saveResizedImages(context, in, "Resized");
        // Copies go under storage/Resized with an r appended to the whole source name; the
        // undecodable file gives no copy.
        File copy = new File(storage, "Resized/IMG_1.pngr");
        assertTrue(isJpeg(copy));
        assertEquals(1, copy.getParentFile().list().length);
        // Overwriting the copy with one byte and calling again shows an existing copy is skipped,
        // not rewritten.
        Files.write(copy.toPath(), new byte[]{1});
        MediaUtils.saveResizedImages(context, in, "Resized");
        assertEquals(1, copy.length());
    }

    @Test
    public void saveRemovalCopiesKeepsFirstOfSameBaseName() throws Exception {
        File src = new File(storage, "src");
        // a.jpg (8 px wide) and a.png (20 px wide) share the base name a; only one a.remove is
        // written, and its width of 8 shows the first one is kept. The text file is skipped, so
        // the folder holds two files.
        MediaUtils.saveRemovalCopies(context, Arrays.asList(png(src, "a.jpg", 8), png(src, "a.png", 20), text(src, "c.png"), png(src, "d", 4)));
        File a = new File(storage, "Remove/a.remove");
        assertEquals(2, a.getParentFile().list().length);
        assertEquals(8, android.graphics.BitmapFactory.decodeFile(a.getPath()).getWidth());
        // A name without an extension keeps its whole name.
        assertTrue(new File(storage, "Remove/d.remove").exists());
    }

    @Test
    public void downloadVideoSavesBodyThroughProxy() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3, 4})));
        server.start();
        // These system properties send plain HTTP through a proxy, so the request reaches the mock
        // server, whose request line then carries the full target URL.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            File f = MediaUtils.downloadVideo("http://videos.example.com/v.mp4");
            // The video always lands at lfmf/lfmf.mp4 under storage, holding the exact response
            // body.
            assertEquals(new File(storage, "lfmf/lfmf.mp4"), f);
            assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(f.toPath()));
            assertTrue(server.takeRequest().getRequestLine().contains("videos.example.com/v.mp4"));
        } finally {
            // Cleared in finally so the proxy never leaks into later tests, even if an assert
            // fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.shutdown();
        }
    }

    @Test
    public void maskStringAndIsNumeric() {
        // With false the first two chars stay and the rest become stars; with true, or when the
        // text is no longer than the kept count, it comes back as is; null gives an empty string.
        assertEquals("ab****", MediaUtils.maskString("abcdef", false, 2));
        assertEquals("abcdef", MediaUtils.maskString("abcdef", true, 2));
        assertEquals("abc", MediaUtils.maskString("abc", false, 3));
        assertEquals("", MediaUtils.maskString(null, false, 2));
        // Only plain digits count as numeric, so a sign or decimal point fails.
        assertTrue(MediaUtils.isNumeric("0123"));
        assertFalse(MediaUtils.isNumeric("-12"));
        assertFalse(MediaUtils.isNumeric("1.5"));
    }

    @Test
    public void highlightAndClickableLinkSpanTheFirstMatch() {
        TextView tv = new TextView(context);
        MediaUtils.highlightText("find me here", tv, "me");
        Spanned s = (Spanned) tv.getText();
        ForegroundColorSpan red = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        // "me" starts at index 5 of "find me here", so the red span covers 5 to 7, the first
        // match.
        assertEquals(5, s.getSpanStart(red));
        assertEquals(7, s.getSpanEnd(red));

        int[] cancels = {0};
        // A dynamic proxy stands in for the recovery view and counts cancelScan calls; every
        // method returns null.
        RecoveryView view = (RecoveryView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RecoveryView.class}, (p, m, a) -> {
                    if (m.getName().equals("cancelScan")) cancels[0]++;
                    return null;
                });
        MediaUtils.setClickableLink(view, "Scanning. Stop", tv, "Stop");
        s = (Spanned) tv.getText();
        ClickableSpan link = s.getSpans(0, s.length(), ClickableSpan.class)[0];
        // "Stop" starts at index 10 of "Scanning. Stop"; clicking the span calls cancelScan once.
        assertEquals(10, s.getSpanStart(link));
        link.onClick(tv);
        assertEquals(1, cancels[0]);
    }

    @Test
    public void countryListsMatchDefaultRegion() {
        Locale before = Locale.getDefault();
        AdsShieldCountry holder = new AdsShieldCountry();
        AdsShieldCountry.Data shield = holder.new Data();
        shield.shieldCountry = "FR";
        AdsShieldCountry.Data noAds = holder.new Data();
        // The lowercase "de" still matches Germany, so the no-ads check ignores case.
        noAds.noAdsCountry = "de";
        ControllerModel.getInstance().setAdsShieldBean(Arrays.asList(shield, noAds));
        try {
            Locale.setDefault(Locale.FRANCE);
            // France matches only the shield entry and Germany only the no-ads entry, so each list
            // is checked apart.
            assertTrue(MediaUtils.isShieldedCountry());
            assertFalse(MediaUtils.isNoAdsCountry());
            Locale.setDefault(Locale.GERMANY);
            assertFalse(MediaUtils.isShieldedCountry());
            assertTrue(MediaUtils.isNoAdsCountry());
        } finally {
            // The default locale and the controller's country list are global, so both are
            // restored for later tests.
            Locale.setDefault(before);
            ControllerModel.getInstance().setAdsShieldBean(null);
        }
    }
}
