/*
 * Builds one section of a sectioned RecyclerView for a group of SMS beans under one address. Its
 * rows show each bean's body and the address with a counter, both masked or highlighted depending
 * on purchase state and the presenter's search query. Selection is tracked per bean and summarised
 * for the section as none, some or all, counted over the beans that the activity's presenter
 * filters for this section. context is cast to SmsActivity throughout, so the section only works
 * when it is built with that activity.
 */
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
import app.util.MediaUtils;
import app.viewholder.CallViewHolder;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SMSection extends AbstractSection<SMSBean> implements Serializable {

    public static final long serialVersionUID = 1L;

    public String address;

    /**
     * Sets only the item layout; list, context and num, which binding and counting use, are
     * assigned only by the four-argument constructor.
     */
    public SMSection() {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_sms)
                .build());
    }


    public SMSection(RecoveryView recoveryView, String name, long date, List<SMSBean> list) {
        this();
        //本次搜索唯一ID
        id = ids.incrementAndGet();
        // The list is kept as given, not copied, so later changes to it change the rows this
        // section reports.
        this.list = list;
        context = recoveryView;
        address = name;
        this.date = date;
        // The counter starts at 0 and is shown in parentheses after the address; nothing in this
        // class changes it.
        num = new AtomicInteger(0);
    }


    /**
     * Without a purchase, this opens the purchase dialog with argument 1. With one, it passes only
     * this section's id under "sectionId", not the beans themselves.
     */
    private void onClickItem(SMSBean bean) {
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
     * The toggle sends SELECT_NONE to SELECT_ALL and anything else to SELECT_NONE. The section state
     * is then recounted over the filtered beans only.
     */
    public void checkBean(SMSBean smsBean) {
        if (smsBean.select == Bean.SELECT_NONE) {
            smsBean.select = Bean.SELECT_ALL;
        } else {
            smsBean.select = Bean.SELECT_NONE;
        }

        // This local count shadows the num field, so the counter shown in the rows is left
        // untouched.
        int num = 0;
        SmsActivity activity = (SmsActivity) context;
        // The activity is told whether the tapped bean is now selected before the section state is
        // recounted.
        if (smsBean.select == Bean.SELECT_ALL) {
            activity.onItemSelectChanged(true);
        } else {
            activity.onItemSelectChanged(false);
        }

        List<Bean> listsm = activity.presenter.filterBeans(this);
        // A bean counts only at SELECT_ALL, so a bean left at SELECT_SOME is treated as
        // unselected.
        for (Bean bean : listsm) {
            if (bean.getSelect() == Bean.SELECT_ALL) {
                ++num;
            }
        }

        // With an empty filtered list, num is 0, so this branch gives SELECT_NONE rather than SELECT_ALL.
        if (num == 0) {
            select = SELECT_NONE;
        } else if (num == listsm.size()) {
            select = SELECT_ALL;
        } else {
            select = SELECT_SOME;
        }
    }

    /**
     * Uses the same counting as checkBean, and also sets the checkbox image to off, on or partial.
     * An empty filtered list gives off.
     */
    public void updateSelectBox(ImageView box) {
        List<Bean> listsm = ((SmsActivity) context).presenter.filterBeans(this);
        int num = 0;
        for (Bean bean : listsm) {
            if (bean.getSelect() == Bean.SELECT_ALL) {
                ++num;
            }
        }
        if (num == 0) {
            select = SELECT_NONE;
            box.setImageResource(R.drawable.box_center_empty_off);
        } else if (num == listsm.size()) {
            select = SELECT_ALL;
            box.setImageResource(R.drawable.box_center_empty_on);
        } else {
            select = SELECT_SOME;
            box.setImageResource(R.drawable.box_center_empty);
        }
    }

    @Override
    public void doUpdate(SectionedRecyclerViewAdapter adapter, int select, boolean selectAll) {
        SectionAdapter sectionAdapter = adapter.getAdapterForSection(this);
        List<Bean> listsm = ((SmsActivity) context).presenter.filterBeans(this);
        for (int i = 0; i < listsm.size(); i++) {
            listsm.get(i).setSelect(select);
        }
        this.select = select;
        sectionAdapter.notifyItemChanged(0);
    }

    /**
     * Counts the whole list, not the filtered beans, so this can be larger than the total that the
     * selection counting uses.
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
        SMSBean bean = list.get(position);
        SmsActivity activity = (SmsActivity) context;
        // With no query, body and address are shown masked. With a query, a field is highlighted
        // only when it contains the query, case-sensitively, and the user has bought access;
        // otherwise it falls back to the masked text.
        if (activity.presenter.query == null || activity.presenter.query.equals("")) {
            viewHolder.messageView.setText(bean.getBody(hasBuy()));
            viewHolder.phoneNumberView.setText(bean.getAddress(hasBuy()) + "(" + num.get() + ")");
        } else {
            if (bean.getBody().contains(activity.presenter.query) && hasBuy()) {
                MediaUtils.highlightText(bean.getBody(), viewHolder.messageView, activity.presenter.query);
            } else {
                viewHolder.messageView.setText(bean.getBody(hasBuy()));
            }
            if (bean.getAddress().contains(activity.presenter.query) && hasBuy()) {
                MediaUtils.highlightText(bean.getAddress() + "(" + num.get() + ")", viewHolder.phoneNumberView, activity.presenter.query);
            } else {
                viewHolder.phoneNumberView.setText(bean.getAddress(hasBuy()) + "(" + num.get() + ")");
            }
        }
        // Shows the section's date, not the bean's, so every row in the section shows the same
        // time.
        viewHolder.timeView.setText(dateFormat.format(date));
        // Setting the listener on each bind replaces the one left on a recycled view, so a tap
        // always reaches the bean bound last.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem(bean);
            }
        });
    }

}
