/*
 * Lists the videos picked for conversion, with tiles for adding more from the gallery or the
 * camera. An entry whose name contains "gallery" or "camera" is drawn as the matching tile and
 * sends its option to the listener. Any other entry shows a thumbnail that opens a full-screen
 * viewer, and its delete icon removes it after a short animation. The listener is also told the
 * list size each time RecyclerView asks for the count.
 */
package com.lanbevio.batchvideotoaudioconverter.Adopters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchvideotoaudioconverter.Activites.FullScreenViewActivity;
import com.lanbevio.batchvideotoaudioconverter.Helper.AppConfig;
import com.lanbevio.batchvideotoaudioconverter.Model.MediaInfo;
import com.lanbevio.batchvideotoaudioconverter.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tyrantgit.explosionfield.ExplosionField;

public class SelectedVideoAdapter extends RecyclerView.Adapter<SelectedVideoAdapter.ViewHolder> {

    Context context;
    ArrayList<MediaInfo> videoModels = new ArrayList<>();
    /**
     * Receives tile clicks and size updates; getItemCount calls it on every count, so it must be
     * set.
     */
    AdopterChangesListener changesListener;

    public SelectedVideoAdapter(Context context, ArrayList<MediaInfo> videoModels, AdopterChangesListener changesListener) {
        this.context = context;
        this.videoModels = videoModels;
        this.changesListener = changesListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_images_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MediaInfo videoModel = videoModels.get(position);

        holder.imageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets a copy without the last two entries; with fewer than two entries
                // the second remove would throw.
                ArrayList<MediaInfo> videoModels = new ArrayList<>();
                videoModels.addAll(SelectedVideoAdapter.this.videoModels);
                videoModels.remove(videoModels.size() - 1);
                videoModels.remove(videoModels.size() - 1);
                ((Activity) context).startActivityForResult(new Intent(context, FullScreenViewActivity.class).putExtra("list", videoModels).putExtra("pos", position).putExtra("type", AppConfig.TYPE_SELECTED), 555);
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExplosionField mExplosionField = new ExplosionField(context);
                // The animation is skipped for the last item. Removal runs 500 ms later, at the
                // video's position then; a video already removed is not removed again.
                if (videoModels.size() - 1 != position)
                    mExplosionField.explode(holder.imageCard);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int position = videoModels.indexOf(videoModel);
                        if (position == -1) return;
                        videoModels.remove(position);
                        notifyItemRemoved(position);
                        // Rebinding the later rows refreshes their captured positions; the new
                        // size reaches the listener when RecyclerView next asks for the count.
                        notifyItemRangeChanged(position, videoModels.size());
                    }
                }, 500);
            }
        });

        holder.addFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesListener.onClick(AppConfig.OPEN_GALLERY);
            }
        });
        holder.cameraFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changesListener.onClick(AppConfig.OPEN_CAMERA);
            }
        });
        // "gallery" is checked first, so a name containing both words shows the add tile.
        if (videoModel.getVideoName().contains("gallery")) {
            holder.addFrame.setVisibility(View.VISIBLE);
            holder.imageCard.setVisibility(View.GONE);
            holder.cameraFrame.setVisibility(View.GONE);
        } else if (videoModel.getVideoName().contains("camera")) {
            holder.addFrame.setVisibility(View.GONE);
            holder.imageCard.setVisibility(View.GONE);
            holder.cameraFrame.setVisibility(View.VISIBLE);
        } else {
            holder.addFrame.setVisibility(View.GONE);
            holder.imageCard.setVisibility(View.VISIBLE);
            holder.cameraFrame.setVisibility(View.GONE);
            Glide.with(context).load(videoModel.getFilePath()).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the listener may get the same size many times and
        // should be cheap.
        changesListener.onListSize(videoModels.size());
        return videoModels.size();
    }

    public interface AdopterChangesListener {
        void onListSize(int size);

        void onClick(int option);
    }

    /**
     * Holds one row's views; each bind makes exactly one of the thumbnail card and the two tile
     * frames visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, deleteBtn;
        private CardView imageCard;
        private FrameLayout addFrame, cameraFrame;

        public ViewHolder(View itemView) {
            super(itemView);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
            imageView = itemView.findViewById(R.id.imageview);
            imageCard = itemView.findViewById(R.id.image_card);
            addFrame = itemView.findViewById(R.id.add_frame);
            cameraFrame = itemView.findViewById(R.id.camera_frame);
        }
    }
}
