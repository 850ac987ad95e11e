/*
 * Builds Java objects from JSON by reflection. fromJson picks array or object handling from the
 * first non-blank character. For an object it creates an instance and fills it key by key: each
 * key is matched to an included field by its SerializedName value or its Java name. A value is
 * filled from an adapter first, then as a list if it is a JSON array, then by recursing when it is
 * a nested object. A type that cannot be instantiated is tried as a HashMap. After filling, a
 * populator registered for that exact Type receives the raw JSON and the object. Failures are
 * logged and turn into null results rather than exceptions.
 */
package com.cyratra.android.global_components.blison;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import common.Logger;
import common.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple manual JSON Deserializer
 * Field annotations supported:
 *  - SerializedName - Renamed fields
 **/
public class JsonDeserializer extends BaseSerializer {

    private static final String TAG2 = "nul";

    /**
     * Created by the first registerPopulator call and null before it; keys must equal the Type
     * later passed to deserialize.
     */
    private HashMap<Type, ObjectPopulator> populators;

    public JsonDeserializer(boolean explicitOnly) {
        super(explicitOnly);
    }

    /**
     * The cast is unchecked, so the caller's T must match the requested type.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T deserialize(JSONObject json, Type type) {
        if (json == null)
            return null;
        return (T) deserializeObject(json, type);
    }

    @Nullable
    public <T> T fromJson(String json, Type classType) {
        if (json == null)
            return null;

        Object response;
        try {
            // Leading whitespace is ignored, so "  [{...}]" takes the array path; that path needs
            // classType to be a parameterized list type such as List<Foo>.
            if (json.trim().startsWith("[")) {
                response = deserializeArray(new JSONArray(json), classType);
            } else {
                response = deserializeObject(new JSONObject(json), classType);
            }
        } catch (Exception e) {
            Logger.error(TAG2, String.format("Failed to convert json to class type = %s, exception = %s", classType.toString(), e.getLocalizedMessage()));
            return null;
        }
        @SuppressWarnings("unchecked")
        T castResponse = (T) response;
        return castResponse;
    }

    private Object deserializeObject(JSONObject json, Type classType) {
        Object response;
        try {
            response = newInstance(classType);
            if (response != null) {
                // If any single key fails, the whole object is discarded and null is returned.
                if (!populateFields(json, response)) {
                    return null;
                }
                // Runs after field filling, so a populator sees the filled fields and can
                // overwrite them.
                notifyPopulator(json, classType, response);
            } else {
                return deserializeMap(classType, json);
            }
        } catch (Exception e) {
            Logger.error(TAG2, String.format("de-Serializing data= %s failed with exception= %s", json.toString(), e.getLocalizedMessage()));
            return null;
        }
        return response;
    }

    private Object deserializeArray(JSONArray jsonArray, Type classType) {
        try {
            // A raw class instead of a parameterized type fails this cast, which is caught below,
            // and the result is null.
            return deserializeList(jsonArray, (ParameterizedType) classType);
        } catch (Exception e) {
            Logger.error(TAG2, String.format("de-Serializing data= %s failed with exception= %s", jsonArray.toString(), e.getLocalizedMessage()));
            return null;
        }
    }

    private ArrayList deserializeList(JSONArray jsonArray, ParameterizedType classType) throws JSONException{
        // Only the first type argument is used, so for List<Foo> each element is read as Foo.
        Type type = classType.getActualTypeArguments()[0];
        ArrayList list = createList(type.getClass());
        for (int i = 0; i < jsonArray.length(); i++) {
            // Every element must be a JSON object, since getJSONObject throws on anything else;
            // elements that come back null are dropped, so a 3-item array with one bad item gives
            // a 2-item list.
            Object listItem = deserialize(jsonArray.getJSONObject(i), type);
            if (listItem != null) {
                list.add(listItem);
            }
        }
        return list;
    }

    @Nullable
    private Field findField(Field[] fields, String key) {
        // Entries that are null are skipped, and the first included field that matches wins.
        for (Field field : fields) {
            if (field == null)
                continue;
            if (isIncludedField(field) && fieldMatches(field, key))
                return field;
        }
        return null;
    }

    private void notifyPopulator(JSONObject json, Type classType, Object response) {
        if (populators != null && populators.containsKey(classType)) {
            ObjectPopulator objectPopulator = populators.get(classType);
            if (objectPopulator != null) {
                objectPopulator.populate(json, response);
            }
        }
    }

    /**
     * Only applies when the raw type can hold a HashMap, for example Map or HashMap. Keys stay as
     * JSON strings whatever the declared key type is.
     */
    private Object deserializeMap(Type fieldType, JSONObject jsonObject) throws Exception {
        Class<?> fieldClass = JsonTypes.getRawType(fieldType);
        if (fieldClass.isAssignableFrom(HashMap.class)) {
            Type[] typeParams = ((JsonTypes.ParameterizedTypeImpl) JsonTypes.canonicalize(fieldType)).getActualTypeArguments();

            // Both instances serve only to learn runtime classes, so key and value types need a
            // usable constructor or allocation, or the map is null.
            Object keyInstance = newInstance(typeParams[0]);
            Object valueInstance = newInstance(typeParams[1]);
            if (keyInstance == null || valueInstance == null)
                return null;
            Class<?> valueClass = valueInstance.getClass();
            HashMap map = createMap(keyInstance.getClass(), valueClass);

            Iterator<String> keysIterator = jsonObject.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                // An adapter for the value class takes priority; otherwise the entry must be a
                // nested JSON object.
                Object adaptedFieldValue = readWithAdapter(valueClass, key, jsonObject);
                if (adaptedFieldValue != null) {
                    map.put(key, adaptedFieldValue);
                } else {
                    Object valueObject = deserialize(jsonObject.getJSONObject(key), valueClass);
                    if (valueObject == null) {
                        // One entry that cannot be read discards the whole map.
                        return null;
                    } else {
                        map.put(key, valueObject);
                    }
                }
            }
            return map;
        }
        return null;
    }

    /**
     * A field with SerializedName still matches its Java name too, so both "user_id" and "userId"
     * can fill a field annotated "user_id".
     */
    private boolean fieldMatches(Field field, String key) {
        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (annotation != null && annotation.value().equals(key))
            return true;
        if (TextUtils.isEmpty(field.getName())) {
            return false;
        }
        return field.getName().equals(key);
    }

    /**
     * JSON keys with no matching field are ignored unless the target itself is a Map, where they
     * are stored as strings. Returns false on the first failing key.
     */
    private boolean populateFields(JSONObject data, Object targetClass) {
        Iterator<String> iterator = data.keys();
        while (iterator.hasNext()) {
            Field[] fields = getFields(targetClass);
            if (fields == null) continue;
            String key = iterator.next();
            try {
                Field fieldObject = findField(fields, key);
                if (fieldObject != null) {
                    assignField(data, targetClass, key, fieldObject);
                    continue;
                } else if (targetClass instanceof Map) {
                    String value = data.getString(key);
                    //noinspection unchecked
                    ((Map) targetClass).put(key, value);
                }
            } catch (Exception e) {
                Logger.error(TAG2, "Failed parsing " + key);
                return false;
            }
        }
        return true;
    }

    /**
     * The order is adapter, then array, then object. A value that fits none of these, such as a
     * string with no adapter, leaves the field unchanged.
     */
    private void assignField(JSONObject data, Object targetClass, String key, Field field) throws JSONException {
        if (applyAdapter(field, key, targetClass, data)) {
            return;
        }
        String child = data.getString(key);
        Type fieldType = field.getGenericType();
        // Array values are assigned inside parseJsonArrayField, so nothing more is done when it
        // returns true.
        if (parseJsonArrayField(field, fieldType, child, targetClass)) {
        } else if (child.trim().startsWith("{")) { // either json Object or a Map type
            Object fieldValue = deserialize(data.getJSONObject(key), fieldType);
            setField(field, targetClass, fieldValue);
        }
    }

    /**
     * Returns true only when the adapter produced a non-null value and it was stored; a null
     * reading falls through to the array and object paths.
     */
    private boolean applyAdapter(Field field, String key, Object targetClass, JSONObject data) {
        Object adaptedField = readWithAdapter(field.getType(), key, data);
        if (adaptedField != null) {
            return setField(field, targetClass, readWithAdapter(field.getType(), key, data));
        }
        return false;
    }

    @Nullable
    private Object readWithAdapter(Class<?> fieldClass, String key, JSONObject jsonObject) {
        if (key == null || jsonObject == null) {
            return null;
        }
        TypeAdapters.ValueAdapter adapter = getTypeAdapter(fieldClass);
        if (adapter != null) {
            return adapter.read(key, jsonObject);
        }
        return null;
    }

    /**
     * Accessibility is restored after the write; failures are logged and reported as false instead
     * of thrown.
     */
    private static boolean setField(Field field, Object object, Object fieldValue) {
        try {
            if (field.isAccessible()) {
                field.set(object, fieldValue);
            } else {
                field.setAccessible(true);
                field.set(object, fieldValue);
                field.setAccessible(false);
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG2, "Failed to set data to class object");
            return false;
        }
    }

    /**
     * Returns true once the value parses as an array, even if storing it then fails. A field whose
     * generic type is not parameterized makes the list read fail, and the method returns false.
     */
    private boolean parseJsonArrayField(Field field, Type fieldType, String child, Object targetClass) {
        if (child.trim().startsWith("[")) {
            try {
                JSONArray jsonArray = new JSONArray(child);
                setField(field, targetClass, deserializeList(jsonArray, (ParameterizedType) fieldType));
            } catch (Exception e) {
                Logger.error(TAG2, "Failed to parse value to JSONArray error message " + e.getLocalizedMessage());
                return false;
            }
            return true;
        }
        return false;
    }

    public interface ObjectPopulator {
        void populate(JSONObject jsonObject, Object responseModel);
    }

    /**
     * A later registration for the same Type replaces the earlier one.
     */
    public void registerPopulator(Type classType, ObjectPopulator populator) {
        if (populators == null) {
            populators = new HashMap<>();
        }
        populators.put(classType, populator);
    }
}
