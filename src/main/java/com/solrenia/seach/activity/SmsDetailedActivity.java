/*
 * Shows one SMS conversation as a chat list. onCreate reads sectionId from the intent and asks the
 * SmsActivity stored in RecoveryManager under 3, the value SmsActivity.getProgress returns, for
 * that section and its messages. It inserts one day-header entry per calendar day, sorts
 * everything by date and hands the list to SmsDetailAdapter, which lays out received messages,
 * sent messages and headers differently. The title text and the recover layout are bound through
 * ButterKnife.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.SMSBean;
import com.solrenia.seach.model.SMSection;

import app.recovery.core.RecoveryManager;
import app.media.task.DateGroupTask;
import app.restore.search.SmsSearchLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmsDetailedActivity extends AppCompatActivity {

    public SmsDetailAdapter adapter;
    public RecyclerView recyclerView;
    @BindView(R.id.bar_text)
    public TextView bar_text;
    /**
     * section is set once in onCreate, and a null value means the activity finished before any
     * list was built.
     */
    public SMSection section;
    @BindView(R.id.recove)
    public RelativeLayout reRecove;

    /**
     * A fixed size, the view cache and the drawing cache tune scrolling, and nested scrolling is
     * off so the list scrolls on its own. onCreate passes a cache of 1, so one off-screen row view
     * is kept before it is recycled.
     */
    public RecyclerView setupRecyclerView(SmsDetailAdapter adapter, int id, int cache) {
        recyclerView = findViewById(id);
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemViewCacheSize(cache);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    /**
     * This only changes opacity, to full or to one tenth, and does not change whether the layout
     * takes clicks.
     */
    public void setRecoverEnabled(boolean enabled) {
        if (enabled) {
            reRecove.setAlpha(1F);
        } else {
            reRecove.setAlpha(.1F);
        }
    }


    /**
     * The result is null when the activity has no support action bar, and then nothing is set.
     * Otherwise only the custom view is shown, with an up arrow, and an elevation of 0 removes the
     * shadow under the bar.
     */
    public androidx.appcompat.app.ActionBar setupActionBar(int id) {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(id);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
        return actionBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msm_detailed);
        setupActionBar(R.layout.sms_actionbar_layout);
        // bind searches the window's decor view, which holds both the content set above and the
        // custom action-bar view, so it must run after both calls.
        ButterKnife.bind(this);
        // A missing extra gives 0 as the id.
        long sectionId = getIntent().getLongExtra("sectionId", 0);
        // The cast needs the viewer stored under 3 to be an SmsActivity. Its presenter is the
        // SmsSearchLoader used by the list screen, so the section comes from the scan already held
        // in memory.
        AbstractSearchActivity<SmsSearchLoader> view = (SmsActivity) RecoveryManager.getInstance().getViewer(3);

        try {
            section = view.presenter.findSectionById(sectionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stale or missing id finds no section: there is nothing to show.
        if (section == null) {
            finish();
            return;
        }
        bar_text.setText(section.address);
        bar_text.setSingleLine(true);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));
        Set<Long> dateSet = new HashSet<>();
        List<SMSBean> msgList = new ArrayList<>();
        List<Bean> smsBeanSet = view.presenter.filterBeans(section);
        // dateSet lets the first message of each day add one header, dated to that day's start,
        // and later messages from the same day add none. Every bean from filterBeans must be an
        // SMSBean for the cast to succeed.
        for (Bean smsBean : smsBeanSet) {
            long startOfDay = DateGroupTask.startOfDay(smsBean.date);
            if (!dateSet.contains(startOfDay)) {
                dateSet.add(startOfDay);
                msgList.add(new SMSBean(startOfDay));
            }
            msgList.add((SMSBean) smsBean);
        }
        try {
            // Sorting by date moves each header ahead of its day's messages. For example, messages
            // on day 2 at 09:00, day 1 at 14:00 and day 2 at 08:00 build [H2, 09:00, H1, 14:00,
            // 08:00] and sort to [H1, 14:00, H2, 08:00, 09:00]. The sort is stable and a header is
            // always added before its day's messages, so it stays first even beside a message at
            // exactly that day's start. Null entries sort first.
            Collections.sort(msgList, new Comparator<SMSBean>() {
                @Override
                public int compare(SMSBean s1, SMSBean s2) {
                    if (s1 == null && s2 == null) {
                        return 0;
                    } else if (s1 == null) {
                        return -1;
                    } else if (s2 == null) {
                        return 1;
                    } else {
                        return Long.compare(s1.getDate(), s2.getDate());
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new SmsDetailAdapter(msgList);
        recyclerView = setupRecyclerView(adapter, R.id.rc_list, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // home is the up arrow enabled in setupActionBar, and it only closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class SmsDetailAdapter extends BaseMultiItemQuickAdapter<SMSBean, BaseViewHolder> {

        /**
         * df uses a 12-hour clock with an AM/PM marker, so 14:05 shows as 02:05 PM, and dayFormat
         * gives the headers a zero-padded year-month-day.
         */
        public SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        public SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        public SmsDetailAdapter(List<SMSBean> data) {
            super(data);
            addItemType(SMSBean.RECEIVE, R.layout.item_detailed_msg_list_left);
            addItemType(SMSBean.SEND, R.layout.item_detailed_msg_list_right);
            addItemType(SMSBean.TIME, R.layout.item_detailed_msg_list_time);

        }

        @Override
        public void convert(BaseViewHolder helper, SMSBean item) {
            // format receives the long date boxed as a Long, which DateFormat reads as epoch
            // milliseconds. Headers show only the day, and messages show the body with the clock
            // time.
            if (helper.getItemViewType() == SMSBean.TIME) {
                helper.setText(R.id.time, dayFormat.format(item.getDate()));
            } else {
                helper.setText(R.id.body, item.getBody())
                        .setText(R.id.time, df.format(item.getDate()));
            }
        }
    }
}
