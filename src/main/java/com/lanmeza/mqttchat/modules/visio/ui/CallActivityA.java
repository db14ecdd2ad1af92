/*
 * Base for call screens. It makes the window show over the lock screen, wake the screen and stay
 * on, and it clears those flags and calls hangUp when destroyed. A back press also calls hangUp.
 * It provides avatar loading, and mic and speaker toggles that change the visio module's media
 * processor and then call the subclass's enableMic or enableSpeaker to update the icons.
 */
package com.lanmeza.mqttchat.modules.visio.ui;

import android.app.KeyguardManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.R;
import com.lanmeza.mqttchat.modules.visio.Visio;
import com.lanmeza.mqttchat.modules.visio.view.RoundedImageView;

public abstract class CallActivityA extends PresenceActivityA implements VisioUiListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Window mWindow=getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, the bar colours below take effect only when the window draws its own
            // system bar backgrounds.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setNavigationBarColor(Color.BLACK);
            mWindow.setStatusBarColor(Color.BLACK);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // From API 27, these activity methods replace the show-when-locked and turn-screen-on
            // window flags; a null callback means the keyguard dismissal reports no result.
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            KeyguardManager mKeyguardManager = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE));
            mKeyguardManager.requestDismissKeyguard(CallActivityA.this, null);

        }


        // These window flags are added on every version, which covers releases older than API 27.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        getIntent().getExtras();


    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Window mWindow=getWindow();
        // The mask covers the screen and keyguard flags added in onCreate, but not the system bar
        // flag.
        int mFlags=WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        mWindow.clearFlags(mFlags);

        // Leaving the screen in any way ends the call, subject to the subclass's hangUp check.
        hangUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, so onDestroy calls hangUp again afterwards.
        hangUp();
    }

    public void setAvatarLink(RoundedImageView imgview, User mContact){
        // A non-empty link is loaded with Glide, with the gender drawable as a placeholder;
        // otherwise the drawable is set directly, with gender above 0 selecting the women avatar.
        if (mContact.getAvatarLink()!=null && !mContact.getAvatarLink().equals("")){
            Glide.with(getApplicationContext())
                    .load(mContact.getAvatarLink())
                    .placeholder(mContact.getGender() > 0 ?   R.drawable.mqttchat_avatar_women :  R.drawable.mqttchat_avatar_men)
                    .dontAnimate()
                    .into(imgview);
        }else{
            if (mContact.getGender()>0){
                imgview.setImageResource(R.drawable.mqttchat_avatar_women);
            }else{
                imgview.setImageResource(R.drawable.mqttchat_avatar_men);
            }
        }

    }



    public void toggleMic(){
        Visio mVisio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);

        // The flag is flipped even when there is no audio track yet; the track, when it exists, is
        // enabled to match.
        mVisio.getMyCallClient().myMediaProcessor.micEnabled = !mVisio.getMyCallClient().myMediaProcessor.micEnabled;
        if (mVisio.getMyCallClient().myMediaProcessor.localAudioTrack!= null)
            mVisio.getMyCallClient().myMediaProcessor.localAudioTrack.setEnabled(mVisio.getMyCallClient().myMediaProcessor.micEnabled);
        enableMic(mVisio.getMyCallClient().myMediaProcessor.micEnabled);
    }

    public void toggleSpeaker(){
        Visio mVisio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        mVisio.getMyCallClient().myMediaProcessor.setSpeakerEnabled(!mVisio.getMyCallClient().myMediaProcessor.speakerEnabled);
        // The icon is read back from speakerEnabled after the setter runs, so it shows whatever
        // state the processor stored.
        enableSpeaker(mVisio.getMyCallClient().myMediaProcessor.speakerEnabled);
    }

}
