/*
 * Circular user avatar with a small presence badge, sized from XML attributes. When built from
 * XML, initView inflates the child views and reads layoutWidth and badgeWidth, and onFinishInflate
 * then finds the photo and badge and applies those widths as square sizes. renderAvatar fills the
 * photo either from a URL through Glide or from a gender-based drawable. setUserStatus picks the
 * badge background from the presence value.
 */
package com.lanmeza.mqttchat.gui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.mqttchat.gui.R;

public class CircleUserLayout extends RelativeLayout {
    /**
     * Sizes in pixels. The defaults 50 and 15 apply when the XML leaves the attribute out, and
     * onFinishInflate casts them to int with no density scaling.
     */
    public float layoutWidth = 50;
    public float badgeWidth = 15;
    public CircularImageView userPhoto;
    public CircularImageView statusBadge;
    public RelativeLayout mainLayout;
    public float getBadgeWidth() {
        return badgeWidth;
    }
    public float getLayoutWidth() {
        return layoutWidth;
    }
    /**
     * Stores the value and asks for a new layout. The child sizes are copied from these fields
     * only in onFinishInflate.
     */
    public void setBadgeWidth(float badgeWidth) {
        this.badgeWidth = badgeWidth;
        this.requestLayout();
    }
    public void setLayoutWidth(float layoutWidth) {
        this.layoutWidth = layoutWidth;
        this.requestLayout();
    }
    public final void initView(Context context, AttributeSet attrs) {
        final LayoutInflater i = LayoutInflater.from(context);
        i.inflate(R.layout.mqttchat_view_circle_user_layout, this);
        // getDimension returns the attribute converted to pixels, falling back to the current
        // field value. The TypedArray is recycled in finally even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mqttchat_UserLayout);
        try {
            setLayoutWidth(a.getDimension(R.styleable.mqttchat_UserLayout_layoutWidth, getLayoutWidth()));
            setBadgeWidth(a.getDimension(R.styleable.mqttchat_UserLayout_badgeWidth, getBadgeWidth()));
        } finally {
            a.recycle();
        }
    }
    /**
     * Runs after the children inflated in initView exist, so the widths read there are already
     * set. Width and height get the same value, which keeps both views square.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        mainLayout = findViewById(R.id.userLayout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        lp.width = lp.height = (int) layoutWidth;
        userPhoto = findViewById(R.id.userPhoto);
        statusBadge =  findViewById(R.id.statusBadge);
        lp = (LayoutParams) statusBadge.getLayoutParams();
        lp.width = lp.height = (int) badgeWidth;
    }
    public void renderAvatar(int gender, String avatarUrl) {
        // A null or empty URL shows a bundled drawable directly: gender above 0 picks the women
        // avatar, and 0 or below picks the men avatar. For example, gender 1 with "" shows the
        // women image.
        if (avatarUrl == null || avatarUrl.equals("")) {
            if (gender > 0) {
                userPhoto.setImageResource(R.drawable.mqttchat_avatar_women);
            } else {
                userPhoto.setImageResource(R.drawable.mqttchat_avatar_men);
            }
        } else {
            int placeHolder;
            if (gender > 0) {
                placeHolder = R.drawable.mqttchat_avatar_women;
            } else {
                placeHolder = R.drawable.mqttchat_avatar_men;
            }
            // Glide caches both source and resized images on disk and shows the same gender
            // drawable while loading. It uses the context from MqttChatA rather than this view's
            // context.
            Glide.with(MqttChatA.getInstance().getContext()).load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeHolder).dontAnimate().into(userPhoto);
        }
    }
    /**
     * status must not be null, since equals is called on it. Any value other than the three
     * matched ones, such as an unknown string, shows the offline badge.
     */
    public void setUserStatus(String status) {
        if(status.equals(Presence.ONLINE)) {
            statusBadge.setBackgroundResource(R.drawable.mqttchat_circular_badge_online);
        } else if(status.equals(Presence.AWAY)) {
            statusBadge.setBackgroundResource(R.drawable.mqttchat_circular_badge_away);
        } else if(status.equals(Presence.BUSY)) {
            statusBadge.setBackgroundResource(R.drawable.mqttchat_circular_badge_busy);
        } else {
            statusBadge.setBackgroundResource(R.drawable.mqttchat_circular_badge_offline);
        }
    }

    /**
     * This constructor skips initView, so nothing is inflated and the attribute widths are not
     * read.
     */
    public CircleUserLayout(Context context) {
        super(context);
    }

    public CircleUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CircleUserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
