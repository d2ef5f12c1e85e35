package androidx.appcompat.app;

import android.app.Activity;

/** Stand-in for appcompat's ActionBar: sets the activity's title, which its action bar shows. */
public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) { this.activity = activity; }

    /** setTitle. */
    public void a(CharSequence title) { activity.setTitle(title); }
}
