/*
 * Serializable record of one news entry: name, links, image, creation time, description.
 */
package app.model;

import java.io.Serializable;

public class NewsItem implements Serializable {
	public String name;
	public String websiteUrl;
	public String videoUrl;
	public String createdAt;
	public String imageUrl;
	public String description;
}
