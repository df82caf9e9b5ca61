/*
 * Dialog fragment that shows either one image or a swipeable set of images. A caller picks the
 * mode with setPicture or setPictures before the view is created. Those setters only store data
 * and set state. realOnCreateView then inflates the layout, and choseData builds either a single
 * page or a ViewPagerFixed backed by SamplePagerAdapter inside fl_content. Both paths build each
 * page with loadImageIntoView, which inflates an item layout holding a PhotoView, starts a Glide
 * load and switches the loading and error overlays from the request listener. Content is built
 * only once, in realOnCreateView, so setters called after that have no visible effect.
 */
package com.selvovel.newcar2b.commom.function.bigimage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.finance.widget.ViewPagerFixed;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class BigImageDialogFragment extends BaseDialogFragment {

    // 0 是单张图片，1是图片集合
    private int state = 0;
    /**
     * Holds either the single-image page or the pager, and is cleared before either is added.
     */
    private FrameLayout fl_content;
    /**
     * Starting page of the pager. setPictures(list) resets it to 0, and addPictures replaces an
     * out-of-range value with 0.
     */
    private int mShowIndex = 0;
    /***** 多张图片 *******/
    private List<IBigImage> mPics;
    /***** 一张图片 *******/
    private IBigImage mPic;


    /**
     * Public no-arg constructor, which Android needs to re-create a fragment.
     */
    public BigImageDialogFragment() {

    }

    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true and a non-null container, inflate adds the layout to container
        // and returns container rather than the layout root.
        View view = inflater.inflate(R.layout.comm_func_dialog_bigimage, container, true);
        // initView has to run first because both build paths add their views into fl_content.
        initView(view);
        choseData();
        return view;
    }

    private void initView(View view) {
        fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
    }

    /**
     * 根据state加载单张或多张图片
     */
    private void choseData() {
        // The setters only ever write 0 or 1 here, so any other value would show nothing.
        if (state == 0) {
            addPicture();
        } else if (state == 1) {
            addPictures();
        }

    }


    /**
     * 查看多张图片
     *
     * @return
     */
    private BigImageDialogFragment addPictures() {
        // A null or empty list returns early and leaves fl_content untouched.
        if (this.mPics == null || this.mPics.size() == 0) {
            return this;
        }
        ViewPagerFixed vp = new ViewPagerFixed(getContext());
        FrameLayout.LayoutParams rl_params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl_content.removeAllViews();
        fl_content.addView(vp,rl_params);
        vp.setAdapter(new SamplePagerAdapter());
        // For example, with 3 pictures an index of 5 or -1 becomes 0, while 2 stays and opens the
        // third picture.
        if (mShowIndex < 0 || mShowIndex >= mPics.size()) {
            mShowIndex = 0;
        }
        // Passing false jumps straight to the page with no scroll animation.
        vp.setCurrentItem(mShowIndex, false);

        return this;
    }

    /**
     * 查看单张图片
     *
     * @return
     */
    private BigImageDialogFragment addPicture() {
        if (this.mPic == null) {
            return this;
        }
        // The single page always gets an empty title and a fixed "1/1" counter, so the title of
        // mPic is not displayed.
        View view = loadImageIntoView(getContext(),"", mPic.getImgPath(), "1/1");
        if (view == null){
            return this;
        }

        FrameLayout.LayoutParams rl_params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        fl_content.removeAllViews();
        fl_content.addView(view,rl_params);
        return this;
    }


    /**
     * 加载照片到一个包含用photoview
     *
     * @param context
     * @param title
     * @param resId
     * @param index
     * @return
     */
    private View loadImageIntoView(Context context, String title, String resId, String index) {
        PhotoView photoView;
        final RelativeLayout rl_loading1;//加载层
        final RelativeLayout rl_loading_error;//加载错误层
        TextView tv_title;
        TextView tv_index;
        RelativeLayout rl_root_view;// 页面的跟布局
        // Inflated without a parent, so the caller chooses where to add the view and with which
        // layout params.
        rl_root_view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.comm_func_dialog_bigimage_item, null, false);

        photoView = (PhotoView) rl_root_view.findViewById(R.id.pv);
        rl_loading1 = (RelativeLayout) rl_root_view.findViewById(R.id.rl_loading1);
        rl_loading_error = (RelativeLayout) rl_root_view.findViewById(R.id.rl_loading_error);
        tv_title = (TextView) rl_root_view.findViewById(R.id.tv_title);
        tv_index = (TextView) rl_root_view.findViewById(R.id.tv_index);
        tv_title.setText(title);
        tv_index.setText(index);


        // The load is asynchronous, so this method returns the page before the image arrives. The
        // listener callbacks switch the overlays later.
        Glide.with(context)
                .load(resId)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On failure the error layer is shown and the loading layer is hidden.
                        if (rl_loading_error != null) {
                            rl_loading_error.setVisibility(View.VISIBLE);
                        }
                        if (rl_loading1 != null) {
                            rl_loading1.setVisibility(View.GONE);
                        }
                        // Returning false leaves Glide's own failure handling of the target in
                        // place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (rl_loading1 != null) {
                            rl_loading1.setVisibility(View.GONE);//获取图片成功关闭刷新
                        }

                        // Returning false lets Glide set the drawable on photoView itself.
                        return false;
                    }
                })
                .into(photoView);

        return rl_root_view;
    }


    /**
     * 设置图片集合
     *
     * @param datalist
     * @param <T>
     * @return
     */
    public <T extends IBigImage> BigImageDialogFragment setPictures(List<T> datalist) {
        // The cast only widens the element type, since T extends IBigImage.
        this.mPics = (List<IBigImage>) datalist;
        this.state = 1;
        this.mShowIndex = 0;
        return this;
    }

    /**
     * 设置图片集合，和查看的是那一张
     *
     * @param datalist
     * @param showIndex
     * @param <T>
     * @return
     */
    public <T extends IBigImage> BigImageDialogFragment setPictures(List<T> datalist, int showIndex) {
        // showIndex is not checked here. addPictures later clamps it into range.
        this.mPics = (List<IBigImage>) datalist;
        this.state = 1;
        this.mShowIndex = showIndex;
        return this;
    }

    /**
     * 单张图片
     *
     * @param bigImage
     * @param <T>
     * @return
     */
    public <T extends IBigImage> BigImageDialogFragment setPicture(T bigImage) {
        // mPics is left as it is, because only state decides which field is displayed.
        this.mPic = bigImage;
        this.state = 0;
        return this;
    }

    /**
     * 单张图片
     *
     * @param resid
     * @return
     */
    public BigImageDialogFragment setPicture(final String resid) {


        // The same string is used as both title and path, although the single-image page never
        // shows the title.
        IBigImage bigImage = new IBigImage() {
            @Override
            public String getTitle() {
                return resid;
            }

            @Override
            public String getImgPath() {
                return resid;
            }
        };


        this.mPic = bigImage;
        this.state = 0;
        return this;
    }

    /**
     * [基于viewPager的实现方式]
     * 一个适配器
     */
    private class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Never zero when attached, because addPictures creates the adapter only for a
            // non-empty list.
            return mPics.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            IBigImage bigImage = mPics.get(position);

            // The counter is 1-based. For example, position 0 of 4 pictures shows "1/4" and
            // position 3 shows "4/4".
            View photoView = loadImageIntoView(container.getContext(), bigImage.getTitle(), bigImage.getImgPath(), (position + 1) + "/" + mPics.size());
            // PagerAdapter requires instantiateItem itself to add the page to the container.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The page view is its own key, which isViewFromObject matches by identity.
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page once the pager destroys it, for instance when it leaves the kept
            // range.
            container.removeView((View) object);
        }

    }
}
