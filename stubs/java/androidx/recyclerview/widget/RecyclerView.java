package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Stand-in for androidx's RecyclerView: every row of the adapter is made and bound (no
 * recycling) inside a framework ScrollView or HorizontalScrollView; a grid puts them in rows of
 * span-sized cells.
 */
public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private FrameLayout scroller;
    private LinearLayout content;
    private final ArrayList<View> views = new ArrayList<>();
    private final ArrayList<n> scrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() { bindRows(); }
    };

    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Empty here, unlike androidx, where the flag lets item changes skip requesting a full layout;
     * in this stub every change rebuilds all rows anyway.
     */
    public void setHasFixedSize(boolean hasFixedSize) { }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.view = this;
        boolean horizontal = layoutManager.horizontal();
        removeAllViews();
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content);
        addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            for (n listener : new ArrayList<>(scrollListeners)) listener.a(this, x - oldX, y - oldY);
        });
        bindRows();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        bindRows();
    }

    public void a(OnItemTouchListener listener) { touchListeners.add(listener); }

    public void a(n listener) { scrollListeners.add(listener); }

    /** scrollToPosition. */
    public void c(int position) {
        int start = start(views.get(position));
        if (layoutManager.horizontal()) scroller.scrollTo(start, 0);
        else scroller.scrollTo(0, start);
    }

    @SuppressWarnings("unchecked")
    private void bindRows() {
        views.clear();
        if (content == null) return;
        content.removeAllViews();
        if (adapter == null) return;
        int spans = layoutManager.spans(), used = spans;
        LinearLayout row = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(content, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View view = holder.itemView;
            views.add(view);
            if (spans == 0) {
                content.addView(view);
                continue;
            }
            int span = layoutManager.spanSize(i);
            if (used + span > spans) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spans);
                content.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                used = 0;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            row.addView(view, new LinearLayout.LayoutParams(0, params == null ? LayoutParams.WRAP_CONTENT : params.height, span));
            used += span;
        }
    }

    /** Where a row starts along the scrolling axis, in the scrolled content. */
    private int start(View view) {
        View placed = view.getParent() == content ? view : (View) view.getParent();
        return layoutManager.horizontal() ? placed.getLeft() : placed.getTop();
    }

    int visiblePosition(boolean first) {
        boolean horizontal = layoutManager.horizontal();
        int from = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        int to = from + (horizontal ? scroller.getWidth() : scroller.getHeight());
        int found = -1;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            int start = start(view), end = start + (horizontal ? view.getWidth() : view.getHeight());
            if (end > from && start < to) {
                if (first) return i;
                found = i;
            }
        }
        return found;
    }

    public View findChildViewUnder(float x, float y) {
        int[] mine = new int[2], its = new int[2];
        getLocationInWindow(mine);
        for (View view : views) {
            view.getLocationInWindow(its);
            float vx = x + mine[0] - its[0], vy = y + mine[1] - its[1];
            if (vx >= 0 && vy >= 0 && vx < view.getWidth() && vy < view.getHeight()) return view;
        }
        return null;
    }

    public int getChildAdapterPosition(View view) { return views.indexOf(view); }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Listeners are only asked whether to intercept; unlike androidx, the rest of an
        // intercepted gesture is never passed to a listener's own touch handler.
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) return true;
        }
        return false;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private AdapterDataObserver observer;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        /**
         * Only the latest observer is kept, replacing any earlier one, whereas androidx keeps
         * every registered observer in a list.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) { this.observer = observer; }

        public final void notifyDataSetChanged() {
            if (observer != null) observer.onChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public abstract void onChanged();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) { this.itemView = itemView; }
    }

    public abstract static class LayoutManager {
        RecyclerView view;

        boolean horizontal() { return false; }

        /** Cells in a grid row, 0 for a list. */
        int spans() { return 0; }

        int spanSize(int position) { return 1; }

        public int getItemCount() { return view.adapter == null ? 0 : view.adapter.getItemCount(); }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    /** OnScrollListener: a(RecyclerView, int, int) is onScrolled. */
    public abstract static class n {
        public void a(RecyclerView recyclerView, int dx, int dy) { }
    }
}
