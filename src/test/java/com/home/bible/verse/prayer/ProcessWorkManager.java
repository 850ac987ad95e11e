package com.home.bible.verse.prayer;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * WorkManager's process-wide instance for the from-the-start tests: {@link #clear} leaves none, as in a new
 * process, so the app's start sets up its own (a test before may have set one up for an earlier Application);
 * {@link #restore} puts back what was there for the tests after.
 */
public final class ProcessWorkManager {
    private static final String[] FIELDS = {"sDelegatedInstance", "sDefaultInstance"};
    private static final Object[] saved = new Object[FIELDS.length];

    private ProcessWorkManager() {
    }

    public static void clear() throws ReflectiveOperationException {
        for (int i = 0; i < FIELDS.length; i++) {
            saved[i] = field(FIELDS[i]).get(null);
            field(FIELDS[i]).set(null, null);
        }
    }

    public static void restore() throws ReflectiveOperationException {
        for (int i = 0; i < FIELDS.length; i++) {
            field(FIELDS[i]).set(null, saved[i]);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = WorkManagerImpl.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
