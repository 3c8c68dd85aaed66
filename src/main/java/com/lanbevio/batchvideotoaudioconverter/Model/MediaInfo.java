package com.lanbevio.batchvideotoaudioconverter.Model;

import java.io.Serializable;

/**
 * One video or output file. Serializable, since lists of it travel as Intent extras. Start and end
 * times are in milliseconds, with -1 meaning unset.
 */
public class MediaInfo implements Serializable {
    private String filePath;
    private String videoName;
    private int startTime = -1;
    private int endTime = -1;

    public MediaInfo(String filePath, String videoName) {
        this.filePath = filePath;
        this.videoName = videoName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
