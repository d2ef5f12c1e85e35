package b.a.a.a;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for AlphaInAnimationAdapter under its shrunk name: rows fade in. */
public class b_2 extends a_2 {
    public b_2(RecyclerView.Adapter<?> adapter) { super(adapter); }

    @Override
    protected ViewPropertyAnimator animate(View view) {
        view.setAlpha(0f);
        return view.animate().alpha(1f);
    }
}
