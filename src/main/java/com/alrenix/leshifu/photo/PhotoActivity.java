/*
 * Lets the user pick images from the device's media store, one at a time or several at once.
 * onCreate reads the "is" (single choice, default true) and "check" (preselected paths) extras,
 * then starts a CursorLoader over all external images. onLoadFinished turns rows into entities,
 * drops paths containing Constant.PHOTO_PATH and shows the rest, keeping them in photoAll as the
 * full set. A single-choice tap returns the tapped path as "file", while in multi-choice, taps
 * toggle check marks and the right button returns the checked paths as "data". The back button
 * opens PhotoListActivity to pick an album, and its result restores photoAll or loads one album
 * through getPhotos.
 */
package com.alrenix.leshifu.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.adapter.PhotoAdapter;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.model.PhotoEntity;
import com.alrenix.leshifu.util.FileUtil;
import com.alrenix.leshifu.util.ImageUtils;
import com.alrenix.leshifu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择
 */
public class PhotoActivity extends BaseActivity implements AbsListView.OnScrollListener {


    /**
     * The list shown by the adapter; photoAll keeps the full loader result so choosing "全部图片" can
     * restore it after an album was shown.
     */
    private List<PhotoEntity> mdataAll;

    private List<PhotoEntity> photoAll;
    private PhotoAdapter mPhotoAdapter;
    private List<String>  checkData;
    private boolean issingerChoice;

    /**
     * Column order matters: onLoadFinished reads the display name at index 0 and the image id at
     * index 3.
     */
    private final String[] STORE_IMAGES = {

            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media._ID /*image id*/
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        initView();
        initData();
    }

