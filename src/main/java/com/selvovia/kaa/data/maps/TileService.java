/*
 * Downloads a zip of map tiles for one map id, writes it to the app's internal files directory and
 * extracts it into a folder named after the map id. tilesLoadedForMap checks only whether that
 * folder exists, so loadAllTiles downloads again only when the folder is missing. Any exception
 * during download or extraction deletes the whole files directory, so a half-extracted folder does
 * not count as loaded.
 */
package com.selvovia.kaa.data.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class TileService {

    private static final String ZIP_FILE_NAME = "/tiles.zip";
    private static final String TILES_ENDPOINT = "maps/%d/zipped_tiles";
    private static final BitmapFactory.Options OPTIONS = new BitmapFactory.Options();

    /**
     * Absolute path of the internal files directory. tiles.zip and each map folder sit directly
     * under it.
     */
    private String rootStoragePath;
    private Context context;

    static {
        OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public TileService(Context context) {
        rootStoragePath = context.getFilesDir().getAbsolutePath();

        this.context = context;
    }

    /**
     * Returns true at once when the map folder exists. A non-2xx response returns false and leaves
     * files untouched, while an exception returns false after clearFiles.
     */
    public boolean loadAllTiles(long mapId) {
        boolean success = true;
        if (!tilesLoadedForMap(mapId)) {
            OkHttpClient client = RestClient.defaultClient(UserManager.getAuthenticationData().getAuthBasicHeader());
            Request request = new Request.Builder()
                    .url(RestClient.serverUrl("https://api.tiles-host.example/") + String.format(Locale.US, TILES_ENDPOINT, mapId))
                    .build();

            try {
                Log.i("TileService", "begin download");

                // Synchronous call that blocks the calling thread until the response headers
                // arrive.
                Response response = client.newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        return false;
                    }

                    Log.i("TileService", "end download");

                    File downloadedFile = new File(rootStoragePath + ZIP_FILE_NAME);
                    // Streams the body into tiles.zip, overwriting the zip from any earlier
                    // download.
                    BufferedSink sink = Okio.buffer(Okio.sink(downloadedFile));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                } finally {
                    response.close();
                }

                Log.i("TileService", "begin decompress");

                // For mapId 42, entries are extracted under <files>/42/.
                decompress(rootStoragePath + ZIP_FILE_NAME, rootStoragePath + "/" + String.valueOf(mapId) + "/");

                Log.i("TileService", "end decompress");
            } catch (Exception e) {
                // Wipes the entire files directory, including tiles of other maps, so
                // tilesLoadedForMap cannot see a partly written folder.
                clearFiles(context);
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    private void decompress(String inFile, String outPath) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(inFile);
        ZipInputStream zis = new ZipInputStream(fileInputStream);
        // The trailing separator keeps a sibling such as <files>/42x from passing the prefix check
        // for <files>/42.
        String rootPath = new File(outPath).getCanonicalPath() + File.separator;
        ZipEntry entry;
        try {
            while ((entry = zis.getNextEntry()) != null) {
                // skip entries that would land outside the output directory
                if (!new File(outPath + entry.getName()).getCanonicalPath().startsWith(rootPath)) {
                    zis.closeEntry();
                    continue;
                }
                // Directory entries only create folders. File entries are written by writeOut.
                if (entry.isDirectory()) {
                    File newDir = new File(outPath + entry.getName());
                    if (!newDir.isDirectory()) {
                        newDir.mkdirs();
                    }
                    continue;
                }
                writeOut(zis, entry, outPath);
                zis.closeEntry();
            }
        } finally {
            zis.close();
        }
    }

    private void writeOut(ZipInputStream stream, ZipEntry entry, String outPath) throws Exception {
        // Reads until -1, which marks the end of the current entry, not the whole archive. The
        // entry is buffered fully in memory before it is written.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int count = 0;
        while ((count = stream.read(bytes)) != -1) {
            os.write(bytes, 0, count);
        }

        FileOutputStream fileOutputStream = new FileOutputStream(outPath + entry.getName());
        try {
            fileOutputStream.write(os.toByteArray());
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
    }

    public boolean tilesLoadedForMap(long mapId) {
        // Only checks that the directory exists. Its contents are not checked.
        return new File(rootStoragePath + "/" + String.valueOf(mapId)).exists();
    }

    public static void clearFiles(Context context) {
        FileUtils.deleteContents(new File(context.getFilesDir().getAbsolutePath()));
    }
}
