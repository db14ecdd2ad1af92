/*
 * Concrete chat singleton that plugs the GUI layer into MqttChatA. Its builder creates the
 * instance on the first build and returns the stored one afterwards. The constructor installs an
 * MqttChatUiController and then registers the built-in plugins in a fixed order: smileys,
 * stickers, picture disk, picture cam, records, and finally the visio message plugin together with
 * the Visio module. Each add method builds one plugin and appends it to the list returned by
 * getPlugins; the visio method also appends a module to getModules.
 */
package com.lanmeza.mqttchat.gui;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.modules.visio.Visio;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.plugins.picture_cam.pictureCam;
import com.lanmeza.mqttchat.plugins.picture_disk.pictureDisk;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.records.records;
import com.lanmeza.mqttchat.plugins.smileys.Smileys;
import com.lanmeza.mqttchat.plugins.stickers.Stickers;
import com.lanmeza.mqttchat.plugins.visio_msg.visioMsg;

public class MqttChat extends MqttChatA {

    public static class getBuilder extends MqttChatA.getBuilder {

        @Override
        public MqttChat build() {
            // Only the first build constructs an instance. Later builds ignore this builder's
            // settings and return the stored instance.
            if (MqttChat.getInstance() == null) {
                MqttChat.setInstance(new MqttChat(this));
            }
            return (MqttChat) MqttChat.getInstance();
        }

    }

    public MqttChat(MqttChat.getBuilder builder) {
        super(builder);
        // The controller is installed before any plugin is added. It takes whatever getContext
        // returns once the superclass constructor has run.
        this.setMqttchatGuiController(new MqttChatUiController(getContext()));

        // The order of these calls is the order in which plugins enter the plugin list.
        addSmileyPlugin();
        addStickersPlugin();
        addPictureDiskPlugin();
        addPictureCamPlugin();
        addRecordsPlugin();
        addVisioPlugin();
    }

    public void addPictureCamPlugin() {
        // The arguments are a pluginA id constant, a label, a flag, and off and on drawables;
        // bubbles are enabled right after.
        pictureCam pictureCamPlugin1 = new pictureCam(this.getContext(),
                pluginA.pictures_cam,
                "picture cam plugin",
                true,
                R.drawable.ic_mqttchat_picture_cam_off,
                R.drawable.ic_mqttchat_picture_cam_on);
        pictureCamPlugin1.setUseBubble(true);
        this.getPlugins().add(pictureCamPlugin1);
    }

    public void addPictureDiskPlugin() {
        // Picture disk is the only plugin here built without a pluginA id constant; its arguments
        // start at the label.
        pictureDisk pictureDiskPlugin1 = new pictureDisk(this.getContext(),
                "picture disk plugin",
                true,
                R.drawable.ic_mqttchat_picture_disk_off,
                R.drawable.ic_mqttchat_picture_disk_on);
        pictureDiskPlugin1.setUseBubble(true);
        this.getPlugins().add(pictureDiskPlugin1);
    }

    public void addRecordsPlugin() {
        records recordsPlugin1 = new records(this.getContext(),
                pluginA.records_2,
                "records plugin",
                true,
                R.drawable.ic_mqttchat_records_off,
                R.drawable.ic_mqttchat_records_on);
        recordsPlugin1.setUseBubble(true);
        this.getPlugins().add(recordsPlugin1);
    }

    public void addSmileyPlugin() {
        Smileys smileyPlugin1 = new Smileys(this.getContext(),
                pluginA.smileys,
                "smileys plugin",
                true,
                R.drawable.ic_mqttchat_smileys_off,
                R.drawable.ic_mqttchat_smileys_on);
        smileyPlugin1.setUseBubble(true);
        this.getPlugins().add(smileyPlugin1);
    }

    public void addStickersPlugin() {
        Stickers stickersPlugin1 = new Stickers(this.getContext(),
                pluginA.stickers,
                "stickers plugin",
                true,
                R.drawable.ic_mqttchat_sticker_off,
                R.drawable.ic_mqttchat_sticker_on);
        // Unlike the first four plugins, stickers sets the OTHERS view type and does not enable
        // bubbles.
        stickersPlugin1.setmViewType(pluginA.viewType.OTHERS);
        this.getPlugins().add(stickersPlugin1);
    }

    public void addVisioPlugin() {
        // Visio passes false and zero for both icon ids, where every other plugin passes true and
        // two drawables, and it is paired with a Visio module added to the module list.
        visioMsg visioPlugin1 = new visioMsg(this.getContext(),
                pluginA.visio_msg,
                "visio msg plugin",
                false,
                0,
                0);
        this.getPlugins().add(visioPlugin1);
        Visio visioModule = new Visio(this.getContext());
        this.getModules().add(visioModule);
    }


}
