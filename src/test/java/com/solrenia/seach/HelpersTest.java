/*
 * Checks smaller helpers one by one: the login repository, the gallery content observer, reading a
 * recent image from a MediaStore provider, unit conversion, file typing, the background task
 * executor, two dialog builders, the subscription carousel pages and the pager dot indicator.
 * Tests that use a provider register a stub ContentProvider under the MediaStore authority so the
 * code under test queries it like the real store. Asynchronous results are drained by idling the
 * main looper, and timed ones by advancing its clock. Native graphics mode lets image checks
 * decode real bitmaps.
 */
package com.solrenia.seach;

import android.app.Dialog;
import android.content.*;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.fragment.app.*;
import androidx.viewpager.widget.ViewPager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.solrenia.seach.fragment.AdsFragment;
import com.solrenia.seach.fragment.PageIndicator;
import com.solrenia.seach.fragment.PayOneFragment;
import com.solrenia.seach.fragment.PayThreeFragment;
import com.solrenia.seach.fragment.PayTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.CustomDialog;
import app.observer.ImageObserver;
import app.restore.auth.*;
import app.util.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, gallery observer, recent image, display, file type, executor, dialogs and carousel pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageUtils.isImage tells images by their decoded bounds
public class HelpersTest {

    /**
     * A plain FragmentActivity, fully set up, serves as host for dialogs and fragments.
     */
    private FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void loginKeepsUserAndLogoutClearsIt() {
        // A successful login returns a success result whose data is the very object kept as the
        // repository's user; logout clears it.
        LoginRepository repo = new LoginRepository(new LoginDataSource());
        Result<?> result = repo.login("jane", "pw");
        assertTrue(result instanceof Result.SuccessResult);
        assertTrue(repo.isLoggedIn());
        assertSame(((Result.SuccessResult<?>) result).getData(), repo.user);
        repo.logout();
        assertFalse(repo.isLoggedIn());
    }

