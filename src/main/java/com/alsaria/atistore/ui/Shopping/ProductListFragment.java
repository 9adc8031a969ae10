/*
 * Shows a paged, vertically scrolling product list with a horizontal tag strip, a search box, and
 * sort and filter dialogs, and lets the user change cart quantities from each row. onViewCreated
 * wires the views and listeners, then loadBySearchType reads the fragment arguments and fetches
 * page 1, either by module layout id or by a search on term, category and tag that also carries
 * the onlyOffer, onlyExist and sort fields set by the dialogs. setValueRecyclerView installs a new
 * ProductAdapter for each first page, and that adapter requests the next page when the last row of
 * the loaded pages is bound, appending to its own list. Cart edits go through an RxJava call whose
 * subscriptions are collected in compositeDisposable and cleared in onDestroy. A broadcast
 * receiver, registered only between onResume and onPause, refreshes the header cart badge.
 */
package com.alsaria.atistore.ui.Shopping;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.Category;
import com.alsaria.atistore.model.PersonCart;
import com.alsaria.atistore.model.Product;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListFragment extends BaseFragment {

    /**
     * Vertical layout manager created once in intView and attached again to the product
     * RecyclerView by setValueRecyclerView each time a first page arrives.
     */
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView_product;
    private LinearLayout nothingFoundMessage;
    private TextView headerTitle;
    private LinearLayout shoppingCart;
    private SwitchCompat offerSwitch, existSwitch;
    private ProductAdapter mAdapter;
    /**
     * Holds the body of the latest first-page response. ProductAdapter keeps this same list
     * object, so later pages appended by the adapter also grow this list. Being static, it is
     * shared by every instance of this fragment.
     */
    public static List<Product> productList;

    /**
     * Computed in intView from the inherited width minus a 30 dp margin. Integer division runs
     * before the multiply: with width 1080 px and a margin of 90 px at density 3, (1080 - 90) / 9
     * * 4 = 110 * 4 = 440.
     */
    private int widthItem;
    /**
     * 1-based page index sent with every list request. A new search resets it to 1, and
     * ProductAdapter increments it when it binds the last row of the pages loaded so far.
     */
    private int pageNumber = 1;
    /**
     * Sort option chosen in the sort dialog, 0 to 4 in the order of its radio buttons. A value of
     * 0 is sent as an empty string and any other value as its decimal text, e.g. 3 becomes "3".
     */
    private int sort = 0;
    private int categoryId = 0;

    /**
     * Sent in the tag position by the IME search action. The filter switches and onClickSort
     * reload it from the "Keyword" argument.
     */
    private String keyword;
    private String loadByTerm = "";
    /**
     * Filters of the most recent loadProductList call. The adapter's loadMore_ProductList reuses
     * these three values, so later pages match page 1 even after a tag tap or an IME search has
     * replaced the argument-based filters.
     */
    private String lastTerm = "";
    private String lastCategoryId = "";
    private String lastTagId = "";
    /**
     * Set by the switches in the filter dialog. A true flag is sent as "true" and a false flag as
     * an empty string, in both first-page and next-page searches.
     */
    private boolean onlyOffer = false;
    private boolean onlyExist = false;
    /**
     * Search box. Because it is static, it refers to the view of whichever instance ran intView
     * most recently.
     */
    public static  EditText term;
    View view;
    LinearLayout searchAndFilteringBox;
    /**
     * Created in intView before any cart call can subscribe, since onSubscribe adds to it and
     * onDestroy clears it.
     */
    CompositeDisposable compositeDisposable;
    ImageView sortSearch;
    /**
     * Page size sent to the server. Together with pageNumber it fixes which bound position asks
     * for the next page: with 10 rows that is position 9 on page 1 and position 19 on page 2.
     */
    int rowsPPage = 10;
    /**
     * Value of the "sourceCall" argument, or an empty string when absent. A non-empty value makes
     * the header cart button clear the back stack instead of opening the cart, and makes each
     * successful cart edit send myIntent.
     */
    String sourceCall;

    /**
     * Broadcast with action "updateShoppingCartList", the same action cartUpdateReceiver is
     * registered for.
     */
    Intent myIntent ;

    /**
     * The "searchType" argument, read on each loadBySearchType. The value "module" sends both
     * first-page and next-page loads to the module layout endpoint.
     */
    private String typeSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    /**
     * The order matters: intView must run first, because setHeader, loadBySearchType and the
     * listeners below use the views, sourceCall and disposable container it sets up. An exception
     * anywhere in the try is logged and the listeners after that point are not attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        init(view, false);
        try {
            intView();
            setHeader();
            // The tag strip request and the first product page are sent one after the other
            // without waiting, each showing the progress indicator and dismissing it in its own
            // callback.
            loadTagList();
            loadBySearchType();

            // The order of the two lines in onClick matters: setText("") fires the text watcher
            // below, which makes this button visible, and only the following line hides it again.
            ImageView clear = (ImageView) view.findViewById(R.id._clear);
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    term.setText("");
                    clear.setVisibility(View.GONE);
                }
            });

            // The IME search action searches by the typed text, while the other reloads take their
            // term from the arguments. The category comes from the arguments, a zero category is
            // sent as an empty string, and keyword goes in the tag position.
            term.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the search key is consumed. Returning false for every other action
                    // leaves it to the default handling of the EditText.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        loadByTerm = term.getText().toString();
                        loadProductList(loadByTerm, getArguments().getLong("CategoryId", 0) == 0 ? "" : String.valueOf(getArguments().getLong("CategoryId", 0)), keyword);
                        return true;
                    }
                    return false;
                }
            });

            term.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit, including typing that empties the box, makes the clear button
                    // visible. Only a tap on the clear button hides it.
                    clear.setVisibility(View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            sortSearch = (ImageView) view.findViewById(R.id.sort_icon);
            sortSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh dialog is inflated on every tap and stored in the inherited
                    // mBottomSheetDialog, which onClickSort later cancels after a choice.
                    View view = getLayoutInflater().inflate(R.layout.dialog_product_sort, null);
                    mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheetUp);
                    mBottomSheetDialog.setContentView(view);

                     mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                    mBottomSheetDialog.setCancelable(true);

                    mBottomSheetDialog.show();



                    view.findViewById(R.id.default_order).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing the option already in effect returns at once: no request is
                            // sent and the dialog stays open. The other four options follow the
                            // same pattern with their own value.
                            if (sort == 0) return;
                            else {
                                sort = 0;
                                onClickSort();
                            }
                        }
                    });
                    view.findViewById(R.id.most_popular).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sort == 1) return;
                            else {
                                sort = 1;
                                onClickSort();
                            }
                        }
                    });
                    view.findViewById(R.id.newest).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sort == 2) return;
                            else {
                                sort = 2;
                                onClickSort();
                            }
                        }
                    });
                    view.findViewById(R.id.low_price).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sort == 3) return;
                            else {
                                sort = 3;
                                onClickSort();
                            }
                        }
                    });
                    view.findViewById(R.id.high_price).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sort == 4) return;
                            else {
                                sort = 4;
                                onClickSort();
                            }
                        }
                    });

                    // Preselects the radio button matching the current sort, so reopening the
                    // dialog shows the active choice. setChecked does not fire the click listeners
                    // set above, so preselecting sends no request.
                    RadioButton radioButton = null;
                    switch (sort) {
                        case 0:
                            radioButton = (RadioButton) view.findViewById(R.id.default_order);
                            break;
                        case 1:
                            radioButton = (RadioButton) view.findViewById(R.id.most_popular);
                            break;
                        case 2:
                            radioButton = (RadioButton) view.findViewById(R.id.newest);
                            break;
                        case 3:
                            radioButton = (RadioButton) view.findViewById(R.id.low_price);
                            break;
                        case 4:
                            radioButton = (RadioButton) view.findViewById(R.id.high_price);
                            break;
                    }
                    radioButton.setChecked(true);
                }
            });

            ImageView filterSearch = (ImageView) view.findViewById(R.id.filter_icon);
            filterSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same dialog setup as the sort dialog, with one switch per filter flag.
                    View view = getLayoutInflater().inflate(R.layout.dialog_product_filter, null);
                    mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheetUp);
                    mBottomSheetDialog.setContentView(view);
                    mBottomSheetDialog.setCancelable(true);

                    mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

                    mBottomSheetDialog.show();

                    offerSwitch = (SwitchCompat) view.findViewById(R.id.offer_switch);
                    // The switch is checked before its listener is attached, so restoring the
                    // saved state does not trigger a reload.
                    if (onlyOffer)
                        offerSwitch.setChecked(true);
                    offerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Toggling closes the dialog, restarts at page 1, tints the filter
                            // icon grey when no filter is on and in the theme color otherwise,
                            // then reloads from the arguments.
                            mBottomSheetDialog.cancel();
                            pageNumber = 1;
                            if (isChecked)
                                onlyOffer = true;
                            else
                                onlyOffer = false;

                            if (!onlyExist && !onlyOffer && !onlyExist && !onlyOffer)
                                DrawableCompat.setTint(filterSearch.getDrawable(), ContextCompat.getColor(getContext(), R.color.grey_600));
                            else
                                DrawableCompat.setTint(filterSearch.getDrawable(), ContextCompat.getColor(getContext(), R.color.themeColorPrimary));

                            // Restoring keyword and loadByTerm from the arguments, and reloading
                            // through loadBySearchType, means the reload uses the argument term
                            // rather than text typed into the search box.
                            keyword = getArguments().getString("Keyword");
                            loadByTerm = getArguments().getString("Term");
                            loadBySearchType();
                        }
                    });

                    existSwitch = (SwitchCompat) view.findViewById(R.id.exit_switch);
                    if (onlyExist)
                        existSwitch.setChecked(true);
                    // Same flow as the offer switch, for the onlyExist flag.
                    existSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            mBottomSheetDialog.cancel();
                            pageNumber = 1;
                            if (isChecked)
                                onlyExist = true;
                            else
                                onlyExist = false;

                            if (!onlyExist && !onlyOffer && !onlyExist && !onlyOffer)
                                DrawableCompat.setTint(filterSearch.getDrawable(), ContextCompat.getColor(getContext(), R.color.grey_600));
                            else
                                DrawableCompat.setTint(filterSearch.getDrawable(), ContextCompat.getColor(getContext(), R.color.themeColorPrimary));

                            keyword = getArguments().getString("Keyword");
                            loadByTerm = getArguments().getString("Term");
                            loadBySearchType();
                        }
                    });
                }
            });
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Called by a sort option after sort has been set. It closes the dialog, restarts at page 1
     * and reloads from the arguments so the new order applies from the first page.
     */
    public void onClickSort(){
        try {
            mBottomSheetDialog.cancel();
            pageNumber = 1;
            keyword = getArguments().getString("Keyword");
            loadByTerm = getArguments().getString("Term");
            loadBySearchType();
        } catch (Exception ex) {
            SysLog(ex, null, true, true);
        }
    }

    /**
     * Sets up every field the later steps read: the disposable container, page 1, the views,
     * sourceCall, the layout manager, widthItem and the broadcast intent.
     */
    private void intView() {
        compositeDisposable= new CompositeDisposable();
        pageNumber = 1;
        recyclerView_product = (RecyclerView) view.findViewById(R.id.RecyclerView_productList);
        searchAndFilteringBox = view.findViewById(R.id.searchAndFilteringBox);
        term = view.findViewById(R.id.term);
        headerTitle = (TextView) view.findViewById(R.id.header_title);
        // A missing argument becomes an empty string, so the later equals checks on sourceCall
        // never see null.
        sourceCall =  getArguments().getString("sourceCall", "");
        nothingFoundMessage = (LinearLayout) view.findViewById(R.id.nothing_found_message);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // 30 dp converted to pixels for this display, e.g. 90 px at density 3.
        int dpMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        widthItem = (width - dpMargin) / 9 * 4;
        myIntent = new Intent("updateShoppingCartList");
    }

    /**
     * Shows the cart icon in the header and refreshes its badge. A tap clears the back stack and
     * shows the nav bar when sourceCall is set, and otherwise opens ShoppingCartFragment.
     */
    private void setHeader() {
        header("", true, true);
        view.findViewById(R.id.LinearLayout_shoppingCart_header).setVisibility(View.VISIBLE);
        ImageView shoppingCart = (ImageView) view.findViewById(R.id.btn_shoppingCart_header);
        updateShoppingBageHeader();
        shoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!sourceCall.equals("")) {
                    clearBackStack();
                    showNavBar(true);
                }else
                    replaceFragment(new ShoppingCartFragment());
            }
        });
    }

    /**
     * Single entry point for first-page loads from the arguments. It hides the empty message first
     * so an old one does not stay visible while the new request is pending. Without arguments
     * nothing is requested.
     */
    private void loadBySearchType() {
        nothingFoundMessage.setVisibility(View.GONE);
        if (getArguments() != null) {

            typeSearch = getArguments().getString("searchType", "");
            headerTitle.setText(getArguments().getString("productListTitleHeader"));
            // moduleLayoutId falls back to 0 when the argument is absent.
            if (typeSearch.equals("module")) {
                loadModuleProductList(getArguments().getInt("moduleLayoutId", 0));
            } else {
                Log.d("product",String.valueOf(getArguments().getLong("CategoryId", 0)));
                // Each missing or zero argument is sent as an empty string: an absent or empty
                // "Term", a CategoryId of 0 and a TagId of 0. For example CategoryId 15 and no
                // TagId send "15" and "". The category is read as a long and the tag as an int.
                loadProductList(
                        getArguments().getString("Term", "").equals("")?"":getArguments().getString("Term"),
                        getArguments().getLong("CategoryId", 0) == 0?"":String.valueOf(getArguments().getLong("CategoryId", 0)),
                        getArguments().getInt("TagId", 0) == 0?"":String.valueOf(getArguments().getInt("TagId", 0)));
            }
        }
    }

    /**
     * Requests one page of the module layout's products. On success setValueRecyclerView shows it
     * and dismisses the progress indicator; on failure this method dismisses it and logs the
     * error.
     */
    private void loadModuleProductList(int moduleLayoutId) {
        progressBarShow();
        // Resets to page 1 whenever the search box field is set, which intView does before any
        // load runs.
        if (term != null)
            pageNumber = 1;

        service.ModuleLayout_Product_List(moduleLayoutId, pageNumber, rowsPPage).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(@NonNull Call<List<Product>> call, @NonNull Response<List<Product>> response) {
                setValueRecyclerView(response);
            }

            @Override
            public void onFailure(@NonNull Call<List<Product>> call, @NonNull Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        });
    }

    private void loadTagList() {
        tagList((RecyclerView) view.findViewById(R.id.tagRecycler), new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Fetches the category list and shows each entry as a tag chip, or hides the strip when the
     * list is empty. The finally block dismisses the progress indicator both on success and when
     * an exception is caught and logged.
     */
    private void tagList(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        progressBarShow();
        service.Product_Category_List("",2).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category>> call, @NonNull Response<List<Category>> response) {
                try {
                    List<Category> tag = response.body();
                    if (tag.size() != 0) {
                        recyclerView.setLayoutManager(linearLayoutManager);
                        TagAdapter mAdapter = new TagAdapter(tag);
                        recyclerView.setAdapter(mAdapter);
                    } else
                        recyclerView.setVisibility(View.GONE);
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                } finally {
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Category>> call, @NonNull Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Sends a first-page search and records its filters in lastTerm, lastCategoryId and lastTagId
     * for the adapter's later pages. The strings are passed as given; callers use "" for no
     * filter.
     */
    public void loadProductList(String term, String categoryId, String productTag) {
        progressBarShow();
        // Every call in this class passes at least one non-null string, so each of them restarts
        // at page 1. With both term and tag null the current page number would be kept.
        if (productTag != null || term != null)
            pageNumber = 1;
        lastTerm = term;
        lastCategoryId = categoryId;
        lastTagId = productTag;
        // The first three arguments go unchanged, then the two filter flags and sort are each
        // encoded as text or an empty string, followed by the page number and page size.
        service.Product_Search(
                term,
                categoryId,
                productTag,
                onlyOffer ? String.valueOf(onlyOffer) : "",
                onlyExist ? String.valueOf(onlyExist) : "",
                sort != 0 ? String.valueOf(sort) : "",
                pageNumber,
                rowsPPage).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(@NonNull Call<List<Product>> call, @NonNull Response<List<Product>> response) {
                setValueRecyclerView(response);
            }

            @Override
            public void onFailure(@NonNull Call<List<Product>> call, @NonNull Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        });
    }

    /**
     * The receiver is registered here and removed in onPause, so the two calls must stay paired;
     * unregistering a receiver that is not registered throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(cartUpdateReceiver, new IntentFilter("updateShoppingCartList"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(cartUpdateReceiver);
    }

    /**
     * Refreshes the header cart badge when an "updateShoppingCartList" broadcast arrives,
     * including the one this fragment sends itself after a cart edit when sourceCall is set.
     */
    public BroadcastReceiver cartUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateShoppingBageHeader();
        }
    };

    /**
     * Shows a first page: it wraps the response body in a new ProductAdapter, or shows the empty
     * message for an empty list. The previous adapter and any pages it had appended are discarded.
     * The finally block dismisses the progress indicator whether the page was shown or an
     * exception was logged.
     */
    private void setValueRecyclerView(Response<List<Product>> response){
        try {
            nothingFoundMessage.setVisibility(View.GONE);
            productList = response.body();
            if (productList.size() != 0) {
                recyclerView_product.setLayoutManager(linearLayoutManager);
                mAdapter = new ProductAdapter(productList);
                recyclerView_product.setAdapter(mAdapter);
            } else
                nothingFoundMessage.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        } finally {
            progressBarDissmiss();
        }
    }


    /**
     * Shows each category as a colored chip. Tapping a chip searches by that category's Id as a
     * tag, with empty term and category, regardless of the fragment arguments.
     */
    private class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyViewHolder> {

        private List<Category> tag;
        public String fragment;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tagTextView;
            public LinearLayout tagLayout;


            public MyViewHolder(View itemView) {
                super(itemView);
                tagTextView = (TextView) itemView.findViewById(R.id.keyword);
                tagLayout = (LinearLayout) itemView.findViewById(R.id.keyword_layout);
            }
        }

        public TagAdapter(List<Category> tag) {
            this.tag = tag;
        }

        @Override
        public TagAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tag_list, parent, false);

            return new TagAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final TagAdapter.MyViewHolder holder, int position) {
            try {
                final Category itemTag = tag.get(position);
                holder.tagTextView.setText(itemTag.getName());

                // Background tint lists need API 21, so older devices keep the layout colors.
                // BGColor and Color are stored without the leading '#', e.g. "FF5722" is parsed as
                // #FF5722; a string parseColor cannot read throws and is logged by the catch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (itemTag.BGColor != null)
                        holder.tagLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + itemTag.BGColor)));
                    if (itemTag.Color != null)
                        holder.tagTextView.setTextColor(ColorStateList.valueOf(Color.parseColor("#" + itemTag.Color)));
                }

                holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pageNumber is reset inside loadProductList, and the tag Id becomes
                        // lastTagId, so later pages stay on this tag.
                        loadProductList("", "", String.valueOf(itemTag.Id));
                    }
                });
            } catch (Exception ex) {
                ((BaseActivity) context).SysLog(ex, null, true, true);
            }
        }


        /**
         * Each position reports its own view type, so RecyclerView only ever reuses a holder for
         * the same position.
         */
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
    }

    /**
     * Binds product rows and also owns paging and cart editing for them. Its list is the page-1
     * response body, and later pages are appended to it in place.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

        private List<Product> products;

        public ProductAdapter(List<Product> products) {
            this.products = products;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_list, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
            try {
                final Product product = products.get(position);

                // Each bind first resets the row to a default state. The price, stock and deadline
                // rules below then overwrite it in that order, so the last matching rule decides
                // what the row shows.
                holder.finalPrice.setVisibility(View.VISIBLE);
                // product is already in the shopping cart
                if (product.CartCount > 0)
                    holder.img_addToCart.setVisibility(View.INVISIBLE);
                holder.lin_addToCart.setVisibility(View.GONE);
                holder.status.setVisibility(View.GONE);
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("");

                DownloadImageOrGifGlide(product.ImageFilename, holder.image, R.drawable.default_image);
                holder.name.setText(product.Name);
                holder.description.setText(product.Overview);

                // A nonzero discount with a final price of 0 shows the free label. Any other
                // discount shows the struck-through Price, the percentage and FinalPrice. Without
                // a discount only the final price line shows, built from Price. Prices use
                // grouping separators, e.g. 1250000 becomes 1,250,000 in an English locale.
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
                        holder.finalPrice.setText(String.format("%,d", product.FinalPrice) + " تومان ");
                        holder.img_addToCart.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.priceLayout.setVisibility(View.INVISIBLE);
                    holder.finalPrice.setText(String.format("%,d", product.Price) + " تومان ");
                    holder.img_addToCart.setVisibility(View.VISIBLE);
                }
                // Repeated after the price block, because each branch above makes the add button
                // visible again.
                if (product.CartCount > 0)
                    holder.img_addToCart.setVisibility(View.INVISIBLE);

                // For Type 1 with no ExistingCount, IsExist alone decides. With a count, a value
                // below OrderMinCount shows the unavailable label, e.g. 2 in stock with a minimum
                // of 3.
                if (product.Type == 1) {
                    if (product.ExistingCount == null) {
                        if (!product.IsExist) {
                            holder.priceLayout.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.img_addToCart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                        }
                    } else {
                        if (product.ExistingCount < product.OrderMinCount) {
                            holder.priceLayout.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.img_addToCart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                        }
                    }
                } else {
                    // A null count shows nothing. A count of exactly 0 shows the full-capacity label.
                    if (product.ExistingCount != null && product.ExistingCount == 0) {
                        holder.priceLayout.setVisibility(View.INVISIBLE);
                        holder.finalPrice.setVisibility(View.GONE);
                        holder.img_addToCart.setVisibility(View.INVISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                        holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                        holder.status.setText(context.getResources().getString(R.string.full_capacity));
                    }
                }

                // Checked last, so a passed order deadline replaces any price or stock state set
                // above.
                if (product.IsOrderDeadline) {
                    holder.priceLayout.setVisibility(View.INVISIBLE);
                    holder.finalPrice.setVisibility(View.GONE);
                    holder.img_addToCart.setVisibility(View.INVISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                    holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                    holder.status.setText(context.getResources().getString(R.string.is_order_dead_line));
                }

                // Opens ProductDetailsFragment for this product and names this screen as
                // sourceCall.
                holder.productDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("Id", product.Id);
                        bundle.putString("sourceCall", "ProductListFragment");

                        ProductDetailsFragment productDetailsFragment=new ProductDetailsFragment();
                        productDetailsFragment.setArguments(bundle);
                        addFragment(productDetailsFragment);
                    }
                });

                holder.discount.setContentDescription(" درصد تخفیف " + product.DiscountPercentage);
                holder.price.setContentDescription(" قیمت قبلی " + product.Price+" تومان ");
                holder.discount.setContentDescription(" در صد تخفیف " + product.DiscountPercentage);
                holder.finalPrice.setContentDescription(" قیمت " + product.FinalPrice + " تومان ");
                // Copies the status text after every rule that may set it, so it must stay below
                // them.
                holder.status.setContentDescription(holder.status.getText().toString());

                // One timer per bound row: 10 seconds after its last start it hides the quantity
                // controls and shows the add button again. Its ticks every 3 seconds do nothing.
                // Plus and minus restart it, and delete cancels it.
                final CountDownTimer countDownTimer = new CountDownTimer(10000, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        holder.lin_addToCart.setVisibility(View.GONE);
                        holder.img_addToCart.setVisibility(View.VISIBLE);
                    }
                };

                holder.img_addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A product with a VariantTitle needs a variant choice, so the tap opens
                        // the details screen and shows a toast instead of changing the cart.
                        if (product.VariantTitle != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("Id", product.Id);
                            bundle.putString("sourceCall", "ProductListFragment");

                            ProductDetailsFragment productDetailsFragment=new ProductDetailsFragment();
                            productDetailsFragment.setArguments(bundle);
                            addFragment(productDetailsFragment);
                            CustomToast(getContext(), getResources().getString(R.string.toast_chooseSubVariant));
                            return;
                        }
                        // Starts the timer, shows the loader and hides minus before sending mod 0,
                        // which takes the branch in onNext that shows the controls at
                        // OrderMinCount.
                        countDownTimer.start();
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        holder.img_minus.setVisibility(View.GONE);

                        personCartInsertEdit2(0, product.OrderMinCount, false, holder, product);
                    }
                });

                // Sends mod -1 with isDelete true, which onNext handles by hiding the controls.
                // The timer is cancelled since the controls are going away anyway.
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countDownTimer.cancel();
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(-1, 0 - product.OrderMinCount, true, holder, product);
                    }
                });
                // Sends mod -1 without isDelete; onNext then lowers the shown count by
                // OrderRateCount. Restarting the timer keeps the controls up for another 10
                // seconds.
                holder.img_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        personCartInsertEdit2(-1, 0 - product.OrderRateCount, false, holder, product);
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                });

                // Shows the loader, sends mod 1 and restarts the timer; onNext raises the shown
                // count by OrderRateCount.
                holder.img_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(1, product.OrderRateCount, false, holder, product);
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                });

                //// paging base scrolling Recycler View
                if (position == (pageNumber * rowsPPage) - 1) {
                    // Example with rowsPPage 10: binding position 9 on page 1 sets pageNumber to 2
                    // and requests the next 10 rows; position 19 then requests page 3. Once
                    // pageNumber has moved on, rebinding the same position no longer matches.
                    pageNumber++;
                    if (typeSearch.equals("module")) {
                        loadMore_ModuleProductList(getArguments().getInt("moduleLayoutId", 0));
                    } else {
                        // Uses the same term, category and tag as the search that loaded page 1.
                        loadMore_ProductList(lastTerm, lastCategoryId, lastTagId);
                    }
                }
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }

        /**
         * Appends the next module page to the adapter's list and redraws every row. A short or
         * empty page stops paging: with 15 rows after page 2, the next trigger position is 19 and
         * is never bound.
         */
        private void loadMore_ModuleProductList(int moduleLayoutId) {
            progressBarShow();
            service.ModuleLayout_Product_List(moduleLayoutId, pageNumber, rowsPPage).enqueue(new Callback<List<Product>>() {
                @Override
                public void onResponse(@NonNull Call<List<Product>> call, @NonNull Response<List<Product>> response) {
                    try {
                        products.addAll(response.body());
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        SysLog(ex, null, false, true);
                    } finally {
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Product>> call, @NonNull Throwable t) {
                    progressBarDissmiss();
                    SysLog(null, t, true, true);
                }
            });
        }

        /**
         * Same as the module version, but searches with the given filters plus the current offer,
         * stock and sort settings.
         */
        private void loadMore_ProductList(String term, String catId, String tagId) {
            progressBarShow();
            service.Product_Search(
                    term,
                    catId,
                    tagId,
                    onlyOffer ? String.valueOf(onlyOffer) : "",
                    onlyExist ? String.valueOf(onlyExist) : "",
                    sort != 0 ? String.valueOf(sort) : "",
                    pageNumber,
                    rowsPPage).enqueue(new Callback<List<Product>>() {
                @Override
                public void onResponse(@NonNull Call<List<Product>> call, @NonNull Response<List<Product>> response) {
                    try {
                        products.addAll(response.body());
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        SysLog(ex, null, false, true);
                    } finally {
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Product>> call, @NonNull Throwable t) {
                    progressBarDissmiss();
                    SysLog(null, t, true, true);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView image, favorite, img_addToCart, img_delete, img_plus, img_minus;
            TextView name, description, price, discount, finalPrice, status, txt_count;
            RelativeLayout productDetails, finalPriceLayout, priceLayout;
            LinearLayout lin_finalPrice, lin_discount, lin_loader, lin_addToCart;
            FrameLayout frameLayout_addToCard;

            public MyViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.image);
                status = (TextView) view.findViewById(R.id.status);
                name = (TextView) view.findViewById(R.id.name);
                description = (TextView) view.findViewById(R.id.description);
                productDetails = (RelativeLayout) view.findViewById(R.id.product_details);
                price = (TextView) view.findViewById(R.id.price);
                finalPrice = (TextView) view.findViewById(R.id.final_price);
                discount = (TextView) view.findViewById(R.id.discount);
                finalPriceLayout = (RelativeLayout) view.findViewById(R.id.final_price_layout);
                priceLayout = (RelativeLayout) view.findViewById(R.id.price_layout);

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
            }
        }

        /**
         * Sends a cart change for the product on an IO thread and handles the reply on the main
         * thread. Callers pass mod 0 for add, 1 for plus and -1 for both minus and delete, with
         * isDelete telling the two -1 cases apart. A CartCount of zero or more counts as success;
         * -2, -3 and -4 each show their own toast.
         */
        private void personCartInsertEdit2(int mod, int orderMinCount, boolean isDelete, MyViewHolder holder, Product product) {
            rxService.PersonCart_InsertEdit2(
                    String.valueOf(mod),
                    String.valueOf(product.Id),
                    "",
                    ""
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.rxjava3.core.Observer<PersonCart>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Collected so that onDestroy can dispose a pending call before its
                            // callbacks reach the views.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(PersonCart cart) {
                            try {
                                holder.lin_loader.setVisibility(View.GONE);
                                if (!hasEmptyOrNullOrZero(String.valueOf(cart))) {
                                    // The displayed count is parsed before branching. Text that is
                                    // not a number throws, and the catch below logs it.
                                    int count = Integer.parseInt(holder.txt_count.getText().toString());
                                    if (cart.CartCount >= 0) {
                                        // Only sent when this screen was opened with a sourceCall;
                                        // cartUpdateReceiver also receives it and refreshes the
                                        // header badge.
                                        if(!sourceCall.equals(""))
                                        getActivity().sendBroadcast(myIntent);
                                        if (mod == 0) {
                                            updatePersonCartBageNavigation(cart.CartCount);
                                            updateShoppingBageHeader();
                                            holder.lin_addToCart.setVisibility(View.VISIBLE);
                                            holder.img_addToCart.setVisibility(View.INVISIBLE);
                                            holder.img_delete.setVisibility(View.VISIBLE);
                                            holder.txt_count.setText(String.valueOf(product.OrderMinCount));
                                        } else {
                                            if (isDelete) {
                                                updatePersonCartBageNavigation(cart.CartCount);
                                                updateShoppingBageHeader();
                                                holder.lin_addToCart.setVisibility(View.GONE);
                                                holder.img_addToCart.setVisibility(View.VISIBLE);
                                            }
                                            // Example with OrderRateCount 1 and OrderMinCount 3:
                                            // from 5, minus shows 4; a second minus shows 3, equal
                                            // to the minimum, so delete replaces minus.
                                            if (mod == -1 && !isDelete) {
                                                count -= product.OrderRateCount;
                                                holder.txt_count.setText(String.valueOf(count));
                                                if (count == product.OrderMinCount) {
                                                    holder.img_delete.setVisibility(View.VISIBLE);
                                                    holder.img_minus.setVisibility(View.GONE);
                                                }
                                            }
                                            // Example with OrderRateCount 2: from 3, plus shows 5.
                                            // Minus replaces delete whatever the new count is.
                                            if (mod == 1) {
                                                count += product.OrderRateCount;
                                                holder.txt_count.setText(String.valueOf(count));
                                                holder.img_delete.setVisibility(View.GONE);
                                                holder.img_minus.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else if (cart.CartCount == -2) {
                                        CustomToast(getContext(), getResources().getString(R.string.toast_productIsOutOfStock));
                                    } else if (cart.CartCount == -3) {
                                        CustomToast(getContext(), getResources().getString(R.string.toast_noDeadline));
                                    } else if (cart.CartCount == -4) {
                                        CustomToast(getContext(), getResources().getString(R.string.toast_noMoreExist));
                                    }
                                } else {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                }
                            } catch (Exception e) {
                            SysLog(e,null,false,true);
                        }
                        }

                        // Hides the loader and shows a generic error toast; the row keeps the
                        // controls and count it had before.
                        @Override
                        public void onError(Throwable e) {
                            holder.lin_loader.setVisibility(View.GONE);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        }

                        @Override
                        public void onComplete() {
                        }

                    });
        }
    }

    /**
     * clear disposes any cart calls still pending so their callbacks do not touch this fragment's
     * views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeKeyboard();
        compositeDisposable.clear();
    }
}
