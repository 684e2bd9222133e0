/*
 * Click handler bound to one row of the request-status list. It opens that row's volunteer contact
 * number through PermissionUtils.openLink, or shows a short toast when no number is known.
 */
package app.ui.click;

import android.view.View;
import android.widget.Toast;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.adapter.RequestStatusAdapter;

import app.libversion.PermissionUtils;

public class ContactClickListener implements View.OnClickListener{

    public final RequestStatusAdapter adapter;
    public final int position;

    public ContactClickListener(final RequestStatusAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A missing number is the four-letter text "null", not a Java null, and that string is
        // what selects the toast.
        if (!(adapter.requestList.get(position).volunteerContactNo.equals("null"))) {
            PermissionUtils.openLink(adapter.activity, adapter.requestList.get(position).
                    volunteerContactNo);
        } else {
            Toast.makeText(adapter.activity, adapter.activity.getResources().
                    getString(R.string.volunteer_contact_number_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
