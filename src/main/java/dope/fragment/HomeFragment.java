/*
 * Builds the home screen: a featured pager plus horizontal rows of recent, latest and popular
 * wallpapers and of categories, all filtered by the current wall type ("Portrait", "Landscape" or
 * "Square"). onCreateView resolves the wall type from the AppConfig flags and the stored
 * preference, sizes the views with applyLayoutParams, then calls loadHomeData. loadHomeData fills
 * the five list fields from HomeLoadTask when online or from FavoritesDatabase when offline, and
 * in both cases ends in setupAdapters. Taps on wallpapers go through appUtils to one
 * ItemClickListener, which copies the tapped section into AppConfig.detailWallpapers before
 * opening the details screen. A FAB tap cycles the wall type, flags dashboard tabs for reload and
 * repeats the sizing and loading steps.
 */
package dope.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.d;
import androidx.fragment.app.p;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.a.a.l;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.u;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;
import com.tiagosantos.enchantedviewpager.a_2;

import dope.adapter.CategoryAdapter;
import dope.adapter.WallpaperAdapter2;
import dope.listener.AdapterClickListener;
import dope.listener.ItemClickListener;
import dope.listener.LoadCallback;
import dope.model.Category;
import dope.model.FeaturedItem;
import dope.model.WallPaper;
import dope.task.HomeLoadTask;
import dope.utils.AppConfig;
import dope.utils.AppPreferences;
import dope.utils.AppUtils;
import dope.utils.FavoritesDatabase;
import dope.utils.RecyclerClickListener;
import dope.wallpaper.MainActivity;
import dope.wallpaper.R;
import dope.wallpaper.SearchWallActivity;
import dope.wallpaper.WallPaperDetailsActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * The five list fields are read by reference from the adapters and the click handler. loadHomeData
 * refills them in place when online but assigns new lists when offline. setupAdapters then builds
 * fresh adapters over whatever the fields hold at that moment.
 */
public class HomeFragment extends d {

    /**
     * Backs the featured pager; featured taps and like toggles index into it.
     */
    private ArrayList<WallPaper> featuredList;
    private ArrayList<WallPaper> recentList;
    private ArrayList<WallPaper> latestList;
    private ArrayList<WallPaper> popularList;
    private ArrayList<Category> categoryList;

    private FavoritesDatabase database;
    private HomeLoadTask homeTask;
    private AppPreferences preferences;
    private AppUtils appUtils;

    private WallpaperAdapter2 recentAdapter, latestAdapter, popularAdapter;
    private CategoryAdapter categoryAdapter;
    private HomePagerAdapter featuredAdapter;

    private FloatingActionButton wallTypeFab;
    private EnchantedViewPager featuredPager;

    private RecyclerView recentRecycler, latestRecycler, popularRecycler, catRecycler;

    private Button recentAllButton, latestAllButton, popularAllButton, catAllButton;
    private LinearLayout llRecent, llLatest, llPopular, llCat, mainLayout;
    private CircularProgressBar progressBar;
    /**
     * The last hint built in setupAdapters, kept so dismissShowcase can close it before navigation
     * or a wall type change.
     */
    private l showcase;

    /**
     * True when at most one wall type is enabled; the FAB is then hidden and no hint is scheduled.
     */
    private Boolean singleWallType = false;

    private View popularView, latestView, recentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Opened here and closed in onDestroyView; offline loads, the recent list and favorite
        // toggles all use it in between.
        database = new FavoritesDatabase(p());
        database.openDatabase();
        preferences = new AppPreferences(p());

