package com.lanmeza.mqttchat.gui.ui.messages;

import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.await;
import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.history;
import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.plugins.picture_disk.adapter.galleryGridViewAdapter;
import com.lanmeza.mqttchat.plugins.picture_disk.view.CustomGalleryActivity;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.records.player.wavPlayer;
import com.lanmeza.mqttchat.plugins.records.records;
import com.lanmeza.mqttchat.tools.picture_viewer.ImageViewerActivity;
import com.lanmeza.mqttchat.tools.picture_viewer.view.CustomImageViewLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import testing.Servers;

/** Gallery photos, camera photo, voice message, playing one: the plugins' views in the conversation screen, the uploads to the stand-in. */
@RunWith(RobolectricTestRunner.class)

public class MediaPluginsJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        ChatScreen.forgetSingletons();
    }

    @After
    public void forget() throws Exception {
        if (peer != null) peer.close();
        ChatScreen.forgetSingletons();
    }

    private JsonObject me, other;
    private ChatScreen.Peer peer;
    private final Application app = RuntimeEnvironment.getApplication();

    private MessagesActivity chat(boolean replied) throws Exception {
        me = ChatScreen.member("Ana");
        other = ChatScreen.member("Bob");
        ChatScreen.befriend(me, other);
        ChatScreen.login(me);
        peer = new ChatScreen.Peer(id(other));
        MessagesActivity screen = ChatScreen.open(id(other));
        if (replied) {
            peer.say(id(me), "hello");
            await(() -> screen.getContact().getMessages().size() == 1, "the reply");
        }
        return screen;
    }

    private JsonObject lastStored(int type) {
        JsonArray stored = history(id(me), id(other));
        for (int i = 0; i < stored.size(); i++)
            if (stored.get(i).getAsJsonObject().get("type").getAsInt() == type) return stored.get(i).getAsJsonObject();
        return null;
    }

    @Test
    public void aCameraPhotoIsUploadedSentAndLeavesTheSelection() throws Exception {
        MessagesActivity screen = chat(true);
        pluginA cam = MqttChatA.getInstance().getPluginByName(pluginA.pictures_cam);
        screen.binding.attachButton.performClick();
        assertTrue(screen.binding.pluginsView.pluginContentLayout.indexOfChild(cam.getRootView()) >= 0);

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = cam.getRootView().findViewById(com.lanmeza.mqttchat.plugins.picture_cam.R.id.ImagesGridView);
        grid.getAdapter().getView(0, null, grid).findViewById(com.lanmeza.mqttchat.plugins.picture_cam.R.id.addPhotoGriditem).performClick();

        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File[] taken = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, taken.length);
        BufferedImage skin = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) skin.setRGB(x, y, 0xE0A080);
        ImageIO.write(skin, "jpg", taken[0]);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(2, grid.getAdapter().getCount());

        screen.getSendMessageBtn().performClick();
        await(() -> lastStored(cam.getpIndex()) != null, "the photo message");
        JsonObject photo = lastStored(cam.getpIndex());
        assertTrue(photo.get("m").getAsString().contains("/files/"));
        assertEquals("40", photo.get("p2").getAsString());
        assertEquals("30", photo.get("p3").getAsString());
        // a photo in skin colours comes back flagged: its row in the conversation is blurred
        assertEquals("1", photo.get("p4").getAsString());
        CustomImageViewLayout shown = screen.adapter.getView(1, null, screen.binding.messagesList)
                .findViewById(com.lanmeza.mqttchat.plugins.picture_cam.R.id.pictureDiskLayout);
        assertTrue(shown.isNudity());
        await(() -> grid.getAdapter().getCount() == 1, "the emptied selection");

        // a tap, after the warning, opens it in the viewer, which a rotation keeps
        shadowOf(app).clearNextStartedActivities();
        shown.getPictureView().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ImageViewerActivity> viewer = Robolectric.buildActivity(ImageViewerActivity.class, opened).setup();
        View page = viewer.get().getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        assertEquals(1, viewer.get().getSupportFragmentManager().getFragments().size());
        viewer.recreate();
        assertEquals("1/1", viewer.get().numberIndicator.getText().toString());
    }

    @Test
    public void aVoiceMessageIsRecordedUploadedAndSent() throws Exception {
        MessagesActivity screen = chat(false);
        records rec = (records) MqttChatA.getInstance().getPluginByName(pluginA.records_2);
        screen.binding.settingsButton.performClick();
        assertTrue(screen.binding.pluginsView.pluginContentLayout.indexOfChild(rec.getRootView()) >= 0);
        View button = rec.getRootView().findViewById(com.lanmeza.mqttchat.plugins.records.R.id.stop_resume_btn);

        button.performClick();
        com.lanmeza.mqttchat.plugins.records.mainView main = ReflectionHelpers.getField(rec, "mMainView");
        assertEquals(null, main.mRecordView.mRecorder.mediaRecorder);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        String path = main.mRecordView.mRecorder.mFileName;
        // the microphone is Robolectric's: the test writes the recording the recorder would have written
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[2048]);
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        button.performClick();
        assertEquals(new File(path), main.recordFile);

        screen.getSendMessageBtn().performClick();
        await(() -> lastStored(rec.getpIndex()) != null, "the voice message");
        JsonObject voice = lastStored(rec.getpIndex());
        assertTrue(voice.get("m").getAsString().contains("/files/"));
        assertEquals("0:02", voice.get("p1").getAsString());
        assertEquals(null, main.recordFile);
        assertTrue(!new File(path).exists());
    }

    @Test
    public void aReceivedVoiceMessagePlaysFromItsAddress() throws Exception {
        MessagesActivity screen = chat(false);
        records rec = (records) MqttChatA.getInstance().getPluginByName(pluginA.records_2);
        String url = Servers.start().base() + "/files/voice.m4a";
        peer.say(id(me), rec.getpIndex(), url, "00:03");
        await(() -> screen.getContact().getMessages().size() == 1, "the voice message");

        View row = screen.adapter.getView(0, null, screen.binding.messagesList);
        row.findViewById(com.lanmeza.mqttchat.plugins.records.R.id.wavPlayerBtn).performClick();
        wavPlayer player = rec.getPlayerByID(screen.getContact().getMessages().get(0).getId());
        await(() -> player.isPrepared, "the prepared player");
        assertTrue(player.mPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mPlayer).getState());

        row.findViewById(com.lanmeza.mqttchat.plugins.records.R.id.wavPlayerBtn).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player.mPlayer).getState());
    }

    /** The phone's photo library: MediaStore's images, each row a file the test made. */
    public static class Gallery extends ContentProvider {
        static final List<String> PHOTOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE});
            for (int i = 0; i < PHOTOS.size(); i++) rows.addRow(new Object[]{PHOTOS.get(i), i + 1, new File(PHOTOS.get(i)).length()});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPhotosArePickedUpToTheLimitUploadedAndSentAndStayInTheGallery() throws Exception {
        Gallery.PHOTOS.clear();
        for (int i = 0; i < 4; i++) {
            File photo = new File(app.getCacheDir(), "photo" + i + ".jpg");
            ImageIO.write(new BufferedImage(20 + i, 10, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            Gallery.PHOTOS.add(photo.getPath());
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MessagesActivity screen = chat(true);
        pluginA disk = MqttChatA.getInstance().getPluginByName(pluginA.pictures_disk);
        screen.binding.emojiButton.performClick();
        assertTrue(screen.binding.pluginsView.pluginContentLayout.indexOfChild(disk.getRootView()) >= 0);
        GridView selected = disk.getRootView().findViewById(com.lanmeza.mqttchat.plugins.picture_disk.R.id.ImagesGridView);
        selected.getAdapter().getView(0, null, selected).findViewById(com.lanmeza.mqttchat.plugins.picture_disk.R.id.addPhotoGriditem).performClick();

        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(com.lanmeza.mqttchat.plugins.picture_disk.R.string.mqttchat_lay_gallery), gallery.getSupportActionBar().getTitle().toString());
        GridView photos = gallery.findViewById(com.lanmeza.mqttchat.plugins.picture_disk.R.id.galleryImagesGridView);
        for (int i = 0; i < 4; i++)
            photos.getAdapter().getView(i, null, photos).findViewById(com.lanmeza.mqttchat.plugins.picture_disk.R.id.galleryImageView).performClick();
        assertEquals(3, ((galleryGridViewAdapter) photos.getAdapter()).getCheckedItems().size());
        assertEquals(app.getString(com.lanmeza.mqttchat.plugins.picture_disk.R.string.mqttchat_max_photos_Info), ShadowToast.getTextOfLatestToast());
        gallery.getSupportActionBar().getCustomView().findViewById(com.lanmeza.mqttchat.plugins.picture_disk.R.id.selectPhotosBtn).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(3, selected.getAdapter().getCount());

        screen.getSendMessageBtn().performClick();
        await(() -> history(id(me), id(other)).size() == 4, "three photo messages");
        for (int i = 0; i < 3; i++) assertEquals(disk.getpIndex(), history(id(me), id(other)).get(i).getAsJsonObject().get("type").getAsInt());
        for (String photo : Gallery.PHOTOS) assertTrue(new File(photo).exists());
    }
}
