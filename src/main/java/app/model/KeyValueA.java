/*
 * Plain holder pairing a string key with a string value.
 */
package app.model;

public class KeyValueA {
	public String key;
	public String value;
}
