/*
 * Click handler for one news row. It starts NewsDetailActivity from the adapter's activity and
 * passes that row's item under the "newsBean" extra, which the detail screen must read with the
 * same key.
 */
package app.ui.click;

import android.content.Intent;
import android.view.View;

import com.cytetor.at.home.isolated.activity.NewsDetailActivity;
import com.cytetor.at.home.isolated.adapter.NewsAdapter;

public class NewsClickListener implements View.OnClickListener{

    public final NewsAdapter adapter;
    /**
     * Fixed when bound; the item is looked up only when the click arrives.
     */
    public final int position;

    public NewsClickListener(final NewsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, NewsDetailActivity.class).
                putExtra("newsBean", this.adapter.newsList.get(position)));
    }
}
