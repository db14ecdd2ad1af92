package com.zensaza.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Photo;
import com.zensaza.app.ui.main.fragments.photos.NewPhotosFragment;
import com.zensaza.app.ui.main.fragments.photos.view.TopPhotosViewActivity;
import com.zensaza.app.ui.photos.view.PhotosViewActivity;
import com.zensaza.app.ui.profile.photos.PhotosActivity;
import com.zensaza.app.ui.profile.view.ProfileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import testing.Servers;

/** The photo tabs, the feed viewer, the profile photo viewer and a user's photo grid. */
@RunWith(RobolectricTestRunner.class)
public class PhotosJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    /** Android creates the manifest's providers at process start; Robolectric only when asked. */
    @Before
    public void facebookStarts() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
    }

    /** The owner's photos as the profile screen gets them for the logged user. */
    private static List<Photo> photosOf(int owner, int viewer) {
        JsonArray photos = Servers.call("GET", "v2.0/profile/" + owner + "?userId=" + viewer, null).getAsJsonObject("user").getAsJsonArray("photos");
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(photos, new TypeToken<ArrayList<Photo>>() {
        }.getType());
    }

    private static int likes(int owner, int photo) {
        for (Photo p : photosOf(owner, owner)) if (p.getId() == photo) return p.getLikes();
        throw new AssertionError("no photo " + photo);
    }

    private static List<Integer> ids(List<Photo> photos) {
        List<Integer> out = new ArrayList<>();
        for (Photo p : photos) out.add(p.getId());
        return out;
    }

    /** Taps the toolbar's report item, as a user does. */
    private static void report(Activity a) {
        Logged.until(() -> ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.report_photo) != null);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.report_photo, 0);
    }

    @Test
    public void photoTabsListTheNewestAndTheMostLiked() {
        int owner = Logged.member("Snap", 1);
        int older = Logged.photo(owner), newer = Logged.photo(owner);
        Servers.call("POST", "v2.0/likesphotos/" + Logged.member("Fan", 0), Logged.body("id", older, "value", 1));
        Logged.login("Browser", 0);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = screen.get();
        a.binding.navView.getMenu().performIdentifierAction(R.id.nav_photos, 0);
        Logged.until(() -> ids(App.getInstance().getSearchManager().getNewPhotos()).contains(older)
                && ids(App.getInstance().getSearchManager().getTopPhotos()).contains(newer));
        List<Integer> fresh = ids(App.getInstance().getSearchManager().getNewPhotos());
        List<Integer> top = ids(App.getInstance().getSearchManager().getTopPhotos());
        assertTrue(fresh.indexOf(newer) < fresh.indexOf(older));
        assertTrue(top.indexOf(older) < top.indexOf(newer));
        // a tap on a photo of the New tab opens the feed viewer on it
        androidx.fragment.app.Fragment photos = a.getSupportFragmentManager().findFragmentByTag("photos");
        NewPhotosFragment tab = null;
        for (androidx.fragment.app.Fragment f : photos.getChildFragmentManager().getFragments())
            if (f instanceof NewPhotosFragment) tab = (NewPhotosFragment) f;
        RecyclerView grid = tab.getView().findViewById(R.id.photosRecycleView);
        int at = fresh.indexOf(newer) + 1;
        Logged.until(() -> {
            grid.scrollToPosition(at);
            Logged.layout(grid);
            return grid.findViewHolderForAdapterPosition(at) != null;
        });
        grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.photo).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(TopPhotosViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("order", -1));
        assertEquals(at - 1, viewer.getIntExtra("start_item_position", -1));

        // after a rotation, a new country reloads the tabs the screen brought back
        Logged.layout(screen.recreate().get().getWindow().getDecorView());
        App.getInstance().onRegionalSettingsChanged("country");
        Logged.until(() -> ids(App.getInstance().getSearchManager().getNewPhotos()).contains(newer));
    }

    @Test
    public void theFeedViewerLikesReportsAndOpensTheOwner() {
        int owner = Logged.member("Pic", 1);
        int photo = Logged.photo(owner);
        int me = Logged.login("Viewer", 0).getUserId();
        App.getInstance().getSearchManager().getNewPhotos().clear();
        App.getInstance().getSearchManager().getNewPhotos().addAll(photosOf(owner, me));
        TopPhotosViewActivity a = Robolectric.buildActivity(TopPhotosViewActivity.class,
                new Intent().putExtra("start_item_position", 0).putExtra("order", 0)).setup().get();
        Logged.until(() -> {
            Logged.layout(a.getWindow().getDecorView());
            return a.findViewById(R.id.likeIcon) != null;
        });
        ((LikeButton) a.findViewById(R.id.likeIcon)).performClick();
        Logged.until(() -> likes(owner, photo) == 1);
        Logged.until(() -> ((TextView) a.findViewById(R.id.likesCount)).getText().toString().startsWith("1"));

        report(a);
        Logged.clickInDialog(a.getString(R.string.send));
        Logged.dialogWith(a.getString(R.string.report_description));

        a.getSupportActionBar().getCustomView().findViewById(R.id.user_row_layout).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void theProfilePhotoViewerReportsAPhoto() {
        int owner = Logged.member("Shown", 1);
        Logged.photo(owner);
        int me = Logged.login("Judge", 0).getUserId();
        App.getInstance().getTmpData().setPhotos(photosOf(owner, me));
        PhotosViewActivity a = Robolectric.buildActivity(PhotosViewActivity.class,
                new Intent().putExtra("start_item_position", 0)).setup().get();
        Logged.until(() -> {
            Logged.layout(a.getWindow().getDecorView());
            return a.findViewById(R.id.likeIcon) != null;
        });
        report(a);
        Logged.clickInDialog(a.getString(R.string.send));
        Logged.dialogWith(a.getString(R.string.report_description));
    }

    @Test
    public void allPhotosOfAUserShowAndTakeLikes() {
        int owner = Logged.member("Album", 1);
        int first = Logged.photo(owner);
        Logged.photo(owner);
        int me = Logged.login("Liker", 0).getUserId();
        App.getInstance().getTmpData().setPhotos(photosOf(owner, me));
        PhotosActivity a = Robolectric.buildActivity(PhotosActivity.class, new Intent().putExtra("user_name", "Album Test")).setup().get();
        RecyclerView grid = a.findViewById(R.id.allPhotos);
        Logged.until(() -> {
            Logged.layout(grid);
            return grid.getChildCount() == 2;
        });
        assertEquals("Album Test", a.getTitle().toString());
        int at = App.getInstance().getTmpData().getPhotos().get(0).getId() == first ? 0 : 1;
        ((LikeButton) grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.likeIcon)).performClick();
        Logged.until(() -> likes(owner, first) == 1);
        Logged.until(() -> {
            Logged.layout(grid);
            return ((TextView) grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.likesCount)).getText().toString().equals("1");
        });
        grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.image).performClick();
        assertEquals(PhotosViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
