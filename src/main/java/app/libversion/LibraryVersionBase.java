/*
 * Common supertype under which version entries are collected into component sets.
 */
package app.libversion;

public abstract class LibraryVersionBase {}
