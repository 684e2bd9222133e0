/*
 * Plain data holder of one string key and its string value.
 */
package app.model;

public class KeyValueB {
	public String key;
	public String value;
}
