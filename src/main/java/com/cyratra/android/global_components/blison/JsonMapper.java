/*
 * Pairs a JsonSerializer and a JsonDeserializer built with the same explicitOnly flag, so reading
 * and writing include the same fields. The no-argument form includes every non-transient field.
 * Populators registered here affect reading only.
 */
package com.cyratra.android.global_components.blison;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;

public class JsonMapper {

    private JsonSerializer serializer;
    private JsonDeserializer deserializer;

    public JsonMapper() {
        this(false);
    }

    public JsonMapper(Boolean explicitOnly) {
        this.serializer = new JsonSerializer(explicitOnly);
        this.deserializer = new JsonDeserializer(explicitOnly);
    }

    @Nullable
    public String toJson(Object object) {
        return serializer.toJson(object);
    }

    @Nullable
    public <T> T fromJson(String data, Type classType) {
        return deserializer.fromJson(data, classType);
    }

    public void registerPopulator(Type classType, JsonDeserializer.ObjectPopulator populator) {
        deserializer.registerPopulator(classType, populator);
    }

}
