/*
 * Plays each selected video full screen in a list and lets the user trim it with a range seekbar
 * whose values are in seconds. When the player is prepared, the seekbar is sized to the clip and
 * preset from the item's saved start and end in milliseconds, where -1 means unset. Moving the
 * thumbs writes the new bounds back into the shared list and restarts playback from the start. A
 * shared countdown timer pauses the video once the chosen span has played. The done control closes
 * the hosting screen.
 */
package com.lanbevio.batchvideotoaudioconverter.Adopters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchvideotoaudioconverter.Model.MediaInfo;
import com.lanbevio.batchvideotoaudioconverter.R;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import java.util.ArrayList;
import java.util.Locale;

public class FullScreenVideoRVAdapter extends RecyclerView.Adapter<FullScreenVideoRVAdapter.ViewHolder> {
    /**
     * A single timer shared by every holder; each call to startVideoPlayback cancels and replaces
     * it.
     */
    private CountDownTimer countDownTimer;
    private ArrayList<MediaInfo> videoModels;

    Context context;
    Boolean range = false;
    boolean undo_flag = false;
    private int type;

    public FullScreenVideoRVAdapter(Context context, ArrayList<MediaInfo> videoModels, int type) {
        this.context = context;
        this.videoModels = videoModels;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_item, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(final ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The seekbar holds seconds, so both bounds are scaled to milliseconds before playback
        // restarts in that span.
        startVideoPlayback(holder, holder.rangeSeekbar.getSelectedMinValue().floatValue() * 1000, holder.rangeSeekbar.getSelectedMaxValue().floatValue() * 1000);
        holder.videoView.start();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the row's video when it scrolls off, so an unseen video does not keep playing.
        holder.videoView.stopPlayback();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        final MediaInfo videoModel = videoModels.get(position);

        // Each bind sets the path and replaces all listeners, so a reused holder plays and edits
        // only its new item.
        holder.videoView.setVideoPath(videoModel.getFilePath());
        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int timeInMilliseconds = mp.getDuration();
                holder.tvLeft.setVisibility(View.VISIBLE);
                holder.tvRight.setVisibility(View.VISIBLE);
                float min_val = 0;
                // The seekbar range is the whole clip in seconds, for example 0 to 12.5 for a
                // 12500 ms video.
                float max_val = timeInMilliseconds / 1000.0f;
                holder.rangeSeekbar.setMinValue(min_val);
                holder.rangeSeekbar.setMaxValue(max_val);
                mp.setLooping(true);
                // A saved start of -1 means none was chosen, so the left thumb starts at 0;
                // otherwise the milliseconds become seconds.
                if (videoModel.getStartTime() == -1)
                    min_val = 0.0f;
                else min_val = (float) (videoModel.getStartTime()) / 1000;
                holder.tvLeft.setText(getTime((int) min_val));
                // With no saved end the right thumb starts at the clip length found by integer
                // division, so 12500 ms gives 12 rather than 12.5.
                if (videoModel.getEndTime() == -1)
                    max_val = timeInMilliseconds / 1000;
                else
                    max_val = (float) (videoModel.getEndTime()) / 1000;
                holder.tvRight.setText(getTime((int) max_val));
                holder.rangeSeekbar.setMinStartValue(min_val).setMaxStartValue(max_val).apply();
                holder.rangeSeekbar.setEnabled(true);
                holder.rangeSeekbar.setVisibility(View.VISIBLE);
                holder.rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                        holder.tvLeft.setText(getTime(minValue.intValue()));
                        holder.tvRight.setText(getTime(maxValue.intValue()));
                        // Thumb values are seconds; they are stored and used for seeking as
                        // milliseconds, so 3.5 becomes 3500.
                        float startTime = minValue.floatValue() * 1000;
                        float endTime = maxValue.floatValue() * 1000;
                        Log.d("VideoTime", startTime + " - " + endTime);
                        startVideoPlayback(holder, startTime, endTime);
                        videoModel.setStartTime((int) startTime);
                        videoModel.setEndTime((int) endTime);
                        // The model is changed in place and set back into the list given to the
                        // constructor, so anyone holding that list sees the new bounds.
                        videoModels.set(position, videoModel);
                    }
                });
            }
        });
        holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(context, R.string.playback_failed, Toast.LENGTH_LONG).show();
                // Returning true marks the error as handled, so the player does not go on to
                // report completion.
                return true;
            }
        });
        holder.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.videoView.pause();
            }
        });
        holder.donebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }

    /**
     * Plays from startTime to endTime, both in milliseconds: for 2000 and 7000 the timer runs 5000
     * ms and then pauses the video.
     */
    private void startVideoPlayback(final ViewHolder holder, float startTime, float endTime) {
        float duration = endTime - startTime;
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer((int) duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                stopVideoPlayback(holder);
            }
        };

        // The new timer is assigned first because stopVideoPlayback cancels whatever the field
        // holds; it is started only after that call.
        stopVideoPlayback(holder);

        countDownTimer.start();
        Log.d("VideoTime-seek", startTime + " duration: " + duration);
        holder.videoView.seekTo((int) startTime);
        holder.videoView.start();
    }

    private void stopVideoPlayback(ViewHolder holder) {
        holder.videoView.pause();
        // Cancels the timer in the field, so it must not run before startVideoPlayback has set
        // one.
        countDownTimer.cancel();
    }

    /**
     * Formats a count of seconds as hours, minutes and seconds: 3725 gives 01:02:05.
     */
    private String getTime(int second) {
        int hours = second / 3600;
        int minutes = (second % 3600) / 60;
        int seconds = second % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public int getItemCount() {
        return videoModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private VideoView videoView;
        private TextView tvLeft, tvRight, donebtn;
        private CrystalRangeSeekbar rangeSeekbar;
        private Button settingBtn;

        public ViewHolder(final View itemView) {
            super(itemView);

            videoView = itemView.findViewById(R.id.myVideoView);
            tvLeft = itemView.findViewById(R.id.tvLeft);
            tvRight = itemView.findViewById(R.id.tvRight);
            rangeSeekbar = itemView.findViewById(R.id.rangeSeekBar);
            donebtn = itemView.findViewById(R.id.done_btn);

        }
    }

}
