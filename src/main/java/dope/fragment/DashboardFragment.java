/*
 * Hosts five pages in a ViewPager and keeps them in step with a five-item bottom navigation bar.
 * Selecting a nav item moves the pager to the matching page and passes that page's string resource
 * through MainActivity's f(). Settling on a page selects the matching nav item. pager and
 * bottomNav are public static, so they hold the views of the most recently created dashboard and
 * can be reached from other classes.
 */
package dope.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.d;
import androidx.fragment.app.j;
import androidx.fragment.app.n;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dope.utils.AppUtils;
import dope.wallpaper.MainActivity;
import dope.wallpaper.R;

public class DashboardFragment extends d{
    private AppUtils appUtils;
    public static BottomNavigationView bottomNav;
    public static ViewPager pager;
    private j fragmentManager;


    private BottomNavigationView.b_2 navListener = new BottomNavigationView.b_2() {
        @Override
        public boolean a(MenuItem item) {
            // Nav items map to pages in order: home 0, latest 1, categories 2, popular 3, rated 4.
            // An unknown id returns false and changes nothing.
            switch (item.getItemId()) {
                case R.id.nav_bottom_home:
                    pager.setCurrentItem(0);
                    ((MainActivity)p()).f().a(DashboardFragment.this.a(R.string.home));
                    break;
                case R.id.nav_bottom_latest:
                    pager.setCurrentItem(1);
                    ((MainActivity)p()).f().a(DashboardFragment.this.a(R.string.latest));
                    break;
                case R.id.nav_bottom_cat:
                    pager.setCurrentItem(2);
                    ((MainActivity)p()).f().a(DashboardFragment.this.a(R.string.categories));
                    break;
                case R.id.nav_bottom_popular:
                    pager.setCurrentItem(3);
                    ((MainActivity)p()).f().a(DashboardFragment.this.a(R.string.popular));
                    break;
                case R.id.nav_bottom_rated:
                    pager.setCurrentItem(4);
                    ((MainActivity)p()).f().a(DashboardFragment.this.a(R.string.rated));
                    break;
                default:
                    return false;
            }
            return true;
        }
    };

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        appUtils = new AppUtils(p());
        fragmentManager = t();
        pager = rootView.findViewById(R.id.vp_bottom);
        pager.setAdapter(new DashboardPagerAdapter(v()));
        // With five pages, a limit of 5 covers all four neighbours of any page, so the pager keeps
        // every page it has built instead of destroying off-screen ones.
        pager.setOffscreenPageLimit(5);
        pager.a(new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void a(int position) {
                int id;
                // Reverses navListener's mapping. bottomNav is read when this runs, not when the
                // listener is registered, so the assignment below takes effect; positions outside
                // 0 to 4 leave the selection alone.
                switch(position){
                    case 0: id = R.id.nav_bottom_home;
                        break;
                    case 1: id = R.id.nav_bottom_latest;
                        break;
                    case 2: id = R.id.nav_bottom_cat;
                        break;
                    case 3: id = R.id.nav_bottom_popular;
                        break;
                    case 4: id = R.id.nav_bottom_rated;
                        break;
                    default: id = -1;
                }
                if(id != -1)bottomNav.setSelectedItemId(id);

            }

            @Override
            public void b(int state) {

            }
        });

        bottomNav = rootView.findViewById(R.id.navigation_bottom);
        bottomNav.setOnNavigationItemSelectedListener(navListener);


        c(true);

        return rootView;
    }

    /**
     * Page 0 and any unknown position get a HomeFragment. Pages 1, 3 and 4 get
     * TabFragment.newInstance with 0, 1 and 2, and page 2 gets a CategoriesFragment, matching the
     * nav order home, latest, categories, popular, rated.
     */
    public class DashboardPagerAdapter extends n {
        DashboardPagerAdapter(j fm) {
            super(fm);
        }
        @Override
        public d a(int position) {
            switch (position){
                case 1: return TabFragment.newInstance(0);
                case 2: return new CategoriesFragment();
                case 3: return TabFragment.newInstance(1);
                case 4: return TabFragment.newInstance(2);
            }
            return new HomeFragment();
        }

        @Override
        public int b() {
            // The count is fixed at 5 and must match both switch statements and the five nav
            // items.
            return 5;
        }
    }
}
