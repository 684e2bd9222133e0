/*
 * Adapts the given list to RecyclerView rows: each new row inflates item_news and caches its three
 * views in a holder, and each bind loads the image with Glide, sets title and date, and attaches a
 * NewsClickListener built from this adapter and the row's position.
 */
package com.cytetor.at.home.isolated.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cytetor.at.home.isolated.R;

import app.model.NewsItem;
import app.ui.click.NewsClickListener;

import java.util.ArrayList;

/**
 * News rows: the image, title and date, as NewsActivity fills them.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    public Activity activity;
    /**
     * Kept by reference, not copied; a caller that changes it must notify the adapter for rows to
     * update.
     */
    public ArrayList<NewsItem> newsList;

    public NewsAdapter(Activity activity, ArrayList<NewsItem> newsList) {
        this.activity = activity;
        this.newsList = newsList;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        NewsItem news = newsList.get(position);
        // Glide loads in the background and, when a reused holder's view gets a new load, drops
        // the old request for that view.
        Glide.with(activity).load(news.imageUrl).into(holder.ivNews);
        holder.tvNewsTittle.setText(news.name);
        holder.tvNewsDate.setText(news.createdAt);
        // A fresh listener on every bind, so a recycled row always carries its current position.
        holder.itemView.setOnClickListener(new NewsClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNews;
        public TextView tvNewsTittle;
        public TextView tvNewsDate;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ivNews = itemView.findViewById(R.id.ivNews);
            tvNewsTittle = itemView.findViewById(R.id.tvNewsTittle);
            tvNewsDate = itemView.findViewById(R.id.tvNewsDate);
        }
    }
}
