package app.chat.ui.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lanmeza.mqttchat.gui.ui.view.BottomPanel;
import com.lanmeza.mqttchat.gui.ui.view.MessagesListView;
import com.lanmeza.mqttchat.gui.ui.view.PluginsView;
import com.lanmeza.mqttchat.plugins.smileys.view.EmojiconEditText;

/**
 * Chat screen: message list, emoji text input, action buttons, video view and the bans panel. Only
 * views stored in fields are reachable through this binding.
 */
public abstract class ChatBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public final ImageView gifButton;
    public final LinearLayout layoutBounds;
    public final LinearLayout menuContainer;
    public final RelativeLayout mesLayout;
    public final LinearLayout mesPanel;
    public final MessagesListView messagesList;
    public final ImageButton microphoneButton;
    public final BottomPanel chatBansPanel;
    public final ImageButton optionsButton;
    public final ImageButton sendButton;
    public final EmojiconEditText textInput;
    public final ImageButton toggleShiftButton;
    public final ImageButton toggleUnshiftButton;
    public final Toolbar toolbar;
    public final ImageButton videoButton;
    public final PluginsView videoView;

    /**
     * Views arrive by position. Swapping two arguments of the same type puts the wrong view in a
     * field without any compile error, so the order must match the caller's casts exactly.
     * rtLayout, appbar, topLayout, progressBar and several other containers are accepted but not
     * stored.
     */
    public ChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rtLayout, AppBarLayout appbar, LinearLayout topLayout,
        RelativeLayout cameratest, LinearLayout layoutBounds, LinearLayout headerLayout,
        ImageView gifButton, LinearLayout bodyLayout, RelativeLayout mesLayout,
        LinearLayout footerLayout, RelativeLayout inputLayout, EmojiconEditText textInput,
        MessagesListView messagesList, BottomPanel chatBansPanel, ImageButton microphoneButton,
        ImageButton sendButton, ImageButton toggleShiftButton, PluginsView videoView,
        ImageButton toggleUnshiftButton, LinearLayout menuContainer, LinearLayout mesPanel,
        ProgressBar progressBar, ImageButton videoButton, ImageButton optionsButton,
        RelativeLayout buttonsLayout, ImageButton actionButton, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBounds = layoutBounds;
        this.gifButton = gifButton;
        this.mesLayout = mesLayout;
        this.textInput = textInput;
        this.messagesList = messagesList;
        this.chatBansPanel = chatBansPanel;
        this.microphoneButton = microphoneButton;
        this.sendButton = sendButton;
        this.toggleShiftButton = toggleShiftButton;
        this.videoView = videoView;
        this.toggleUnshiftButton = toggleUnshiftButton;
        this.menuContainer = menuContainer;
        this.mesPanel = mesPanel;
        this.videoButton = videoButton;
        this.optionsButton = optionsButton;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }
}
