/*
 * Drives the start screen under Robolectric as a user would. It launches through the manifest's
 * launcher intent, taps views inside rows of the two RecyclerViews by adapter position, and
 * answers the picker, camera and trim screen with receiveResult. It also advances the main looper
 * so delayed deletes run. The tests cover picking and recording videos, a tap without permissions,
 * a batch video's delayed delete, the trim screen round trip, and deleting output files behind a
 * confirm dialog.
 */
package com.lanbevio.batchvideotoaudioconverter.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchvideotoaudioconverter.Helper.AppConfig;
import com.lanbevio.batchvideotoaudioconverter.Helper.Utils;
import com.lanbevio.batchvideotoaudioconverter.Model.MediaInfo;
import com.lanbevio.batchvideotoaudioconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Permissions granted on this application's shadow are what the activity's checks see.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** Starts the app as the launcher does, from the manifest. */
    private void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Also checks that the manifest's launcher entry is MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Lets the RecyclerViews lay out, so rows can be found by position.
        idle();
        assertTrue(activity.findViewById(R.id.selected_list).isShown());
        assertTrue(activity.findViewById(R.id.gallery_list).isShown());
    }

    /** Launches with every permission and picks two videos from the gallery tile. */
    private void launchWithTwoVideos() {
        // Without this, the tile tap would only request permissions and open nothing, as the
        // permissions test shows.
        shadowOf(app).grantPermissions(AppConfig.permissions);
        launch();
        // With an empty batch, position 0 is the gallery tile.
        click(R.id.selected_list, 0, R.id.add_frame);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        ClipData videos = ClipData.newRawUri("", Uri.parse("content://media/external/video/media/11"));
        // Two picks in ClipData take the multiple-pick branch; afterwards the rows are video 11,
        // video 12, gallery, camera.
        videos.addItem(new ClipData.Item(Uri.parse("content://media/external/video/media/12")));
        Intent picked = new Intent();
        picked.setClipData(videos);
        // Passing the picker's intent routes the result to onActivityResult with the request code
        // it was started with.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        // Only rows that are laid out have a view holder here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private void click(int listId, int position, int viewId) {
        view(listId, position, viewId).performClick();
    }

    private int count(int listId) {
        // The count includes the two tiles.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private String countText() {
        return ((TextView) activity.findViewById(R.id.videos_count)).getText().toString();
    }

    @Test
    public void picksVideosFromTheGalleryAndRecordsWithTheCamera() {
        launchWithTwoVideos();
        // 4 rows minus the 2 tiles.
        assertEquals(activity.getString(R.string.videos_count, 2), countText());
        assertEquals(View.VISIBLE, view(R.id.selected_list, 1, R.id.image_card).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.selected_list, 2, R.id.add_frame).getVisibility());

        // Position 3 is the camera tile; getNextStartedActivity also returns activities started
        // for a result.
        click(R.id.selected_list, 3, R.id.camera_frame);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // A camera result carries its URI in getData and no ClipData, so it takes the single-video
        // branch.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/13")));
        idle();
        assertEquals(activity.getString(R.string.videos_count, 3), countText());
    }

    @Test
    public void withoutPermissionsATileAsksForThemAndOpensNothing() {
        launch();
        click(R.id.selected_list, 0, R.id.add_frame);
        // 100 is the request code askPermissions uses.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission request is the only screen that opens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteButtonRemovesTheVideoAfter500Ms() {
        launchWithTwoVideos();
        // A second tap within the delay removes nothing more.
        click(R.id.selected_list, 0, R.id.delete_btn);
        click(R.id.selected_list, 0, R.id.delete_btn);
        // At 499 ms all 4 rows remain. The 500th millisecond removes one, leaving 1 video and the
        // 2 tiles despite the two taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(4, count(R.id.selected_list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(3, count(R.id.selected_list));
        assertEquals(activity.getString(R.string.videos_count, 1), countText());
    }

    @Test
    public void thumbnailOpensTheTrimScreenAndItsResultKeepsTheTrims() {
        launchWithTwoVideos();
        // Row 1 is the second picked video, so the trim screen opens at pos 1 with request code
        // 555 and a list of the 2 videos, without the tiles.
        click(R.id.selected_list, 1, R.id.image_card);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FullScreenViewActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(555, opened.requestCode);
        assertEquals(1, opened.intent.getIntExtra("pos", -1));
        ArrayList<MediaInfo> list = (ArrayList<MediaInfo>) opened.intent.getSerializableExtra("list");
        assertEquals(2, list.size());

        // The trim is set on the list taken from the intent, and that list comes back as the trim
        // screen's result.
        list.get(1).setStartTime(1000);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("list", list));
        idle();
        // The 2 returned videos replace the old 2 ahead of the tiles, so the count stays 2.
        assertEquals(activity.getString(R.string.videos_count, 2), countText());
        click(R.id.selected_list, 1, R.id.image_card);
        list = (ArrayList<MediaInfo>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("list");
        // Opening the trim screen again sends the batch as it now is, with the start of 1000 ms.
        assertEquals(1000, list.get(1).getStartTime());
    }

    @Test
    public void outputFilesShowAsCardsAndDeleteAsksFirst() throws Exception {
        File folder = Utils.getExternalPath(app);
        assertTrue(new File(folder, "one.mp3").createNewFile());
        assertTrue(new File(folder, "two.mp3").createNewFile());
        assertTrue(new File(folder, "three.mp3").createNewFile());
        // onCreate lists the folder only once, so the files must exist before launch.
        launch();
        assertEquals(3, count(R.id.gallery_list));

        click(R.id.gallery_list, 0, R.id.delete_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_btn).performClick();
        // Waiting 1 s covers any delay before a row would go; declining keeps both the row and its
        // file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, count(R.id.gallery_list));
        assertEquals(3, folder.list().length);

        click(R.id.gallery_list, 0, R.id.delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After confirming, both the row and its file are gone.
        assertEquals(2, count(R.id.gallery_list));
        assertEquals(2, folder.list().length);

        // Two deletes confirmed within the delay each remove their own row.
        for (int row = 0; row < 2; row++) {
            click(R.id.gallery_list, row, R.id.delete_btn);
            ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        }
        // One wait covers both delays, and the folder ends empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, count(R.id.gallery_list));
        assertEquals(0, folder.list().length);
    }
}
