package androidx.fragment.app;

import android.app.FragmentManager;

/** Stand-in for androidx's FragmentManager under its shrunk name, wrapping the framework's. */
public class j {
    final FragmentManager manager;

    j(FragmentManager manager) { this.manager = manager; }

    public p a() { return new p(manager.beginTransaction()); }
}
