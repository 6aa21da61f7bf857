/* Stand-in for the ButterKnife library: finds the generated <Target>_ViewBinding class and builds it. */
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {

    /** Binding constructors (target, View) by target class; null where no class up the chain has one. */
    private static final Map<Class<?>, Constructor<?>> BINDINGS = new HashMap<>();

    private ButterKnife() {
    }

    /** Binds an activity's fields and clicks, looking views up from its decor view. */
    public static Unbinder bind(Activity target) {
        return create(target, target.getWindow().getDecorView());
    }

    /** Binds a view (a popup, say) to its own children. */
    public static Unbinder bind(View target) {
        return create(target, target);
    }

    /** Short name of bind(View). */
    public static Unbinder a(View target) {
        return bind(target);
    }

    private static Unbinder create(Object target, View source) {
        Constructor<?> constructor = findConstructor(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return (Unbinder) constructor.newInstance(target, source);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException("Unable to create binding instance.", cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        }
    }

    /** The binding of the class itself, else of the nearest superclass that has one (subclasses share it). */
    private static synchronized Constructor<?> findConstructor(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Constructor<?> constructor = null;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.")) {
            try {
                Class<?> binding = Class.forName(name + "_ViewBinding", true, cls.getClassLoader());
                constructor = binding.getConstructor(cls, View.class);
            } catch (ClassNotFoundException e) {
                constructor = cls.getSuperclass() == null ? null : findConstructor(cls.getSuperclass());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + name, e);
            }
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }
}
