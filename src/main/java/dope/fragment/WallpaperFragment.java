/*
 * Shows a paged grid of GIF items and loads more as the list is scrolled. Online, each page comes
 * from a GifListTask "get_check_favorite" request carrying the page number and the ids of local
 * favorites; offline, the FavoritesDatabase favorites are shown and paging stops. allItems keeps
 * every fetched item in order, while items is what the adapter shows, with null separators in
 * staggered or grid mode. The first page is posted from e() and later ones from the
 * EndlessScrollListener; both end in setupAdapter.
 */
package dope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.d;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.a.a.b_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dope.adapter.WallpaperAdapter;
import dope.listener.GifListener;
import dope.listener.AdapterClickListener;
import dope.listener.ItemClickListener;
import dope.model.GifItem;
import dope.task.GifListTask;
import dope.utils.AppConfig;
import dope.utils.AppUtils;
import dope.utils.EndlessScrollListener;
import dope.utils.FavoritesDatabase;
import dope.wallpaper.GIFsDetailsActivity;
import dope.wallpaper.R;
import dope.wallpaper.SearchGIFActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class WallpaperFragment extends d {
    private AppUtils appUtils;
    private FloatingActionButton fab;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private CircularProgressBar progressBar;
    private GridLayoutManager layoutManager;
    private WallpaperAdapter adapter;
    /**
     * Display list that can hold nulls as row separators, so positions in it differ from indexes
     * in allItems.
     */
    private ArrayList<GifItem> items = new ArrayList<>();
    private ArrayList<GifItem> allItems;
    private FavoritesDatabase database;
    /**
     * Blocks another first-page request from e() until setupAdapter clears it.
     */
    private Boolean requested = false;
    private int columnCount = 0;
    private int page = 1;
    /**
     * Once set, scroll triggers add the loading footer instead of requesting another page.
     */
    private Boolean reachedEnd = false;
    /**
     * Set at the first scroll-triggered load and never cleared here, so afterwards setupAdapter
     * refreshes the existing adapter rather than replacing it.
     */
    private Boolean scrolling = false;
    private SearchView searchView;
    private SearchView.c_2 queryListener = new SearchView.c_2() {
        @Override
        public boolean a(String query) {
            // The query is stored in the static AppConfig.searchQuery, and the SearchGIFActivity
            // intent itself carries no extras.
            AppConfig.searchQuery = query;
            WallpaperFragment.this.a(new Intent(p(), SearchGIFActivity.class));
            return true;
        }

        @Override
        public boolean b(String newText) {
            return false;
        }
    };

    static WallpaperFragment newInstance(int pos) {
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        wallpaperFragment.g(args);
        return wallpaperFragment;
    }

    private void updateEmptyState() {
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadWallpapers() {
        if (appUtils.isOnline()) {

            String favids = database.getFavoriteIds();
            new GifListTask(new GifListener() {
                @Override
                public void onStart() {
                    if (items.size() == 0) progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(String result, String status, String message, ArrayList<GifItem> items, int num) {
                    if (p() != null) {
                        if (result.equals("1")) {
                            if (status.equals("-1")) {
                                appUtils.showError(a(R.string.error_unauth_access), message);
                            } else {

                                if (items.size() != 0) {

                                    allItems.addAll(items);

                                    for (int i = 0; i < items.size(); i++) {
                                        WallpaperFragment.this.items.add(items.get(i));
                                        if (AppConfig.isStaggeredMode || AppConfig.isGridMode) {

                                            // insert a null entry after every columnCount items, unless this is the last item overall
                                            int index = WallpaperFragment.this.items.lastIndexOf(null);
                                            // allItems already includes this batch, so comparing
                                            // it with num tells whether this is the final item
                                            // overall. With columnCount 3 and a first batch of 6
                                            // where num is 6, a null follows the 3rd item and none
                                            // follows the 6th, giving [a, b, c, null, d, e, f]. If
                                            // num were larger, a null would follow f as well.
                                            if ((WallpaperFragment.this.items.size() - (index + 1)) % columnCount == 0) {
                                                if (!(items.size() - 1 == i && allItems.size() == num)) {
                                                    WallpaperFragment.this.items.add(null);
                                                }
                                            }

                                        }
                                    }

                                    page++;
                                    setupAdapter();

                                } else {
                                    reachedEnd = true;
                                    // adapter is still null when the first page comes back empty,
                                    // so this call can throw. The exception is caught and the
                                    // empty view is updated anyway.
                                    try{
                                        adapter.addLoadingFooter();
                                    }catch(Exception ex){ex.printStackTrace();}
                                    updateEmptyState();
                                }

                            }
                        } else {
                            // A failed request leaves page and reachedEnd as they were, so a later
                            // scroll asks for the same page again.
                            updateEmptyState();
                        }

                        progressBar.setVisibility(View.GONE);
                    }

                }
            }, appUtils.buildRequest("get_check_favorite", page, "", "gif", "",
                    "", favids, "","","","","","","")).execute();
        } else {
            // Offline, the favorites replace the display list without separators, and reachedEnd
            // stops further requests.
            items = database.getFavorites();
            setupAdapter();
            reachedEnd = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clearing requested lets e() ask again if the list is still empty. Until scrolling is set,
     * each call builds a new WallpaperAdapter over items, routes its clicks to
     * AppUtils.handleClick and wraps it in b_2 with a(true), d(500) and an OvershootInterpolator
     * of 0.9. After that, later pages have been appended to the same items list and the existing
     * adapter is refreshed instead.
     */
    private void setupAdapter() {
        requested = false;
        if(!scrolling) {
            adapter = new WallpaperAdapter(p(), items,  new AdapterClickListener() {
                @Override
                public void onClick(int pos) {
                    appUtils.handleClick(pos, "");
                }
            });
            b_2 alphaAdapter = new b_2(adapter);
            alphaAdapter.a(true);
            alphaAdapter.d(500);
            alphaAdapter.a(new OvershootInterpolator(0.9f));
            recyclerView.setAdapter(alphaAdapter);
        }
        else{
            adapter.refresh();
        }
        updateEmptyState();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void G() {
        if(adapter != null){
            adapter.release();
        }
        super.G();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        // Staggered mode wins when both flags are set; with neither, columnCount stays 0 and the
        // separator branch never runs.
        if (AppConfig.isStaggeredMode) columnCount = AppConfig.staggeredColumns;
        else if (AppConfig.isGridMode) columnCount = AppConfig.gridColumns;

        ItemClickListener clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, String from) {
                // findPosition maps the display position, which counts separators, to an index in
                // allItems. allItems then replaces the contents of the static
                // AppConfig.favoriteItems before the intent carrying pos is passed to a().
                int pos = adapter.findPosition(position, allItems);
                Intent intent = new Intent(p(), GIFsDetailsActivity.class);
                intent.putExtra("pos", pos);
                AppConfig.favoriteItems.clear();
                AppConfig.favoriteItems.addAll(allItems);
                a(intent);
            }
        };

        database = new FavoritesDatabase(p());
        appUtils = new AppUtils(p(), clickListener);
        items = new ArrayList<>();
        allItems = new ArrayList<>();



        rootView.findViewById(R.id.layout_colors).setVisibility(View.GONE);
        progressBar = rootView.findViewById(R.id.pb_wall);
        emptyView = rootView.findViewById(R.id.tv_empty_wall);
        fab = rootView.findViewById(R.id.fab);
        recyclerView = rootView.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(p(), 3);
        layoutManager.a(new GridLayoutManager.c_2() {
            @Override
            public int a(int position) {
                // Adapter types of 1000 or more and the loading item get layoutManager.b() as
                // their value; every other position gets 1.
                return (adapter.getItemType(position) >= 1000 || adapter.isLoadingItem(position)
                        ? layoutManager.b() : 1);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.a(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                // Each trigger waits 1000 ms on a Handler tied to the current thread's looper.
                // scrolling is set before loading so that setupAdapter refreshes rather than
                // rebuilds.
                if (!reachedEnd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrolling = true;
                            loadWallpapers();
                        }
                    }, 1000);

                } else {
                    adapter.addLoadingFooter();
                }
            }
        });
        recyclerView.a(new RecyclerView.n() {
            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
                if (layoutManager.o() > 6) fab.b();
                else fab.c();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.c(0);
            }
        });

        c(true);

        return rootView;
    }


    @Override
    public void a(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.a(menu, inflater);

    }

    @Override
    public void e(boolean isVisibleToUser) {
        // The load is posted 500 ms later, and only while items is empty and no first-page request
        // is outstanding.
        if (isVisibleToUser && items.size() == 0 && !requested) {
            requested = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWallpapers();
                }
            }, 500);
        }

        super.e(isVisibleToUser);
    }

}
