package com.zalnovan.bid.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

/**
 * Turns the server's JSON into beans. The bean field names are the JSON keys. Date fields are
 * epoch milliseconds. A bad parse gives null.
 */
public class JsonParser {

    /**
     * One shared instance, since Gson is thread-safe. Every Date field goes through
     * DateDeserializer.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            // Any failure, malformed JSON or a type mismatch, gives null, so callers must check
            // the result.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list is an ArrayList, so it can be put in an Intent as Serializable.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseArray(String json, Class<T> clazz) {
        try {
            // The element type is kept in the Type, so elements come out as clazz instead of maps.
            Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
            return (ArrayList<T>) GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class DateDeserializer implements JsonDeserializer<Date> {
        /**
         * Only numbers work. getAsLong fails on a non-numeric string, and the whole parse then
         * gives null.
         */
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A JSON null never gets here: Gson gives null for it itself.
            return new Date(json.getAsLong());
        }
    }
}
