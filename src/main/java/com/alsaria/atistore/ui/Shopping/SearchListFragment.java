/*
 * Runs a search screen: typed terms, the keyboard's search action, and the sort and filter dialogs
 * each rebuild a paged product search, or a module-layout product list when the arguments ask for
 * one. Results fill one RecyclerView that mixes category rows, a show-more toggle row and product
 * rows with in-place cart buttons, and a horizontal strip shows tags from a category request. The
 * fragment and its SearchAdapter share the two row lists, the page counter and the loading flag;
 * binding the second-to-last row starts the next page. onViewCreated must run intView before the
 * loaders because those read the views, adapter and disposable container it creates. Cart
 * subscriptions are collected and cleared in onDestroy.
 */
package com.alsaria.atistore.ui.Shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.Category;
import com.alsaria.atistore.model.PersonCart;
import com.alsaria.atistore.model.Product;
import com.alsaria.atistore.model.ProductCategorySearch;
import com.alsaria.atistore.model.ProductSearch;
import com.alsaria.atistore.ui.HomeActivity;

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
 * Holds all search state between asynchronous callbacks: the current filters and sort, the page
 * counter, and the two row lists that the adapter reads directly.
 */
@SuppressLint({"NonConstantResourceId"})
public class SearchListFragment extends BaseFragment {

    // Created in intView and filled by the cart requests' onSubscribe, so every cart call made
    // from a row is disposed when onDestroy clears it.
    CompositeDisposable compositeDisposable;
    private RecyclerView recyclerView_search;
    private SearchAdapter mAdapterSearch;
    LinearLayoutManager linearLayoutManagerSearch;
    LinearLayout searchAndFilteringBox;
    private TextView headerTitle;
    private LinearLayout shoppingCart;
    private LinearLayout nothingFoundMessage;
    // pageNumber is reset to 1 by each new search and incremented only when a row near the end is
    // bound. sort ranges from 0 to 4, one value per radio button in the sort dialog, and is sent
    // only when it is not 0.
    private int pageNumber = 1, sort = 0;
    Intent myIntent;

    // Static, so the field is shared by every instance of this fragment; intView reassigns it on
    // each view creation, and both the request builders and the category-row text read it.
    public static EditText term;
    private String keyword;
    ImageView sortSearch;  // sort icon
    // Hold the product and category lists from the most recent response, whether it was a first
    // page or a later one.
    public List<Product> productList = null;
    public List<Category> categoryList = null;
    // searchList is the same list object the adapter shows, so adding or removing rows here
    // followed by a notify changes the screen. searchListHiiden keeps the category rows beyond the
    // first three until the show-more row inserts them.
    public ArrayList<ProductCategorySearch> searchList = new ArrayList<>();
    public ArrayList<ProductCategorySearch> searchListHiiden = new ArrayList<>();

