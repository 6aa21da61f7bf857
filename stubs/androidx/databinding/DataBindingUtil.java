/* Stand-in for the AndroidX data binding runtime: inflates layouts and builds their bindings. */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the binding class of a layout through the app's own mapper, {@code <package>.DataBinderMapperImpl}
 * (package = the context's package name), loaded once by reflection.
 */
public class DataBindingUtil {

    private static final DataBindingComponent sDefaultComponent = null;
    private static final Map<String, DataBinderMapper> sMappers = new HashMap<>();

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    /** Inflates layoutId; when attached, the binding wraps the child just added to parent. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    /** Sets the activity's content to layoutId and binds the layout's root view. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            throw new IllegalStateException("No content view after setContentView(" + layoutId + ")");
        }
        return bind(sDefaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding binding = mapper(root).getDataBinder(component, root, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("No binding for layout 0x" + Integer.toHexString(layoutId));
        }
        return (T) binding;
    }

    private static synchronized DataBinderMapper mapper(View root) {
        String name = root.getContext().getPackageName() + ".DataBinderMapperImpl";
        DataBinderMapper mapper = sMappers.get(name);
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load data binding mapper " + name, e);
            }
            sMappers.put(name, mapper);
        }
        return mapper;
    }
}
