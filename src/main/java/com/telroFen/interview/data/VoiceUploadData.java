/*
 * Bundles a JSON string with an audio File in one object.
 */
package com.telroFen.interview.data;

import java.io.File;

public class VoiceUploadData {
    private String json;
    /**
     * Holds only the File reference; nothing here opens, reads or checks the file.
     */
    private File audioFile;
    /**
     * Leaves both fields null until the setters run.
     */
    public VoiceUploadData(){

    }

    public VoiceUploadData(String json, File audioFile) {
        this.json = json;
        this.audioFile = audioFile;
    }

    @Override
    public String toString() {
        // The File prints through its own toString, which gives its path, not its contents.
        return "VoiceUploadData{" +
                "json='" + json + '\'' +
                ", audioFile=" + audioFile +
                '}';
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }
}
