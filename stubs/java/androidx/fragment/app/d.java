package androidx.fragment.app;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx's Fragment under its shrunk name, built on the framework's
 * android.app.Fragment. The shrunk members map onto the framework's own.
 */
public class d extends Fragment {
    public final android.app.Activity p() { return getActivity(); }
    public final d w() { return (d) getParentFragment(); }
    /**
     * A new wrapper is made on each call, where androidx returns its one FragmentManager, so
     * compare the wrapped managers and not these objects.
     */
    public final j t() { return new j(getFragmentManager()); }
    public final j v() { return new j(getChildFragmentManager()); }
    public void g(Bundle args) { setArguments(args); }
    public void c(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
    public final String a(int resId) { return getString(resId); }
    public final Resources s() { return getResources(); }
    public final LayoutInflater B() { return getLayoutInflater(); }
    public void a(Intent intent) { startActivity(intent); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { a(menu, inflater); }

    public void a(Menu menu, MenuInflater inflater) { }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { e(isVisibleToUser); }

    public void e(boolean isVisibleToUser) { super.setUserVisibleHint(isVisibleToUser); }

    @Override
    public void onDestroy() { G(); }

    public void G() { super.onDestroy(); }
}
