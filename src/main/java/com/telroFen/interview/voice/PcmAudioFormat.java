/*
 * Holds the rate, bit width and byte order of mono PCM as fixed values; PcmAudioRecorder creates
 * one (8000 Hz, 16 bits, little-endian) and reads it for its record buffer and WAV header.
 */
package com.telroFen.interview.voice;

/**
 * Sample rate, sample width and byte order of mono PCM data.
 */
public class PcmAudioFormat {

    private final int sampleRate;
    private final int sampleSizeInBits;
    private final boolean bigEndian;

    public PcmAudioFormat(int sampleRate, int sampleSizeInBits, boolean bigEndian) {
        this.sampleRate = sampleRate;
        this.sampleSizeInBits = sampleSizeInBits;
        this.bigEndian = bigEndian;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSampleSizeInBits() {
        return sampleSizeInBits;
    }

    /**
     * Bytes per sample, e.g. 2 for 16-bit samples.
     */
    public int getBytePerSample() {
        // Integer division: 16 bits gives 2, and a width that is not a multiple of 8 rounds down,
        // so 12 bits gives 1.
        return sampleSizeInBits / 8;
    }

    public boolean isBigEndian() {
        return bigEndian;
    }

    @Override
    public String toString() {
        return "PcmAudioFormat [sampleRate=" + sampleRate + ", sampleSizeInBits="
                + sampleSizeInBits + ", bigEndian=" + bigEndian + "]";
    }
}
