/*
 * Shows categories in a three-column grid and opens a category's own screen when one is tapped. A
 * load starts from e() when it is called with isVisibleToUser true, pendingLoad is set and no load
 * is running. Online, it runs a CategoryListTask with a "get_category" request; offline, it reads
 * the list from FavoritesDatabase. Both paths end in setupAdapter, which builds a fresh
 * CategoryAdapter over the categories field, and the search listener filters whichever adapter is
 * current. Taps go from RecyclerClickListener to AppUtils.handleClick, and that AppUtils holds
 * clickListener, which maps an adapter position back to a category by id.
 */
package dope.fragment;

import android.os.Bundle;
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
import androidx.fragment.app.p;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.a.a.b_2;

import dope.adapter.CategoryAdapter;
import dope.listener.CategoryListener;
import dope.listener.ItemClickListener;
import dope.model.Category;
import dope.task.CategoryListTask;
import dope.utils.AppPreferences;
import dope.utils.AppUtils;
import dope.utils.FavoritesDatabase;
import dope.utils.RecyclerClickListener;
import dope.wallpaper.MainActivity;
import dope.wallpaper.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Grid of categories, fetched once when the tab first becomes visible. When online they come from
 * the server; when offline they come from the local database.
 */
public class CategoriesFragment extends d{
    private AppPreferences preferences;
    private FavoritesDatabase database;
    private AppUtils appUtils;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private CircularProgressBar progressBar;
    private CategoryAdapter adapter;
    private ArrayList<Category> categories;
    private Boolean loading = false;
    /**
     * pendingLoad starts true and e() clears it when a load begins, and nothing in this class sets
     * it back. loading blocks a second start while a server load is running.
     */
    Boolean pendingLoad = true;
    private SearchView searchView;
    private SearchView.c_2 queryListener = new SearchView.c_2() {
        @Override
        public boolean a(String query) {
            return true;
        }

        @Override
        public boolean b(String newText) {
            // Typing filters the grid only once an adapter exists and while searchView.c() returns
            // false.
            if (!searchView.c()) {
                if(adapter != null) {
                    adapter.getFilter().filter(newText);
                    adapter.refresh();
                }
            }
            return false;
        }
    };

    private void loadCategories() {
        if (appUtils.isOnline()) {
            new CategoryListTask(p(), new CategoryListener() {

                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(String result, String status, String message, ArrayList<Category> categories) {
                    if (p() != null) {
                        // Only a result of "1" can fill the list, and within it status "-1" shows
                        // an error with the server message instead. Any other result only updates
                        // the empty view.
                        if(result.equals("1")) {
                            if (!status.equals("-1")) {
                                // The callback's own categories parameter shadows the field, so
                                // the field is reached through CategoriesFragment.this. The batch
                                // is appended to the list that e() cleared.
                                CategoriesFragment.this.categories.addAll(categories);
                                setupAdapter();
                            } else {
                                appUtils.showError(a(R.string.error_unauth_access), message);
                            }
                        }
                        else{
                            updateEmptyState();
                        }

                        progressBar.setVisibility(View.GONE);
                        loading = false;

                    }
                }
            }, appUtils.buildRequest("get_category", 0, "", preferences.getDeviceId(), "",
                    "","","","","","","","","")).execute();
        } else {
            // Offline, the database list replaces the field, and a null list skips setupAdapter.
            categories = database.getCategories();
            if (categories != null) setupAdapter();
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateEmptyState() {
        if (categories.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first category whose id equals cid, or 0 when none matches. For ids
     * "4", "9", "2" and cid "9" it returns 1.
     */
    private int findCategoryPosition(String cid) {
        int pos = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (cid.equals(categories.get(i).getId())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        ItemClickListener clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, String from) {
                // The adapter may be filtered by the search text, so its positions need not match
                // indexes in categories; the id it reports is looked up instead. With only the
                // third category left visible, position 0 maps to index 2.
                int pos = findCategoryPosition(adapter.getIdAt(position));
                CategoryFragment fragment = new CategoryFragment();
                Bundle args = new Bundle();
                args.putString("cid", categories.get(pos).getId());
                args.putString("cname", categories.get(pos).getName());
                args.putString("from", "");
                fragment.g(args);
                p fragmentTransaction = w().t().a();
                fragmentTransaction.b(w());
                fragmentTransaction.a(R.id.frame_layout, fragment, categories.get(pos).getName());
                fragmentTransaction.a(categories.get(pos).getName());
                fragmentTransaction.c();
                ((MainActivity)p()).f().a(categories.get(pos).getName());
            }
        };
        preferences = new AppPreferences(p());
        database = new FavoritesDatabase(p());
        appUtils = new AppUtils(p(), clickListener);
        categories = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.pb_cat);
        emptyView = rootView.findViewById(R.id.tv_empty_cat);
        recyclerView = rootView.findViewById(R.id.rv_cat);
        recyclerView.setLayoutManager(new GridLayoutManager(p(), 3));
        recyclerView.a(new RecyclerClickListener(p(), new RecyclerClickListener.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                appUtils.handleClick(position, "");
            }
        }));

        c(true);

        return rootView;
    }

    /**
     * Each call builds a fresh CategoryAdapter over the current list, wraps it in b_2 with
     * a(true), d(500) and an OvershootInterpolator of tension 0.9, attaches the wrapper and then
     * syncs the empty view. The search listener filters the adapter built last.
     */
    public void setupAdapter() {
        adapter = new CategoryAdapter(p(), categories);
        b_2 alphaAdapter = new b_2(adapter);
        alphaAdapter.a(true);
        alphaAdapter.d(500);
        alphaAdapter.a(new OvershootInterpolator(0.9f));
        recyclerView.setAdapter(alphaAdapter);

        updateEmptyState();
    }


    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so repeated calls leave a single
        // search item.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.a(menu, inflater);

    }

    @Override
    public void e(boolean isVisibleToUser) {
        // The list is cleared and the adapter refreshed before the request, so the grid drops its
        // old rows while the load runs.
        if(isVisibleToUser && pendingLoad && !loading){
            loading = true;
            pendingLoad = false;
            categories.clear();
            if(adapter != null) adapter.refresh();
            loadCategories();
        }

        super.e(isVisibleToUser);
    }

}
