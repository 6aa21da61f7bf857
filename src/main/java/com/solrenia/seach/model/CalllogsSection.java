/*
 * Shows one call log group as a section whose rows carry the group's phone number with its bean
 * count, a call icon and the group's date. The constructor fixes the displayed date string and the
 * count from the list it is given. Binding reads the activity's presenter query to choose between
 * plain and highlighted text. hasBuy decides how the number is masked and whether a tap opens the
 * detail screen or the purchase dialog.
 */
package com.solrenia.seach.model;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.CalllogsActivity;
import com.solrenia.seach.activity.CalllogsDetailedActivity;

import app.recovery.core.RecoveryView;
import app.viewholder.MessageViewHolder;
import app.util.MediaUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CalllogsSection extends AbstractSection<CalllogsBean> {

    public String phone;
    public String name;
    public int type;
    public String dateStr;

    public CalllogsSection() {
        super(SectionParameters.builder().itemResourceId(R.layout.item_calllogs).build());
    }

    /**
     * The list must be non-null because its size seeds num; dateStr is formatted once here with
     * the shared yyyy-MM-dd pattern, so a later change to date does not reach the display.
     */
    public CalllogsSection(RecoveryView context, String name, String phone, int type, long date, List<CalllogsBean> list) {
        this();
        id = ids.incrementAndGet();
        this.list = list;
        this.context = context;
        this.date = date;
        this.dateStr = dateFormat.format(this.date);
        this.phone = phone;
        this.name = name;
        this.type = type;
        num = new AtomicInteger(this.list.size());
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MessageViewHolder(view);
    }

    @Override
    public void doUpdate(SectionedRecyclerViewAdapter adapter, int select, boolean select_all) {
        // Only position 0 of the section is rebound, so the new select value shows through the
        // first row.
        SectionAdapter sectionHandle = adapter.getAdapterForSection(this);
        this.select = select;
        sectionHandle.notifyItemChanged(0);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MessageViewHolder contactViewHolder = (MessageViewHolder) holder;
        final CalllogsBean calllogsBean = list.get(position);
        final CalllogsActivity context = ((CalllogsActivity) this.context);

        // Every row shows the section's phone and count rather than values from its own bean; only
        // the icon comes from the bean.
        if (context.presenter.query == null || context.presenter.query.equals("")) {
            // Example: a section built from a list of five beans shows the number followed by
            // "(5)".
            contactViewHolder.nameView.setText(getPhone() + "(" + num.get() + ")");
        } else {
            // Only the unmasked number of a paying user is highlighted
            if (phone.contains(context.presenter.query) && hasBuy()) {
                MediaUtils.highlightText(this.phone + "(" + num.get() + ")", contactViewHolder.nameView, context.presenter.query);
            } else {
                contactViewHolder.nameView.setText(getPhone() + "(" + num.get() + ")");
            }
        }

        // Incoming and outgoing calls pick their icon by whether duration is above 0. Any other type
        // gets the icon of an incoming call with zero duration.
        if (calllogsBean.getType() == CallLog.Calls.INCOMING_TYPE) {
            if (calllogsBean.getDuration() > 0) {
                contactViewHolder.phoneImage.setImageResource(R.drawable.whale_call_000);
            } else {
                contactViewHolder.phoneImage.setImageResource(R.drawable.whale_call_002);
            }
        } else if (calllogsBean.getType() == CallLog.Calls.OUTGOING_TYPE) {
            if (calllogsBean.getDuration() > 0) {
                contactViewHolder.phoneImage.setImageResource(R.drawable.whale_call_001);
            } else {
                contactViewHolder.phoneImage.setImageResource(R.drawable.whale_call_003);
            }
        } else {
            contactViewHolder.phoneImage.setImageResource(R.drawable.whale_call_002);
        }

        contactViewHolder.timeView.setText(dateStr);
        contactViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(calllogsBean);
            }
        });
    }

    private void onClickItem(CalllogsBean calllogsBean) {
        CalllogsActivity context = ((CalllogsActivity) this.context);
        if (hasBuy()) {
            Intent intent = new Intent(context, CalllogsDetailedActivity.class);
            Bundle extras = new Bundle();
            // The detail screen receives only the section id under "sectionId", not the beans
            // themselves.
            extras.putLong("sectionId", id);
            intent.putExtras(extras);
            context.startActivity(intent);
        } else {
            context.showPurchaseDialog(3);
        }
    }

    public String getPhone() {
        // Passes hasBuy() and 3 to maskString, so the shown form of the number depends on the
        // bought state.
        return MediaUtils.maskString(phone, hasBuy(), 3);
    }

}
