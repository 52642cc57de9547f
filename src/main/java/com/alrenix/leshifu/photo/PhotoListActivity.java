/*
 * Shows a list of image folders read from the device's MediaStore and returns the one the user
 * taps to the calling screen. onCreate attaches an adapter to the list, then initData seeds the
 * shared data list with an all-images entry built from the launch intent and starts PhotoTask.
 * PhotoTask runs getAlbums off the UI thread. getAlbums groups image paths by directory and calls
 * getPicNum once for each new directory. The task's onPostExecute appends the result to data and
 * hands the whole list to the adapter, and the click listener reads that same list, so list
 * positions match what the adapter shows.
 */
package com.alrenix.leshifu.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.PhotoListAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.model.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseActivity {

    /**
     * Entry 0 is the all-images entry added in initData; the folder entries follow it once
     * PhotoTask finishes.
     */
    private List<PhotoEntity> data;
    private PhotoListAdapter mAdapter;

    /**
     * Puts the tapped entry's name under the "name" extra with RESULT_OK and closes the screen;
     * tapping entry 0 returns its fixed label rather than a directory name.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("name", data.get(position).getName());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolist);

        initView();
        initData();
    }

    private void initView() {
        initTitle();
        setTitle("相册列表");
        getLeftTitle().setText("返回");

        ListView listView = (ListView) findViewById(R.id.listview_photo);
        mAdapter = new PhotoListAdapter(getContext());
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * The all-images entry must be added before the task starts, because onPostExecute only
     * appends and this keeps the entry first; a missing "size" extra gives a count of 0.
     */
    private void initData() {
        PhotoListActivity.this.data = new ArrayList<>();
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.setSize(getIntent().getIntExtra("size", 0));
        photoEntity.setFilePath(getIntent().getStringExtra("uri"));
        photoEntity.setName("全部图片");
        PhotoListActivity.this.data.add(photoEntity);
        new PhotoTask().execute();
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {
    }

    /**
     * Scans every image row, sorted by bucket display name, and keeps one entry for each distinct
     * FileUtil.getDir result, found by a linear search of the list built so far. The first path
     * seen for a directory becomes that entry's file path. The entry's size comes from getPicNum,
     * which runs a second full scan for each new directory, so the work grows with images times
     * folders.
     */
    public List<PhotoEntity> getAlbums() {

        List<PhotoEntity> albums = new ArrayList<>();

        ContentResolver contentResolver = getContentResolver();

        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        // With no image rows the count is 0, so the loop body never reads the cursor.
        cursor.moveToFirst();

        int fileNum = cursor.getCount();

        for (int counter = 0; counter < fileNum; counter++) {

            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));

            String file_dir = com.alrenix.leshifu.util.FileUtil.getDir(path);

            boolean in_albums = false;

            for(PhotoEntity temp_album : albums){
                if(temp_album.getName().equals(file_dir)) {
                    in_albums = true;
                    break;
                }
            }

            if(!in_albums) {
                PhotoEntity album = new PhotoEntity();

                album.setName(com.alrenix.leshifu.util.FileUtil.getDir(path));

                album.setSize(getPicNum(album.getName()));

                album.setFilePath(path);

                albums.add(album);
            }

            cursor.moveToNext();
        }
        cursor.close();
        return albums;
    }

    /**
     * Counts the rows whose FileUtil.getDir result equals the argument exactly; for example, if
     * three image paths map to the same directory string, passing that string returns 3.
     */
    public int getPicNum(String album_file_dir) {
        ContentResolver contentResolver = getContentResolver();

        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        cursor.moveToFirst();

        int fileNum = cursor.getCount();

        int photo_num = 0;

        for (int counter = 0; counter < fileNum; counter++) {

            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));

            String file_dir = com.alrenix.leshifu.util.FileUtil.getDir(path);

            if(album_file_dir.equals(file_dir)){
                photo_num ++;
            }

            cursor.moveToNext();
        }

        cursor.close();

        return photo_num;
    }

    private class PhotoTask extends AsyncTask<String, String, Object> {

        @Override
        protected Object doInBackground(String... params) {
            return getAlbums();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The cast matches the ArrayList that getAlbums builds and returns.
            List<PhotoEntity> mdata = (ArrayList) o;
            data.addAll(mdata);
            mAdapter.setData(data);
        }

        public PhotoTask() {
        }
    }
}
