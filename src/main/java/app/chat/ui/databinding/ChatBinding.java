/*
 * Holds direct references to the chat screen's views so callers can reach them without looking
 * them up. No data-binding variables are stored, and every field is set once, in the constructor
 * that a concrete subclass calls with the views it has located.
 */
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
 * Chat screen: message list, emoji text input, action buttons, plugins view and bottom panel. Only
 * views stored in fields are reachable through this binding.
 */
public abstract class ChatBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final ImageView avatarImage;
    public final LinearLayout contentLayout;
    public final LinearLayout leftPanel;
    public final RelativeLayout inputLayout;
    public final LinearLayout rightPanel;
    public final MessagesListView messagesList;
    public final ImageButton attachButton;
    public final BottomPanel bottomPanel;
    public final ImageButton optionsButton;
    public final ImageButton sendButton;
    public final EmojiconEditText textInput;
    public final ImageButton emojiButton;
    public final ImageButton micButton;
    public final Toolbar toolbar;
    public final ImageButton settingsButton;
    public final PluginsView pluginsView;

    /**
     * Views arrive in a fixed parameter order, and a field's name can differ from the argument it
     * is taken from: contentLayout comes from layoutBounds, inputLayout from mesLayout,
     * bottomPanel from chatBansPanel and backButton from actionButton. A caller must therefore
     * pass views by their position in this list, not by the field they end up in.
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
        // _localFieldCount sizes the base class's table of observed fields, so it must cover every
        // local field id the subclass handles in onFieldChange.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = layoutBounds;
        this.avatarImage = gifButton;
        this.inputLayout = mesLayout;
        this.textInput = textInput;
        this.messagesList = messagesList;
        this.bottomPanel = chatBansPanel;
        this.sendButton = microphoneButton;
        this.attachButton = sendButton;
        this.emojiButton = toggleShiftButton;
        this.pluginsView = videoView;
        this.micButton = toggleUnshiftButton;
        this.leftPanel = menuContainer;
        this.rightPanel = mesPanel;
        this.settingsButton = videoButton;
        this.optionsButton = optionsButton;
        this.backButton = actionButton;
        this.toolbar = toolbar;
    }
}
