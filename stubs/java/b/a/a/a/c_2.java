package b.a.a.a;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for ScaleInAnimationAdapter under its shrunk name: rows grow to full size. */
public class c_2 extends a_2 {
    public c_2(RecyclerView.Adapter<?> adapter) { super(adapter); }

    @Override
    protected ViewPropertyAnimator animate(View view) {
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        return view.animate().scaleX(1f).scaleY(1f);
    }
}