    // typeSearch comes from the "searchType" argument and stays null when there are no arguments;
    // the value "module" switches both the first load and later pages to the module-layout
    // request.
    private String loadByTerm = "", typeSearch;
    // Filter flags set by the dialog switches; each is sent as the text "true" when set and as an
    // empty string otherwise.
    private boolean onlyOffer = false, onlyExist = false;
    // Page size passed with every list request; a first page of 10 products means paging starts
    // when row 8 is bound.
    int rowsPPage = 10;
    // Set while a further page is loading and cleared when a non-empty page arrives. An empty
    // page or a failed request leaves it set, so no more pages are requested until a new search
    // starts.
    private Boolean loading = false;
    // A null tag or brand and a category of 0 mean no selection. Requests send an empty string for
    // the category and tag in that case and pass the brand as it is, possibly null.
    private Integer selectedTagId = null;
    private Integer selectedBrandId = null;
    private long selectedCatId = 0;
    private int widthItem;
    // Reassigned each time the filter dialog opens, so they always point at the switches of the
    // newest dialog.
    private SwitchCompat offerSwitch;
    private SwitchCompat existSwitch;
    // Root view kept for intView, setHeader and loadTagList, which look up child views after
    // onViewCreated has stored it.
    View view;
    // Read from the "sourceCall" argument with "" as the default; when it is not empty, a
    // successful cart change sends the myIntent broadcast.
    String sourceCall;
    // Only inflates the layout; every lookup and listener is set up in onViewCreated once the view
    // exists.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list, container, false);
    }

    // When the host is HomeActivity, marks the search tab as selected and ignores any failure
    // doing so, then builds the screen and starts the tag and result requests.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity) {
            try {
                ((HomeActivity) getActivity()).menuSelected = 3;
                if (HomeActivity.navView.getMenu().hasVisibleItems()) {
                    HomeActivity.navView.getMenu().findItem(R.id.navigation_search).setChecked(true);
                }
            } catch (Exception ignored){

            }
        }
        this.view = view;
        init(view, true);
        try {
            // Order matters: intView creates the adapter, the disposable container and the view
            // references that setHeader, loadTagList and loadBySearchType use.
            intView();
            setHeader();
            loadTagList();
            loadBySearchType();
            //region========== search dynamic when  typing =========
            final ImageView clear = (ImageView) view.findViewById(R.id._clear);
            // Emptying the field also fires the text watcher below, which runs a fresh search on
            // the empty term after the 400 ms delay.
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    term.setText("");
                    clear.setVisibility(View.GONE);
                }
            });
            // The keyboard's search action searches at once instead of waiting for the delay;
            // returning true consumes it, and any other action is left to the default handling.
            term.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        closeKeyboard();
                        loadByTerm = term.getText().toString();
                        loadProductList();
                        return true;
                    }
                    return false;
                }
            });
            // Every edit shows the clear icon and schedules its own search 400 ms later. Earlier
            // posts are not cancelled, so typing three letters quickly sends three searches, each
            // reading the field's text at the moment it runs.
            term.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    clear.setVisibility(View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A Handler built without a Looper uses the current thread's Looper, here the
                    // main thread, so the delayed search runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                loadByTerm = term.getText().toString();
                                loadProductList();
                        }
                    }, 400);
                }
            });
            //endregion
            //region sort click
            sortSearch = view.findViewById(R.id.sort_icon);
            // Builds a new sort dialog on each tap; each radio option sets sort to its own value
            // from 0 to 4 and reloads through onClickSort.
            sortSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View sortDialogView = getLayoutInflater().inflate(R.layout.dialog_product_sort, null);
                    mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheetUp);
                    mBottomSheetDialog.setContentView(sortDialogView);
                    mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.show();
                    sortDialogView.findViewById(R.id.default_order).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the option that is already active returns early, so the list
                            // neither reloads nor resets paging and the dialog stays open.
                            if (sort == 0)
                                return;
                            sort = 0;
                            onClickSort();
                        }
                    });
                    sortDialogView.findViewById(R.id.most_popular).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sort == 1)
                                return;
                            sort = 1;
                            onClickSort();
                        }
                    });
                    sortDialogView.findViewById(R.id.newest).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sort == 2)
                                return;
                            sort = 2;
                            onClickSort();
                        }
                    });
                    sortDialogView.findViewById(R.id.low_price).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sort == 3)
                                return;
                            sort = 3;
                            onClickSort();
                        }
                    });
                    sortDialogView.findViewById(R.id.high_price).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sort == 4)
                                return;
                            sort = 4;
                            onClickSort();
                        }
                    });
                    // Preselects the radio button for the current sort; the shown code only ever
                    // sets sort to 0 through 4, so one case always matches.
                    RadioButton checkedItem = null;
                    switch (sort) {
                        case 0:
                            checkedItem = sortDialogView.findViewById(R.id.default_order);
                            break;
                        case 1:
                            checkedItem = sortDialogView.findViewById(R.id.most_popular);
                            break;
                        case 2:
                            checkedItem = sortDialogView.findViewById(R.id.newest);
                            break;
                        case 3:
                            checkedItem = sortDialogView.findViewById(R.id.low_price);
                            break;
                        case 4:
                            checkedItem = sortDialogView.findViewById(R.id.high_price);
                            break;
                    }
                    checkedItem.setChecked(true);
                }
            });
            //endregion

            //region filter click
            final ImageView filterSearch = view.findViewById(R.id.filter_icon);
            // Builds a new filter dialog on each tap; either switch closes it, updates its flag,
            // tints the filter icon and reloads from page 1.
            filterSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View filterDialogView = getLayoutInflater().inflate(R.layout.dialog_product_filter, null);
                    mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheetUp);
                    mBottomSheetDialog.setContentView(filterDialogView);
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                    mBottomSheetDialog.show();
                    offerSwitch = filterDialogView.findViewById(R.id.offer_switch);
                    // The saved state is applied before the listener is attached, so restoring a
                    // checked switch does not trigger a reload.
                    if (onlyOffer)
                        offerSwitch.setChecked(true);
                    offerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Any filter change resets paging to page 1; the icon takes the theme
                            // color while at least one filter is on and grey when both are off.
                            mBottomSheetDialog.cancel();
                            pageNumber = 1;
                            if (isChecked)
                                onlyOffer = true;
                            else
                                onlyOffer = false;
                            if(onlyExist || onlyOffer)
                                DrawableCompat.setTint(filterSearch.getDrawable(), ContextCompat.getColor(getContext(), R.color.themeColorPrimary));
                            else if (!onlyExist && !onlyOffer)
                                DrawableCompat.setTint(filterSearch.getDrawable(), ContextCompat.getColor(getContext(), R.color.grey_600));

                            // The search is rebuilt from the fragment arguments, so
                            // loadBySearchType also reapplies any category, tag or brand those
                            // arguments carry.
                            keyword = getArguments().getString("Keyword");
                            loadByTerm = getArguments().getString("Term");
                            loadBySearchType();
                        }
                    });
                    existSwitch = filterDialogView.findViewById(R.id.exit_switch);
                    if (onlyExist)
                        existSwitch.setChecked(true);
                    existSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            mBottomSheetDialog.cancel();
                            pageNumber = 1;
                            if (isChecked)
                                onlyExist = true;
                            else
                                onlyExist = false;
                            if(onlyExist || onlyOffer)
                                DrawableCompat.setTint(filterSearch.getDrawable(), ContextCompat.getColor(getContext(), R.color.themeColorPrimary));
                            else if (!onlyExist && !onlyOffer)
                                DrawableCompat.setTint(filterSearch.getDrawable(), ContextCompat.getColor(getContext(), R.color.grey_600));

                            keyword = getArguments().getString("Keyword");
                            loadByTerm = getArguments().getString("Term");
                            loadBySearchType();
                        }
                    });
                }
            });
            //endregion
        }catch (Exception e){
            // An exception in any setup step skips the steps after it and is passed to SysLog.
            SysLog(e, null, false, true);
        }
    }

    // Called by a sort option after it changes sort; closes the dialog and restarts the search
    // from page 1 according to the argument search type.
    public void onClickSort() {
        try {
            mBottomSheetDialog.cancel();
            pageNumber = 1;
            keyword = getArguments().getString("Keyword");
            loadByTerm = getArguments().getString("Term");
            loadBySearchType();
        }catch (Exception e) {
            SysLog(e, null, true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeKeyboard();
        compositeDisposable.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeKeyboard();
        if (recyclerView_search != null){
            recyclerView_search.setAdapter(null);
        }
    }

    // Creates the per-view state that the rest of the fragment reads, and must run once after the
    // view is stored and before any request is started.
    private void intView() {
        compositeDisposable = new CompositeDisposable();
        pageNumber = 1;
        recyclerView_search = view.findViewById(R.id.RecyclerView_searchList);
        recyclerView_search.setVisibility(View.VISIBLE);
        linearLayoutManagerSearch = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView_search.setLayoutManager(linearLayoutManagerSearch);
        // The adapter receives the fragment's own two list objects rather than copies, which is
        // why the response handlers can rebuild rows by editing searchList and then notifying.
        mAdapterSearch = new SearchAdapter(searchList, searchListHiiden);
        recyclerView_search.setAdapter(mAdapterSearch);

        searchAndFilteringBox = view.findViewById(R.id.searchAndFilteringBox);
        term = view.findViewById(R.id.term);
        Typeface face = ResourcesCompat.getFont(context, R.font.iran_sans_fanum_bold);
        term.setTypeface(face);
        headerTitle = view.findViewById(R.id.header_title);
        // The arguments must be present here; when they are absent the call throws and the rest of
        // setup is skipped by the catch in onViewCreated.
        sourceCall = getArguments().getString("sourceCall", "");
        nothingFoundMessage = view.findViewById(R.id.nothing_found_message);
        // 30 dp in pixels. The integer division happens before multiplying by 4: a width of 1080
        // px at density 3 gives margin = 90 and (1080 - 90) / 9 * 4 = 440.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        widthItem = (width - margin) / 9 * 4;
        // Broadcast after a successful cart change when sourceCall is not empty, so other screens
        // can refresh their cart lists.
        myIntent = new Intent("updateShoppingCartList");
    }

    // Sets the fixed header text through the base header call and hides the header cart block;
    // INVISIBLE keeps its space in the layout.
    private void setHeader() {
        header("جستجو", true, false);
        view.findViewById(R.id.LinearLayout_shoppingCart_header).setVisibility(View.INVISIBLE);
    }

    // Chooses the first load from the arguments: "module" loads the module layout list, and
    // anything else copies non-zero category, tag and brand ids into the selection and runs a term
    // search. Zero ids leave the earlier selection untouched, and without arguments nothing is
    // loaded.
    private void loadBySearchType() {
        nothingFoundMessage.setVisibility(View.GONE);
        if (getArguments() != null) {
            typeSearch = getArguments().getString("searchType", "");
            headerTitle.setText("جستجو");
            if (typeSearch.equals("module")) {
                loadModuleProductList(getArguments().getInt("moduleLayoutId", 0));
            } else {
                long categoryId = getArguments().getLong("CategoryId", 0);
                if(categoryId != 0)
                    selectedCatId = categoryId;
                int tagId = getArguments().getInt("TagId", 0);
                if (tagId != 0)
                    selectedTagId = tagId;
                int brandId = getArguments().getInt("ProductBrandId", 0);
                if (brandId  != 0)
                    selectedBrandId = brandId;
                loadProductList();
            }
        }
    }

    // Loads page 1 of a module layout's products and replaces the rows. Clearing loading allows
    // the page-2 request once the list is scrolled near its end.
    private void loadModuleProductList(int moduleLayoutId) {
        progressBarShow();
        if (term != null)
            pageNumber = 1;
        loading = false;
        service.ModuleLayout_Product_List(moduleLayoutId, pageNumber, rowsPPage).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                // Unsuccessful responses are passed on as well; a null body then throws inside
                // setValueRecyclerViewProducts, which logs it and hides the progress indicator.
                setValueRecyclerViewProducts(response);
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        });
    }

    // The horizontal layout manager is built here but attached in the callback only when the tag
    // request returns at least one item.
    private void loadTagList() {
        RecyclerView tagRecycler = view.findViewById(R.id.tagRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        tagList(tagRecycler, layoutManager);
    }

    private void tagList(final RecyclerView tagRecycler, final LinearLayoutManager layoutManager) {
        progressBarShow();
        // The response items are shown as tags; an empty list hides the strip, and a null body
        // throws and is logged, with the progress indicator hidden in every case.
        service.Product_Category_List("", 2).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                try {
                    List<Category> tags = response.body();
                    if(tags.size()!= 0){
                        tagRecycler.setLayoutManager(layoutManager);
                        TagAdapter tagAdapter = new TagAdapter(tags);
                        tagRecycler.setAdapter(tagAdapter);
                    }else {
                        tagRecycler.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    SysLog(e, null, false, true);
                }finally {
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

    // Starts a new search from page 1 using the field text and the current filters. For example,
    // sort 3 with only the offer flag set sends "", "", "true", "", "3" for category, tag, offer,
    // exist and sort.
    public void loadProductList() {
        progressBarShow();
        String term_ = term.getText().toString();
        // Every new search restarts at page 1 and allows further pages to load again.
        pageNumber = 1;
        loading = false;
        service.Product_Search3(
                        term_,
                        selectedCatId == 0 ? "" : String.valueOf(selectedCatId),
                        selectedTagId != null ? selectedTagId.toString() : "",
                        onlyOffer ? String.valueOf(onlyOffer) : "",
                        onlyExist ? String.valueOf(onlyExist): "",
                        sort != 0 ? String.valueOf(sort) : "",
                        selectedBrandId,
                        pageNumber,
                        rowsPPage).enqueue(new Callback<ProductSearch>() {
            @Override
            public void onResponse(Call<ProductSearch> call, Response<ProductSearch> response) {
                // Replaces every row with the first page of results, unlike the load-more
                // callback, which appends.
                setValueRecyclerViewSearch(response);
            }

            @Override
            public void onFailure(Call<ProductSearch> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        });

    }

    // Replaces the rows with product rows only, with no category or toggle rows. An empty page
    // only shows the nothing-found message and keeps the existing rows.
    private void setValueRecyclerViewProducts(Response<List<Product>> response){
        try {
            nothingFoundMessage.setVisibility(View.GONE);
            productList = response.body();
            if (productList.size() != 0) {
                searchList.clear();
                searchListHiiden.clear();
                for (int i = 0; i < productList.size(); i++) {
                    ProductCategorySearch productObject = new ProductCategorySearch();
                            productObject.isProduct = true;
                        productObject.product = productList.get(i);
                        searchList.add(productObject);
                }
                mAdapterSearch.notifyDataSetChanged();
            }else {
                nothingFoundMessage.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            SysLog(e, null, false, true);
        }finally {
            progressBarDissmiss();
        }
    }
    // Rebuilds every row from a search response: category rows first, and only when a term is
    // typed, then product rows. Both lists are cleared before the checks, so an empty result shows
    // the message over an empty list.
    private  void setValueRecyclerViewSearch(Response<ProductSearch> response){
        try {
            nothingFoundMessage.setVisibility(View.GONE);
            searchList.clear();
            searchListHiiden.clear();
            // A null body throws here; the catch logs it and the finally block still hides the
            // progress indicator.
            productList = response.body().Products;
            categoryList = response.body().ProductCategories;

            if (productList.size() != 0 || categoryList.size() != 0) {

                if(!term.getText().toString().isEmpty()) {
                    // With more than three categories, the first three stay visible and the rest
                    // wait in the hidden list. For five categories: rows c0 (first), c1, c2
                    // (third), toggle at index 3; hidden c3 and c4, with c4 marked last.
                    if (categoryList.size() > 3) {
                        for (int i = 0; i < 3; i++) {
                            ProductCategorySearch productObject = new ProductCategorySearch();
                            productObject.isProduct = false;
                            productObject.category = categoryList.get(i);
                            if(i == 0){
                                productObject.isFirstItem = true;
                            }else if(i == 2){
                                productObject.isThirdItem = true;
                            }
                            searchList.add(productObject);
                        }

                        // placeholder row for the "show more" toggle
                        ProductCategorySearch productObject = new ProductCategorySearch();
                        productObject.isProduct = false;
                        productObject.isShowMoreText = true;
                        searchList.add(productObject);

                        // The final hidden category is marked last so its bottom border is hidden
                        // once the rows are expanded.
                        for (int i = 3; i < categoryList.size(); i++) {

                            ProductCategorySearch productObject2 = new ProductCategorySearch();
                            if(i == categoryList.size()-1){
                                productObject2.isLastItem = true;
                            }
                            productObject2.isProduct = false;
                            productObject2.category = categoryList.get(i);
                            searchListHiiden.add(productObject2);
                        }

                    } else {
                        // Three or fewer categories are all shown with only the first marked; no
                        // toggle row is added, and none is marked third or last.
                        for (int i = 0; i < categoryList.size(); i++) {
                            ProductCategorySearch productObject = new ProductCategorySearch();
                                if(i == 0){
                                    productObject.isFirstItem = true;
                                }
                                productObject.isProduct = false;
                                productObject.category = categoryList.get(i);
                                searchList.add(productObject);
                        }
                    }
                }
                // Products follow any category rows. The first product gets the section title only
                // when a term is typed, because only then can category rows come before it.
                for (int i = 0; i < productList.size(); i++) {
                    ProductCategorySearch productObject = new ProductCategorySearch();
                        productObject.isProduct = true;
                        if(i == 0 && !term.getText().toString().isEmpty()){
                            productObject.isFirstItem = true;
                        }
                        productObject.product = productList.get(i);
                        searchList.add(productObject);

                }
                mAdapterSearch.notifyDataSetChanged();
            }else {
                nothingFoundMessage.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            SysLog(e, null, false, true);
        }finally {
            progressBarDissmiss();
        }
    }

    // Renders one shared layout per row, showing the product, category or toggle section according
    // to the row flags; it reads and edits the fragment's lists directly and starts the page loads
    // and cart requests.
    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
        private ArrayList<ProductCategorySearch> searcheResults, searcheResultHidden;

        public SearchAdapter(ArrayList<ProductCategorySearch> searchList, ArrayList<ProductCategorySearch> searchListHiiden) {
            this.searcheResults = searchList;
            this.searcheResultHidden = searchListHiiden;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                // The else pairs with the inner if: at position 2, the third category loses its
                // border when the toggle follows it in the collapsed state and keeps it otherwise.
                if(position == 2 && searcheResults.size() > 3)
                    if(!searcheResults.get(2).isProduct && searcheResults.get(3).isShowMoreText)
                        holder.borderBottomCategory.setVisibility(View.GONE);
                    else
                        holder.borderBottomCategory.setVisibility(View.VISIBLE);
                if(searcheResults.get(position).isLastItem){
                    holder.borderBottomCategory.setVisibility(View.GONE);
                }

                // The toggle is collapsed exactly when it sits at index 3, right after the three
                // visible categories; anywhere else it follows the inserted hidden rows, so its
                // text and arrow switch to the collapse form.
                if(searcheResults.get(position).isShowMoreText){
                    holder.lyt_product.setVisibility(View.GONE);
                    holder.lyt_category.setVisibility(View.GONE);
                    holder.lyt_showMore.setVisibility(View.VISIBLE);

                    if(position == 3) {
                        holder.txtShowMore.setText("دسته های بیشتر");
                        holder.imgShowMore.setRotation(90);
                    }else {
                        holder.txtShowMore.setText("دسته های کمتر");
                        holder.imgShowMore.setRotation(270);
                    }

                    holder.lyt_showMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Expands by swapping the toggle for the hidden rows and adding a
                                // new toggle after them. With two hidden rows, they go to indexes
                                // 3 and 4 and the toggle to index 5.
                                if(position == 3){
                                    searcheResults.remove(3);
                                    searcheResults.addAll(3, searcheResultHidden);
                                    ProductCategorySearch productObject = new ProductCategorySearch();
                                    productObject.isShowMoreText = true;
                                        searcheResults.add(searcheResultHidden.size()+3, productObject);
                                    notifyDataSetChanged();
                                }else {
                                    // Collapses by removing the toggle at its current position and
                                    // every row held in the hidden list, then putting a new toggle
                                    // back at index 3. notifyDataSetChanged rebinds every row, so
                                    // the captured positions are current again.
                                    searcheResults.remove(position);
                                    searcheResults.removeAll(searcheResultHidden);
                                    ProductCategorySearch productObject = new ProductCategorySearch();
                                    productObject.isShowMoreText = true;
                                    searcheResults.add(3, productObject);
                                    notifyDataSetChanged();
                                }
                        }
                    });
                }else if(searcheResults.get(position).isProduct){
                    holder.lyt_product.setVisibility(View.VISIBLE);
                    holder.lyt_category.setVisibility(View.GONE);
                    holder.lyt_showMore.setVisibility(View.GONE);

                    // The products section title shows only on the row marked first.
                    if (searcheResults.get(position).isFirstItem)
                        holder.txtTitleProduct.setVisibility(View.VISIBLE);
                    else
                        holder.txtTitleProduct.setVisibility(View.GONE);

                    Product product = searcheResults.get(position).product;
                    holder.finalPrice.setVisibility(View.VISIBLE);
                    // A product already in the cart hides the add button; the price branches below
                    // may show it again, so the same check is repeated after them.
                    if (product.CartCount > 0)
                        holder.img_addToCart.setVisibility(View.INVISIBLE);

                    holder.lin_addToCart.setVisibility(View.GONE);
                    holder.status.setVisibility(View.GONE);
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText("");
                    holder.txtBuyWhole.setText(context.getResources().getString(R.string.textView_buy_whole));
                    if (product.HasDiscountTable)
                        holder.txtBuyWhole.setVisibility(View.VISIBLE);
                    else
                        holder.txtBuyWhole.setVisibility(View.GONE);

                    DownloadImageOrGifGlide(product.ImageFilename, holder.image, R.drawable.default_image);
                    if (product.Lable != null && !product.Lable.isEmpty()) {
                        holder.txtProductLabel.setVisibility(View.VISIBLE);
                        holder.txtProductLabel.setText(product.Lable);
                    } else {
                        holder.txtProductLabel.setVisibility(View.GONE);
                    }
                    holder.name.setText(product.Name);
                    holder.description.setText(product.Overview);

                    // A non-zero discount with a final price of 0 shows a free badge instead of
                    // prices. Otherwise the old price is struck through and the final price is
                    // shown, for example 120000 as 120,000 with a US-style default locale.
                    if (product.DiscountPercentage != null && product.DiscountPercentage != 0) {
                        if (product.FinalPrice == 0) {
                            holder.priceLayout.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setText(context.getResources().getString(R.string.free));
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorDiscount)));
                            holder.status.setTextColor(getResources().getColor(R.color.white));
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.img_addToCart.setVisibility(View.VISIBLE);
                        } else {
                            holder.priceLayout.setVisibility(View.VISIBLE);
                            holder.price.setText(String.format("%,d", product.Price));
                            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.discount.setText(String.valueOf(product.DiscountPercentage));
                            holder.finalPrice.setText(String.format("%s %,d ", product.PriceTitle, product.FinalPrice) + "تومان");
                            holder.img_addToCart.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Without a discount, the old-price block is hidden and the final line
                        // shows the regular Price.
                        holder.priceLayout.setVisibility(View.INVISIBLE);
                        holder.finalPrice.setText(String.format("%s %,d ", product.PriceTitle, product.Price) + "تومان");
                        holder.img_addToCart.setVisibility(View.VISIBLE);
                    }
                    if (product.CartCount > 0)
                        holder.img_addToCart.setVisibility(View.INVISIBLE);

                    // For Type 1 the product is unavailable when it has no count and IsExist is
                    // false, or when its count is below the minimum order; a count of 2 with
                    // OrderMinCount 3 hides the price and cart button. Other types show the
                    // full-capacity status only at a count of exactly 0.
                    if (product.Type == 1) {
                        if(product.ExistingCount == null){
                            if (!product.IsExist) {
                                holder.priceLayout.setVisibility(View.INVISIBLE);
                                holder.finalPrice.setVisibility(View.GONE);
                                holder.img_addToCart.setVisibility(View.INVISIBLE);
                                holder.status.setVisibility(View.VISIBLE);
                                holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                                holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                                holder.status.setText(context.getResources().getString(R.string.unavailable));
                                holder.txtBuyWhole.setVisibility(View.GONE);
                            }
                        } else if (product.ExistingCount < product.OrderMinCount) {
                            holder.priceLayout.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.img_addToCart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                            holder.txtBuyWhole.setVisibility(View.GONE);
                        }
                    } else if (product.ExistingCount != null) {
                        if (product.ExistingCount == 0) {
                            holder.priceLayout.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.img_addToCart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.full_capacity));
                        }
                    }
                    // An order deadline is checked last, so its status text replaces any
                    // availability status set above.
                    if(product.IsOrderDeadline){
                        holder.priceLayout.setVisibility(View.INVISIBLE);
                        holder.finalPrice.setVisibility(View.GONE);
                        holder.img_addToCart.setVisibility(View.INVISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                        holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                        holder.status.setText(context.getResources().getString(R.string.is_order_dead_line));
                    }

                    // Opens the product details with its id, the selected brand if any, and a
                    // fixed source name.
                    holder.productDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeKeyboard();
                            Bundle bundle = new Bundle();
                            bundle.putLong("Id", product.Id);
                            if(selectedBrandId != null)
                                bundle.putInt("ProductBrandId", selectedBrandId);
                            bundle.putString("sourceCall", "ProductListFragment");
                            Fragment fragment = new ProductDetailsFragment();
                            fragment.setArguments(bundle);
                            addFragment(fragment);
                        }
                    });

                    holder.discount.setContentDescription(" درصد تخفیف " + product.DiscountPercentage);
                    holder.price.setContentDescription(" قیمت قبلی " + product.Price + " تومان ");
                    holder.discount.setContentDescription(" در صد تخفیف " + product.DiscountPercentage);
                    holder.finalPrice.setContentDescription(" قیمت" + product.PriceTitle + " " + product.FinalPrice + " تومان");
                    // Runs after every status branch, so the description matches the status text
                    // actually shown.
                    holder.status.setContentDescription(holder.status.getText().toString());

                    // Runs 10 seconds; ticks are ignored. When it finishes, the quantity controls
                    // collapse back to the add button. Plus and minus restart it, so the controls
                    // close 10 seconds after the last tap.
                    final CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 3 * 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            holder.lin_addToCart.setVisibility(View.GONE);
                            holder.img_addToCart.setVisibility(View.VISIBLE);
                        }
                    };
                    // Delete cancels the collapse timer and asks for a removal; on success the
                    // callback hides the quantity controls.
                    holder.img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countDownTimer.cancel();
                            holder.lin_loader.setVisibility(View.VISIBLE);
                            personCartInsertEdit2(-1, 0 - product.OrderMinCount, true, holder, product);
                        }
                    });
                    holder.img_minus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            personCartInsertEdit2(-1, 0 - product.OrderRateCount, false, holder, product);
                            countDownTimer.cancel();
                            countDownTimer.start();
                        }
                    });
                    holder.img_plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.lin_loader.setVisibility(View.VISIBLE);
                            personCartInsertEdit2(1, product.OrderRateCount, false, holder, product);
                            countDownTimer.cancel();
                            countDownTimer.start();
                        }
                    });
                    // Binding the second-to-last row while no page is loading requests the next
                    // page. The size counts category and toggle rows too, and only product rows
                    // reach this check.
                    if (position == searcheResults.size() - 2 && !loading) {
                        pageNumber += 1;
                        if (typeSearch.equals("module")) {
                            loadMore_ModuleProductList(getArguments().getInt("moduleLayoutId", 0));
                        } else {
                            loadMore_ProductList(term.getText().toString().isEmpty() ? "" : term.getText().toString());
                        }
                    }
                }else {
                    // Category row: only the row marked first shows the section title.
                    holder.lyt_showMore.setVisibility(View.GONE);
                    holder.lyt_product.setVisibility(View.GONE);
                    holder.lyt_category.setVisibility(View.VISIBLE);
                        holder.txtTitleCategory.setVisibility(View.GONE);

                        if (searcheResults.get(position).isFirstItem)
                            holder.txtTitleCategory.setVisibility(View.VISIBLE);
                        else
                            holder.txtTitleCategory.setVisibility(View.GONE);

                    try {
                        final Category productCategory = searcheResults.get(position).category;
                        // Builds the text from the typed term, a fixed joining phrase and the
                        // category name. For term "tea" and name "Drinks" the text has 18
                        // characters: bold covers 0 to 3 and the color covers 12 to 18.
                        String text = term.getText().toString()+ " در دسته "+productCategory.Name;
                        SpannableString spannableString = new SpannableString(text);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                showProductCategory(productCategory);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Forces black text without underline so the whole-text link reads
                                // as plain text apart from the bold and colored spans.
                                ds.setColor(0xff000000);
                                ds.setUnderlineText(false);
                            }
                        };
                        spannableString.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, term.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),
                                (term.getText().toString() + " در دسته ").length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.categoryName.setText(spannableString);
                        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the
                        // transparent highlight removes the press background.
                        holder.categoryName.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.categoryName.setHighlightColor(Color.TRANSPARENT);

                        DownloadImageOrGifGlide(productCategory.ImageFilename, holder.categoryIcon, R.drawable.default_image);

                        // The next-level arrow is hidden for categories marked IsLast; the arrow,
                        // the row and the text all open the same product list.
                        if (productCategory.IsLast)
                            holder.nextLevel.setVisibility(View.GONE);
                        else
                            holder.nextLevel.setVisibility(View.VISIBLE);
                        holder.nextLevel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProductCategory(productCategory);
                            }
                        });
                        holder.root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProductCategory(productCategory);
                            }
                        });
                        holder.categoryName.setMovementMethod(LinkMovementMethod.getInstance());

                    } catch (Exception ex) {
                        SysLog(ex, null, false, true);
                    }
                }
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        }

        /**
         * Opens the product list for a category with its name as the header title and the current
         * term, after setting the static level on ProductCategoriesFragment to 3.
         */
        private void showProductCategory(Category productCategory) {
            closeKeyboard();
            Bundle bundle = new Bundle();
            Fragment fragment = new ProductListFragment();
            ProductCategoriesFragment.level = 3;
            bundle.putLong("CategoryId", productCategory.Id);
            bundle.putString("productListTitleHeader", productCategory.Name);
            bundle.putString("Term", term.getText().toString());
            fragment.setArguments(bundle);
            addFragment(fragment);
        }

        /**
         * Each position is its own view type, so RecyclerView only reuses a holder for the same
         * position; row changes such as the strike-through or open cart controls stay with their
         * row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Item ids are simply positions.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return searcheResults.size();
        }

        /**
         * One holder serves all three row kinds and looks up every view once; each bind chooses
         * which section is visible.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView favorite;
            LinearLayout lyt_product;
            LinearLayout lyt_category;
            LinearLayout lyt_showMore;
            TextView txtShowMore;
            View borderBottomCategory;
            ImageView imgShowMore;
            TextView txtTitleProduct, txtTitleCategory;
            ImageView image;
            TextView status;
            TextView name;
            TextView txtProductLabel;
            TextView description;
            RelativeLayout productDetails;
            TextView price;
            TextView finalPrice;
            TextView txtBuyWhole;
            TextView discount;
            RelativeLayout finalPriceLayout;
            RelativeLayout priceLayout;
            LinearLayout lin_finalPrice;
            FrameLayout frameLayout_addToCard;
            LinearLayout lin_discount;
            LinearLayout lin_loader;
            TextView txt_count;
            ImageView img_addToCart;
            ImageView img_delete;
            ImageView img_plus;
            ImageView img_minus;
            LinearLayout lin_addToCart;
            TextView categoryName;
            ImageView categoryIcon;
            ImageView nextLevel;
            RelativeLayout root;

            public MyViewHolder(View view) {
                super(view);

                lyt_product = view.findViewById(R.id.lyt_product);
                lyt_category = view.findViewById(R.id.lyt_category);
                lyt_showMore = view.findViewById(R.id.lyt_show_more);
                txtShowMore = view.findViewById(R.id.txt_show_more);
                borderBottomCategory = view.findViewById(R.id.border_bottom_category);
                imgShowMore = view.findViewById(R.id.img_show_more);

                txtTitleProduct = view.findViewById((R.id.title_product));
                txtTitleCategory = view.findViewById((R.id.title_category));
                image = view.findViewById(R.id.image);
                status = view.findViewById(R.id.status);
                name = view.findViewById(R.id.name);
                txtProductLabel = view.findViewById(R.id.txt_product_label);
                description = view.findViewById(R.id.description);
                productDetails = view.findViewById(R.id.product_details);
                price = view.findViewById(R.id.price);
                finalPrice = view.findViewById(R.id.final_price);
                txtBuyWhole = view.findViewById(R.id.txt_buy_whole);
                discount = view.findViewById(R.id.discount);
                finalPriceLayout = view.findViewById(R.id.final_price_layout);
                priceLayout = view.findViewById(R.id.price_layout);

                lin_finalPrice = view.findViewById(R.id.ProductListItem_LinearLayout_FinalPrice);
                frameLayout_addToCard = view.findViewById(R.id.ProductListItem_FrameLayout_AddToCart);
                lin_discount = view.findViewById(R.id.ProductListItem_LinearLayout_Discount);
                lin_loader = view.findViewById(R.id.order_productList_loader);
                txt_count = view.findViewById(R.id.ProductListItem_TextView_countCart);
                img_addToCart = view.findViewById(R.id.ProductListItem_ImageView_add);
                img_delete = view.findViewById(R.id.ProductListItem_ImageView_cartDelete);
                img_plus = view.findViewById(R.id.ProductListItem_ImageView_cartPlus);
                img_minus = view.findViewById(R.id.ProductListItem_ImageView_cartMinus);
                lin_addToCart = view.findViewById(R.id.ProductListItem_LinearLayout_addToCart);

                categoryName = view.findViewById(R.id.category_name);
                categoryName.setTypeface(categoryName.getTypeface(), Typeface.BOLD);
                categoryIcon = view.findViewById(R.id.category_icon);
                nextLevel = view.findViewById(R.id.next_level);
                root = view.findViewById(R.id.root);
            }
        }
        /**
         * Appends the next module page as product rows. loading is cleared only when the page has
         * items, so an empty page or a failure stops further paging until a new load clears it.
         */
        private void loadMore_ModuleProductList(int moduleLayoutId) {
            progressBarShow();
            loading = true;
            service.ModuleLayout_Product_List(moduleLayoutId, pageNumber, rowsPPage).enqueue(new Callback<List<Product>>() {
                @Override
                public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                    try {
                        if (response.body().size() != 0) {
                            List<Product> products = response.body();
                            for (int i = 0; i < products.size(); i++) {
                                ProductCategorySearch productObject = new ProductCategorySearch();
                                productObject.isProduct = true;
                                productObject.product = products.get(i);
                                searchList.add(productObject);
                            }
                            mAdapterSearch.searcheResults = searchList;
                            mAdapterSearch.notifyDataSetChanged();
                            loading = false;
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                    } finally {
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(Call<List<Product>> call, Throwable t) {
                    progressBarDissmiss();
                    SysLog(null, t, true, true);
                }
            });
        }

        /**
         * Requests the next search page with the same filters as loadProductList and the current
         * pageNumber. Only products are appended; the page's categories are stored but not shown.
         */
        private void loadMore_ProductList(String term) {
            progressBarShow();
            loading = true;
            service.Product_Search3(
                            term,
                            selectedCatId == 0 ? "" : String.valueOf(selectedCatId),
                            selectedTagId != null ? selectedTagId.toString() : "",
                            onlyOffer ? String.valueOf(onlyOffer) : "",
                            onlyExist ? String.valueOf(onlyExist): "",
                            sort != 0 ? String.valueOf(sort) : "",
                            selectedBrandId,
                            pageNumber,
                            rowsPPage).enqueue(new Callback<ProductSearch>() {
                @Override
                public void onResponse(Call<ProductSearch> call, Response<ProductSearch> response) {
                    try {
                        productList = response.body().Products;
                        categoryList = response.body().ProductCategories;
                        if (productList.size() != 0) {
                            for (int i = 0; i < productList.size(); i++) {
                                ProductCategorySearch productObject = new ProductCategorySearch();
                                    productObject.isProduct = true;
                                productObject.product = productList.get(i);
                                searchList.add(productObject);
                            }
                            mAdapterSearch.notifyDataSetChanged();
                            loading = false;
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                    } finally {
                        progressBarDissmiss();
                    }
                }
                @Override
                public void onFailure(Call<ProductSearch> call, Throwable t) {
                    progressBarDissmiss();
                    SysLog(null, t, true, true);
                }
            });

        }

        /**
         * Sends a cart change for one product and updates that row's quantity controls from the
         * reply. Work runs on the io scheduler and results arrive on the main thread, and each
         * subscription is added to compositeDisposable.
         */
        private void personCartInsertEdit2(final int mod, final int countChange, final boolean isDelete, final MyViewHolder holder, final Product product) {
            rxService.PersonCart_InsertEdit2(
                    String.valueOf(mod),
                    String.valueOf(product.Id),
                    "",
                    "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PersonCart>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(PersonCart personCart) {
                            try {
                                holder.lin_loader.setVisibility(View.GONE);
                                // The shown count must be numeric text, since it is parsed here;
                                // success adjusts it locally by OrderRateCount instead of taking
                                // the server's count.
                                if (!hasEmptyOrNullOrZero(String.valueOf(personCart))) {
                                    int countItemInCart = Integer.parseInt(holder.txt_count.getText().toString());
                                    // A reply count of 0 or more means success. The codes -2, -3
                                    // and -4 each show their own message, and any other negative
                                    // count shows nothing.
                                    if (personCart.CartCount >= 0) {

                                        if (!sourceCall.equals(""))
                                            getActivity().sendBroadcast(myIntent);

                                        if (mod == 0) {
                                            holder.lin_addToCart.setVisibility(View.VISIBLE);
                                            holder.img_addToCart.setVisibility(View.INVISIBLE);
                                            holder.img_delete.setVisibility(View.VISIBLE);
                                            holder.txt_count.setText(String.valueOf(product.OrderMinCount));
                                        } else {
                                            if (isDelete) {
                                                holder.lin_addToCart.setVisibility(View.GONE);
                                                holder.img_addToCart.setVisibility(View.VISIBLE);
                                            }
                                            // A decrease subtracts the step and swaps minus for
                                            // delete at the minimum; with 6 shown, step 2 and
                                            // minimum 4, the count becomes 4 and delete appears.
                                            if (mod == -1 && !isDelete) {
                                                countItemInCart -= product.OrderRateCount;
                                                holder.txt_count.setText(String.valueOf(countItemInCart));
                                                if (countItemInCart == product.OrderMinCount) {
                                                    holder.img_delete.setVisibility(View.VISIBLE);
                                                    holder.img_minus.setVisibility(View.GONE);
                                                }
                                            }
                                            // An increase adds the step and shows minus instead of
                                            // delete, since the count is now above the minimum.
                                            if (mod == 1) {
                                                countItemInCart += product.OrderRateCount;
                                                holder.txt_count.setText(String.valueOf(countItemInCart));
                                                holder.img_delete.setVisibility(View.GONE);
                                                holder.img_minus.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else if (personCart.CartCount == -2)
                                        CustomToast(getContext(), getResources().getString(R.string.toast_productIsOutOfStock));
                                    else if (personCart.CartCount == -3)
                                        CustomToast(getContext(), getResources().getString(R.string.toast_noDeadline));
                                    else if (personCart.CartCount == -4)
                                        CustomToast(getContext(), getResources().getString(R.string.toast_noMoreExist));
                                } else {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                }
                            } catch (Exception e) {
                                SysLog(e, null, false, true);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            holder.lin_loader.setVisibility(View.GONE);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    // Shows tag chips colored from their hex values; tapping one replaces this screen with the
    // category screen for that tag.
    private class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyViewHolder> {

        private List<Category> tag;

        public TagAdapter(List<Category> tag) {
            this.tag = tag;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                final Category itemTag = tag.get(position);
                holder.tagTextView.setText(itemTag.getName());
                // View.setBackgroundTintList needs API 21, so older devices keep the layout's
                // default colors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (itemTag.BGColor != null)
                        holder.tagLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + itemTag.BGColor)));
                    if (itemTag.Color != null)
                        holder.tagTextView.setTextColor(ColorStateList.valueOf(Color.parseColor("#" + itemTag.Color)));
                }
                holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TagId", itemTag.Id);
                        // String.valueOf turns a null name into the text "null" rather than
                        // storing null.
                        bundle.putString("CategoryName", String.valueOf(itemTag.Name));
                        bundle.putString("addressName1", String.valueOf(itemTag.Name));
                        ProductCategoriesFragment.level = 1;
                        Fragment fragment = new ProductCategoriesFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                    }
                });
            } catch (Exception e) {
                ((BaseActivity) context).SysLog(e, null, true, true);

            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return tag.size();
        }

        /**
         * Looks up the chip's text and background views once per holder.
         */
        public  class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tagTextView;
            public LinearLayout tagLayout;

            public MyViewHolder(View view) {
                super(view);
                tagTextView = (TextView) view.findViewById(R.id.keyword);
                tagLayout = (LinearLayout) view.findViewById(R.id.keyword_layout);
            }
        }
    }
}
