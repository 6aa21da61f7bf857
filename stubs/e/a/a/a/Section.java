/* Stand-in for the SectionedRecyclerViewAdapter library (its short package): one section of rows in a
   SectionedRecyclerViewAdapter. Subclasses give the item count, the holder and the binding. */
package e.a.a.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    public enum State { LOADED }

    private final SectionParameters parameters;
    private State state = State.LOADED;

    public Section(SectionParameters sectionParameters) {
        this.parameters = sectionParameters;
    }

    public State getState() {
        return state;
    }

    public final int getItemResourceId() {
        return parameters.itemResourceId;
    }

    /** Rows the section takes in the list: its content items while loaded. */
    public final int getSectionItemsTotal() {
        return state == State.LOADED ? getContentItemsTotal() : 0;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
