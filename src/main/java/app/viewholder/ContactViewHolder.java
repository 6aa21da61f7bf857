/*
 * Caches the name, phone number and container views of one contact row, each found once by id at
 * construction. The container is looked up by the same message_layout id as in CallViewHolder but
 * typed as ConstraintLayout, so this row's layout must use that class.
 */
package app.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView phoneNumberView;
    public ConstraintLayout layout;
    public View rootView;

    public ContactViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        phoneNumberView = itemView.findViewById(R.id.phone_number);
        nameView = itemView.findViewById(R.id.name);
        layout = itemView.findViewById(R.id.message_layout);
    }
}
