/*
 * Stand-in for the system's MediaStore picture index, which Robolectric lacks. Registered for
 * the authority "media", it answers picture queries with a row per .jpg, .jpeg or .png file under
 * external storage; a file's bucket is its folder.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.Arrays;

public class MediaStoreStandIn extends ContentProvider {

    private MatrixCursor cursor;
    private int id;

    /**
     * Uri, selection, arguments and sort order are ignored, so every query lists all pictures,
     * unlike MediaStore, which filters and sorts by them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        cursor = new MatrixCursor(projection != null ? projection : new String[] {
                Media._ID, Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME });
        id = 0;
        walk(Environment.getExternalStorageDirectory());
        return cursor;
    }

    private void walk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(Media._ID, String.valueOf(++id));
                row.add(Media.DATA, f.getPath());
                row.add(Media.BUCKET_ID, String.valueOf(dir.getPath().hashCode()));
                row.add(Media.BUCKET_DISPLAY_NAME, dir.getName());
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Stores nothing and returns null, unlike MediaStore, which adds a row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
