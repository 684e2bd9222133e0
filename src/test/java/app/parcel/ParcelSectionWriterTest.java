/*
 * Writes keyed sections into a Parcel, rewinds it and reads them back with a new
 * ParcelSectionWriter, checking that lookups move forward through keys in their string order, that
 * a nested sub-writer sees only its own section, and that a missed key does not lose the sections
 * after it.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelSectionWriterTest {

    /**
     * For keys 10 and 9 this writes key 10 with "v10", then key 9 with "v9", closes the section
     * and rewinds to position 0.
     */
    private static ParcelSectionWriter reader(Parcel parcel, int... keys) {
        ParcelSectionWriter writer = new ParcelSectionWriter(parcel);
        for (int key : keys) {
            writer.writeKey(key);
            parcel.writeString("v" + key);
        }
        writer.finishWrite();
        parcel.setDataPosition(0);
        return new ParcelSectionWriter(parcel);
    }

    @Test
    public void sectionsAreFoundByKeyAndSubWriterStaysInItsSection() {
        Parcel parcel = Parcel.obtain();
        ParcelSectionWriter writer = new ParcelSectionWriter(parcel);
        writer.writeKey(1);
        parcel.writeString("one");
        SectionWriter inner = writer.createSubWriter();
        inner.writeKey(5);
        parcel.writeString("five");
        inner.writeKey(7);
        parcel.writeString("seven");
        inner.finishWrite();
        writer.writeKey(10);
        parcel.writeString("ten");
        writer.writeKey(8);
        parcel.writeString("eight");
        writer.finishWrite();

        parcel.setDataPosition(0);
        ParcelSectionWriter reader = new ParcelSectionWriter(parcel);
        assertTrue(reader.hasKey(1));
        assertEquals("one", reader.readString());
        SectionWriter sub = reader.createSubWriter();
        assertTrue(sub.hasKey(7));
        assertEquals("seven", sub.readString());
        // Key 8 lies in the outer section, so the sub-writer reports it missing; the outer reader
        // still finds 10 and 8 afterwards.
        assertFalse(sub.hasKey(8));
        assertTrue(reader.hasKey(10));
        assertEquals("ten", reader.readString());
        assertFalse(reader.hasKey(9));
        assertTrue(reader.hasKey(8));
        assertEquals("eight", reader.readString());
        parcel.recycle();
    }

    @Test
    public void keysAreSearchedInTheirStringOrder() {
        ParcelSectionWriter stringOrder = reader(Parcel.obtain(), 10, 9);
        assertTrue(stringOrder.hasKey(10));
        assertTrue(stringOrder.hasKey(9));
        assertEquals("v9", stringOrder.readString());
        ParcelSectionWriter numberOrder = reader(Parcel.obtain(), 9, 10);
        // As strings "9" sorts after "10", so the search meets 9 first, stops there without
        // finding 10, and currentKey stays 9.
        assertFalse(numberOrder.hasKey(10));
        assertEquals(9, numberOrder.currentKey);
    }
}
