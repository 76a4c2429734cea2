// Stand-in for Firebase Realtime Database's DataSnapshot: converts a node of the bundled JSON tree to the requested type.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Returns the value as String, Boolean, Integer, Long or Double (or their primitives), or, for a
     * JSON object, as an instance of the class made with its no-arg constructor whose public fields
     * are set from the keys of the same name. A missing node gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    /** The entries of an array node, or the values of an object node, in order; none for a leaf. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                children.add(new DataSnapshot(((JSONArray) value).opt(i)));
            }
        } else if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(((JSONObject) value).opt(keys.next())));
            }
        }
        return children;
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return v.toString();
        }
        if (type == Boolean.class || type == boolean.class) {
            return v instanceof Boolean ? v : Boolean.valueOf(v.toString());
        }
        if (type == Integer.class || type == int.class) {
            return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(v.toString().trim());
        }
        if (type == Long.class || type == long.class) {
            return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(v.toString().trim());
        }
        if (type == Double.class || type == double.class) {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(v.toString().trim());
        }
        if (v instanceof JSONObject) {
            return toObject((JSONObject) v, type);
        }
        throw new IllegalArgumentException("Cannot convert " + v + " to " + type.getName());
    }

    private static Object toObject(JSONObject json, Class<?> type) {
        try {
            Object result = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName())) {
                    field.set(result, convert(json.opt(field.getName()), field.getType()));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot convert a JSON object to " + type.getName(), e);
        }
    }
}
