/*
 * Callback that reports which list position the user picked.
 */
package app.callback;

public interface PositionCallback {
	void onPositionSelected(int position);
}
