/*
 * Base for the JSON reader and writer, holding what both share: which fields take part, how fields
 * are listed, how instances are created, and which value adapters apply. A field is excluded if it
 * is transient; when explicitOnly is set, it must also carry Exposed. The ReflectionHelper and the
 * adapter table are each built on first use and then reused by every later call on the same
 * instance, with no synchronization. newInstance first tries the declared no-arg constructor and,
 * if that fails, asks the helper to allocate the class without one.
 */
package com.cyratra.android.global_components.blison;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import common.Exposed;
import common.Logger;
import common.ReflectionHelper;

public abstract class BaseSerializer {

    private static final String TAG = "aux";

    /**
     * Keyed by Type, so a lookup with a Class matches only that exact class, never a subclass or
     * interface; it stays null until the first getTypeAdapter call.
     */
    private HashMap<Type, TypeAdapters.ValueAdapter> typeAdapters;
    private ReflectionHelper helper;
    /**
     * Fixed at construction; when true, only fields annotated with Exposed are read or written.
     */
    private boolean explicitOnly;

    public BaseSerializer(boolean explicitOnly) {
        this.explicitOnly = explicitOnly;
    }

    private void ensureHelper() {
        if (helper == null) {
            helper = new ReflectionHelper();
        }
    }

    /**
     * Transient is checked first, so a transient field stays out even when it is annotated with
     * Exposed.
     */
    protected boolean isIncludedField(Field field) {
        if (Modifier.isTransient(field.getModifiers())) {
            return false;
        }
        if (explicitOnly) {
            Exposed annotation = field.getAnnotation(Exposed.class);
            return annotation != null;
        }
        return true;
    }

    protected Field[] getFields(Object object) {
        ensureHelper();
        return helper.getFields(object);
    }

    /**
     * Returns null when the type cannot be loaded or allocated; deserializeObject relies on that
     * null to switch to map handling.
     */
    @Nullable
    protected Object newInstance(Type classType) {
        Class<?> outerClass = null;
        try {
            // For a parameterized type the name keeps its type arguments, so loading fails here,
            // outerClass stays null, and the method returns null.
            outerClass = Class.forName(typeName(classType));
            Constructor<?> declaredConstructor = null;
            try {
                 declaredConstructor = outerClass.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                Logger.error(TAG, String.format("Default constructor is missing for classType - %s. exception - %s. please provide it for better work flow", classType, e));
            }
            if (declaredConstructor != null) {
                if (declaredConstructor.isAccessible()) {
                    return declaredConstructor.newInstance();
                } else {
                    // Accessibility is reset after the call so the shared Constructor object is
                    // left as it was found.
                    declaredConstructor.setAccessible(true);
                    Object newInstance = declaredConstructor.newInstance();
                    declaredConstructor.setAccessible(false);
                    return newInstance;
                }
            }
        } catch (Throwable e) {
            Logger.error(TAG, String.format("Failed creating class instance classType: %s, Can't find Constructor. exception - %s", classType, e));
        }
        // No usable default constructor: let the helper create the instance instead
        try {
            // Reached when the constructor is missing or throws; it needs outerClass, so it only
            // helps when the class itself could be loaded.
            ensureHelper();
            if (outerClass != null) {
                return helper.allocateInstance(outerClass);
            } else {
                Logger.error(TAG, "outerClass is null");
            }
        } catch (Exception e) {
            Logger.error(TAG, String.format("Unable to invoke no-args constructor for %s. exception - %s", classType, e));
        }
        return null;
    }

    @Nullable
    protected TypeAdapters.ValueAdapter getTypeAdapter(Class<?> fieldClass) {
        if (typeAdapters == null) {
            initTypeAdapters();
        }
        // An adapter mapped to null is treated the same as no mapping.
        if (typeAdapters.containsKey(fieldClass) && typeAdapters.get(fieldClass) != null) {
            return typeAdapters.get(fieldClass);
        }
        return null;
    }

    private void initTypeAdapters() {
        typeAdapters = TypeAdapters.createAdapters();
    }

    /**
     * Class.toString prefixes "class ", so "class com.example.Foo" loses its first 6 characters
     * and becomes "com.example.Foo"; any other form is returned unchanged.
     */
    private String typeName(Type classType) {
        String name = classType.toString();
        if (name.startsWith("class ")) {
            return name.substring(6);
        }
        return name;
    }

    /**
     * Returns a new empty HashMap; the class arguments do not change the result here.
     */
    protected <T, R> HashMap<T, R> createMap(Class<T> keyClass, Class<R> valueClass) {
        return new HashMap<>();
    }

    protected <T> ArrayList<T> createList(Class<T> valueClass) {
        return new ArrayList<>();
    }
}