    private void initView(){
        initTitle();
        setTitle("全部图片");
        getLeftTitle().setText("相册");
        // Without the "is" extra the activity runs in single-choice mode.
        issingerChoice = getIntent().getBooleanExtra("is",true);

        // Paths to show as already checked; a missing extra becomes an empty list so the adapter
        // always gets a list.
        checkData = getIntent().getStringArrayListExtra("check");
        if(checkData == null){
            checkData = new ArrayList<>();
        }

        // The right button confirms the selection in multi-choice mode and cancels in
        // single-choice mode.
        if(!issingerChoice){
            setRightTitle("确定");
        }else{
            setRightTitle("取消");
        }

        GridView gridView = (GridView) findViewById(R.id.gv_photo);
        mPhotoAdapter = new PhotoAdapter(getContext(),checkData);
        gridView.setAdapter(mPhotoAdapter);
        gridView.setOnItemClickListener(mOnItemClickListener);

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The row's tag holds its check image, which is shown or hidden in place without
            // rebuilding the grid.
            PhotoAdapter.ViewTag viewTag = (PhotoAdapter.ViewTag) view.getTag();
            List<PhotoEntity> mdata = mPhotoAdapter.getData();
            boolean ischeck = mdata.get(position).ischeck();
            // Single choice ends the activity on the first tap, returning the tapped path.
            if(issingerChoice){
                Intent intent = new Intent();
                intent.putExtra("file",mdata.get(position).getFilePath());
                setResult(RESULT_OK,intent);
                finish();
            }else {
                mPhotoAdapter.getData().get(position).setIscheck(!ischeck);
                if(mPhotoAdapter.getData().get(position).ischeck()){
                    viewTag.getImg_check().setVisibility(View.VISIBLE);
                }else {
                    viewTag.getImg_check().setVisibility(View.GONE);
                }
            }
        }
    };

    private void initData() {
        mdataAll = new ArrayList<>();
        // Loader id 0; its results arrive in loaderCallbacks.onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    private android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            CursorLoader cursorLoader = new CursorLoader(getContext(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    STORE_IMAGES,
                    null,
                    null,
                    null);
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            List<PhotoEntity> photoData = new ArrayList<PhotoEntity>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                long id = cursor.getLong(3);
                // Builds the item's content URI by appending the id to the external images URI,
                // e.g. id 42 gives that base URI followed by "/42", then ImageUtils resolves it to
                // a file path.
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
                PhotoEntity photoEntity =new PhotoEntity();
                photoEntity.setName(cursor.getString(0));
                photoEntity.setFilePath(ImageUtils.getPath(getContext(),uri));
                photoData.add(photoEntity);
                cursor.moveToNext();
            }
            for (int i = 0; i < photoData.size(); i++) {
                LogUtils.e(photoData.get(i).getFilePath() +">>>>>>" + Constant.PHOTO_PATH);
                // indexOf returns -1 when Constant.PHOTO_PATH is not in the path, so only images
                // outside that path are kept.
                if(photoData.get(i).getFilePath().indexOf(Constant.PHOTO_PATH) == -1){
                    mdataAll.add(photoData.get(i));
                }
            }
            // After loading, photoAll and mdataAll are the same list object.
            photoAll = mdataAll;
            mPhotoAdapter.setData(mdataAll);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };


    @Override
    public void onPressBackButton() {
        // PhotoListActivity gets the full image count and the first shown path, or "erro" when
        // nothing is shown.
        Intent intent = new Intent(getContext(),PhotoListActivity.class);
        intent.putExtra("size",photoAll == null ? 0 : photoAll.size());
        if(mdataAll.size() > 0){
            intent.putExtra("uri",mdataAll.get(0).getFilePath());
        }else {
            intent.putExtra("uri","erro");
        }

        // The chosen album comes back in onActivityResult under request code Gallary.
        startActivityForResult(intent,Gallary);
    }

    @Override
    public void onPressRightButton() {
        // Single choice finishes without setting a result; multi-choice collects the path of every
        // checked entity.
        if(issingerChoice){
            finish();
        }else{
            List<PhotoEntity> data = mPhotoAdapter.getData();
            ArrayList<String> mfile = new ArrayList<>();
            for (PhotoEntity photoEntity:data) {
                if(photoEntity.ischeck()){
                    if(!TextUtils.isEmpty(photoEntity.getFilePath())){
                        mfile.add(photoEntity.getFilePath());
                    }else{
                        mfile.add(ImageUtils.getPath(getContext(),Uri.parse(photoEntity.getFilePath())));
                    }
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("data",mfile);
            LogUtils.e("当前长度：" + mfile.size());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    private final int Gallary = 1000;

    private int loadPage = 1;
    private final int loadNum = 18;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The "name" extra selects the album: "全部图片" restores photoAll, falling back to an empty
        // list if loading has not finished; any other name is matched as a directory by getPhotos.
        if(requestCode == Gallary && resultCode == RESULT_OK){
            String name = data.getStringExtra("name");
            setTitle(name);
            if(name.equals("全部图片")){
                mdataAll = photoAll != null ? photoAll : new ArrayList<PhotoEntity>();
            }else{
                mdataAll = getPhotos(name);
            }
            loadPage = 1;
            mPhotoAdapter.setData(mdataAll);
        }

    }

    /**
     * Queries the DATA column of all external images sorted by bucket name, keeps paths whose
     * directory from FileUtil.getDir equals album_dir, then drops those containing
     * Constant.PHOTO_PATH, as the loader path does.
     */
    public List<PhotoEntity> getPhotos(String album_dir){
        List<PhotoEntity> photos = new ArrayList<>();

        ContentResolver contentResolver = getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        //Get all image
        Cursor cursor =  contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        cursor.moveToFirst();
        int fileNum = cursor.getCount();

        for (int counter = 0; counter < fileNum; counter++) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String file_dir = FileUtil.getDir(path);
            if (file_dir.equals(album_dir)) {
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setFilePath(path);
                photos.add(photoEntity);
            }
            cursor.moveToNext();
        }
        cursor.close();

        List<PhotoEntity> photoData = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            if(photos.get(i).getFilePath().indexOf(Constant.PHOTO_PATH) == -1){
                photoData.add(photos.get(i));
            }
        }

        return photoData;
    }

    /**
     * Index of the last visible grid item, updated in onScroll: first visible 10 with 6 visible
     * gives 15.
     */
    private int lastItemIndex;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemIndex == mPhotoAdapter.getCount() - 1){
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItemIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
