/*
 * Caches one message row's name, time, phone image and container views for the adapter, each found
 * once by id at construction. findViewById casts to each field's type, so each id in the row
 * layout must name a view of the matching class or construction fails with ClassCastException.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView phoneImage;
    public TextView timeView;
    public ConstraintLayout layout;
    public View rootView;

    public MessageViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        timeView = itemView.findViewById(R.id.message_time);
        phoneImage = itemView.findViewById(R.id.phone_image);
        nameView = itemView.findViewById(R.id.name);
        layout = itemView.findViewById(R.id.message_layout);
    }
}
