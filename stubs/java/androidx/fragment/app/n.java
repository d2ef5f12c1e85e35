package androidx.fragment.app;

import android.app.Fragment;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Stand-in for androidx's FragmentPagerAdapter under its shrunk name: each page is a fragment
 * added to the pager under a tag made from the pager's id and the position, and reused from there.
 */
public abstract class n extends PagerAdapter {
    private final j fragmentManager;
    private Fragment primary;

    public n(j fragmentManager) { this.fragmentManager = fragmentManager; }

    /** The fragment for a page, made the first time the page is needed. */
    public abstract d a(int position);

    @Override
    public Object a(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = a(position);
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            // Each new page is committed at once, where androidx gathers the adds in one
            // transaction and commits it in finishUpdate.
            fragmentManager.manager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public boolean a(android.view.View view, Object object) { return ((Fragment) object).getView() == view; }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object == primary) return;
        if (primary != null) {
            primary.setMenuVisibility(false);
            primary.setUserVisibleHint(false);
        }
        primary = (Fragment) object;
        primary.setMenuVisibility(true);
        primary.setUserVisibleHint(true);
    }
}
