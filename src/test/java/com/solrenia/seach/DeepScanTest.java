/*
 * Runs the deep scan in Robolectric with native graphics, against files written to the emulated
 * external storage. It then checks the two pages of DeepScanActivity in two ways: the sections,
 * read from each fragment's adapter as "date count", and the rows the RecyclerView draws. await
 * advances the Scheduler's background tasks and the main looper until a condition holds. storage()
 * fills two distinct days with photos and other files, some of them below the size limit. A
 * separate test checks that an actor group does not queue again a task that is still running.
 */
package com.solrenia.seach;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.activity.DeepScanActivity;
import com.solrenia.seach.fragment.AlbumFragment;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.AlbumBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.media.task.BaseTask;
import app.media.task.DateGroupTask;
import app.recovery.core.RecoveryView;
import app.recovery.core.RecoveryManager;
import app.recovery.core.sched.ActorManager;
import app.recovery.core.sched.Scheduler;
import app.recovery.core.sched.Task;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The deep scan from the home: the storage's files on two pages by type, in day sections, newest first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepScanTest {
    /**
     * Both values are in milliseconds.
     */
    static final long DAY = 24 * 60 * 60 * 1000L, HOUR = 3600_000L;
    /**
     * newer is one day before startOfDay of now and older three days before newer, so the two
     * never fall on the same day.
     */
    final long newer = DateGroupTask.startOfDay(System.currentTimeMillis()) - DAY, older = newer - 3 * DAY;
    /**
     * n and o are these days formatted as the sections format them; they build the expected
     * headers.
     */
    final String n = AbstractSection.dateFormat.format(newer), o = AbstractSection.dateFormat.format(older);
    File root;

    @Before
    public void setUp() throws Exception {
        // albumMap is static, so it is emptied to keep one test's albums out of the next.
        RecoveryManager.albumMap.clear();
        root = Environment.getExternalStorageDirectory();
        // Native graphics abort the JVM at random ("JniConstants: Class not found") when a background
        // thread is the first to decode a file, so the main thread decodes one first.
        BitmapFactory.decodeFile(photo(new File(App.getContext().getCacheDir(), "warm.jpg"), 8, 0, 0).getPath());
    }

    /** A JPEG of noise (big enough to pass the 10 KB limit unless tiny), or of one colour padded to 20 KB. */
    static File photo(File f, int size, int color, long time) throws Exception {
        f.getParentFile().mkdirs();
        int[] pixels = new int[size * size];
        // Seeding Random with size gives the same noise, and so the same file, on every run.
        Random r = new Random(size);
        // Random colours get a forced opaque alpha; a non-zero color fills every pixel with that
        // one colour.
        for (int i = 0; i < pixels.length; i++) pixels[i] = color != 0 ? color : 0xFF000000 | r.nextInt();
        Bitmap b = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // A one-colour JPEG compresses to very little, so 20 KB of zeros are appended to keep
            // it above the limit.
            if (color != 0) out.write(new byte[20 * 1024]);
        }
        // The scan groups files into days by this modification time.
        f.setLastModified(time);
        return f;
    }

    static void file(File f, int length, long time) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[length]); }
        f.setLastModified(time);
    }

    /** Runs background tasks, decodes and the main looper (its clock too, for the scan's tick) until done. */
    static void await(BooleanSupplier done) throws Exception {
        // Up to 300 rounds: wait for background tasks, move the main clock on by 100 ms so the
        // scan's tick fires, then sleep briefly. The final assert fails if the condition never
        // held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Scheduler.awaitIdle(5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Scheduler.awaitIdle(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static List<String> sections(DeepScanActivity scan, int page) {
        // page is the pager index; each section reads as its formatted date and album count, for
        // example n followed by " 2".
        SectionedRecyclerViewAdapter adapter = ((AlbumFragment) scan.pagerAdapter.getFragment(page)).adapter;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getSectionCount(); i++) {
            AbstractSection s = (AbstractSection) adapter.getSection(i);
            out.add(AbstractSection.dateFormat.format(s.date) + " " + s.list.size());
        }
        return out;
    }

    static RecyclerView list(DeepScanActivity scan, int page) {
        return scan.pagerAdapter.getFragment(page).getView().findViewById(R.id.photo_list);
    }

    /** The row's header text, or its thumbnail's colour (high bits of each channel), or null while loading. */
    static String row(RecyclerView list, int i) {
        View v = list.getChildAt(i);
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        ImageView image = v.findViewById(R.id.item_scan_image);
        if (!(image.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Masking each channel to its top bit tolerates JPEG colour error: red reads 800000,
        // yellow 808000, green 8000 and blue 80.
        return Integer.toHexString(b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0x808080);
    }

    void storage() throws Exception {
        // Three large noise photos: two yesterday, at 9 and 15 hours, and one on the older day.
        photo(new File(root, "DCIM/Camera/a.jpg"), 160, 0, newer + 9 * HOUR);
        photo(new File(root, "DCIM/Camera/b.jpg"), 160, 0, newer + 15 * HOUR);
        photo(new File(root, "Pictures/old/c.jpg"), 160, 0, older + 12 * HOUR);
        photo(new File(root, "Pictures/tiny.jpg"), 8, 0, newer);            // below the limit
        file(new File(root, "cache/x.tmp"), 12 * 1024, newer + HOUR);     // secondary images
        file(new File(root, "cache/y.thumb"), 12 * 1024, older);
        file(new File(root, "cache/z.dat"), 20 * 1024, older + HOUR);
        file(new File(root, "cache/w.tmp"), 300, older);                  // below the limit
        file(new File(root, "Download/notes.txt"), 4096, newer);          // no known type
    }

    @Test
    public void deepScanFromHome() throws Exception {
        storage();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_deep_scan).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        DeepScanActivity scan = Robolectric.buildActivity(DeepScanActivity.class, next).setup().get();
        await(() -> !scan.isRunning() && Scheduler.pendingCount() == 0);
        // Page 0 has the three large cache files: x.tmp on the newer day, y.thumb and z.dat on the
        // older day, newest day first.
        assertEquals(List.of(n + " 1", o + " 2"), sections(scan, 0));

        // Page 1 is filled only when shown, so the test switches to it and waits for its two
        // sections.
        scan.viewPager.setCurrentItem(1);
        await(() -> sections(scan, 1).size() == 2);
        assertEquals(List.of(n + " 2", o + " 1"), sections(scan, 1));
        // Six files reach the pages, three on each. tiny.jpg and w.tmp make up the two below the
        // limit; notes.txt counts in neither.
        assertEquals(6, scan.skipCount.get());   // shown
        assertEquals(2, scan.dirCount.get());    // left out: below the KB limit

        RecyclerView list = list(scan, 1);
        // Five rows: header, two thumbnails, header, one thumbnail. Rows 1, 2 and 4 must have
        // their bitmaps before checking.
        await(() -> list.getChildCount() == 5 && row(list, 1) != null && row(list, 2) != null && row(list, 4) != null);
        assertEquals(n + " (2)", row(list, 0));
        assertEquals(o + " (1)", row(list, 3));
    }

    /** A page left while the scan runs takes the albums it missed when shown again. */
    @Test
    public void swipeDuringScanFillsBothPages() throws Exception {
        storage();
        ActivityController<DeepScanActivity> controller = Robolectric.buildActivity(DeepScanActivity.class).create();
        DeepScanActivity scan = controller.get();
        CountDownLatch listing = new CountDownLatch(1);   // a folder still being listed keeps the scan running
        // The blocked task holds one scheduler slot, so a pendingCount above 1 means other scan
        // work is still queued.
        scan.startFileActor(new BaseTask<RecoveryView>() {
            @Override
            public void execute() {
                try { listing.await(); } catch (InterruptedException ignored) { }
            }
        });
        while (Scheduler.pendingCount() > 1) Thread.sleep(10);
        // The activity reaches the visible state only after that work has drained, so the pages
        // are shown while the scan is still running.
        controller.start().postCreate(null).resume().visible();
        // Page 1 is shown first, then page 0; each time the main looper is idled until only the
        // blocked task is left.
        for (int page : new int[]{1, 0}) {
            scan.viewPager.setCurrentItem(page, false);
            do {
                while (Scheduler.pendingCount() > 1) Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            } while (Scheduler.pendingCount() > 1);
        }
        assertTrue(scan.isRunning());
        // Releasing the latch lets the listing finish and the scan end.
        listing.countDown();
        await(() -> !scan.isRunning() && Scheduler.pendingCount() == 0);
        // Page 1 was left while albums kept arriving; showing it again must add the ones it
        // missed.
        scan.viewPager.setCurrentItem(1);
        await(() -> Scheduler.pendingCount() == 0);
        assertEquals(List.of(n + " 1", o + " 2"), sections(scan, 0));
        assertEquals(List.of(n + " 2", o + " 1"), sections(scan, 1));
    }

    /** A task given to an actor group while its delayed run goes on is not queued again: it runs once. */
    @Test
    public void taskGivenToGroupDuringItsDelayedRunRunsOnce() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
        Task task = new Task() {
            @Override
            public void execute() {
                runs.incrementAndGet();
                started.countDown();
                try { release.await(); } catch (InterruptedException ignored) { }
            }

            @Override
            public void postDelayed(long delay) {
                // The task reschedules itself through Scheduler, which gives the delayed run the
                // test blocks on.
                Scheduler.schedule(this, delay);
            }
        };
        task.postDelayed(0);
        started.await();
        // Submitting during the blocked run returns null: the group does not queue a second copy.
        assertNull(ActorManager.getInstance().create(ActorManager.TYPE_POOL, "late").submit(task));
        release.countDown();
        assertTrue(Scheduler.awaitIdle(5000));
        assertEquals(1, runs.get());
    }

    /** Albums come one group at a time while scanning: a newer day goes first, every row shows its own file. */
    @Test
    public void dayFoundLaterGoesFirst() throws Exception {
        // Here albums go straight to onResult after the scan has ended, one single-photo group at
        // a time.
        DeepScanActivity scan = Robolectric.buildActivity(DeepScanActivity.class).setup().get();
        await(() -> !scan.isRunning() && Scheduler.pendingCount() == 0);
        RecyclerView list = list(scan, 0);
        int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00};
        for (int i = 0; i < 4; i++) {
            long time = i < 3 ? older : newer;
            // Each photo is a single colour: red, green and blue on the older day, yellow on the
            // newer day.
            File f = photo(new File(root, "p/" + i + ".jpg"), 64, colors[i], time);
            ArrayList<AlbumBean> group = new ArrayList<>(List.of(new AlbumBean(0, f.getPath(), time, f.getName(), f.length())));
            scan.onResult(1, Map.of(time, group));
            // For the first three photos the rows are the older header plus i+1 items, that is 2,
            // 3 and 4. The fourth photo adds a newer header and its item, giving 6.
            int rows = i < 3 ? i + 2 : 6;
            await(() -> list.getChildCount() == rows);
        }
        List<String> shown = new ArrayList<>();
        await(() -> {
            shown.clear();
            for (int i = 0; i < 6; i++) shown.add(row(list, i));
            return !shown.contains(null);
        });
        // Yellow, the newer day's photo, sits above the older header; red, green and blue follow
        // in the order they were added.
        assertEquals(List.of(n + " (1)", "808000", o + " (3)", "800000", "8000", "80"), shown);
    }
}
