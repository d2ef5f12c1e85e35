package com.makeramen.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for RoundedImageView: a plain ImageView; the rounded corners are not rebuilt. */
public class RoundedImageView extends ImageView {
    /**
     * Border attributes are ignored too.
     */
    public RoundedImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
