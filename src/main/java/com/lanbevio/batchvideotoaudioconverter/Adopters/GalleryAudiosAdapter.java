/*
 * Shows saved output files as a grid of thumbnails and lets the user delete one after confirming.
 * The delete icon opens a dialog with the file's preview. Choosing yes plays an explosion
 * animation on the card, then after a delay removes the item from the shared list, notifies the
 * adapter and deletes the file from the app's external output folder. A media-scanner broadcast
 * follows, so the system media index can drop the file.
 */
package com.lanbevio.batchvideotoaudioconverter.Adopters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchvideotoaudioconverter.Helper.Utils;
import com.lanbevio.batchvideotoaudioconverter.Model.MediaInfo;
import com.lanbevio.batchvideotoaudioconverter.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import tyrantgit.explosionfield.ExplosionField;

public class GalleryAudiosAdapter extends RecyclerView.Adapter<GalleryAudiosAdapter.ViewHolder> {

    Context context;
    ArrayList<MediaInfo> videoModels = new ArrayList<>();

    public GalleryAudiosAdapter(Context context, ArrayList<MediaInfo> videoModels) {
        this.context = context;
        this.videoModels = videoModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_images_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The item itself is captured here, not just its position, so later callbacks can find it
        // again after other rows have been removed.
        final MediaInfo videoModel = videoModels.get(position);
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_dialog);
                // Not cancelable, so only the yes or no buttons close it.
                dialog.setCancelable(false);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                // Glide loads the file path into the dialog preview, as it does for the grid
                // thumbnail.
                Glide.with(context).load(videoModel.getFilePath()).into((ImageView) dialog.findViewById(R.id.dialog_image));

                dialog.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ExplosionField mExplosionField = new ExplosionField(context);
                        // The last item gets no animation; its card is removed without it.
                        if (videoModels.size() - 1 != position)
                            mExplosionField.explode(holder.imageCard);
                        // Removal waits 500 ms so the animation can run first, and then takes the
                        // file's position at that time. The delete dialog closes at once, without
                        // waiting.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This local position shadows the bound one; indexOf gives -1 if
                                // the item was already removed, for example by a second confirmed
                                // delete, and nothing more happens.
                                int position = videoModels.indexOf(videoModel);
                                if (position == -1) return;
                                videoModels.remove(position);
                                notifyItemRemoved(position);
                                // Rebinding the rows from the removed position on gives them fresh
                                // positions for their own delete checks.
                                notifyItemRangeChanged(position, videoModels.size());
                                try {
                                    // The file is rebuilt from the external folder and the stored
                                    // name, not from getFilePath, so that name must match the file
                                    // on disk.
                                    File file = new File(Utils.getExternalPath(context), videoModel.getVideoName());
                                    if (!file.delete())
                                        Toast.makeText(context, R.string.delete_failed, Toast.LENGTH_LONG).show();
                                    // The scan request is sent even when the delete fails.
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                } catch (Exception e) {
                                    // Any exception is only logged; the list entry stays removed.
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The copied window attributes, set to wrap their content, are applied only after
                // show().
                dialog.getWindow().setAttributes(layoutParams);
            }
        });
        holder.imageCard.setVisibility(View.VISIBLE);
        Glide.with(context).load(videoModel.getFilePath()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return videoModels.size();
    }

    public interface AdopterChangesListener {
        void onListSize(int size);

        void onClick();
    }

    /**
     * Holds a row's thumbnail, its delete icon and the card the explosion animation targets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, deleteBtn;
        private CardView imageCard;

        public ViewHolder(View itemView) {
            super(itemView);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
            imageView = itemView.findViewById(R.id.imageview);
            imageCard = itemView.findViewById(R.id.image_card);
        }
    }
}
