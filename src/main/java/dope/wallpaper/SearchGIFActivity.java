/*
 * Searches GIFs for AppConfig.searchQuery and shows the matches in a grid of AppConfig.gridColumns
 * columns, reusing the categories layout. GifListTask sends the request. Its listener shows the
 * progress bar on start. On a result it adds the matches to items, sets an adapter over that list,
 * hides the progress bar and shows the empty text when nothing matched. A tap copies items into
 * AppConfig.favoriteItems so that GIFsDetailsActivity finds the GIF at the same position.
 */
package dope.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dope.adapter.WallpaperAdapter;
import dope.listener.AdapterClickListener;
import dope.listener.GifListener;
import dope.model.GifItem;
import dope.task.GifListTask;
import dope.utils.AppConfig;
import dope.utils.AppUtils;

/** The GIFs matching AppConfig.searchQuery; a tap opens the GIF's details. */
public class SearchGIFActivity extends AppCompatActivity {
    /**
     * Shared by the result callback and the click listener. The tapped position indexes this list.
     */
    private final ArrayList<GifItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_categories);
        setTitle(AppConfig.searchQuery);
        final RecyclerView recyclerView = findViewById(R.id.rv_cat);
        recyclerView.setLayoutManager(new GridLayoutManager(this, AppConfig.gridColumns));
        new GifListTask(new GifListener() {
            @Override
            public void onStart() {
                findViewById(R.id.pb_cat).setVisibility(View.VISIBLE);
            }

            @Override
            public void onResult(String result, String status, String message, ArrayList<GifItem> found, int num) {
                items.addAll(found);
                recyclerView.setAdapter(new WallpaperAdapter(SearchGIFActivity.this, items, new AdapterClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Cleared first so positions line up with items even when the list held
                        // GIFs from another screen.
                        AppConfig.favoriteItems.clear();
                        AppConfig.favoriteItems.addAll(items);
                        startActivity(new Intent(SearchGIFActivity.this, GIFsDetailsActivity.class).putExtra("pos", position));
                    }
                }));
                findViewById(R.id.pb_cat).setVisibility(View.GONE);
                findViewById(R.id.tv_empty_cat).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new AppUtils(this).buildRequest("search_gif", 1, "", "gif", "", AppConfig.searchQuery, "", "", "", "",
                "", "", "", "")).execute();
    }
}
