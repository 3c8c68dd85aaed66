/*
 * Drives the trim screen under Robolectric. open starts it with a prepared list, and prepare gives
 * the shown page's VideoView a finished preparation of a set length through ShadowMediaPlayer. The
 * first test reads the page's labels, moves the range seekbar with touches, presses done and
 * inspects the activity's result. The second checks the labels for an unset trim, the replay
 * timing after the page is reattached, and the error toast. Label times are whole seconds written
 * as 00:00:00.
 */
package com.lanbevio.batchvideotoaudioconverter.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.lanbevio.batchvideotoaudioconverter.Adopters.FullScreenVideoRVAdapter;
import com.lanbevio.batchvideotoaudioconverter.Helper.AppConfig;
import com.lanbevio.batchvideotoaudioconverter.Model.MediaInfo;
import com.lanbevio.batchvideotoaudioconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewActivityTest {
    /**
     * Set by open; the tests read the result code, result intent and strings from it.
     */
    private FullScreenViewActivity activity;

    /** Opens the trim screen as SelectedVideoAdapter does and returns the item shown at pos. */
    private View open(ArrayList<MediaInfo> list, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class)
                .putExtra("list", list).putExtra("pos", pos).putExtra("type", AppConfig.TYPE_SELECTED);
        activity = Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
        // Runs pending main-thread work so the RecyclerView has laid out and bound its pages;
        // before that, findViewHolderForAdapterPosition finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's content view is the RecyclerView itself, so it is the only child of
        // android.R.id.content.
        RecyclerView recyclerView = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return recyclerView.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Tells the item's player that its clip of the given length is prepared. */
    private void prepare(View item, String path, int duration) throws Exception {
        // ShadowMediaPlayer needs a MediaInfo registered for a data source before a player on it
        // can be prepared. The 0 is the preparation delay, so prepare finishes at once with this
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // Calls the listener that the code under test set on the VideoView, as the platform does
        // after preparing.
        shadowOf((VideoView) item.findViewById(R.id.myVideoView)).getOnPreparedListener().onPrepared(player);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static void touch(View view, float x) {
        // A single ACTION_DOWN is enough, since the seekbar moves its nearer thumb on every event,
        // including the down.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
    }

    @Test
    public void trimsTheOpenedVideoAndReturnsTheBatch() throws Exception {
        MediaInfo trimmed = new MediaInfo("/videos/b.mp4", "b.mp4");
        trimmed.setStartTime(2000);
        trimmed.setEndTime(7000);
        View item = open(new ArrayList<>(Arrays.asList(new MediaInfo("/videos/a.mp4", "a.mp4"), trimmed)), 1);
        prepare(item, "/videos/b.mp4", 60000);
        CrystalRangeSeekbar seekbar = item.findViewById(R.id.rangeSeekBar);
        assertEquals(View.VISIBLE, seekbar.getVisibility());
        assertEquals("00:00:02", text(item, R.id.tvLeft));
        assertEquals("00:00:07", text(item, R.id.tvRight));

        // Each end of the bar is a bound of the clip: the nearer thumb moves there.
        touch(seekbar, seekbar.getWidth());
        touch(seekbar, 0);
        assertEquals("00:01:00", text(item, R.id.tvRight));

        item.findViewById(R.id.done_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<MediaInfo> list = (ArrayList<MediaInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("list");
        assertEquals(0, list.get(1).getStartTime());
        assertEquals(60000, list.get(1).getEndTime());
        // The first video was never opened, so its end stays -1.
        assertEquals(-1, list.get(0).getEndTime());
    }

    @Test
    public void unsetTrimPlaysTheWholeSecondsAndErrorsAreShown() throws Exception {
        View item = open(new ArrayList<>(Arrays.asList(new MediaInfo("/videos/c.mp4", "c.mp4"))), 0);
        // 65400 ms shows as 00:01:05, because the right label drops the 400 ms.
        prepare(item, "/videos/c.mp4", 65400);
        assertEquals("00:00:00", text(item, R.id.tvLeft));
        assertEquals("00:01:05", text(item, R.id.tvRight));

        // Coming back on screen plays the range again, from its start until its end, and an
        // earlier playback's timer no longer stops it.
        RecyclerView recyclerView = (RecyclerView) item.getParent();
        FullScreenVideoRVAdapter adapter = (FullScreenVideoRVAdapter) recyclerView.getAdapter();
        adapter.onViewAttachedToWindow((FullScreenVideoRVAdapter.ViewHolder) recyclerView.getChildViewHolder(item));
        // The first attach would stop playback 65 s later, which falls 35 s into the next 64 s
        // wait. The video still playing at 64 s shows that timer was dropped. The stop by 65 s
        // shows the range ends on the whole second, not at 65.4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        adapter.onViewAttachedToWindow((FullScreenVideoRVAdapter.ViewHolder) recyclerView.getChildViewHolder(item));
        VideoView video = item.findViewById(R.id.myVideoView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertTrue(video.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(video.isPlaying());

        // The error listener is called with no player; only the toast is checked.
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(activity.getString(R.string.playback_failed), ShadowToast.getTextOfLatestToast());
    }
}
