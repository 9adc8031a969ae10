/*
 * Builds the store's home screen from server data: a looping image slider, a horizontal category
 * strip ending in a "more" entry, a strip of tags, and a vertical stack of module blocks whose
 * kind is chosen by each ModuleLayout's ModuleId. Retrofit callbacks fill each view when its list
 * arrives. Product, product review and product-video rows load more items once their last loaded
 * row is bound, tracking each module's page in pageNumber, which lines up with moduleLayoutList
 * and productAdapters by module index. Cart edits and visit counts go through RxJava calls whose
 * subscriptions sit in compositeDisposable, created in onResume and cleared in onPause. Pull to
 * refresh sets isRefresh and reruns most loaders without the blocking progress bar.
 */
package com.alsaria.atistore.ui.Home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.application.Application;
import com.alsaria.atistore.image.RoundedCornersTransformation;
import com.alsaria.atistore.model.AnnouncementModel;
import com.alsaria.atistore.model.AudioModel;
import com.alsaria.atistore.model.Category;
import com.alsaria.atistore.model.ModuleLayout;
import com.alsaria.atistore.model.NewsModel;
import com.alsaria.atistore.model.PersonCart;
import com.alsaria.atistore.model.Product;
import com.alsaria.atistore.model.ProductReview;
import com.alsaria.atistore.model.Slide;
import com.alsaria.atistore.model.VideoModel;
import com.alsaria.atistore.ui.Shopping.ProductCategoriesFragment;
import com.alsaria.atistore.ui.Shopping.ProductDetailsFragment;
import com.alsaria.atistore.ui.Shopping.ProductListFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rd.PageIndicatorView;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the refresh listener of its own SwipeRefreshLayout. The inner adapters are non-static,
 * so they read the fragment's fields (width, widthItem, pageNumber, productAdapters) and call its
 * helpers such as addFragment, SysLog and the progress bar methods directly. Their bind methods
 * can therefore start network requests and change fragment-wide paging state.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private CardView cardView_Slider;
    /**
     * Stays null until a slider response with at least one slide arrives. loadDynamicSlider treats
     * null as the sign that the slider still has to be requested, so once set, later calls only
     * reapply the card margins.
     */
    private SliderAdapter adapterSlider;
    private PageIndicatorView indicatorViewSlideShow;
    private LoopingViewPager viewPagerSlideShow;
    /**
     * Kept as a field because tagList's response changes this strip's margins when no tags come
     * back. loadCategory must therefore assign it before that response can arrive.
     */
    RecyclerView categoryList;
    private ProductVideoAdapter productVideoAdapter;
    private NewsAdapter newsAdapter;
    private ProductReviewAdapter productReviewAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String newsTitle;
    private String webURL;
    private boolean isLogin;
    private long oldCurrentTimeMillis;
    /**
     * widthItem is the pixel width shared by product, product review and news cards, computed once
     * in initView from the screen width. The adapters read it on every bind, so changing the
     * formula changes all three kinds of card at once.
     */
    private int widthItem, productVideoPositionSelected = 0;
    /**
     * Set to true by onRefresh before it reruns the loaders. While it is true, most loaders skip
     * progressBarShow because the swipe spinner already shows activity, and loadDynamicSlider
     * sends no slider request at all.
     */
    private boolean isRefresh = false;
    View view;
    String urlCurrentSelectVideo;
    CompositeDisposable compositeDisposable;
    /**
     * photoName, photoUrl and photoContent are parallel lists built from the slides that have an
     * ImgFilename. Index k of each holds the same slide's file, its link (an empty string when it
     * has none) and its title (a single space when it has none). SliderAdapter reads all three at
     * the same list position.
     */
    private ArrayList<String> photoName = new ArrayList<>();
    private ArrayList<String> photoUrl = new ArrayList<String>();
    private ArrayList<String> photoContent = new ArrayList<String>();
    private List<Category> categoryArrayList = null;
    /**
     * Index into videoAdapters passed by every type 22 module in loadBlocks in place of the module
     * index, so the slot setValueRecycleViewVideo fills is the one this value selects.
     */
    private int indexAdpterVideo = 0;
    private List<Slide> slideList = null;
    /**
     * One entry per slide that has an image, holding i + 1, so no entry is ever 0. Because SliderAdapter treats 0 as
     * its special view type, that type never occurs.
     */
    private ArrayList<Integer> createDummyItems = new ArrayList<>();
    List<AnnouncementModel> announcementArrayList;
    List<AudioModel> audioArrayList;
    List<VideoModel> videoArrayList;
    /**
     * Holds whichever product list setValueRecycleViewProduct received last. Each ProductAdapter
     * keeps its own reference to the list it was built with, so the rows and the paging code never
     * read this field.
     */
    List<Product> productArrayList;
    private List<ModuleLayout> moduleLayoutList = null;
    /**
     * Current page, starting at 1, for each module at the same index as in moduleLayoutList.
     * loadBlocks appends one entry per module, and the product, product review and product-video
     * adapters raise their entry when their trigger row is bound. onRefresh empties it so the
     * rebuilt blocks all start again at page 1.
     */
    private ArrayList<Integer> pageNumber = new ArrayList<>();
    /**
     * 30 dp and 20 dp in pixels at the current screen density, filled by initView; at density 3
     * they are 90 and 60.
     */
    int dpTOpx30, dpTOpx20;
    private int timeInterval = 2000;
    /**
     * One slot per module index, null for modules that show no product list. loadBlocks appends a
     * null for every module so setValueRecycleViewProduct can set slot i, and the paging callback
     * in ProductAdapter finds the adapter to notify through this list.
     */
    private ArrayList<ProductAdapter> productAdapters = new ArrayList<>();
    /**
     * Slots for video-row adapters. loadBlocks adds a null slot for each type 22 module before its
     * request goes out, and setValueRecycleViewVideo then stores the new VideoAdapter in the slot
     * chosen by indexAdpterVideo.
     */
    private ArrayList<VideoAdapter> videoAdapters = new ArrayList<>();
    /**
     * Countdown timers started by offer modules. They are cancelled and the list emptied when the
     * blocks are rebuilt and when the view is destroyed, because each tick writes into text views
     * of the module that created it.
     */
    private ArrayList<CountDownTimer> offerTimers = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached; the fragment framework adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any exception thrown during setup is logged through SysLog, and every step after the
        // failing one is skipped, so a failure in the header code also leaves the category, slider
        // and block loaders unstarted.
        try {
            // Portrait is requested before any layout sizes are computed from the screen width.
            setFixRotate();
            init(view, true);
            // The field must be set before initView and the loaders run, because they all find
            // their views through this.view rather than through the parameter.
            this.view = view;
            initView();
            // From API 33 onwards the notification permission request goes through
            // getNotificationPermission, but only while shouldShowRequestPermissionRationale
            // returns false for the name passed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !shouldShowRequestPermissionRationale("112")) {
                getNotificationPermission();
            }

            // Store types whose lowercased code contains an s get the search header. Tapping it
            // opens ProductListFragment with only a title argument, taken from the products_list
            // string resource.
            if ((appSettingFragment.StoreType.toLowerCase().contains("s"))) {
                view.findViewById(R.id.header_search).setVisibility(View.VISIBLE);
                view.findViewById(R.id.header_search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putString("productListTitleHeader", getResources().getString(R.string.products_list));
                        Fragment fragment = new ProductListFragment();
                        fragment.setArguments(args);
                        addFragment(fragment);
                    }
                });
            }
            ((TextView) view.findViewById(R.id.header_title)).setText(appSettingFragment.StoreName);
            Log.d("storeName", String.valueOf(appSettingFragment.StoreName));
            ImageView logo = (ImageView) view.findViewById(R.id.header_logo);
            DownloadImageOrGifGlide(appSettingFragment.StoreLogoFilename, logo, R.drawable.logo);


            // A null store name skips the check. Otherwise the header is forced left-to-right only
            // when the name consists of ASCII letters alone: Shop passes, while Shop 1 fails
            // because of the space and the digit, and such a header keeps its inherited direction.
            if (appSettingFragment.StoreName != null) {
                if (appSettingFragment.StoreName.matches("[a-zA-Z]+")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        view.findViewById(R.id.header_parent).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    }

                }
            }
            // Logs a screen_view analytics event whose Title parameter is the store name; the
            // value may be null when no name is set.
            Bundle params = new Bundle();

            params.putString("Title", appSettingFragment.StoreName);
            Application.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

            // Any SubscriptionStatus other than 1 shows a blocking dialog with the expiration
            // message. Back presses and outside taps don't close it, and it offers two links: one
            // opening WebURL plus /Contact-Us in a browser, and one opening a fixed address. The
            // rest of the setup still runs behind it.
            if (appSettingFragment.SubscriptionStatus != 1) {

                View showTermLayout =
                        getLayoutInflater().inflate(R.layout.dialog_store_status, null);

                final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(showTermLayout);
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.setCanceledOnTouchOutside(false);
                // The dialog is five sixths of the screen width in integer pixels; on a 1080 px
                // wide screen that is 900 px.
                mBottomSheetDialog.getWindow().setLayout(width * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                mBottomSheetDialog.show();

                ((JustifiedTextView) showTermLayout.findViewById(R.id.message)).setText(appSettingFragment.StoreSubscriptionExpirationMsg);
                ((LinearLayout) showTermLayout.findViewById(R.id.contactUs)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = appSettingFragment.WebURL + "/Contact-Us";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
                ((LinearLayout) showTermLayout.findViewById(R.id.power_by_layout)).setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://www.storemaker.example/"));
                        startActivity(intent);
                    } catch (Exception ex) {
                        // If no activity can handle the link, the exception is logged and the
                        // dialog stays open.
                        SysLog(null, ex, false, true);
                    }
                });
            }

            // For store type l with the main menu disabled the icon keeps its place in the header
            // but is invisible and has no click handler; in every other case it opens the
            // navigation drawer.
            ImageView menu_icon = (ImageView) view.findViewById(R.id.menu_icon);
            if ((appSettingFragment.StoreType.toLowerCase().equals("l")) && (!appSettingFragment.AppMainMenuEnabled)) {
                menu_icon.setVisibility(View.INVISIBLE);
            } else {
                menu_icon.setOnClickListener(v -> createNavigationDrawerMenu());
            }
            // Categories and tags are loaded only for store types other than l. loadCategory runs
            // first because tagList's response may change categoryList's margins.
            if (!appSettingFragment.StoreType.toLowerCase().equals("l")) {
                loadCategory();
                loadTagList();
            }
            // The slider and block requests go out for every store type. All requests run in
            // parallel, and each callback calls progressBarDissmiss either in its finally block or
            // in onFailure.
            loadDynamicSlider();
            loadBlocks();


        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }

    }


    /**
     * Requests portrait orientation for the host activity from either branch, so the outcome does
     * not depend on the orientation at the time of the call.
     */
    private void setFixRotate() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Connects the swipe refresh to onRefresh and derives the card width. Because the division
     * runs before the multiplication, integer truncation happens first: with width 1080 and
     * dpTOpx30 of 90, 990 / 9 = 110 and 110 * 4 = 440 px.
     */
    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        dpTOpx30 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        dpTOpx20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        widthItem = (width - dpTOpx30) / 9 * 4;
    }

    /**
     * Sets the slider card's margins for the store type, then, only on a first load while no
     * adapter exists, requests the slides and builds a looping pager from those that have an
     * image. Store type l uses the bottom module margin and asks for list 3; the other types use
     * the horizontal margin on all four sides and ask for list 1.
     */
    private void loadDynamicSlider() {
        cardView_Slider = (CardView) view.findViewById(R.id.LinearLayout_slide_viewpager);
        if (appSettingFragment.StoreType.toLowerCase().equals("l")) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView_Slider.getLayoutParams();
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_bottom_module));
            cardView_Slider.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView_Slider.getLayoutParams();
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home));
            cardView_Slider.setLayoutParams(layoutParams);
        }

        // The guard matters because photoName, photoUrl, photoContent and createDummyItems are
        // only ever appended to. A refresh never passes it, since onRefresh sets isRefresh before
        // it calls this method.
        if (!isRefresh && adapterSlider == null) {
            progressBarShow();

            service.Slider_List(String.valueOf((appSettingFragment.StoreType.toLowerCase().equals("l")) ? 3 : 1)).enqueue(new Callback<List<Slide>>() {
                @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
                @Override
                public void onResponse(Call<List<Slide>> call, Response<List<Slide>> response) {
                    try {

                        // A null body, which Retrofit returns for an error status, makes size()
                        // throw. The catch logs that, and the finally block still hides the
                        // progress bar and stops the swipe spinner.
                        slideList = response.body();

                        // With no slides nothing is made visible and adapterSlider stays null, so
                        // a later call with isRefresh false would send the request again.
                        if (slideList.size() > 0) {
                            cardView_Slider.setVisibility(View.VISIBLE);

                            // bindView reads the three photo lists at every position of
                            // createDummyItems. Slides without an image file add nothing to the
                            // photo lists, and the loop below adds one entry per photo, so the
                            // lists line up.
                            for (int i = 0; i < slideList.size(); i++) {
                                if (slideList.get(i).ImgFilename != null) {
                                    photoName.add(slideList.get(i).ImgFilename);
                                    photoUrl.add((slideList.get(i).URL != null) ? slideList.get(i).URL : "");
                                    photoContent.add((slideList.get(i).Title != null) ? slideList.get(i).Title : " ");
                                }
                            }
                            // For three photos this builds [1, 2, 3]. bindView does not read these
                            // values; it reads the photo lists at the list position instead.
                            for (int i = 0; i < photoName.size(); i++) {
                                createDummyItems.add(i, i + 1);
                            }

                            viewPagerSlideShow = view.findViewById(R.id.slide_viewpager);
                            indicatorViewSlideShow = view.findViewById(R.id.indicator);
                            adapterSlider = new SliderAdapter(getContext(), createDummyItems, true);

                            // The pager is half the screen width tall, for example 540 px on a
                            // 1080 px wide screen.
                            viewPagerSlideShow.getLayoutParams().height = width / 2;
                            viewPagerSlideShow.setAdapter(adapterSlider);
                            viewPagerSlideShow.setClipToPadding(false);
                            // The indicator count is read from the pager after the adapter is set,
                            // and the progress callback below moves the dots while a page is being
                            // dragged.
                            indicatorViewSlideShow.setCount(viewPagerSlideShow.getIndicatorCount());
                            viewPagerSlideShow.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
                                @Override
                                public void onIndicatorProgress(int selectingPosition, float progress) {
                                    indicatorViewSlideShow.setProgress(selectingPosition, progress);
                                }

                                @Override
                                public void onIndicatorPageChange(int newIndicatorPosition) {

                                }
                            });

                            // Only the pager itself is marked as not important for accessibility;
                            // each image still gets its slide title as a content description in
                            // bindView.
                            viewPagerSlideShow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        }
                    } catch (Exception exception) {
                        SysLog(exception, null, false, true);
                    } finally {
                        progressBarDissmiss();
                        // Runs even when building the slider throws, so the spinners never stay up
                        // after a response.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<List<Slide>> call, Throwable t) {
                    progressBarDissmiss();
                    swipeRefreshLayout.setRefreshing(false);
                    // The slider simply stays in its inflated state after a failed request.
                    SysLog(null, t, false, true);
                }
            });

        }
    }

    /**
     * Looks up the category strip and binds it. The field assignment has to happen before
     * tagList's response, whose empty-tags branch changes this strip's margins.
     */
    private void loadCategory() {
        categoryList = (RecyclerView) view.findViewById(R.id.category_list);
        categoryList(categoryList);
    }

    /**
     * Requests list 1 of Product_Category_List with an empty first argument and shows it as a
     * horizontal strip ending in a "more" entry. The parameter named view hides the fragment's
     * view field inside this method.
     */
    private void categoryList(RecyclerView view) {
        if (!isRefresh)
            progressBarShow();
        service.Product_Category_List("", 1).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                try {
                    categoryArrayList = response.body();
                    view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    // Visibility is decided before the extra entry is added. An empty response
                    // therefore does not make the strip visible, and CategoryAdapter binds nothing
                    // when its list holds only that one entry.
                    if (categoryArrayList.size() > 0) view.setVisibility(View.VISIBLE);
                    // extra empty item that becomes the "more" button
                    categoryArrayList.add(new Category());

                    // A new adapter is built on each response, so a refresh replaces the strip's
                    // contents rather than appending to them.
                    CategoryAdapter categoryAdapter = new CategoryAdapter(categoryArrayList);
                    view.setAdapter(categoryAdapter);
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                } finally {
                    progressBarDissmiss();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                progressBarDissmiss();
                swipeRefreshLayout.setRefreshing(false);
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Requests list 2 of Product_Category_List and shows the result as a horizontal strip of tags.
     */
    private void loadTagList() {
        RecyclerView tagRecycler = (RecyclerView) view.findViewById(R.id.tagRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        tagList(tagRecycler, layoutManager);
    }

    /**
     * Unlike the other loaders it shows the progress bar even during a refresh, and it does not
     * touch the swipe spinner.
     */
    private void tagList(RecyclerView tagRecycler, LinearLayoutManager layoutManager) {
        progressBarShow();
        service.Product_Category_List("", 2).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                try {
                    List<Category> tag = response.body();
                    // With tags, the tag strip is shown and gets the bottom module margin; with
                    // none, the category strip gets that margin instead.
                    if (tag.size() != 0) {
                        tagRecycler.setVisibility(View.VISIBLE);
                        tagRecycler.setLayoutManager(layoutManager);
                        TagAdapter tagAdapter = new TagAdapter(tag);
                        tagRecycler.setAdapter(tagAdapter);

                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tagRecycler.getLayoutParams();
                        layoutParams.setMargins((int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_bottom_module));
                        tagRecycler.setLayoutParams(layoutParams);
                    } else {
                        // This branch reads categoryList, which loadCategory sets; onViewCreated
                        // and onRefresh both call loadCategory before loadTagList.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) categoryList.getLayoutParams();
                        layoutParams.setMargins((int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_bottom_module));
                        categoryList.setLayoutParams(layoutParams);
                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                } finally {
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Requests the module layout for the store type (3 for type l, otherwise 1) and rebuilds the
     * block container from scratch. Each module gets a view chosen by its ModuleId and is added in
     * response order, and list modules then fetch their own data through moduleList. Text, banner
     * and single-video modules are complete once added, and unknown ModuleIds add no view.
     */
    private void loadBlocks() {
        if (!isRefresh)
            progressBarShow();
        service.ModuleLayout_List(String.valueOf((appSettingFragment.StoreType.toLowerCase().equals("l")) ? 3 : 1)).enqueue(new Callback<List<ModuleLayout>>() {
            @Override
            public void onResponse(Call<List<ModuleLayout>> call, Response<List<ModuleLayout>> response) {

                try {

                    final LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
                    WebView video;
                    JustifiedTextView text;

                    // Timers are cancelled first so that no running countdown keeps writing into
                    // views that removeAllViews is about to drop.
                    cancelOfferTimers();
                    layout.removeAllViews();
                    moduleLayoutList = response.body();

                    // An exception in any module, such as a bad colour or a non-numeric category
                    // id, ends the loop; modules already added stay on screen.
                    for (int i = 0; i < moduleLayoutList.size(); i++) {
                        // A final copy of the index lets the click listeners look the module up in
                        // moduleLayoutList when tapped, which after a refresh is the newly loaded
                        // list.
                        final int finalI = i;

                        // Both lists get an entry for every module whatever its type, so index i
                        // lines up across moduleLayoutList, pageNumber and productAdapters and
                        // moduleList can be handed i.
                        pageNumber.add(1);
                        productAdapters.add(null);
                        switch (moduleLayoutList.get(i).ModuleId) {


                            // Type 1, and likewise types 2, 4 and 6 below, is a titled product row
                            // whose more link calls showMoreItemLayout with the module's title and
                            // id.
                            case 1:

                                LayoutInflater layoutInflater_1;
                                View addView_1;
                                layoutInflater_1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                addView_1 = layoutInflater_1.inflate(R.layout.module_layout, null);

                                TextView tv_1 = (TextView) addView_1.findViewById(R.id.title);
                                tv_1.setText(moduleLayoutList.get(i).Title);

                                RelativeLayout more_1 = (RelativeLayout) addView_1.findViewById(R.id.more_layout);
                                more_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showMoreItemLayout(moduleLayoutList.get(finalI).Title, moduleLayoutList.get(finalI).Id);
                                    }
                                });
                                // The block is added before its request is sent, so it takes its
                                // place in response order at once and is hidden later if its list
                                // comes back empty.
                                layout.addView(addView_1);

                                RecyclerView recyclerView_1 = (RecyclerView) addView_1.findViewById(R.id.list);
                                // i is passed as the adapter position; it picks this module's
                                // entries in pageNumber and productAdapters.
                                moduleList(addView_1, recyclerView_1, moduleLayoutList.get(i), i);

                                break;

                            // Type 2 has the same layout and more link as type 1; only the request
                            // sent by moduleList differs.
                            case 2:

                                LayoutInflater layoutInflater_2;
                                View addView_2;
                                layoutInflater_2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_2 = layoutInflater_2.inflate(R.layout.module_layout, null);

                                TextView tv_2 = (TextView) addView_2.findViewById(R.id.title);
                                tv_2.setText(moduleLayoutList.get(i).Title);

                                RelativeLayout more_2 = (RelativeLayout) addView_2.findViewById(R.id.more_layout);
                                more_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showMoreItemLayout(moduleLayoutList.get(finalI).Title, moduleLayoutList.get(finalI).Id);
                                    }
                                });
                                layout.addView(addView_2);

                                RecyclerView recyclerView_2 = (RecyclerView) addView_2.findViewById(R.id.list);
                                moduleList(addView_2, recyclerView_2, moduleLayoutList.get(i), i);
                                break;

                            // Type 3 is an offer row: its more link is hidden, and a positive
                            // ProductOfferEndTotalMilliseconds starts a countdown to the end of
                            // the offer.
                            case 3:

                                LayoutInflater layoutInflater_3;
                                View addView_3;
                                layoutInflater_3 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_3 = layoutInflater_3.inflate(R.layout.module_layout, null);

                                TextView tv_3 = (TextView) addView_3.findViewById(R.id.title);
                                tv_3.setText(moduleLayoutList.get(i).Title);

                                LinearLayout more_3 = (LinearLayout) addView_3.findViewById(R.id.more);
                                more_3.setVisibility(View.GONE);


                                TextView hours = addView_3.findViewById(R.id.hours);
                                TextView minutes = addView_3.findViewById(R.id.minutes);
                                TextView seconds = addView_3.findViewById(R.id.seconds);
                                TextView days = addView_3.findViewById(R.id.days);
                                LinearLayout daysLayt = addView_3.findViewById(R.id.days_layout);
                                LinearLayout timer = (LinearLayout) addView_3.findViewById(R.id.timer);

                                Double milliseconds = moduleLayoutList.get(i).ProductOfferEndTotalMilliseconds;
                                // A null or non-positive remaining time starts no countdown and
                                // leaves the timer layout as inflated.
                                if ((milliseconds != null) && (milliseconds > 0.0)) {
                                    timer.setVisibility(View.VISIBLE);
                                    // The countdown ticks every second from the remaining time;
                                    // longValue drops any fraction, so 5000.7 becomes 5000 ms.
                                    CountDownTimer countDownTimer = new CountDownTimer(milliseconds.longValue(), 1000) {
                                        @Override
                                        public void onTick(long l) {

                                            // Each field is the remainder left after the larger
                                            // units, padded to two digits. For l = 93,784,000 ms:
                                            // days 1 gives 01, hours 26 - 24 = 2 gives 02, minutes
                                            // 1563 - 1560 = 3 gives 03 and seconds 93784 - 93780 =
                                            // 4 gives 04. Under one day the days block is hidden;
                                            // 12 days print as 12.
                                            if (TimeUnit.MILLISECONDS.toDays(l) == 0)
                                                daysLayt.setVisibility(View.GONE);
                                            else if (TimeUnit.MILLISECONDS.toDays(l) < 10)
                                                days.setText("0" + TimeUnit.MILLISECONDS.toDays(l));
                                            else
                                                days.setText("" + TimeUnit.MILLISECONDS.toDays(l));

                                            if (TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l)) < 10)
                                                hours.setText("0" + (TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))));
                                            else
                                                hours.setText("" + (TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))));

                                            if (TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l)) < 10)
                                                minutes.setText("0" + (TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))));
                                            else
                                                minutes.setText("" + (TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))));

                                            if (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)) < 10)
                                                seconds.setText("0" + (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))));
                                            else
                                                seconds.setText("" + (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))));

                                            Long.valueOf(TimeUnit.MILLISECONDS.toDays(l));
                                            Long.valueOf(TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l)));
                                            Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l)));
                                            Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Only the seconds field is reset at the end; the
                                            // other fields keep their last ticked values.
                                            seconds.setText("00");
                                        }
                                    };
                                    countDownTimer.start();
                                    // Registered so cancelOfferTimers can stop it on the next
                                    // rebuild or when the view is destroyed.
                                    offerTimers.add(countDownTimer);
                                }

                                layout.addView(addView_3);

                                RecyclerView recyclerView_3 = (RecyclerView) addView_3.findViewById(R.id.list);
                                // The offer list itself pages like the other product rows through
                                // ProductAdapter.
                                moduleList(addView_3, recyclerView_3, moduleLayoutList.get(i), i);
                                break;

                            // Type 4 shows a hand-picked product set; moduleList sends the
                            // module's ProductsId string with each page request.
                            case 4:

                                LayoutInflater layoutInflater_4;
                                View addView_4;
                                layoutInflater_4 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_4 = layoutInflater_4.inflate(R.layout.module_layout, null);

                                TextView tv_4 = (TextView) addView_4.findViewById(R.id.title);
                                tv_4.setText(moduleLayoutList.get(i).Title);

                                RelativeLayout more_4 = (RelativeLayout) addView_4.findViewById(R.id.more_layout);
                                more_4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showMoreItemLayout(moduleLayoutList.get(finalI).Title, moduleLayoutList.get(finalI).Id);
                                    }
                                });
                                layout.addView(addView_4);

                                RecyclerView recyclerView_4 = (RecyclerView) addView_4.findViewById(R.id.list);
                                moduleList(addView_4, recyclerView_4, moduleLayoutList.get(i), i);

                                break;

                            // Type 5 is a category product row. ProductCategoryId must parse as an
                            // int here or the loop ends, yet moduleList later passes the original
                            // string, not the parsed value, to the request.
                            case 5:

                                LayoutInflater layoutInflater_5;
                                View addView_5;
                                layoutInflater_5 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_5 = layoutInflater_5.inflate(R.layout.module_layout, null);


                                int ProductCategoryId = Integer.parseInt(moduleLayoutList.get(i).ProductCategoryId);
                                TextView tv_5 = (TextView) addView_5.findViewById(R.id.title);
                                tv_5.setText(moduleLayoutList.get(i).Title);

                                LinearLayout more_5 = (LinearLayout) addView_5.findViewById(R.id.more);
                                RelativeLayout moreLayours_5 = (RelativeLayout) addView_5.findViewById(R.id.more_layout);
                                moreLayours_5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showMoreItemLayout(moduleLayoutList.get(finalI).Title, moduleLayoutList.get(finalI).Id);
                                    }
                                });
                                layout.addView(addView_5);

                                RecyclerView recyclerView_5 = (RecyclerView) addView_5.findViewById(R.id.list);
                                moduleList(addView_5, recyclerView_5, moduleLayoutList.get(i), i);


                                break;
                            // Type 6 is built only when shared holds a non-zero Id; otherwise no
                            // view is added, though the module still holds its slots in pageNumber
                            // and productAdapters.
                            case 6:
                                if (shared.getInt("Id", 0) != 0) {


                                    LayoutInflater layoutInflater_6;
                                    View addView_6;
                                    layoutInflater_6 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    addView_6 = layoutInflater_6.inflate(R.layout.module_layout, null);

                                    TextView tv_6 = (TextView) addView_6.findViewById(R.id.title);
                                    tv_6.setText(moduleLayoutList.get(i).Title);

                                    RelativeLayout more_6 = (RelativeLayout) addView_6.findViewById(R.id.more_layout);
                                    more_6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showMoreItemLayout(moduleLayoutList.get(finalI).Title, moduleLayoutList.get(finalI).Id);
                                        }
                                    });
                                    layout.addView(addView_6);

                                    RecyclerView recyclerView_6 = (RecyclerView) addView_6.findViewById(R.id.list);
                                    moduleList(addView_6, recyclerView_6, moduleLayoutList.get(i), i);
                                }
                                break;
                            // Type 7 shows product reviews; its more link opens the
                            // /Product-Review/ page in the in-app web view instead of a product
                            // list.
                            case 7:

                                LayoutInflater layoutInflater_7;
                                View addView_7;
                                layoutInflater_7 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_7 = layoutInflater_7.inflate(R.layout.module_layout, null);

                                TextView tv_7 = (TextView) addView_7.findViewById(R.id.title);
                                tv_7.setText(moduleLayoutList.get(i).Title);

                                RelativeLayout more_7 = (RelativeLayout) addView_7.findViewById(R.id.more_layout);
                                more_7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openInWebView(moduleLayoutList.get(finalI).Title, "/Product-Review/", false);
                                    }
                                });
                                layout.addView(addView_7);


                                RecyclerView recyclerView_7 = (RecyclerView) addView_7.findViewById(R.id.list);
                                moduleList(addView_7, recyclerView_7, moduleLayoutList.get(i), i);

                                break;
                            // Type 8 shows articles; the more link opens /Articles/M- followed by
                            // the module id, such as /Articles/M-42 for module 42.
                            case 8:
                                LayoutInflater layoutInflater_8;
                                View addView_8;
                                layoutInflater_8 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_8 = layoutInflater_8.inflate(R.layout.module_layout, null);

                                TextView tv_8 = (TextView) addView_8.findViewById(R.id.title);
                                tv_8.setText(moduleLayoutList.get(i).Title);

                                RelativeLayout more_8 = (RelativeLayout) addView_8.findViewById(R.id.more_layout);
                                String PageArticle = "/Articles/M-" + moduleLayoutList.get(i).Id;
                                more_8.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openInWebView(moduleLayoutList.get(finalI).Title, PageArticle, false);
                                    }
                                });
                                layout.addView(addView_8);


                                RecyclerView recyclerView_8 = (RecyclerView) addView_8.findViewById(R.id.list);
                                moduleList(addView_8, recyclerView_8, moduleLayoutList.get(i), i);


                                break;
                            // Type 9 is a text block. TextColor must be a string Color.parseColor
                            // accepts, such as #FF0000, or the loop ends; the same colour is used
                            // for the text and its background tint.
                            case 9:

                                LayoutInflater layoutInflater_9;
                                View addView_9;
                                layoutInflater_9 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_9 = layoutInflater_9.inflate(R.layout.module_text, null);

                                text = (JustifiedTextView) addView_9.findViewById(R.id.text);
                                text.setText(moduleLayoutList.get(i).Text);
                                text.setTextColor(Color.parseColor(moduleLayoutList.get(i).TextColor));
                                // Background tint lists need API 21, so older devices get the text
                                // colour only.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    text.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(moduleLayoutList.get(i).TextColor)));
                                }
                                layout.addView(addView_9);
                                break;

                            // Type 10 is one banner with rounded corners; tapping it runs
                            // eventBanner for banner 1 of this module.
                            case 10:

                                LayoutInflater layoutInflater_10;
                                View addView_10;
                                layoutInflater_10 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_10 = layoutInflater_10.inflate(R.layout.module_banner, null);

                                ImageView banner_10 = (ImageView) addView_10.findViewById(R.id.banner1);
                                DownloadImageOrGifGlideRoundedCorner(moduleLayoutList.get(i).Banner1ImageFilename_Mobile, banner_10, R.drawable.default_image_rectangular, convertDpTpPx(1), 0, RoundedCornersTransformation.CornerType.ALL);
                                banner_10.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        eventBanner(moduleLayoutList.get(finalI), 1);
                                    }
                                });
                                layout.addView(addView_10);
                                break;

                            // Type 11 puts two banners side by side: the second card is made
                            // visible here, and each image runs eventBanner with its own banner
                            // number.
                            case 11:

                                LayoutInflater layoutInflater_11;
                                View addView_11;
                                layoutInflater_11 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_11 = layoutInflater_11.inflate(R.layout.module_banner, null);

                                ImageView banner_11 = (ImageView) addView_11.findViewById(R.id.banner1);
                                DownloadImageOrGifGlideRoundedCorner(moduleLayoutList.get(i).Banner1ImageFilename_Mobile, banner_11, R.drawable.default_image_rectangular, convertDpTpPx(1), 0, RoundedCornersTransformation.CornerType.ALL);

                                ImageView banner2_11 = (ImageView) addView_11.findViewById(R.id.banner2);
                                CardView cadr_banner2_11 = (CardView) addView_11.findViewById(R.id.cadr_banner2);
                                cadr_banner2_11.setVisibility(View.VISIBLE);
                                DownloadImageOrGifGlideRoundedCorner(moduleLayoutList.get(i).Banner2ImageFilename_Mobile, banner2_11, R.drawable.default_image_rectangular, convertDpTpPx(1), 0, RoundedCornersTransformation.CornerType.ALL);

                                banner_11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        eventBanner(moduleLayoutList.get(finalI), 1);
                                    }
                                });
                                banner2_11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        eventBanner(moduleLayoutList.get(finalI), 2);
                                    }
                                });
                                layout.addView(addView_11);
                                break;

                            // Type 12 shows four banners as two rows of the banner layout: banners
                            // 1 and 2 in the first row, and 3 and 4 in a second row padded on
                            // every side with the horizontal home margin.
                            case 12:

                                LayoutInflater layoutInflater_12;
                                View addView_12;
                                layoutInflater_12 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_12 = layoutInflater_12.inflate(R.layout.module_banner, null);

                                ImageView banner_12 = (ImageView) addView_12.findViewById(R.id.banner1);
                                DownloadImageOrGifGlideRoundedCorner(moduleLayoutList.get(i).Banner1ImageFilename_Mobile, banner_12, R.drawable.default_image_rectangular, convertDpTpPx(1), 0, RoundedCornersTransformation.CornerType.ALL);

                                ImageView banner2_12 = (ImageView) addView_12.findViewById(R.id.banner2);
                                CardView cadr_banner2_112 = (CardView) addView_12.findViewById(R.id.cadr_banner2);
                                cadr_banner2_112.setVisibility(View.VISIBLE);
                                DownloadImageOrGifGlideRoundedCorner(moduleLayoutList.get(i).Banner2ImageFilename_Mobile, banner2_12, R.drawable.default_image_rectangular, convertDpTpPx(1), 0, RoundedCornersTransformation.CornerType.ALL);

                                banner_12.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        eventBanner(moduleLayoutList.get(finalI), 1);
                                    }
                                });
                                banner2_12.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        eventBanner(moduleLayoutList.get(finalI), 2);
                                    }
                                });
                                layout.addView(addView_12);

                                LayoutInflater layoutInflater_12_2;
                                View addView_12_2;
                                layoutInflater_12_2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_12_2 = layoutInflater_12_2.inflate(R.layout.module_banner, null);
                                addView_12_2.setPadding((int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home), (int) getResources().getDimension(R.dimen.margin_horizontal_Home));

                                ImageView banner_12_2 = (ImageView) addView_12_2.findViewById(R.id.banner1);
                                DownloadImageOrGifGlideRoundedCorner(moduleLayoutList.get(i).Banner3ImageFilename_Mobile, banner_12_2, R.drawable.default_image_rectangular, convertDpTpPx(1), 0, RoundedCornersTransformation.CornerType.ALL);

                                ImageView banner2_12_2 = (ImageView) addView_12_2.findViewById(R.id.banner2);
                                CardView cadr_banner2_12_2 = (CardView) addView_12_2.findViewById(R.id.cadr_banner2);
                                cadr_banner2_12_2.setVisibility(View.VISIBLE);
                                DownloadImageOrGifGlideRoundedCorner(moduleLayoutList.get(i).Banner4ImageFilename_Mobile, banner2_12_2, R.drawable.default_image_rectangular, convertDpTpPx(1), 0, RoundedCornersTransformation.CornerType.ALL);

                                banner_12_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        eventBanner(moduleLayoutList.get(finalI), 3);
                                    }
                                });
                                banner2_12_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        eventBanner(moduleLayoutList.get(finalI), 4);
                                    }
                                });
                                layout.addView(addView_12_2);
                                break;

                            // Type 13 is a single embedded video: the module's VideoScriptCode is
                            // wrapped in a black page that caps iframes at full width and is
                            // loaded into a WebView with JavaScript enabled.
                            case 13:
                                LayoutInflater layoutInflater_13;
                                View addView_13;

                                layoutInflater_13 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_13 = layoutInflater_13.inflate(R.layout.module_single_video, null);

                                TextView videoCaption = (TextView) addView_13.findViewById(R.id.video_caption);

                                video = (WebView) addView_13.findViewById(R.id.video);
                                ViewGroup.LayoutParams layoutParams = video.getLayoutParams();
                                // The height is width / 1.779 minus 11 px, truncated: a 1080 px
                                // screen gives about 607.08 - 11, so 596 px.
                                double aspectRatio_13 = (double) width / 1.779;

                                layoutParams.height = (int) (aspectRatio_13 - 11);
                                video.setLayoutParams(layoutParams);

                                // The caption shows only for a non-null, non-empty VideoCaption.
                                if (moduleLayoutList.get(i).VideoCaption != null && !moduleLayoutList.get(i).VideoCaption.equals("")) {
                                    videoCaption.setVisibility(View.VISIBLE);
                                    videoCaption.setText(moduleLayoutList.get(i).VideoCaption);
                                }
                                try {
                                    video.getSettings().setJavaScriptEnabled(true);
                                    // A load failure is only written to the debug log; the block
                                    // is added either way.
                                    video.loadDataWithBaseURL("", "<html><head><style type=\"text/css\">" +
                                            "@font-face {font-family: IRANSans ;src: url(\"file:///android_asset/fonts/IRANSansMobile(FaNum).ttf\")}" +
                                            "body {background-color:#000000;  direction:rtl; margin: auto; font-family: IRANSans;}" +
                                            ".h_iframe-aparat_embed_frame{max-width: 100%!important} " +
                                            "iframe {max-width: 100%!important}" +
                                            "</style></head><body>" + moduleLayoutList.get(i).VideoScriptCode + "</body></html>", "text/html", "UTF-8", "");

                                } catch (Exception e) {
                                    Log.d("notshow web view", "true");
                                }


                                layout.addView(addView_13);
                                break;
                            // Type 14 is a product video slider: an optional title, a player
                            // WebView sized from the screen width, and a list whose rows load
                            // their video into that player.
                            case 14:
                                LayoutInflater layoutInflater_14;
                                View addView_14;
                                layoutInflater_14 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_14 = layoutInflater_14.inflate(R.layout.module_product_video_slider, null);

                                WebView Webvideo = (WebView) addView_14.findViewById(R.id.video);

                                TextView tv_14 = (TextView) addView_14.findViewById(R.id.title);

                                if (moduleLayoutList.get(i).Title != null && !moduleLayoutList.get(i).Title.equals("")) {
                                    tv_14.setVisibility(View.VISIBLE);
                                    tv_14.setText(moduleLayoutList.get(i).Title);
                                }


                                try {
                                    // The height goes on the WebView's parent, which must be a
                                    // LinearLayout; any failure is logged and the block is added
                                    // with its inflated height.
                                    LinearLayout parent = (LinearLayout) Webvideo.getParent();
                                    ViewGroup.LayoutParams params = parent.getLayoutParams();
                                    int margin_horizontal = convertDpTpPx(10);
                                    // 16:9 video frame
                                    double frameHeight = (double) (width - margin_horizontal) * 0.562;
                                    // Worked figure: at density 3 the margin is 30 px, so a 1080
                                    // px screen gives (1080 - 30) * 0.562 = 590.1, truncated to
                                    // 590 px.
                                    params.height = (int) frameHeight;
                                    parent.setLayoutParams(params);

                                } catch (Exception e) {
                                    Log.e("Error", "onResponse: ", e);

                                }


                                layout.addView(addView_14);

                                RecyclerView recyclerView_14 = (RecyclerView) addView_14.findViewById(R.id.list);
                                // The player WebView travels in the varargs, where moduleList
                                // reads it as objects[0].
                                moduleList(addView_14, recyclerView_14, moduleLayoutList.get(i), i, Webvideo);
                                break;
                            // Type 21 shows announcements; its more link opens /Announcements/M-
                            // plus the module id in the in-app web view.
                            case 21:
                                LayoutInflater layoutInflater_15;
                                View addView_15;
                                layoutInflater_15 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_15 = layoutInflater_15.inflate(R.layout.module_layout, null);

                                TextView tv_15 = (TextView) addView_15.findViewById(R.id.title);
                                tv_15.setText(moduleLayoutList.get(i).Title);

                                RelativeLayout moreLayours_15 = (RelativeLayout) addView_15.findViewById(R.id.more_layout);
                                String PageAnnouncement = "/Announcements/M-" + moduleLayoutList.get(i).Id;
                                moreLayours_15.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openInWebView(moduleLayoutList.get(finalI).Title, PageAnnouncement, false);
                                    }
                                });
                                layout.addView(addView_15);

                                RecyclerView recyclerView_15 = (RecyclerView) addView_15.findViewById(R.id.list);
                                moduleList(addView_15, recyclerView_15, moduleLayoutList.get(i), i);


                                break;

                            // Type 22 shows videos: a slot in videoAdapters is added first so
                            // setValueRecycleViewVideo has one to set, and the shared player
                            // WebView is passed along with the list.
                            case 22:
                                videoAdapters.add(null);
                                LayoutInflater layoutInflater_15_2;
                                View addView_15_2;
                                layoutInflater_15_2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_15_2 = layoutInflater_15_2.inflate(R.layout.module_video_slider, null);

                                TextView tv_15_2 = (TextView) addView_15_2.findViewById(R.id.title);
                                tv_15_2.setText(moduleLayoutList.get(i).Title);

                                RelativeLayout moreLayours_15_2 = (RelativeLayout) addView_15_2.findViewById(R.id.more_layout);
                                String PageVideo = "/Videos/M-" + moduleLayoutList.get(i).Id;
                                moreLayours_15_2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openInWebView(moduleLayoutList.get(finalI).Title, PageVideo, false);
                                    }
                                });
                                layout.addView(addView_15_2);

                                RecyclerView recyclerView_15_2 = (RecyclerView) addView_15_2.findViewById(R.id.list);
                                WebView WebViewvideo = (WebView) addView_15_2.findViewById(R.id.WebViewvideo);
                                // indexAdpterVideo is passed instead of i, so this module's
                                // adapter goes to that slot of videoAdapters.
                                moduleList(addView_15_2, recyclerView_15_2, moduleLayoutList.get(i), indexAdpterVideo, WebViewvideo);

                                break;
                            // Type 23 shows audio items; its more link opens /Audios/M- plus the
                            // module id.
                            case 23:
                                LayoutInflater layoutInflater_15_3;
                                View addView_15_3;
                                layoutInflater_15_3 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                addView_15_3 = layoutInflater_15_3.inflate(R.layout.module_layout, null);

                                TextView tv_15_3 = (TextView) addView_15_3.findViewById(R.id.title);
                                tv_15_3.setText(moduleLayoutList.get(i).Title);

                                RelativeLayout moreLayours_15_3 = (RelativeLayout) addView_15_3.findViewById(R.id.more_layout);
                                String PageAudio = "/Audios/M-" + moduleLayoutList.get(i).Id;
                                moreLayours_15_3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openInWebView(moduleLayoutList.get(finalI).Title, PageAudio, false);
                                    }
                                });
                                layout.addView(addView_15_3);

                                RecyclerView recyclerView_15_3 = (RecyclerView) addView_15_3.findViewById(R.id.list);
                                moduleList(addView_15_3, recyclerView_15_3, moduleLayoutList.get(i), i);

                                break;

                        }
                    }

                } catch (Exception ex) {
                    // Failures are logged and both spinners stopped; list modules whose requests
                    // already went out still fill their views when those answer.
                    SysLog(ex, null, false, true);
                } finally {
                    progressBarDissmiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<ModuleLayout>> call, Throwable t) {
                progressBarDissmiss();
                swipeRefreshLayout.setRefreshing(false);
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Opens ProductListFragment with searchType set to module, plus the module id and the title
     * shown in its header.
     */
    private void showMoreItemLayout(String Title, int moduleLayoutId) {
        Bundle args = new Bundle();
        args.putString("searchType", "module");
        args.putInt("moduleLayoutId", moduleLayoutId);
        args.putString("productListTitleHeader", Title);
        Fragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        addFragment(fragment);
    }

    /**
     * Fetches the data for one list module and binds it to recyclerView; view is the whole module
     * block, which is hidden when the list comes back empty. positionAdapter selects this module's
     * pageNumber entry, and objects carries the player WebView for types 14 and 22, read as
     * objects[0]. Other ModuleIds send nothing.
     */
    private void moduleList(View view, RecyclerView recyclerView, ModuleLayout module, int positionAdapter, Object... objects) {

        switch (module.ModuleId) {
            case 1:
                if (!isRefresh)
                    progressBarShow();
                // Product types 1 to 6 each request the module's current page and pass the body to
                // setValueRecycleViewProduct, which also dismisses the progress bar and stops the
                // swipe spinner.
                service.ModuleLayout_ProductNewst_List("", String.valueOf(pageNumber.get(positionAdapter))).enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        setValueRecycleViewProduct(response.body(), view, recyclerView, module, positionAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

            case 2:
                if (!isRefresh)
                    progressBarShow();
                service.ModuleLayout_ProductMostPopular_List("", String.valueOf(pageNumber.get(positionAdapter))).enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        setValueRecycleViewProduct(response.body(), view, recyclerView, module, positionAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

            case 3:
                if (!isRefresh)
                    progressBarShow();
                service.ModuleLayout_ProductOffer_List(String.valueOf(pageNumber.get(positionAdapter))).enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        setValueRecycleViewProduct(response.body(), view, recyclerView, module, positionAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

            case 4:
                if (!isRefresh)
                    progressBarShow();
                // The module's ProductsId string is sent unchanged alongside the page number.
                service.ModuleLayout_ProductSelective_List("", module.ProductsId, String.valueOf(pageNumber.get(positionAdapter))).enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        setValueRecycleViewProduct(response.body(), view, recyclerView, module, positionAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });

                break;
            case 5:
                if (!isRefresh)
                    progressBarShow();
                // The category id goes out as the original string from the module, not the int
                // parsed in loadBlocks.
                service.ModuleLayout_ProductSelectiveCategory_List(module.ProductCategoryId, String.valueOf(pageNumber.get(positionAdapter))).enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        setValueRecycleViewProduct(response.body(), view, recyclerView, module, positionAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

            case 6:

                // Same check as in loadBlocks: without a non-zero Id in shared no request is made
                // and the progress bar is not shown.
                if (shared.getInt("Id", 0) != 0) {
                    if (!isRefresh)
                        progressBarShow();
                    service.ModuleLayout_ProductSuggestion_List("", String.valueOf(pageNumber.get(positionAdapter))).enqueue(new Callback<List<Product>>() {
                        @Override
                        public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                            setValueRecycleViewProduct(response.body(), view, recyclerView, module, positionAdapter);
                        }

                        @Override
                        public void onFailure(Call<List<Product>> call, Throwable t) {
                            progressBarDissmiss();
                            swipeRefreshLayout.setRefreshing(false);
                            SysLog(null, t, false, true);
                        }
                    });
                }
                break;

            case 7:
                if (!isRefresh)
                    progressBarShow();
                // Reviews page like products, but the first page is bound here directly into a
                // ProductReviewAdapter that keeps the module index for its own paging.
                service.ModuleLayout_ProductReview_List(String.valueOf(pageNumber.get(positionAdapter))).enqueue(new Callback<List<ProductReview>>() {
                    @Override
                    public void onResponse(Call<List<ProductReview>> call, Response<List<ProductReview>> response) {
                        try {
                            final List<ProductReview> productReviews = response.body();

                            // An empty list hides the whole block, but the adapter is still set
                            // with zero rows.
                            if (productReviews.size() == 0) {
                                view.setVisibility(View.GONE);
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                            productReviewAdapter = new ProductReviewAdapter(productReviews, view, module, positionAdapter);
                            recyclerView.setAdapter(productReviewAdapter);

                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        } finally {
                            progressBarDissmiss();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ProductReview>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

            case 8:
                if (!isRefresh)
                    progressBarShow();
                // News, announcements, videos and audio always request page 1 by module id, and
                // their adapters load no further pages.
                service.ModuleLayout_news_article_List(module.Id, "1").enqueue(new Callback<List<NewsModel>>() {

                    @Override
                    public void onResponse(Call<List<NewsModel>> call, Response<List<NewsModel>> response) {
                        try {
                            final List<NewsModel> newsModels = response.body();

                            if (newsModels.size() == 0)
                                view.setVisibility(View.GONE);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                            newsAdapter = new NewsAdapter(newsModels);
                            recyclerView.setAdapter(newsAdapter);

                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        } finally {
                            progressBarDissmiss();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<NewsModel>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;


            case 14:
                service.ModuleLayout_ProductVideo_List("10", String.valueOf(pageNumber.get(positionAdapter))).enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        try {
                            // An empty body hides the block but the adapter is still created; a
                            // null body throws here and is logged.
                            if ((response.body()).isEmpty()) {
                                view.setVisibility(View.GONE);
                            }
                            final List<Product> product_video = response.body();
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                            // The adapter gets the module index so its paging raises this module's
                            // own pageNumber entry.
                            productVideoAdapter = new ProductVideoAdapter(product_video, (WebView) objects[0], positionAdapter);
                            recyclerView.setAdapter(productVideoAdapter);
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        } finally {
                            progressBarDissmiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

            case 21:
                if (!isRefresh)
                    progressBarShow();
                service.ModuleLayout_news_announcement_List(module.Id, "1").enqueue(new Callback<List<AnnouncementModel>>() {

                    @Override
                    public void onResponse(Call<List<AnnouncementModel>> call, Response<List<AnnouncementModel>> response) {
                        try {
                            final List<AnnouncementModel> announcementModels = response.body();

                            if (announcementModels.size() == 0)
                                view.setVisibility(View.GONE);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                            // A local adapter is enough here because nothing else needs to reach
                            // it after binding.
                            AnnouncementAdapter announcementAdapter = new AnnouncementAdapter(announcementModels);
                            recyclerView.setAdapter(announcementAdapter);

                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        } finally {
                            progressBarDissmiss();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AnnouncementModel>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

            case 22:
                if (!isRefresh)
                    progressBarShow();
                service.ModuleLayout_news_video_List(module.Id, "1").enqueue(new Callback<List<VideoModel>>() {

                    @Override
                    public void onResponse(Call<List<VideoModel>> call, Response<List<VideoModel>> response) {
                        try {
                            // setValueRecycleViewVideo has its own try and finally, so the
                            // spinners are dismissed both there and here.
                            setValueRecycleViewVideo(response.body(), view, recyclerView, positionAdapter, (WebView) objects[0]);
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        } finally {
                            progressBarDissmiss();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<VideoModel>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

            case 23:
                if (!isRefresh)
                    progressBarShow();
                service.ModuleLayout_news_Audio_List(module.Id, "1").enqueue(new Callback<List<AudioModel>>() {

                    @Override
                    public void onResponse(Call<List<AudioModel>> call, Response<List<AudioModel>> response) {
                        try {

                            final List<AudioModel> audioModels = response.body();

                            if (audioModels.size() == 0)
                                view.setVisibility(View.GONE);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                            AudioAdapter audioAdapter = new AudioAdapter(audioModels);
                            recyclerView.setAdapter(audioAdapter);

                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        } finally {
                            progressBarDissmiss();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AudioModel>> call, Throwable t) {
                        progressBarDissmiss();
                        swipeRefreshLayout.setRefreshing(false);
                        SysLog(null, t, false, true);
                    }
                });
                break;

        }
    }

    /**
     * Shared success path for product types 1 to 6: it hides the block when the page is empty,
     * installs a new ProductAdapter at the module's index in productAdapters, and stops the
     * spinners. A null list throws at size(); the exception is logged and the finally block still
     * runs.
     */
    private void setValueRecycleViewProduct(List<Product> product, View view, RecyclerView recyclerView, ModuleLayout module, int positionAdapter) {
        try {
            productArrayList = product;


            if (productArrayList.size() == 0) view.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

            // Storing the adapter by index lets ProductAdapter's paging callback reach it later
            // through productAdapters.get(index).
            productAdapters.set(positionAdapter, new ProductAdapter(productArrayList, module, positionAdapter));
            recyclerView.setAdapter(productAdapters.get(positionAdapter));

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        } finally {
            progressBarDissmiss();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Same pattern for video rows: a new VideoAdapter bound to the shared player fills the
     * positionAdapter slot of videoAdapters, and an empty list hides the block.
     */
    private void setValueRecycleViewVideo(List<VideoModel> videoModels, View view, RecyclerView
            recyclerView, int positionAdapter, WebView webView) {
        try {

            videoArrayList = videoModels;


            if (videoArrayList.size() == 0) view.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

            videoAdapters.set(positionAdapter, new VideoAdapter(videoArrayList, webView));
            recyclerView.setAdapter(videoAdapters.get(positionAdapter));

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        } finally {
            progressBarDissmiss();
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Runs the actions set for banner 1 to 4 of a module; any other index does nothing. The URL,
     * category and product checks are independent, so a banner with more than one of them set
     * performs each in turn and may push two fragments.
     */
    private void eventBanner(ModuleLayout moduleLayout, int index) {
        switch (index) {
            case 1:
                try {
                    if (hasEmptyOrNullOrZero(moduleLayout.Banner1URL) == false) {
                        if (moduleLayout.Banner1URL.contains(appSettingFragment.WebURL.substring(11)))
                            openInWebViewWithURL(moduleLayout.Title, moduleLayout.Banner1URL, true);
                        else {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("http://" + moduleLayout.Banner1URL));
                                startActivity(i);
                            } catch (Exception ex) {
                                SysLog(null, ex, false, true, getClass().getName());
                            }
                        }
                    }
                    // A category id that passes the check opens ProductListFragment for that
                    // category, with the module title as the list header.
                    if (hasEmptyOrNullOrZero(String.valueOf(moduleLayout.Banner1ProductCategoryId)) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("CategoryId", moduleLayout.Banner1ProductCategoryId);
                        bundle.putString("productListTitleHeader", moduleLayout.Title);
                        Fragment fragment = new ProductListFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                    // A product id that passes the check opens ProductDetailsFragment for that
                    // product.
                    if (hasEmptyOrNullOrZero(String.valueOf(moduleLayout.Banner1ProductId)) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("Id", moduleLayout.Banner1ProductId);
                        Fragment fragment = new ProductDetailsFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                }
                break;
            // Banner 2 follows the same three steps using its own URL, category and product
            // fields.
            case 2:
                try {
                    if (hasEmptyOrNullOrZero(moduleLayout.Banner2URL) == false) {
                        if (moduleLayout.Banner2URL.contains(appSettingFragment.WebURL.substring(11)))
                            openInWebViewWithURL(moduleLayout.Title, moduleLayout.Banner2URL, true);
                        else {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("http://" + moduleLayout.Banner2URL));
                                startActivity(i);
                            } catch (Exception ex) {
                                SysLog(null, ex, false, true, getClass().getName());
                            }
                        }
                    }
                    if (hasEmptyOrNullOrZero(String.valueOf(moduleLayout.Banner2ProductCategoryId)) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("CategoryId", moduleLayout.Banner2ProductCategoryId);
                        bundle.putString("productListTitleHeader", moduleLayout.Title);
                        Fragment fragment = new ProductListFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                    if (hasEmptyOrNullOrZero(String.valueOf(moduleLayout.Banner2ProductId)) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("Id", moduleLayout.Banner2ProductId);
                        Fragment fragment = new ProductDetailsFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                }
                break;
            // Banner 3 follows the same three steps; it is reachable only from the second row of a
            // type 12 module.
            case 3:
                try {
                    if (hasEmptyOrNullOrZero(moduleLayout.Banner3URL) == false) {
                        if (moduleLayout.Banner3URL.contains(appSettingFragment.WebURL.substring(11)))
                            openInWebViewWithURL(moduleLayout.Title, moduleLayout.Banner3URL, true);
                        else {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("http://" + moduleLayout.Banner3URL));
                                startActivity(i);
                            } catch (Exception ex) {
                                SysLog(null, ex, false, true, getClass().getName());
                            }
                        }
                    }
                    if (hasEmptyOrNullOrZero(String.valueOf(moduleLayout.Banner3ProductCategoryId)) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("CategoryId", moduleLayout.Banner3ProductCategoryId);
                        bundle.putString("productListTitleHeader", moduleLayout.Title);
                        Fragment fragment = new ProductListFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                    if (hasEmptyOrNullOrZero(String.valueOf(moduleLayout.Banner3ProductId)) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("Id", moduleLayout.Banner3ProductId);
                        Fragment fragment = new ProductDetailsFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                }
                break;
            // Banner 4 follows the same three steps; like banner 3, only type 12 modules reach it.
            case 4:
                try {
                    if (hasEmptyOrNullOrZero(moduleLayout.Banner4URL) == false) {
                        if (moduleLayout.Banner4URL.contains(appSettingFragment.WebURL.substring(11)))
                            openInWebViewWithURL(moduleLayout.Title, moduleLayout.Banner4URL, true);
                        else {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("http://" + moduleLayout.Banner4URL));
                                startActivity(i);
                            } catch (Exception ex) {
                                SysLog(null, ex, false, true, getClass().getName());
                            }
                        }
                    }
                    if (hasEmptyOrNullOrZero(String.valueOf(moduleLayout.Banner4ProductCategoryId)) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("CategoryId", moduleLayout.Banner4ProductCategoryId);
                        bundle.putString("productListTitleHeader", moduleLayout.Title);
                        Fragment fragment = new ProductListFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                    if (hasEmptyOrNullOrZero(String.valueOf(moduleLayout.Banner4ProductId)) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("Id", moduleLayout.Banner4ProductId);
                        Fragment fragment = new ProductDetailsFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                }
                break;
        }
    }

    /**
     * Runs only when isConnectingToInternet returns a non-empty string; otherwise the spinner is
     * stopped at once. isRefresh is set before the loaders so they skip the blocking progress bar,
     * and the slider is not requested again.
     */
    @Override
    public void onRefresh() {
        if (!isConnectingToInternet().equals("")) {
            swipeRefreshLayout.setRefreshing(true);
            isRefresh = true;
            // The chat notification count is refreshed, and for store types containing s the cart
            // badge too.
            updateNotificationChat();
            if ((appSettingFragment.StoreType.toLowerCase().contains("s"))) {
                updatePersonCartBageNavigation();
            }
            loadDynamicSlider();
            loadBlocks();

            if (!appSettingFragment.StoreType.toLowerCase().equals("l")) {
                loadCategory();
                loadTagList();
            }
            // Emptying after the loaders still comes first: Retrofit delivers these callbacks on
            // the main thread after onRefresh returns, so loadBlocks' response refills pageNumber
            // starting from an empty list.
            pageNumber.removeAll(pageNumber);
            // The old module list is emptied in place; the block response then assigns a new list
            // to the field.
            if (moduleLayoutList != null) moduleLayoutList.clear();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pager adapter over createDummyItems that binds slide k from the three parallel photo lists;
     * only the list position matters when binding.
     */
    public class SliderAdapter extends LoopingPagerAdapter<Integer> {
        private static final int VIEW_TYPE_NORMAL = 100;
        private static final int VIEW_TYPE_SPECIAL = 101;

        public SliderAdapter(Context context, ArrayList<Integer> itemList,
                             boolean isInfinite) {
            super(context, itemList, isInfinite);
        }

        @Override
        protected int getItemViewType(int listPosition) {
            if (itemList.get(listPosition) == 0) {
                return VIEW_TYPE_SPECIAL;
            }
            return VIEW_TYPE_NORMAL;
        }

        /**
         * Both view types inflate the same page layout and bind the same way.
         */
        @Override
        protected View inflateView(int viewType, ViewGroup container, int listPosition) {

            return LayoutInflater.from(context).inflate(
                    R.layout.slideshow_pager, container, false);

        }

        @Override
        protected void bindView(View convertView, int listPosition, int viewType) {
            try {
                ImageView imageView = convertView.findViewById(R.id.image_slider);
                imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The slide title becomes the image's content description; missing titles were
                // already replaced by a space.
                imageView.setContentDescription((photoContent.get(listPosition) != null) ? photoContent.get(listPosition) : " ");
                DownloadImageOrGifGlide(photoName.get(listPosition), imageView, R.drawable.default_image_rectangular);
                // Only slides with a non-empty link get a click listener that opens it through
                // openBrowser.
                if (!photoUrl.get(listPosition).isEmpty()) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = photoUrl.get(listPosition);
                            if (url == null) {
                                return;
                            }
                            openBrowser(url);
                        }
                    });
                }
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }
    }

    @Override
    public void onResume() {
        // The container is created on the first resume only; later resumes reuse it, because
        // onPause clears it rather than disposing of it.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Offer countdowns stop before the view goes away, since their ticks update text views of
        // this layout.
        cancelOfferTimers();
        super.onDestroyView();
    }

    /**
     * Cancels and forgets every registered countdown; with an empty list it does nothing.
     */
    private void cancelOfferTimers() {
        for (CountDownTimer offerTimer : offerTimers) {
            offerTimer.cancel();
        }
        offerTimers.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing disposes of any cart or visit-count calls still in flight, so their results are
        // dropped while paused; the container stays usable for the next resume.
        compositeDisposable.clear();
    }

    /**
     * Adapter for the category strip whose last item is the extra entry added by categoryList.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

        private List<Category> categories;

        public CategoryAdapter(List<Category> categories) {
            this.categories = categories;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public CircleImageView categoryImage;
            public TextView categoryName;
            public LinearLayout category;

            public MyViewHolder(View view) {
                super(view);
                category = view.findViewById(R.id.category);
                categoryImage = view.findViewById(R.id.category_image);
                categoryName = view.findViewById(R.id.category_name);
            }
        }

        @Override
        public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category, parent, false);

            return new CategoryAdapter.MyViewHolder(mItemView);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(CategoryAdapter.MyViewHolder holder, int position) {
            try {
                // When the list holds more than one entry, the last position is the "more" entry
                // and every other position is a real category; with only the extra entry, nothing
                // is bound.
                int size = categories.size() - 1;
                if (categories.size() > 1) {
                    if (size == position) {
                        // The fixed label and the more drawable mark the extra entry, which opens
                        // the top-level category screen.
                        holder.categoryName.setText("بیشتر");
                        holder.categoryImage.setImageResource(R.drawable.more);
                        holder.category.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle args = new Bundle();
                                args.putString("CategoryName", getResources().getString(R.string.header_categories));
                                // level is a static field of ProductCategoriesFragment and is set
                                // before the fragment is created: 1 for the top level here, 2 when
                                // a category's children are opened below.
                                ProductCategoriesFragment.level = 1;
                                Fragment fragment = new ProductCategoriesFragment();
                                fragment.setArguments(args);
                                addFragment(fragment);
                            }
                        });
                    } else {
                        Category category = categories.get(position);
                        holder.categoryImage.setBorderWidth(0);
                        holder.categoryName.setText(category.Name);
                        DownloadImageOrGifGlide(category.ImageFilename, holder.categoryImage, R.drawable.default_image);
                        holder.category.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Categories not marked IsLast open their subcategories with id,
                                // name and icon; IsLast ones open the product list filtered by
                                // CategoryId.
                                if (!category.IsLast) {
                                    Bundle args = new Bundle();
                                    args.putLong("CategoryId", category.Id);
                                    args.putString("CategoryName", String.valueOf(category.Name));
                                    args.putString("CategoryIcon", String.valueOf(category.IconFilename));
                                    ProductCategoriesFragment.level = 2;
                                    Fragment fragment = new ProductCategoriesFragment();
                                    fragment.setArguments(args);
                                    addFragment(fragment);
                                } else {
                                    Bundle args = new Bundle();
                                    args.putLong("CategoryId", category.Id);
                                    args.putString("productListTitleHeader", category.Name);
                                    Fragment fragment = new ProductListFragment();
                                    fragment.setArguments(args);
                                    addFragment(fragment);
                                }
                            }
                        });

                    }
                }
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * Adapter for the tag strip; each tag opens the product list filtered by TagId.
     */
    private class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyViewHolder> {

        private List<Category> tag;
        public String fragment;


        public TagAdapter(List<Category> tag) {
            this.tag = tag;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tagTextView;
            public LinearLayout tagLayout;

            public MyViewHolder(View itemView) {
                super(itemView);

                tagTextView = (TextView) itemView.findViewById(R.id.keyword);
                tagLayout = (LinearLayout) itemView.findViewById(R.id.keyword_layout);

            }
        }

        @Override
        public TagAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tag_list, parent, false);


            return new TagAdapter.MyViewHolder(itemView);

        }


        @SuppressLint({"SetTextI18n", "RecyclerView"})
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                final Category itemTag = tag.get(position);

                holder.tagTextView.setText((itemTag.getName()));

                // Tint lists need API 21, so older devices show tags in the layout's default
                // colours.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // BGColor and Color hold hex digits without the #, so FF5722 becomes #FF5722;
                    // the literal text null leaves the default colour in place.
                    if (!itemTag.BGColor.equals("null")) {
                        holder.tagLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + itemTag.BGColor)));
                    }
                    if (!itemTag.Color.equals("null")) {
                        holder.tagTextView.setTextColor(ColorStateList.valueOf(Color.parseColor("#" + itemTag.Color)));
                    }
                }

                holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putInt("TagId", itemTag.Id);
                        args.putString("productListTitleHeader", itemTag.Name);
                        Fragment fragment = new ProductListFragment();
                        fragment.setArguments(args);
                        addFragment(fragment);
                    }
                });

            } catch (Exception ex) {
                ((BaseActivity) context).SysLog(ex, null, false, true);
            }
        }


        @Override
        public int getItemCount() {
            return tag.size();
        }

        /**
         * Ids equal positions; they would matter only with stable ids, which this adapter does not
         * turn on.
         */
        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses a
         * holder bound for another position.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }


    }

    /**
     * Product cards for module types 1 to 6. Each bind first resets every view it may change,
     * because holders are recycled, then applies price, stock, deadline and module flags in that
     * order, so later steps overwrite earlier ones. Binding the last row of the current page
     * fetches the next page into the same list.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

        private List<Product> products;
        private ModuleLayout module;
        private int index;

        public ProductAdapter(List<Product> products, ModuleLayout module, int index) {
            this.products = products;
            this.module = module;
            this.index = index;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView image, img_addToCart, img_delete, img_plus, img_minus;
            public TextView overview, discount, price, finalPrice, name, status, txt_count;
            public RelativeLayout lin_cart;
            public LinearLayout discountParent, product, Lin_addToCart, lin_price, lin_finalPrice, lin_discount, lin_description, lin_loader;
            public FrameLayout item;

            public MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.itemVerticalProduct_ImageView_image);
                img_addToCart = view.findViewById(R.id.itemVerticalProduct_ImageView_add);
                img_delete = view.findViewById(R.id.itemVerticalProduct_ImageView_cartDelete);
                img_plus = view.findViewById(R.id.itemVerticalProduct_ImageView_cartPlus);
                img_minus = view.findViewById(R.id.itemVerticalProduct_ImageView_cartMinus);
                overview = view.findViewById(R.id.itemVerticalProduct_TextView_overView);
                discount = view.findViewById(R.id.itemVerticalProduct_TextView_discount);
                price = view.findViewById(R.id.itemVerticalProduct_TextView_price);
                finalPrice = view.findViewById(R.id.itemVerticalProduct_TextView_finalPrice);
                name = view.findViewById(R.id.itemVerticalProduct_TextView_name);
                status = view.findViewById(R.id.itemVerticalProduct_TextView_status);
                txt_count = view.findViewById(R.id.itemVerticalProduct_TextView_countCart);
                discountParent = view.findViewById(R.id.itemVerticalProduct_LinearLayout_discountParent);
                product = view.findViewById(R.id.itemVerticalProduct_LinearLayout_product);
                Lin_addToCart = view.findViewById(R.id.itemVerticalProduct_LinearLayout_addToCart);
                lin_price = view.findViewById(R.id.itemVerticalProduct_LinearLayout_price);
                lin_finalPrice = view.findViewById(R.id.itemVerticalProduct_LinearLayout_finalPrice);
                lin_discount = view.findViewById(R.id.itemVerticalProduct_LinearLayout_discount);
                lin_description = view.findViewById(R.id.itemVerticalProduct_LinearLayout_description);
                lin_cart = view.findViewById(R.id.itemVerticalProduct_LinearLayout_cart);
                lin_loader = view.findViewById(R.id.order_product_loader);


            }
        }

        @Override
        public ProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_vertical, parent, false);
            return new ProductAdapter.MyViewHolder(mItemView);
        }


        @SuppressLint({"ClickableViewAccessibility", "StringFormatInvalid"})
        @Override
        public void onBindViewHolder(final ProductAdapter.MyViewHolder holder, final int position) {
            try {
                final Product product = products.get(position);
                // Card and image both use widthItem, which makes the image square, for example 440
                // by 440 px.
                holder.product.getLayoutParams().width = widthItem;
                float margin_horizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

                holder.image.getLayoutParams().width = widthItem;
                holder.image.getLayoutParams().height = widthItem;
                // These resets undo what a previous product left on a recycled holder, such as a
                // status label or a visible cart counter.
                holder.finalPrice.setVisibility(View.VISIBLE);
                holder.img_addToCart.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                holder.Lin_addToCart.setVisibility(View.GONE);
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("");
                holder.discountParent.setVisibility(View.VISIBLE);
                DownloadImageOrGifGlide(product.ImageFilename, holder.image, R.drawable.default_image);
                // When ProductTitleRowCount is set, every product name is fixed to that many lines
                // so cards line up.
                if (appSettingFragment.ProductTitleRowCount != null) {
                    holder.name.setLines(appSettingFragment.ProductTitleRowCount);
                }
                holder.name.setText(product.Name);
                holder.overview.setText(product.Overview);

                // A non-zero DiscountPercentage shows the struck-through Price, the percentage and
                // FinalPrice, or the free label when FinalPrice is 0. Without a discount, Price is
                // shown as the final price. %,d groups digits with the default locale's separator,
                // such as 1,250,000 in English.
                if (product.DiscountPercentage != null && product.DiscountPercentage != 0) {
                    if (product.FinalPrice == 0) {
                        holder.lin_price.setVisibility(View.INVISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setText(context.getResources().getString(R.string.free));
                        holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorDiscount)));
                        holder.status.setTextColor(getResources().getColor(R.color.white));
                        holder.finalPrice.setVisibility(View.GONE);
                        holder.lin_cart.setVisibility(View.VISIBLE);
                    } else {
                        holder.lin_price.setVisibility(View.VISIBLE);
                        holder.price.setText(String.format("%,d", product.Price));
                        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.discount.setText(String.valueOf(product.DiscountPercentage));
                        holder.finalPrice.setText(String.format("%,d ", product.FinalPrice) + " تومان ");
                        holder.lin_cart.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lin_price.setVisibility(View.INVISIBLE);
                    holder.finalPrice.setText(String.format("%,d ", product.Price) + " تومان ");
                    holder.lin_cart.setVisibility(View.VISIBLE);
                }

                // Type 1 stock: a null ExistingCount falls back to IsExist, and a count below
                // OrderMinCount is also unavailable, for example 2 left with a minimum order of 3.
                // Either case hides price and cart and shows the unavailable label.
                if (product.Type == 1) {
                    if (product.ExistingCount == null) {
                        if ((product.IsExist == false)) {
                            holder.lin_price.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.lin_cart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                        }
                    } else {
                        if ((product.ExistingCount < product.OrderMinCount)) {
                            holder.lin_price.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.lin_cart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                        }
                    }
                } else {
                    // A null ExistingCount shows nothing; exactly 0 shows the full-capacity label.
                    if (product.ExistingCount != null){
                        if (product.ExistingCount == 0) {
                            holder.lin_price.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.lin_cart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.full_capacity));
                        }
                    }
                }
                // The order deadline check runs last, so its label replaces any free, unavailable
                // or full-capacity label set above.
                if (product.IsOrderDeadline) {
                    holder.lin_price.setVisibility(View.INVISIBLE);
                    holder.finalPrice.setVisibility(View.GONE);
                    holder.lin_cart.setVisibility(View.INVISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                    holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                    holder.status.setText(context.getResources().getString(R.string.is_order_dead_line));
                }
                holder.discount.setContentDescription(" درصد تخفیف " + product.DiscountPercentage);
                holder.price.setContentDescription(" قیمت قبلی " + product.Price + " تومان ");
                holder.discount.setContentDescription(" در صد تخفیف " + product.DiscountPercentage);
                holder.finalPrice.setContentDescription(" قیمت " + product.FinalPrice + " تومان ");

                // Tapping the card opens ProductDetailsFragment for the product id.
                holder.product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putLong("Id", product.Id);
                        Fragment fragment = new ProductDetailsFragment();
                        fragment.setArguments(args);
                        addFragment(fragment);

                    }
                });
                // hides the cart counter again after a while without interaction
                final CountDownTimer countDownTimer = new CountDownTimer(10000, 3000) {
                    // The timer runs 10 s in total; its ticks every 3 s do nothing, and only
                    // onFinish matters.
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        holder.Lin_addToCart.setVisibility(View.GONE);
                        holder.img_addToCart.setVisibility(View.VISIBLE);
                    }
                };

                holder.img_addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Products with a VariantTitle go to the details screen; the others are
                        // added directly with mode 0 and the counter's hide timer starts.
                        if (product.VariantTitle != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("Id", product.Id);
                            Fragment fragment = new ProductDetailsFragment();
                            fragment.setArguments(bundle);
                            addFragment(fragment);
                        } else {
                            holder.lin_loader.setVisibility(View.VISIBLE);
                            personCartInsertEdit2(0, false, holder, product);
                            countDownTimer.start();
                        }
                    }
                });

                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete sends mode -1 with isDelete set; the timer is cancelled because
                        // onNext hides the counter itself.
                        countDownTimer.cancel();
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(-1, true, holder, product);
                        countDownTimer.cancel();
                    }
                });

                holder.img_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus and plus send -1 and 1 and restart the timer, so the counter stays
                        // up until ten seconds after the last tap.
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(-1, false, holder, product);
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                });


                holder.img_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(1, false, holder, product);
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                });


                // last item of the current page reached: load the next page
                if (position == pageNumber.get(index) * 10 - 1) {
                    // The page is raised before the request so that binding the same row again
                    // asks for nothing more. On page 1, row 9 moves the module to page 2; after
                    // ten more rows arrive, row 19 asks for page 3. A page shorter than ten rows
                    // means the trigger row never exists, so paging stops.
                    pageNumber.set(index, pageNumber.get(index) + 1);
                    Call<List<Product>> call = null;
                    // Only product types 1 to 6 map to a request; with no module or any other
                    // type, call stays null and nothing is fetched, though the page number was
                    // already raised.
                    switch (this.module != null ? this.module.ModuleId : 0) {
                        case 1:
                            call = service.ModuleLayout_ProductNewst_List("", String.valueOf(pageNumber.get(index)));
                            break;
                        case 2:
                            call = service.ModuleLayout_ProductMostPopular_List("", String.valueOf(pageNumber.get(index)));
                            break;
                        case 3:
                            call = service.ModuleLayout_ProductOffer_List(String.valueOf(pageNumber.get(index)));
                            break;
                        case 4:
                            call = service.ModuleLayout_ProductSelective_List("", this.module.ProductsId, String.valueOf(pageNumber.get(index)));
                            break;
                        case 5:
                            call = service.ModuleLayout_ProductSelectiveCategory_List(this.module.ProductCategoryId, String.valueOf(pageNumber.get(index)));
                            break;
                        case 6:
                            call = service.ModuleLayout_ProductSuggestion_List("", String.valueOf(pageNumber.get(index)));
                            break;
                    }
                    if (call != null) {
                        progressBarShow();
                        call.enqueue(new Callback<List<Product>>() {
                            @Override
                            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                                try {
                                    // New rows are appended to the list this adapter shows, then
                                    // the adapter stored at the module's index is notified that
                                    // its data changed.
                                    products.addAll(response.body());
                                    productAdapters.get(index).notifyDataSetChanged();
                                } catch (Exception ex) {
                                    SysLog(ex, null, false, true);
                                } finally {
                                    progressBarDissmiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<List<Product>> call, Throwable t) {
                                progressBarDissmiss();
                                SysLog(null, t, false, true);
                            }
                        });
                    }
                }
                // Module flags run last and win over the price and stock logic: no cart hides the
                // add button, no overview blanks the text, no price hides both price rows, no
                // title hides the name, and with all four off the description and cart areas go.
                if (module != null) {
                    if (!module.ProductCartEnabled) {
                        holder.img_addToCart.setVisibility(View.GONE);
                    }
                    if (!module.ProductOverviewEnabled) {
                        holder.overview.setText("");
                    }

                    if (!module.ProductPriceEnabled) {
                        if (!module.ProductCartEnabled) {
                            holder.lin_price.setVisibility(View.GONE);
                            holder.lin_finalPrice.setVisibility(View.GONE);
                        } else {
                            holder.lin_finalPrice.setVisibility(View.GONE);
                            holder.lin_price.setVisibility(View.GONE);
                        }
                    }
                    if (!module.ProductTitleEnabled) {
                        holder.name.setVisibility(View.GONE);
                    }
                    if ((!(module.ProductCartEnabled | module.ProductOverviewEnabled | module.ProductPriceEnabled | module.ProductTitleEnabled))) {
                        holder.lin_description.setVisibility(View.GONE);
                        holder.lin_cart.setVisibility(View.GONE);
                    }
                }
            } catch (
                    Exception ex) {
                SysLog(ex, null, false, true);
            }

        }

        /**
         * Sends a cart change for the product and updates the card's counter from the reply. mod 0
         * adds, 1 steps up, and -1 steps down or, with isDelete, removes. The request runs on the
         * io scheduler and the reply comes back on the main thread. The subscription joins
         * compositeDisposable, which onResume creates, so replies arriving after onPause are
         * dropped.
         */
        private void personCartInsertEdit2(int mod, boolean isDelete, MyViewHolder holder, Product product) {
            rxService.PersonCart_InsertEdit2(String.valueOf(mod), String.valueOf(product.Id), "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PersonCart>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(PersonCart value) {
                            try {
                                // The row loader is hidden on every reply, before the code is
                                // checked.
                                holder.lin_loader.setVisibility(View.GONE);

                                // A CartCount of 0 or more means success; -2, -3 and -4 each have
                                // their own toast, and any other negative value shows the generic
                                // one.
                                if (value.CartCount >= 0) {
                                    // Adding shows the counter starting at OrderMinCount, with
                                    // delete in place of minus since the count can't go lower, and
                                    // updates the badge.
                                    if (mod == 0) {
                                        updatePersonCartBageNavigation(value.CartCount);
                                        holder.Lin_addToCart.setVisibility(View.VISIBLE);
                                        holder.img_addToCart.setVisibility(View.GONE);
                                        holder.img_delete.setVisibility(View.VISIBLE);
                                        holder.img_minus.setVisibility(View.GONE);
                                        holder.txt_count.setText(String.valueOf(product.OrderMinCount));
                                    } else if (mod == 1) {
                                        // Counts are read back from the text on screen: with 3
                                        // shown and an OrderRateCount of 2, plus shows 5.
                                        int count = Integer.parseInt(holder.txt_count.getText().toString()) + product.OrderRateCount;
                                        holder.txt_count.setText(String.valueOf(count));
                                        holder.img_delete.setVisibility(View.GONE);
                                        holder.img_minus.setVisibility(View.VISIBLE);
                                    }

                                    // Deleting updates the badge and swaps the counter back for
                                    // the add button; plus and minus leave the badge as it is.
                                    if (isDelete) {
                                        updatePersonCartBageNavigation(value.CartCount);
                                        holder.Lin_addToCart.setVisibility(View.GONE);
                                        holder.img_addToCart.setVisibility(View.VISIBLE);
                                    }

                                    if (mod == -1) {
                                        if (!isDelete) {
                                            int count = Integer.parseInt(holder.txt_count.getText().toString()) - product.OrderRateCount;
                                            holder.txt_count.setText(String.valueOf(count));
                                            // Reaching the minimum swaps minus for delete: with
                                            // OrderMinCount 1 and OrderRateCount 1, going from 2
                                            // to 1 shows delete.
                                            if (count == product.OrderMinCount) {
                                                holder.img_delete.setVisibility(View.VISIBLE);
                                                holder.img_minus.setVisibility(View.GONE);
                                            }
                                        }

                                    }
                                } else if (value.CartCount == -2) {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_productIsOutOfStock));
                                } else if (value.CartCount == -3) {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_noDeadline));
                                } else if (value.CartCount == -4) {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_noMoreExist));
                                } else {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                }
                            } catch (Exception ex) {
                                SysLog(ex, null, false, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error hides the row loader and shows the generic toast.
                            holder.lin_loader.setVisibility(View.GONE);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    /**
     * Announcement cards, each 80 percent of the screen width; tapping one records a visit and
     * opens its URL in the browser.
     */
    private class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.MyViewHolder> {

        private List<AnnouncementModel> announcementModels;

        public AnnouncementAdapter(List<AnnouncementModel> announcementModels) {
            this.announcementModels = announcementModels;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public TextView date, title;
            public CardView cardView_announcement;

            public MyViewHolder(View view) {
                super(view);
                cardView_announcement = view.findViewById(R.id.announcement);
                image = view.findViewById(R.id.image);
                date = view.findViewById(R.id.Date);
                title = view.findViewById(R.id.title);

            }
        }

        @Override
        public AnnouncementAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_announcement, parent, false);
            return new AnnouncementAdapter.MyViewHolder(mItemView);
        }

        @Override
        public void onBindViewHolder(AnnouncementAdapter.MyViewHolder holder, int position) {
            try {
                final AnnouncementModel announcementModel = announcementModels.get(position);
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) holder.cardView_announcement.getLayoutParams();
                // Integer percentage of the screen width: 1080 px gives 864 px.
                layoutParams1.width = width * 80 / 100;
                // Only the last card gets the extra 7 dp left margin.
                if (position == announcementModels.size() - 1) {
                    layoutParams1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
                }
                holder.cardView_announcement.setLayoutParams(layoutParams1);
                DownloadImageOrGifGlide(announcementModel.ImageFileURL, holder.image, R.drawable.default_image);

                holder.title.setText(announcementModel.Title);
                holder.date.setText(announcementModel.RegDate);
                holder.cardView_announcement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The visit is sent first; the browser opens without waiting for its
                            // reply.
                            visitNews(announcementModel.Id);
                            openBrowser(announcementModel.URL);
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        }
                    }
                });
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }

        @Override
        public int getItemCount() {
            return announcementModels.size();
        }
    }

    /**
     * Audio cards laid out like announcements: 80 percent of the width, 7 dp extra left margin on
     * the last card, and a tap that records a visit and opens the URL.
     */
    private class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MyViewHolder> {

        private List<AudioModel> audioModels;

        public AudioAdapter(List<AudioModel> audioModels) {
            this.audioModels = audioModels;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public TextView title;
            public CardView cardView_audio;

            public MyViewHolder(View view) {
                super(view);
                cardView_audio = view.findViewById(R.id.audio);
                image = view.findViewById(R.id.image);
                title = view.findViewById(R.id.title);

            }
        }

        @Override
        public AudioAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_audio, parent, false);
            return new AudioAdapter.MyViewHolder(mItemView);
        }

        @Override
        public void onBindViewHolder(AudioAdapter.MyViewHolder holder, int position) {
            try {
                final AudioModel audioModel = audioModels.get(position);
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) holder.cardView_audio.getLayoutParams();

                layoutParams1.width = width * 80 / 100;
                if (position == audioModels.size() - 1) {
                    layoutParams1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
                }
                holder.cardView_audio.setLayoutParams(layoutParams1);
                DownloadImageOrGifGlide(audioModel.ImageFileURL, holder.image, R.drawable.default_image);
                holder.title.setText(audioModel.Title);
                holder.cardView_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            visitNews(audioModel.Id);
                            openBrowser(audioModel.URL);
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        }
                    }
                });
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }

        @Override
        public int getItemCount() {
            return audioModels.size();
        }
    }

    /**
     * Video titles for a type 22 module that drive one shared player WebView. selectPos marks the
     * highlighted row: row 0 is highlighted and loaded on its first bind, and tapping another row
     * loads its video and rebinds the previously selected row so it turns grey.
     */
    private class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

        private List<VideoModel> videoModels;
        /**
         * -1 means no row has been selected yet.
         */
        public int selectPos = -1;
        /**
         * Cleared only when a row is tapped.
         */
        private boolean isFirstLoad = true;
        public WebView webViewVideo;

        public VideoAdapter(List<VideoModel> videoModels, WebView webView) {
            this.videoModels = videoModels;
            this.webViewVideo = webView;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public View line;
            public LinearLayout play;
            public RelativeLayout video;

            public MyViewHolder(View view) {
                super(view);
                video = view.findViewById(R.id.item);
                title = view.findViewById(R.id.title);
                play = view.findViewById(R.id.play);
                line = view.findViewById(R.id.line);

            }
        }

        @Override
        public VideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_module_video_slider, parent, false);

            return new VideoAdapter.MyViewHolder(mItemView);
        }

        @Override
        public void onBindViewHolder(VideoAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                final VideoModel videoModel = videoModels.get(position);
                // Each row is three quarters of the width plus 100 px, for example 910 px on a
                // 1080 px screen.
                holder.video.getLayoutParams().width = width * 3 / 4 + 100;
                holder.title.setText(videoModel.Title);

                // Rows other than the selected one are grey with no play button, which also resets
                // recycled holders.
                if (selectPos != position) {
                    holder.play.setVisibility(View.GONE);
                    holder.title.setTextColor(getResources().getColor(R.color.gray300));
                } else {
                    holder.title.setTextColor(getResources().getColor(R.color.black));
                    holder.play.setVisibility(View.VISIBLE);
                }

                // The player page is a plain HTML video element with the row's URL as source and
                // its image file as poster, filling a black page.
                String source = "<source src=" + videoModel.URL + ">";
                String poster = "poster=\"" + videoModel.ImageFileURL + "\"";
                String htmlStyles = "<html><body style=\"background-color:#000000; margin: auto\"><video style=\"width:100%;height:100%;\"  " + poster + ">"
                        + source + "</video></body></html>";

                holder.video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.title.setTextColor(getResources().getColor(R.color.black));
                        holder.play.setVisibility(View.VISIBLE);
                        webViewVideo.loadDataWithBaseURL("", htmlStyles, "text/html", "UTF-8", "");
                        int lastPos = selectPos;
                        selectPos = position;
                        isFirstLoad = false;
                        // Rebinding the old row resets its colour and hides its play button, since
                        // it no longer matches selectPos.
                        notifyItemChanged(lastPos);

                    }
                });


                // The play button records a visit and opens the video URL in the browser.
                holder.play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        visitNews(videoModel.Id);
                        openBrowser(videoModel.URL);
                    }
                });


                // Until some row is tapped, every bind of row 0 reselects it and reloads its video
                // into the player.
                if (position == 0 && isFirstLoad) {
                    holder.title.setTextColor(getResources().getColor(R.color.black));
                    holder.play.setVisibility(View.VISIBLE);
                    selectPos = 0;
                    webViewVideo.loadDataWithBaseURL("", htmlStyles, "text/html", "UTF-8", "");
                }

                // The divider line is hidden on the last row.
                if (position == videoModels.size() - 1) {
                    holder.line.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }


        @Override
        public int getItemCount() {
            return videoModels.size();
        }
    }

    /**
     * Product review cards for type 7: a tap opens a dialog with the full text, rate and reply,
     * and binding the last row of the current page fetches the next page into this list.
     */
    private class ProductReviewAdapter extends RecyclerView.Adapter<ProductReviewAdapter.MyViewHolder> {

        private List<ProductReview> reviews;
        private ModuleLayout module;
        private int index;
        private View moduleLayout;

        public ProductReviewAdapter(List<ProductReview> reviews, View moduleLayout, ModuleLayout module, int index) {
            this.reviews = reviews;
            this.moduleLayout = moduleLayout;
            this.module = module;
            this.index = index;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public TextView productName, personName, review, reply;
            public LinearLayout item, replyLayout;

            public MyViewHolder(View view) {
                super(view);
                item = view.findViewById(R.id.item);
                replyLayout = view.findViewById(R.id.reply_layout);
                image = view.findViewById(R.id.image);
                productName = view.findViewById(R.id.product_name);
                personName = view.findViewById(R.id.person_name);
                review = view.findViewById(R.id.review);
                reply = view.findViewById(R.id.reply);
            }
        }

        @Override
        public ProductReviewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_review, parent, false);
            return new ProductReviewAdapter.MyViewHolder(mItemView);
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onBindViewHolder(ProductReviewAdapter.MyViewHolder holder, int position) {

            try {
                final ProductReview review = reviews.get(position);
                holder.item.getLayoutParams().width = widthItem;
                float margin_horizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

                // The image is 10 dp narrower than the card and square: with widthItem 440 at
                // density 3 it is 410 px.
                holder.image.getLayoutParams().width = widthItem - (int) margin_horizontal;
                holder.image.getLayoutParams().height = widthItem - (int) margin_horizontal;

                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) holder.item.getLayoutParams();
                // Below API 17 the extra 7 dp margin goes on the first card; from API 17 on, on
                // the last one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (position == 0) {
                        layoutParams1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
                    }
                } else {
                    if (position == reviews.size() - 1) {
                        layoutParams1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
                    }
                }
                DownloadImageOrGifGlide(review.ProductImageFilename, holder.image, R.drawable.default_image);
                holder.productName.setText(review.ProductName);
                holder.personName.setText(review.PersonName);
                holder.review.setText(review.Review);
                // Without a reply the block becomes INVISIBLE rather than GONE, so its space stays
                // reserved on the card.
                if (review.Reply != null) {
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    holder.reply.setText(review.Reply);
                } else {
                    holder.replyLayout.setVisibility(View.INVISIBLE);
                }

                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View showBottoms =
                                getLayoutInflater().inflate(R.layout.dialog_review, null);

                        // The dialog is kept in mBottomSheetDialog, can be cancelled, and is three
                        // quarters of the screen width wide.
                        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                        mBottomSheetDialog.setContentView(showBottoms);
                        mBottomSheetDialog.setCancelable(true);
                        mBottomSheetDialog.getWindow().setLayout(3 * width / 4, WindowManager.LayoutParams.WRAP_CONTENT);
                        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                        mBottomSheetDialog.show();
                        TextView headerTextView = (TextView) showBottoms.findViewById(R.id.header);
                        TextView personNameTextView = (TextView) showBottoms.findViewById(R.id.person_name);
                        TextView rateTextView = (TextView) showBottoms.findViewById(R.id.rate);
                        TextView reviewTextView = (TextView) showBottoms.findViewById(R.id.review);
                        TextView replyTextView = (TextView) showBottoms.findViewById(R.id.reply);
                        LinearLayout replyLayout = (LinearLayout) showBottoms.findViewById(R.id.reply_layout);

                        headerTextView.setText(review.ProductName);
                        personNameTextView.setText(review.PersonName);
                        rateTextView.setText(review.Rate);
                        reviewTextView.setText(review.Review);
                        // The dialog's reply block is shown only when the entry has a reply.
                        if (review.Reply != null) {
                            replyLayout.setVisibility(View.VISIBLE);
                            replyTextView.setText(review.Reply);
                        }
                    }
                });

                if (position == pageNumber.get(index) * 10 - 1) {
                    // Paging works as in ProductAdapter: on page 1, binding row 9 raises the page
                    // to 2 and requests it for this module index.
                    pageNumber.set(index, pageNumber.get(index) + 1);
                    progressBarShow();
                    service.ModuleLayout_ProductReview_List(String.valueOf(pageNumber.get(index))).enqueue(new Callback<List<ProductReview>>() {
                        @Override
                        public void onResponse(Call<List<ProductReview>> call, Response<List<ProductReview>> response) {
                            try {
                                JSONArray jsonArray = new JSONArray(response.body());

                                // The adapter that owns this list is notified.
                                reviews.addAll(response.body());
                                ProductReviewAdapter.this.notifyDataSetChanged();
                            } catch (Exception ex) {
                                SysLog(ex, null, false, true);
                            } finally {
                                progressBarDissmiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ProductReview>> call, Throwable t) {
                            progressBarDissmiss();
                            SysLog(null, t, false, true);
                        }
                    });
                }

            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }

    /**
     * News cards of width widthItem with a square image; a tap opens /News/ plus the id and
     * ?Source=App in the in-app web view.
     */
    private class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

        private List<NewsModel> newsModels;

        public NewsAdapter(List<NewsModel> newsModels) {
            this.newsModels = newsModels;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public TextView uploadTime, title, overview;
            public LinearLayout item;

            public MyViewHolder(View view) {
                super(view);
                item = view.findViewById(R.id.news);
                image = view.findViewById(R.id.image);
                uploadTime = view.findViewById(R.id.upload_time);
                title = view.findViewById(R.id.title);
                overview = view.findViewById(R.id.overview);
            }
        }

        @Override
        public NewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_news, parent, false);
            return new NewsAdapter.MyViewHolder(mItemView);
        }

        @Override
        public void onBindViewHolder(NewsAdapter.MyViewHolder holder, int position) {
            try {
                final NewsModel newsModel = newsModels.get(position);
                holder.item.getLayoutParams().width = widthItem;
                float margin_horizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

                holder.image.getLayoutParams().width = widthItem;
                holder.image.getLayoutParams().height = widthItem;
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) holder.item.getLayoutParams();
                // The edge card's left margin is set to 0 dp: the first card below API 17, the
                // last one from API 17 on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (position == 0) {
                        layoutParams1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                    }
                } else {
                    if (position == newsModels.size() - 1) {
                        layoutParams1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                    }
                }
                DownloadImageOrGifGlide(newsModel.ImageFileURL, holder.image, R.drawable.default_image);
                holder.title.setText(newsModel.Title);
                holder.overview.setText(newsModel.Overview);
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            openInWebView(newsModel.Title, "/News/" + newsModel.Id + "?Source=App", true);
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);

                        }
                    }
                });
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }

        @Override
        public int getItemCount() {
            return newsModels.size();
        }
    }

    /**
     * Records a visit for a news, video or audio item by id. The reply is only written to the
     * debug log, and a failure shows the generic error toast; the subscription joins
     * compositeDisposable so onPause can drop it.
     */
    private void visitNews(int id) {
        rxService.News_VisitNo_Edit(String.valueOf(id)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer value) {
                        try {
                            Log.d("result", String.valueOf(value));
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Product video list for type 14, sharing one player. Row 0 loads its video on its first
     * bind, tapping a row loads that row's video, and the detail icon opens the product.
     */
    private class ProductVideoAdapter extends RecyclerView.Adapter<ProductVideoAdapter.MyViewHolder> {
        public WebView Webvideo;
        /**
         * Cleared on the first bind of row 0, so the player loads automatically only once per
         * adapter.
         */
        private boolean isFirstLoad = true;
        private List<Product> productVideo;
        private int index;

        public ProductVideoAdapter(List<Product> productVideo, WebView Webvideo, int index) {
            this.productVideo = productVideo;
            this.Webvideo = Webvideo;
            this.index = index;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView productImage, productDetail;
            public TextView productName, productOverview;
            public RelativeLayout item;

            public MyViewHolder(View view) {
                super(view);
                item = view.findViewById(R.id.item);
                productImage = view.findViewById(R.id.product_image);
                productName = view.findViewById(R.id.product_name);
                productOverview = view.findViewById(R.id.product_overview);
                productDetail = view.findViewById(R.id.product_detail);

            }
        }

        @Override
        public ProductVideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_module_product_video_slider, parent, false);

            return new ProductVideoAdapter.MyViewHolder(mItemView);
        }

        @Override
        public void onBindViewHolder(ProductVideoAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                final Product video = productVideo.get(position);
                // Rows are three quarters of the screen width, for example 810 px on a 1080 px
                // screen.
                holder.item.getLayoutParams().width = width * 3 / 4;
                DownloadImageOrGifGlide(video.ImageFilename, holder.productImage, R.drawable.default_image);
                holder.productName.setText(video.Name);
                holder.productOverview.setText(video.Overview);
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row loads that product's VideoScriptCode into the shared
                        // player with JavaScript enabled, inside the same black style page used at
                        // first load.
                        Webvideo.getSettings().setJavaScriptEnabled(true);
                        Webvideo.loadDataWithBaseURL("", "<html><head><style type=\"text/css\">" +
                                "@font-face {font-family: IRANSans ;src: url(\"file:///android_asset/fonts/IRANSansMobile(FaNum).ttf\")}" +
                                "body {background-color:#000000; margin: auto; margin-right: 4px; font-family: IRANSans;}" +
                                ".h_iframe-aparat_embed_frame{max-width: 100%!important} " +
                                "iframe {max-width: 100%!important;}" +
                                "</style></head><body>" + video.VideoScriptCode + "</body></html>", "text/html", "UTF-8", "");


                    }
                });
                // The detail icon opens ProductDetailsFragment for the product id.
                holder.productDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putLong("Id", video.Id);
                        Fragment fragment = new ProductDetailsFragment();
                        fragment.setArguments(args);
                        addFragment(fragment);
                    }
                });
                if (position == 0 && isFirstLoad) {
                    isFirstLoad = false;
                    Webvideo.getSettings().setJavaScriptEnabled(true);
                    Webvideo.loadDataWithBaseURL("", "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: IRANSans ;src: url(\"file:///android_asset/fonts/IRANSansMobile(FaNum).ttf\")}" +
                            "body {background-color:#000000; margin: auto; margin-right: 4px; font-family: IRANSans;}" +
                            ".h_iframe-aparat_embed_frame{max-width: 100%!important} " +
                            "iframe {max-width: 100%!important;}" +
                            "</style></head><body>" + video.VideoScriptCode + "</body></html>", "text/html", "UTF-8", "");
                }

                // Paged by ten like the other product rows. The adapter that owns this list is
                // notified when a page arrives.
                if (position == 10 * pageNumber.get(index) - 1) {
                    // index is the module's position from loadBlocks, so this module's own
                    // pageNumber entry advances, from page 1 to 2 when row 9 is bound.
                    pageNumber.set(index, pageNumber.get(index) + 1);
                    progressBarShow();
                    service.ModuleLayout_ProductVideo_List("10", String.valueOf(pageNumber.get(index))).enqueue(new Callback<List<Product>>() {
                        @Override
                        public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                            try {
                                // A null body throws here; the catch logs it and the finally block
                                // hides the progress bar.
                                productVideo.addAll(response.body());
                                ProductVideoAdapter.this.notifyDataSetChanged();
                            } catch (Exception ex) {
                                SysLog(ex, null, false, true);
                            } finally {
                                progressBarDissmiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Product>> call, Throwable t) {
                            progressBarDissmiss();
                            SysLog(null, t, false, true);
                        }
                    });
                }

            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }


        @Override
        public int getItemCount() {
            return productVideo.size();
        }
    }
}
