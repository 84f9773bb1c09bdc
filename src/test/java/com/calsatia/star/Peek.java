package com.calsatia.star;

import java.lang.reflect.Field;

/** Reads what the screen shows from the game's private fields, for tests and the start command. */
public class Peek {

    /** Piece types with no line and no move: along a row or a column no type repeats within seven cells. */
    public static final String[] NO_MOVE = {
        "01234560", "34560123", "60123456", "23456012", "56012345", "12345601", "45601234", "01234560"};

    private static Field find(Object object, String name) {
        Class<?> start = object instanceof Class ? (Class<?>) object : object.getClass();
        for (Class<?> c = start; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** A field of the object, or a static field where the object is a class. */
    public static Object field(Object object, String name) {
        try {
            return find(object, name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object object, String name, Object value) {
        try {
            find(object, name).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object scene(GameActivity activity) {
        return field(activity, "gameScene");
    }

    /** The text of one of the scene's number sprites: levelNumSprite, scoreValueSprite, ... */
    public static String text(GameActivity activity, String sprite) {
        return (String) field(field(scene(activity), sprite), "text");
    }

    public static int[][] types(GameActivity activity) {
        Object[][] cells = (Object[][]) field(field(scene(activity), "board"), "board");
        int[][] types = new int[cells.length][cells[0].length];
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                types[i][j] = (Integer) field(cells[i][j], "type");
            }
        }
        return types;
    }
}
