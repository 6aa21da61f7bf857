/*
 * Detail screen for one contact section. onCreate reads the "sectionId" extra, fetches the
 * contacts screen registered in RecoveryManager under key 4 and asks its presenter for the
 * section. It then lists the section's phone numbers under its name through the inner
 * ContactsAdapter. The contacts screen must still be registered when this screen opens, because
 * its presenter is read directly.
 */
package com.solrenia.seach.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.solrenia.seach.model.ContactsBean;
import com.solrenia.seach.model.ContactsSection;

import com.jaeger.library.StatusBarUtil;

import app.recovery.core.RecoveryManager;

import java.util.List;

public class ConstactsDetailedActivity extends AppCompatActivity {

    @BindView(R.id.recove)
    public RelativeLayout reRecove;
    @BindView(R.id.phone_name_text)
    public TextView name_text;

    public RecyclerView recyclerView;

    public ContactsSection section;
    public ContactsAdapter adapter;


    /**
     * Fixed size lets the list skip re-measuring itself when item contents change; nested
     * scrolling is off, and the list is stored in recyclerView as well as returned.
     */
    public RecyclerView setupRecyclerView(ContactsAdapter adapter, int listItemId, int itemCacheSize) {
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

            // mutate() keeps the colour filter from tinting other users of the same back arrow
            // drawable.
            Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_material).mutate();

            drawable.setColorFilter(getResources().getColor(R.color.calllogdetailedback), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        return actionBar;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constacts_item_detailed);
        setupActionBar(R.layout.constacts_actionbar_layout);
        ButterKnife.bind(this);

        // A missing extra gives 0, and the cast below fails if key 4 holds another type of viewer.
        long sectionId = getIntent().getLongExtra("sectionId", 0);
        ContactsActivity mainActivity = (ContactsActivity) RecoveryManager.getInstance().getViewer(4);
        section = mainActivity.presenter.findSectionById(sectionId);
        // Only the name goes in the header; the numbers appear in the list.
        name_text.setText(section.name);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));
        // The adapter gets the section's getCopy() list, one row per entry.
        adapter = new ContactsAdapter(section.getCopy());
        recyclerView = setupRecyclerView(adapter, R.id.rc_list, 1);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupActionBar arrives as android.R.id.home and closes this
        // screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each row shows only the entry's phone number, using the item_detailed_constacts layout.
     */
    public class ContactsAdapter extends BaseQuickAdapter<ContactsBean, BaseViewHolder> {
        public ContactsAdapter(List<ContactsBean> data) {
            super(R.layout.item_detailed_constacts, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ContactsBean item) {
            helper.setText(R.id.phone_number, item.getPhone_number());
        }
    }


}
