package app.libversion;

import d.d.b.g.e_2;
import d.d.b.g.i;

import java.util.Set;

/**
 * Builds one LibraryVersionInfo from every LibraryVersionBase the container yields plus the shared
 * store.
 */
public final class LibraryVersionRegistrar implements i {
    public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

    @Override
    public Object a(e_2 container)
    {
        Set<LibraryVersionBase> versions = container.c(LibraryVersionBase.class);
        LibraryVersionStore store = LibraryVersionStore.getInstance();
        return new LibraryVersionInfo(versions, store);
    }
}
