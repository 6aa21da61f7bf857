/*
 * Drives the contacts, SMS and call-log screens end to end under Robolectric, each opened by
 * clicking its entry on the home activity, against a fake provider that serves fixed tables. setUp
 * fills the static TABLES map and registers Phone under each authority. The tests read what the
 * RecyclerViews show through rows, which lays a list out and flattens each child's non-empty texts
 * into one '|'-joined string. Unlocking approves the next store purchase and then buys. open, tap,
 * search and unlock idle the main looper afterwards, so posted work has run before the next
 * assertion.
 */
package com.solrenia.seach;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.activity.CalllogsActivity;
import com.solrenia.seach.activity.CalllogsDetailedActivity;
import com.solrenia.seach.activity.ConstactsDetailedActivity;
import com.solrenia.seach.activity.ContactsActivity;
import com.solrenia.seach.activity.SmsActivity;
import com.solrenia.seach.activity.SmsDetailedActivity;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.SMSBean;
import com.solrenia.seach.model.SMSection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.purchase.restore.BillingManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import store.billing.StoreBilling;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts, SMS and call-log screens opened from the home, over the phone's providers. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /** The phone's data: one table per authority, the first row holding the column names. */
    public static class Phone extends ContentProvider {
        /**
         * Static, so every Phone instance registered in setUp reads the same map; setUp refills it
         * before each test, which undoes an emptied sms table a test may leave behind.
         */
        static final Map<String, Object[][]> TABLES = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection, arguments and sort order, so each query on an authority
         * returns all of its rows in stored order; row 0 becomes the column names, copied into a
         * String[] for MatrixCursor, and each later row is added as is.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            Object[][] table = TABLES.get(uri.getAuthority());
            MatrixCursor cursor = new MatrixCursor(Arrays.copyOf(table[0], table[0].length, String[].class));
            for (int i = 1; i < table.length; i++) cursor.addRow(table[i]);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * DAY2 is 26 hours after DAY1, so from 9:00 it lands at 11:00 on the next calendar day and
     * forms its own day group, while DAY1 + HOUR stays on DAY1's day.
     */
    static final long HOUR = 3_600_000L, DAY1 = new GregorianCalendar(2023, 10, 14, 9, 0).getTimeInMillis(),
            DAY2 = DAY1 + 26 * HOUR;

    @Before
    public void setUp() {
        // Granted on the shadow application, so permission checks report these as granted without
        // a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // A static flag, reset before each test so a value left by another test does not carry
        // over.
        ControllerModel.isInAppData = false;
        // Alice has two rows, which the screen is expected to group into one entry holding both
        // numbers.
        Phone.TABLES.put("com.android.contacts", new Object[][]{{"display_name", "data1"},
                {"Alice", "5551234"}, {"Alice", "5559876"}, {"Bob", "7770000"}});
        // Rows for 5551234 are stored newest first; the last row has no address and is expected to
        // be left out of the list.
        Phone.TABLES.put("sms", new Object[][]{{"_id", "address", "person", "body", "date", "type"},
                {3, "5551234", null, "See you", DAY2, 2}, {2, "5551234", null, "Hello back", DAY1 + HOUR, 1},
                {1, "5551234", null, "Hi there", DAY1, 1}, {4, "7770000", null, "Parcel ready", DAY1, 1},
                {5, null, null, "Draft", DAY1, 3}});
        // Alice's three calls differ in type and duration (3725 s, 0, 0); the detail assertions
        // pair types 1, 2 and 3 with the incoming, failed and missed labels.
        Phone.TABLES.put("call_log", new Object[][]{{"name", "number", "date", "duration", "type"},
                {"Alice", "5551234", DAY2, 3725, 1}, {"Alice", "5551234", DAY1 + HOUR, 0, 2},
                {"Alice", "5551234", DAY1, 0, 3}, {"Bob", "7770000", DAY1, 42, 2}});
        // Each authority gets its own provider instance, all reading the shared TABLES, so a later
        // change to the map takes effect on the next query.
        for (String authority : Phone.TABLES.keySet()) Robolectric.setupContentProvider(Phone.class, authority);
    }

    @Test
    public void contactsMaskedUntilBoughtThenDetail() {
        ContactsActivity contacts = open(R.id.main_contacts, ContactsActivity.class);
        // Masking keeps a name's first letter and a number's first three digits: Alice (5 letters)
        // becomes A plus 4 stars, 5551234 becomes 555 plus 4 stars; Alice's two numbers share one
        // text, comma-separated.
        assertEquals(Arrays.asList("A****|555****,555****", "B**|777****"), rows(contacts.rc_list));
        // The count is 3, the provider's row count, not the two grouped entries.
        assertEquals("3 files found", contacts.scanningDetailed.getText().toString());
        search(contacts, "Bob");
        assertEquals(Arrays.asList("B**|777****"), rows(contacts.rc_list));
        // Clearing the query restores both entries, so row 0 below is Alice.
        search(contacts, "");
        // A tap without the unlock offers the purchase; the store answers unpaid unless approved.
        tap(contacts.rc_list, 0);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StoreBilling.approveNextPurchase();
        button(dialog, contacts.getString(R.string.purchase)).performClick();
        // Lets the purchase result arrive and the list redraw, now unmasked.
        idle();
        assertEquals(Arrays.asList("Alice|5551234,5559876", "Bob|7770000"), rows(contacts.rc_list));

        // Row 0 is Alice; the detail lists each of her numbers as a row.
        ConstactsDetailedActivity detail = follow(contacts, 0, ConstactsDetailedActivity.class);
        assertEquals("Alice", detail.name_text.getText().toString());
        assertEquals(Arrays.asList("5551234", "5559876"), rows(detail.recyclerView));
    }

    @Test
    public void smsSearchNarrowsAndConversationGroupsByDay() {
        SmsActivity sms = open(R.id.main_sms, SmsActivity.class);
        // Picks texts 0 and 2 of each row. (3) counts 5551234's three messages and the preview is
        // the first stored body, See you: 7 chars, 2 kept plus 5 stars; Parcel ready keeps 2 of
        // 12.
        assertEquals(Arrays.asList("555****(3)|Se*****", "777****(1)|Pa**********"), rows(sms.rc_list, 0, 2));
        // The last row (a draft with no address) is dropped, yet the progress still completes.
        assertEquals(sms.getString(R.string.scan_complete), sms.scanning.getText().toString());
        // Unlocks before searching so the narrowed row is expected in clear text.
        unlock(sms);
        search(sms, "Parcel");
        assertEquals(Arrays.asList("7770000(1)|Parcel ready"), rows(sms.rc_list, 0, 2));
        CharSequence body = ((TextView) sms.rc_list.getChildAt(0).findViewById(R.id.message)).getText();
        // Exactly one colour span is expected on the matched body.
        assertEquals(1, ((Spanned) body).getSpans(0, body.length(), ForegroundColorSpan.class).length);
        search(sms, "nobody");
        // A query matching nothing empties the adapter and shows the no-results view.
        assertEquals(View.VISIBLE, sms.tv_noting.getVisibility());
        assertEquals(0, sms.rc_list.getAdapter().getItemCount());
        search(sms, "");
        // Clearing hides it with INVISIBLE, not GONE, and restores the full list that the section
        // indexes below rely on.
        assertEquals(View.INVISIBLE, sms.tv_noting.getVisibility());
        // Selecting messages: the section's state follows its beans, the screen's follows the sections.
        SMSection one = sms.presenter.sections.get(1), three = sms.presenter.sections.get(0);
        one.checkBean(one.getCopy().get(0));
        idle();
        // With only this section's one bean checked, select is expected to be 1 and viewMode 2.
        assertEquals(1, one.select);
        assertEquals(2, sms.presenter.viewMode);
        for (SMSBean bean : three.getCopy()) three.checkBean(bean);
        idle();
        // With every bean of both sections checked, viewMode is expected to change to 1.
        assertEquals(1, sms.presenter.viewMode);
        three.checkBean(three.getCopy().get(0));
        // Checking an already checked bean again is expected to leave this section's select at 2,
        // read without idling.
        assertEquals(2, three.select);

        // Row 0 is the 5551234 conversation, shown unmasked after the unlock.
        SmsDetailedActivity detail = follow(sms, 0, SmsDetailedActivity.class);
        assertEquals("5551234", detail.bar_text.getText().toString());
        // Oldest first, a date row before each day's messages; received left (1), sent right (2).
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<String> shown = rows(detail.recyclerView);
        // Two date rows plus three messages, since DAY2 falls on a later day than DAY1 and DAY1 +
        // HOUR.
        assertEquals(5, shown.size());
        assertEquals(day.format(DAY1), shown.get(0));
        assertTrue(shown.get(1).startsWith("Hi there|") && shown.get(2).startsWith("Hello back|"));
        assertEquals(day.format(DAY2), shown.get(3));
        assertTrue(shown.get(4).startsWith("See you|"));
        // 3 marks the date rows at positions 0 and 3; viewTypes reads the children laid out by the
        // rows call above.
        assertEquals(Arrays.asList(3, 1, 1, 3, 2), viewTypes(detail.recyclerView));

        // Only the header row remains, so the next query returns an empty cursor; the provider
        // reads the map per query and needs no re-registration.
        Phone.TABLES.put("sms", new Object[][]{{"_id", "address", "person", "body", "date", "type"}});
        SmsActivity empty = open(R.id.main_sms, SmsActivity.class);
        // With zero rows the progress text is still expected to reach scan_complete.
        assertEquals(sms.getString(R.string.scan_complete), empty.scanning.getText().toString());
    }

    @Test
    public void callLogsShowKindAndDuration() {
        CalllogsActivity calls = open(R.id.main_call_logs, CalllogsActivity.class);
        // Only row 0's first text is checked: 5551234's three calls, masked.
        assertEquals("555****(3)", rows(calls.rc_list).get(0).split("\\|")[0]);
        tap(calls.rc_list, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // Before unlocking, the tap offers the purchase dialog and starts no detail screen.
        assertNull(shadowOf(calls).getNextStartedActivity());
        unlock(calls);
        // The query matches a number fragment, and Bob below matches the name; each leaves Bob's
        // one group.
        search(calls, "777");
        assertEquals(1, calls.rc_list.getAdapter().getItemCount());
        search(calls, "Bob");
        assertEquals(1, calls.rc_list.getAdapter().getItemCount());
        assertTrue(rows(calls.rc_list).get(0).startsWith("7770000(1)|"));
        search(calls, "");

        CalllogsDetailedActivity detail = follow(calls, 0, CalllogsDetailedActivity.class);
        assertEquals("5551234", detail.num_text.getText().toString());
        List<String> shown = rows(detail.recyclerView);
        // Detail rows follow the stored order, newest first; 3725 seconds is 3600 + 2·60 + 5,
        // hence 1 hour 2 min 5 sec.
        assertTrue(shown.get(0), shown.get(0).startsWith(calls.getString(R.string.incoming_call) + "|"));
        assertTrue(shown.get(0), shown.get(0).endsWith("|1 hour 2 min 5 sec"));
        // A zero-second call leaves its duration text empty, and rows skips empty texts, so only
        // two remain.
        assertEquals(2, shown.get(1).split("\\|").length);
        assertTrue(shown.get(1).startsWith(calls.getString(R.string.failed_call) + "|"));
        assertTrue(shown.get(2).startsWith(calls.getString(R.string.missed_call) + "|"));
        // A row view that showed a duration, reused for a call without one, shows none.
        RecyclerView.ViewHolder reused = detail.recyclerView.getChildViewHolder(detail.recyclerView.getChildAt(0));
        // Rebinding the holder of row 0, which showed a duration, to position 1 checks that
        // binding clears the old duration text.
        detail.recyclerView.getAdapter().bindViewHolder(reused, 1);
        assertEquals("", ((TextView) reused.itemView.findViewById(R.id.phone_duration_num)).getText().toString());
    }

    // ---- helpers ----

    private static <T extends Activity> T open(int entry, Class<T> screen) {
        // Starts from a fresh home each time, clicks the entry, checks which screen the intent
        // targets, and builds that screen from the same intent; the closing idle lets the screen's
        // posted loading finish.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entry).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T follow(Activity from, int row, Class<T> screen) {
        // The source must be an AbstractSearchActivity, since its rc_list is tapped; the detail is
        // returned right after setup, with no idle of its own.
        tap(((AbstractSearchActivity<?>) from).rc_list, row);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void unlock(Activity screen) {
        // Approving first makes the store answer this direct purchase of restore_data as paid,
        // without the dialog a tap would show.
        StoreBilling.approveNextPurchase();
        BillingManager.getInstance().purchase(screen, "restore_data");
        idle();
    }

    private static void search(AbstractSearchActivity<?> screen, String query) {
        // Hands the query to the screen's onResult with code 1, then idles so any filtering the
        // screen posts has run.
        screen.onResult(1, (Object) query);
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs each task due within it; anything
        // scheduled later stays queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void layout(RecyclerView list) {
        // RecyclerView adds child views only after a layout pass; 1080 by 4000 pixels, both exact,
        // is tall enough for every row of these small lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static void tap(RecyclerView list, int row) {
        layout(list);
        // row is a child index, which matches the adapter position as long as the list has not
        // scrolled.
        list.getChildAt(row).performClick();
        idle();
    }

    private static List<String> rows(RecyclerView list, int... only) {
        layout(list);
        List<String> rows = new ArrayList<>();
        // Each child's texts are gathered depth first, e.g. Alice|5551234,5559876; only picks
        // those indexes from the non-empty texts, and an index past the end throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            if (only.length > 0) {
                List<String> picked = new ArrayList<>();
                for (int k : only) picked.add(texts.get(k));
                texts = picked;
            }
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static List<Integer> viewTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        // Reads the current children without laying out, so call rows or tap on the list first.
        for (int i = 0; i < list.getChildCount(); i++) types.add(list.getChildViewHolder(list.getChildAt(i)).getItemViewType());
        return types;
    }

    private static void texts(View view, List<String> out) {
        // Unlike StartTest's walk, visibility is not checked, so hidden TextViews with text are
        // included; empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static Button button(Dialog dialog, String text) {
        List<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // the double cast only satisfies the ArrayList parameter. The first Button wins, and none
        // found fails with the text.
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view instanceof Button) return (Button) view;
        throw new AssertionError(text);
    }
}