    @Test
    public void observerPassesOnlyImageChanges() {
        ImageObserver observer = new ImageObserver(new Handler(getMainLooper()));
        int[] calls = {0};
        observer.setOnChangeListener(() -> calls[0]++);
        Context context = App.getContext();
        // Registered with descendants on the external media root so both the video and the image
        // URIs reach it; the listener must only fire for the image change.
        context.getContentResolver().registerContentObserver(Uri.parse("content://media/external"), true, observer);
        context.getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, calls[0]);
        // An image URI with an appended id counts as an image change, so the listener runs exactly
        // once.
        context.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5"), null);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, calls[0]);
    }

    /** A MediaStore holding one image row (id 42) and its thumbnail; image 43 is gone. */
    public static class Media extends ContentProvider {
        /**
         * Path of the file the image row points to, set by the test before the provider is
         * created.
         */
        static String data;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Rows are built in the caller's projection order, so the projection must list seven
            // columns for the media row and two for the thumbnail row, or MatrixCursor rejects the
            // row.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) {
                // A thumbnail row comes back only for the exact selection for image id 42; any
                // other thumbnail query gets an empty cursor.
                if ((MediaStore.Images.Thumbnails.IMAGE_ID + "=42").equals(selection)) c.addRow(new Object[]{"/thumbs/42.jpg", 42});
            } else if (!uri.getPath().endsWith("/43")) {
                // Every non-thumbnail query except one ending in /43 returns the same row, so a
                // query for image 43 finds nothing.
                c.addRow(new Object[]{"42", "p.jpg", data, 9, "Camera", 1000, "image/jpeg"});
            }
            return c;
        }

        @Override public String getType(@NonNull Uri uri) { return null; }
        @Override public Uri insert(@NonNull Uri uri, ContentValues values) { return null; }
        @Override public int delete(@NonNull Uri uri, String s, String[] a) { return 0; }
        @Override public int update(@NonNull Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void recentImageReadsRowAndThumbnail() throws Exception {
        Context context = App.getContext();
        File photo = new File(context.getFilesDir(), "p.jpg");
        // The file is five bytes with a set modification time, while the row claims size 9 and
        // date 1000.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5});
        photo.setLastModified(1_600_000_000_000L);
        Media.data = photo.getPath();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Creating the provider with the MediaStore authority makes the content resolver route
        // MediaStore queries to it.
        Robolectric.buildContentProvider(Media.class).create(info);

        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42");
        RecentImage image = RecentImage.fromUri(uri, context, context.getContentResolver());
        assertEquals(42, image.getId());
        assertEquals("p.jpg", image.getDisplayName());
        assertEquals(photo, image.getFile());
        assertEquals("/thumbs/42.jpg", image.getThumbnailPath());
        // The folder name comes from the recent-items string resource, not the row's bucket value.
        assertEquals(context.getString(R.string.recycle_recent_name), image.getFolderName());
        assertEquals("image/jpeg", image.getMimeType());
        // Size 5 and the set modification time come from the file on disk, not from the row's 9
        // and 1000.
        assertEquals(5, image.getSize());
        assertEquals(1_600_000_000_000L, image.getDateModified());

        // A video URI, an image id with no row, and a row whose file was deleted each give null.
        assertNull(RecentImage.fromUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, context, context.getContentResolver()));
        assertNull(RecentImage.fromUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "43"), context, context.getContentResolver()));
        photo.delete();
        assertNull(RecentImage.fromUri(uri, context, context.getContentResolver()));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void displayUtilConvertsAtScreenDensity() {
        Context context = App.getContext();
        // At xhdpi the density is 2: 10.3 dp is 20.6 px and comes back as 21, so the result is
        // rounded, and 10 px is 5 dp.
        assertEquals(21, DisplayUtil.dpToPx(context, 10.3f));
        assertEquals(5, DisplayUtil.pxToDp(context, 10));
        assertEquals(16, DisplayUtil.pxToSp(context, 30));
        assertEquals(19, DisplayUtil.spToPx(context, 10));
        assertEquals(400, DisplayUtil.getScreenWidthDp(context));
        // A 400 dp wide screen at density 2 is 800 px wide.
        assertEquals(800, DisplayUtil.getScreenWidth(context));
    }

    @Test
    public void fileTypeTellsPhotoOtherImageAndUnknown() throws Exception {
        File dir = App.getContext().getFilesDir();
        File photo = new File(dir, "a.jpg");
        File cache = new File(dir, "b.dat");
        File unknown = new File(dir, "c.txt");
        // All three files hold the same text bytes, so the type must come from the extension: jpg
        // is primary, dat secondary, txt unknown.
        for (File f : new File[]{photo, cache, unknown}) Files.write(f.toPath(), "text".getBytes());
        assertEquals(FileTypeUtil.TYPE_PRIMARY, FileTypeUtil.getFileType(photo));
        assertEquals(FileTypeUtil.TYPE_SECONDARY, FileTypeUtil.getFileType(cache));
        assertEquals(FileTypeUtil.TYPE_UNKNOWN, FileTypeUtil.getFileType(unknown));
        // A directory is unknown.
        assertEquals(FileTypeUtil.TYPE_UNKNOWN, FileTypeUtil.getFileType(dir));
        assertTrue(FileTypeUtil.isSupportedFile(cache));
    }

    @Test
    public void executorRunsTaskAndCallsBackOnMainThread() throws Exception {
        List<String> seen = new ArrayList<>();
        UiUtils.getTaskExecutor().when((Runnable) () -> seen.add("ran")).fail(e -> seen.add("error")).done(v -> seen.add("done"));
        // The second task throws, so its fail callback gets the exception's message and its done
        // callback never runs.
        UiUtils.getTaskExecutor().when((Runnable) () -> { throw new IllegalStateException("x"); })
                .fail(e -> seen.add("error " + e.getMessage())).done(v -> seen.add("done2"));
        UiUtils.post(() -> seen.add("posted"));
        // Waits up to 200 rounds of 10 ms, running the main looper each time, since the tasks run
        // off the main thread and report back through it.
        for (int i = 0; i < 200 && seen.size() < 4; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(seen.containsAll(List.of("ran", "done", "error x", "posted")));
        // Exactly four entries confirms the failing task's done callback was skipped.
        assertEquals(4, seen.size());
    }

    @Test
    public void customDialogAppliesBuilderSettings() {
        FragmentActivity activity = activity();
        int[] clicks = {0};
        CustomDialog dialog = new CustomDialog.Builder(activity).setContentView(R.layout.dialog_tip)
                .setWidthDp(300).setHeightDp(200).setCancelable(false).setCancelOnTouchOutside(true)
                .setViewClickListener(R.id.tip_ok, v -> clicks[0]++).build();
        dialog.show();
        // Builder sizes given in dp are set on the window converted to pixels.
        assertEquals(DisplayUtil.dpToPx(activity, 300), dialog.getWindow().getAttributes().width);
        assertEquals(DisplayUtil.dpToPx(activity, 200), dialog.getWindow().getAttributes().height);
        dialog.findViewById(R.id.tip_ok).performClick();
        assertEquals(1, clicks[0]);
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
    }

    @Test
    public void progressShowsMessageAndDismissesItself() {
        // The progress dialog closes itself 1500 ms after showing: at 1000 ms it is still up, and
        // at 1600 ms it is gone.
        DialogShower.getInstance().showProgress(activity(), "Working", 1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("Working"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(dialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dialog.isShowing());
    }

    /**
     * Walks the view tree depth first and gathers the text of every TextView, so the message is
     * found wherever the layout puts it.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void carouselPagesShowTheirImageAndTextsAndAdsPageItsTemplate() {
        FragmentActivity activity = activity();
        Fragment[] pages = {new PayOneFragment(), new PayTwoFragment(), new PayThreeFragment(), new AdsFragment()};
        int[][] expected = {{R.drawable.sub_carousel_1, R.string.Sub_carousel_one, R.string.Sub_carousel_two},
                {R.drawable.sub_carousel_2, R.string.Sub_carousel_three, R.string.Sub_carousel_four},
                {R.drawable.sub_carousel_3, R.string.Sub_carousel_fives, R.string.Sub_carousel_six}};
        // commitNow attaches each fragment at once so its view exists for requireView below.
        for (Fragment page : pages) activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 3; i++) {
            View v = pages[i].requireView();
            // Each of the first three pages shows its own drawable, title and body; the drawable
            // is matched by the resource id it was created from.
            assertEquals(expected[i][0], shadowOf(((ImageView) v.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(expected[i][1]), ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(activity.getString(expected[i][2]), ((TextView) v.findViewById(R.id.tv_content)).getText().toString());
        }
        assertTrue(pages[3].requireView().findViewById(R.id.admob_native_AdsFragment) instanceof TemplateView);
    }

    @Test
    public void indicatorDotsFollowPager() {
        FragmentActivity activity = activity();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override public int getCount() { return 3; }
            @NonNull @Override public Fragment getItem(int position) { return new Fragment(); }
        });
        LinearLayout dots = new LinearLayout(activity);
        // Built for three pages with page 0 selected, it adds three dot views to the layout and
        // acts as the pager's page listener.
        PageIndicator indicator = new PageIndicator(activity, dots, 3, 0);
        pager.addOnPageChangeListener(indicator);
        assertEquals(3, dots.getChildCount());
        // Dots are checked by identity, so the indicator puts its same selected and unselected
        // drawable objects on the dots.
        assertSame(indicator.selectedDrawable, ((ImageView) dots.getChildAt(0)).getDrawable());
        // Jumping to page 2 without animation calls the listener, which marks only dot 2 as
        // selected.
        pager.setCurrentItem(2, false);
        for (int i = 0; i < 3; i++) {
            assertSame(i == 2 ? indicator.selectedDrawable : indicator.unselectedDrawable,
                    ((ImageView) dots.getChildAt(i)).getDrawable());
        }
    }
}
