/*
 * Shows the person's shopping cart as a list loaded from the server, and lets them raise, lower or
 * remove each item while the row, the total price and the footer button stay in step. showList
 * loads the cart through a callback-based service call, shows either the list or an empty message,
 * and builds a new adapter over the returned list. Count changes from a row go through the Rx call
 * in personCartInsertEdit2; its reply edits that row in place and then asks invoice2 for a fresh
 * total. onResume sets the footer button from the stored login flag, and nextStep may replace it
 * once a non-empty cart has arrived. While the fragment is resumed, a broadcast with action
 * "updateShoppingCartList" reloads the list, and all Rx subscriptions go into one
 * CompositeDisposable that onDestroy clears.
 */
package com.alsaria.atistore.ui.Shopping;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.Invoice;
import com.alsaria.atistore.model.PersonCart;
import com.alsaria.atistore.ui.Profile.SignUp_SingInFragment;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view kept from onViewCreated. initVariable finds every widget through it, and rows use
     * it to reach total_price_layout, which sits outside the row layout.
     */
    View view;
    Fragment fra;
    /**
     * Created in initVariable. It collects the subscriptions from personCartInsertEdit2 and
     * invoice2 so that onDestroy can drop any that are still pending.
     */
    CompositeDisposable compositeDisposable;
    LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView list;
    /**
     * The same list object is handed to the adapter, so removing an item here also removes it from
     * the adapter's data.
     */
    private List<PersonCart> productList = null;
    /**
     * Replaced by a new adapter on each non-empty reply in showList. The isDelete path calls
     * notifyDataSetChanged on it.
     */
    private shoppingCartAdapter mAdapter;
    /**
     * Footer button. Its label and click action are written by onResume and, for carts without
     * type-1 products, by nextStep.
     */
    private Button chooseAddress;
    private TextView products, totalPrice;
    private LinearLayout nothingFoundMessage, lin_nextStep;
    BaseActivity Base;

    private ImageView btnAddHeader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. All lookups and listeners are set in onViewCreated, once the
        // view exists.
        return inflater.inflate(R.layout.fragment_shopping_cart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // Must be stored before initVariable runs, because initVariable resolves each widget
        // through this field and not through the parameter.
        this.view = view;
        header(getResources().getString(R.string.header_shoppingCart), false , false);
        initVariable();
        // Opens the product list screen. The caller tag "shoppingCartFragment" is passed in the
        // arguments.
        products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("productListTitleHeader", getResources().getString(R.string.products_list));
                args.putString("sourceCall", "shoppingCartFragment");
                Fragment fra = new ProductListFragment();
                fra.setArguments(args);
                addFragment(fra);
            }
        });
        // Runs after initVariable, because the reply handler uses the list, the footer views and
        // the layout manager that it sets up.
        showList();
        fra = new ChooseAddressFragment();
        chooseAddress = view.findViewById(R.id.choose_address);
    }

    /**
     * Shows the progress bar and fetches the cart asynchronously. A non-empty reply shows the list
     * and footer, runs nextStep, attaches a new adapter and passes totalPrice to invoice. An empty
     * reply shows the nothing-found message instead.
     */
    private void showList() {
        progressBarShow();
        service.PersonCart_List().enqueue(new Callback<List<PersonCart>>() {
            @Override
            public void onResponse(Call<List<PersonCart>> call, Response<List<PersonCart>> response) {
                try {
                    productList = response.body();
                    // A null body makes size() throw a NullPointerException. The catch below then
                    // logs it and pops this screen off the back stack.
                    if (productList.size() != 0) {
                        lin_nextStep.setVisibility(View.VISIBLE);
                        list.setVisibility(View.VISIBLE);
                        nothingFoundMessage.setVisibility(View.GONE);
                        // Runs only for a non-empty list, so the product-type scan in nextStep
                        // always has items to check.
                        nextStep();
                        list.setLayoutManager(linearLayoutManager);
                        mAdapter = new shoppingCartAdapter(productList);
                        list.setAdapter(mAdapter);
                        invoice(totalPrice);
                    } else {
                        progressBarDissmiss();
                        lin_nextStep.setVisibility(View.GONE);
                        list.setVisibility(View.GONE);
                        nothingFoundMessage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                    getActivity().getSupportFragmentManager().popBackStack();
                } finally {
                    // Runs on every path through onResponse, including the empty and exception
                    // paths, so the progress bar is hidden in all of them.
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<List<PersonCart>> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
                // The failure can arrive after the fragment has been detached. getResources and
                // getContext are used only while it is still added.
                if (isAdded())
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
            }
        });
    }

    /**
     * Every lookup here needs the stored view. Because compositeDisposable is created here, Rx
     * calls are valid only after onViewCreated has run.
     */
    private void initVariable() {
        list = view.findViewById(R.id.list);
        products = view.findViewById(R.id.products);
        nothingFoundMessage = view.findViewById(R.id.nothing_found_message);
        lin_nextStep = view.findViewById(R.id.store_footer);
        chooseAddress = view.findViewById(R.id.choose_address);
        totalPrice = view.findViewById(R.id.total_price);
        compositeDisposable = new CompositeDisposable();
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Scales the refresh spinner and places it at 10 px start and end offsets.
        swipeRefreshLayout.setProgressViewOffset(true, 10, 10);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        Base = new BaseActivity();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once, and showList shows its own progress bar while the
        // reload runs.
        swipeRefreshLayout.setRefreshing(false);
        showList();
    }

    /**
     * Binds PersonCart items to row views. It holds a reference to the list it was given, not a
     * copy.
     */
    private class shoppingCartAdapter extends RecyclerView.Adapter<shoppingCartAdapter.MyViewHolder> {
        private List<PersonCart> personCart;

        public shoppingCartAdapter(List<PersonCart> personCart) {
            this.personCart = personCart;
        }

        @NotNull
        @Override
        public shoppingCartAdapter.MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_shopping_cart, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {
                // cartProduct is captured by every click listener below. Each handler therefore
                // acts on the item that was bound, not on whatever later sits at this position.
                final PersonCart cartProduct = personCart.get(position);
                DownloadImageOrGifGlide(cartProduct.ImageFilename , holder.image , R.drawable.default_image);
                holder.name.setText(cartProduct.Name);
                holder.cartCount.setText(String.valueOf(cartProduct.ProductCount));
                // Row total is unit final price times count, grouped with commas. For example,
                // 12500 × 3 = 37500 is shown as "37,500" followed by the currency word.
                holder.productTotalPrice.setText(String.format("%,d", cartProduct.FinalPrice * cartProduct.ProductCount) + " " + "تومان ");
                // A zero final price hides both prices and the row total and shows the free label.
                if (cartProduct.FinalPrice == 0) {
                    holder.productPrice.setText("");
                    holder.finalPrice.setText("");
                    holder.productTotalPrice.setVisibility(View.GONE);
                    holder.free.setVisibility(View.VISIBLE);
                } else {
                    // A discount shows the list price struck through above the final price. For
                    // example, Price 20000 and FinalPrice 15000 show "20,000" crossed out.
                    if (cartProduct.Price != cartProduct.FinalPrice) {
                        holder.productPrice.setText(String.format("%,d", cartProduct.Price));
                        holder.productPrice.setPaintFlags(holder.productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        holder.productPrice.setText("");
                    }
                    holder.finalPrice.setText(String.format("%,d", cartProduct.FinalPrice) + " " + "تومان ");
                    holder.productTotalPrice.setVisibility(View.VISIBLE);
                    holder.free.setVisibility(View.GONE);
                }

                if (cartProduct.ProductVariantName != null) {
                    holder.variant.setVisibility(View.VISIBLE);
                    holder.variant.setText(cartProduct.ProductVariantName);
                } else {
                    holder.variant.setVisibility(View.GONE);
                }
                // Minus is shown only above the minimum order count. At or below it the delete
                // icon stands in place of minus.
                if (cartProduct.ProductCount > cartProduct.OrderMinCount) {
                    holder.cartMinus.setVisibility(View.VISIBLE);
                    holder.cartDelete.setVisibility(View.GONE);
                } else {
                    holder.cartMinus.setVisibility(View.GONE);
                    holder.cartDelete.setVisibility(View.VISIBLE);
                }

                // Rebuilt on each bind from the current total text with commas removed, so a
                // screen reader reads the total as a plain number followed by the currency word.
                LinearLayout mLinearLayout = view.findViewById(R.id.total_price_layout);
                mLinearLayout.setContentDescription(getString(R.string.description_totalPriceShopping) + " " + totalPrice.getText().toString().replace("," , "") + " " + getString(R.string.var_toman));
                // Tapping the image opens product details, keyed by ProductId rather than by the
                // cart row Id.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putLong("Id", cartProduct.ProductId);
                        args.putString("sourceCall", "shoppingCartFragment");
                        Fragment fra = new ProductDetailsFragment();
                        fra.setArguments(args);
                        addFragment(fra);
                    }
                });
                // Row-level delete. It asks for confirmation in a dialog and calls the
                // callback-based delete service with the cart row Id.
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View mView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                        // Stored in an inherited field shared by all rows, so each open replaces
                        // the dialog reference that the yes/no handlers below cancel.
                        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                        mBottomSheetDialog.setContentView(mView);
                        mBottomSheetDialog.setCancelable(false);
                        // Dialog is three quarters of the stored width. For example, a width of
                        // 1080 gives 810, with height wrapping the content.
                        mBottomSheetDialog.getWindow().setLayout(width * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
                        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                        mBottomSheetDialog.show();
                        // The delete control stays unclickable while the dialog is open, and both
                        // yes and no turn it back on.
                        holder.delete.setClickable(false);
                        TextView header = mView.findViewById(R.id.header);
                        header.setText(getResources().getString(R.string.person_cart_product_delete));
                        TextView no = mView.findViewById(R.id.no);
                        no.setText(getResources().getString(R.string.button_no));
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.delete.setClickable(true);
                                mBottomSheetDialog.cancel();
                            }
                        });
                        TextView yes = mView.findViewById(R.id.yes);
                        yes.setText(getResources().getString(R.string.button_yes));
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.delete.setClickable(true);
                                progressBarShow();
                                service.PersonCart_Product_Delete(String.valueOf(cartProduct.Id)).enqueue(new Callback<Integer>() {
                                    @Override
                                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                                        try {
                                            updatePersonCartBageNavigation();
                                            progressBarDissmiss();
                                            // A body of 1 means the server removed the row. Any
                                            // other number shows the error toast and leaves the
                                            // list as it is.
                                            if (response.body() == 1) {
                                                // Removes by the position captured at bind time.
                                                // notifyDataSetChanged then rebinds every row.
                                                productList.remove(position);
                                                notifyDataSetChanged();
                                                mBottomSheetDialog.cancel();
                                                // If the cart is now empty, the footer and list are
                                                // swapped for the empty message. Otherwise the total
                                                // is fetched again and nextStep rechecks the footer
                                                // button.
                                                if (productList.size() == 0) {
                                                    lin_nextStep.setVisibility(View.GONE);
                                                    list.setVisibility(View.GONE);
                                                    nothingFoundMessage.setVisibility(View.VISIBLE);
                                                } else {
                                                    invoice(totalPrice);
                                                    nextStep();
                                                }
                                            } else {
                                                CustomToast(getActivity(), getResources().getString(R.string.toast_errorInOperation));
                                            }
                                        } catch (Exception ex) {
                                            SysLog(ex, null, false, true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Integer> call, Throwable t) {
                                        progressBarDissmiss();
                                        mBottomSheetDialog.cancel();
                                        SysLog(null, t, true, true);
                                    }
                                });
                            }
                        });
                    }
                });
                // The delete icon reuses the minus description, since it sits where minus would be
                // at the minimum count.
                holder.cartDelete.setContentDescription(getString(R.string.description_cartMinus));
                holder.cartDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Icon-level delete shown at or below the minimum count. On yes, it sends
                        // a -1 change flagged as delete through personCartInsertEdit2, and the row
                        // is removed only when that reply succeeds.
                        View mView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                        holder.cartDelete.setClickable(false);
                        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                        mBottomSheetDialog.setContentView(mView);
                        mBottomSheetDialog.setCancelable(false);
                        mBottomSheetDialog.getWindow().setLayout(width * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
                        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                        mBottomSheetDialog.show();
                        TextView header = mView.findViewById(R.id.header);
                        header.setText(getResources().getString(R.string.person_cart_product_delete));
                        TextView no = mView.findViewById(R.id.no);
                        no.setText(getResources().getString(R.string.button_no));
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.cartDelete.setClickable(true);
                                mBottomSheetDialog.cancel();
                            }
                        });
                        TextView yes = mView.findViewById(R.id.yes);
                        yes.setText(getResources().getString(R.string.button_yes));
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.cartDelete.setClickable(true);
                                // The dialog closes right after the request is sent, without
                                // waiting for the reply.
                                personCartInsertEdit2(-1, true, holder, cartProduct);
                                mBottomSheetDialog.cancel();
                            }
                        });
                    }
                });

                holder.cartMinus.setContentDescription(getString(R.string.description_cartMinus));
                holder.cartMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loader stays visible until onNext or onError hides it.
                        holder.loader.setVisibility(View.VISIBLE);
                        // Sends a one-step decrease. The new count and the minus/delete swap are
                        // applied in onNext.
                        personCartInsertEdit2(-1, false, holder, cartProduct);
                    }
                });

                holder.cartPlus.setContentDescription(getString(R.string.description_cartPlus));
                holder.cartPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends a one-step increase. The count announced and the description built
                        // below come from the text shown at tap time, before the reply has updated
                        // it.
                        holder.loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(1, false, holder, cartProduct);
                        int count = Integer.parseInt(holder.cartCount.getText().toString());
                        holder.cartCount.announceForAccessibility(getString(R.string.description_cartCountPlusMinus, String.valueOf(count)));
                        LinearLayout mLinearLayout = view.findViewById(R.id.total_price_layout);
                        mLinearLayout.setContentDescription(getString(R.string.description_totalPriceShopping) + " " + totalPrice.getText().toString().replace("," , "") + " " + getString(R.string.var_toman));
                    }
                });
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }

        /**
         * Sends a count change of mod (1 or -1) for the product and variant, on an IO thread with
         * the reply delivered on the main thread. The reply's CartCount tells success (zero or
         * more) from error codes. On success the row is edited in place or removed, and invoice2
         * refreshes the total.
         */
        private void personCartInsertEdit2(final int mod, final boolean isDelete, final MyViewHolder holder, final PersonCart product) {
            String productVariantId;
            // A product without a variant sends an empty variant id. The variant name goes through
            // String.valueOf, so a null name is sent as the text "null".
            if (product.ProductVariantId == null) {
                productVariantId = "";
            } else {
                productVariantId = String.valueOf(product.ProductVariantId);
            }
            rxService.PersonCart_InsertEdit2(String.valueOf(mod), String.valueOf(product.ProductId), productVariantId, String.valueOf(product.ProductVariantName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PersonCart>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            // Registered so that clearing the composite in onDestroy disposes a
                            // request that is still pending.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NotNull PersonCart personCart) {
                            try {
                                holder.loader.setVisibility(View.GONE);
                                if (personCart.CartCount >= 0) {
                                    if (mod == 1) {
                                        // The new count adds the order step to the shown count.
                                        // For example, shown 2 with OrderRateCount 2 gives 4, and
                                        // the row total is the server's FinalPrice 15000 × 4 =
                                        // 60000.
                                        int count = Integer.parseInt(holder.cartCount.getText().toString()) + product.OrderRateCount;
                                        holder.cartCount.setText(String.valueOf(count));
                                        holder.finalPrice.setText(String.format("%,d", personCart.FinalPrice) + " " + "تومان ");
                                        int productPrice = personCart.FinalPrice;
                                        holder.productTotalPrice.setText(String.format("%,d", productPrice * count) + " " + "تومان ");

                                        // Once the count passes the minimum, minus replaces the
                                        // delete icon.
                                        if (count > product.OrderMinCount) {
                                            holder.cartDelete.setVisibility(View.GONE);
                                            holder.cartMinus.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    if (mod == -1 && !isDelete) {
                                        // The decrease subtracts the same step. For example, shown
                                        // 4 with step 2 gives 2, and if OrderMinCount is 2 the
                                        // delete icon comes back in place of minus.
                                        int count = Integer.parseInt(holder.cartCount.getText().toString()) - product.OrderRateCount;

                                        holder.cartCount.setText(String.valueOf(count));
                                        holder.finalPrice.setText(String.format("%,d", personCart.FinalPrice) + " " + "تومان ");
                                        int productPrice = personCart.FinalPrice;
                                        holder.productTotalPrice.setText(String.format("%,d", productPrice * count) + " " + "تومان ");
                                        if (count == product.OrderMinCount) {
                                            holder.cartDelete.setVisibility(View.VISIBLE);
                                            holder.cartMinus.setVisibility(View.GONE);
                                        }
                                    }

                                    // Delete path: the badge is set from the server's CartCount,
                                    // and the item is removed by object, so its current position
                                    // does not matter.
                                    if (isDelete) {
                                        updatePersonCartBageNavigation(personCart.CartCount);
                                        productList.remove(product);
                                        mAdapter.notifyDataSetChanged();
                                        if (productList.size() == 0) {
                                            lin_nextStep.setVisibility(View.GONE);
                                            list.setVisibility(View.GONE);
                                            nothingFoundMessage.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Runs on every success path, including delete, so the footer
                                    // total follows each change.
                                    invoice2(totalPrice);
                                } else {
                                    // Negative CartCount values are error codes: -2, -3 and -4
                                    // each have their own toast, and any other negative value
                                    // shows the generic error.
                                    if (personCart.CartCount == -2) {
                                        CustomToast(getActivity(), getResources().getString(R.string.toast_productIsOutOfStock));
                                    } else if (personCart.CartCount == -3) {
                                        CustomToast(getActivity(), getResources().getString(R.string.toast_noDeadline));
                                    } else if (personCart.CartCount == -4) {
                                        CustomToast(getActivity(), getResources().getString(R.string.toast_noMoreExist));
                                    } else {
                                        CustomToast(getActivity(), getResources().getString(R.string.toast_errorInOperation));
                                    }
                                }
                            } catch (Exception ex) {
                                SysLog(ex, null, false, true);
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            // Hides the row loader that the plus and minus taps showed, then shows
                            // the generic error toast.
                            holder.loader.setVisibility(View.GONE);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so its size changes when items are removed from productList.
            return personCart.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives every row its own view type, so a holder is only reused for
         * the same position. After a removal that position holds another product, so
         * onBindViewHolder sets the variant, old price and minus/delete state on both branches.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up each row view once, when the row is inflated. delete is the row-level control,
         * and cartDelete is the icon that replaces minus.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name, variant, productPrice, productTotalPrice, finalPrice, free, cartCount;
            RelativeLayout productDetails;
            LinearLayout priceLayout, delete, loader;
            ImageView cartDelete, cartPlus, cartMinus;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                name = itemView.findViewById(R.id.name);
                variant = itemView.findViewById(R.id.variant);
                productDetails = itemView.findViewById(R.id.product_details);
                productPrice = itemView.findViewById(R.id.product_price);
                productTotalPrice = itemView.findViewById(R.id.product_total_price);
                finalPrice = itemView.findViewById(R.id.product_finalPrice);
                priceLayout = itemView.findViewById(R.id.price_layout);
                free = itemView.findViewById(R.id.free);
                delete = itemView.findViewById(R.id.delete);
                cartCount = itemView.findViewById(R.id.cart_count);
                cartDelete = itemView.findViewById(R.id.cart_delete_icon);
                cartPlus = itemView.findViewById(R.id.cart_plus);
                cartMinus = itemView.findViewById(R.id.cart_minus);
                loader = itemView.findViewById(R.id.order_product_shopping_loader);
            }
        }
    }

    /**
     * Fetches the invoice with three empty arguments and writes its final price, grouped with
     * commas, into the total view. The same value goes into invoiceFinalPrice, which the continue
     * button sends to the minimum-order check. An error leaves both unchanged.
     */
    private void invoice2(final TextView totalPrice) {
        rxService.PersonCart_Invoice_Detail2("", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Invoice>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NotNull Invoice response) {
                        try {
                            totalPrice.setText(String.format("%,d", response.FinalPrice));
                            invoiceFinalPrice = response.FinalPrice;
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                            // A failure while applying the invoice logs the error and closes this
                            // screen.
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Product type 1 marks goods that are delivered (type 2 is a service). When no item has type 1,
     * a signed-in person's footer button goes straight to payment with zero delivery cost,
     * delivery type and address id. onResume also sets this button and runs before the list reply
     * arrives, so for a signed-in person whichever of the two runs last decides what it does. A
     * signed-out person keeps the sign-in button that onResume set.
     */
    private void nextStep() {
        boolean IsService = false;
        // Scans the whole list, and any single type-1 item is enough to set the flag. Callers run
        // this only when the list is non-empty.
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).ProductType == 1) {
                IsService = true;
            }
        }
        if (IsService == false && shared.getBoolean("IsLogin", false)) {
            chooseAddress.setText(getResources().getString(R.string.button_bill));
            chooseAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fr = new PaymentFragment();
                    Bundle args = new Bundle();
                    args.putInt("DeliveryCost", 0);
                    args.putInt("DeliveryType", 0);
                    args.putInt("AddressId", 0);
                    args.putBoolean("IsPost", false);
                    args.putBoolean("IsService", true);
                    fr.setArguments(args);
                    addFragment(fr);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // The login flag is read on every resume, so coming back from the sign-in screen switches
        // the footer from sign-in to continue.
        boolean CancelLogin = shared.getBoolean("IsLogin", false);
        if (CancelLogin == false) {
            chooseAddress.setText(getResources().getString(R.string.var_logIn));
            chooseAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    // Tells the sign-in screen which page to return to after login.
                    args.putString("PageAfterLogin", "Shopping_cart");
                    final Fragment fr = new SignUp_SingInFragment();
                    fr.setArguments(args);
                    addFragment(fr);
                }
            });
        } else {
            chooseAddress.setText(getResources().getString(R.string.button_continuation));
            chooseAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the last stored invoice total to the server's minimum-order check
                    // before the address screen can open.
                    service.Person_StoreMinOrderAmountForCredit_Check(String.valueOf(invoiceFinalPrice)).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            final Fragment fr = new ChooseAddressFragment();
                            // An empty reply means the minimum-order check passed and the address
                            // screen opens at once. Any other text is shown as a yes/no question,
                            // and yes still continues to the address screen. An error status has no
                            // body and shows the error toast.
                            if (response.body() == null) {
                                CustomToast(getActivity(), getResources().getString(R.string.toast_errorInOperation));
                            } else if (response.body().equals("")) {
                                addFragment(fr);
                            } else {
                                View mView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                                // This dialog is a local final variable, separate from the shared
                                // dialog field the rows use, so the row handlers cannot replace
                                // it.
                                final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                                mBottomSheetDialog.setContentView(mView);
                                // Dialog is five sixths of the stored width. For example, a width
                                // of 1080 gives 900.
                                mBottomSheetDialog.getWindow().setLayout(width * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT);
                                mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                                mBottomSheetDialog.show();
                                TextView header = mView.findViewById(R.id.header);
                                TextView yes = mView.findViewById(R.id.yes);
                                TextView no = mView.findViewById(R.id.no);
                                // The server's reply text becomes the question shown to the
                                // person.
                                header.setText(response.body());
                                yes.setText(getResources().getString(R.string.button_yes));
                                no.setText(getResources().getString(R.string.button_no));
                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addFragment(fr);
                                        mBottomSheetDialog.cancel();
                                    }
                                });
                                no.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mBottomSheetDialog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            progressBarDissmiss();
                            SysLog(null, t, true, true);
                        }
                    });
                }
            });
        }
        // The receiver is registered after super.onResume and unregistered in onPause, so a
        // broadcast reloads the list only while the fragment is resumed, with one registration per
        // resume.
        super.onResume();
        getActivity().registerReceiver(cartUpdateReceiver, new IntentFilter("updateShoppingCartList"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(cartUpdateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes every pending Rx subscription, so their onNext and onError handlers
        // are not called after the fragment is destroyed.
        compositeDisposable.clear();
    }

    //Receiver to update ShoppingCartAdapter list
    public BroadcastReceiver cartUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the whole cart from the server and rebuilds the adapter, just as
            // pull-to-refresh does.
            showList();
        }
    };
}
