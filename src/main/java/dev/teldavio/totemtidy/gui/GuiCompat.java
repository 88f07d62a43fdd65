/*
 * Reads and writes widget positions and builds buttons by reflection, so one code path works
 * whether the widget class exposes accessor methods or plain fields. Position reads try a public
 * no-argument getter and fall back to a public int field, and writes do the same with a setter.
 * Failed getter or setter lookups return null or false to pick the fallback, while a failing field
 * access or button construction becomes an IllegalStateException.
 */
package dev.teldavio.totemtidy.gui;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;

final class GuiCompat {
    private GuiCompat() {
    }

    // Creates the button through its constructor via reflection, whatever its visibility.
    static class_4185 button(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 action) {
        try {
            Constructor<class_4185> constructor = class_4185.class.getDeclaredConstructor(int.class, int.class, int.class, int.class, class_2561.class, class_4185.class_4241.class);
            // The constructor need not be public, and without this newInstance would throw
            // IllegalAccessException.
            constructor.setAccessible(true);
            return constructor.newInstance(x, y, width, height, message, action);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unable to create a button for this Minecraft version", exception);
        }
    }

    // Uses the getter when it exists, otherwise reads the public field.
    static int x(class_339 widget) {
        Integer value = invokeInt(widget, "getX");
        return value != null ? value : fieldInt(widget, "x");
    }

    static int y(class_339 widget) {
        Integer value = invokeInt(widget, "getY");
        return value != null ? value : fieldInt(widget, "y");
    }

    static int right(class_339 widget) {
        // The right edge is x plus method_25368, so x 10 with 20 gives 30.
        return x(widget) + widget.method_25368();
    }

    static int bottom(class_339 widget) {
        return y(widget) + widget.method_25364();
    }

    // Uses the setters when they exist, otherwise writes the public fields.
    static void setPosition(class_339 widget, int x, int y) {
        // Each axis picks its own path, so a setX call and a field write for y can mix.
        if (!invokeSet(widget, "setX", x)) {
            fieldSet(widget, "x", x);
        }
        if (!invokeSet(widget, "setY", y)) {
            fieldSet(widget, "y", y);
        }
    }

    private static Integer invokeInt(class_339 widget, String name) {
        try {
            // getMethod sees only public methods, inherited ones included.
            Method method = class_339.class.getMethod(name);
            return (Integer) method.invoke(widget);
        } catch (ReflectiveOperationException exception) {
            // Null tells the caller to read the field instead.
            return null;
        }
    }

    private static boolean invokeSet(class_339 widget, String name, int value) {
        try {
            Method method = class_339.class.getMethod(name, int.class);
            method.invoke(widget, value);
            return true;
        } catch (ReflectiveOperationException exception) {
            return false;
        }
    }

    private static int fieldInt(class_339 widget, String name) {
        try {
            // getField finds only public fields, inherited ones included, so a non-public field
            // ends in the exception below.
            Field field = class_339.class.getField(name);
            return field.getInt(widget);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unable to read widget " + name, exception);
        }
    }

    private static void fieldSet(class_339 widget, String name, int value) {
        try {
            Field field = class_339.class.getField(name);
            field.setInt(widget, value);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unable to set widget " + name, exception);
        }
    }
}
