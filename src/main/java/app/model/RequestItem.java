package app.model;

/**
 * One row of the request list; a volunteer not yet assigned reads as "null".
 */
public class RequestItem {
	public String requestId;
	public String requestStatus;
	public String volunteerFirstName;
	public String volunteerLastName;
	public String volunteerContactNo;
	public String volunteerImage;
}
