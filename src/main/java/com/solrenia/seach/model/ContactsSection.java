/*
 * Shows contacts grouped under one name as a section, where each row shows its bean's name and the
 * numbers of every bean in copy. Binding reads the activity's presenter query and hasBuy: a match
 * is highlighted only when hasBuy is true, and the masked forms come from ContactsBean. A tap
 * opens the detail screen with the section id when hasBuy is true and the purchase dialog
 * otherwise.
 */
package com.solrenia.seach.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.ConstactsDetailedActivity;
import com.solrenia.seach.activity.ContactsActivity;

import app.recovery.core.RecoveryView;
import app.viewholder.ContactViewHolder;
import app.util.MediaUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactsSection extends AbstractSection<ContactsBean> {

    public String name;

    public ContactsSection() {
        super(SectionParameters.builder().itemResourceId(R.layout.item_contacts).build());
    }

    /**
     * The list must be non-null because its size seeds num; the section's date is its construction
     * time.
     */
    public ContactsSection(RecoveryView context, String name, List<ContactsBean> list) {
        this();
        this.id = ids.incrementAndGet();
        this.list = list;
        this.name = name;
        this.context = context;
        this.date = System.currentTimeMillis();
        num = new AtomicInteger(this.list.size());
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ContactViewHolder(view);
    }

    @Override
    public void doUpdate(SectionedRecyclerViewAdapter adapter, int select, boolean select_all) {
        SectionAdapter sectionHandle = adapter.getAdapterForSection(this);
        // As in the call log section, only position 0 is rebound after the select value changes.
        this.select = select;
        sectionHandle.notifyItemChanged(0);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        final ContactsBean contactsBean = list.get(position);

        ContactsActivity context = ((ContactsActivity) this.context);

        // All numbers of the section, comma separated
        StringBuffer buffer = new StringBuffer();
        // The loop reads copy, not list, so numbers of beans hidden from list still appear.
        // Example: numbers 123 and 456 give "123,456".
        for (ContactsBean bean : copy) {
            buffer.append(bean.getPhone_number(hasBuy()));
            buffer.append(",");
        }
        // Drops the trailing comma; this needs copy to hold at least one bean, since an empty
        // buffer has no last character to delete.
        buffer.deleteCharAt(buffer.length() - 1);
        String num = buffer.toString();


        if (context.presenter.query == null || context.presenter.query.equals("")) {
            contactViewHolder.nameView.setText(contactsBean.getName(hasBuy()));
            contactViewHolder.phoneNumberView.setText(num);
        } else {
            // The match test uses the stored name, but a match is highlighted only when hasBuy is
            // true; otherwise the masked name is shown either way.
            if (!contactsBean.getName().contains(context.presenter.query)) {
                contactViewHolder.nameView.setText(contactsBean.getName(hasBuy()));
            } else if (hasBuy()) {
                MediaUtils.highlightText(contactsBean.getName(), contactViewHolder.nameView, context.presenter.query);
            } else {
                contactViewHolder.nameView.setText(contactsBean.getName(hasBuy()));
            }


            // The test runs on the joined string, which holds the forms returned by
            // getPhone_number(hasBuy()), not the stored numbers.
            if (!num.contains(context.presenter.query)) {
                contactViewHolder.phoneNumberView.setText(num);
            } else if (hasBuy()) {
                MediaUtils.highlightText(num, contactViewHolder.phoneNumberView, context.presenter.query);
            } else {
                contactViewHolder.phoneNumberView.setText(num);
            }
        }


        contactViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(contactsBean);
            }
        });
    }

    private void onClickItem(ContactsBean contactsBean) {
        ContactsActivity context = ((ContactsActivity) this.context);
        if (hasBuy()) {
            Intent intent = new Intent(context, ConstactsDetailedActivity.class);
            Bundle extras = new Bundle();
            extras.putLong("sectionId", id);
            intent.putExtras(extras);
            context.startActivity(intent);
        } else {
            context.showPurchaseDialog(2);
        }
    }

}
