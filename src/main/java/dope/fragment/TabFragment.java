/*
 * Holds one growing list of wallpapers, fills it a page at a time through loadWallpapers and shows
 * it with a single WallpaperAdapter2. Each reply appends its page, raises page and sets
 * reachedEnd, and then setupAdapter builds the adapter on the first pass and only notifies it
 * later. reload resets paging and clears the list, and the loading and reachedEnd flags keep
 * scroll events from starting a second request or one past the end.
 */
package dope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.d;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dope.adapter.WallpaperAdapter2;
import dope.listener.AdapterClickListener;
import dope.listener.WallpaperListener;
import dope.model.WallPaper;
import dope.task.WallpaperListTask;
import dope.utils.AppConfig;
import dope.utils.AppPreferences;
import dope.utils.AppUtils;
import dope.utils.EndlessScrollListener;
import dope.utils.FavoritesDatabase;
import dope.wallpaper.R;
import dope.wallpaper.WallPaperDetailsActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * A paged grid of the stored wall type's wallpapers. Argument "pos": 0 latest, 1 popular, 2
 * rated, as dashboard pages that load when first shown and again after needsReload; 3 the recent
 * ones from the database. Without "pos" it lists the category "cid" or the matches of "search",
 * loaded at once. A tap opens the details screen.
 */
public class TabFragment extends d {
    /**
     * Only reload writes it here, always to false; a true value must come from outside the class.
     */
    public Boolean needsReload = false;
    private AppPreferences preferences;
    private AppUtils appUtils;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private CircularProgressBar progressBar;
    private ArrayList<WallPaper> wallpapers;
    private WallpaperAdapter2 adapter;
    private int pos;
    /**
     * The next page to request; starts at 1 and rises by one per successful reply.
     */
    private int page = 1;
    private Boolean loading = false;
    /**
     * True once the list holds as many wallpapers as the server reports, or after the recent list
     * is read.
     */
    private Boolean reachedEnd = false;

    public static TabFragment newInstance(int pos) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        preferences = new AppPreferences(p());
        appUtils = new AppUtils(p());
        wallpapers = new ArrayList<>();
        // -1 marks a category or search list, which has no "pos" argument.
        pos = getArguments().getInt("pos", -1);

        progressBar = rootView.findViewById(R.id.pb_cat);
        emptyView = rootView.findViewById(R.id.tv_empty_cat);
        recyclerView = rootView.findViewById(R.id.rv_cat);
        GridLayoutManager layoutManager = new GridLayoutManager(p(), AppConfig.gridColumns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.a(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                if (!reachedEnd && !loading) loadWallpapers();
            }
        });

        // Only category, search and recent lists load here; pages 0 to 2 wait until they are
        // shown.
        if (pos < 0 || pos > 2) reload();
        return rootView;
    }

    private void reload() {
        needsReload = false;
        page = 1;
        reachedEnd = false;
        wallpapers.clear();
        // Dropping the adapter makes setupAdapter build a new one, sized for the wall type stored
        // now.
        adapter = null;
        loadWallpapers();
    }

    private void loadWallpapers() {
        String wallType = preferences.getWallType();
        if (pos == 3) {
            // The recent list comes in whole, so it is marked complete and no request is sent.
            wallpapers.addAll(new FavoritesDatabase(p()).getRecentWallpapers(wallType, "", ""));
            reachedEnd = true;
            setupAdapter();
            return;
        }
        // Set before the task starts and cleared first thing in its reply, whatever the outcome.
        loading = true;
        // pos 1 asks for "popular", 2 for "rated", anything else, including -1, for "latest".
        String order = pos == 1 ? "popular" : pos == 2 ? "rated" : "latest";
        new WallpaperListTask(new WallpaperListener() {
            @Override
            public void onStart() {
                if (wallpapers.size() == 0) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWallpapers(String result, String status, String message, ArrayList<WallPaper> list, int num) {
                loading = false;
                // When p() gives null the reply is dropped; loading is already cleared, so a later
                // scroll can retry.
                if (p() == null) return;
                // Result "1" with status "-1" shows an error dialog and adds nothing.
                if (result.equals("1") && status.equals("-1")) {
                    appUtils.showError(a(R.string.error_unauth_access), message);
                } else if (result.equals("1")) {
                    wallpapers.addAll(list);
                    page++;
                    // num is the server's total: with 60 in all and 20 per reply, the third reply
                    // brings the list to 60 and ends paging.
                    reachedEnd = wallpapers.size() >= num;
                }
                setupAdapter();
            }
        }, appUtils.buildRequest("get_wallpapers", page, "", wallType, getArguments().getString("cid", ""),
                getArguments().getString("search", ""), "", order, "", "", "", "", "", "")).execute();
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new WallpaperAdapter2(p(), preferences.getWallType(), wallpapers, new AdapterClickListener() {
                @Override
                public void onClick(int position) {
                    // The shared list is replaced with this fragment's full list so the "pos"
                    // extra indexes the same entries the grid shows.
                    AppConfig.detailWallpapers.clear();
                    AppConfig.detailWallpapers.addAll(wallpapers);
                    Intent intent = new Intent(p(), WallPaperDetailsActivity.class);
                    intent.putExtra("pos", position);
                    a(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(wallpapers.size() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(wallpapers.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void e(boolean isVisibleToUser) {
        // Dashboard pages load on their first visit, and again once the wall type has changed.
        if (isVisibleToUser && wallpapers != null && (needsReload || page == 1 && !loading && !reachedEnd)) reload();
        super.e(isVisibleToUser);
    }
}
