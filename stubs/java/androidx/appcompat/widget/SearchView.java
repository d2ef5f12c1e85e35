/*
 * Unlike appcompat's SearchView, which extends LinearLayoutCompat, this is the framework
 * SearchView itself.
 */
package androidx.appcompat.widget;

import android.content.Context;

/** Stand-in for appcompat's SearchView: the framework's, with the shrunk listener the app uses. */
public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) { super(context); }

    public void setOnQueryTextListener(final c_2 listener) {
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) { return listener.a(query); }

            @Override
            public boolean onQueryTextChange(String newText) { return listener.b(newText); }
        });
    }

    /** isIconified. */
    public boolean c() { return isIconified(); }

    /** OnQueryTextListener: a(String) on submit, b(String) on change. */
    public interface c_2 {
        boolean a(String query);

        boolean b(String newText);
    }
}
