package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for androidx's ViewPager: every page is made once the pager is attached, the current
 * one fills the pager and the others lie beside it, off view; a horizontal swipe moves one page.
 */
public class ViewPager extends ViewGroup {
    private PagerAdapter adapter;
    private final ArrayList<Object> pages = new ArrayList<>();
    private final ArrayList<f> listeners = new ArrayList<>();
    private int current;
    private float downX;
    private final int touchSlop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        populate();
    }

    public PagerAdapter getAdapter() { return adapter; }

    /** Every page is kept, so there is no limit to apply. */
    public void setOffscreenPageLimit(int limit) { }

    public void a(f listener) { listeners.add(listener); }

    public int getCurrentItem() { return current; }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == current) return;
        current = item;
        if (item < pages.size()) adapter.setPrimaryItem(this, item, pages.get(item));
        requestLayout();
        // Only onPageSelected is called; onPageScrolled and the scroll-state callback never fire
        // here, while androidx sends them as a page moves.
        for (f listener : listeners) listener.a(item);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    void dataSetChanged() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (i >= adapter.b() || adapter.a(pages.get(i)) == -2) adapter.a(this, i, pages.remove(i));
        }
        populate();
    }

    /**
     * The adapter's startUpdate and finishUpdate are never called, which androidx calls around
     * each round of making pages.
     */
    private void populate() {
        if (adapter == null || !isAttachedToWindow()) return;
        while (pages.size() < adapter.b()) pages.add(adapter.a(this, pages.size()));
        if (current >= pages.size()) current = 0;
        if (!pages.isEmpty()) adapter.setPrimaryItem(this, current, pages.get(current));
        requestLayout();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return adapter != null && (direction < 0 ? current > 0 : current < adapter.b() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec), height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            int position = -1;
            for (int i = 0; i < pages.size(); i++) if (adapter.a(child, pages.get(i))) position = i;
            int left = (position - current) * getWidth();
            child.layout(left, 0, left + getWidth(), getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        float dx = ev.getX() - downX;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dx) > touchSlop
                && !childScrolls(this, dx > 0 ? -1 : 1, ev.getX(), ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        float dx = ev.getX() - downX;
        // Pages move only when the finger lifts, with no drag or fling velocity; androidx drags
        // the pages with the finger and settles them by distance and velocity.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > touchSlop) {
            setCurrentItem(current + (dx < 0 ? 1 : -1));
        }
        return true;
    }

    /** Whether a view under the point, inside group, can itself scroll that way. */
    private static boolean childScrolls(ViewGroup group, int direction, float x, float y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            float cx = x + group.getScrollX() - child.getLeft(), cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && (child.canScrollHorizontally(direction)
                    || child instanceof ViewGroup && childScrolls((ViewGroup) child, direction, cx, cy))) {
                return true;
            }
        }
        return false;
    }

    /** OnPageChangeListener: a(int, float, int) scrolled, a(int) selected, b(int) scroll state. */
    public interface f {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void a(int position);

        void b(int state);
    }
}
