/*
 * Header row for a user, holding an avatar, a name and a row of buttons, one for each chat module
 * that asks to appear in the options menu. initView inflates the layout into this view.
 * onFinishInflate then looks up the children and rebuilds the module buttons from the module list
 * held by MqttChatA. Clicking a button hands control to that module's moduleMenuItemCLicked.
 */
package com.lanmeza.mqttchat.gui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.mqttchat.gui.R;

public class FirstItemUserLayout extends RelativeLayout {
    public LinearLayout mainLayout;
    public CircleUserLayout userPhoto;
    public TextView userName;
    public LinearLayout modulesActionsLayout;

    public CircleUserLayout getUserPhoto() {
        return userPhoto;
    }
    public TextView getUserName() {
        return userName;
    }
    public LinearLayout getMainLayout() {
        return mainLayout;
    }

    public final void initView(Context context) {
        final LayoutInflater i = LayoutInflater.from(context);
        i.inflate(R.layout.mqttchat_view_first_item_user_layout, this);
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        mainLayout = findViewById(R.id.userLayout);
        userPhoto = findViewById(R.id.userView);
        userName = findViewById(R.id.userName);
        modulesActionsLayout = findViewById(R.id.modulesActionsLayout);
        // Clearing first drops any children already there, so only the generated buttons remain
        // and a repeat call does not add them twice.
        modulesActionsLayout.removeAllViews();
        if (MqttChatA.getInstance().getModules().size() > 0) {
            for(final moduleA m: MqttChatA.getInstance().getModules()) {
                if(m.isShowInOptionsMenu()) {
                    // Inflating with a null root means the item's own root layout params are not
                    // applied, so addView gives it the container's default params.
                    View moduleView = LayoutInflater.from(getContext()).inflate(R.layout.mqttchat_item_module_button, null);
                    CardView moduleBtn = moduleView.findViewById(R.id.moduleBtn);
                    ((TextView) moduleView.findViewById(R.id.textBtn)).setText(m.getLabel());
                    // The final loop variable is captured, so each button calls back the module it
                    // was built for.
                    moduleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            m.moduleMenuItemCLicked();
                        }
                    });
                    modulesActionsLayout.addView(moduleView);
                }
            }
        }
    }
    /**
     * Only the constructors that take attributes inflate the layout.
     */
    public FirstItemUserLayout(Context context) {
        super(context);
    }

    public FirstItemUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FirstItemUserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The setters replace the stored references only and leave the view hierarchy as it is.
     */
    public void setMainLayout(LinearLayout mainLayout) {
        this.mainLayout = mainLayout;
    }

    public void setUserName(TextView userName) {
        this.userName = userName;
    }

    public void setUserPhoto(CircleUserLayout userPhoto) {
        this.userPhoto = userPhoto;
    }
}
