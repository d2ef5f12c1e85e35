/*
 * Hides and shows at once, without the library's scale animations.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Stand-in for material's FloatingActionButton: an ImageButton that hides and shows. */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) { super(context, attrs); }

    /** hide. */
    public void b() { setVisibility(GONE); }

    /** show. */
    public void c() { setVisibility(VISIBLE); }
}
