/*
 * Shows a user's avatar as a circular image with a presence badge, an optional gold border and an
 * optional circle background behind it. The constructors that take attributes inflate the child
 * layout and read the width attribute. onFinishInflate then sizes the square container and finds
 * the photo and badge views, and every public setter relies on those views.
 */
package com.zensaza.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zensaza.app.R;
import com.zensaza.app.lib.GlideApp;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.gui.MqttChat;

public class CircleUserLayout extends RelativeLayout {

    private RelativeLayout mainLayout;
    private CircularImageView statusBadge, userPhoto;
    /**
     * Side length in pixels of the square container, used for both width and height; 50 applies
     * when the width attribute is absent.
     */
    private float layoutWidth = 50;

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

    /**
     * Runs from the constructors, before onFinishInflate, so the width read here is already stored
     * when the container is sized.
     */
    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.circle_user_layout, this);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.mqttchat_UserLayout);
        try {
            // attribute at index 1 holds the layout width
            setLayoutWidth(t.getDimension(1, getLayoutWidth()));
        } finally {
            // Recycling in finally returns the array even if reading the dimension throws.
            t.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mainLayout = findViewById(R.id.userLayout);
        // Mutates the inflated params in place and truncates the float, so 50.7 becomes 50 pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        params.width = (int) layoutWidth;
        params.height = (int) layoutWidth;

        userPhoto = findViewById(R.id.userPhoto);
        statusBadge = findViewById(R.id.statusBadge);
    }

    /**
     * status must be non-null because equals is called on it; any value other than the three
     * presence constants shows the offline badge.
     */
    public void setUserStatus(String status){
        if(status.equals(Presence.ONLINE)){
            statusBadge.setBackgroundResource(R.drawable.mqttchat_circular_badge_online);
        }else if(status.equals(Presence.AWAY)){
            statusBadge.setBackgroundResource(R.drawable.mqttchat_circular_badge_away);
        }else if(status.equals(Presence.BUSY)){
            statusBadge.setBackgroundResource(R.drawable.mqttchat_circular_badge_busy);
        }else {
            statusBadge.setBackgroundResource(R.drawable.mqttchat_circular_badge_offline);
        }
    }

    /**
     * A null or empty url falls back to the bundled drawables. Otherwise Glide loads the url
     * through the MqttChat context, caches on disk and shows a gender placeholder while loading.
     * Any gender above zero picks the women images.
     */
    public void renderAvatar(int gender, String url){
        if(url != null && !url.equals("")){
            GlideApp.with(MqttChat.getInstance().getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(gender > 0 ? R.drawable.mqttchat_avatar_women : R.drawable.mqttchat_avatar_men)
                    .dontAnimate()
                    .into(userPhoto);
        }else{
            renderDefault(gender);
        }
    }

    private void renderDefault(int gender){
        if(gender > 0 ){
            userPhoto.setImageResource(R.drawable.avatar_girl);
        }else{
            userPhoto.setImageResource(R.drawable.avatar_men);
        }
    }

    public void setVip(boolean vip){
        if(vip){
            userPhoto.setBorderWidth(8);
            userPhoto.setBorderColor(getContext().getResources().getColor(R.color.gold_token));
        }else{
            // A zero-width white border removes the gold ring left by an earlier VIP call.
            userPhoto.setBorderWidth(0);
            userPhoto.setBorderColor(getContext().getResources().getColor(R.color.white));
        }
    }

    public void setReservedWithUser(boolean reserve){
        if(reserve){
            mainLayout.setBackgroundResource(R.drawable.circle_background);
        }else{
            // Resource id 0 clears the background.
            mainLayout.setBackgroundResource(0);
        }
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public void setLayoutWidth(float mainLayoutWidth) {
        // The container's params are written from this value only in onFinishInflate, so a later
        // call stores the width and asks for a layout pass.
        this.layoutWidth = mainLayoutWidth;
        requestLayout();
    }
}
