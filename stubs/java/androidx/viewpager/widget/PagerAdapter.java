/*
 * The empty destroyItem differs from androidx, which throws unless it is overridden.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx's PagerAdapter; shrunk names as the app calls them. */
public abstract class PagerAdapter {
    ViewPager pager;

    /** instantiateItem: the page's object, its view added to the container. */
    public abstract Object a(ViewGroup container, int position);

    /** destroyItem. */
    public void a(ViewGroup container, int position, Object object) { }

    /** isViewFromObject. */
    public abstract boolean a(View view, Object object);

    /** getItemPosition: -1 keeps the page, -2 makes it anew. */
    public int a(Object object) { return -1; }

    /** getCount. */
    public abstract int b();

    /** notifyDataSetChanged. */
    public void c() {
        if (pager != null) pager.dataSetChanged();
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) { }
}
