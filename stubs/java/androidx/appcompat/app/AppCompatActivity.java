package androidx.appcompat.app;

import android.app.Activity;

/** Stand-in for appcompat's AppCompatActivity: a framework Activity with its action bar. */
public class AppCompatActivity extends Activity {
    /** getSupportActionBar. */
    public ActionBar f() { return new ActionBar(this); }
}
