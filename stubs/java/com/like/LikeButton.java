package com.like;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for LikeButton: a tap toggles the liked state and tells the listener. */
public class LikeButton extends ImageView {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (listener == null) return;
            if (liked) listener.a(this);
            else listener.b(this);
        });
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        // Shows a flat colour square where the library draws a heart icon and animates the change.
        setImageDrawable(new ColorDrawable(liked ? 0xFFE53935 : 0xFFBDBDBD));
    }

    public void setOnLikeListener(OnLikeListener listener) { this.listener = listener; }
}
