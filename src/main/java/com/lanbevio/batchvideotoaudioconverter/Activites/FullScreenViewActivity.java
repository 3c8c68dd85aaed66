/*
 * Pages through a batch of videos full screen, one per horizontal swipe. onCreate passes the
 * "list" and "type" extras to FullScreenVideoRVAdapter and opens on "pos". onBackPressed sends
 * videoModels back as the result, so anything the pages wrote into those MediaInfo objects reaches
 * the caller.
 */
package com.lanbevio.batchvideotoaudioconverter.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchvideotoaudioconverter.Adopters.FullScreenVideoRVAdapter;
import com.lanbevio.batchvideotoaudioconverter.Helper.AppConfig;
import com.lanbevio.batchvideotoaudioconverter.Model.MediaInfo;

import java.util.ArrayList;

/**
 * Shows the "list" extra one video a page, starting at "pos", to trim each. Going back returns the
 * list with its trims as the "list" extra.
 */
public class FullScreenViewActivity extends Activity {
    private ArrayList<MediaInfo> videoModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoModels = (ArrayList<MediaInfo>) getIntent().getSerializableExtra("list");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FullScreenVideoRVAdapter(this, videoModels, getIntent().getIntExtra("type", AppConfig.TYPE_SELECTED)));
        // Each swipe settles on exactly one page, so a video never stops half on screen.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // Without a "pos" extra, the first video shows.
        recyclerView.scrollToPosition(getIntent().getIntExtra("pos", 0));
        setContentView(recyclerView);
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity; a result
        // set after finishing would not reach the caller.
        setResult(RESULT_OK, new Intent().putExtra("list", videoModels));
        super.onBackPressed();
    }
}
