/*
 * Turns the component-supplied versions into a fixed string once, at construction. Each call to
 * toDisplayString then appends the shared store's versions, read fresh at that moment.
 */
package app.libversion;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionInfo implements LibraryInfo {

    public final String libraryVersions;
    public final LibraryVersionStore store;

    // Joins the entries as "name/version", separated by single spaces.
    public static String format(Set<LibraryVersionBase> versions)
    {
        StringBuilder str = new StringBuilder();
        Iterator<LibraryVersionBase> i = versions.iterator();
        while(i.hasNext())
        {
            LibraryVersionBase version = i.next();
            str.append(((LibraryVersion) version).libraryName);
            str.append('/');
            str.append(((LibraryVersion) version).version);
            // The separator is added only when another entry follows, so there is no trailing
            // space. An empty set yields "", and entry order is the set iterator's.
            if(i.hasNext())
            {
                str.append(' ');
            }
        }
        return str.toString();
    }

    public LibraryVersionInfo(Set<LibraryVersionBase> libraryVersions, LibraryVersionStore store)
    {
        this.libraryVersions  = format(libraryVersions);
        this.store = store;
    }
    public String toDisplayString()
    {
        // The store part gets a leading space only when it is non-empty. For example, "a/1" with
        // store {b/2} gives "a/1 b/2", and with an empty store it gives just "a/1".
        String globalString = store.getLibraryVersions().isEmpty() ? "" : " " + format(store.getLibraryVersions());
        return libraryVersions + globalString;
    }
}
