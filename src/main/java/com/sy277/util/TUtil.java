/*
 * Finds a generic type argument of an object's superclass by reflection and can make an instance
 * of it.
 */
package com.sy277.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Reads the type arguments of an object's generic superclass. */
public class TUtil {
    /** A new instance of type argument i of o's class, or null when that fails. */
    @SuppressWarnings("unchecked")
    public static <T> T getNewInstance(Object o, int i) {
        try {
            Class<?> type = getInstance(o, i);
            // Needs a no-argument constructor that can be called from here; a missing or failing
            // one ends in the catch and returns null.
            return type == null ? null : (T) type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** Type argument i of the nearest parameterized superclass of o's class, or null. */
    public static Class<?> getInstance(Object o, int i) {
        if (o == null) return null;
        // Example: for class A extends Base<Foo, Bar>, i = 1 gives Bar. A type variable or a
        // parameterized argument such as List<Foo> gives null.
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
                return arg instanceof Class ? (Class<?>) arg : null;
            }
        }
        return null;
    }
}
