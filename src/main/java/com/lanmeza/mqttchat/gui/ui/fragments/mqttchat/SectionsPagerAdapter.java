/*
 * Supplies the pages of the chat screen's ViewPager. Page 0 is a ContactsFragment and page 1 is a
 * UsersFragment, each created on first request and cached in a field. The page count is 1 in
 * friends mode and 2 otherwise. Returning POSITION_NONE makes notifyDataSetChanged reload every
 * page.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.mqttchat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.ContactsFragment;
import com.lanmeza.mqttchat.gui.ui.fragments.users.UsersFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Cached page fragments, so repeated getItem calls return the same instance.
     */
    public ContactsFragment cf;
    public UsersFragment uf;

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch(position){
            case 0:
                if(cf == null){
                    cf = new ContactsFragment();
                }

                return cf;

            case 1:
                if(uf == null){
                    uf = new UsersFragment();
                }
                return uf;

            default:
                // Positions above 1 fall outside getCount and get no page.
                return null;
        }
    }

    @Override
    public int getCount() {
        // This count must agree with the tab bound in MqttChatFragment and with the tab removal
        // done there.
        return MqttChatA.getInstance().isUseFriends()?1:2;
    }

    @Override
    public int getItemPosition(Object object) {

        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called

        return POSITION_NONE;

    }
}
