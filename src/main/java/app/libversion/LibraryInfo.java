package app.libversion;

/**
 * Implemented by classes that describe the registered library versions.
 */
public interface LibraryInfo {
}
