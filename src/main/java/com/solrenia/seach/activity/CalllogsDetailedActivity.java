/*
 * Detail screen for one call-log section. onCreate reads the "sectionId" extra, fetches the call
 * log screen registered in RecoveryManager under key 5 and asks its presenter for that section. It
 * then shows the section's name, the first call's number and a list of its calls. The inner
 * CalllogsAdapter builds each row, picking an icon and label from the call's type and duration and
 * formatting its date and length. The call log screen must still be registered when this screen
 * opens, because its presenter is read directly.
 */
package com.solrenia.seach.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.CalllogsBean;
import com.solrenia.seach.model.CalllogsSection;

import com.blankj.utilcode.util.LogUtils;
import com.jaeger.library.StatusBarUtil;

import app.recovery.core.RecoveryManager;

import java.text.SimpleDateFormat;
import java.util.List;

public class CalllogsDetailedActivity extends AppCompatActivity {

    @BindView(R.id.recove)
    public RelativeLayout reRecove;
    @BindView(R.id.phone_name_text)
    public TextView name_text;
    @BindView(R.id.phone_num_text)
    public TextView num_text;
    public RecyclerView recyclerView;

    public CalllogsSection section;
    public CalllogsAdapter adapter;

    /**
     * Fixed size lets the list skip re-measuring itself when item contents change; nested
     * scrolling is turned off, and the list is stored in recyclerView as well as returned.
     */
    public RecyclerView setupRecyclerView(CalllogsAdapter adapter, int listItemId, int itemCacheSize) {
        recyclerView = findViewById(listItemId);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(itemCacheSize);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public ActionBar setupActionBar(int layoutId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(layoutId);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);

            // mutate() gives this drawable its own state, so the colour filter below does not tint
            // other users of the same back arrow resource.
            Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_material).mutate();

            drawable.setColorFilter(getResources().getColor(R.color.calllogdetailedback), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        return actionBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllogs_item_detailed);
        setupActionBar(R.layout.constacts_actionbar_layout);
        ButterKnife.bind(this);

        // A missing extra gives 0, which is then looked up like any other id.
        long section_id = getIntent().getLongExtra("sectionId", 0);
        // The cast fails if the viewer under key 5 is not a CalllogsActivity.
        CalllogsActivity mainActivity = (CalllogsActivity) RecoveryManager.getInstance().getViewer(5);
        section = mainActivity.presenter.findSectionById(section_id);
        name_text.setText(section.name);
        // Shows the number of the first call, so the section must hold at least one call.
        num_text.setText(section.getCopy().get(0).getNumber());

        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));
        adapter = new CalllogsAdapter(section.getCopy());
        recyclerView = setupRecyclerView(adapter, R.id.rc_list, 1);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in setupActionBar arrives as android.R.id.home and closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * As an inner class, each adapter holds a reference to this activity.
     */
    public class CalllogsAdapter extends BaseQuickAdapter<CalllogsBean, BaseViewHolder> {
        /**
         * Formats the month number with 月, then day, year and 12-hour time with an AM/PM marker,
         * in the default locale and time zone.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("MM月 dd,yyyy,hh:mm a");

        public CalllogsAdapter(List<CalllogsBean> data) {
            super(R.layout.item_detailed_calllogs, data);

        }

        @Override
        public void convert(BaseViewHolder helper, CalllogsBean item) {
            // An outgoing call is failed when its duration is not positive. Any type other than
            // incoming and outgoing is missed.
            if (item.getType() == CallLog.Calls.INCOMING_TYPE) {
                helper.setImageResource(R.id.phone_image, R.drawable.whale_call_000);
                helper.setText(R.id.phone_number, R.string.incoming_call);
            } else if (item.getType() == CallLog.Calls.OUTGOING_TYPE) {
                if (item.getDuration() > 0) {
                    helper.setImageResource(R.id.phone_image, R.drawable.whale_call_001);
                    helper.setText(R.id.phone_number, R.string.outgoing_call);
                } else {
                    helper.setImageResource(R.id.phone_image, R.drawable.whale_call_003);
                    helper.setText(R.id.phone_number, R.string.failed_call);
                }
            } else {
                helper.setImageResource(R.id.phone_image, R.drawable.whale_call_002);
                helper.setText(R.id.phone_number, R.string.missed_call);
            }
            helper.setText(R.id.phone_time, dateFormat.format(item.getDate()));
            // seconds is the working copy that is split into parts below, while item still holds
            // the full duration.
            int seconds = item.getDuration();
            // A reused row keeps the text of the call it showed before, so it is cleared first.
            helper.setText(R.id.phone_duration_num, "");
            if (item.getDuration() > 0) {
                int hours = 0;
                int minutes = 0;

                // For example, 3725 seconds splits into 1 hour, then 125 left gives 2 min and 5
                // sec, giving "1 hour 2 min 5 sec". An exact 3600 gives "1 hour " with a trailing
                // space, since zero parts are left out.
                if (seconds >= 3600) {
                    hours = seconds / 3600;
                    seconds = seconds - hours * 3600;
                }
                if (seconds >= 60) {
                    minutes = seconds / 60;
                    seconds = seconds - minutes * 60;
                }
                StringBuffer buffer = new StringBuffer();
                if (hours > 0) {
                    buffer.append(hours);
                    buffer.append(" hour ");
                }
                if (minutes > 0) {
                    buffer.append(minutes);
                    buffer.append(" min ");
                }
                if (seconds > 0) {
                    buffer.append(seconds);
                    buffer.append(" sec");
                }
                // Missed calls never show a duration, and durations of 0 or less are skipped above.
                if (item.getType() != CallLog.Calls.MISSED_TYPE) {
                    helper.setText(R.id.phone_duration_num, buffer.toString());
                }
            }
            // Logs the type and duration each time a row is bound.
            LogUtils.d("type = " + item.getType() + " duration=" + item.getDuration());
        }
    }

}
