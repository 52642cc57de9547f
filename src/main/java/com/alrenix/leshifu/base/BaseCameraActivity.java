/*
 * Base for screens that let the user pick photos from a bottom dialog of source options and then
 * receive the chosen file paths through imagePathSuccess. Each showListDialog overload sets the
 * option titles and the single/multiple flag. showDialog builds one CarmeDialog lazily and reuses
 * it, and the item listener dispatches on the tapped row. The camera row first goes through
 * PermissionHelper, which reports back via the OnRequestPermission methods. The gallery rows call
 * GalleryFinal directly, and both routes end in the shared result callback.
 */
package com.alrenix.leshifu.base;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.activity.home.ServicePhotoActivity;
import com.alrenix.leshifu.dialog.CarmeDialog;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.model.home.SifuDetailVo;
import com.alrenix.leshifu.permission.OnRequestPermission;
import com.alrenix.leshifu.permission.PermissionHelper;
import com.alrenix.leshifu.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public  abstract class BaseCameraActivity extends BaseActivity implements OnRequestPermission {
    private CarmeDialog mCarmeDialog = null;
    public static final int PHOTO_REQUEST_SERVICE = 103;
    private boolean isSingle;
    private String[] title;
    private static final int MAX_SELECT_SIZE = 9;
    private List<String> checkData;
    private SifuDetailVo allData;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mCarmeDialog.dismiss();

            // A row index equal to the title count lies past the options and only closes the
            // dialog. With the two-title overloads, position 2 equals title.length (2) and returns
            // here, so case 2 runs only after the three-argument showListDialog.
            if (position == title.length)
                return;

            switch (position) {
                case 0:
                    PermissionHelper.checkPremission(getContext(), Manifest.permission.CAMERA, BaseCameraActivity.this);
                    break;
                case 1:

                    if (isSingle) {
                        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallback);
                    } else {
                        // Multiple selection is capped at MAX_SELECT_SIZE, 9 photos per pick.
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, MAX_SELECT_SIZE, mOnHanlderResultCallback);
                    }
                    break;
                case 2:
                    Intent intent=new Intent(getContext(), ServicePhotoActivity.class);
                    // Sends the allData and checkData stored by the three-argument showListDialog;
                    // the two-title overloads leave these fields as they were.
                    intent.putExtra("data",allData);
                    intent.putExtra("ischeck",true);
                    if(checkData!=null)
                        intent.putStringArrayListExtra("check",(ArrayList)checkData);
                    // The reply comes back to this activity's onActivityResult under
                    // PHOTO_REQUEST_SERVICE (103), not through the GalleryFinal callback.
                    startActivityForResult(intent,PHOTO_REQUEST_SERVICE );

                    break;

            }
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Flattens the picker's PhotoInfo list into plain paths in the same order, so
            // subclasses handle only strings; camera, single and multiple picks all arrive here.
            List<String> photoPaths = new ArrayList<>();
            for(PhotoInfo info : resultList) {
                photoPaths.add(info.getPhotoPath());
            }
            imagePathSuccess(photoPaths);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Concatenating with an empty string turns a null errorMsg into the text "null" shown
            // in the toast.
            ToastManager.show(getContext(),""+errorMsg);
        }
    };
    public void showListDialog(boolean isSingle) {
        title=new String[]{"拍照","相册"};
        this.isSingle = isSingle;
        showDialog();
    }
    public void showListDialog(boolean isSingle,int size) {
        title=new String[]{"拍照","相册"};
        this.isSingle = isSingle;
        showDialog();
        // setImage must come after showDialog, since mCarmeDialog is only created there on first
        // use.
        mCarmeDialog.setImage(size);
    }
    public void showListDialog(SifuDetailVo allData, List<String> checkData, boolean isSingle) {
        this.allData=allData;
        this.checkData=checkData;
        title=new String[]{"拍摄照片","从本地图片选择","从服务照片选择"};
        this.isSingle = isSingle;
        showDialog();
    }
    private void showDialog() {
        if (mCarmeDialog == null) {
            mCarmeDialog = new CarmeDialog(getContext(), R.style.MyDialogStyleBottom);
            ViewUtils.SetDialogw(mCarmeDialog, getWindowManager());
            mCarmeDialog.setOnItemClickListener(mOnItemClickListener);
        }
        // The titles are reset on every show because the one dialog instance switches between the
        // two-option and three-option lists.
        mCarmeDialog.show();
        mCarmeDialog.setData(title);
    }
    protected abstract void imagePathSuccess(List<String> imgPathList);

    @Override
    public void OnRequestPermissionSuccess(String permission) {
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
    }

    @Override
    public void OnRequestPermissionFail(String permission) {
        ToastManager.show(getContext(),"获取权限失败");
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionHelper finish the camera permission check started
        // from row 0 and call back into this class.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
