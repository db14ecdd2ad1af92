/*
 * Binds the chat screen layout to typed view fields. A static table gives 27 view ids their slots
 * in a 28-entry array, the library fills that array from the inflated tree, and the constructor
 * passes the slots up to ChatBinding. A dirty-flag word, read and written under the instance lock,
 * records whether a binding pass is pending. No variables or observable fields are bound, so a
 * pass only clears that flag.
 */
package app.chat.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanmeza.mqttchat.mqttchat.gui.R;

public class ChatScreenBindingImpl extends ChatBinding {

    /**
     * Slot numbers must stay unique and below the array size of 28 given to mapBindings. Slot 0 is
     * not listed because it holds the root view.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.messagesSlidingLayout, 4);
        sViewsWithIds.put(R.id.mainLayout, 5);
        sViewsWithIds.put(R.id.ChannelContent, 6);
        sViewsWithIds.put(R.id.prLayout, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.messagesList, 9);
        sViewsWithIds.put(R.id.img_arrow, 10);
        sViewsWithIds.put(R.id.bottomContent, 11);
        sViewsWithIds.put(R.id.mainAdView, 12);
        sViewsWithIds.put(R.id.sendMessageMenu, 13);
        sViewsWithIds.put(R.id.leftBloc, 14);
        sViewsWithIds.put(R.id.moreBtn, 15);
        sViewsWithIds.put(R.id.collapsedBloc, 16);
        sViewsWithIds.put(R.id.plusBtn, 17);
        sViewsWithIds.put(R.id.pictureCamBtn, 18);
        sViewsWithIds.put(R.id.pictureDiskBtn, 19);
        sViewsWithIds.put(R.id.cardWidget, 20);
        sViewsWithIds.put(R.id.messageText, 21);
        sViewsWithIds.put(R.id.endBloc, 22);
        sViewsWithIds.put(R.id.smileyBtn, 23);
        sViewsWithIds.put(R.id.recordsBtn, 24);
        sViewsWithIds.put(R.id.sendMessageBtn, 25);
        sViewsWithIds.put(R.id.popUpPanel, 26);
        sViewsWithIds.put(R.id.pluginsViewLayout, 27);
    }

    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before the
     * constructor's invalidateAll narrows it to 1; only 0 means idle.
     */
    public long mDirtyFlags = -1L;

    public ChatScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills 28 slots using sViewsWithIds before
        // the array constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    public ChatScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass constructor's parameter order, not slot order: messageText
        // is slot 21 and is passed twelfth, as an EmojiconEditText. Passing a slot whose view has
        // a different type throws ClassCastException when the screen is bound.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[6]
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.lanmeza.mqttchat.plugins.smileys.view.EmojiconEditText) bindings[21]
                , (com.lanmeza.mqttchat.gui.ui.view.MessagesListView) bindings[9]
                , (com.lanmeza.mqttchat.gui.ui.view.BottomPanel) bindings[4]
                , (android.widget.ImageButton) bindings[15]
                , (android.widget.ImageButton) bindings[18]
                , (android.widget.ImageButton) bindings[19]
                , (com.lanmeza.mqttchat.gui.ui.view.PluginsView) bindings[27]
                , (android.widget.ImageButton) bindings[17]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ProgressBar) bindings[8]
                , (android.widget.ImageButton) bindings[24]
                , (android.widget.ImageButton) bindings[25]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.ImageButton) bindings[23]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Runs last, after every field is assigned, to mark the binding dirty and schedule a first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock, it asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Handles no variable ids: every call reports true and stores nothing, whatever the id or
        // value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is written to views. Clearing the flag makes hasPendingBindings false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
