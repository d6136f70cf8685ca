/*
 * Three inject overloads all end in the view-root one. The activity forms first set the layout
 * named by @ContentView, then use the window's decor view as root, so the layout exists before any
 * lookup. The walk covers each class from the handler's own up to the first android.* class or
 * Object. @ViewInject fields receive the view found by id, optionally inside a parent. Methods
 * with @OnClick or @OnItemClick become listeners that call them by reflection with the event's
 * arguments.
 */
package com.galrania.app.view.annotation;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.galrania.app.view.annotation.event.OnClick;
import com.galrania.app.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sets the @ContentView layout, fills @ViewInject fields and binds @OnClick / @OnItemClick
 * methods, for the handler's class and its app superclasses.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity);
    }

    public static void inject(Object handler, Activity activity) {
        // Without @ContentView the activity keeps whatever layout it already has.
        ContentView contentView = handler.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(handler, activity.getWindow().getDecorView());
    }

    public static void inject(final Object handler, View root) {
        // Walking up the hierarchy binds annotated members of app superclasses, such as a base
        // activity, too; scanning stops at android.* classes.
        for (Class<?> c = handler.getClass(); c != null && c != Object.class
                && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = find(root, viewInject.value(), viewInject.parentId());
                // A view that cannot be found leaves the field as it was instead of failing.
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        // Rethrown unchecked, since setAccessible(true) should already allow the
                        // write.
                        throw new RuntimeException(e);
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                // Made accessible so private handler methods can be called later from the
                // listeners.
                method.setAccessible(true);
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    // One method may serve several ids; each found view gets its own listener,
                    // which replaces any earlier click listener.
                    for (int id : onClick.value()) {
                        View view = root.findViewById(id);
                        if (view != null) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The call passes one View, so the method must take exactly
                                    // one View parameter.
                                    invoke(handler, method, v);
                                }
                            });
                        }
                    }
                }
                OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
                if (onItemClick != null) {
                    for (int id : onItemClick.value()) {
                        View view = root.findViewById(id);
                        // Ids that are missing or do not name an AdapterView are skipped; the
                        // bound method must take (AdapterView, View, int, long).
                        if (view instanceof AdapterView) {
                            ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
                                    invoke(handler, method, parent, v, position, rowId);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private static View find(View root, int id, int parentId) {
        // parentId 0 means no parent; otherwise the search stays inside that parent's subtree, so
        // the same id under different parents can be told apart. A missing parent yields null.
        if (parentId != 0) {
            root = root.findViewById(parentId);
            if (root == null) {
                return null;
            }
        }
        return root.findViewById(id);
    }

    /**
     * The target's own exception is unwrapped, so runtime exceptions and errors reach the caller
     * unchanged, and checked ones arrive wrapped in RuntimeException.
     */
    private static void invoke(Object handler, Method method, Object... args) {
        try {
            method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
