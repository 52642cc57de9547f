/*
 * Lets the user edit a grid of background images. The grid starts from the comma-separated image
 * string in the incoming SifuDetailVo and keeps an "add" placeholder as its last entry. Tapping an
 * image tile removes that image, and tapping the placeholder opens the base class's picker dialog.
 * Picked paths reach imagePathSuccess, and onActivityResult routes the service-photo request
 * there; they are inserted just before the placeholder. The OK button uploads the whole list and
 * hands the server's parsed reply back to the caller.
 */
package com.alrenix.leshifu.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseCameraActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.http.HttpManager;
import com.alrenix.leshifu.interactor.AsynHttpListener;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.ImageTypeEntity;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.parse.ParseJson;
import com.alrenix.leshifu.util.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景图片编辑
 */
public class BackgroundImageEditorActivity extends BaseCameraActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PhotoEditorAdapter mEditorAdapter;
    // image types: 0 = remote, 1 = local file, 2 = "add" placeholder
    private List<ImageTypeEntity> imageData;
    /**
     * The one placeholder instance. imagePathSuccess removes and re-appends this same object so it
     * stays last, and onItemClick relies on that.
     */
    private ImageTypeEntity addEntity;
    /**
     * Detail passed in as the "data" extra. It supplies the initial image string and the master id
     * used for the upload.
     */
    private SifuDetailVo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_image_editor);
        initView();
        initData();
    }

    private void initView() {
        initToolBar(getResources().getString(R.string.title_BackgroundImageEditorActivity));
        // imageData must be filled before setAdapter, because the adapter reads the list directly.
        addImageData();
        GridView gview_photo = (GridView) findViewById(R.id.grid_image_editor);
        mEditorAdapter = new PhotoEditorAdapter();
        gview_photo.setAdapter(mEditorAdapter);
        gview_photo.setOnItemClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private void addImageData() {
        imageData = new ArrayList<>();
        data = (SifuDetailVo) getIntent().getSerializableExtra("data");

        // Needs the "data" extra with a non-null background string. Empty pieces are skipped, so
        // "a.jpg,,b.jpg" yields two remote entries. An empty string yields none, which leaves only
        // the placeholder.
        String[] bImageArray = data.getSifu().getBackgroundImgs().split(",");
        for (String aBImageArray : bImageArray) {
            if (!TextUtils.isEmpty(aBImageArray)) {
                ImageTypeEntity entity = new ImageTypeEntity();
                entity.setUrl(aBImageArray);
                entity.setType(0);
                imageData.add(entity);
            }
        }

        // Appended after the images so the placeholder is the last position from the start.
        addEntity = new ImageTypeEntity();
        addEntity.setType(2);
        imageData.add(addEntity);
    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position is always the placeholder, so it opens the picker with every current
        // entry's URL. A tap on any other position removes that image.
        if (position == imageData.size() - 1) {
            List<String> imageList = new ArrayList<String>();
            for (ImageTypeEntity eny : imageData) {
                imageList.add(eny.getUrl());
            }
            showListDialog(data, imageList, false);
        } else {
            // A size of 2 means one image plus the placeholder, so the last remaining image cannot
            // be removed.
            if (imageData.size() == 2) {
                ToastManager.show(BackgroundImageEditorActivity.this.getContext(), "至少要有一张背景图片..");
                return;
            }
            imageData.remove(position);
            mEditorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The count includes the placeholder: 7 entries (6 images) still upload, while 8 are
        // refused.
        if (imageData.size() > 7) {
            ToastManager.show(getContext(), "只能上传6张背景图片!");
            return;
        }
        upLoadBgImage();
    }

    private void upLoadBgImage() {
        // Sends the master id as a string along with the full list, placeholder included. On
        // success the parsed reply goes back under "imgs" with RESULT_OK. A failure is only
        // logged, and the screen stays open.
        HttpManager.upLoadBgImage(data.getSifu().getMasterId() + "", imageData, new AsynHttpListener(getContext(), "修改中") {

            @Override
            public void onSuccessState(String result) {
                Intent intent = new Intent();
                intent.putExtra("imgs", ParseJson.getParseResult(result));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void OnErrorFailure(String message) {
                LogUtils.e("失败" + message);
            }
        });
    }


    private class PhotoEditorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageData.size();
        }

        @Override
        public Object getItem(int position) {
            return imageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse their holder, so each type branch below sets both the cancel
            // icon's visibility and the image.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_editor, null);
                viewHolder = new ViewHolder();
                viewHolder.img_cancle = (ImageView) convertView.findViewById(R.id.img_cancle);
                viewHolder.img_bg = (SimpleDraweeView) convertView.findViewById(R.id.img_bg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            int type = imageData.get(position).getType();
            if (type == 0) {
                viewHolder.img_cancle.setVisibility(View.VISIBLE);
                viewHolder.img_bg.setImageURI(Uri.parse(Constant.PIC_URL + imageData.get(position).getUrl()));
            } else if (type == 1) {
                viewHolder.img_cancle.setVisibility(View.VISIBLE);
                viewHolder.img_bg.setImageURI(Uri.parse("file://" + imageData.get(position).getUrl()));
            } else if (type == 2) {
                viewHolder.img_cancle.setVisibility(View.GONE);
                viewHolder.img_bg.setImageURI(Uri.parse("res://com.alrenix.leshifu/2131231191"));
            }
            return convertView;
        }

        private class ViewHolder {
            SimpleDraweeView img_bg;
            ImageView img_cancle;
        }
    }

    @Override
    protected void imagePathSuccess(List<String> paths) {
        // The placeholder is taken off and re-appended after the new entries so that it stays
        // last.
        imageData.remove(addEntity);
        for (String pathStr : paths) {
            LogUtils.e("url:" + pathStr);
            ImageTypeEntity entity = new ImageTypeEntity();
            // Paths containing /storage/ become local files (type 1), and anything else is treated
            // as a server path (type 0). For example, "/storage/emulated/0/a.jpg" becomes type 1
            // and "img/a.jpg" becomes type 0.
            if (pathStr.indexOf("/storage/") == -1) {
                entity.setType(0);
            } else {
                entity.setType(1);
            }
            entity.setUrl(pathStr);
            imageData.add(entity);
        }
        imageData.add(addEntity);
        mEditorAdapter.notifyDataSetChanged();
    }

    private void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Service photos come back as server paths, the ones already shown (passed in as checked)
        // included; only the others are added.
        if (requestCode == PHOTO_REQUEST_SERVICE && resultCode == RESULT_OK) {
            List<String> paths = new ArrayList<String>();
            // Here data is the result Intent parameter, not the SifuDetailVo field it shadows.
            // Each returned path is compared with every current entry's URL before it is kept.
            for (String path : data.getStringArrayListExtra("data")) {
                boolean shown = false;
                for (ImageTypeEntity entity : imageData) {
                    shown |= path.equals(entity.getUrl());
                }
                if (!shown) {
                    paths.add(path);
                }
            }
            // Called even when every path was already shown. An empty list just re-appends the
            // placeholder and refreshes the grid.
            imagePathSuccess(paths);
        }
    }
}
