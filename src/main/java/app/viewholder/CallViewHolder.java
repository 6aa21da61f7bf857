/*
 * Caches the views of one call-list row so the RecyclerView adapter can bind data without repeated
 * lookups. Each field is found once by id when the holder is created, and findViewById leaves a
 * field null if the inflated layout lacks that id.
 */
package app.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

/**
 * message_layout must be a LinearLayout here or the cast fails.
 */
public class CallViewHolder extends RecyclerView.ViewHolder {
    public TextView timeView;
    public View rootView;
    public TextView messageView;
    public TextView phoneNumberView;
    public LinearLayout layout;

    public CallViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        phoneNumberView = itemView.findViewById(R.id.phone_number);
        timeView = itemView.findViewById(R.id.message_time);
        messageView = itemView.findViewById(R.id.message);
        layout = itemView.findViewById(R.id.message_layout);
    }
}
