package com.zensaza.app.ui.main.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.likes.LikesActivity;
import com.zensaza.app.ui.main.MainActivity;
import com.zensaza.app.ui.profile.view.ProfileActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.io.ByteArrayInputStream;

import testing.MineJobs;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProfileJobsTest extends MineJobs {

    @Test
    public void myProfileTabShowsMyPhotosAndInfos() throws Exception {
        LoggedUser me = login("Ana", 1);
        upload(me.getUserId(), 0);
        upload(me.getUserId(), 0);

        MainActivity main = openProfileTab();

        assertEquals(1 + 2, grid(main).getAdapter().getItemCount());
        assertEquals("Ana Test", ((TextView) main.findViewById(R.id.userNameSurname)).getText().toString());
        menu(main, R.id.profile_overview);
        Intent overview = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals(me.getUserId(), overview.getIntExtra("userId", 0));
    }

    @Test
    public void whoLikedMeIsForVipOnly() throws Exception {
        login("Ana", 1);
        MainActivity main = openProfileTab();
        menu(main, R.id.profile_likes);
        assertTrue(dialogText().contains(main.getString(R.string.switch_to_vip)));
        assertNull(shadowOf(main).getNextStartedActivity());

        vip(App.getInstance().getLoggedUser().getUserId());
        App.getInstance().getLoggedUser().getAccount().setVip(true);
        menu(main, R.id.profile_likes);
        assertEquals(LikesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Add tile, then "gallery", then the picker answers with an image of this colour. */
    static void pickFromGallery(MainActivity main, Color color) throws Exception {
        addTile(main).getView().findViewById(R.id.galleryBtn).performClick();
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(color)));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void aPhotoFromTheGalleryIsUploaded() throws Exception {
        LoggedUser me = login("Ana", 1);
        MainActivity main = openProfileTab();

        pickFromGallery(main, Color.BLUE);

        await(() -> grid(main).getAdapter().getItemCount() == 1 + 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, me.getPhotos().size());
        assertEquals(1, server(me.getUserId()).getAsJsonArray("photos").size());
        // the first photo becomes the profile photo
        assertEquals(me.getPhotos().get(0).getUrl_min(), App.getInstance().getLoggedUser().getAvatar_link());
    }

    @Test
    public void aNudePhotoIsRefusedWithItsMessage() throws Exception {
        LoggedUser me = login("Ana", 1);
        MainActivity main = openProfileTab();

        pickFromGallery(main, new Color(224, 172, 140));

        await(() -> dialogText().contains(main.getString(R.string.nudity_error)));
        assertEquals(0, me.getPhotos().size());
        assertEquals(0, server(me.getUserId()).getAsJsonArray("photos").size());
    }

    @Test
    public void photoLimitsOfMembersAndVips() throws Exception {
        LoggedUser me = login("Ana", 1);
        for (int k = 0; k < 9; k++) upload(me.getUserId(), 0);
        MainActivity main = openProfileTab();
        assertNull(addTile(main));
        assertTrue(dialogText().contains(main.getString(R.string.max_photos_limit)));

        LoggedUser vip = login("Vera", 1);
        vip(vip.getUserId());
        for (int k = 0; k < 11; k++) upload(vip.getUserId(), 0);
        vip.getAccount().setVip(true);
        MainActivity vipMain = openProfileTab();
        // the add tile is gone at 11 photos
        assertEquals(11, grid(vipMain).getAdapter().getItemCount());
    }
}
