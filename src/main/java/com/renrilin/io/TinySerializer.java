/*
 * Turns an object's field values into bytes and back without class metadata. Both directions walk
 * the list from fields() and choose the stream method by each field's declared type, so the bytes
 * carry no names or tags and only make sense read in that order. The reader overwrites the fields
 * of an existing instance in place, and adding, removing or renaming a field shifts the layout.
 */
package com.renrilin.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Writes the fields of an object without its class description: every non-static, non-transient
 * field of the class and its superclasses, superclass first and by name within a class.
 * Primitives are written as such, other values as serialized objects. The reader fills the
 * fields of an existing instance of the same class in the same order.
 */
public class TinySerializer {

    /**
     * The stream is closed at the end of the try, flushing its buffered block data, before the
     * bytes are taken below.
     */
    public static byte[] toByteArray(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            for (Field f : fields(object.getClass())) {
                // For a primitive field get returns a boxed value, unboxed here for a fixed-width
                // write: 4 bytes for an int, 8 for a long.
                Object v = f.get(object);
                Class<?> t = f.getType();
                if (t == int.class) {
                    out.writeInt((Integer) v);
                } else if (t == long.class) {
                    out.writeLong((Long) v);
                } else if (t == boolean.class) {
                    out.writeBoolean((Boolean) v);
                } else if (t == byte.class) {
                    out.writeByte((java.lang.Byte) v);
                } else if (t == short.class) {
                    out.writeShort((Short) v);
                } else if (t == char.class) {
                    out.writeChar((Character) v);
                } else if (t == float.class) {
                    out.writeFloat((Float) v);
                } else if (t == double.class) {
                    out.writeDouble((Double) v);
                } else {
                    // Any other type, arrays and boxed wrappers included, goes through
                    // writeObject, so it must be Serializable or null.
                    out.writeObject(v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IOException("Unable to read a field of " + object.getClass().getName() + ", " + e, e);
        }
        return bytes.toByteArray();
    }

    public static void fromByteArray(Object object, byte[] bytes) throws IOException, ClassNotFoundException {
        // Each read must mirror the write branch for the same field, so reading stays in step only
        // when the class has the same fields as when written.
        try (ObjectInputStream in = new C42WhitelistObjectInputStream(new ByteArrayInputStream(bytes))) {
            for (Field f : fields(object.getClass())) {
                Class<?> t = f.getType();
                if (t == int.class) {
                    f.setInt(object, in.readInt());
                } else if (t == long.class) {
                    f.setLong(object, in.readLong());
                } else if (t == boolean.class) {
                    f.setBoolean(object, in.readBoolean());
                } else if (t == byte.class) {
                    f.setByte(object, in.readByte());
                } else if (t == short.class) {
                    f.setShort(object, in.readShort());
                } else if (t == char.class) {
                    f.setChar(object, in.readChar());
                } else if (t == float.class) {
                    f.setFloat(object, in.readFloat());
                } else if (t == double.class) {
                    f.setDouble(object, in.readDouble());
                } else {
                    f.set(object, in.readObject());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IOException("Unable to set a field of " + object.getClass().getName() + ", " + e, e);
        }
    }

    /**
     * Example: with A declaring z and a, and B extending A and declaring y, fields(B) gives a, z,
     * y.
     */
    private static List<Field> fields(Class<?> c) {
        List<Field> result = new ArrayList<>();
        if (c == null || c == Object.class) {
            return result;
        }
        result.addAll(fields(c.getSuperclass()));
        List<Field> own = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                f.setAccessible(true);
                own.add(f);
            }
        }
        // getDeclaredFields has no fixed order, so sorting by name keeps the layout stable between
        // runs.
        own.sort(Comparator.comparing(Field::getName));
        result.addAll(own);
        return result;
    }
}
