/*
 * Writes raw mono PCM samples to a DataOutputStream with no header. Short and int arrays are
 * turned into bytes with jcaki Bytes, using the format's byte order, and int samples also use its
 * bytes per sample. close hands the stream to IOs.closeSilently and declares no IOException.
 */
package com.telroFen.interview.voice;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jcaki.Bytes;
import org.jcaki.IOs;

public class PcmMonoOutputStream extends OutputStream implements Closeable {

    final PcmAudioFormat format;
    final DataOutputStream dos;

    public PcmMonoOutputStream(PcmAudioFormat format, DataOutputStream dos) {
        this.format = format;
        this.dos = dos;
    }

    public PcmMonoOutputStream(PcmAudioFormat format, File file) throws IOException {
        this.format = format;
        // This constructor opens the file stream itself, so this object's close is what releases
        // the file.
        this.dos = new DataOutputStream(new FileOutputStream(file));
    }

    @Override
    public void write(int i) throws IOException {
        // A single int is passed on as one raw byte, with no byte order or sample width applied.
        dos.write(i);
    }

    public void write(short[] data) throws IOException {
        byte[] bytes = Bytes.toByteArray(data, data.length, format.isBigEndian());
        dos.write(bytes);
    }

    public void write(int[] data) throws IOException {
        // Each int becomes format.getBytePerSample() bytes in the format's byte order.
        byte[] bytes = Bytes.toByteArray(data, data.length, format.getBytePerSample(), format.isBigEndian());
        dos.write(bytes);
    }

    @Override
    public void close() {
        IOs.closeSilently(dos);
    }
}
