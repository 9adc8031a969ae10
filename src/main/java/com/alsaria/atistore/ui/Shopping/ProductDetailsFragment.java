/*
 * Shows one product's detail screen. It resolves a product id from the fragment arguments or the
 * launching intent, fetches the product over Retrofit, and fills prices, stock or capacity status,
 * contact rows, the description and a photo/video pager from the response. The product response
 * then starts further requests for variants, variant prices, quantity-discount tiers and photos,
 * while reviews and related products are requested directly from onViewCreated. Cart changes go
 * through an RxJava call whose result drives a quantity stepper and the header badge; these
 * subscriptions are collected in compositeDisposable and cleared in onDestroy. Shared state
 * includes the loaded product, the selected variant and sub-variant ids and views, and the variant
 * label sent with cart requests, so listeners that read product depend on productDetail's response
 * having arrived.
 */
package com.alsaria.atistore.ui.Shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.application.Application;
import com.alsaria.atistore.chat_helpers.badge.Badge;
import com.alsaria.atistore.model.PersonCart;
import com.alsaria.atistore.model.PersonNotifyProduct;
import com.alsaria.atistore.model.Product;
import com.alsaria.atistore.model.ProductDiscount;
import com.alsaria.atistore.model.ProductPhoto;
import com.alsaria.atistore.model.ProductReview;
import com.alsaria.atistore.model.ProductVariant;
import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.Home.WebFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.rd.PageIndicatorView;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LocationListener and OnMapReadyCallback. onMapReady places a fixed marker from
 * product.MapLocation, and the four location callbacks further down have empty bodies.
 */
public class ProductDetailsFragment extends BaseFragment implements LocationListener, OnMapReadyCallback {

    /**
     * One badge view reused for several states: free, unavailable, full capacity and deadline
     * passed. Whichever branch of productDetail runs last sets its text and tint, and the spoken
     * price text later reads only its visibility.
     */
    private TextView status;
    /**
     * Holds the struck-through original price and the percentage. It is set INVISIBLE rather than
     * GONE when there is no discount, so it keeps its space and the final price does not shift.
     */
    private LinearLayout lin_PriceLayout;
    private LinearLayout lin_finalPriceLayout;
    private RelativeLayout priceLayout;
    private ImageView favorite;
    private TextView addToCart;
    private TextView price;
    private TextView finalPrice;
    private TextView discount;
    private TextView rate;
    /**
     * Discount percentage block. It is made visible by the cart-response and variant-price paths,
     * and never hidden again in this file.
     */
    private LinearLayout lin_discount;
    private TextView variantTitle;
    private LinearLayout variantListLayout;
    private LinearLayout subVariantListLayout;
    /**
     * Full-screen loader for cart changes. Each click handler shows it before calling
     * personCartInsertEdit2, and both onNext and onError hide it.
     */
    private LinearLayout lin_loader;

    /**
     * These two fields are instances of the same adapter class. The first is bound to
     * variantArrayList (top-level variants). The second is bound to subVariantArrayListByParentId,
     * which holds the children of whichever top-level variant was tapped last.
     */
    private VariantListAdapter variantListAdapter;
    private VariantListAdapter subVariantListAdapter;
    /**
     * Backing list of subVariantListAdapter. It is cleared and refilled in place on each top-level
     * tap, so the adapter keeps the same list reference and only needs a notify call.
     */
    private ArrayList<ProductVariant> subVariantArrayListByParentId = new ArrayList<>();
    private LinearLayout lin_main;
    private LinearLayout reviewList;
    private LinearLayout allReview;
    private LinearLayout noReview;
    private TextView sendReview;
    private WebView information;
    /**
     * Last notification settings fetched when the menu dialog opens. It is null until that call
     * returns, and the existing-switch listener treats null the same as having no subscription.
     */
    private PersonNotifyProduct personNotifyProduct;
    View view;
    /**
     * Broadcast with the action "updateShoppingCartList". It is built in initVariable and sent
     * after a successful cart change, but only when sourceCall is non-empty.
     */
    Intent myIntent;

    private LinearLayout lin_description;

    private ProductAdapter productAdapter;

    /**
     * Null until productDetail's response is parsed. The click listeners and the variant adapter
     * read it at click or bind time instead of capturing it, so they see the loaded product once
     * it exists.
     */
    private Product product;

    /**
     * Raw variant response. VariantList splits it by ParentId into the two lists below.
     */
    private List<ProductVariant> productVariantList;
    private ArrayList<ProductVariant> variantArrayList = new ArrayList<>();
    private ArrayList<ProductVariant> subVariantArrayList = new ArrayList<>();

    /**
     * Resolved in this order: the argument "Id", then the argument "Notification_ProductId", then
     * the first path segment of the activity's intent data in initVariable. If all three give
     * zero, SplashScreenActivity is started instead.
     */
    private long productId;

    /**
     * Empty when the screen is opened without a caller tag. A non-empty value changes the header
     * mode, keeps the nav bar hidden on back, and makes each successful cart change broadcast
     * myIntent.
     */
    String sourceCall = "";
    RelativeLayout relativeLayout_imageSlider;
    /**
     * Variant id sent with cart, variant price and discount requests. A value of 0 means no
     * specific variant and is sent as an empty string. It stays 0 while a top-level variant that
     * has children is selected and none of its children is chosen.
     */
    private long variantId = 0;
    /**
     * Id of the tapped top-level variant. It is kept even while variantId is 0, and
     * checkHasVariant uses it to decide whether a child choice is still required.
     */
    private long variantIdSelect = 0;
    /**
     * Id of the tapped child variant. It is reset to 0 whenever another top-level variant is
     * chosen. The click guard compares a tapped id against both this field and variantIdSelect to
     * ignore re-taps.
     */
    private long subVariantIdSelected = 0;
    private long[][] productSubVariantId_Cart;
    /**
     * Readable variant label sent with every cart request from this screen. It is built from
     * variantTitle and the chosen names when a variant is accepted, and stays empty for products
     * without variants.
     */
    private String variant = "";
    /**
     * Currently highlighted top-level and child views and their text views. A new selection at
     * either level first restores the previous view's plain background and gray text. A null
     * subVariantSelected means no child is chosen, which checkHasVariant reads.
     */
    private FrameLayout variantSelected = null;
    private FrameLayout subVariantSelected = null;
    private TextView variantSelectedText = null;
    private TextView subVariantSelectedText = null;
    /**
     * Adapter position of the last accepted variant tap, written by the variant click handler.
     */
    private Integer productVariantSelectIndex = null;
    private long productVariantId_Cart = 0;

