/*
 * Static helpers that copy a single asset to a directory, extract zip archives from an asset, a
 * stream, a path or a file into a target directory, and read text-like entries into strings. Every
 * extraction builds each output path from the entry name and passes it through fileInside, which
 * throws for paths that resolve outside the base directory. Bytes move through small fixed
 * buffers. Streams are closed inline on success and again in finally blocks through closeQuietly.
 * Errors are logged or printed and not rethrown, so callers see failure only through the return
 * value: false, null, an empty or partial list, or a missing file.
 */
package com.telroFen.interview.util;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class ZipFileHelper {

    /**
     * Writes the asset to sdCard under the same relative name without creating any parent
     * directories. A missing asset or an unwritable target is logged and swallowed, so the caller
     * gets no signal.
     */
    public static void copyFileAssetsToSd(AssetManager assetManager, File sdCard, String filename) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open(filename);
            File toFile = new File(sdCard,filename);
            out = new FileOutputStream(toFile);
            copyFile(in, out);
            // These closes cover the success path; the finally block repeats them and matters only
            // when an exception skipped this point.
            in.close();
            out.flush();
            out.close();
        } catch (FileNotFoundException fileNotFoundException) {
            Log.e("tag", "Failed to copy asset file: " + filename,
                    fileNotFoundException);
        } catch (IOException ioException) {
            Log.e("tag", "Failed to copy asset file: " + filename,
                    ioException);
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Returns path as a File only when its canonical form equals baseDir's canonical path or lies
     * beneath it, otherwise throws IOException. Canonicalization resolves "." and ".." segments,
     * so with base "/sd" the path "/sd/../etc/x" becomes "/etc/x" and is rejected.
     */
    private static File fileInside(File baseDir, String path) throws IOException {
        File file = new File(path);
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/sd2/x" from passing the prefix test for
        // base "/sd".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + path);
        }
        return file;
    }

    /**
     * Copies until read returns -1 and leaves both streams open for the caller to close.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Closes c when it is not null, ignoring any IOException from close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // Nothing more can be done here
            }
        }
    }

    /**
     * Extracts each entry of a zipped asset beneath sdCard, overwriting existing files. No parent
     * directory is created for a file entry, so its directory entry must come earlier in the
     * archive. The first IOException stops all remaining entries.
     */
    public static void copyZippedAssetsToSdAsUnzipped(AssetManager assetManager, File sdCard, String filename) {
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(assetManager.open(filename)));

            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Builds the path as sdCard + "/" + entry name, then checks it against sdCard
                    // itself.
                    File dirPath = fileInside(sdCard, sdCard + "/" + zipEntryName + "/");
                    dirPath.mkdirs();
                }
                else {
                    fileOutputStream = new FileOutputStream(fileInside(sdCard, sdCard + "/" + zipEntryName));
                    int read;
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // The field keeps a reference to the last stream so the finally block can
                    // close it if writing fails midway.
                    fileOutputStream.close();
                    zipInputStream.closeEntry();
                }
            }
            zipInputStream.close();
        } catch (FileNotFoundException fileNotFoundException) {
            Log.e("tag", "Failed to copy asset file: " + filename,
                    fileNotFoundException);
        } catch (IOException ioException) {
            Log.e("tag", "Failed to copy asset file: " + filename,
                    ioException);
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(zipInputStream);
        }
    }

    /**
     * Collects the content of every entry whose name ends in ".text" as one string, in archive
     * order, and extracts all other entries beneath sdCard. Closing zipInputStream also closes the
     * caller's inputStream. On error the returned list holds the chapters read before the failure.
     */
    public static ArrayList<String> parseZipToChapterData(InputStream inputStream, File sdCard) {
        ArrayList<String> chapterDataList = new ArrayList<String>();
        StringBuilder strBuilder = new StringBuilder();
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            zipInputStream = new ZipInputStream(inputStream);

            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                // Takes the text after the last dot; a name without a dot yields the whole name,
                // for example "intro" gives "intro" and "a/b.text" gives "text".
                String extension = zipEntryName.substring(
                        zipEntryName.lastIndexOf(".") + 1, zipEntryName.length());
                if ("text".equals(extension)) {
                    // Each chapter starts with an empty buffer
                    strBuilder.setLength(0);
                    int read;
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        for (int i = 0; i < read; i++) {
                            // Each byte becomes exactly one char, with no charset decoding.
                            strBuilder.append((char)buffer[i]);
                        }
                    }
                    chapterDataList.add(strBuilder.toString());
                    zipInputStream.closeEntry();
                }
                else if (zipEntry.isDirectory()) {
                    File dirPath = fileInside(sdCard, sdCard + "/" + zipEntryName + "/");
                    dirPath.mkdirs();
                }
                else {
                    fileOutputStream = new FileOutputStream(fileInside(sdCard, sdCard + "/" + zipEntryName));
                    int read;
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    zipInputStream.closeEntry();
                }
            }
            zipInputStream.close();
        } catch (FileNotFoundException fileNotFoundException) {
            Log.e("tag", "Failed to copy asset file: ",
                    fileNotFoundException);
        } catch (IOException ioException) {
            Log.e("tag", "Failed to copy asset file: ",
                    ioException);
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(zipInputStream);
        }

        return chapterDataList;
    }

    /**
     * Reads only the first entry of the archive and returns a list with its content as a single
     * string. The list is empty if an IOException occurs before the add. The stream is closed only
     * on the success path.
     */
    public static ArrayList<String> parseZippedStreamToTextList(InputStream inputStream) {

        ArrayList<String> result_states_text_list = new ArrayList<String>();
        int bytesRead;
        byte[] buffer = new byte[1024];
        StringBuilder strBuilder = new StringBuilder();

        try {
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            // The returned entry is ignored; for an archive with no entries the first read returns
            // -1, so the list holds one empty string.
            zipInputStream.getNextEntry();
            while ((bytesRead = zipInputStream.read(buffer)) != -1) {

                for(int i = 0; i < bytesRead; i++) {
                    strBuilder.append((char)buffer[i]);
                }
            }
            result_states_text_list.add(strBuilder.toString());
            zipInputStream.closeEntry();
            zipInputStream.close();
        } catch (FileNotFoundException fileNotFoundException) {
            Log.e("tag", "Failed to copy asset file: ",
                    fileNotFoundException);
        } catch (IOException ioException) {
            Log.e("tag", "Failed to copy asset file: ",
                    ioException);
        }
        return result_states_text_list;
    }

    /**
     * path is joined directly to zipname and to each entry name, so it needs a trailing separator.
     * For example, path "/sd/data/" and zipname "a.zip" read "/sd/data/a.zip", and entry
     * "img/x.png" writes "/sd/data/img/x.png". Returns true once every entry is written, or false
     * on the first IOException; files written before the error remain.
     */
    public static boolean unpackZip(String path, String zipname)
    {
        InputStream is = null;
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try
        {
            String filename;
            // Entries must resolve inside the folder holding the archive; "/sd/data/a.zip" gives
            // baseDir "/sd/data". getAbsoluteFile comes first so that a bare relative name still
            // has a parent.
            File baseDir = new File(path + zipname).getAbsoluteFile().getParentFile();
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null)
            {
                filename = ze.getName();

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = fileInside(baseDir, path + filename);
                    fmd.mkdirs();
                    continue;
                }

                fout = new FileOutputStream(fileInside(baseDir, path + filename));

                while ((count = zis.read(buffer)) != -1)
                {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            closeQuietly(fout);
            closeQuietly(zis);
            closeQuietly(is);
        }

        return true;
    }

    /**
     * Opens the archive with the commons-compress ZipFile, which lists entries from the central
     * directory. Entries ending in text, txt or json are decoded as UTF-8 into the map. Other
     * entries are extracted beneath sdCard when it is non-null and skipped when it is null.
     * Returns the map, or null after any exception.
     */
    public static HashMap<String, String> parseZipToData(File filename, File sdCard) {

        HashMap<String, String> result = new HashMap<String, String>();
        byte[] buffer = new byte[2048];
        // Matches buffer's length, so read never writes past the array.
        final int BUFF_SIZE = 2048;
        // Stays null when the archive could not be read
        HashMap<String, String> parsedData = null;
        ZipFile zipFile = null;
        FileOutputStream fos = null;
        InputStream inputStream = null;

        try {
            zipFile = new ZipFile(filename);
            Enumeration<?> enumeration = zipFile.getEntries();
            byte[] tmp_buffer = new byte[512];

            while (enumeration.hasMoreElements()) {
                ZipArchiveEntry entry = (ZipArchiveEntry) enumeration.nextElement();

                String entryName = entry.getName();
                String extension = entryName.substring(
                        entryName.lastIndexOf(".") + 1, entryName.length());
                if (!"text".equals(extension) &&
                        !"txt".equals(extension) &&
                        !"json".equals(extension)) {
                    if (sdCard != null) {
                        Log.d("Util ** * ", entryName);
                        if (entry.isDirectory()) {
                            // Directory entries only get created; continue skips the copy below.
                            File dirPath = fileInside(sdCard, sdCard + File.separator + entryName + File.separator);
                            dirPath.mkdirs();
                            Log.d("Util 1 ", dirPath.getAbsolutePath());
                            continue;
                        }
                        else if (entryName.contains(File.separator)) {
                            File dirPath = fileInside(sdCard, sdCard + "/" + entryName.substring(0,entryName.lastIndexOf(File.separator)) + "/");
                            Log.d("Util 33 ", dirPath.getAbsolutePath());
                            dirPath.mkdirs();
                        }
                        Log.d("Util 2", entryName);
                        fos = new FileOutputStream(fileInside(sdCard, sdCard + "/" + entryName));
                        Log.d("Util 3", "" + fos);
                        inputStream = zipFile.getInputStream(entry);
                        int read;
                        while ((read = inputStream.read(tmp_buffer)) != -1) {
                            fos.write(tmp_buffer, 0, read);
                        }
                        fos.close();
                        inputStream.close();
                    }
                    continue;
                }

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                inputStream = zipFile.getInputStream(entry);

                int len = 0;
                // A read returning 0 writes nothing and the loop goes on; only -1 ends it.
                while ((len=inputStream.read(buffer, 0, BUFF_SIZE)) >= 0) {
                    bos.write(buffer, 0, len);
                }

                Log.d("Util $$$$$ ", new String(bos.toByteArray(), "UTF-8"));
                Log.d("Util Filename ", entryName.substring(0, entryName.lastIndexOf(".")));

                // The key drops everything from the last dot, so "config/user.json" maps to
                // "config/user". "a.txt" and "a.json" share key "a", and the later entry replaces
                // the earlier one.
                result.put(entryName.substring(0, entryName.lastIndexOf(".")), new String(bos.toByteArray(), "UTF-8"));

                inputStream.close();
            }
            zipFile.close();
            // Assigned only after every entry is read and the file is closed, so any exception
            // leaves the result null.
            parsedData = result;
        } catch (FileNotFoundException fileNotFoundException) {
            Log.e("tag", "Failed to copy asset file: 1", fileNotFoundException);
        } catch (Exception e) {
            Log.e("tag", "Failed to copy asset file: 2", e);
        } finally {
            closeQuietly(fos);
            closeQuietly(inputStream);
            // The commons-compress static helper ignores a null zipFile and any close failure.
            ZipFile.closeQuietly(zipFile);
        }

        return parsedData;
    }

}
