package com.solrenia.seach.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.SmsActivity;
import com.solrenia.seach.activity.SmsDetailedActivity;

import app.recovery.core.RecoveryView;
import app.restore.search.SmsSearchLoader;
import app.util.MediaUtils;
import app.viewholder.CallViewHolder;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One section of SMS rows per address. context is always cast to SmsActivity, so the RecoveryView
 * passed in must be one.
 */
public class SMSection extends AbstractSection<SMSBean> implements Serializable {

    public static final long serialVersionUID = 1L;

    public String address;

    public SMSection() {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_sms)
                .build());
    }


    public SMSection(RecoveryView recoveryView, String name, long date, List<SMSBean> list) {
        this();
        //本次搜索唯一ID
        id = ids.incrementAndGet();
        this.list = list;
        context = recoveryView;
        address = name;
        this.date = date;
        // Starts at 0. This class only reads it, as the "(n)" suffix after the address.
        num = new AtomicInteger(0);
    }


    /**
     * Without a purchase, dialog 1 is shown. Otherwise only the section id is passed on, under
     * "sectionId".
     */
    private void onClickItem(SMSBean object) {
        SmsActivity activity = (SmsActivity) context;
        if (!hasBuy()) {
            activity.showPurchaseDialog(1);
        } else {
            Intent intent = new Intent(activity, SmsDetailedActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("sectionId", id);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Selection codes: 1 selected, 3 unselected, 2 partial. The toggle sends 3 to 1 and anything
     * else to 3. The section state is then recounted over the filtered beans only.
     */
    public void checkBean(SMSBean object) {
        if (object.select == 3) {
            object.select = 1;
        } else {
            object.select = 3;
        }

        int num = 0;
        SmsActivity activity = (SmsActivity) context;
        if (object.select == 1) {
            activity.onItemSelectChanged(true);
        } else {
            activity.onItemSelectChanged(false);
        }

        List<Bean> listsm = ((SmsSearchLoader) activity.presenter).filterBeans(this);
        for (Bean bean : listsm) {
            if (bean.getSelect() == 1) {
                ++num;
            }
        }

        // With an empty filtered list, num is 0, so this branch gives 3 rather than 1.
        if (num == 0) {
            select = 3;
        } else if (num == listsm.size()) {
            select = 1;
        } else {
            select = 2;
        }
    }

    /**
     * Uses the same tally as checkBean and also sets the box image, so the two must stay in step.
     */
    public void updateSelectBox(ImageView box) {
        List<Bean> listsm = ((SmsSearchLoader) ((SmsActivity) context).presenter).filterBeans(this);
        int num = 0;
        for (Bean bean : listsm) {
            if (bean.getSelect() == 1) {
                ++num;
            }
        }
        if (num == 0) {
            select = 3;
            box.setImageResource(R.drawable.box_center_empty_off);
        } else if (num == listsm.size()) {
            select = 1;
            box.setImageResource(R.drawable.box_center_empty_on);
        } else {
            select = 2;
            box.setImageResource(R.drawable.box_center_empty);
        }
    }

    /**
     * Only beans that pass the presenter's filter are changed. Filtered-out beans keep their
     * previous state.
     */
    @Override
    public void doUpdate(SectionedRecyclerViewAdapter adapter, int select, boolean b) {
        SectionAdapter sectionAdapter = adapter.getAdapterForSection(this);
        List<Bean> listsm = ((SmsSearchLoader) ((SmsActivity) context).presenter).filterBeans(this);
        for (int i = 0; i < listsm.size(); i++) {
            Bean message = listsm.get(i);
            message.setSelect(select);
        }
        this.select = select;
        sectionAdapter.notifyItemChanged(0);
    }

    /**
     * Counts the full list, while selection works on the filtered list.
     */
    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CallViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CallViewHolder viewHolder = (CallViewHolder) holder;
        SMSBean bean = (SMSBean) list.get(position);
        SmsActivity activity = (SmsActivity) context;
        // A null or empty query means no highlighting. Text goes through the masking getters
        // instead.
        if (((SmsSearchLoader) activity.presenter).query == null || ((SmsSearchLoader) activity.presenter).query.equals("")) {
            viewHolder.messageView.setText(bean.getBody(hasBuy()));
            viewHolder.phoneNumberView.setText(bean.getAddress(hasBuy()) + "(" + num.get() + ")");
        } else {
            // Highlighting needs both a match and a purchase. Otherwise the text falls back to the
            // masking getter.
            if (bean.getBody().contains(((SmsSearchLoader) activity.presenter).query) && hasBuy()) {
                MediaUtils.highlightText(bean.getBody(), viewHolder.messageView, ((SmsSearchLoader) activity.presenter).query);
            } else {
                viewHolder.messageView.setText(bean.getBody(hasBuy()));
            }
            if (bean.getAddress().contains(((SmsSearchLoader) activity.presenter).query) && hasBuy()) {
                MediaUtils.highlightText(bean.getAddress() + "(" + num.get() + ")", viewHolder.phoneNumberView, ((SmsSearchLoader) activity.presenter).query);
            } else {
                viewHolder.phoneNumberView.setText(bean.getAddress(hasBuy()) + "(" + num.get() + ")");
            }
        }
        // Every row shows the section's date, not the message's own date.
        viewHolder.timeView.setText(dateFormat.format(date));
        // Set again on every bind, because recycled holders would otherwise keep the previous
        // bean's listener.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem(bean);
            }
        });
    }

}
