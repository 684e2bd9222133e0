/*
 * Firebase component factory that gathers every LibraryVersionBase entry contributed to the
 * container's set. It pairs them with the shared version store, producing the LibraryVersionInfo
 * behind LibraryInfo.
 */
package app.libversion;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class LibraryVersionRegistrar implements ComponentFactory<LibraryInfo> {
    public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

    @Override
    public LibraryInfo create(ComponentContainer container)
    {
        Set<LibraryVersionBase> versions = container.setOf(LibraryVersionBase.class);
        LibraryVersionStore store = LibraryVersionStore.getInstance();
        return new LibraryVersionInfo(versions, store);
    }
}
