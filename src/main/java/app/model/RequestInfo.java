/*
 * Holds one request as plain public String fields with no logic: ids and display names side by
 * side for country, city and neighbourhood, two image fields, and the assigned volunteer's id,
 * name, contact number and image.
 */
package app.model;

/**
 * One request's details, filled from the request-detail response.
 */
public class RequestInfo {
	public String requestId;
	public String userId;
	public String name;
	public String contactNo;
	public String address;
	public String countryId;
	public String countryName;
	public String cityId;
	public String cityName;
	public String neighbourhoodId;
	public String neighbourhoodName;
	public String description;
	public String requestStatus;
	public String createdAt;
	public String image1;
	public String image2;
	public String volunteerId;
	public String volunteerFirstName;
	public String volunteerLastName;
	public String volunteerContactNo;
	public String volunteerImage;
}
