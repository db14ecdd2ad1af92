// Stand-in for com.like.OnAnimationEndListener (LikeButton library, not served): told when the like animation ends.
package com.like;

public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
