// Stands in for the runtime of ButterKnife 7 (bind/unbind through the generated X$$ViewBinder
// classes), under the names the code calls.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {
    /**
     * ViewBinder: implemented by every generated X$$ViewBinder.
     */
    public interface c<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /**
     * Where the views are looked up: in a View, an Activity or a Dialog.
     */
    public enum Finder {
        VIEW, ACTIVITY, DIALOG;

        /**
         * findRequiredView: the view with this id in source; a missing one is an error naming the
         * id and the field.
         */
        @SuppressWarnings("unchecked")
        public <T> T a(Object source, int id, String who) {
            View view = this == VIEW ? ((View) source).findViewById(id)
                    : this == ACTIVITY ? ((Activity) source).findViewById(id)
                    : ((Dialog) source).findViewById(id);
            if (view == null) {
                throw new IllegalStateException("Required view with ID " + id + " for " + who
                        + " was not found.");
            }
            return (T) view;
        }

        /**
         * castView: a wrong view type fails at the caller's cast.
         */
        @SuppressWarnings("unchecked")
        public <T> T a(View view, int id, String who) {
            return (T) view;
        }
    }

    private static final Map<Class<?>, c<Object>> BINDERS = new HashMap<>();
    private static final c<Object> NOP = new c<Object>() {
        @Override
        public void bind(Finder finder, Object target, Object source) {
        }

        @Override
        public void unbind(Object target) {
        }
    };

    public static void a(Activity target) {
        binder(target.getClass()).bind(Finder.ACTIVITY, target, target);
    }

    public static void a(Dialog target) {
        binder(target.getClass()).bind(Finder.DIALOG, target, target);
    }

    public static void a(Object target, View source) {
        binder(target.getClass()).bind(Finder.VIEW, target, source);
    }

    /**
     * unbind: clears the fields the binder filled.
     */
    public static void a(Object target) {
        binder(target.getClass()).unbind(target);
    }

    /**
     * The binder of cls, or of its nearest superclass that has one; framework classes end the
     * search with a binder that does nothing.
     */
    @SuppressWarnings("unchecked")
    private static c<Object> binder(Class<?> cls) {
        c<Object> binder = BINDERS.get(cls);
        if (binder != null) {
            return binder;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            binder = NOP;
        } else {
            try {
                binder = (c<Object>) Class.forName(name + "$$ViewBinder")
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                binder = binder(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create view binder for " + name, e);
            }
        }
        BINDERS.put(cls, binder);
        return binder;
    }
}
