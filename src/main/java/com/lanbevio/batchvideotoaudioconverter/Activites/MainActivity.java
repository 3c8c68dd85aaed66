/*
 * Keeps the batch being built in videoModels, with the gallery and camera tiles as its last two
 * entries, and lists the output folder's files below it. A tile tap reaches onClick, which checks
 * permissions and then starts a picker or the camera. onActivityResult either inserts the returned
 * videos ahead of the tiles or replaces the whole batch with the list the trim screen sends back,
 * then refreshes the adapter once. The count label comes from onListSize, which subtracts the
 * tiles.
 */
package com.lanbevio.batchvideotoaudioconverter.Activites;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchvideotoaudioconverter.Adopters.GalleryAudiosAdapter;
import com.lanbevio.batchvideotoaudioconverter.Adopters.SelectedVideoAdapter;
import com.lanbevio.batchvideotoaudioconverter.Helper.AppConfig;
import com.lanbevio.batchvideotoaudioconverter.Helper.Utils;
import com.lanbevio.batchvideotoaudioconverter.Model.MediaInfo;
import com.lanbevio.batchvideotoaudioconverter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The start screen: the batch of videos, ending with the gallery and camera tiles, and the files
 * in the output folder.
 */
public class MainActivity extends Activity implements SelectedVideoAdapter.AdopterChangesListener {
    /**
     * Never reassigned, only changed in place, because SelectedVideoAdapter is given this list in
     * onCreate and each change is followed by notifyDataSetChanged.
     */
    private final ArrayList<MediaInfo> videoModels = new ArrayList<>();
    private SelectedVideoAdapter selectedVideoAdapter;
    private TextView videosCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        videosCount = findViewById(R.id.videos_count);
        // The tiles go in first, with empty paths; every video added later is inserted before
        // them.
        videoModels.add(new MediaInfo("", "gallery"));
        videoModels.add(new MediaInfo("", "camera"));
        selectedVideoAdapter = new SelectedVideoAdapter(this, videoModels, this);
        ((RecyclerView) findViewById(R.id.selected_list)).setAdapter(selectedVideoAdapter);

        ArrayList<MediaInfo> files = new ArrayList<>();
        // Each entry of the output folder, subfolders included, becomes a row named by its file
        // name, in whatever order listFiles returns.
        for (File file : Utils.getExternalPath(this).listFiles())
            files.add(new MediaInfo(file.getPath(), file.getName()));
        ((RecyclerView) findViewById(R.id.gallery_list)).setAdapter(new GalleryAudiosAdapter(this, files));
    }

    @Override
    public void onListSize(int size) {
        // The last two entries are the gallery and camera tiles.
        videosCount.setText(getString(R.string.videos_count, size - 2));
    }

    @Override
    public void onClick(int option) {
        // Without every permission a request goes out and nothing opens; the user taps again.
        if (!AppConfig.askPermissions(this))
            return;
        // OPEN_GALLERY doubles as the request code, and any other option opens the camera.
        // EXTRA_ALLOW_MULTIPLE lets the picker return several videos in ClipData.
        if (option == AppConfig.OPEN_GALLERY)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), AppConfig.OPEN_GALLERY);
        else
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), AppConfig.OPEN_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        // Example: with videos A and B the list is A, B, gallery, camera. Clearing subList(0, 2)
        // leaves only the tiles, and the returned A and B go back in at index 0.
        if (requestCode == 555) {
            // The trim screen returns the batch's videos with their trims.
            videoModels.subList(0, videoModels.size() - 2).clear();
            videoModels.addAll(0, (ArrayList<MediaInfo>) data.getSerializableExtra("list"));
        } else if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++)
                addVideo(clipData.getItemAt(i).getUri());
        } else {
            addVideo(data.getData());
        }
        selectedVideoAdapter.notifyDataSetChanged();
    }

    /** Adds the video before the two tiles. */
    private void addVideo(Uri uri) {
        videoModels.add(videoModels.size() - 2, new MediaInfo(uri.toString(), uri.getLastPathSegment()));
    }
}
