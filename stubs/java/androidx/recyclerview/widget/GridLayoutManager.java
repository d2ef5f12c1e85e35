package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx's GridLayoutManager: vertical rows of spanCount cells. */
public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;
    private c_2 spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        this.spanCount = spanCount;
    }

    public void a(c_2 spanSizeLookup) { this.spanSizeLookup = spanSizeLookup; }

    /** getSpanCount. */
    public int b() { return spanCount; }

    @Override
    int spans() { return spanCount; }

    @Override
    int spanSize(int position) { return spanSizeLookup == null ? 1 : spanSizeLookup.a(position); }

    /** SpanSizeLookup: a(int) is the cells a row takes. */
    public abstract static class c_2 {
        public abstract int a(int position);
    }
}
