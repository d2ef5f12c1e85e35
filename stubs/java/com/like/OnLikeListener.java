package com.like;

/** Stand-in for LikeButton's listener under shrunk names: a liked, b unliked. */
public interface OnLikeListener {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