        // The switch below expects the same tags that this class passes to appUtils.handleClick:
        // "featured", "recent", "latest", "popular" and "cat".
        appUtils = new AppUtils(p(), new ItemClickListener() {
            @Override
            public void onItemClick(int position, String from) {
                Intent intent = null;
                // Closes any open hint before the screen changes, so it is not left over the next
                // view.
                dismissShowcase();
                switch (from) {
                    case "featured":
                        intent = new Intent(p(), WallPaperDetailsActivity.class);
                        // AppConfig.detailWallpapers is a static list shared with the details
                        // screen. It is refilled with the tapped section so that "pos" indexes the
                        // same items; for example, the third latest item gives pos 2 into a copy
                        // of latestList.
                        AppConfig.detailWallpapers.clear();
                        AppConfig.detailWallpapers.addAll(featuredList);
                        break;
                    case "recent":
                        intent = new Intent(p(), WallPaperDetailsActivity.class);
                        AppConfig.detailWallpapers.clear();
                        AppConfig.detailWallpapers.addAll(recentList);
                        break;
                    case "latest":
                        intent = new Intent(p(), WallPaperDetailsActivity.class);
                        AppConfig.detailWallpapers.clear();
                        AppConfig.detailWallpapers.addAll(latestList);
                        break;
                    case "popular":
                        intent = new Intent(p(), WallPaperDetailsActivity.class);
                        AppConfig.detailWallpapers.clear();
                        AppConfig.detailWallpapers.addAll(popularList);
                        break;
                    case "cat":
                        // Category taps replace the fragment instead of starting an activity; the
                        // category's id and name come from categoryList at the tapped position,
                        // and the name is also passed to the transaction and the activity.
                        CategoryFragment fragment = new CategoryFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", categoryList.get(position).getId());
                        bundle.putString("cname", categoryList.get(position).getName());
                        bundle.putString("from", "");
                        fragment.g(bundle);
                        p ft = w().t().a();
                        ft.b(HomeFragment.this.w());
                        ft.a(R.id.frame_layout, fragment, categoryList.get(position).getName());
                        ft.a(categoryList.get(position).getName());
                        ft.b();
                        ((MainActivity) p()).f().a(categoryList.get(position).getName());
                        break;
                }

                // Category taps and unknown tags never start the details activity; only the four
                // wallpaper sections get past this check.
                if (intent == null || from.equals("cat")) {
                    return;
                }
                intent.putExtra("pos", position);
                // The details screen always receives page 0 from here.
                intent.putExtra("page", 0);
                startActivity(intent);

            }
        });

        featuredList = new ArrayList<>();
        recentList = new ArrayList<>();
        latestList = new ArrayList<>();
        popularList = new ArrayList<>();
        categoryList = new ArrayList<>();

        wallTypeFab = rootView.findViewById(R.id.fab_wallType);
        String wallType;

        // When portrait is enabled together with at least one other type, the stored preference is
        // kept unchanged. The first clause is already covered by the other two.
        if ((AppConfig.isPortraitEnabled && AppConfig.isLandscapeEnabled && AppConfig.isSquareEnabled)
                || (AppConfig.isPortraitEnabled && AppConfig.isLandscapeEnabled)
                || (AppConfig.isPortraitEnabled && AppConfig.isSquareEnabled)) {
            singleWallType = false;
            wallType = preferences.getWallType();
        } else if (AppConfig.isSquareEnabled && AppConfig.isLandscapeEnabled) {
            singleWallType = false;
            if (preferences.getWallType().equals("Portrait")) {
                wallType = "Landscape";
            } else {
                wallType = preferences.getWallType();
            }
        } else {
            // With at most one type enabled the type is fixed and the FAB hidden. With none
            // enabled the type is the empty string, which updateFabIcon skips and
            // applyLayoutParams sizes like portrait.
            singleWallType = true;
            if (AppConfig.isPortraitEnabled) {
                wallType = "Portrait";
            } else if (AppConfig.isLandscapeEnabled) {
                wallType = "Landscape";
            } else if (AppConfig.isSquareEnabled) {
                wallType = "Square";
            } else
                wallType = "";
            wallTypeFab.setVisibility(View.GONE);
        }
        // Saved back so that every later getWallType call, in the loaders, adapters and layout
        // code, sees the resolved value.
        preferences.setWallType(wallType);

        updateFabIcon();

        wallTypeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mark the dashboard tabs as changed
                try {
                    ((TabFragment) DashboardFragment.pager.getAdapter().a(DashboardFragment.pager, 1)).needsReload = true;
                    ((TabFragment) DashboardFragment.pager.getAdapter().a(DashboardFragment.pager, 3)).needsReload = true;
                    ((TabFragment) DashboardFragment.pager.getAdapter().a(DashboardFragment.pager, 4)).needsReload = true;
                    ((CategoriesFragment) DashboardFragment.pager.getAdapter().a(DashboardFragment.pager, 2)).pendingLoad = true;
                } catch (Exception e) {
                    // Failures here are printed and ignored, for example a null static pager or a
                    // page of another type, so the toggle still goes ahead.
                    e.printStackTrace();
                }

                dismissShowcase();
                // Cycles Portrait → Landscape → Square → Portrait, skipping disabled types. With
                // only portrait and square enabled, Portrait goes to Square and Square back to
                // Portrait. An unknown value is left as it is.
                switch (preferences.getWallType()) {
                    case "Portrait":
                        if (AppConfig.isLandscapeEnabled) {
                            preferences.setWallType("Landscape");
                        } else if (AppConfig.isSquareEnabled) {
                            preferences.setWallType("Square");
                        }
                        break;
                    case "Landscape":
                        if (AppConfig.isSquareEnabled) {
                            preferences.setWallType("Square");
                        } else if (AppConfig.isPortraitEnabled) {
                            preferences.setWallType("Portrait");
                        }
                        break;
                    case "Square":
                        if (AppConfig.isPortraitEnabled) {
                            preferences.setWallType("Portrait");
                        } else if (AppConfig.isLandscapeEnabled) {
                            preferences.setWallType("Landscape");
                        }
                        break;
                    default:
                        break;
                }

