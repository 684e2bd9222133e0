/*
 * Adapts a list of requests to rows: each bind loads the volunteer photo, writes the volunteer
 * name, gives the call and WhatsApp views listeners built from this adapter and the row position,
 * and makes the whole row start RequestDetailsActivity for that request. The callback passed in is
 * only stored here.
 */
package com.cytetor.at.home.isolated.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.activity.RequestDetailsActivity;

import app.callback.PositionCallback;
import app.model.RequestItem;
import app.ui.click.ContactClickListener;
import app.ui.click.RequestStatusClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Request rows: the volunteer's photo and name, a call view and a WhatsApp view. Tapping a row
 * opens its details.
 */
public class RequestStatusAdapter extends RecyclerView.Adapter<RequestStatusAdapter.RequestViewHolder> {
    public Activity activity;
    public PositionCallback callback;
    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    public ArrayList<RequestItem> requestList;

    public RequestStatusAdapter(Activity activity, PositionCallback callback, ArrayList<RequestItem> requestList) {
        this.activity = activity;
        this.callback = callback;
        this.requestList = requestList;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequestViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_request_status, parent, false));
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        // Final so the row listener below can capture it; the listener holds the item bound now
        // rather than a position.
        final RequestItem request = requestList.get(position);
        // The user icon fills the circle while the photo loads. The name line below joins first
        // and last name with a space, so first "F" and last "L" show as "F L".
        Glide.with(activity).load(request.volunteerImage).dontAnimate().placeholder(R.drawable.ic_user_profile).into(holder.profileImage);
        // No volunteer yet: the server's null arrives as the text "null", and the name stays blank.
        holder.txtVolunteerName.setText(request.volunteerFirstName.equals("null") ? ""
                : request.volunteerFirstName + " " + request.volunteerLastName);
        // The call and WhatsApp listeners get the adapter and this row's position, captured at
        // bind time.
        holder.txtBtnCall.setOnClickListener(new RequestStatusClickListener(this, position));
        holder.txtBtnWhatsapp.setOnClickListener(new ContactClickListener(this, position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request id travels under the extra key "requestID"; the details screen must
                // read that same key.
                activity.startActivity(new Intent(activity, RequestDetailsActivity.class).putExtra("requestID", request.requestId));
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestList.size();
    }

    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView profileImage;
        public TextView txtVolunteerName;
        public TextView txtBtnCall;
        public TextView txtBtnWhatsapp;

        public RequestViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profile_image);
            txtVolunteerName = itemView.findViewById(R.id.txtVolunteerName);
            txtBtnCall = itemView.findViewById(R.id.txtBtnCall);
            txtBtnWhatsapp = itemView.findViewById(R.id.txtBtnWhatsapp);
        }
    }
}
