/*
 * Receives a response body or error text with the id of its request.
 */
package app.net;

public interface ResponseCallback {
	void onResult(int requestId, String response);
}
