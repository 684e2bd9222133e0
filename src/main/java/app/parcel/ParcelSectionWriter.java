/*
 * Writes and scans length-prefixed, keyed sections in one Parcel. Each section starts with an int
 * size and an int key; writeKey reserves the size, and finishWrite patches it once the payload is
 * written, so the size spans header plus payload. hasKey walks sections forward from readOffset,
 * using each size to jump to the next header, and createSubWriter opens a nested writer over the
 * same parcel that shares the method and class maps.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelSectionWriter extends SectionWriter {

    public final Parcel parcel;
    public final int dataStart;
    public final int dataEnd;
    /**
     * Parcel position of each key's size field; a repeated key overwrites its earlier entry.
     */
    public final SparseIntArray keyOffsets = new SparseIntArray();
    public final String prefix;

    public int pendingKey = -1;

    public int readOffset = 0;
    public int currentKey = -1;

    public ParcelSectionWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelSectionWriter(Parcel parcel, int offset, int end, String prefix,
                                      ArrayMap<String,Method> readMethods, ArrayMap<String,Method> writeMethods,
                                      ArrayMap<String,Class> classes) {
        super(readMethods, writeMethods, classes);
        this.parcel = parcel;
        this.dataStart = offset;
        this.dataEnd = end;
        this.readOffset = dataStart;
        this.prefix = prefix;
    }

    @Override
    public void writeKey(int key) {
        finishWrite();
        pendingKey = key;
        keyOffsets.put(key, parcel.dataPosition());

        parcel.writeInt(0);  // reserve space
        parcel.writeInt(key);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void finishWrite() {
        if (pendingKey >= 0) {
            // Example: a section whose size int sits at 100 and whose payload ends at 140 gets
            // size 40, which counts its 8 header bytes too.
            int offset = keyOffsets.get(pendingKey);
            int final_offset = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(final_offset - offset);
            parcel.setDataPosition(final_offset);
        }
    }

    @Override
    public boolean hasKey(int key) {
        while (readOffset < dataEnd && currentKey != key) {

            // keys are ordered by their decimal string form
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0)
                return false;

            parcel.setDataPosition(readOffset);
            int size = parcel.readInt();
            currentKey = parcel.readInt();
            readOffset += size;
        }

        // Reaching the end means the last header read decides; leaving the loop early means
        // currentKey already equals key.
        if (readOffset >= dataEnd)
            return (currentKey == key);

        return true;
    }

    @Override
    public SectionWriter createSubWriter() {
        return new ParcelSectionWriter(parcel, parcel.dataPosition(), (readOffset == dataStart) ? dataEnd : readOffset, prefix + "  ",
                readMethods, writeMethods, classes);
    }
}
