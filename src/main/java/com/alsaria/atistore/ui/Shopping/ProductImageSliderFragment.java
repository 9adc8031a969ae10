/*
 * Shows a product's images full screen in a ViewPager, one zoomable page per path from the
 * "imagesPath" argument, opening at the "position" argument. When "hasVideo" is true the last path
 * is dropped before the pager is built. Each page is inflated from fullscreen_image_item and
 * loaded with Glide through this fragment's own DownloadImageOrGifGlide overload that takes a Uri.
 * The circle indicator is attached only for two or more images, and the back key pops this screen
 * and calls showNavBar(false).
 */
package com.alsaria.atistore.ui.Shopping;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.image.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class ProductImageSliderFragment extends BaseFragment {

    /**
     * Untyped list filled from the string paths and handed to the adapter by reference.
     */
    private ArrayList imagePaths = new ArrayList();
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_image_slider, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view, false);
        this.view = view;
        header(getResources().getString(R.string.header_images), false, true);//if has appbar it's true
        try {
            // Cleared before filling so a recreated view does not append the paths a second time.
            imagePaths.clear();
            imagePaths.addAll(getArguments().getStringArrayList("imagesPath"));
            if (getArguments().getBoolean("hasVideo", false)) {
                // Example: four paths with hasVideo true leave three pages.
                imagePaths.remove(imagePaths.size() - 1);
            }
            mPagerAdapter = new ProductImageSliderFragment.FullScreenImageAdapter(getActivity(), imagePaths);
            mPager = view.findViewById(R.id.pager);
            mPager.setAdapter(mPagerAdapter);
            mPager.setCurrentItem(getArguments().getInt("position"));
            CircleIndicator indicator = view.findViewById(R.id.indicator);
            // With a single image the indicator is left unattached, so no dots are shown for it.
            if (imagePaths.size() > 1)
                indicator.setViewPager(mPager);
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }

    }

    /**
     * Overload for a Uri and a TouchImageView: Glide shows the placeholder while loading, caches
     * with DiskCacheStrategy.ALL, and skips the fade-in animation.
     */
    public void DownloadImageOrGifGlide(Uri imageUrl, TouchImageView outputImageView, int placeholder) {
        Glide.with(getContext())
                .load(imageUrl)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(outputImageView);

    }


    public class FullScreenImageAdapter extends PagerAdapter {

        private Activity _activity;
        private ArrayList<String> _imagePaths;
        private LayoutInflater inflater;

        // constructor
        public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
            this._activity = activity;
            this._imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            return this._imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View viewLayout;
            inflater = (LayoutInflater) _activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewLayout = inflater.inflate(R.layout.fullscreen_image_item, container,
                    false);

            TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
            try {
                Uri uri = Uri.parse(_imagePaths.get(position));
                DownloadImageOrGifGlide(uri, imgDisplay, R.drawable.default_image);
                // Added inside the try after the load call, so if parsing or loading throws, the
                // page is not added to the container, a toast is shown, and the view is still
                // returned.
                container.addView(viewLayout);
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
            }
            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the inflated root, cast to LinearLayout before removal.
            container.removeView((LinearLayout) object);
        }
    }


    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back is handled on key release; it pops this screen and passes false to
                // showNavBar, then consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        showNavBar(false);
                        return true;
                    }
                }
                return false;
            }
        });
    }

}
