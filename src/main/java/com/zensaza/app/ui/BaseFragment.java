/*
 * Fragment base that remembers its host activity at attach time, so subclasses can reach it
 * through getmActivity.
 */
package com.zensaza.app.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

public class BaseFragment extends Fragment {

    private PresenceActivityA mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            // Any Activity host must be a PresenceActivityA or this cast throws
            // ClassCastException; before attach the field stays null.
            mActivity = (PresenceActivityA) context;

        }
    }

    public PresenceActivityA getmActivity() {
        return mActivity;
    }
}
