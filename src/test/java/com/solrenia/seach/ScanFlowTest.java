/*
 * Runs photo and video scans end to end under Robolectric with native graphics. The storage tree
 * is filled by the @Before method with real encoded images, video-header files and a text file.
 * Activities are opened through open, which records their controllers so close can destroy them in
 * reverse order. Tests drive the screens with click, tapItem and await, which advance or drain the
 * main looper so debounced clicks, posted UI work and background copies complete. Results are read
 * from the scan fragment's ScanBean list and from ShadowDialog, and recovery is unlocked by
 * setting ControllerModel purchase flags directly.
 */
package com.solrenia.seach;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrenia.seach.activity.RestoreActivity;
import com.solrenia.seach.activity.ScanActivity;
import com.solrenia.seach.activity.ViewerActivity;
import com.solrenia.seach.dialog.RatingDialog;
import com.solrenia.seach.dialog.RepairTipDialog;
import com.solrenia.seach.dialog.RestoreDialog;
import com.solrenia.seach.dialog.ViewerDialog;
import com.solrenia.seach.fragment.ScanBaseFragment;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import app.common.lib.util.StorageDirs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Photo and video scans from the home screen, preview, recovery and the recovered-files screen, on files the test writes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFlowTest {

    /**
     * root is Robolectric's external storage directory. recover is the folder recovered copies go
     * to, taken from ControllerModel.recoverPath.
     */
    File root, recover;
    /**
     * Controllers of every activity a test opened, in opening order, for close to destroy.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void storage() throws Exception {
        root = android.os.Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath()); // DCIM under the storage root, as on a phone
        // The scan and recovery roots are static on ControllerModel, so each test points them at
        // this run's storage.
        ControllerModel.startScanFile = StorageDirs.getScanRootPath();
        ControllerModel.recoverPath = StorageDirs.getMediaRootPath() + "/DigDeepRecovery";
        recover = new File(ControllerModel.recoverPath);
        ControllerModel.isInAppData = ControllerModel.inAppVideo = false; // static, kept from earlier tests
        // Files to scan: three 120-pixel images (one without an extension), a 2-pixel image, two
        // video files and a 4096-byte text file. The photo scan lists 3 of them and the video scan
        // 2.
        image(new File(root, "DCIM/Camera/a.jpg"), Bitmap.CompressFormat.JPEG, 120);
        image(new File(root, "Pictures/b.png"), Bitmap.CompressFormat.PNG, 120);
        image(new File(root, "Pictures/raw_photo"), Bitmap.CompressFormat.JPEG, 120); // image by content only
        image(new File(root, "Pictures/tiny.png"), Bitmap.CompressFormat.PNG, 2); // under scanFileMinSize
        write(new File(root, "Movies/c.mp4"), mp4());
        write(new File(root, "Download/clip.bin"), mp4()); // video by content only
        write(new File(root, "Download/notes.txt"), new byte[4096]);
    }

    @After
    public void close() {
        // Destroys activities newest first, so each one ends before the activity that started it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only once the main thread has turned
    }

    @Test
    public void photoScanListsImagesAndEndsWithRepairTip() throws Exception {
        ScanActivity scan = scanFromHome(R.id.main_photo_scan);
        assertEquals(set("a.jpg", "b.png", "raw_photo"), names(fragment(scan)));
        // The count view shows the 3 listed items followed by a space.
        assertEquals("3 ", scan.detailedText.getText().toString());
        // The scan ends by showing the repair tip, and popup identifies the dialog by its content
        // view's class.
        assertTrue(popup() instanceof RepairTipDialog);
        assertTrue(FirebaseAnalytics.getInstance(scan).getEvents().stream().anyMatch(e -> e.name.equals("scan_complete")));
        assertEquals(scan.getString(R.string.scan_photos), scan.binding.scanTitle.getText().toString());
    }

    @Test
    public void photoRecoveryNeedsUnlockThenListsCopy() throws Exception {
        ScanActivity scan = scanFromHome(R.id.main_photo_scan);
        ScanBaseFragment fragment = fragment(scan);
        // The test looks the adapter index up by file name instead of assuming an order.
        int b = index(fragment, "b.png");
        // Closes the repair tip so the next latest dialog is the one the tap opens.
        ShadowDialog.getLatestDialog().dismiss();
        // A photo opens in a ViewerDialog. With nothing bought, its restore button shows
        // RestoreDialog and copies nothing, so the recovery folder is never created.
        tapItem(fragment, b);
        assertTrue(popup() instanceof ViewerDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.viewer_restore));
        assertTrue(popup() instanceof RestoreDialog);
        assertFalse(recover.exists());

        ShadowDialog.getLatestDialog().dismiss();
        // With isInAppData set, the same steps copy the file. The wait ends once the item is
        // flagged as recovered, after at most 500 polls.
        ControllerModel.setInAppData(true);
        tapItem(fragment, b);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.viewer_restore));
        await(() -> fragment.adapter.getData().get(b).isRecovery(), 500);
        File copy = new File(recover, "b.png");
        // A 120x120 noise PNG encodes to far more than 1 KB, so this checks that real content was
        // copied.
        assertTrue(copy.length() > 1024);
        assertEquals(scan.getString(R.string.recover_file) + copy.getPath(), Toasts.latest());
        // A successful recovery is followed by the rating dialog.
        assertTrue(popup() instanceof RatingDialog);

        write(new File(recover, "v.mp4"), mp4()); // the photo list also shows videos
        MainActivity home = open(MainActivity.class, null);
        click(home.findViewById(R.id.main_recovered));
        // Opened from home, the recovered-files screen lists both copies. Their order is not
        // asserted, so the photo's row is found by its path.
        RestoreActivity restore = open(RestoreActivity.class, shadowOf(home).getNextStartedActivity());
        await(() -> restore.scanAdapter.getData().size() == 2, 500);
        assertEquals(2, restore.scanAdapter.getData().size());
        assertEquals(View.VISIBLE, restore.binding.contentView.getVisibility());
        int photo = restore.scanAdapter.getData().get(0).getFilePath().endsWith("b.png") ? 0 : 1;
        tapItem(restore.binding.restoreList, photo);
        // Tapping a row sends ACTION_VIEW with a content URI and the MIME family of the file.
        Intent view = shadowOf(restore).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("DigDeepRecovery/b.png"));
        assertEquals("image/*", view.getType());
        tapItem(restore.binding.restoreList, 1 - photo);
        assertEquals("video/*", shadowOf(restore).getNextStartedActivity().getType());
    }

    @Test
    public void videoScanPlaysRecoversAndListsVideoCopies() throws Exception {
        // A photo already in the recovery folder, which the video-mode list below must leave out.
        image(new File(recover, "old.jpg"), Bitmap.CompressFormat.JPEG, 120);
        ScanActivity scan = scanFromHome(R.id.main_video_scan);
        ScanBaseFragment fragment = fragment(scan);
        assertEquals(set("c.mp4", "clip.bin"), names(fragment));
        int c = index(fragment, "c.mp4");
        ShadowDialog.getLatestDialog().dismiss();
        File video = new File(fragment.adapter.getData().get(c).getFilePath());
        // Registers the file with ShadowMediaPlayer as 5000 ms long with no preparation delay, so
        // ViewerActivity's player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(scan, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // A video opens in ViewerActivity instead of a dialog. Without isInAppVideo, its restore
        // button shows RestoreDialog and writes no copy.
        tapItem(fragment, c);
        ViewerActivity viewer = open(ViewerActivity.class, shadowOf(scan).getNextStartedActivity());
        assertTrue(viewer.player.isPlaying());
        click(viewer.findViewById(R.id.viewer_restore));
        assertTrue(popup() instanceof RestoreDialog);
        assertFalse(new File(recover, "c.mp4").exists());

        ShadowDialog.getLatestDialog().dismiss();
        ControllerModel.setInAppVideo(true);
        click(viewer.findViewById(R.id.viewer_restore));
        // Once unlocked, the copy completes with the same length as the source.
        await(() -> fragment.adapter.getData().get(c).isRecovery(), 500);
        assertEquals(video.length(), new File(recover, "c.mp4").length());

        // The scan screen's restore button opens the recovered list. The wait ends once its
        // loading popup has been created and hidden again.
        click(scan.findViewById(R.id.scan_restore));
        RestoreActivity restore = open(RestoreActivity.class, shadowOf(scan).getNextStartedActivity());
        await(() -> restore.loadingPopup.dialog != null && !restore.loadingPopup.dialog.isShowing(), 500);
        assertEquals(1, restore.scanAdapter.getData().size());
        // Only the video copy is listed; old.jpg is left out in video mode.
        assertEquals("video", restore.scanAdapter.getData().get(0).getType());

        // Recreated by the system after the process died, the viewer has no file: it closes.
        ViewerActivity.filePath = null;
        assertTrue(open(ViewerActivity.class, null).isFinishing());
    }

    @Test
    public void recoveredFilesShowsEmptyStateOnEmptyFolder() throws Exception {
        // The recovery folder exists but holds nothing.
        recover.mkdirs();
        MainActivity home = open(MainActivity.class, null);
        click(home.findViewById(R.id.main_recovered));
        RestoreActivity restore = open(RestoreActivity.class, shadowOf(home).getNextStartedActivity());
        await(() -> restore.loadingPopup.dialog != null && !restore.loadingPopup.dialog.isShowing(), 500);
        assertEquals(View.VISIBLE, restore.binding.emptyView.getVisibility());
        assertEquals(View.GONE, restore.binding.contentView.getVisibility());
        // Entered from home, the screen uses the photo wording for its empty title.
        assertEquals(restore.getString(R.string.restore_empty_photos), restore.binding.emptyTitle.getText().toString());
    }

    @Test
    public void backAsksBeforeLeavingAndYesStopsTheScan() throws Exception {
        ScanActivity scan = scanFromHome(R.id.main_photo_scan);
        // Both back and the scan_back button ask first. No keeps the scan running, while Yes
        // finishes it and sets the static stop flag.
        scan.onBackPressed();
        click(button(ShadowDialog.getLatestDialog(), scan.getString(R.string.dialog_no)));
        assertFalse(scan.isFinishing());
        click(scan.findViewById(R.id.scan_back));
        click(button(ShadowDialog.getLatestDialog(), scan.getString(R.string.dialog_yes)));
        assertTrue(scan.isFinishing());
        assertTrue(ControllerModel.isIsStop());
    }

    /**
     * Opens home, taps the given entry and opens the ScanActivity it started, then waits for the
     * progress dialog to close. The assert turns a timeout into a failure, because await itself
     * never fails.
     */
    ScanActivity scanFromHome(int entry) throws Exception {
        MainActivity home = open(MainActivity.class, null);
        click(home.findViewById(entry));
        ScanActivity scan = open(ScanActivity.class, shadowOf(home).getNextStartedActivity());
        await(() -> !scan.progressDialog.isShowing(), 500);
        assertFalse(scan.progressDialog.isShowing());
        return scan;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through to resumed and visible. A null intent lets Robolectric
        // build a plain one for the class.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static ScanBaseFragment fragment(ScanActivity scan) {
        return (ScanBaseFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scan_container);
    }

    /**
     * Collects file names, not paths, into a sorted set, so results compare by content regardless
     * of order.
     */
    static TreeSet<String> names(ScanBaseFragment fragment) {
        TreeSet<String> names = new TreeSet<>();
        for (ScanBean bean : fragment.adapter.getData()) names.add(new File(bean.getFilePath()).getName());
        return names;
    }

    static int index(ScanBaseFragment fragment, String name) {
        List<ScanBean> data = fragment.adapter.getData();
        // Matching "/" plus the name keeps "b.png" from matching a name such as "xb.png". -1 means
        // the file is absent.
        for (int i = 0; i < data.size(); i++) if (data.get(i).getFilePath().endsWith("/" + name)) return i;
        return -1;
    }

    /**
     * Returns a TreeSet, so equality with names() compares members only.
     */
    static Set<String> set(String... names) {
        return new TreeSet<>(List.of(names));
    }

    /** Taps the grid cell of data item index (the scan grid has the ad header in row 0). */
    static void tapItem(ScanBaseFragment fragment, int index) {
        tapItem((RecyclerView) fragment.getView().findViewById(R.id.photo_list), index + 1);
    }

    /**
     * Gives the list a fixed 1080x1920 size and lays it out, so holders exist for the visible rows
     * before one is looked up and clicked.
     */
    static void tapItem(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the root view that the latest dialog placed in its content frame, which tests check
     * by class to tell which dialog is showing.
     */
    static View popup() {
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the first view in the dialog whose text matches, searching from the window's decor
     * view. found.get(0) throws if nothing matches.
     */
    static View button(Dialog dialog, String text) {
        List<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Polls done up to tries times, draining the main looper and sleeping 10 ms each round (500
     * tries is about 5 seconds), so background work can finish and post results. It never fails on
     * its own, so callers assert afterwards.
     */
    static void await(BooleanSupplier done, int tries) throws Exception {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last drain runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a size-by-size bitmap of random pixels in the given format. Seeding Random with size
     * repeats the same content on every run, and the noise keeps the encoded file large.
     */
    static void image(File file, Bitmap.CompressFormat format, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(size);
        // OR-ing 0xFF000000 forces full alpha on each random colour.
        for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) bitmap.setPixel(x, y, 0xFF000000 | random.nextInt());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
    }

    /**
     * A 4096-byte buffer whose first 12 bytes are a fixed header and whose remaining bytes are
     * zero. The scan takes it as video whatever the file is named.
     */
    static byte[] mp4() {
        byte[] data = new byte[4096];
        System.arraycopy(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'}, 0, data, 0, 12);
        return data;
    }

    /**
     * Creates any missing parent folders, then writes data, replacing any earlier file.
     */
    static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
