package com.zensaza.app.ui.photos.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MineJobs.await;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.likes.LikesActivity;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.MineJobs;
import testing.Servers;

@RunWith(RobolectricTestRunner.class)
public class PhotosEditJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    static PhotosEditActivity edit(int position) {
        Intent intent = new Intent().putExtra("start_item_position", position);
        return Robolectric.buildActivity(PhotosEditActivity.class, intent).setup().get();
    }

    static Menu menu(PhotosEditActivity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    static JsonObject server(int id) {
        return Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user");
    }

    @Test
    public void setAnotherPhotoAsProfileThenDeleteIt() throws Exception {
        LoggedUser me = MineJobs.login("Ana", 1);
        MineJobs.upload(me.getUserId(), 0);
        int second = MineJobs.upload(me.getUserId(), 0);
        MainActivity main = MineJobs.openProfileTab();
        RecyclerView grid = MineJobs.grid(main);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(PhotosEditActivity.class.getName(), opened.getComponent().getClassName());

        PhotosEditActivity edit = Robolectric.buildActivity(PhotosEditActivity.class, opened).setup().get();
        assertTrue(menu(edit).findItem(R.id.profile).isVisible());
        MineJobs.menu(edit, R.id.profile);
        MineJobs.yes();
        await(() -> edit.getString(R.string.profile_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu(edit).findItem(R.id.profile).isVisible());
        assertEquals(server(me.getUserId()).get("avatar_link").getAsString(), App.getInstance().getLoggedUser().getAvatar_link());
        assertTrue(me.getPhotos().stream().allMatch(p -> p.getProfile_photo_id() == second));

        MineJobs.menu(edit, R.id.delete);
        MineJobs.yes();
        await(() -> me.getPhotos().size() == 1);
        assertEquals(1, server(me.getUserId()).getAsJsonArray("photos").size());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aSponsoredPhotoEarnsATokenPerFiftyLikesOnce() throws Exception {
        LoggedUser me = MineJobs.login("Ana", 1);
        int photo = MineJobs.upload(me.getUserId(), 3);
        MineJobs.likes(photo, 50);
        MineJobs.reloadPhotos();
        PhotosEditActivity edit = edit(0);
        assertTrue(menu(edit).findItem(R.id.tokens).isVisible());

        MineJobs.menu(edit, R.id.tokens);
        MineJobs.press(edit.getString(R.string.get_my_tokens));
        MineJobs.yes();
        await(() -> MineJobs.dialogText().contains(edit.getString(R.string.share_email_success, "1")));
        assertEquals(30 + 1, App.getInstance().getLoggedUser().getBalance());
        assertEquals(30 + 1, MineJobs.balance(me.getUserId()));
        assertFalse(menu(edit).findItem(R.id.tokens).isVisible());
    }

    @Test
    public void tokensNeedASponsoredPhotoWithEnoughLikesAndLikersNeedVip() throws Exception {
        LoggedUser me = MineJobs.login("Ana", 1);
        MineJobs.upload(me.getUserId(), 0);
        int sponsored = MineJobs.upload(me.getUserId(), 3);
        MineJobs.likes(sponsored, 10);
        MineJobs.reloadPhotos();

        PhotosEditActivity plain = edit(0);
        assertFalse(menu(plain).findItem(R.id.tokens).isVisible());
        MineJobs.menu(plain, R.id.like_photo);
        assertTrue(MineJobs.dialogText().contains(plain.getString(R.string.switch_to_vip)));
        assertNull(shadowOf(plain).getNextStartedActivity());

        PhotosEditActivity few = edit(1);
        assertTrue(menu(few).findItem(R.id.tokens).isVisible());
        MineJobs.menu(few, R.id.tokens);
        assertFalse(MineJobs.dialogText().contains(few.getString(R.string.get_my_tokens)));

        me.getAccount().setVip(true);
        MineJobs.menu(few, R.id.like_photo);
        Intent likers = shadowOf(few).getNextStartedActivity();
        assertEquals(LikesActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals(1, likers.getIntExtra("type", 0));
        assertEquals(sponsored, likers.getIntExtra("photo_id", 0));
    }
}
