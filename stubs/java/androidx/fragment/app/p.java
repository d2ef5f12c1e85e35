/*
 * Forwards each call to the wrapped framework FragmentTransaction.
 */
package androidx.fragment.app;

import android.app.FragmentTransaction;

/** Stand-in for androidx's FragmentTransaction under its shrunk name, wrapping the framework's. */
public class p {
    private final FragmentTransaction transaction;

    p(FragmentTransaction transaction) { this.transaction = transaction; }

    public p b(d fragment) { transaction.hide(fragment); return this; }
    public p a(int containerId, d fragment, String tag) { transaction.add(containerId, fragment, tag); return this; }
    public p a(String name) { transaction.addToBackStack(name); return this; }
    public int b() { return transaction.commit(); }
    public int c() { return transaction.commitAllowingStateLoss(); }
}
