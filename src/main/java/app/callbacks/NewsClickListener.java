/*
 * Opens the news detail screen for one item of the home pager adapter, passing that item as the
 * "newsBean" extra. The position is fixed at construction, but the item is read from the adapter's
 * list only when clicked.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.cytetor.at.home.isolated.activity.HomeActivity;
import com.cytetor.at.home.isolated.activity.NewsDetailActivity;

public class NewsClickListener implements View.OnClickListener {
    public final HomeActivity.HomePagerAdapter adapter;
    public final int position;
    public NewsClickListener(HomeActivity.HomePagerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent newsDetailIntent = new Intent(adapter.context, NewsDetailActivity.class);
        newsDetailIntent.putExtra("newsBean", adapter.newsItems.get(position));
        adapter.context.startActivity(newsDetailIntent);
    }
}
