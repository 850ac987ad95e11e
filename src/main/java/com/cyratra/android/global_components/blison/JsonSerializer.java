/*
 * Writes objects to JSON text by reflection. toJson sends a Map or a List to its own converter;
 * any other object has each non-synthetic, included field written under its SerializedName value
 * or Java name. A field is stored as is when an adapter exists for its declared class, as an array
 * when it is declared List or ArrayList, and otherwise by recursing and nesting the resulting
 * object. A failing field is logged and skipped, and an object that produces no keys yields null.
 */
package com.cyratra.android.global_components.blison;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.Logger;
import common.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Simple manual JSON serializer
 * Field annotations supported:
 *  - SerializedName - Renamed fields
 **/
public class JsonSerializer extends BaseSerializer {

    private static final String TAG3 = "prn";

    public JsonSerializer(boolean explicitOnly) {
        super(explicitOnly);
    }

    @Nullable
    public String toJson(Object object) {
        JSONObject jsonObject = new JSONObject();
        if(object instanceof Map){
            // Maps and lists bypass field reflection completely.
            return mapToJson(object);
        }else if(object instanceof List){
            return listToJson(object);
        }
        Field[] fields = getFields(object);
        if (fields != null) {
            for (Field field : fields) {
                if (!field.isSynthetic()) {
                    writeFieldSafely(jsonObject, field, object);
                }
            }
        }
        // An object whose only field is transient gives an empty JSONObject and therefore null;
        // nested, such an object is left out of its parent.
        String serializedJson = (jsonObject.length() == 0) ? null : jsonObject.toString();
        if (serializedJson == null) {
            Logger.error(TAG3, "Failed to serialize, returning null");
        } else {
            Logger.debug(TAG3, String.format("Serialize succeeded, returning response: %s", serializedJson));
        }
        return serializedJson;
    }

    /**
     * Throwable is caught so one bad field cannot abort the whole object.
     */
    private void writeFieldSafely(JSONObject jsonObject, Field field, Object object) {
        try {
            Logger.debug(TAG3, String.format("Current field to deserialize: %s", field.getName()));
            if (!isIncludedField(field)) {
                return;
            }
            writeField(jsonObject, field, object);
        } catch (Throwable e) {
            Logger.error(TAG3, String.format("Serializing class= %s failed with exception= %s", object.getClass(), e.getLocalizedMessage()));
        }
    }

    private void writeField(JSONObject jsonObject, Field field, Object object) {
        try {
            String key = getSerializedName(field);
            // A SerializedName with an empty value drops the field from the output.
            if (TextUtils.isEmpty(key))
                return;
            Object value = readFieldValue(field, object);
            if (!writeWithAdapter(key, field, value, jsonObject)
                    && !writeListField(field, value, key, jsonObject)) {
                // The nested object is serialized to text and parsed back, so only results that
                // form a JSON object can be nested this way.
                String json = toJson(value);
                if (!TextUtils.isEmpty(json)) {
                    putValue(jsonObject, key, new JSONObject(json));
                }
            }
        } catch (Exception e) {
            Logger.error(TAG3, String.format("Serializing class= %s failed with exception= %s", object.getClass(), e.getLocalizedMessage()));
        }
    }

    private String getSerializedName(Field field) {
        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (annotation != null) {
            return annotation.value();
        } else
            return field.getName();
    }

    /**
     * Accessibility is reset afterwards so the shared Field object keeps its original flag.
     */
    private Object readFieldValue(Field field, Object object) throws IllegalAccessException {
        Object value;
        if (field.isAccessible()) {
            value = field.get(object);
        } else {
            field.setAccessible(true);
            value = field.get(object);
            field.setAccessible(false);
        }
        return value;
    }

    /**
     * The adapter is never called; its presence only marks the declared type as one JSONObject can
     * hold directly, so the raw value is put as is.
     */
    private boolean writeWithAdapter(String key, Field field, Object value, JSONObject jsonObject) {
        TypeAdapters.ValueAdapter adapter = getTypeAdapter(field.getType());
        if (adapter != null) {
            return putValue(jsonObject, key, value);
        }
        return false;
    }

    /**
     * Matches only fields declared exactly as List or ArrayList; other collection types go to the
     * nested-object path. A null list throws inside, is logged, and returns false.
     */
    public boolean writeListField(Field field, Object value, String key, JSONObject json) {
        boolean hasListValue = false;
        try {
            Class<?> fieldType = field.getType();
            if (fieldType.equals(List.class)
                    || fieldType.equals(ArrayList.class)) {
                List list = (List) value;
                Iterator listIterator = list.iterator();
                JSONArray jsonArray = new JSONArray();
                while (listIterator.hasNext()) {
                    // Each element is serialized on its own and must form a JSON object; elements
                    // that produce null or empty text are skipped.
                    String controlListItemData = toJson(listIterator.next());
                    if (!TextUtils.isEmpty(controlListItemData)) {
                        jsonArray.put(new JSONObject(controlListItemData));
                    }
                }
                putValue(json, key, jsonArray);
                hasListValue = true;
            }
        } catch (Exception e) {
            Logger.error(TAG3, String.format("Failed to save as a list with error message %s", e.getLocalizedMessage()));
        }
        return hasListValue;
    }

    /**
     * Follows the same element rules as writeListField, but returns the array text itself; any
     * failure gives null.
     */
    private String listToJson(Object object) {
        String result = null;
        try {
            List list = (List) object;
            Iterator listIterator = list.iterator();
            JSONArray jsonArray = new JSONArray();
            while (listIterator.hasNext()) {
                String controlListItemData = toJson(listIterator.next());
                if (!TextUtils.isEmpty(controlListItemData)) {
                    jsonArray.put(new JSONObject(controlListItemData));
                }
            }
            result = jsonArray.toString();
        } catch (Exception e) {
            Logger.error(TAG3, String.format("Serializing class= %s failed with exception= %s", object.getClass(), e.getLocalizedMessage()));
        }
        return result;
    }

    private String mapToJson(Object object) {
        String result = null;
        try {
            // org.json's Map constructor wraps the values itself, so map values skip field
            // reflection, adapters, and SerializedName.
            JSONObject jsonObject = new JSONObject((Map) object);
            result = jsonObject.toString();
        } catch (Exception e) {
            Logger.error(TAG3, String.format("Serializing class= %s failed with exception= %s", object.getClass(), e.getLocalizedMessage()));
        }
        return result;
    }

    /**
     * Returns false when org.json rejects the value, for example a NaN or infinite double, so
     * callers can try another path.
     */
    private static boolean putValue(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
            return true;
        } catch (Exception e) {
            Logger.error(TAG3, String.format("Failed to set data to jsonObject, data with key - %s, Exception= %s" , key, e.getLocalizedMessage()));
            return false;
        }
    }
}
