package app.model;

import java.io.Serializable;

/**
 * Serializable with only String fields, so it can travel in extras.
 */
public class RequestDetails implements Serializable {
	public String id;
	public String title;
	public String description;
	public String address;
	public String status;
	public String imageUrl;
}
