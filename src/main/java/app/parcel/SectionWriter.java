/*
 * Abstract base whose subclasses supply key marking, string reading, key lookup, section closing
 * and nested writers; the constructor only stores the three maps it is given, by reference and
 * unchecked, so every writer built with the same maps sees the same entries.
 */
package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the keyed section writers. The three maps are handed on to every sub-writer.
 */
public abstract class SectionWriter {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> classes;

    public SectionWriter(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
                         ArrayMap<String, Class> classes) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.classes = classes;
    }

    public abstract void writeKey(int key);

    public abstract String readString();

    public abstract void finishWrite();

    public abstract boolean hasKey(int key);

    public abstract SectionWriter createSubWriter();
}