    private TextView notices;
    /**
     * Created in initVariable. It collects each cart subscription, including those started from
     * ProductAdapter rows, and onDestroy clears it so results still pending are dropped.
     */
    CompositeDisposable compositeDisposable;
    private List<ProductReview> reviewArrayList;
    /**
     * These flags decide whether the menu dialog shows the availability and offer switch rows:
     * each row is made visible only while its flag is false. _hasOffer becomes true when the
     * loaded product has HasOffer.
     */
    public boolean _isExist = false;
    public boolean _hasOffer = false;
    /**
     * Switch states copied from the dialog right before each notification request, sent as the
     * strings "true" or "false". productDetail may also preset _offer for type 1 products.
     */
    private boolean _existing = false;
    private boolean _offer = false;
    /**
     * Copied from appSettingFragment in onViewCreated and written to the saved-state bundle. The
     * share link is built from both.
     */
    private String ProductSharingText;
    private String webURL;
    /**
     * Set in productDetail when VideoScriptCode is non-empty. productImage appends the script as
     * the last pager item, and AdapterSlider renders that slot as a WebView instead of an image.
     */
    private Boolean hasVideo = false;
    private String videoScriptCode = "";
    /**
     * Pager items: photo filenames in server order, then the video script if there is one. The
     * list is cleared before each refill, so a repeated photo load does not duplicate items.
     */
    private ArrayList<String> productVariantPhotoNames = new ArrayList<>();
    private List<ProductPhoto> productPhotoList;
    private Badge shoppingCartBadge;
    private ImageView cartPlus;
    private TextView cartCount;
    private ImageView cartMinus;
    private ImageView cartDeleteIcon;
    private TextView telegram;
    private TextView instagram;
    private TextView linkedIn;
    private TextView email;
    private TextView website;
    LinearLayout addToCartLayout;
    /**
     * Page cursor for the slider Runnable in init(ArrayList); it wraps to 0 when it reaches the
     * item count.
     */
    private int currentPage = 0;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    /**
     * Inflates without attaching to the container. All binding happens in onViewCreated and
     * initVariable once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_details, container, false);
    }

    /**
     * The key listener is set again on each resume. It consumes the back key on release only, pops
     * the back stack and sets the nav bar. Returning false for everything else lets the key-down
     * of back and all other keys pass on.
     */
    @Override
    public void onResume() {
        super.onResume();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if(event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)){
                    // handle back button's click listener
                    getActivity().getSupportFragmentManager().popBackStack();

                    // When the screen was opened with no caller tag, the nav bar is shown after
                    // going back. Any tagged entry keeps it hidden.
                    if (sourceCall.equals("")){
                        showNavBar(true);
                    }
                    else {
                        showNavBar(false);
                    }

                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Wires the screen in a fixed order: base init, app settings copy, id resolution from
     * arguments, view binding in initVariable, header, listeners, then the network loads. The
     * whole body sits in one try, so a failure at any step is logged and every later listener is
     * skipped.
     */
    @Override
    public void onViewCreated(@NonNull View _view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(_view, savedInstanceState);

        try {
            view = _view;

            init(view, false);
            ProductSharingText = appSettingFragment.ProductSharingText;
            webURL = appSettingFragment.WebURL;

            // A zero "Id" falls back to "Notification_ProductId". If both are zero, initVariable
            // tries the launching intent's URI before giving up.
            if (getArguments() != null) {
                productId = getArguments().getLong("Id", 0);

                if (productId == 0) {
                    productId = getArguments().getLong("Notification_ProductId", 0);
                }

                sourceCall = getArguments().getString("sourceCall", "");
            }

            // Must run before the setup below, because it binds favorite, addToCart, notices and
            // the other views those calls dereference.
            initVariable();

            // header gets false as its second argument only for a non-empty sourceCall other than
            // "shoppingCartFragment". An empty tag and the cart screen both get true.
            if (!sourceCall.equals("") && !sourceCall.equals("shoppingCartFragment")){
                header("", false, true);
            }
            else {
                header("", true, true);
            }

            view.findViewById(R.id.LinearLayout_shoppingCart_header).setVisibility(View.VISIBLE);

            favorite.setVisibility(View.VISIBLE);
            ImageView header_menu = view.findViewById(R.id.btn_menu_header);
            header_menu.setVisibility(View.VISIBLE);
            ImageView header_cart = view.findViewById(R.id.btn_shoppingCart_header);
            header_cart.setVisibility(View.VISIBLE);
            updateShoppingBageHeader();

            // Toggles the favorite state based on product.IsFavorited. The insert branch first
            // requires the stored "IsLogin" flag, while the removal branch goes straight to the
            // request. The icon and the flag change only when the server answers 1; any other
            // answer shows the generic error toast, and the progress bar is dismissed on every
            // path.
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!product.IsFavorited) {
                        if (shared.getBoolean("IsLogin", false)) {
                            progressBarShow();
                            service.Person_FavoriteProduct_Insert(String.valueOf(product.Id)).enqueue(new Callback<Integer>() {
                                @Override
                                public void onResponse(Call<Integer> call, Response<Integer> response) {
                                    try {
                                        // A null body throws on unboxing here. The catch logs it
                                        // and finally still dismisses the progress bar, so the
                                        // icon keeps its old state.
                                        if (response.body() == 1) {
                                            product.IsFavorited = true;
                                            favorite.setImageDrawable(context.getResources()
                                                    .getDrawable(R.drawable.ic_favorite_red_a700_24dp));
                                        } else {
                                            CustomToast(getContext(), context.getResources()
                                                    .getString(R.string.toast_errorInOperation));
                                        }
                                    } catch (Exception ex) {
                                        SysLog(ex, null, false, true);
                                    } finally {
                                        progressBarDissmiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Integer> call, Throwable t) {
                                    progressBarDissmiss();
                                    SysLog(null, t, false, true);
                                }
                            });
                        } else {
                            CustomToast(getContext(), context.getResources()
                                    .getString(R.string.toast_firstLogin));
                        }
                    }
                    else {
                        progressBarShow();
                        service.Person_FavoriteProduct_Delete(String.valueOf(product.Id)).enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                try {
                                    if (response.body() == 1){
                                        product.IsFavorited = false;
                                        favorite.setImageDrawable(context.getResources()
                                                .getDrawable(R.drawable.ic_favorite));
                                    }
                                    else {
                                        CustomToast(getContext(), context.getResources()
                                                .getString(R.string.toast_errorInOperation));
                                    }
                                }
                                catch (Exception ex){
                                    SysLog(ex, null, false, true);
                                }
                                finally {
                                    progressBarDissmiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable t) {
                                progressBarDissmiss();
                                SysLog(null, t, false, true);
                            }
                        });
                    }
                }
            });

            // Pops one entry first when the back stack holds more than two, e.g. with three
            // entries it drops to two, and then replaceFragment shows ShoppingCartFragment.
            header_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 2){
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    replaceFragment(new ShoppingCartFragment());
                }
            });

            // Opens a centered dialog three quarters of the screen wide (a 1080 px width gives 810
            // px) with two notification switches and a share row. Nothing happens while the stored
            // "Id" is 0.
            header_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shared.getInt("Id", 0) == 0)
                        return;

                    final View myview = getLayoutInflater().inflate(R.layout.dialog_menu_product_detail, null);
                    final Dialog mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
                    mBottomSheetDialog.setContentView(myview);
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.getWindow().setLayout(width * 3/4, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                    mBottomSheetDialog.show();
                    myview.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    myview.setFocusable(true);
                    RelativeLayout existingLayout = myview.findViewById(R.id.RelativeLayout_exist);

                    RelativeLayout offerLayout = myview.findViewById(R.id.RelativeLayout_offer);
                    LinearLayout share = myview.findViewById(R.id.LinearLayout_share);
                    SwitchCompat existing = myview.findViewById(R.id.existing);
                    SwitchCompat offer = myview.findViewById(R.id.offer);

                    // A switch row is made visible here only while its flag is false. Nothing in
                    // this handler hides a row again.
                    if (!_isExist)
                        existingLayout.setVisibility(View.VISIBLE);

                    if (!_hasOffer)
                        offerLayout.setVisibility(View.VISIBLE);

                    // The switches are pre-set from the server asynchronously, so what a switch
                    // tap sends depends on whether this response has already arrived.
                    progressBarShow();
                    service.PersonNotifyProduct_Detail(String.valueOf(productId)).enqueue(new Callback<PersonNotifyProduct>() {
                        @Override
                        public void onResponse(Call<PersonNotifyProduct> call, Response<PersonNotifyProduct> response) {
                            try {
                                // A null body makes the field access throw. The catch logs it, and
                                // personNotifyProduct stays null, which the existing-switch
                                // listener treats as no subscription.
                                personNotifyProduct = response.body();
                                if (personNotifyProduct.Existing){
                                    existing.setChecked(true);
                                }
                                if (personNotifyProduct.Offer){
                                    offer.setChecked(true);
                                }
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                                SysLog(ex, null, false, true);
                            }
                            finally {
                                progressBarDissmiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<PersonNotifyProduct> call, Throwable t) {
                            progressBarDissmiss();
                            SysLog(null, t, false, true);
                        }
                    });

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String productUrl = "-";
                                if (webURL != null)
                                {
                                    // The link is webURL + "/Product/?Id=" + id. With no webURL
                                    // the link part is "-".
                                    productUrl = webURL + "/Product/?Id=" + product.Id;
                                }
                                // Replaces the "%Product_Name%" placeholder in the template with
                                // the product name, then adds a newline and the link. For example,
                                // name Lamp, id 42 and webURL W give the template text with Lamp,
                                // then "W/Product/?Id=42". Any exception, such as a null template,
                                // is logged as a fixed message and shown as the generic error
                                // toast.
                                String productSharingText_Temp = ProductSharingText.replace("%Product_Name%", product.Name);
                                String productLink = productSharingText_Temp + "\n" + productUrl;
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, productLink);
                                startActivity(Intent.createChooser(shareIntent, context.getResources()
                                        .getString(R.string.share_title)));
                                mBottomSheetDialog.cancel();
                            }
                            catch (Exception ex){
                                SysLog(new Exception("productSharingText is not correct."), null, false, true);
                                CustomToast(getContext(), context.getResources()
                                        .getString(R.string.toast_errorInOperation));
                            }
                        }
                    });

                    // Sends both switch states in one request, so toggling one switch also resends
                    // the other's current state. Unlike the existing-switch listener, it sends
                    // even when both switches end up off.
                    offer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (existing.isChecked()) {
                                _existing = true;
                            }
                            else {
                                _existing = false;
                            }

                            if (offer.isChecked()) {
                                _offer = true;
                            }
                            else {
                                _offer = false;
                            }

                            progressBarShow();
                            service.PersonNotifyProduct_InsertEdit(String.valueOf(productId),
                                    String.valueOf(_existing),
                                    String.valueOf(_offer)).enqueue(new Callback<Integer>() {
                                @Override
                                public void onResponse(Call<Integer> call, Response<Integer> response) {
                                    try {
                                        if (response.body() == 1) {
                                            CustomToast(getContext(), context.getResources()
                                                    .getString(R.string.toast_successful));
                                            mBottomSheetDialog.cancel();
                                        } else {
                                            CustomToast(getContext(), context.getResources()
                                                    .getString(R.string.toast_errorInOperation));
                                        }
                                    }
                                    catch (Exception ex){
                                        ex.printStackTrace();
                                        SysLog(ex, null, false, true);
                                    }
                                    finally {
                                        progressBarDissmiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Integer> call, Throwable t) {
                                    progressBarDissmiss();
                                    SysLog(null, t, false, true);
                                }
                            });
                        }
                    });

                    existing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (existing.isChecked()) {
                                _existing = true;
                            }
                            else {
                                _existing = false;
                            }

                            if (offer.isChecked()) {
                                _offer = true;
                            }
                            else {
                                _offer = false;
                            }

                            // The empty-selection toast applies only when there is no stored
                            // subscription (null, or both flags false). A user who already
                            // subscribes may turn both switches off, and that is sent as an
                            // update.
                            if (personNotifyProduct == null || (!personNotifyProduct.Existing && !personNotifyProduct.Offer))
                            {
                                if (!_existing && !_offer)
                                {
                                    CustomToast(getContext(), context.getResources()
                                            .getString(R.string.toast_selectError));
                                    return;
                                }
                            }

                            progressBarShow();
                            service.PersonNotifyProduct_InsertEdit(String.valueOf(productId),
                                    String.valueOf(_existing),
                                    String.valueOf(_offer)).enqueue(new Callback<Integer>() {
                                @Override
                                public void onResponse(Call<Integer> call, Response<Integer> response) {
                                    try {
                                        if (response.body() == 1) {
                                            CustomToast(getContext(), context.getResources()
                                                    .getString(R.string.toast_successful));
                                            mBottomSheetDialog.cancel();
                                        } else {
                                            CustomToast(getContext(), context.getResources()
                                                    .getString(R.string.toast_errorInOperation));
                                        }
                                    }
                                    catch (Exception ex){
                                        ex.printStackTrace();
                                        SysLog(ex, null, false, true);
                                    }
                                    finally {
                                        progressBarDissmiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Integer> call, Throwable t) {
                                    progressBarDissmiss();
                                    SysLog(null, t, false, true);
                                }
                            });
                        }
                    });
                }
            });

            // Started here. The review and related-product requests below go out right after it
            // without waiting for its response.
            productDetail();

            // Opens WebFragment on appSettingFragment.WebURL + "/Product-Review/" + product.Id,
            // with the header text, sourceCall "ProductDetailsFragment" and the same string as the
            // back-stack tag.
            allReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Header", context.getResources()
                            .getString(R.string.header_reviews));
                    bundle.putString("sourceCall", "ProductDetailsFragment");
                    bundle.putString("Page", appSettingFragment.WebURL + "/Product-Review/" + product.Id);
                    Fragment webViewFragment = new WebFragment();
                    webViewFragment.setArguments(bundle);
                    addFragment(webViewFragment, "ProductDetailsFragment");

                }
            });

            // Requires a stored "Id" other than 0. The dialog is five sixths of the screen width,
            // e.g. 1080 px gives 900 px.
            sendReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shared.getInt("Id", 0) == 0) {
                        CustomToast(context, getResources()
                                .getString(R.string.toast_firstLogin));
                        return;
                    }
                    final View myview = getLayoutInflater().inflate(R.layout.dialog_send_review, null);
                    final Dialog mBottomSheetDialog = new Dialog(activity, R.style.MaterialDialogSheet);
                    mBottomSheetDialog.setContentView(myview);
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.getWindow().setLayout(5 * width / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                    mBottomSheetDialog.show();
                    final RatingBar rate = myview.findViewById(R.id.rate);
                    rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
                    {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v, boolean b)
                        {
                            // Announces the new star value for accessibility on every change.
                            rate.announceForAccessibility(getString(R.string.description_ratingBar) + String.valueOf(v));
                        }
                    });

                    myview.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText message = myview.findViewById(R.id.message);
                            // Rejects only when the rating is 0 and the trimmed message is empty
                            // at the same time, so a rating alone or text alone is accepted. The
                            // rating is truncated to int for the request, so 3.5 stars is sent as
                            // "3".
                            if (rate.getRating() == 0 && message.getText().toString().trim().equals("")) {
                                CustomToast(getContext(), context.getResources()
                                        .getString(R.string.toast_raitingError));
                            } else {
                                progressBarShow();
                                service.Product_Review_Insert(String.valueOf(product.Id),
                                        String.valueOf((int) rate.getRating()),
                                        message.getText().toString()).enqueue(new Callback<Integer>() {
                                    @Override
                                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                                        try {
                                            // Picks the toast by what was sent: no rating gives
                                            // the comment toast, no text gives the rate toast, and
                                            // both give the comment toast. The dialog closes on
                                            // any server answer, success or not, but stays open
                                            // after an exception or a network failure.
                                            if (response.body() == 1) {
                                                if (rate.getRating() == 0) {
                                                    CustomToast(getContext(), context.getResources()
                                                            .getString(R.string.toast_successfulSendComment));
                                                }
                                                else if (message.getText().toString().trim().equals("")) {
                                                    CustomToast(getContext(),  context.getResources()
                                                            .getString(R.string.toast_rateSuccessfulSend));
                                                }
                                                else {
                                                    CustomToast(getContext(),  context.getResources()
                                                            .getString(R.string.toast_successfulSendComment));
                                                }
                                                mBottomSheetDialog.cancel();
                                            } else {
                                                CustomToast(getContext(),  context.getResources()
                                                        .getString(R.string.toast_errorInOperation));
                                                mBottomSheetDialog.cancel();
                                            }
                                        }
                                        catch (Exception ex){
                                            SysLog(ex, null, false, true);
                                        }
                                        finally {
                                            progressBarDissmiss();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Integer> call, Throwable t) {
                                        progressBarDissmiss();
                                        SysLog(null, t, false, true);
                                    }
                                });
                            }
                        }
                    });
                }
            });

            // Fills the short review list shown on this screen; the full list opens through
            // allReview.
            ProductReviewList();

            // Horizontal list. The RecyclerView and its manager are handed over now and attached
            // only when the related products arrive.
            RecyclerView product_related_list = view.findViewById(R.id.product_related_list);
            LinearLayoutManager linearLayoutManagerR = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
            productRelatedList(product_related_list, linearLayoutManagerR);
            // For a product with a VariantTitle the add request is sent only after checkHasVariant
            // passes. Products without variants go straight to an add request (mod 0).
            addToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (product.VariantTitle != null) {
                        if (checkHasVariant()) {
                            lin_loader.setVisibility(View.VISIBLE);
                            personCartInsertEdit2(0, false);
                        }
                    } else {
                        lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(0, false);
                    }
                }
            });

            // Subscribes with availability "true" and offer "false" in one request, without
            // opening the menu dialog.
            notices.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBarShow();
                    service.PersonNotifyProduct_InsertEdit(String.valueOf(productId), "true", "false").enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            try {
                                if (response.body() == 1) {
                                    CustomToast(getContext(), context.getResources()
                                            .getString(R.string.toast_successful));
                                } else {
                                    CustomToast(getContext(), context.getResources()
                                            .getString(R.string.toast_errorInOperation));
                                }
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                                SysLog(ex, null, false, true);
                            }
                            finally {
                                progressBarDissmiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {
                            progressBarDissmiss();
                            SysLog(null, t, false, true);
                        }
                    });
                }
            });

            // Stepper buttons: plus sends mod 1, minus sends mod -1, and delete sends mod -1 with
            // isDelete true, which changeViewAfterPersonCartInsert turns back into the single add
            // button.
            cartPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lin_loader.setVisibility(View.VISIBLE);
                    personCartInsertEdit2(1, false);
                }
            });

            cartMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lin_loader.setVisibility(View.VISIBLE);
                    personCartInsertEdit2(-1, false);
                }
            });

            cartDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lin_loader.setVisibility(View.VISIBLE);
                    personCartInsertEdit2(-1, true);
                }
            });
        }
        catch (Exception ex){
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Fetches the product and builds most of the screen from it, in an order that matters: price
     * first, then type-specific status overrides, then the cart stepper, description, variants,
     * discount tiers, accessibility text that reads the final status visibility, and finally the
     * photo pager. An exception stops the remaining steps, but finally still reveals lin_main and
     * dismisses the progress bar.
     */
    private void productDetail() {
        progressBarShow();
        service.Product_Detail(String.valueOf(productId)).enqueue(new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                try {
                    // A null body throws at the first field access below and is logged, and
                    // lin_main is still shown with nothing filled.
                    product = response.body();

                    JustifiedTextView productName = view.findViewById(R.id.name);
                    productName.setText(product.Name);

                    TextView productOverView = view.findViewById(R.id.overview);
                    productOverView.setText(product.Overview);

                    // Logs a "screen_view" analytics event carrying the product name under
                    // "Title".
                    Bundle bundleFirebase = new Bundle();
                    bundleFirebase.putString("Title", product.Name);
                    Application.firebaseAnalytics.logEvent("screen_view", bundleFirebase);

                    // VideoScriptCode goes through String.valueOf first, so a null field becomes
                    // the text "null" before the emptiness test. This must happen before
                    // productImage runs, because the pager reads hasVideo and videoScriptCode.
                    if (!hasEmptyOrNullOrZero(String.valueOf(product.VideoScriptCode))) {
                        hasVideo = true;
                        videoScriptCode = product.VideoScriptCode;
                    }

                    if (product.IsFavorited) {
                        favorite.setImageDrawable(context.getResources()
                                .getDrawable(R.drawable.ic_favorite_red_a700_24dp));
                    }

                    // finalPrice is written here and then overwritten by the no-discount and
                    // discounted branches below; the free branch hides it instead. "%,d" adds
                    // grouping separators, e.g. 1250000 shows as 1,250,000 in a locale that groups
                    // with commas.
                    rate.setText(product.Rate);
                    finalPrice.setText(String.format("%,d", product.FinalPrice));

                    // There are three price cases. With no discount (null or 0), Price is shown
                    // alone. With a discount and FinalPrice 0, the free badge replaces the price.
                    // Otherwise Price is struck through next to the percentage and FinalPrice. For
                    // example, Price 200000 at 25 with FinalPrice 150000 shows 200,000 crossed out
                    // and 150,000.
                    if (product.DiscountPercentage == null || product.DiscountPercentage == 0) {
                        lin_PriceLayout.setVisibility(View.INVISIBLE);
                        finalPrice.setText(String.format("%,d", product.Price) + " تومان ");
                        addToCart.setVisibility(View.VISIBLE);
                    } else {
                        if (product.FinalPrice == 0){
                            lin_PriceLayout.setVisibility(View.INVISIBLE);
                            status.setVisibility(View.VISIBLE);
                            status.setText(context.getResources().getString(R.string.free));
                            status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                    .getColor(R.color.themeColorDiscount)));
                            status.setTextColor(getResources()
                                    .getColor(R.color.white));
                            finalPrice.setVisibility(View.GONE);
                            addToCart.setVisibility(View.VISIBLE);
                        } else {
                            lin_PriceLayout.setVisibility(View.VISIBLE);
                            price.setText(String.format("%,d", product.Price));
                            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            discount.setText(String.valueOf(product.DiscountPercentage));
                            finalPrice.setText(String.format("%,d", product.FinalPrice)
                                    + "تومان ");
                            addToCart.setVisibility(View.VISIBLE);
                        }
                    }

                    // Type 1 stock rule: with no ExistingCount, the IsExist flag decides. With a
                    // count, fewer than OrderMinCount units hides the price and the add button and
                    // shows the unavailable badge plus the notify button. For example,
                    // ExistingCount 1 with OrderMinCount 2 is unavailable, while ExistingCount 2
                    // is not.
                    if (product.Type == 1)
                    {
                        if (product.ExistingCount == null) {
                            if (!product.IsExist) {
                                lin_PriceLayout.setVisibility(View.INVISIBLE);
                                lin_finalPriceLayout.setVisibility(View.GONE);
                                addToCart.setVisibility(View.GONE);
                                notices.setVisibility(View.VISIBLE);

                                status.setVisibility(View.VISIBLE);
                                status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.themeColorExistence)));
                                status.setTextColor(getResources()
                                        .getColor(R.color.textColor_statusProduct));
                                status.setText(context.getResources().getString(R.string.unavailable));
                            }
                        }
                        else {
                            if (product.ExistingCount < (int) product.OrderMinCount) {
                                lin_PriceLayout.setVisibility(View.INVISIBLE);
                                lin_finalPriceLayout.setVisibility(View.GONE);
                                addToCart.setVisibility(View.GONE);
                                notices.setVisibility(View.VISIBLE);

                                status.setVisibility(View.VISIBLE);
                                status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.themeColorExistence)));
                                status.setTextColor(getResources()
                                        .getColor(R.color.textColor_statusProduct));
                                status.setText(context.getResources().getString(R.string.unavailable));
                            }
                        }

                        // This is the same _offer field the dialog switches overwrite, so this
                        // preset only lasts until the first switch tap.
                        if (product.HasOffer) {
                            _offer = true;
                        }

                        // A deadline text shows the deadline row, and its spoken description adds
                        // the passed-deadline string when IsOrderDeadline is set.
                        if (product.OrderDeadline != null)
                        {
                            RelativeLayout orderDeadline = view.findViewById(R.id.order_deadline_layout);
                            orderDeadline.setVisibility(View.VISIBLE);

                            TextView orderDeadline_TextView = view.findViewById(R.id.order_deadline);
                            orderDeadline_TextView.setText(product.OrderDeadline);
                            orderDeadline.setContentDescription(context.getResources().getString(R.string.description_orderDeadLine)
                                    + product.OrderDeadline
                                    + (product.IsOrderDeadline ? context.getResources().getString(R.string.is_order_dead_line) : " ") );

                            // Runs after the stock check, so when a product is both out of stock
                            // and past its deadline, the badge ends with the deadline text.
                            if (product.IsOrderDeadline) {
                                lin_PriceLayout.setVisibility(View.INVISIBLE);
                                lin_finalPriceLayout.setVisibility(View.GONE);
                                addToCart.setVisibility(View.GONE);

                                status.setVisibility(View.VISIBLE);
                                status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.themeColorExistence)));
                                status.setTextColor(getResources()
                                        .getColor(R.color.textColor_statusProduct));
                                status.setText(context.getResources().getString(R.string.is_order_dead_line));
                            }
                        }

                        // Shows the delivery date row and speaks the date with its label.
                        if (product.DeliveryDate != null)
                        {
                            RelativeLayout deliveryDateLayout = view.findViewById(R.id.delivery_date_layout);
                            deliveryDateLayout.setVisibility(View.VISIBLE);

                            TextView Delivery_Date = view.findViewById(R.id.delivery_date);
                            Delivery_Date.setText(product.DeliveryDate);
                            deliveryDateLayout.setContentDescription(context.getResources()
                                    .getString(R.string.delivery_date_product) + product.DeliveryDate);
                        }
                    }

                    else if (product.Type == 2) {
                        // Type 2 products are limited by capacity; an ExistingCount of 0 shows the
                        // full-capacity badge; a null count shows nothing.
                        if (product.ExistingCount != null) {
                            if (product.ExistingCount == 0) {
                                lin_PriceLayout.setVisibility(View.INVISIBLE);
                                finalPrice.setVisibility(View.GONE);
                                addToCart.setVisibility(View.INVISIBLE);

                                status.setVisibility(View.VISIBLE);
                                status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.themeColorExistence)));
                                status.setTextColor(getResources()
                                        .getColor(R.color.textColor_statusProduct));
                                status.setText(context.getResources().getString(R.string.full_capacity));
                            }
                        }

                        // Capacity row: a count of 0 or less shows the full-capacity label instead
                        // of a number, and a null count leaves the row as the layout has it,
                        // because it is only made visible here.
                        RelativeLayout timeCapacity = view.findViewById(R.id.timecapacity_layout);
                        if (product.ExistingCount != null){
                            timeCapacity.setVisibility(View.VISIBLE);

                            RelativeLayout capacityLayout = view.findViewById(R.id.capacity_layout);
                            capacityLayout.setVisibility(View.VISIBLE);

                            TextView capacity = view.findViewById(R.id.capacity);
                            TextView Full_capacity = view.findViewById(R.id.full_capacity);
                            // For example, ExistingCount 12 shows "12" and is spoken as the
                            // capacity label followed by 12, while 0 shows the full-capacity
                            // label.
                            if (product.ExistingCount <= 0)
                            {
                                Full_capacity.setVisibility(View.VISIBLE);
                                capacity.setVisibility(View.GONE);
                            }
                            else {
                                Full_capacity.setVisibility(View.GONE);
                                capacity.setVisibility(View.VISIBLE);
                                capacity.setText(String.valueOf(product.ExistingCount));
                                capacity.setContentDescription(getString(R.string.capacity) + product.ExistingCount);
                            }

                        }

                        // The registration-deadline line is hidden when OrderDeadlineMilliseconds
                        // is 0 or negative, and otherwise shows the label, " : " and the deadline
                        // text.
                        if (product.OrderDeadline != null)
                        {
                            timeCapacity.setVisibility(View.VISIBLE);

                            TextView timeDetails = view.findViewById(R.id.time_details);
                            if (product.OrderDeadlineMilliseconds <= 0)
                            {
                                timeDetails.setVisibility(View.GONE);
                            }
                            else {
                                timeDetails.setVisibility(View.VISIBLE);
                                timeDetails.setText(getResources().getString(R.string.string_registrationDeadline)
                                        + " : " + product.OrderDeadline);
                            }
                        }

                        // A passed deadline replaces the price and the add button with the
                        // deadline badge for type 2 products as well.
                        if (product.IsOrderDeadline) {
                            lin_PriceLayout.setVisibility(View.INVISIBLE);
                            lin_finalPriceLayout.setVisibility(View.GONE);
                            addToCart.setVisibility(View.INVISIBLE);

                            status.setVisibility(View.VISIBLE);
                            status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                    .getColor(R.color.themeColorExistence)));
                            status.setTextColor(getResources()
                                    .getColor(R.color.textColor_statusProduct));
                            status.setText(context.getResources().getString(R.string.is_order_dead_line));
                        }

                        TextView address_icon = view.findViewById(R.id.address_icon);
                        address_icon.setTypeface(font_iconic);

                        RelativeLayout address_details = view.findViewById(R.id.address_details);
                        // The address card is hidden only when all eight contact fields are null.
                        // Otherwise only the address row is filled here; the phone, social, email
                        // and website rows below are handled on their own.
                        if (product.Address == null && product.PhoneNumber == null && product.MapLocation == null &&
                                product.Telegram == null && product.Instagram == null && product.Linkedin == null && product.Website == null && product.Email == null){
                            address_details.setVisibility(View.GONE);
                        }

                        else {
                            if (product.Address != null) {
                                address_details.setVisibility(View.VISIBLE);
                                RelativeLayout address_layout = view.findViewById(R.id.address_layout);
                                address_layout.setVisibility(View.VISIBLE);
                                JustifiedTextView address = view.findViewById(R.id.address);
                                address.setText(product.Address);
                            }
                        }

                        // This is the last visibility change for addToCart in this branch, so it
                        // wins over the blocks above. With a null or positive ExistingCount and a
                        // null or positive OrderDeadlineMilliseconds it shows the button, e.g.
                        // count 5 with 3600000 ms left.
                        if ((product.ExistingCount == null || product.ExistingCount >0) &&
                                (product.OrderDeadlineMilliseconds == null || product.OrderDeadlineMilliseconds > 0)) {
                            addToCart.setVisibility(View.VISIBLE);
                        }

                        RelativeLayout phone_layout = view.findViewById(R.id.phone_layout);
                        if (product.PhoneNumber != null){
                            phone_layout.setVisibility(View.VISIBLE);

                            TextView phone_TextView = view.findViewById(R.id.phone);
                            phone_TextView.setText(product.PhoneNumber);
                        }

                        // Dial intent with the number URI-encoded after "tel:". The listener is
                        // attached even when the row stays hidden, and a failed start is only
                        // logged.
                        phone_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + Uri.encode(product.PhoneNumber)));

                                try {
                                    startActivity(callIntent);
                                }
                                catch (Exception ex){
                                    SysLog(ex, null, false, true);
                                }
                            }
                        });

                        // Each social row is shown only when its field is non-null. Each click
                        // opens ACTION_VIEW on a string-resource prefix plus the stored handle,
                        // and a failure is logged.
                        if (product.Telegram != null)
                        {
                            telegram.setVisibility(View.VISIBLE);
                        }
                        telegram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String telegramUrl = context.getResources().getString(R.string.telegram_url) + product.Telegram;
                                    Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                                    telegramIntent.setData(Uri.parse(telegramUrl));
                                    startActivity(telegramIntent);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                    SysLog(ex, null, false, true);

                                }
                            }
                        });
                        if (product.Instagram != null)
                        {
                            instagram.setVisibility(View.VISIBLE);
                        }
                        instagram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String instagramUrl = context.getResources().getString(R.string.instagram_url) + product.Instagram;
                                    Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
                                    instagramIntent.setData(Uri.parse(instagramUrl));
                                    startActivity(instagramIntent);
                                }
                                catch (Exception ex){
                                    ex.printStackTrace();
                                    SysLog(ex, null, false, true);
                                }
                            }
                        });

                        if (product.Linkedin != null)
                        {
                            linkedIn.setVisibility(View.VISIBLE);
                        }
                        linkedIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The Linkedin field is used as a full URL, with no resource
                                    // prefix.
                                    String linkedinUrl = product.Linkedin;
                                    Intent linkedInIntent = new Intent(Intent.ACTION_VIEW);
                                    linkedInIntent.setData(Uri.parse(linkedinUrl));
                                    startActivity(linkedInIntent);
                                }
                                catch (Exception ex){
                                    ex.printStackTrace();
                                    SysLog(ex, null, false, true);
                                }
                            }
                        });

                        // The social row is hidden only when all three handles are null.
                        LinearLayout socialNetwork = view.findViewById(R.id.social_network);
                        if (product.Linkedin == null && product.Instagram == null && product.Telegram == null){
                            socialNetwork.setVisibility(View.GONE);
                        }

                        RelativeLayout email_layout = view.findViewById(R.id.email_layout);

                        if (product.Email != null)
                        {
                            email.setText(product.Email);
                            email_layout.setVisibility(View.VISIBLE);
                        }
                        // ACTION_SENDTO with a mailto URI built from the address, shown through a
                        // chooser titled with the send_email string.
                        email_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", product.Email, null));
                                startActivity(Intent.createChooser(emailIntent, context.getResources()
                                        .getString(R.string.send_email)));
                            }
                        });

                        RelativeLayout website_layout = view.findViewById(R.id.website_layout);
                        if (product.Website != null)
                        {
                            website.setText(product.Website);
                            website_layout.setVisibility(View.VISIBLE);
                        }
                        website_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    String webUrl = product.Website;
                                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                    webIntent.setData(Uri.parse("http://" + webUrl));
                                    startActivity(webIntent);
                                }
                                catch (Exception ex){
                                    ex.printStackTrace();
                                    SysLog(ex, null, false, true);
                                }
                            }
                        });
                    }

                    // Copies only a true HasOffer; a false one leaves _hasOffer as it was.
                    if (product.HasOffer) {
                        _hasOffer = product.HasOffer;
                    }

                    // For a product without variants, a non-null ProductCount means the item is
                    // already in the cart. The add button gives way to the stepper showing that
                    // count, with the delete icon instead of minus when the count equals
                    // OrderMinCount. For example, count 3 with minimum 1 shows minus, and count 1
                    // shows delete.
                    if (product.VariantTitle == null) {
                        if (product.ProductCount != null) {
                            addToCartLayout.setVisibility(View.VISIBLE);
                            addToCart.setVisibility(View.GONE);
                            cartCount.setText(String.valueOf(product.ProductCount));
                            if (product.ProductCount == (int) product.OrderMinCount) {
                                cartDeleteIcon.setVisibility(View.VISIBLE);
                                cartMinus.setVisibility(View.GONE);
                            } else {
                                cartDeleteIcon.setVisibility(View.GONE);
                                cartMinus.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // JavaScript is enabled before loading so that scripts embedded in the
                    // description run. The HTML wrapper sets right-to-left direction, a bundled
                    // asset font, list padding, and iframe widths capped at 100% so embeds fit the
                    // WebView.
                    information.getSettings().setJavaScriptEnabled(true);
                    if (product.Description != null)
                    {
                        lin_description.setVisibility(LinearLayout.VISIBLE);

                        Spannable spannable = new SpannableString(product.Description);
                        Linkify.addLinks(spannable, Linkify.WEB_URLS);

                        information.loadDataWithBaseURL("", "<html style=\" direction:rtl;\"><head><style type=\"text/css\">" +
                                "@font-face {font-family: IRANSans ;src: url(\"file:///android_asset/fonts/IRANSansMobile(FaNum).ttf\")}" +
                                "body {font-family: IRANSans;}" +
                                ".h_iframe-aparat_embed_frame{max-width: 100%!important} iframe {max-width: 100%!important}" +
                                " ol,ul{padding-right:25px;" +
                                "padding-left:10px;" +
                                "}" +
                                "</style></head><body>" + product.Description + "</body></html>", "text/html", "UTF-8", "");
                    }

                    // Variants load only after the product is known, because the adapter reads
                    // product.VariantTitle and OrderMinCount while binding.
                    if (product.VariantTitle != null)
                    {
                        VariantList();
                    }

                    // Requested with the current variantId, which is 0 on first load, so the
                    // product-level tiers come first. Each accepted variant tap requests them
                    // again.
                    productDiscountList();

                    if (product.IsFavorited){
                        favorite.setContentDescription(context.getResources()
                                .getString(R.string.description_isFavorite));
                    }
                    else {
                        favorite.setContentDescription(context.getResources()
                                .getString(R.string.description_isNotFavorite));
                    }

                    // Spoken price text: when DiscountPercentage is non-null it reads the
                    // percentage and the old price, then the final price, and it appends the
                    // unavailable string whenever status is visible, whatever text status
                    // currently holds.
                    String str_priceVoiceOver = "";
                    str_priceVoiceOver += (product.DiscountPercentage == null ? " " :
                            " " + context.getResources().getString(R.string.discount_percentage)
                                    + product.DiscountPercentage
                                    + " " + context.getResources().getString(R.string.old_price)
                                    + product.Price + context.getResources().getString(R.string.var_toman));
                    str_priceVoiceOver += " " + context.getResources().getString(R.string.description_price)
                            + product.FinalPrice + context.getResources().getString(R.string.var_toman) +
                            (status.getVisibility() == View.VISIBLE ? " "
                                    + context.getResources().getString(R.string.unavailable) : " ");
                    price.setContentDescription(str_priceVoiceOver);
                    lin_PriceLayout.setContentDescription(context.getResources().getString(R.string.description_price)
                            + product.FinalPrice + context.getResources().getString(R.string.var_toman));

                    // Description for the whole product block: name, rate, and the same price and
                    // status wording as above.
                    RelativeLayout lin_product = view.findViewById(R.id.product_details);
                    lin_product.setContentDescription(product.Name + " " +
                            context.getResources().getString(R.string.var_rate) + " " +
                            product.Rate +
                            (product.DiscountPercentage == null ? " " : " " + context.getResources().getString(R.string.discount_percentage)
                                    + product.DiscountPercentage + " " + context.getResources().getString(R.string.old_price)
                                    + product.Price + context.getResources().getString(R.string.var_toman)) + " " +
                            context.getResources().getString(R.string.description_price) +
                            product.FinalPrice + context.getResources().getString(R.string.var_toman) +
                            (status.getVisibility() == View.VISIBLE ? " "
                                    + context.getResources().getString(R.string.unavailable) : " "));

                    // Started last so hasVideo and videoScriptCode are already set when the pager
                    // list is built.
                    productImage();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    SysLog(ex, null, false, true);
                }
                finally {
                    // Runs even after an exception, so the main layout appears with whatever was
                    // filled before the failure.
                    lin_main.setVisibility(View.VISIBLE);
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<Product> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        });
    }

    /**
     * Fetches photos and builds the pager list: filenames in server order, then the video script
     * as an extra last item when one exists. A null body leaves only the video item, if any. A
     * network failure leaves the pager without an adapter.
     */
    private void productImage() {
        service.Product_Photo_List(String.valueOf(productId)).enqueue(new Callback<List<ProductPhoto>>() {
            @Override
            public void onResponse(Call<List<ProductPhoto>> call, Response<List<ProductPhoto>> response) {
                    productPhotoList = response.body();

                    // Cleared first so a second response does not append onto the first.
                    productVariantPhotoNames.clear();
                    for (int i = 0; productPhotoList != null && i < productPhotoList.size(); i++) {
                        productVariantPhotoNames.add(productPhotoList.get(i).PhotoFilename);
                    }

                    if (!videoScriptCode.equals("")) {
                        productVariantPhotoNames.add(videoScriptCode);
                    }

                    init(productVariantPhotoNames);
            }

            @Override
            public void onFailure(Call<List<ProductPhoto>> call, Throwable t) {
            }
        });
    }

    /**
     * Gate for adding a variant product. It fails with the choose-variant toast when nothing is
     * highlighted, and with the choose-sub-variant toast when the selected top-level variant has
     * children in subVariantArrayList but no child is highlighted. For example, if Red has
     * children S and M, tapping Red alone fails and tapping Red then M passes.
     */
    private Boolean checkHasVariant() {

        Boolean pass = true;
        Boolean hasSubVariant = false;

        // The stream form needs API 24. The loop gives the same answer on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            hasSubVariant = subVariantArrayList.stream().anyMatch(variant -> variant.ParentId == variantIdSelect);
        }
        else {
            for (int i = 0; i < subVariantArrayList.size(); i++) {
                if (subVariantArrayList.get(i).ParentId == variantIdSelect) {
                    hasSubVariant = true;
                }
            }
        }

        if (variantSelected == null && subVariantSelected == null) {
            pass = false;
            CustomToast(getContext(),  context.getResources()
                    .getString(R.string.toast_chooseVariant));
        }

        else if (subVariantSelected == null && hasSubVariant) {
            pass = false;
            CustomToast(getContext(), context.getResources()
                    .getString(R.string.toast_chooseSubVariant));
        }

        return pass;
    }

    /**
     * Tries the last fallback for productId and then binds the view fields. After starting
     * SplashScreenActivity when no id can be found, it returns early and leaves every field below
     * unbound.
     */
    private void initVariable() {
        if (productId == 0) {
            try{
                // Deep-link fallback: the first path segment of the activity intent's data URI is
                // parsed as an int, so a path "/1234/x" gives 1234. A null URI, an empty path or a
                // non-numeric segment throws, and the catch logs it and opens
                // SplashScreenActivity.
                Uri data = activity.getIntent().getData();
                List<String> params = data.getPathSegments();
                String productId_String = params.get(0);
                productId = Integer.parseInt(productId_String);
            }
            catch (Exception ex){
                SysLog(ex, null, false, true);
                startActivity(new Intent(getContext(), SplashScreenActivity.class));
                return;
            }
        }

        // Catches a URI whose segment parses to 0.
        if (productId == 0){
            startActivity(new Intent(getContext(), SplashScreenActivity.class));
            return;
        }

        favorite = view.findViewById(R.id.btn_favorit_header);
        addToCart = view.findViewById(R.id.add_to_cart);
        price = view.findViewById(R.id.price);
        status = view.findViewById(R.id.status);
        finalPrice = view.findViewById(R.id.final_price);
        discount = view.findViewById(R.id.discount);
        lin_PriceLayout = view.findViewById(R.id.price_layout);
        lin_finalPriceLayout = view.findViewById(R.id.final_price_layout);
        variantTitle = view.findViewById(R.id.variant_title);
        variantListLayout = view.findViewById(R.id.variant_list_layout);
        subVariantListLayout = view.findViewById(R.id.sub_variant_list_layout);
        lin_discount = view.findViewById(R.id.lin_discount);
        rate = view.findViewById(R.id.rate);
        lin_main = view.findViewById(R.id.Lin_product_detail);
        information = view.findViewById(R.id.information);
        lin_description = view.findViewById(R.id.description_details);
        sendReview = view.findViewById(R.id.send_review);
        allReview = view.findViewById(R.id.all_review);
        noReview = view.findViewById(R.id.no_review);
        reviewList = view.findViewById(R.id.review_list);
        cartPlus = view.findViewById(R.id.cart_plus);
        cartCount = view.findViewById(R.id.count);
        cartMinus = view.findViewById(R.id.cart_minus);
        cartDeleteIcon = view.findViewById(R.id.cart_delete_icon);
        relativeLayout_imageSlider  = view.findViewById(R.id.RelativeLayout_imageSlider);
        notices = view.findViewById(R.id.notices);
        lin_loader = view.findViewById(R.id.order_productDetile_loader);

        compositeDisposable = new CompositeDisposable();

        // The slider height is width / 1.779, truncated; e.g. a width of 1080 px gives 607 px.
        ViewGroup.LayoutParams params = relativeLayout_imageSlider.getLayoutParams();
        params.height = (int) ((double)width / 1.779);
        relativeLayout_imageSlider.setLayoutParams(params);

        // Built once here and reused by every successful cart change that broadcasts.
        myIntent = new Intent("updateShoppingCartList");

        email = view.findViewById(R.id.email);
        website = view.findViewById(R.id.website);

        telegram = view.findViewById(R.id.telegram);
        instagram = view.findViewById(R.id.instagram);
        linkedIn = view.findViewById(R.id.linkedin);
        telegram.setTypeface(font_iconic);
        instagram.setTypeface(font_iconic);
        linkedIn.setTypeface(font_iconic);
        addToCartLayout = view.findViewById(R.id.add_to_cart_layout);
    }

    /**
     * Requests reviews with the literal arguments "3" and "1". It shows either the all-reviews
     * link or the empty-state view, then inflates one item_review row per review and appends it to
     * reviewList without clearing it first. A null body throws at size() and is only logged.
     */
    public void ProductReviewList() {
        service.Product_Review_List(String.valueOf(productId), "3", "1").enqueue(new Callback<List<ProductReview>>() {
            @Override
            public void onResponse(Call<List<ProductReview>> call, Response<List<ProductReview>> response) {
                try{
                    reviewArrayList = response.body();
                    // With an empty list, allReview is hidden, so there is no link to the full
                    // list.
                    if (reviewArrayList.size() == 0) {
                        allReview.setVisibility(View.GONE);
                        noReview.setVisibility(View.VISIBLE);
                    } else {
                        allReview.setVisibility(View.VISIBLE);
                        noReview.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < reviewArrayList.size(); i++) {
                        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        @SuppressLint("InflateParams") final View myview = inflater.inflate(R.layout.item_review, null);

                        LinearLayout root = myview.findViewById(R.id.root);
                        TextView person_name = myview.findViewById(R.id.person_name);
                        TextView date = myview.findViewById(R.id.date);
                        TextView review = myview.findViewById(R.id.review);
                        TextView rate = myview.findViewById(R.id.rate);

                        person_name.setText(reviewArrayList.get(i).PersonName);
                        date.setText(reviewArrayList.get(i).RegDate);
                        review.setText(reviewArrayList.get(i).Review);
                        rate.setText(String.valueOf(reviewArrayList.get(i).Rate));

                        // The row's spoken text joins user name and review text, and adds the
                        // reply with its label only when Reply is non-null.
                        root.setContentDescription(getString(R.string.description_userName) + " " + reviewArrayList.get(i).PersonName + " " +
                                getString(R.string.description_review) + reviewArrayList.get(i).Review + " " +
                                (reviewArrayList.get(i).Reply != null ? context.getResources().getString(R.string.description_reply) + " " +
                                        reviewArrayList.get(i).Reply : ""));

                        person_name.setContentDescription(getString(R.string.description_userName) + " "
                                + reviewArrayList.get(i).PersonName);
                        review.setContentDescription(getString(R.string.description_review)
                                + reviewArrayList.get(i).Review);

                        // The reply block is shown only for reviews with a Reply; otherwise it
                        // keeps its layout visibility.
                        if (reviewArrayList.get(i).Reply != null) {
                            RelativeLayout reply_layout = myview.findViewById(R.id.reply_layout);
                            reply_layout.setVisibility(View.VISIBLE);
                            TextView reply = myview.findViewById(R.id.reply);
                            reply.setText(reviewArrayList.get(i).Reply);
                            reply.setContentDescription(reviewArrayList.get(i).Reply);
                        }
                        reviewList.addView(myview);
                    }
                }
                catch (Exception ex){
                    SysLog(ex, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<List<ProductReview>> call, Throwable t)
            {
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        });
    }

    /**
     * Sends a cart change for this product: mod 0 adds, 1 increments, -1 decrements, and -1 with
     * isDelete true removes. variantId is sent as an empty string when it is 0, together with the
     * variant label. The request runs on the io scheduler and its result is handled on the main
     * thread, where the loader is hidden before the view is updated.
     */
    private void personCartInsertEdit2(int mod, boolean isDelete){

        rxService.PersonCart_InsertEdit2(String.valueOf(mod),
                String.valueOf(product.Id),
                variantId == 0 ? "" : String.valueOf(variantId),
                variant)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonCart>() {
                    @Override
                    public void onSubscribe(Disposable d) { compositeDisposable.add(d); }

                    @Override
                    public void onNext(PersonCart responseBody) {
                        try {
                            lin_loader.setVisibility(View.GONE);
                            changeViewAfterPersonCartInsert(responseBody, mod, isDelete);
                        }
                        catch (Exception ex){
                            SysLog(ex, null, false, true);
                        }
                    }

                    // On failure only the loader and a generic toast change; the stepper and the
                    // count keep their previous values.
                    @Override
                    public void onError(Throwable e) {
                        lin_loader.setVisibility(View.GONE);
                        CustomToast(getContext(),  getResources()
                                .getString(R.string.toast_errorInOperation));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Applies a cart response to the main screen. The price block is redrawn from the response,
     * then the stepper state changes according to mod and isDelete. Exceptions, such as a
     * non-numeric count text, are logged and leave the views partly updated.
     */
    private void changeViewAfterPersonCartInsert(PersonCart responseBody, int mod, boolean isDelete){

        try {
            // A non-negative CartCount means success. Negative values are status codes: -2, -3 and
            // -4 each show their own toast, and any other value shows the generic error.
            if (responseBody.CartCount >= 0) {
                // A non-null Discount redraws the struck-through price, the percentage and
                // FinalPrice from the cart response. Otherwise the block is hidden and only
                // FinalPrice is shown.
                if (responseBody.Discount != null)
                {
                    lin_PriceLayout.setVisibility(View.VISIBLE);
                    price.setText(String.format("%,d", responseBody.Price));
                    finalPrice.setText(String.format("%,d", responseBody.FinalPrice) + " تومان ");
                    price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    discount.setText(String.valueOf(responseBody.Discount));
                    lin_discount.setVisibility(View.VISIBLE);
                }
                else {
                    lin_PriceLayout.setVisibility(View.INVISIBLE);
                    finalPrice.setText(String.format("%,d", responseBody.FinalPrice) + " تومان ");
                }

                // Only screens opened with a sourceCall send the "updateShoppingCartList"
                // broadcast.
                if (!sourceCall.equals("")){
                    getActivity().sendBroadcast(myIntent);
                }

                // mod 0 (first add) updates the header badge with the server's CartCount and shows
                // the stepper with the count set to OrderMinCount and the delete icon.
                if (mod == 0) {
                    updateShoppingBageHeader(responseBody.CartCount);
                    addToCartLayout.setVisibility(View.VISIBLE);
                    addToCart.setVisibility(View.GONE);
                    cartDeleteIcon.setVisibility(View.VISIBLE);
                    cartCount.setText(String.valueOf(product.OrderMinCount));
                    finalPrice.setText(String.format("%,d", responseBody.FinalPrice) + " تومان ");
                }

                else if (mod == 1) {
                    // The new count is the displayed text plus OrderRateCount, not a value from
                    // the server. For example, shown 2, step 2 and minimum 2 give 4, and since 4 >
                    // 2, minus replaces delete.
                    int count = Integer.parseInt(cartCount.getText().toString())
                            + product.OrderRateCount;
                    cartCount.setText(String.valueOf(count));
                    finalPrice.setText(String.format("%,d", responseBody.FinalPrice) + " تومان ");

                    if (count > product.OrderMinCount){
                        cartDeleteIcon.setVisibility(View.GONE);
                        cartMinus.setVisibility(View.VISIBLE);
                    }
                }

                // Decrement works the same way: shown 4 with step 2 gives 2, which equals minimum
                // 2, so delete replaces minus for the next tap.
                if (mod == -1 && !isDelete) {
                    int count = Integer.parseInt(cartCount.getText().toString())
                            - product.OrderRateCount;
                    cartCount.setText(String.valueOf(count));

                    if (count == product.OrderMinCount){
                        cartDeleteIcon.setVisibility(View.VISIBLE);
                        cartMinus.setVisibility(View.GONE);
                    }
                }

                // Delete updates the badge, hides the stepper and brings back the add button. The
                // displayed count is left as it is until the next mod 0 resets it.
                if (isDelete) {
                    updateShoppingBageHeader(responseBody.CartCount);
                    addToCartLayout.setVisibility(View.GONE);
                    addToCart.setVisibility(View.VISIBLE);
                }
            } else {
                // The negative codes are checked in order, and any code other than -2, -3 or -4
                // falls to the generic toast.
                if (responseBody.CartCount == -2) {
                    CustomToast(getActivity(), getResources().getString(R.string.toast_productIsOutOfStock));
                }
                else if (responseBody.CartCount == -3) {
                    CustomToast(getActivity(), getResources().getString(R.string.toast_noDeadline));
                }
                else if (responseBody.CartCount == -4) {
                    CustomToast(getActivity(), getResources().getString(R.string.toast_noMoreExist));
                }
                else {
                    CustomToast(getActivity(), getResources().getString(R.string.toast_errorInOperation));
                }
            }
        }
        catch (Exception ex){
            SysLog(ex, null, false, true);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(@NonNull String s) {

    }

    @Override
    public void onProviderDisabled(@NonNull String s) {

    }

    /**
     * Parses MapLocation as "lat,lng"; e.g. "35.7,51.4" puts a marker at latitude 35.7 and
     * longitude 51.4. The camera then centers there at zoom 18 with zoom and scroll gestures off,
     * so the map stays fixed. A value with no comma, a non-number, or a null product is caught and
     * logged.
     */
    @Override
    public void onMapReady(GoogleMap mMap) {
        try {
            String[] coordinates = product.MapLocation.split(",");
            LatLng location = new LatLng(Double.parseDouble(coordinates[0]),
                    Double.parseDouble(coordinates[1]));
            mMap.addMarker(new MarkerOptions().position(location).title(""));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(location));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(18f));
            mMap.getUiSettings().setZoomGesturesEnabled(false);
            mMap.getUiSettings().setScrollGesturesEnabled(false);
        }
        catch (Exception ex){
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Binds AdapterSlider to the pager list and links the page indicator to the pager.
     */
    private void init(ArrayList<String> photoName) {

        try
        {
            ViewPager mPager = view.findViewById(R.id.pager);
            //instance of our custom pager adapter
            AdapterSlider adapter = new AdapterSlider(context, photoName);
            mPager.setAdapter(adapter);
            //indicator
            PageIndicatorView pageIndicatorTabLayout = view.findViewById(R.id.indicator);
            pageIndicatorTabLayout.setViewPager(mPager);
            // The indicator is shown only for more than one item, so a single photo gets no dots.
            if (photoName.size() > 1) {
                pageIndicatorTabLayout.setVisibility(View.VISIBLE);
            }

            final Handler handler = new Handler();

            // When run, it wraps currentPage to 0 once it equals the item count, then shows that
            // page with animation and moves the cursor on. With 3 items, successive runs show 0,
            // 1, 2, 0.
            final Runnable update = new Runnable() {
                public void run() {
                    if (currentPage == photoName.size()) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };
        }
        catch (Exception ex)
        {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Pager adapter over the pager item strings. The last item is rendered as the video when
     * hasVideo is true, and all others are shown as images.
     */
    public class AdapterSlider extends PagerAdapter {
        private Context context;
        private ArrayList<String> images;
        private LayoutInflater inflater;

        public AdapterSlider(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Removes the page view the pager created in instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Inflates one slide, fills it, adds it to the container and returns the same view as the
         * page key.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.product_detail_slideshow, view, false);
            try {
                final ImageView imageView = imageLayout.findViewById(R.id.image);
                final WebView videoScript = imageLayout.findViewById(R.id.video_script);

                // The image load starts for every position, including the video slot, whose image
                // view is then hidden.
                DownloadImageOrGifGlide(images.get(position),
                        imageView,
                        R.drawable.default_image_rectangular);

                // Compares against size - 1, which matches productImage appending the script after
                // the photos.
                if (position == images.size() - 1 && hasVideo) {
                    videoScript.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    loadProductVideo(videoScript);
                } else {
                    videoScript.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }

                // Tapping an image opens ProductImageSliderFragment at the same position, passing
                // the full item list and hasVideo.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();

                        bundle.putInt("position", position);
                        bundle.putStringArrayList("imagesPath", images);
                        bundle.putBoolean("hasVideo",
                                hasVideo);

                        Fragment productImage_slider_frag = new ProductImageSliderFragment();
                        productImage_slider_frag.setArguments(bundle);

                        addFragment(productImage_slider_frag);
                    }
                });

                // Added at index 0. Because the returned object is the view itself,
                // isViewFromObject can match by equals.
                view.addView(imageLayout, 0);
            }
            catch (Exception ex){
                SysLog(ex, null, false, true);
            }

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

    /**
     * Wraps the stored script in an HTML page with a black background and full-size iframes, and
     * loads it with JavaScript enabled. The second setWebChromeClient call replaces the first, so
     * its progress hook is the one in effect. Exceptions are only written to the log.
     */
    private void loadProductVideo(WebView mWebView) {
        try {
            Spannable spannable = new SpannableString(videoScriptCode);
            Linkify.addLinks(spannable, Linkify.WEB_URLS);

            mWebView.setWebViewClient(new WebViewClient());
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.getSettings().setJavaScriptEnabled(true);
            // An empty base URL is passed, and the font is referenced by an android_asset path.
            mWebView.loadDataWithBaseURL("", "<html><head><style type=\"text/css\">" +
                    "@font-face {font-family: IRANSans ;src: url(\"file:///android_asset/fonts/IRANSansMobile(FaNum).ttf\")}" +
                    "body {background-color:#000000; margin: auto; font-family: IRANSans;height:100%;}" +
                    ".h_iframe-aparat_embed_frame{max-width: 100%!important} iframe {width: 100%; height:100%;}" +
                    "</style></head><body>" + videoScriptCode + "</body></html>", "text/html", "UTF-8", "");
            // The shared progress bar is shown for every progress report below 100 and dismissed
            // when the page reports 100.
            mWebView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    if (progress == 100) {
                        progressBarDissmiss();
                    } else {
                        progressBarShow();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Error", "loadProductVideo: ", e);
        }
    }

    /**
     * Horizontal list of related products. Each row repeats the price and stock rules of
     * productDetail and has its own add/stepper controls, which call this adapter's own
     * personCartInsertEdit2 overload.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

        private List<Product> products;
        private int widthItem;

        public ProductAdapter(List<Product> products) {

            this.products = products;

            // Item width is four ninths of the screen width after a 30 dp margin, with the integer
            // division done first. For example, a 1080 px width at density 3 gives a 90 px margin,
            // 990 / 9 = 110, and 110 × 4 = 440 px.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    getResources().getDisplayMetrics());

            widthItem = (width - margin) /9;
            widthItem *= 4;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_vertical, parent, false);

            return new MyViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

            try {
                final Product product = products.get(position);

                // Width and the square image size are set on every bind, and the resets that
                // follow (visibility, empty price text) clear what the previous product set on a
                // recycled holder.
                holder.product.getLayoutParams().width = widthItem;
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                holder.image.getLayoutParams().width = widthItem;
                holder.image.getLayoutParams().height = widthItem;

                holder.finalPrice.setVisibility(View.VISIBLE);
                holder.img_addToCart.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                holder.Lin_addToCart.setVisibility(View.GONE);
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("");
                holder.discountParent.setVisibility(View.VISIBLE);

                // Loads the product image, with default_image used as the placeholder resource.
                DownloadImageOrGifGlide(product.ImageFilename,
                    holder.image,
                    R.drawable.default_image);

                if (appSettingFragment.ProductTitleRowCount != null)
                {
                    holder.name.setLines(appSettingFragment.ProductTitleRowCount);
                }
                holder.name.setText(product.Name);
                holder.overview.setText(product.Overview);

                // Same three price cases as productDetail: no discount, free, or struck-through
                // Price next to FinalPrice.
                if (product.DiscountPercentage == null || product.DiscountPercentage == 0) {
                    holder.lin_price.setVisibility(View.INVISIBLE);
                    holder.finalPrice.setText(String.format("%,d", product.Price) + " تومان ");
                    holder.lin_cart.setVisibility(View.VISIBLE);
                }
                else {
                    if (product.FinalPrice == 0){
                        holder.lin_price.setVisibility(View.INVISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setText(context.getResources().getString(R.string.free));
                        holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                .getColor(R.color.themeColorDiscount)));
                        holder.status.setTextColor(getResources()
                                .getColor(R.color.white));
                        holder.finalPrice.setVisibility(View.GONE);
                        holder.lin_cart.setVisibility(View.VISIBLE);
                    } else {
                        holder.lin_price.setVisibility(View.VISIBLE);
                        holder.price.setText(String.format("%,d", product.Price));
                        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.discount.setText(String.valueOf(product.DiscountPercentage));
                        holder.finalPrice.setText(String.format("%,d", product.FinalPrice)
                                + " تومان ");
                        holder.lin_cart.setVisibility(View.VISIBLE);
                    }
                }

                // Stock badges: type 1 uses IsExist, or ExistingCount against OrderMinCount. Any
                // other type shows the full-capacity badge when ExistingCount is 0; a null count
                // shows no badge.
                if (product.Type == 1)
                {
                    if (product.ExistingCount == null){
                        if (!product.IsExist) {
                            holder.lin_price.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.lin_cart.setVisibility(View.INVISIBLE);

                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                    .getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources()
                                    .getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                        }
                    }
                    else {
                        if (product.ExistingCount < (int) product.OrderMinCount) {
                            holder.lin_price.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.lin_cart.setVisibility(View.INVISIBLE);

                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                    .getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources()
                                    .getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                        }
                    }
                }

                else {
                    if (product.ExistingCount != null) {
                        if (product.ExistingCount == 0) {
                            holder.lin_price.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.lin_cart.setVisibility(View.INVISIBLE);

                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                    .getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources()
                                    .getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.full_capacity));
                        }
                    }
                }

                // Checked last, so a passed deadline overrides any stock or capacity badge set
                // above.
                if (product.IsOrderDeadline) {
                    holder.lin_price.setVisibility(View.INVISIBLE);
                    holder.finalPrice.setVisibility(View.GONE);
                    holder.lin_cart.setVisibility(View.INVISIBLE);

                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                            .getColor(R.color.themeColorExistence)));
                    holder.status.setTextColor(getResources()
                            .getColor(R.color.textColor_statusProduct));
                    holder.status.setText(context.getResources().getString(R.string.is_order_dead_line));
                }

                // Accessibility labels combine literal text with the raw numbers. The second call
                // on discount replaces the first.
                holder.discount.setContentDescription(" درصد تخفیف " + product.DiscountPercentage);
                holder.price.setContentDescription(" قیمت قبلی " + product.Price + " تومان ");
                holder.discount.setContentDescription(" در صد تخفیف " + product.DiscountPercentage);
                holder.finalPrice.setContentDescription(" قیمت " + product.FinalPrice + " تومان ");

                // Tapping the row opens a new detail fragment for that product id on top of this
                // one.
                holder.product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("Id", product.Id);
                        Fragment productDetailsFragment = new ProductDetailsFragment();
                        productDetailsFragment.setArguments(bundle);
                        addFragment(productDetailsFragment);
                    }
                });

                // Created on each bind. Once started after an add, it waits 10 s, ignores its
                // ticks every 3 s, and then collapses the stepper back to the add icon. Delete
                // cancels it.
                CountDownTimer countDownTimer = new CountDownTimer(10000, 3000) {
                    @Override
                    public void onTick(long l) { }

                    @Override
                    public void onFinish() {
                        holder.Lin_addToCart.setVisibility(View.GONE);
                        holder.img_addToCart.setVisibility(View.VISIBLE);
                    }
                };

                // Products with variants cannot be added from the row; they open their detail
                // screen instead. Other products send an add request and start the collapse timer.
                holder.img_addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (product.VariantTitle != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("Id", product.Id);
                            Fragment productDetailsFragment = new ProductDetailsFragment();
                            productDetailsFragment.setArguments(bundle);
                            addFragment(productDetailsFragment);
                        }
                        else {
                            holder.lin_loader.setVisibility(View.VISIBLE);
                            personCartInsertEdit2(0, false, holder, product);
                            countDownTimer.start();
                        }
                    }
                });

                // Delete cancels the timer before sending mod -1 with isDelete true.
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countDownTimer.cancel();
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(-1, true, holder, product);
                    }
                });

                holder.img_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(-1, false, holder, product);
                    }
                });

                holder.img_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(1, false, holder, product);
                    }
                });
            }
            catch (Exception ex){
                SysLog(ex, null, false, true);
            }
        }

        /**
         * Same request as the outer method, but with an empty variant id and an empty label, so
         * rows never pass a variant. It updates only this row's holder, and on add or delete it
         * also updates both the navigation and the header cart badges.
         */
        private void personCartInsertEdit2(int mod, boolean isDelete, MyViewHolder holder, Product product){

            rxService.PersonCart_InsertEdit2(String.valueOf(mod),
                    String.valueOf(product.Id),
                    "",
                    "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PersonCart>() {
                        @Override
                        public void onSubscribe(Disposable d) { compositeDisposable.add(d); }

                        @Override
                        public void onNext(PersonCart personCart) {
                            try {
                                holder.lin_loader.setVisibility(View.GONE);
                                // Non-negative CartCount means success, and negative codes map to
                                // the same toasts as on the main screen.
                                if (personCart.CartCount >= 0) {
                                    if (mod == 0) {
                                        updatePersonCartBageNavigation(personCart.CartCount);
                                        updateShoppingBageHeader(personCart.CartCount);
                                        holder.Lin_addToCart.setVisibility(View.VISIBLE);
                                        holder.img_addToCart.setVisibility(View.GONE);
                                        holder.img_delete.setVisibility(View.VISIBLE);
                                        holder.img_minus.setVisibility(View.GONE);
                                        holder.txt_count.setText(String.valueOf(product.OrderMinCount));
                                    } else if (mod == 1) {
                                        // The count comes from the row's text plus OrderRateCount;
                                        // e.g. shown 1 with step 1 gives 2. Minus replaces delete
                                        // after any increment.
                                        int count = Integer.parseInt(holder.txt_count.getText().toString())
                                                + (int) product.OrderRateCount;
                                        holder.txt_count.setText(String.valueOf(count));

                                        holder.img_delete.setVisibility(View.GONE);
                                        holder.img_minus.setVisibility(View.VISIBLE);
                                    }

                                    // Delete collapses the row to the add icon and refreshes both
                                    // badges with the server's CartCount.
                                    if (isDelete) {
                                        updatePersonCartBageNavigation(personCart.CartCount);
                                        updateShoppingBageHeader(personCart.CartCount);
                                        holder.Lin_addToCart.setVisibility(View.GONE);
                                        holder.img_addToCart.setVisibility(View.VISIBLE);
                                    }

                                    // For example, shown 3 with step 1 gives 2, and if 2 equals
                                    // OrderMinCount, delete replaces minus.
                                    if (mod == -1 && !isDelete) {
                                        int count = Integer.parseInt(holder.txt_count.getText().toString())
                                                - (int) product.OrderRateCount;
                                        holder.txt_count.setText(String.valueOf(count));
                                        if (count == (int) product.OrderMinCount) {
                                            holder.img_delete.setVisibility(View.VISIBLE);
                                            holder.img_minus.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (personCart.CartCount == -2) {
                                        CustomToast(getContext(), getResources()
                                                .getString(R.string.toast_productIsOutOfStock));
                                    }
                                    else if (personCart.CartCount == -3) {
                                        CustomToast(getContext(), getResources()
                                                .getString(R.string.toast_noDeadline));
                                    }
                                    else if (personCart.CartCount == -4) {
                                        CustomToast(getContext(), getResources()
                                                .getString(R.string.toast_noMoreExist));
                                    }
                                    else {
                                        CustomToast(getContext(), getResources()
                                                .getString(R.string.toast_errorInOperation));
                                    }
                                }
                            }
                            catch (Exception ex){
                                SysLog(ex, null, false, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            holder.lin_loader.setVisibility(View.GONE);
                            CustomToast(getContext(),  getResources()
                                    .getString(R.string.toast_errorInOperation));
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

        public class MyViewHolder extends RecyclerView.ViewHolder {


            public ImageView image;
            public ImageView img_addToCart;
            public ImageView img_delete;
            public ImageView img_plus;
            public ImageView img_minus;
            public TextView name;
            public TextView overview;
            public TextView discount;
            public TextView price;
            public TextView finalPrice;
            public FrameLayout item;
            public TextView txt_count;
            public TextView status;
            public LinearLayout discountParent;
            public LinearLayout product;
            public LinearLayout Lin_addToCart;
            public LinearLayout lin_price;
            public LinearLayout lin_finalPrice;
            public LinearLayout lin_discount;
            public RelativeLayout lin_cart;
            public LinearLayout lin_loader;

            public MyViewHolder(View view) {
                super(view);

                image = (ImageView) view.findViewById(R.id.itemVerticalProduct_ImageView_image);
                img_addToCart = (ImageView) view.findViewById(R.id.itemVerticalProduct_ImageView_add);
                img_delete = (ImageView) view.findViewById(R.id.itemVerticalProduct_ImageView_cartDelete);
                img_plus = (ImageView) view.findViewById(R.id.itemVerticalProduct_ImageView_cartPlus);
                img_minus = (ImageView) view.findViewById(R.id.itemVerticalProduct_ImageView_cartMinus);
                overview = (TextView) view.findViewById(R.id.itemVerticalProduct_TextView_overView);
                discount = (TextView) view.findViewById(R.id.itemVerticalProduct_TextView_discount);
                price = (TextView) view.findViewById(R.id.itemVerticalProduct_TextView_price);
                finalPrice = (TextView) view.findViewById(R.id.itemVerticalProduct_TextView_finalPrice);
                name = (TextView) view.findViewById(R.id.itemVerticalProduct_TextView_name);
                status = (TextView) view.findViewById(R.id.itemVerticalProduct_TextView_status);
                txt_count = (TextView) view.findViewById(R.id.itemVerticalProduct_TextView_countCart);
                discountParent = (LinearLayout) view.findViewById(R.id.itemVerticalProduct_LinearLayout_discountParent);
                product = (LinearLayout) view.findViewById(R.id.itemVerticalProduct_LinearLayout_product);
                Lin_addToCart = (LinearLayout) view.findViewById(R.id.itemVerticalProduct_LinearLayout_addToCart);
                lin_price = (LinearLayout) view.findViewById(R.id.itemVerticalProduct_LinearLayout_price);
                lin_finalPrice = (LinearLayout) view.findViewById(R.id.itemVerticalProduct_LinearLayout_finalPrice);
                lin_discount = (LinearLayout) view.findViewById(R.id.itemVerticalProduct_LinearLayout_discount);
                lin_cart = (RelativeLayout) view.findViewById(R.id.itemVerticalProduct_LinearLayout_cart);
                lin_loader = (LinearLayout) view.findViewById(R.id.order_product_loader);
            }
        }
    }

    /**
     * Shows the related section only for a non-empty list, but attaches the adapter either way. A
     * null body throws at size() and is logged before the adapter is attached.
     */
    private void productRelatedList(RecyclerView productRelatedList, LinearLayoutManager linearLayoutManagerR) {
        service.Product_Related_List(String.valueOf(productId)).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                try {
                    List<Product> products = response.body();
                    if (products.size() != 0) {
                        LinearLayout productRelated = view.findViewById(R.id.product_related);
                        productRelated.setVisibility(View.VISIBLE);
                    }
                    productRelatedList.setLayoutManager(linearLayoutManagerR);
                    productAdapter = new ProductAdapter(products);
                    productRelatedList.setAdapter(productAdapter);
                }
                catch (Exception ex){
                    SysLog(ex, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Fetches all variants as one list and splits it by ParentId. The top-level row binds
     * variantArrayList, and the child row binds subVariantArrayListByParentId, which starts empty
     * and is filled on a top-level tap. Each row is made visible only when its part is non-empty,
     * and any failure shows the retry views.
     */
    private void VariantList() {
        RecyclerView variant_list = view.findViewById(R.id.variant_list);
        LinearLayoutManager linearLayoutManagerV = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);

        RecyclerView sub_variant_list = view.findViewById(R.id.sub_variant_list);
        LinearLayoutManager linearLayoutManagerSV = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);

        progressBarShow();
        service.ProductVariant_List(String.valueOf(productId)).enqueue(new Callback<List<ProductVariant>>() {
            @Override
            public void onResponse(Call<List<ProductVariant>> call, Response<List<ProductVariant>> response) {
                try {
                    productVariantList = response.body();
                    // addToCart is shown as soon as variants arrive; checkHasVariant still decides
                    // at click time whether a request goes out.
                    addToCart.setVisibility(View.VISIBLE);

                    // Splits the response by ParentId: null goes to the top-level row, anything
                    // else to the sub-variant pool. Both field lists are emptied first, then
                    // refilled.
                    variantArrayList.clear();
                    subVariantArrayList.clear();
                    for (int i = 0; i < productVariantList.size(); i++)
                    {
                        if (productVariantList.get(i).ParentId == null) {
                            variantArrayList.add(productVariantList.get(i));
                        } else if (productVariantList.get(i).ParentId != null) {
                            subVariantArrayList.add(productVariantList.get(i));
                        }
                    }

                    // The child row is made visible whenever any child exists at all, before a
                    // top-level variant is chosen, and shows no items until one is.
                    if (variantArrayList.size()  > 0) {
                        variantListLayout.setVisibility(View.VISIBLE);
                    }
                    if (subVariantArrayList.size() > 0)
                    {
                        subVariantListLayout.setVisibility(View.VISIBLE);
                    }

                    // Adds the number of children of each top-level variant to its
                    // NumOfSubVariants; e.g. Red with children S, M and L gets 3 added. The
                    // adapter and the click handler treat 0 as a leaf variant that carries its own
                    // stock and price.
                    for (int i = 0; i < variantArrayList.size(); i++)
                    {
                        for (int j = 0; j < subVariantArrayList.size(); j++)
                        {
                            if (subVariantArrayList.get(j).ParentId == variantArrayList.get(i).Id) {
                                variantArrayList.get(i).NumOfSubVariants += 1;
                            }
                        }
                    }

                    variant_list.setLayoutManager(linearLayoutManagerV);
                    sub_variant_list.setLayoutManager(linearLayoutManagerSV);

                    // Both rows use the same adapter class; the child adapter's list is empty
                    // until a top-level tap fills it.
                    variantListAdapter = new VariantListAdapter(variantArrayList);
                    subVariantListAdapter = new VariantListAdapter(subVariantArrayListByParentId);
                    variant_list.setAdapter(variantListAdapter);
                    sub_variant_list.setAdapter(subVariantListAdapter);
                }
                catch (Exception ex){
                    // Parsing or binding errors show the same retry views as a network failure.
                    VariantListError();
                    SysLog(ex, null, false, true);
                }
                finally {
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<List<ProductVariant>> call, Throwable t) {
                progressBarDissmiss();
                VariantListError();
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Shows both retry views. Tapping either one hides it and reloads the whole variant list,
     * which clears and refills both field lists.
     */
    private void VariantListError() {
        LinearLayout variant_list_error = view.findViewById(R.id.variant_list_error);
        LinearLayout sub_variant_list_error = view.findViewById(R.id.sub_variant_list_error);

        variant_list_error.setVisibility(View.VISIBLE);
        sub_variant_list_error.setVisibility(View.VISIBLE);

        variant_list_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    variant_list_error.setVisibility(View.GONE);
                    VariantList();
                }
                catch (Exception ex){
                    SysLog(ex, null, false, true);
                }
            }
        });

        sub_variant_list_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sub_variant_list_error.setVisibility(View.GONE);
                    VariantList();
                }
                catch (Exception ex){
                    SysLog(ex, null, false, true);
                }
            }
        });
    }

    /**
     * Used for both the top-level and the child row. A variant with a null ParentId behaves as
     * top-level and any other as a child, which decides its availability test, how it is selected
     * and what cart label it produces.
     */
    private class VariantListAdapter extends RecyclerView.Adapter<VariantListAdapter.MyViewHolder> {

        private ArrayList<ProductVariant> productVariants;

        public VariantListAdapter(ArrayList<ProductVariant> productVariants) {
            this.productVariants = productVariants;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.variant_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            try {
                final ProductVariant productVariant = productVariants.get(position);

                // Each bind starts from the bordered background with a transparent tint, which
                // clears any gray or highlight left on a recycled view.
                holder.variantLayout.setBackgroundResource(R.drawable.white_round_with_border_3dp);
                holder.variantLayout.getBackground()
                        .setColorFilter(context.getResources()
                                .getColor(R.color.transparent), PorterDuff.Mode.SRC_ATOP);
                // Sets the row title from product.VariantTitle on every bind; the click handler
                // reads this text back when building the cart label.
                variantTitle.setText(product.VariantTitle);

                // A non-null Color is a hex string without "#"; parseColor adds it here. Exactly
                // "ffffff" gets a gray border so the swatch stands out. A malformed value makes
                // parseColor throw, and the catch logs it and skips the rest of the bind.
                if (productVariant.Color != null) {
                    holder.variantColorLayout.setVisibility(View.VISIBLE);
                    holder.variantNameLayout.setVisibility(View.GONE);
                    holder.colorName.setText(productVariant.Name);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.variantColor.setColorFilter(Color.parseColor("#" + productVariant.Color));
                        if (productVariant.Color.equals("ffffff")){
                            holder.variantColorBorder.setColorFilter(context.getResources()
                                    .getColor(R.color.gray));
                        }
                        else {
                            holder.variantColorBorder.setColorFilter(Color.parseColor("#" + productVariant.Color));
                        }
                    }
                } else {
                    holder.variantColorLayout.setVisibility(View.GONE);
                    holder.variantNameLayout.setVisibility(View.VISIBLE);
                    holder.variantName.setText(productVariant.Name);
                }

                // Availability rule used throughout: when ExistingCount is null, IsExist decides;
                // otherwise IsExist must be null and ExistingCount at least OrderMinCount. A
                // top-level variant counts as available if any child passes or, with no children,
                // if it passes itself. For example, with minimum 2, a child with count 3 passes
                // and one with count 1 fails.
                boolean isExist = false;
                if (productVariant.ParentId == null) {
                    for (int i = 0; i < subVariantArrayList.size(); i++) {
                        if (subVariantArrayList.get(i).ParentId == productVariant.Id) {
                            if ((subVariantArrayList.get(i).ExistingCount == null && subVariantArrayList.get(i).IsExist)
                                    || (subVariantArrayList.get(i).IsExist == null && subVariantArrayList.get(i).ExistingCount >= (int) product.OrderMinCount)) {
                                isExist = true;
                                break;
                            }
                        }
                    }

                    // A top-level variant with no children is judged on its own stock with the
                    // same rule.
                    if (productVariant.NumOfSubVariants == 0) {
                        if (productVariant.ExistingCount == null) {
                            if (productVariant.IsExist) {
                                isExist = true;
                            }
                        } else {
                            if ((productVariant.IsExist == null) && (productVariant.ExistingCount >= (int) product.OrderMinCount)) {
                                isExist = true;
                            }
                        }
                    }
                } else if (productVariant.ParentId == null) {
                    isExist = false;
                } else {
                    if (productVariant.ExistingCount == null) {
                        if (productVariant.IsExist) {
                            isExist = true;
                        }
                    } else {
                        if ((productVariant.IsExist == null) && (productVariant.ExistingCount >= (int) product.OrderMinCount)) {
                            isExist = true;
                        }
                    }
                }

                // Unavailable variants are tinted gray but stay clickable; the click handler
                // re-checks and shows the variant toast.
                if (!isExist){
                    holder.variantLayout.getBackground()
                            .setColorFilter(context.getResources()
                                    .getColor(R.color.gray_disable), PorterDuff.Mode.SRC_ATOP);
                }
                else {
                    holder.variantLayout.setBackgroundResource(R.drawable.white_round_with_border_3dp);
                }

                // On a tap, the handler updates the selection ids, checks availability, and on
                // success highlights the view, sets variantId and the label, and refreshes price
                // and discount tiers.
                holder.variantLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the variant already selected at either level are ignored.
                        if (variantIdSelect != productVariant.Id && subVariantIdSelected != productVariant.Id) {

                            boolean pass = false;
                            // A top-level tap clears the child id and child view before anything
                            // else, so checkHasVariant then asks for a new child choice.
                            if (productVariant.ParentId == null)
                            {
                                variantIdSelect = productVariant.Id;
                                subVariantIdSelected = 0;
                                subVariantSelected = null;
                            }
                            else
                            {
                                subVariantIdSelected = productVariant.Id;
                            }

                            // A child passes only by the availability rule on its own counts.
                            if (productVariant.ParentId != null) {
                                if (productVariant.ExistingCount == null) {
                                    if (productVariant.IsExist) {
                                        pass = true;
                                    }
                                } else {
                                    if ((productVariant.IsExist == null) && (productVariant.ExistingCount >= (int) product.OrderMinCount)) {
                                        pass = true;
                                    }
                                }
                            } else {

                                pass = true;
                                // The backing list is refilled in place with the tapped variant's
                                // children; notifyDataSetChanged below redraws the child row.
                                subVariantArrayListByParentId.clear();
                                for (int j = 0; j < subVariantArrayList.size(); j++) {
                                    if (subVariantArrayList.get(j).ParentId == productVariant.Id) {
                                        subVariantArrayListByParentId.add(subVariantArrayList.get(j));
                                    }
                                }

                                if (subVariantArrayListByParentId.size() != 0) {
                                    subVariantListAdapter.notifyItemRangeInserted(0, subVariantArrayListByParentId.size());
                                }

                                if (subVariantArrayListByParentId.size() == 0) {
                                    subVariantListLayout.setVisibility(View.GONE);
                                    subVariantSelected = null;

                                    // without sub variants the variant itself must be in stock
                                    pass = false;
                                    if (productVariant.ExistingCount == null) {
                                        if (productVariant.IsExist) {
                                            pass = true;
                                        }
                                    } else {
                                        if ((productVariant.IsExist == null) && (productVariant.ExistingCount >= (int) product.OrderMinCount)) {
                                            pass = true;
                                        }
                                    }
                                } else {
                                    subVariantListLayout.setVisibility(View.VISIBLE);
                                }
                                subVariantListAdapter.notifyDataSetChanged();
                            }

                            // On pass, the previous selection at the same level goes back to the
                            // bordered background with gray text before the tapped view is
                            // highlighted.
                            if (pass) {
                                if (productVariant.ParentId == null) {
                                    if (variantSelected != null) {
                                        variantSelected.setBackgroundResource(R.drawable.white_round_with_border_3dp);
                                        variantSelectedText.setTextColor(context.getResources()
                                                .getColor(R.color.gray));
                                    }
                                    holder.variantLayout.setBackgroundResource(R.drawable.round_theme_color_bg_white);
                                    variantSelected = holder.variantLayout;
                                    if (productVariant.Color != null) {
                                        variantSelectedText = holder.colorName;
                                    }
                                    else {
                                        variantSelectedText = holder.variantName;
                                    }
                                }
                                else {
                                    if (subVariantSelected != null) {
                                        subVariantSelected.setBackgroundResource(R.drawable.white_round_with_border_3dp);
                                        subVariantSelectedText.setTextColor(context.getResources()
                                                .getColor(R.color.gray));
                                    }
                                    holder.variantLayout.setBackgroundResource(R.drawable.round_theme_color_bg_white);
                                    subVariantSelected = holder.variantLayout;
                                    if (productVariant.Color != null) {
                                        subVariantSelectedText = holder.colorName;
                                    }
                                    else {
                                        subVariantSelectedText = holder.variantName;
                                    }
                                }
                                // Both text views of the tapped row turn black, whichever one is
                                // in use.
                                holder.variantName.setTextColor(context.getResources()
                                        .getColor(R.color.black));
                                holder.colorName.setTextColor(context.getResources().getColor(R.color.black));


                                // Sets what the cart will receive. A leaf top-level variant uses
                                // its own id and a "Title Name" label. A top-level variant with
                                // children resets variantId to 0 and keeps the old label, so
                                // prices come from the product until a child is tapped. A child
                                // uses its own id and a "Title : Parent - Child" label, e.g.
                                // "Color : Red - XL".
                                if (productVariant.ParentId == null && productVariant.NumOfSubVariants == 0) {
                                    variantId = productVariant.Id;
                                    variant = variantTitle.getText().toString() + " " + productVariant.Name;
                                    productVariantPriceDetail();
                                    productDiscountList();
                                } else if (productVariant.ParentId == null && productVariant.NumOfSubVariants != 0) {
                                    variantId = 0;
                                    productVariantPriceDetail();
                                    productDiscountList();
                                } else if (productVariant.ParentId != null) {
                                    variantId = productVariant.Id;
                                    variant = variantTitle.getText().toString() + " : " + variantSelectedText.getText().toString() + " - " + productVariant.Name;
                                    productVariantPriceDetail();
                                    productDiscountList();
                                }

                                // product.ExistingCount is overwritten with the chosen variant's
                                // count, so later reads of the product's stock see the variant's
                                // value.
                                productVariantSelectIndex = position;
                                product.ExistingCount = productVariant.ExistingCount;
                            } else {
                                CustomToast(getContext(),  context.getResources()
                                        .getString(R.string.toast_variantExit));
                            }
                        }
                    }
                });

                holder.variantLayout.setContentDescription(product.VariantTitle);
            }
            catch (Exception ex){
                SysLog(ex, null, false, true);
            }
        }

        @Override
        public int getItemCount() {

            return productVariants.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public FrameLayout variantLayout;
            public LinearLayout variantColorLayout;
            public LinearLayout variantNameLayout;
            public TextView colorName;
            public TextView variantName;
            public ImageView variantColor;
            public ImageView variantColorBorder;

            public MyViewHolder(View view) {
                super(view);
                variantColorLayout = view.findViewById(R.id.variant_color_layout);
                variantColor = view.findViewById(R.id.variant_color);
                variantNameLayout = view.findViewById(R.id.variant_name_layout);
                variantName = view.findViewById(R.id.variant_name);
                colorName = view.findViewById(R.id.color_name);
                variantLayout = view.findViewById(R.id.variant_layout);
                variantColorBorder = view.findViewById(R.id.variant_color_border);
            }
        }
    }

    /**
     * With variantId 0 it redraws prices from the loaded product without a request; otherwise it
     * fetches the variant's price. On both paths a free price shows the free badge and the add
     * button and hides the stepper.
     */
    private void productVariantPriceDetail() {
        if (variantId == 0) {
            if (product.DiscountPercentage == null) {
                lin_PriceLayout.setVisibility(View.INVISIBLE);
                finalPrice.setText(String.format("%,d", product.Price) + " تومان ");
            } else {
                if (product.FinalPrice == 0){
                    lin_PriceLayout.setVisibility(View.INVISIBLE);
                    status.setVisibility(View.VISIBLE);
                    status.setText(context.getResources().getString(R.string.free));
                    status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                            .getColor(R.color.themeColorDiscount)));
                    status.setTextColor(getResources()
                            .getColor(R.color.white));
                    finalPrice.setVisibility(View.GONE);
                    addToCart.setVisibility(View.VISIBLE);
                    addToCartLayout.setVisibility(View.GONE);
                } else {
                    lin_PriceLayout.setVisibility(View.VISIBLE);
                    status.setVisibility(View.GONE);
                    finalPrice.setVisibility(View.VISIBLE);
                    addToCartLayout.setVisibility(View.GONE);
                    addToCart.setVisibility(View.VISIBLE);

                    price.setVisibility(View.VISIBLE);
                    price.setText(String.format("%,d", product.Price));
                    finalPrice.setText(String.format("%,d", product.FinalPrice) + " تومان ");
                    price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    discount.setText(String.valueOf(product.DiscountPercentage));
                    lin_discount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The variant response decides the price block and whether the stepper or the add
            // button is shown.
            service.ProductVariant_Price_Detail(String.valueOf(productId), String.valueOf(variantId)).enqueue(new Callback<ProductVariant>() {
                @Override
                public void onResponse(Call<ProductVariant> call, Response<ProductVariant> response) {
                    try
                    {
                        ProductVariant productVariantPrice = response.body();
                        // With no Discount, the variant's Price is shown alone; otherwise the same
                        // free or struck-through cases as the product apply, using the variant's
                        // values.
                        if (productVariantPrice.Discount == null) {
                            lin_PriceLayout.setVisibility(View.INVISIBLE);
                            finalPrice.setText(String.format("%,d", productVariantPrice.Price) + " تومان ");
                        } else {
                            if (productVariantPrice.FinalPrice == 0) {
                                lin_PriceLayout.setVisibility(View.INVISIBLE);
                                status.setVisibility(View.VISIBLE);
                                status.setText(context.getResources().getString(R.string.free));
                                status.setBackgroundTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.themeColorDiscount)));
                                status.setTextColor(getResources()
                                        .getColor(R.color.white));
                                finalPrice.setVisibility(View.GONE);
                                addToCart.setVisibility(View.VISIBLE);
                                addToCartLayout.setVisibility(View.GONE);
                            } else {
                                lin_PriceLayout.setVisibility(View.VISIBLE);
                                status.setVisibility(View.GONE);
                                finalPrice.setVisibility(View.VISIBLE);

                                price.setText(String.format("%,d", productVariantPrice.Price));
                                finalPrice.setText(String.format("%,d", productVariantPrice.FinalPrice) + " تومان ");
                                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                discount.setText(String.valueOf(productVariantPrice.Discount));
                                lin_discount.setVisibility(View.VISIBLE);
                            }
                        }

                        // A non-null ProductCount means this variant is already in the cart: the
                        // stepper shows that count, with delete instead of minus at OrderMinCount.
                        // Otherwise the add button returns.
                        if (productVariantPrice.ProductCount != null)
                        {
                            addToCartLayout.setVisibility(View.VISIBLE);
                            addToCart.setVisibility(View.GONE);
                            cartCount.setText(String.valueOf(productVariantPrice.ProductCount));
                            if (productVariantPrice.ProductCount == (int) product.OrderMinCount) {
                                cartDeleteIcon.setVisibility(View.VISIBLE);
                                cartMinus.setVisibility(View.GONE);
                            } else {
                                cartDeleteIcon.setVisibility(View.GONE);
                                cartMinus.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            addToCartLayout.setVisibility(View.GONE);
                            addToCart.setVisibility(View.VISIBLE);
                            cartDeleteIcon.setVisibility(View.VISIBLE);
                            cartMinus.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                        SysLog(ex, null, false, true);
                    }
                }

                // On failure it only logs, so the previous price stays on screen.
                @Override
                public void onFailure(Call<ProductVariant> call, Throwable t) {

                    SysLog(null, t, false, true);
                }
            });
        }
    }

    /**
     * Loads quantity-discount tiers for the product, or for the chosen variant when variantId is
     * non-zero, and rebuilds the tier list from scratch on each response. A parsing error or a
     * failure shows the retry view.
     */
    private void productDiscountList() {
        service.ProductDiscount_List(String.valueOf(productId),
                variantId == 0 ? "" : String.valueOf(variantId)).enqueue(new Callback<List<ProductDiscount>>() {
            @Override
            public void onResponse(Call<List<ProductDiscount>> call, Response<List<ProductDiscount>> response) {

                try {
                        final List<ProductDiscount> discounts = response.body();
                        LayoutInflater inflater;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        else
                            inflater = LayoutInflater.from(activity);

                        LinearLayout list = view.findViewById(R.id.product_discount_list);
                        LinearLayout listLayout = view.findViewById(R.id.product_discount_layout);
                        // removeAllViews runs first so repeated variant taps do not stack rows.
                        list.removeAllViews();
                        // An empty list adds no rows and leaves listLayout's visibility as it was.
                        if (response.body().size() != 0) {
                            listLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < response.body().size(); i++) {
                                View myview = inflater.inflate(R.layout.item_product_discount, null);
                                TextView count = myview.findViewById(R.id.count);
                                // A tier with CountTo prints "CountTo - CountFrom", e.g. from 5 to
                                // 10 prints "10 - 5". An open tier prints CountFrom followed by a
                                // fixed suffix.
                                if(discounts.get(i).CountTo != null) {
                                    count.setText(discounts.get(i).CountTo + " - " + discounts.get(i).CountFrom);
                                }
                                else {
                                    count.setText(discounts.get(i).CountFrom + " به بالا");
                                }
                                TextView percentage = myview.findViewById(R.id.percentage);
                                // The percentage shows "%" before the value, e.g. "%15", and the
                                // tier's FinalPrice is grouped with "%,d" plus the fixed suffix.
                                percentage.setText("%" + discounts.get(i).Discount);
                                TextView final_price = myview.findViewById(R.id.final_price);
                                final_price.setText(String.format("%,d", discounts.get(i).FinalPrice) + " تومان ");

                                list.addView(myview);
                            }
                            if (discounts.size() != 0) {

                                LinearLayout productDiscount = view.findViewById(R.id.product_discount_layout);
                                productDiscount.setVisibility(View.VISIBLE);
                            }
                        }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                    productDiscountError();
                }
            }

            @Override
            public void onFailure(Call<List<ProductDiscount>> call, Throwable t) {
                SysLog(null, t, false, true);
                productDiscountError();
            }
        });
    }


    /**
     * Shows the discount retry view; tapping it hides the view and requests the tiers again for
     * the current variantId.
     */
    private void productDiscountError() {
        final LinearLayout ListError = view.findViewById(R.id.product_discount_error);
        ListError.setVisibility(View.VISIBLE);
        ListError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ListError.setVisibility(View.GONE);
                    productDiscountList();
                }
                catch (Exception ex){
                    SysLog(ex, null, false, true);
                }
            }
        });
    }

    /**
     * Stores the sharing template and the web URL under "productSharingText" and "webURL" before
     * the superclass saves its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("productSharingText", ProductSharingText);
        savedInstanceState.putString("webURL", webURL);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Clearing disposes every cart subscription that is still running, so no result reaches the
     * views after destruction; the fragment's own clear keeps the container usable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
