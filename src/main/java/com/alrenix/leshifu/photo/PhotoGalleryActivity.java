/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the intent extra "imgs".
 * initData builds one view per URL up front, each loading its image through a Fresco controller
 * and closing the screen on tap, then hands the list to a pager adapter that only attaches and
 * detaches those same views. The page counter text and a last-page toast follow the selected page,
 * and a page transformer shrinks pages as they slide away.
 */
package com.alrenix.leshifu.photo;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.base.BaseActivity;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.image.OnViewTapListener;
import com.alrenix.leshifu.image.PhotoDraweeView;
import com.alrenix.leshifu.manager.ToastManager;
import com.alrenix.leshifu.view.MyViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private MyViewPager mViewPager;
    private TextView mTvTitle;

    /**
     * One prebuilt page per URL, in intent order; both the adapter and the counter read its size.
     */
    private List<View> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photogallery);

        initView();
        initData();
    }

    private void initView() {
        mViewPager = (MyViewPager) findViewById(R.id.vp_picpreview);
        mTvTitle = (TextView) findViewById(R.id.tv_picpreview);
    }

    private void initData() {
        List<String> imgs = getIntent().getStringArrayListExtra("imgs");

        mDatas = new ArrayList<>();
        // A missing extra becomes an empty list, giving a pager with no pages.
        if (null == imgs)
            imgs = new ArrayList<>();
        for (String imgUrl : imgs) {
            View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.item_imageview, null);
            final PhotoDraweeView iv = (PhotoDraweeView) layoutView.findViewById(R.id.imageview_load);
            iv.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Closes with a fade animation in place of the usual transition.
                    PhotoGalleryActivity.this.finish();
                    PhotoGalleryActivity.this.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
                }
            });
            // Null or empty entries become "", which the next step turns into the bare base URL.
            if (TextUtils.isEmpty(imgUrl))
                imgUrl = "";
            // The markers are searched anywhere in the string, not only at its start; for example
            // "img/a.jpg" becomes Constant.PIC_URL + "img/a.jpg", while any value containing
            // "https:" is kept as it is.
            if (-1 == imgUrl.indexOf("http:") && -1 == imgUrl.indexOf("https:") && -1 == imgUrl.indexOf("file://")) {//过滤掉网络图片，本地图片，没有说明url的情况
                imgUrl = Constant.PIC_URL + imgUrl;
            }
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(imgUrl));
            controller.setOldController(iv.getController());
            // Once the final image arrives, its pixel width and height are passed to the view
            // through update.
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo == null || iv == null) {
                        return;
                    }
                    iv.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            iv.setController(controller.build());
            mDatas.add(layoutView);
        }

        // Starts at page one; with no images it still reads "1/0".
        mTvTitle.setText("1/" + mDatas.size());

        mViewPager.setAdapter(new PreViewAdapter());
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position 0 gives scale 1, position ±1 gives 0.5 and ±0.5 gives 0.75, so the
                // centred page is full size.
                float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position + 1 is added before string concatenation, so position 2 of 5 shows "3/5".
        mTvTitle.setText(position + 1 + "/" + mDatas.size());
        if (position == mDatas.size() - 1) {
            ToastManager.show(getContext(), "没有更多图片了！");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class PreViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view is only detached; it stays in mDatas, and instantiateItem reattaches the
            // same object later.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View childView = mDatas.get(position);
            container.addView(childView);
            return childView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so identity is enough.
            return view == object;
        }

    }

    @Override
    public void onPressBackButton() {
        finish();
    }

    @Override
    public void onPressRightButton() {

    }
}
