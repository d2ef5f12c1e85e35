/*
 * Turns single taps on RecyclerView rows into callbacks that carry the row view and its adapter
 * position. Touch events are only watched: a GestureDetector fed with events over a row decides
 * when a sequence was a single tap, and the row under the finger at that moment is reported.
 */
package dope.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a row of the RecyclerView it is added to. */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClick listener;
    private final GestureDetector detector;

    public RecyclerClickListener(Context context, OnItemClick listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (row != null && detector.onTouchEvent(event)) {
            listener.onItemClick(row, recyclerView.getChildAdapterPosition(row));
        }
        // Returning false leaves every event to the RecyclerView, so scrolling still works.
        return false;
    }

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }
}
