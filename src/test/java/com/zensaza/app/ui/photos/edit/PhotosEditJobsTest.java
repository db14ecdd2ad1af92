package com.zensaza.app.ui.photos.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.likes.LikesActivity;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testing.MineJobs;

public class PhotosEditJobsTest extends MineJobs {

    static PhotosEditActivity edit(int position) {
        Intent intent = new Intent().putExtra("start_item_position", position);
        return Robolectric.buildActivity(PhotosEditActivity.class, intent).setup().get();
    }

    static Menu menu(PhotosEditActivity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void setAnotherPhotoAsProfileThenDeleteIt() throws Exception {
        LoggedUser me = login("Ana", 1);
        upload(me.getUserId(), 0);
        int second = upload(me.getUserId(), 0);
        MainActivity main = openProfileTab();
        RecyclerView grid = grid(main);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(PhotosEditActivity.class.getName(), opened.getComponent().getClassName());

        PhotosEditActivity edit = Robolectric.buildActivity(PhotosEditActivity.class, opened).setup().get();
        assertTrue(menu(edit).findItem(R.id.profile).isVisible());
        menu(edit, R.id.profile);
        yes();
        await(() -> edit.getString(R.string.profile_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu(edit).findItem(R.id.profile).isVisible());
        assertEquals(server(me.getUserId()).get("avatar_link").getAsString(), App.getInstance().getLoggedUser().getAvatar_link());
        assertTrue(me.getPhotos().stream().allMatch(p -> p.getProfile_photo_id() == second));

        menu(edit, R.id.delete);
        yes();
        await(() -> me.getPhotos().size() == 1);
        assertEquals(1, server(me.getUserId()).getAsJsonArray("photos").size());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aSponsoredPhotoEarnsATokenPerFiftyLikesOnce() throws Exception {
        LoggedUser me = login("Ana", 1);
        int photo = upload(me.getUserId(), 3);
        likes(photo, 50);
        reloadPhotos();
        PhotosEditActivity edit = edit(0);
        assertTrue(menu(edit).findItem(R.id.tokens).isVisible());

        menu(edit, R.id.tokens);
        press(edit.getString(R.string.get_my_tokens));
        yes();
        await(() -> dialogText().contains(edit.getString(R.string.share_email_success, "1")));
        assertEquals(30 + 1, App.getInstance().getLoggedUser().getBalance());
        assertEquals(30 + 1, balance(me.getUserId()));
        assertFalse(menu(edit).findItem(R.id.tokens).isVisible());
    }

    @Test
    public void tokensNeedASponsoredPhotoWithEnoughLikesAndLikersNeedVip() throws Exception {
        LoggedUser me = login("Ana", 1);
        upload(me.getUserId(), 0);
        int sponsored = upload(me.getUserId(), 3);
        likes(sponsored, 10);
        reloadPhotos();

        PhotosEditActivity plain = edit(0);
        assertFalse(menu(plain).findItem(R.id.tokens).isVisible());
        menu(plain, R.id.like_photo);
        assertTrue(dialogText().contains(plain.getString(R.string.switch_to_vip)));
        assertNull(shadowOf(plain).getNextStartedActivity());

        PhotosEditActivity few = edit(1);
        assertTrue(menu(few).findItem(R.id.tokens).isVisible());
        menu(few, R.id.tokens);
        assertFalse(dialogText().contains(few.getString(R.string.get_my_tokens)));

        me.getAccount().setVip(true);
        menu(few, R.id.like_photo);
        Intent likers = shadowOf(few).getNextStartedActivity();
        assertEquals(LikesActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals(1, likers.getIntExtra("type", 0));
        assertEquals(sponsored, likers.getIntExtra("photo_id", 0));
    }
}
