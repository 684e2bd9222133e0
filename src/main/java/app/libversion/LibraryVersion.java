/*
 * Immutable pair of library name and version, used as a set element for version reporting. Both
 * fields are rejected when null, so equals, hashCode and toString can use them without checks.
 */
package app.libversion;

public final class LibraryVersion extends LibraryVersionBase {
    public final String libraryName;
    public final String version;
    public LibraryVersion(String libraryName, String version)
    {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }
    @Override
    public int hashCode() {
        // Mixes the two string hashes with the constant 1000003 so that pairs with swapped parts
        // seldom collide. It uses the same two fields as equals, so equal pairs hash alike.
        return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
    }
    @Override
    public boolean equals(Object o)
    {
        if(o == this)
        {
            return true;
        }
        if(o instanceof LibraryVersionBase)
        {
            LibraryVersion libraryVersion = (LibraryVersion) o;
            return libraryName.equals(libraryVersion.libraryName) && version.equals(libraryVersion.version);
        }
        return false;
    }
    @Override
    public String toString()
    {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
