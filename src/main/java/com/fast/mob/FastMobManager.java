/*
 * Keeps one versioned folder of unpacked web files under the app's files folder and maps page urls
 * onto it. init first takes the highest numeric folder name as the local version and publishes it
 * in the shared field current, so handleUrl can serve the old copy even when the check then fails.
 * The calls use OkHttp's execute, so the thread that calls init waits for the whole download.
 * current moves to the new folder only after the zip has been fully unpacked; any exception is
 * printed and leaves the old folder in use.
 */
package com.fast.mob;

import android.content.Context;
import android.net.Uri;

import com.fast.mob.model.DataDownload;
import com.fast.mob.model.DataVersion;
import com.fast.mob.model.Resp;
import com.sy277.app.config.URL;
import com.sy277.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The offline web package: a zip of web pages that the API host offers. init asks the host for
 * the package's version (fastmob/version); when it is newer than the one unpacked, it asks for the
 * download (fastmob/download), fetches the full zip and unpacks it to files/fastmob/<version>/.
 * handleUrl then points a page whose path the package holds at the local copy.
 */
public class FastMobManager {
    private static final FastMobManager INSTANCE = new FastMobManager();
    /**
     * The folder in use, or null when there is none. It is volatile because init writes it while
     * handleUrl reads it, possibly on another thread.
     */
    private volatile File current;

    public static FastMobManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        File root = new File(context.getFilesDir(), "fastmob");
        // -1 means no local copy, so any server version of 0 or more counts as newer. For example,
        // folders "3", "12" and "tmp" give 12, and "tmp" is skipped by the NumberFormatException
        // catch.
        long local = -1;
        // File.list gives null when the folder does not exist yet, as before the first download,
        // so the loop then sees no names.
        String[] names = root.list();
        for (String name : names == null ? new String[0] : names) {
            try {
                local = Math.max(local, Long.parseLong(name));
            } catch (NumberFormatException ignored) {
            }
        }
        if (local >= 0) INSTANCE.current = new File(root, String.valueOf(local));
        try {
            Resp version = get(URL.REQUEST_URL + "fastmob/version");
            if (!"ok".equals(version.status) || version.data == null) return;
            // A version that is not newer stops here. For example, server 12 with local 12 does
            // not download again.
            if (DataVersion.parse(version.data).version <= local) return;
            // The local version, or -1, goes in the query, so the answer can describe the step
            // from that version.
            Resp download = get(URL.REQUEST_URL + "fastmob/download?version=" + local);
            if (!"ok".equals(download.status) || download.data == null) return;
            DataDownload dl = DataDownload.parse(download.data);
            if (dl.full == null) return;
            // The folder is named by dl.current, the version the download answer reports, not by
            // the version checked above.
            File dir = new File(root, String.valueOf(dl.current));
            try (Response response = HttpHelper.getInstance().getHttpClient()
                    .newCall(new Request.Builder().url(dl.full).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) return;
                unzip(response.body().byteStream(), dir);
            }
            // This is set only after unzip returns, so a failed or partial download in this run
            // never becomes current.
            INSTANCE.current = dir;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET request and parses the whole body as text, using empty text when there is no
     * body. Try-with-resources closes the response after the body is read.
     */
    private static Resp get(String url) throws Exception {
        try (Response response = HttpHelper.getInstance().getHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            return Resp.parse(response.body() == null ? "" : response.body().string());
        }
    }

    /**
     * Writes each entry under dir by its stored name and creates parent folders as needed.
     * Directory entries only create folders. Closing the ZipInputStream also closes in.
     */
    private static void unzip(InputStream in, File dir) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[16 * 1024];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    // read returns -1 at the end of the current entry, so this loop copies one
                    // entry and stops. The 16 KiB buffer is reused for every entry.
                    for (int n; (n = zip.read(buffer)) > 0; ) os.write(buffer, 0, n);
                }
            }
        }
    }

    /** The local copy's file url when the package holds the url's path, else url itself. */
    public String handleUrl(String url) {
        // Read once into a local, so a swap by init cannot change the folder between the null
        // check and its use.
        File dir = current;
        if (dir == null || url == null) return url;
        String path = Uri.parse(url).getPath();
        // The url's query and fragment are ignored, because only the path is looked up. For
        // example, a path of /a/b.html is served as <current>/a/b.html when that file exists.
        if (path == null || path.isEmpty() || path.equals("/")) return url;
        File file = new File(dir, path);
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }
}