                // The order matters: icon first, then sizes, then the reload, because the new
                // adapters read the new type.
                updateFabIcon(); // Update FAB Icon
                applyLayoutParams();
                loadHomeData();
            }
        });

        llRecent = rootView.findViewById(R.id.ll_recent);
        llLatest = rootView.findViewById(R.id.ll_latest);
        llPopular = rootView.findViewById(R.id.ll_popular);
        llCat = rootView.findViewById(R.id.ll_cat);

        catAllButton = rootView.findViewById(R.id.button_cat_all);
        recentAllButton = rootView.findViewById(R.id.button_recent_all);
        latestAllButton = rootView.findViewById(R.id.button_latest_all);
        popularAllButton = rootView.findViewById(R.id.button_popular_all);

        recentView = rootView.findViewById(R.id.view_recent);
        latestView = rootView.findViewById(R.id.view_latest);
        popularView = rootView.findViewById(R.id.view_popular);

        // The banner ad goes into its own container, separate from the rows.
        appUtils.showBannerAd(rootView.findViewById(R.id.ll_adView1));

        recentRecycler = rootView.findViewById(R.id.rv_home_recent);
        // All four rows use the same fixed-size horizontal setup.
        recentRecycler.setHasFixedSize(true);
        recentRecycler.setLayoutManager(new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false));

        latestRecycler = rootView.findViewById(R.id.rv_home_latest);
        latestRecycler.setHasFixedSize(true);
        latestRecycler.setLayoutManager(new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false));

        popularRecycler = rootView.findViewById(R.id.rv_home_popular);
        popularRecycler.setHasFixedSize(true);
        popularRecycler.setLayoutManager(new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false));

        catRecycler = rootView.findViewById(R.id.rv_home_cat);
        catRecycler.setHasFixedSize(true);
        catRecycler.setLayoutManager(new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false));

        mainLayout = rootView.findViewById(R.id.ll_main_home);
        progressBar = rootView.findViewById(R.id.pb_home);

        // Reset each time this view is built.
        AppConfig.homeRefreshRequired = false;

        recentAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open See All Recent Wallpaper records
                RecentListFragment fragment = new RecentListFragment();
                Bundle bundle = new Bundle();
                // RecentListFragment receives "pos" 3 in its arguments.
                bundle.putInt("pos", 3);
                fragment.g(bundle);
                p ft = w().t().a();
                ft.b(HomeFragment.this.w());
                ft.a(R.id.frame_layout, fragment, a(R.string.recent_wallpaper));
                ft.a(a(R.string.recent_wallpaper));
                ft.b();
                ((MainActivity) p()).f().a(a(R.string.recent_wallpaper));
            }
        });

        latestAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open See All Latest Wallpaper screen
                try {
                    // The static pager may be null; index 1 is one of the tabs flagged for reload
                    // by the FAB handler.
                    if (DashboardFragment.pager != null) {
                        DashboardFragment.pager.setCurrentItem(1);
                        ((MainActivity) p()).f().a(a(R.string.latest));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        popularAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open See All Popular Wallpaper screen
                try {
                    if (DashboardFragment.pager != null) {
                        // Index 3 is the other tab flagged with needsReload.
                        DashboardFragment.pager.setCurrentItem(3);
                        ((MainActivity) p()).f().a(a(R.string.popular));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        catAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open See All Category screen
                try {
                    if (DashboardFragment.pager != null) {
                        // Index 2 is the tab that the FAB handler marks with pendingLoad.
                        DashboardFragment.pager.setCurrentItem(2);
                        ((MainActivity) p()).f().a(a(R.string.categories));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Category row taps are caught by a RecyclerClickListener instead of an adapter callback,
        // and are routed into the same handler with the "cat" tag.
        catRecycler.a(new RecyclerClickListener(p(), new RecyclerClickListener.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                appUtils.handleClick(position, "cat");
            }
        }));

        // Initialize the featured viewpager
        featuredPager = rootView.findViewById(R.id.infinitViewPager);
        featuredPager.g();
        featuredPager.f();

        // Sizes are applied before loading, so the pager and side bars have their final size when
        // data arrives.
        applyLayoutParams();

        loadHomeData();

        c(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with openDatabase in onCreateView.
        database.close();
        super.onDestroyView();
    }

    /**
     * Sizes the featured pager and the three side bars for the current wall type. The height of
     * each side bar is converted from dp, while the pager height and all the margins are raw
     * pixels.
     */
    private void applyLayoutParams() {
        Resources resources = s();

        int height, sideHeight;
        // Side bar width in raw pixels, not dp.
        int width = 90;
        LinearLayout.LayoutParams layoutParams = null;
        // Set Heights According to Selected Wall Type
        if (preferences.getWallType().equals(a(R.string.portrait))) {
            height = appUtils.getScreenHeight();
            sideHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, resources.getDisplayMetrics());
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (height * 0.55));
        } else if (preferences.getWallType().equals(a(R.string.landscape))) {
            // Landscape example: a 2000 px screen height gives a 600 px pager and 120 dp side
            // bars.
            height = appUtils.getScreenHeight();
            sideHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, resources.getDisplayMetrics());
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (height * 0.3));
        } else if (preferences.getWallType().equals(a(R.string.square))) {
            // Square sizing uses the width: a 1080 px screen width gives an 880 px pager and 160
            // dp side bars.
            height = appUtils.getScreenWidth() - 200;
            sideHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, resources.getDisplayMetrics());
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        } else {
            // Any other value, including the empty type, falls back to portrait sizes.
            height = appUtils.getScreenHeight();
            sideHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, resources.getDisplayMetrics());
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (height * 0.55));
        }
        // 50 px of space above and below the pager.
        layoutParams.setMargins(0, 50, 0, 50);
        featuredPager.setLayoutParams(layoutParams);

        // One params object is shared by all three side views, pinned to the right and end edge of
        // their parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, sideHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);

        popularView.setLayoutParams(params);
        latestView.setLayoutParams(params);
        recentView.setLayoutParams(params);
    }

    private void loadHomeData() {

        // The online path fetches from the server; the offline path reads everything from the
        // local database.
        if (appUtils.isOnline()) {
            // A load still running for the previous wall type is cancelled, so that only the
            // newest one fills the lists.
            if (homeTask != null) homeTask.cancel(true);
            // The request asks for "get_home" at page 0 for the current wall type, with all other
            // fields left empty.
            homeTask = new HomeLoadTask(p(), new LoadCallback() {
                @Override
                public void onStart() {
                    // The lists are cleared in place, so adapters still holding them see empty
                    // data until onEnd refills them. The global featured items list is cleared as
                    // well.
                    AppConfig.featuredItems.clear();
                    featuredList.clear();
                    recentList.clear();
                    latestList.clear();
                    popularList.clear();
                    categoryList.clear();
                    if (featuredAdapter != null) {
                        featuredAdapter.c();
                    }
                    // The spinner stays visible until updateSectionVisibility runs from
                    // setupAdapters.
                    mainLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(String result, ArrayList<WallPaper> featured, ArrayList<WallPaper> latest, ArrayList<WallPaper> popular, ArrayList<Category> categories, ArrayList<FeaturedItem> featuredItems) {
                    // If p() is null by the time the load ends, the result is dropped and no view
                    // is touched.
                    if (p() == null) {
                        return;
                    }
                    featuredList.addAll(featured);
                    latestList.addAll(latest);
                    popularList.addAll(popular);
                    categoryList.addAll(categories);

                    try {
                        // Recent wallpapers always come from the local database, even online,
                        // limited to "10" for the current type. If this fails the list stays
                        // empty, and the recent row is then hidden.
                        recentList.addAll(database.getRecentWallpapers(preferences.getWallType(), "", "10"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppConfig.featuredItems.addAll(featuredItems);
                    setupAdapters();
                }
            }, appUtils.buildRequest("get_home", 0, "", preferences.getWallType(), "", "", "","","", "", "", "", "", ""));
            homeTask.execute();
        } else {
            // The offline path replaces the list fields with new lists. The popular row uses the
            // "latest" query with "views" as its second argument.
            recentList = database.getRecentWallpapers(preferences.getWallType(), "", "10");
            featuredList = database.getWallpapers("featured", "", preferences.getWallType(), "");
            latestList = database.getWallpapers("latest", "", preferences.getWallType(), "");
            popularList = database.getWallpapers("latest", "views", preferences.getWallType(), "");
            categoryList = database.getCategories();
            setupAdapters();
        }
    }

    private void setupAdapters() {

        // Each row gets a new adapter on every load; its clicks carry the row's tag into
        // appUtils.handleClick.
        recentAdapter = new WallpaperAdapter2(p(), preferences.getWallType(), recentList, new AdapterClickListener() {
            @Override
            public void onClick(int position) {
                appUtils.handleClick(position, "recent");
            }
        });
        // Each row's adapter is wrapped and configured with 500 and an OvershootInterpolator of
        // tension 0.9; the other three rows repeat the same setup.
        b.a.a.a.a_2 animAdapter = new b.a.a.a.c_2(recentAdapter);
        animAdapter.a(true);
        animAdapter.d(500);
        animAdapter.a(new OvershootInterpolator(0.9f));
        recentRecycler.setAdapter(animAdapter);

        latestAdapter = new WallpaperAdapter2(p(), preferences.getWallType(), latestList, new AdapterClickListener() {
            @Override
            public void onClick(int position) {
                appUtils.handleClick(position, "latest");
            }
        });

        b.a.a.a.a_2 animAdapter1 = new b.a.a.a.c_2(latestAdapter);
        animAdapter1.a(true);
        animAdapter1.d(500);
        animAdapter1.a(new OvershootInterpolator(0.9f));
        latestRecycler.setAdapter(animAdapter1);

        popularAdapter = new WallpaperAdapter2(p(), preferences.getWallType(), popularList, new AdapterClickListener() {
            @Override
            public void onClick(int position) {
                appUtils.handleClick(position, "popular");
            }
        });
        b.a.a.a.a_2 animAdapter2 = new b.a.a.a.c_2(popularAdapter);
        animAdapter2.a(true);
        animAdapter2.d(500);
        animAdapter2.a(new OvershootInterpolator(0.9f));
        popularRecycler.setAdapter(animAdapter2);

        categoryAdapter = new CategoryAdapter(p(), categoryList);
        b.a.a.a.a_2 animAdapter3 = new b.a.a.a.c_2(categoryAdapter);
        animAdapter3.a(true);
        animAdapter3.d(500);
        animAdapter3.a(new OvershootInterpolator(0.9f));
        catRecycler.setAdapter(animAdapter3);

        // The pager adapter is created once; later loads reuse it and jump back to the first page.
        if (featuredAdapter == null) {
            featuredAdapter = new HomePagerAdapter();
            featuredAdapter.d();
            featuredPager.setAdapter(featuredAdapter);
        } else {
            featuredAdapter.c();
            featuredPager.setCurrentItem(0);
        }
        // This is what shows the content again and hides the spinner.
        updateSectionVisibility();

        // The hint is only shown when the user can actually switch types, 2000 ms after the data
        // is in place.
        if (!singleWallType) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during the delay. There is then no hint.
                    if (p() == null) {
                        return;
                    }

                    String strText = "";

                    // Each wall type has its own hint id: 111, 222 or 333.
                    long showcaseId = 0;

                    // The hint names the type a FAB tap would switch to, in the same order as the
                    // FAB cycle. For example, on Portrait with landscape disabled and square
                    // enabled, it shows the square text.
                    switch (preferences.getWallType()) {
                        case "Portrait":
                            showcaseId = 111;
                            if (AppConfig.isLandscapeEnabled) {
                                strText = a(R.string.click_chage_landscape);
                            } else if (AppConfig.isSquareEnabled) {
                                strText = a(R.string.click_chage_square);
                            }
                            break;
                        case "Landscape":
                            showcaseId = 222;
                            if (AppConfig.isSquareEnabled) {
                                strText = a(R.string.click_chage_square);
                            } else if (AppConfig.isPortraitEnabled) {
                                strText = a(R.string.click_chage_portrait);
                            }
                            break;
                        case "Square":
                            showcaseId = 333;
                            if (AppConfig.isPortraitEnabled) {
                                strText = a(R.string.click_chage_portrait);
                            } else if (AppConfig.isLandscapeEnabled) {
                                strText = a(R.string.click_chage_landscape);
                            }
                            break;
                        default:
                            // An unknown or empty type gets no hint.
                            return;
                    }

                    showcase = new l.a_2(p())
                            .b()
                            .a(R.style.CustomShowcaseTheme)
                            .a(new com.a.a.a.a.b_2(wallTypeFab))
                            .a(a(R.string.toggle_wall_type))
                            .b(strText)
                            .c()
                            .a(showcaseId)
                            .a();
                    showcase.d();
                    showcase.a(1);
                }
            }, 2000);
        }
    }

    /**
     * Maps the wall type to its icon. An unknown or empty type returns early and leaves the
     * current icon unchanged.
     */
    private void updateFabIcon() {
        int drawable = 0;
        switch (preferences.getWallType()) {
            case "Portrait":
                drawable = R.drawable.portrait;
                break;
            case "Landscape":
                drawable = R.drawable.landscape;
                break;
            case "Square":
                drawable = R.drawable.square;
                break;
            default:
                return;
        }
        wallTypeFab.setImageDrawable(s().getDrawable(drawable));
    }

    /**
     * Shows the content and hides the spinner, then hides every section whose list is too short to
     * show.
     */
    private void updateSectionVisibility() {
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The recent row needs at least two items; one recent wallpaper hides it. The other
        // sections are hidden only when empty.
        if (recentList.size() < 2) {
            llRecent.setVisibility(View.GONE);
        } else {
            llRecent.setVisibility(View.VISIBLE);
        }
        if (latestList.size() == 0) {
            llLatest.setVisibility(View.GONE);
        } else {
            llLatest.setVisibility(View.VISIBLE);
        }
        if (popularList.size() == 0) {
            llPopular.setVisibility(View.GONE);
        } else {
            llPopular.setVisibility(View.VISIBLE);
        }
        if (categoryList.size() == 0) {
            llCat.setVisibility(View.GONE);
        } else {
            llCat.setVisibility(View.VISIBLE);
        }
        if (featuredList.size() == 0) {
            featuredPager.setVisibility(View.GONE);
        } else {
            featuredPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one page per featured wallpaper. The count and each page read the featuredList field
     * at call time.
     */
    private class HomePagerAdapter extends a_2 {
        private LayoutInflater inflater;

        HomePagerAdapter() {
            super(featuredList);
            // The inflater is fetched once here and reused for every page.
            inflater = B();
        }

        @Override
        public Object a(ViewGroup container, int position) {

            // Inflates one page and binds the wallpaper at this position to it.
            View view = inflater.inflate(R.layout.layout_viewpager_home, container, false);
            final RoundedImageView imageView = view.findViewById(R.id.iv_vp_home);
            TextView textView = view.findViewById(R.id.tv_pager_cat);
            final RelativeLayout layout = view.findViewById(R.id.rl);

            LikeButton button = view.findViewById(R.id.button_pager_fav);
            // The initial like state comes from the database by wallpaper id. Liking adds the
            // whole item and unliking removes it by id, each with a snackbar on the page.
            button.setLiked(database.isFavourite(featuredList.get(position).getId()));
            button.setOnLikeListener(new OnLikeListener() {
                @Override
                public void a(LikeButton likeButton) {
                    database.addToFavourite(featuredList.get(position));
                    appUtils.showSnackBar(layout, p().getString(R.string.added_to_fav));
                }

                @Override
                public void b(LikeButton likeButton) {
                    database.removeFromFavourite(featuredList.get(position).getId());
                    appUtils.showSnackBar(layout, p().getString(R.string.removed_from_fav));
                }
            });

            textView.setText(featuredList.get(position).getCategoryName());
            // The image URL is built from the item's image plus the "home" string followed by the
            // current wall type; the placeholder drawable is shown until the image loads.
            u.b().a(appUtils.getImageUrl(featuredList.get(position).getImage(), HomeFragment.this.a(R.string.home).concat(preferences.getWallType()))).a(R.drawable.placeholder_wall).a(imageView);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the pager's current item rather than this page's position as the index
                    // into the copied featured list.
                    appUtils.handleClick(featuredPager.getCurrentItem(), "featured");
                }
            });

            // Tag the page with its position for EnchantedViewPager
            view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
            // Tagged with its position, then added to the container and returned as its own key.
            container.addView(view);
            return view;
        }

        @Override
        public int b() {
            // The page count is read live from the field.
            return featuredList.size();
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Removes the page view that a(container, position) added.
            container.removeView((View) object);
        }

        @Override
        public boolean a(View view, Object object) {
            // A page view is its own key, so the match is by identity.
            return view == object;
        }

        @Override
        public int a(Object object) {
            // POSITION_NONE: recreate every page on data change
            return -2;
        }
    }

    /**
     * Typing is ignored and returns false. A submitted query is stored in the static
     * AppConfig.searchText before SearchWallActivity starts, since the intent carries no extras.
     */
    private SearchView.c_2 searchListener = new SearchView.c_2() {

        @Override
        public boolean b(String newText) {
            return false;
        }

        @Override
        public boolean a(String query) {
            AppConfig.searchText = query;
            startActivity(new Intent(p(), SearchWallActivity.class));
            return true;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu first, so the search item from an earlier inflation is not added twice.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // The search view's submit action goes to searchListener.
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Has no effect when no hint was built. Any exception is printed and swallowed, so the
     * caller's navigation or type change still goes ahead.
     */
    private void dismissShowcase() {
        try {
            if (showcase != null) {
                if (showcase.e()) {
                    showcase.b();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
