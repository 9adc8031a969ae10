/*
 * Runs the checkout step where the user picks a delivery address and a shipping method, or
 * in-store pickup, before payment. loadList fetches the user's addresses into a RecyclerView, and
 * binding the first row auto-selects it when it is active. Selecting an address calls
 * DeliveryTypeDetail, which fetches that address's shipping prices, shows only the offered options
 * and wires their click handlers. Those handlers, the in-store checkbox and the adapter all read
 * and write the shared fields deliveryCost, deliveryType, addressId, DeliverySelect and
 * radioButton_selectedCurrentItem. The pay button checks them with checkConditions and hands them
 * to PaymentFragment in a Bundle.
 */
package com.alsaria.atistore.ui.Shopping;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.PersonAddress;
import com.alsaria.atistore.model.StoreShippingTypeDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseAddressFragment extends BaseFragment {

    AddressAdapter addressAdapter;
    private TextView txt_selectedItem = null;
    /**
     * -1 means no delivery method is chosen yet. 0 is used for in-store pickup or a free method.
     * Any other value is the price taken from the shipping details of the chosen option, and it is
     * sent to payment as "DeliveryCost".
     */
    private int deliveryCost = -1;
    /**
     * Codes as this class sets them: 0 none chosen, -1 the address has no shipping option, 1
     * NormalSending (Bike price), 2 Pishtaz, 3 Sefareshi, 4 FastsSending (BikeRapid price), 5
     * in-store pickup, 6 Post (PostFixed price), 7 Barbari.
     */
    private int deliveryType;
    /**
     * Filled from TotalPrice in each shipping-details response and compared against
     * MinPostDelivery and MinBarbariDelivery, both in the option click handlers and in
     * checkConditions.
     */
    private int invoiceTotalPrice;
    /**
     * 0 stands for "no address chosen", which also holds during in-store pickup; checkConditions
     * only accepts 0 together with inStoreDelivery.
     */
    private int addressId = 0;
    private int addressCount = 0;
    /**
     * True only when the last shipping response reported DeliveryType 2; it is forwarded to
     * payment as "IsPost".
     */
    private boolean isPost = false;
    private boolean inStoreDelivery = false;
    /**
     * Cleared while the in-store box is checked so that tapping an address row only shows a toast
     * instead of fetching shipping prices.
     */
    private boolean addressSelected = true;
    public Integer minFreeDeliveryInCity;
    public Integer deliveryThreshold2InCity;
    public Integer minFreeDeliveryInProvince;
    public Integer minFreeDeliveryOutProvince;
    public Integer firstVisit = 0;
    LinearLayoutManager linearLayoutManagerK;
    private LinearLayout lin_mailType, lin_sendType, lin_nothingFoundMessage;
    RadioButton pishtaz, sefareshi, normalSending, barbari, bike, post;
    /**
     * Delivery radio currently chosen, or null. The rows are spread over two layouts, so single
     * selection is kept by hand through deSelectRadioButton, and each click handler returns early
     * when its button is already this one.
     */
    RadioButton DeliverySelect;
    CheckBox radioButton_inStoreDelivery;
    /**
     * Address-row radio that is currently checked. Each RecyclerView row is its own view, so the
     * adapter uses this field to uncheck the previously checked row.
     */
    RadioButton radioButton_selectedCurrentItem = null;

    CardView cardView_addressListLayout, cardView_Delivery;
    private TextView txt_freeDelivery, deliveryCostText, txt_totalPrice, txt_minPostDeliveryCost, txt_minBarbariDeliveryCost,
            addAddress;
    private Button btn_addAddress, btn_invoiceAndPayment;
    private RecyclerView listAddress;
    RelativeLayout rl_main;
    private List<PersonAddress> personAddressArrayList = null;
    /**
     * Last address the user tapped or that was auto-selected, kept even when that row is inactive
     * or in-store pickup is on; it is copied back into addressId when the in-store box is
     * unchecked.
     */
    private int selectAddressId = 0;
    /**
     * Type of the selected address; in DeliveryTypeDetail, 1 selects the in-city thresholds, 2
     * minFreeDeliveryInProvince and 3 minFreeDeliveryOutProvince, and any other value leaves the
     * free-delivery text unchanged.
     */
    private int personAddressType;
    /**
     * Boxed copy of the app setting; setDefault unboxes it, so it must be non-null there.
     */
    private Boolean InStoreDelivery;
    String originTotalPrice;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        fragmentBack = new ShoppingCartFragment();

        try {
            header(getResources().getString(R.string.header_chooseAddress), true, true);
            // initView has to run first, since setDefault, invoice and the listeners below all use
            // the views it looks up.
            initView(view);
            setDefault();
            // The text invoice leaves in txt_totalPrice is read again further down to build the
            // content description of the total price layout.
            invoice(txt_totalPrice);

            // Switches between in-store pickup and delivery to an address, resetting the delivery
            // choice both ways.
            radioButton_inStoreDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // resetSetting runs before the fields are set because it writes
                        // deliveryType 0 and deliveryCost -1, which would otherwise overwrite type
                        // 5 and cost 0.
                        resetSetting();
                        listAddress.setVisibility(View.GONE);
                        addAddress.setVisibility(View.GONE);
                        addressSelected = false;
                        deliveryCost = 0;
                        deliveryType = 5;
                        inStoreDelivery = true;
                        isPost = false;
                        // addressId 0 with inStoreDelivery true makes checkConditions skip every
                        // address and shipping check.
                        addressId = 0;
                        deliveryCostText.setText(getResources().getString(R.string.free));
                        txt_freeDelivery.setVisibility(View.GONE);
                        txt_minPostDeliveryCost.setVisibility(View.GONE);
                        txt_minBarbariDeliveryCost.setVisibility(View.GONE);
                        lin_mailType.setVisibility(View.GONE);
                    } else {
                        listAddress.setVisibility(View.VISIBLE);
                        addAddress.setVisibility(View.VISIBLE);
                        addressSelected = true;
                        inStoreDelivery = false;
                        // Going back to delivery clears the chosen method, restores the last
                        // tapped address and fetches that address's shipping options again.
                        deliveryCost = -1;
                        lin_mailType.setVisibility(View.VISIBLE);
                        if (DeliverySelect != null) {
                            DeliverySelect.setChecked(false);
                            DeliverySelect = null;
                        }
                        addressId = selectAddressId;
                        DeliveryTypeDetail(addressId);
                    }
                    // Both branches end with no bike options shown and the total without any
                    // delivery cost, since no method is chosen at this point.
                    lin_sendType.setVisibility(View.GONE);
                    txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice));
                }
            });

            btn_invoiceAndPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stays on this screen when the choice is incomplete; checkConditions shows
                    // the reason as a toast.
                    if(!checkConditions())
                        return;

                    Fragment cartFragment = new PaymentFragment();

                    // These four keys carry the whole checkout choice to PaymentFragment as its
                    // arguments.
                    Bundle bundle = new Bundle();
                    bundle.putInt("DeliveryCost", deliveryCost);
                    bundle.putInt("DeliveryType", deliveryType);
                    bundle.putInt("AddressId", addressId);
                    bundle.putBoolean("IsPost", isPost);
                    cartFragment.setArguments(bundle);

                    addFragment(cartFragment);
                }
            });

            // The first load, plus a reload whenever a result arrives under the
            // "AddAddressFragment" key. Because the listener is tied to the view's lifecycle, it
            // is dropped when the view is destroyed.
            loadList();
            getParentFragmentManager().setFragmentResultListener("AddAddressFragment", getViewLifecycleOwner(), (requestKey, result) -> loadList());

            LinearLayout linearLayout = view.findViewById(R.id.total_price_layout);
            // Removing the grouping commas lets a screen reader read the total as one number:
            // "1,250,000" is spoken as 1250000 followed by the currency word.
            linearLayout.setContentDescription(getString(R.string.description_totalPriceShopping) + " " + txt_totalPrice.getText().toString().replace(",", "") + getString(R.string.var_toman));

        } catch (Exception e) {
            // Any failure while the screen is being set up closes it and logs the error.
            getActivity().getSupportFragmentManager().popBackStack();
            SysLog(e, null, false, true);
        }
    }

    /**
     * Returns false and shows a toast for the first rule that fails. With no address, in-store
     * pickup is required. With an address, the shipping state must not be -1 (no option) or 0
     * (none chosen), and post or Barbari totals must reach their minimums. Example:
     * invoiceTotalPrice 80,000, MinPostDelivery 100,000 and type 6 returns false. The Post click
     * handler itself has no minimum check, so this is the only place that catches that case.
     */
    private boolean checkConditions()
   {
       if(addressId == 0 && !inStoreDelivery)
       {
           CustomToast(getContext(), getResources().getString(R.string.toast_selectAddress));
           return false;
       }

       if(addressId != 0)
       {
           if (deliveryType == -1) {
               CustomToast(getActivity(), getResources().getString(R.string.textView_noSendAddress));
               return false;
           }

           if (deliveryType == 0) {
               CustomToast(getActivity(), getResources().getString(R.string.toast_deliveryTypeError));
               return false;
           }

           // types 2, 3 and 6 are post deliveries
           if ((deliveryType == 2 || deliveryType == 3 || deliveryType == 6) && invoiceTotalPrice < appSettingFragment.MinPostDelivery) {
               CustomToast(getActivity(), txt_minPostDeliveryCost.getText().toString());
               return false;
           }

           if (deliveryType == 7 && invoiceTotalPrice < appSettingFragment.MinBarbariDelivery) {
               CustomToast(getActivity(), txt_minBarbariDeliveryCost.getText().toString());
               return false;
           }
       }
        return true;
    }

    /**
     * Looks up every view, so it must run before anything else touches them. The layout manager is
     * created once here and reused by each loadList.
     */
    private void initView(View view) {

        lin_mailType = view.findViewById(R.id.ActivityChooseAddress_LinearLayout_MailType);
        pishtaz = view.findViewById(R.id.Pishtaz);
        sefareshi = view.findViewById(R.id.Sefareshi);
        barbari = view.findViewById(R.id.Barbari);
        post = view.findViewById(R.id.Post);

        lin_sendType = view.findViewById(R.id.ActivityChooseAddress_LinearLayout_SendType);
        normalSending = view.findViewById(R.id.NormalSending);
        bike = view.findViewById(R.id.FastsSending);

        cardView_addressListLayout = view.findViewById(R.id.ActivityChooseAddress_cardview_AddressList);
        radioButton_inStoreDelivery = view.findViewById(R.id.ActivityChooseAddress_LinearLayout_InStoreDelivery);

        lin_nothingFoundMessage = view.findViewById(R.id.ActivityChooseAddress_LinearLayout_NothingFoundMessage);
        cardView_Delivery = view.findViewById(R.id.ActivityChooseAddress_cardview_Delivery);

        txt_totalPrice = view.findViewById(R.id.total_price);
        txt_freeDelivery = view.findViewById(R.id.ActivityChooseAddress_TextView_FreeeDlivery);
        txt_minPostDeliveryCost = view.findViewById(R.id.ActivityChooseAddress_TextView_MinPostDelivery);
        txt_minBarbariDeliveryCost = view.findViewById(R.id.ActivityChooseAddress_TextView_MinBarbariDelivery);
        addAddress = view.findViewById(R.id.addAddress);
        deliveryCostText = view.findViewById(R.id.ActivityChooseAddress_TextView_DeliveryCost);
        btn_addAddress = view.findViewById(R.id.ActivityChooseAddress_Button_AddAddress);
        listAddress = view.findViewById(R.id.ActivityChooseAddress_ListView_AddressList);
        btn_invoiceAndPayment = view.findViewById(R.id.invoiceAndPayment);
        rl_main = view.findViewById(R.id.FragmentChooseAddress_RelativeLayout_Main);

        linearLayoutManagerK = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // Runs last because it attaches listeners to addAddress and btn_addAddress, which are only
        // found above.
        viewActions();
    }

    /**
     * Copies the delivery thresholds from the app settings into fields that DeliveryTypeDetail
     * reads later. The Barbari minimum text is built once here, while the post minimum text is
     * rebuilt for each address.
     */
    private void setDefault() {
        InStoreDelivery = appSettingFragment.InStoreDelivery;
        minFreeDeliveryInCity = appSettingFragment.MinFreeDeliveryInCity;
        deliveryThreshold2InCity = appSettingFragment.DeliveryThreshold2InCity;
        minFreeDeliveryInProvince = appSettingFragment.MinFreeDeliveryInProvince;
        minFreeDeliveryOutProvince = appSettingFragment.MinFreeDeliveryOutProvince;

        // "%,d" groups thousands by the default locale, so a minimum of 500000 replaces %barbari%
        // with "500,000".
        txt_minBarbariDeliveryCost.setText(getResources().getString(R.string.min_barbari_delivery).replace("%barbari%", String.format("%,d", appSettingFragment.MinBarbariDelivery)));

        // The checkbox is only made visible when the setting allows it; otherwise it keeps the
        // layout's own visibility.
        if (InStoreDelivery)
            radioButton_inStoreDelivery.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the user's addresses asynchronously and builds a new adapter on every call. Binding
     * the new rows auto-selects the first active address again, which starts a fresh
     * shipping-details request.
     */
    public void loadList() {

        progressBarShow();
        service.Person_Address_List().enqueue(new Callback<List<PersonAddress>>() {
            @Override
            public void onResponse(Call<List<PersonAddress>> call, Response<List<PersonAddress>> response) {
                try {
                    // A null body throws inside this try, which logs the error and leaves the
                    // screen.
                    personAddressArrayList = response.body();

                    listAddress.setLayoutManager(linearLayoutManagerK);
                    addressAdapter = new AddressAdapter(personAddressArrayList);
                    listAddress.setAdapter(addressAdapter);

                    // Counts afresh on each load, as the list reloads after an address change.
                    addressCount = 0;
                    for (int i = 0; i < personAddressArrayList.size(); i++) {
                        addressCount++;
                    }

                    rl_main.setVisibility(View.VISIBLE);

                    // With no addresses, the delivery card and the list are hidden and only the
                    // empty message with its add button stays visible.
                    if (addressCount == 0) {
                        lin_nothingFoundMessage.setVisibility(View.VISIBLE);
                        cardView_Delivery.setVisibility(View.GONE);
                        cardView_addressListLayout.setVisibility(View.GONE);
                    } else {
                        lin_nothingFoundMessage.setVisibility(View.GONE);
                        cardView_Delivery.setVisibility(View.VISIBLE);
                        cardView_addressListLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    getActivity().getSupportFragmentManager().popBackStack();
                } finally {
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<List<PersonAddress>> call, Throwable t) {
                // A network failure also closes the screen, as there is nothing to choose from.
                progressBarDissmiss();
                SysLog(null, t, true, true);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Fetches the shipping prices for one address and rebuilds the options shown for it. Each
     * response first clears the previous choice through resetSetting. A price field that is null
     * means the option is not offered. The click handlers are registered again on every response
     * and capture this response's shippingDetails, so they always charge the prices of the address
     * that was fetched last.
     */
    public void DeliveryTypeDetail(int addressId) {
        progressBarShow();
        service.StoreShipping_DeliveryCost_Detail(String.valueOf(addressId)).enqueue(new Callback<StoreShippingTypeDetails>() {
            @Override
            public void onResponse(Call<StoreShippingTypeDetails> call, Response<StoreShippingTypeDetails> response) {
                try {
                    StoreShippingTypeDetails shippingDetails = response.body();
                    invoiceTotalPrice = shippingDetails.TotalPrice;
                    resetSetting();
                    // Server type 2 means the post-style options apply: Pishtaz, Sefareshi,
                    // Barbari and Post.
                    if (shippingDetails.DeliveryType == 2) {
                        isPost = true;

                        // The minimum warning only appears when Pishtaz or Sefareshi is offered
                        // and the total is below the setting. For example, a total of 80,000 with
                        // a minimum of 100,000 shows the text with %post% replaced by "100,000".
                        if ((shippingDetails.PostPishtaz != null || shippingDetails.PostSefareshi != null) && invoiceTotalPrice < appSettingFragment.MinPostDelivery) {
                            txt_minPostDeliveryCost.setVisibility(View.VISIBLE);
                            txt_minPostDeliveryCost.setText(getResources().getString(R.string.min_post_delivery).replace("%post%", String.format("%,d", appSettingFragment.MinPostDelivery)));
                        } else
                            txt_minPostDeliveryCost.setVisibility(View.GONE);

                        if (shippingDetails.Barbari != null && invoiceTotalPrice < appSettingFragment.MinBarbariDelivery)
                            txt_minBarbariDeliveryCost.setVisibility(View.VISIBLE);
                        else
                            txt_minBarbariDeliveryCost.setVisibility(View.GONE);

                        // When none of the four options is offered, the address cannot be shipped
                        // to. deliveryType ends at -1, the delivery card is hidden, and the
                        // minimum-text view is reused to show the reason, which checkConditions
                        // repeats as a toast.
                        if (shippingDetails.PostPishtaz == null && shippingDetails.Barbari == null && shippingDetails.PostSefareshi == null && shippingDetails.PostFixed == null) {
                            deliveryType = 0;
                            txt_minPostDeliveryCost.setVisibility(View.VISIBLE);
                            txt_minPostDeliveryCost.setText(getContext().getResources().getString(R.string.textView_noSendAddress));
                            deliveryType = -1;
                            cardView_Delivery.setVisibility(View.GONE);
                        }
                    } else {
                        isPost = false;
                        txt_minPostDeliveryCost.setVisibility(View.GONE);
                        txt_minBarbariDeliveryCost.setVisibility(View.GONE);
                    }

                    // A Bike price switches to the send-type section (normal and fast) and hides
                    // the mail section. The fast option only shows when BikeRapid is non-null.
                    if (shippingDetails.Bike != null) {

                        lin_sendType.setVisibility(View.VISIBLE);
                        lin_mailType.setVisibility(View.GONE);
                        if (shippingDetails.BikeRapid == null)
                            bike.setVisibility(View.GONE);
                        else
                            bike.setVisibility(View.VISIBLE);
                    } else {
                        // Otherwise each mail option is shown exactly when its price is non-null.
                        // The handlers below unbox these Integer prices into ints, so a button may
                        // only be clickable while its price is present.
                        lin_mailType.setVisibility(View.VISIBLE);
                        lin_sendType.setVisibility(View.GONE);
                        if (shippingDetails.PostPishtaz != null)
                            pishtaz.setVisibility(View.VISIBLE);
                        else
                            pishtaz.setVisibility(View.GONE);
                        if (shippingDetails.PostSefareshi != null)
                            sefareshi.setVisibility(View.VISIBLE);
                        else
                            sefareshi.setVisibility(View.GONE);
                        if (shippingDetails.Barbari != null)
                            barbari.setVisibility(View.VISIBLE);
                        else
                            barbari.setVisibility(View.GONE);
                        if (shippingDetails.PostFixed != null)
                            post.setVisibility(View.VISIBLE);
                        else
                            post.setVisibility(View.GONE);
                    }

                    txt_freeDelivery.setVisibility(View.VISIBLE);
                    // In city, the text is hidden only when both thresholds are null or 0.
                    // Otherwise minFreeDeliveryInCity is shown, falling back to
                    // deliveryThreshold2InCity when it is null; for example, null and 300000 give
                    // "300,000".
                    switch (personAddressType) {
                        case 1: {
                            if ((minFreeDeliveryInCity == null || minFreeDeliveryInCity == 0) && (deliveryThreshold2InCity == null || deliveryThreshold2InCity == 0))
                                txt_freeDelivery.setVisibility(View.GONE);
                            else
                                txt_freeDelivery.setText(getResources().getString(R.string.free_delivery).replace("%free%", String.format("%,d", (minFreeDeliveryInCity != null ? minFreeDeliveryInCity : deliveryThreshold2InCity))));
                            break;
                        }
                        case 2: {
                            if (minFreeDeliveryInProvince == null || minFreeDeliveryInProvince == 0)
                                txt_freeDelivery.setVisibility(View.GONE);
                            else
                                txt_freeDelivery.setText(getResources().getString(R.string.free_delivery).replace("%free%", String.format("%,d", minFreeDeliveryInProvince)));
                            break;
                        }
                        case 3: {
                            if (minFreeDeliveryOutProvince == null || minFreeDeliveryOutProvince == 0)
                                txt_freeDelivery.setVisibility(View.GONE);
                            else
                                txt_freeDelivery.setText(getResources().getString(R.string.free_delivery).replace("%free%", String.format("%,d", minFreeDeliveryOutProvince)));
                            break;
                        }
                    }

                    // Each option handler follows the same steps: ignore a repeat click, enforce
                    // the minimum where it has one, store the cost and type code, show the cost
                    // ("free" when 0), swap the selected radio, and show the inherited
                    // invoiceFinalPrice plus the cost. For example, 1,200,000 plus a Pishtaz price
                    // of 45,000 shows "1,245,000".
                    pishtaz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DeliverySelect == pishtaz)
                                return;

                            // Unchecking the radio after the toast undoes the check the click
                            // itself made, so the radio state matches the unchanged deliveryType.
                            if (invoiceTotalPrice < appSettingFragment.MinPostDelivery) {
                                CustomToast(getContext(), txt_minPostDeliveryCost.getText().toString());
                                pishtaz.setChecked(false);
                                return;
                            }

                            deliveryCost = shippingDetails.PostPishtaz;
                            deliveryType = 2;
                            deliveryCostText.setText((shippingDetails.PostPishtaz != 0 ? String.format("%,d", shippingDetails.PostPishtaz) + " " + getResources().getString(R.string.var_toman) : getResources().getString(R.string.free)));

                            deSelectRadioButton(pishtaz);

                            txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice + shippingDetails.PostPishtaz));
                        }
                    });
                    sefareshi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DeliverySelect == sefareshi)
                                return;

                            if (invoiceTotalPrice < appSettingFragment.MinPostDelivery) {
                                CustomToast(getContext(), txt_minPostDeliveryCost.getText().toString());
                                sefareshi.setChecked(false);
                                return;
                            }

                            deliveryCost = shippingDetails.PostSefareshi;
                            deliveryType = 3;
                            deliveryCostText.setText((shippingDetails.PostSefareshi != 0 ? String.format("%,d", shippingDetails.PostSefareshi) + " " + getResources().getString(R.string.var_toman) : getResources().getString(R.string.free)));
                            deSelectRadioButton(sefareshi);
                            txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice + shippingDetails.PostSefareshi));
                        }
                    });
                    barbari.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DeliverySelect == barbari)
                                return;

                            if (invoiceTotalPrice < appSettingFragment.MinBarbariDelivery) {
                                CustomToast(getContext(), txt_minBarbariDeliveryCost.getText().toString());
                                barbari.setChecked(false);
                                return;
                            }

                            deliveryCost = shippingDetails.Barbari;
                            deliveryType = 7;
                            deliveryCostText.setText((shippingDetails.Barbari != 0 ? String.format("%,d", shippingDetails.Barbari) + " " + getResources().getString(R.string.var_toman) : getResources().getString(R.string.free)));
                            deSelectRadioButton(barbari);
                            txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice + shippingDetails.Barbari));
                        }
                    });
                    post.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DeliverySelect == post)
                                return;

                            deliveryType = 6;
                            deliveryCost = shippingDetails.PostFixed;
                            deliveryCostText.setText((shippingDetails.PostFixed != 0 ? String.format("%,d", shippingDetails.PostFixed) + " " + getResources().getString(R.string.var_toman) : getResources().getString(R.string.free)));
                            // Only this option gets a highlight tint; deSelectRadioButton removes
                            // it when another option is chosen.
                            post.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorPrimary40)));
                            deSelectRadioButton(post);
                            txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice + shippingDetails.PostFixed));
                        }
                    });

                    // The send-type options have no minimum-price check, either here or in
                    // checkConditions.
                    normalSending.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DeliverySelect == normalSending)
                                return;

                            deliveryCost = shippingDetails.Bike;
                            deliveryType = 1;
                            deliveryCostText.setText((shippingDetails.Bike != 0 ? String.format("%,d", shippingDetails.Bike) + " " + getResources().getString(R.string.var_toman) : getResources().getString(R.string.free)));
                            deSelectRadioButton(normalSending);
                            txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice + shippingDetails.Bike));
                        }
                    });
                    bike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DeliverySelect == bike)
                                return;

                            deliveryCost = shippingDetails.BikeRapid;
                            deliveryType = 4;
                            deliveryCostText.setText((shippingDetails.BikeRapid != 0 ? String.format("%,d", shippingDetails.BikeRapid) + " " + getResources().getString(R.string.var_toman) : getResources().getString(R.string.free)));
                            deSelectRadioButton(bike);
                            txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice + shippingDetails.BikeRapid));
                        }
                    });
                } catch (Exception e) {
                    // Any error while applying the response logs it and closes the screen.
                    SysLog(e, null, false, true);
                    getActivity().getSupportFragmentManager().popBackStack();
                } finally {
                    progressBarDissmiss();
                }

            }

            @Override
            public void onFailure(Call<StoreShippingTypeDetails> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Clears the delivery choice and shows the delivery card again, undoing the hide from an
     * earlier address that had no options. It does not uncheck DeliverySelect; callers handle that
     * themselves where they need to.
     */
    private void resetSetting() {
        cardView_Delivery.setVisibility(View.VISIBLE);
        deliveryCost = -1;
        deliveryCostText.setText("-");
        deliveryType = 0;
    }

    /**
     * Unchecks the previous delivery radio, removes its tint and remembers the new one. Passing
     * null just clears the selection, which is how an edit resets the choice.
     */
    private void deSelectRadioButton(RadioButton selectedItem) {
        if (DeliverySelect != null) {
            DeliverySelect.setChecked(false);
            DeliverySelect.setBackgroundTintList(null);
        }
        DeliverySelect = selectedItem;
    }

    /**
     * Both add buttons open AddAddressFragment with Mod 1; editing an existing address uses Mod 2.
     * The new address comes back through the fragment result listener, which reloads the list.
     */
    private void viewActions() {
        addAddress.setOnClickListener(view ->  {
            Bundle bundle = new Bundle();
            bundle.putInt("Mod",1);
            Fragment addAddressFragment = new AddAddressFragment();
            addAddressFragment.setArguments(bundle);
            addFragment(addAddressFragment);
        });
        btn_addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("Mod",1);
                Fragment addAddressFragment = new AddAddressFragment();
                addAddressFragment.setArguments(bundle);
                addFragment(addAddressFragment);
            }
        });
    }

    // ***************************************** Adapter *****************************************
    private class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {
        /**
         * The same list object that loadList stores in personAddressArrayList.
         */
        List<PersonAddress> personAddressList;

        public AddressAdapter(List<PersonAddress> personAddress) {
            this.personAddressList = personAddress;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_choose_address_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            try {
                final PersonAddress personAddressItem = personAddressList.get(position);

                holder.address.setText(personAddressItem.Address);
                holder.edit.setContentDescription(getResources().getString(R.string.edit_address) + " " + personAddressItem.Address);

                // Binding row 0 auto-selects the first address when it is active. The check
                // against radioButton_selectedCurrentItem keeps a rebind of the same row from
                // fetching the shipping details again. personAddressType is set after the request
                // starts, but the request is asynchronous, so the response handler still sees the
                // new value.
                if (position == 0) {
                    if (personAddressItem.IsActive && radioButton_selectedCurrentItem != holder.address) {
                        selectAddressId = personAddressItem.Id;
                        addressId = personAddressItem.Id;
                        holder.address.setChecked(true);
                        radioButton_selectedCurrentItem = holder.address;
                        lin_mailType.setVisibility(View.VISIBLE);
                        DeliveryTypeDetail(personAddressItem.Id);
                        personAddressType = personAddressItem.Type;
                    }
                }

                // Inactive rows are greyed out, labelled and disabled. Because getItemViewType
                // gives every position its own type, a holder is never reused for another row, so
                // the active branch does not need to undo this styling.
                if (personAddressItem.IsActive == false) {
                    holder.address.setTextColor(getResources().getColor(R.color.gray_light));
                    holder.inactive.setVisibility(View.VISIBLE);
                    holder.address.setEnabled(false);
                } else
                    holder.address.setEnabled(true);

                // Loads the full address, opens it in AddAddressFragment with Mod 2 and every
                // field as an argument, and then clears any delivery choice. The edited list comes
                // back through the fragment result listener, which reloads it.
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBarShow();
                        service.Person_Address_Detail(String.valueOf(personAddressItem.Id)).enqueue(new Callback<PersonAddress>() {
                            @Override
                            public void onResponse(Call<PersonAddress> call, Response<PersonAddress> response) {
                                try {
                                    progressBarDissmiss();
                                    PersonAddress OnePersonAddress = response.body();

                                    Bundle args = new Bundle();

                                    args.putInt("Mod",2);
                                    args.putInt("ProvinceId", OnePersonAddress.ProvinceId);
                                    args.putInt("CityId", OnePersonAddress.CityId);
                                    args.putString("CityName", OnePersonAddress.CityName);
                                    args.putString("ProvinceName", OnePersonAddress.ProvinceName);
                                    args.putString("PhoneNumber" ,OnePersonAddress.PhoneNumber);
                                    args.putString("Address", OnePersonAddress.Address);
                                    args.putInt("Id" ,OnePersonAddress.Id);
                                    args.putString("MapLocation", OnePersonAddress.MapLocation);
                                    Fragment editAddress = new AddAddressFragment();
                                    editAddress.setArguments(args);
                                    addFragment(editAddress);
                                    // The price shown so far belonged to the address being edited,
                                    // so the cost is reset. The total falls back to the invoice
                                    // price when a delivery option had been chosen.
                                    deliveryCost = -1;
                                    if (DeliverySelect != null) {
                                        deSelectRadioButton(null);
                                        deliveryType = 0;
                                        deliveryCostText.setText("-");
                                        txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice));
                                    }
                                } catch (Exception e) {
                                    SysLog(e, null, false, true);
                                }
                            }

                            @Override
                            public void onFailure(Call<PersonAddress> call, Throwable t) {
                                progressBarDissmiss();
                                // A failed detail request only logs the error and keeps this
                                // screen open, unlike the list and shipping requests, which close
                                // it.
                                SysLog(null, t, false, true);
                            }
                        });
                    }
                });

                holder.address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the row that is already checked does nothing.
                        if (holder.address == radioButton_selectedCurrentItem)
                            return;

                        txt_totalPrice.setText(String.format("%,d", invoiceFinalPrice));
                        lin_sendType.setVisibility(View.GONE);
                        lin_mailType.setVisibility(View.GONE);

                        // The tapped id is stored before the inactive and in-store checks, so it
                        // is remembered even when no fetch happens here, and unchecking in-store
                        // pickup later restores this address.
                        selectAddressId = personAddressItem.Id;

                        if (DeliverySelect != null) {
                            DeliverySelect.setChecked(false);
                            DeliverySelect = null;
                        }

                        holder.address.setChecked(true);
                        if (radioButton_selectedCurrentItem != null)
                            radioButton_selectedCurrentItem.setChecked(false);
                        radioButton_selectedCurrentItem = holder.address;

                        // The row still shows as checked, but an inactive address fetches no
                        // shipping options, so addressId keeps its previous value.
                        if (!personAddressItem.IsActive)
                            return;

                        if (addressSelected == false) {
                            CustomToast(getContext(), getResources().getString(R.string.toast_chooseAddressNotEnable));
                            return;
                        }

                        // Shipping prices are only fetched when the address actually changes.
                        if (addressId != personAddressItem.Id) {
                            DeliveryTypeDetail(personAddressItem.Id);
                            addressId = personAddressItem.Id;
                            personAddressType = personAddressItem.Type;
                        }
                    }
                });

            } catch (Exception e) {
                // A binding error closes the screen and logs it.
                getActivity().getSupportFragmentManager().popBackStack();
                SysLog(e, null, false, true);
            }
        }

        @Override
        public int getItemCount() {
            return personAddressList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            RadioButton address;
            TextView inactive;
            ImageView edit;

            public MyViewHolder(View view) {
                super(view);
                address = view.findViewById(R.id.address);
                inactive = view.findViewById(R.id.inactive);
                edit = view.findViewById(R.id.edit);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
