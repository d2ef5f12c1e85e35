package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx's LinearLayoutManager: a single row or column. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;

    /**
     * reverseLayout is ignored, unlike androidx, which then lays items out from the end.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    @Override
    boolean horizontal() { return orientation == HORIZONTAL; }

    /** findFirstVisibleItemPosition. */
    public int o() { return view.visiblePosition(true); }

    public int findLastVisibleItemPosition() { return view.visiblePosition(false); }
}
