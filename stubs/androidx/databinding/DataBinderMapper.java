/* Stand-in for the AndroidX data binding runtime: maps a layout id to its generated binding. */
package androidx.databinding;

import android.view.View;

/**
 * The app supplies {@code <its package>.DataBinderMapperImpl}, which DataBindingUtil loads by name.
 */
public abstract class DataBinderMapper {

    /** Builds the binding for a view inflated from layoutId, or null if the layout has no binding. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
