/*
 * Both helpers search the target's class and then each superclass in turn, make private members
 * accessible, and stop at the first match.
 */
package com.wellebex.medutilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers: read a field, call a method by name. Failures give null.
 */
public class BaseUtil {
    public static Object getFieldValue(Object target, String fieldName) {
        // The nearest declaration wins, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public static Object involkeMethod(Object target, String methodName, Object[] args) {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Methods match only by name and parameter count, so the first overload found with
                // that count is called; if an argument type does not fit, invoke throws and the
                // result is null.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
