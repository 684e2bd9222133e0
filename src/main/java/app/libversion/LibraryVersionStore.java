/*
 * Process-wide holder of an extra set of library versions, created on first use.
 */
package app.libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryVersionStore {


    public static volatile LibraryVersionStore INSTANCE;
    public final Set<LibraryVersionBase> libraryVersions = new HashSet<>();

    public Set<LibraryVersionBase> getLibraryVersions() {
        synchronized (libraryVersions) {
            // Returns a read-only view of the live set rather than a copy, so later additions show
            // through it.
            return Collections.unmodifiableSet(libraryVersions);
        }
    }
    public static LibraryVersionStore getInstance() {

        // Double-checked locking. The volatile read skips the lock once an instance exists, and
        // the re-check inside the lock stops two threads from each building one.
        LibraryVersionStore result = INSTANCE;
        if (result != null) {
            return result;
        }
        synchronized(LibraryVersionStore.class) {
            if (INSTANCE == null) {
                INSTANCE = new LibraryVersionStore();
            }
            return INSTANCE;
        }
    }
}
