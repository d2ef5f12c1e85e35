package b.a.a.a;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the recyclerview-animators wrapper adapter under its shrunk name: shows the
 * wrapped adapter's rows and animates each as it is bound, only the first time if so set.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter adapter;
    private boolean firstOnly = true;
    private long duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private int lastPosition = -1;

    public a_2(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { notifyDataSetChanged(); }
        });
    }

    public void a(boolean firstOnly) { this.firstOnly = firstOnly; }

    public void d(int duration) { this.duration = duration; }

    public void a(Interpolator interpolator) { this.interpolator = interpolator; }

    /** Puts the row in its starting state and gives the animator towards its final one. */
    protected abstract ViewPropertyAnimator animate(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        // Rows not animated keep whatever alpha or scale they have, while the library's adapter
        // resets them to their plain state.
        if (!firstOnly || position > lastPosition) {
            animate(holder.itemView).setDuration(duration).setInterpolator(interpolator).start();
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() { return adapter.getItemCount(); }

    @Override
    public int getItemViewType(int position) { return adapter.getItemViewType(position); }
}
