/*
 * Tracks the item count across calls to a: after asking for rows it waits for the count to grow,
 * then asks again through onLoadMore with the next page number once the last visible row is within
 * three of the end. For example, with 20 rows and row 17 shown, 17 + 3 >= 20, so it asks for page
 * 2 with 20.
 */
package dope.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page once the list is scrolled to within a few rows of its end. */
public abstract class EndlessScrollListener extends RecyclerView.n {
    private static final int VISIBLE_THRESHOLD = 3;
    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private int currentPage = 1;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // A smaller count, as after the list is emptied, restarts paging from page 1 at the new
        // count.
        if (total < previousTotal) {
            previousTotal = total;
            currentPage = 1;
        }
        // Waits for the rows asked for last to arrive before asking again.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            loading = true;
            onLoadMore(++currentPage, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
