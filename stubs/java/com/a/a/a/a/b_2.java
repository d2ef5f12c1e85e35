package com.a.a.a.a;

import android.view.View;

/** Stand-in for the hint overlay's ViewTarget under its shrunk name: the view a hint is about. */
public class b_2 {
    /**
     * The view is ignored, whereas the real ViewTarget keeps it to place the highlight.
     */
    public b_2(View view) { }
}
