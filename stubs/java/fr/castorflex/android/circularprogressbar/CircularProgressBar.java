package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for CircularProgressBar: the framework's indeterminate ProgressBar. */
public class CircularProgressBar extends ProgressBar {
    /**
     * Ignores the library's colour and speed attributes.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) { super(context, attrs); }
}
