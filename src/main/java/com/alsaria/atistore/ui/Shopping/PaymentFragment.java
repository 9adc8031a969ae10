/*
 * Builds the invoice-and-payment step of checkout. It loads the order settings, then the invoice,
 * and shows the price breakdown. The user picks online or cash payment and can apply credit or a
 * discount code before the order is submitted. onViewCreated wires every listener and starts the
 * Order_Settings request, and that request's success handler calls invoice(). invoice() fills the
 * price rows and then programmatically clicks the online or cash option. The fields _paymentType,
 * _onlinePaymentType, totalCredit, invoice and orderSetting carry state between these callbacks
 * and the final Order_Insert_Cart request.
 */
package com.alsaria.atistore.ui.Shopping;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.Invoice;
import com.alsaria.atistore.model.OrderResult;
import com.alsaria.atistore.model.OrderSetting;
import com.eyalbira.loadingdots.LoadingDots;
import com.suke.widget.SwitchButton;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static java.lang.Math.abs;

public class PaymentFragment extends BaseFragment
{
    View view;
    FrameLayout fl_main;

    LinearLayout orderInsert;
    LoadingDots orderInsertLoader;
    TextView txt_orderInsert;

    ImageView mellat_bank, zarinpal;
    private LinearLayout onlinePaymentType, online, cash;
    private TextView paymentTypeDetails, paymentTypePrice, deliveryCost, credit, onlineText, cashText, discount, totalPrice, discountRemove;
    private EditText discountCode, description_order;
    private ImageView onlineIcon, cashIcon;
    private SwitchButton creditSwitch;
    private RelativeLayout applyDiscountCode, rootLayout;

    /**
     * Payment type codes used in this class are 1 for online, 2 for an order fully covered by
     * credit and 3 for cash. _onlinePaymentType (1 or 2) picks the gateway and is sent as IPGType.
     * _deliveryCost, _deliveryType and addressId are filled from the fragment arguments in
     * initView.
     */
    private int _deliveryCost = 0, totalCredit = 0, _deliveryType = 0, addressId = 0, _paymentType = 1, _onlinePaymentType = 1;
    /**
     * hasUnlimitedCashPayment and nonCashPayment are copied from each invoice response. isService
     * and isPost come from the fragment arguments.
     */
    private boolean hasUnlimitedCashPayment = false, nonCashPayment = false, isService = false, isPost = false;

    /**
     * Null until the first invoice() response arrives. The online, cash and credit-switch
     * listeners and the order submission all read its TotalPrice.
     */
    private Invoice invoice;
    /**
     * Set by the Order_Settings response. invoice() and the payment listeners read
     * PaymentOnlineEnabled, PaymentCashEnabled and MaxCashPayment from it, which is why invoice()
     * is first called only from that response.
     */
    private OrderSetting orderSetting;
    CompositeDisposable compositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_peyment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;
        // Back navigation from this screen returns to address selection.
        fragmentBack = new ChooseAddressFragment();
        init(view);

        try
        {
            header(getResources().getString(R.string.header_invoiceAndPayment), true, true);
            // Binds the views and reads the arguments. This must run before the listeners below,
            // because they attach to the fields it assigns.
            initView();

            // Both gateway images share OnlinePaymentTypeSelection, which tells them apart by the
            // clicked view's id.
            zarinpal.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    OnlinePaymentTypeSelection(v);
                }
            });

            mellat_bank.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    OnlinePaymentTypeSelection(v);
                }
            });

            // The apply button is shown whenever the code field is non-empty. Order submission
            // later treats "text present and apply button visible" as a code that was typed but
            // not yet applied.
            discountCode.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    if (s.length() == 0)
                    {
                        applyDiscountCode.setVisibility(View.GONE);
                    }
                    else
                    {
                        applyDiscountCode.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Bound here rather than in initView. invoice() reads its visibility, and invoice()
            // first runs from the settings callback, after this binding.
            discountRemove = view.findViewById(R.id.remove);
            // Remove and apply both call invoice(). invoice() sends an empty code while this
            // remove button is visible and the typed code otherwise, so the same request either
            // clears or validates the discount.
            discountRemove.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    invoice();
                }
            });

            applyDiscountCode.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    invoice();
                }
            });

            orderInsert.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Assigned on the first tap. dismissLoaderButton hides this loader, and every
                    // call to it is reached from this click handler.
                    orderInsertLoader = view.findViewById(R.id.order_insert_Loader);

                    // Disabling the button and root layout while the request runs stops a second
                    // tap from sending another order.
                    orderInsert.setClickable(false);
                    rootLayout.setClickable(false);
                    orderInsertLoader.setVisibility(View.VISIBLE);
                    txt_orderInsert.setVisibility(View.GONE);
                    final String text = discountCode.getText().toString();

                    // A typed code that was never applied stops submission. The button state is
                    // restored so the user can apply or clear the code first.
                    if (!text.equals("") && applyDiscountCode.getVisibility() == View.VISIBLE)
                    {
                        CustomToast(getActivity(), getResources().getString(R.string.toast_noApplyDiscountCodeError));
                        orderInsert.setClickable(true);
                        rootLayout.setClickable(true);
                        orderInsertLoader.setVisibility(View.GONE);
                        txt_orderInsert.setVisibility(View.VISIBLE);
                        return;
                    }
                    else
                    {
                        try
                        {
                            // For online payment with the credit switch on, an order whose credit
                            // covers the total is sent as type 2 instead. For example, TotalPrice
                            // 50,000 and totalCredit 60,000 gives -10,000, which is <= 0.
                            if (_paymentType == 1)
                            {
                                if (creditSwitch.isChecked() && (invoice.TotalPrice - totalCredit) <= 0)
                                {
                                    _paymentType = 2;
                                }
                            }

                            String addressIdStr = String.valueOf(addressId);
                            // A delivery type of 0 or less is sent as an empty string rather than
                            // "0".
                            String deliveryTypeStr = (_deliveryType > 0 ? String.valueOf(_deliveryType) : "");
                            String deliveryCostStr = String.valueOf(_deliveryCost);
                            String paymentTypeStr = String.valueOf(_paymentType);

                            service.Order_Insert_Cart(addressIdStr, deliveryTypeStr, PaymentFragment.this.discountCode.getText().toString(), description_order.getText().toString(), deliveryCostStr, paymentTypeStr).enqueue(new Callback<OrderResult>()
                            {
                                @Override
                                public void onResponse(Call<OrderResult> call, Response<OrderResult> response)
                                {
                                    try
                                    {
                                        OrderResult result = response.body();
                                        // Status -1 means the server rejected the order and
                                        // supplied a message in Msg. The message is shown and the
                                        // button is restored.
                                        if (result.Status == -1)
                                        {
                                            CustomToast(getActivity(), result.Msg);
                                            dismissLoaderButton();
                                            return;
                                        }
                                        else if (result.Status == 1 && result.OrderId > 0)
                                        {
                                            // OrderResultFragment reads its values from static
                                            // fields, so they are set before the fragment is
                                            // created.
                                            OrderResultFragment.payment_type = _paymentType;

                                            if (_paymentType == 1)
                                            {
                                                try
                                                {
                                                    progressBarDissmiss();

                                                    // Base payment page. The person, order, amount,
                                                    // gateway and description are appended as query
                                                    // parameters below.
                                                    String address = "https://payment.example/Store365/IPG/Online-Payment/?Source=App&StoreId=158";
                                                    int personId = shared.getInt("Id", 0);

                                                    String orderId = String.valueOf(result.OrderId);
                                                    // With credit on, only the remainder is charged,
                                                    // e.g. 80,000 - 30,000 = 50,000. The type is still 1
                                                    // here only when that remainder is positive.
                                                    int amount = (creditSwitch.isChecked() ? invoice.TotalPrice - totalCredit : invoice.TotalPrice);
                                                    // Combines the order id with the stored first name,
                                                    // last name and Id from shared preferences. It is
                                                    // URI-encoded when appended, because it contains
                                                    // spaces and separators.
                                                    String desc = "شماره سفارش: " + result.OrderId + "|" + shared.getString("FirstName", "") + " " + shared.getString("LastName", "") + "(" + shared.getInt("Id", 0) + ")";

                                                    String addressOpenLink = address + "&PersonId=" + personId + "&OrderId=" + orderId + "&Amount=" + amount + "&IPGType=" + _onlinePaymentType + "&Description=" + Uri.encode(desc);
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(addressOpenLink));

                                                    // The payment continues in the browser and the host
                                                    // activity is finished. The button state is reset
                                                    // afterwards.
                                                    startActivity(browserIntent);
                                                    getActivity().finish();

                                                    orderInsert.setClickable(true);
                                                    rootLayout.setClickable(true);
                                                    orderInsertLoader.setVisibility(View.GONE);
                                                    txt_orderInsert.setVisibility(View.VISIBLE);
                                                }
                                                catch (Exception ex)
                                                {
                                                    SysLog(null, ex, false, true);
                                                }
                                            }
                                            else if (_paymentType == 2)
                                            {
                                                // Credit covers the whole amount, so no payment page
                                                // is needed and the result screen opens directly.
                                                addFragment(new OrderResultFragment());
                                            }
                                            else
                                            {
                                                // Cash orders pass the invoice total to the result
                                                // screen through its static price field.
                                                OrderResultFragment.price = invoice.TotalPrice;
                                                addFragment(new OrderResultFragment());
                                            }
                                        }
                                        else
                                        {
                                            // Any status other than -1, or status 1 without a
                                            // positive OrderId, is treated as a failed insert.
                                            dismissLoaderButton();
                                            SysLog(null, null, false, false);
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        // Also reached when the response body is null, because
                                        // reading result.Status then throws.
                                        dismissLoaderButton();
                                        SysLog(ex, null, false, true);
                                        return;
                                    }
                                }

                                @Override
                                public void onFailure(Call<OrderResult> call, Throwable t)
                                {
                                    // A network failure clears both the progress bar and the
                                    // button loader before logging.
                                    progressBarDissmiss();
                                    dismissLoaderButton();
                                    SysLog(null, t, false, true);
                                }
                            });
                        }
                        catch (Exception ex)
                        {
                            dismissLoaderButton();
                            SysLog(ex, null, false, true);
                        }
                    }
                }
            });

            /* Get order settings, then load the invoice */
            progressBarShow();
            // The invoice is requested only after these settings arrive, because invoice() reads
            // orderSetting to choose the payment option.
            service.Order_Settings().enqueue(new Callback<OrderSetting>()
            {
                @Override
                public void onResponse(Call<OrderSetting> call, Response<OrderSetting> response)
                {
                    try
                    {
                        orderSetting = response.body();

                        // OrderRegMsg is handed to the result screen statically. TotalCredit is
                        // written to shared preferences and read back into totalCredit below.
                        OrderResultFragment.OrderRegMsg = orderSetting.OrderRegMsg;
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putInt("TotalCredit", orderSetting.TotalCredit);
                        editor.apply();

                        // A negative cash ceiling is treated as invalid settings. The error is
                        // logged and the screen is popped rather than shown with it.
                        if (orderSetting.MaxCashPayment < 0)
                        {
                            SysLog(new Exception("Invoice Settings is not valid! MaxCashPayment:" + orderSetting.MaxCashPayment), null, true, true);
                            getActivity().getSupportFragmentManager().popBackStack();
                            return;
                        }

                        final TextView description = view.findViewById(R.id.description);
                        RelativeLayout invoice_description = view.findViewById(R.id.invoice_description);
                        // The invoice description row appears only when the server sends a
                        // non-null description.
                        if (orderSetting.InvoiceDescription != null)
                        {
                            invoice_description.setVisibility(View.VISIBLE);
                            description.setText(orderSetting.InvoiceDescription);
                            description.setContentDescription(orderSetting.InvoiceDescription);
                        }

                        // The cash listener refuses post orders, so a post order with online
                        // payment disabled has no usable option. The order button is made
                        // unclickable and tinted to show it.
                        if (!orderSetting.PaymentOnlineEnabled && isPost)
                        {
                            orderInsert.setClickable(false);
                            orderInsert.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorPrimary40)));
                        }

                        totalCredit = shared.getInt("TotalCredit", 0);

                        // Loads the invoice now that orderSetting and totalCredit are set.
                        invoice();

                        //For Service
                        if (isService)
                        {
                            // Services have no packaging or delivery. Each row is hidden through
                            // the parent of its value text, which this cast expects to be a
                            // RelativeLayout.
                            RelativeLayout package_cost_relative = (RelativeLayout) ((TextView) view.findViewById(R.id.packaging_cost)).getParent();
                            package_cost_relative.setVisibility(View.GONE);

                            RelativeLayout delivery_cost_relative = (RelativeLayout) (deliveryCost.getParent());
                            delivery_cost_relative.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception ex)
                    {
                        // Any failure while applying settings, including a null body, logs the
                        // error and leaves the screen.
                        SysLog(ex, null, false, true);
                        getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                }

                @Override
                public void onFailure(Call<OrderSetting> call, Throwable t)
                {
                    progressBarDissmiss();
                    SysLog(null, t, true, true);
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
            });

            online.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Refused with a toast when the settings disable online payment, leaving the
                    // current selection unchanged.
                    if (!orderSetting.PaymentOnlineEnabled)
                    {
                        CustomToast(getActivity(), getResources().getString(R.string.toast_paymentOnlineDisable));
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        online.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorPrimary)));
                    }
                    onlineText.setTextColor(getResources().getColor(R.color.white));

                    // With both gateway flags on, the chooser is shown and the current
                    // _onlinePaymentType is kept. With one flag on, the type is forced to match
                    // it. With neither on, the type is left unchanged.
                    if (appSettingFragment.ZPIPGEnabled && appSettingFragment.BPIPGEnabled) onlinePaymentType.setVisibility(View.VISIBLE);
                    else if (appSettingFragment.ZPIPGEnabled) _onlinePaymentType = 1;
                    else if (appSettingFragment.BPIPGEnabled) _onlinePaymentType = 2;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        cash.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    }
                    cashText.setTextColor(getResources().getColor(R.color.gray_light));

                    // The switch is hidden when there is no credit. The amount is shown as an
                    // absolute value with a trailing minus for negatives, e.g. -5000 becomes
                    // "5,000-".
                    if (totalCredit == 0)
                    {
                        creditSwitch.setVisibility(View.GONE);
                        credit.setText(getResources().getString(R.string.your_credit) + " " + String.format("%,d", abs(totalCredit)) + (totalCredit < 0 ? "-" : "") + " " + getResources().getString(R.string.var_toman));
                    }
                    else
                    {
                        creditSwitch.setVisibility(View.VISIBLE);
                        credit.setText(getResources().getString(R.string.payment_credit) + " " + String.format("%,d", abs(totalCredit)) + (totalCredit < 0 ? "-" : "") + " " + getResources().getString(R.string.var_toman));
                    }

                    txt_orderInsert.setText(getResources().getString(R.string.button_payment));
                    paymentTypeDetails.setText(getResources().getString(R.string.online_text));
                    // Resets the type to online even if a previous cash click set it to 3.
                    _paymentType = 1;
                    paymentTypeDetails.announceForAccessibility(getResources().getString(R.string.online_text) + " " + String.valueOf(invoice.TotalPrice) + getString(R.string.var_toman));

                    // Refreshes the displayed amount using the switch state and the current
                    // credit.
                    usingCredit();
                }
            });

            cash.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The cash restrictions apply only to a non-zero total. A zero-total invoice
                    // always reaches the cash selection, which invoice() relies on when it clicks
                    // cash.
                    if (invoice.TotalPrice != 0)
                    {
                        if (isPost)
                        {
                            CustomToast(getActivity(), getResources().getString(R.string.toast_banCashInPost));
                            return;
                        }
                        else if (invoice.NonCashPayment)
                        {
                            CustomToast(getActivity(), getResources().getString(R.string.toast_banCashInDiscount));
                            return;
                        }
                        else if (!hasUnlimitedCashPayment)
                        {
                            if (!orderSetting.PaymentCashEnabled)
                            {
                                CustomToast(getActivity(), getResources().getString(R.string.toast_paymentCashDisable));
                                return;
                            }

                            // For example, MaxCashPayment 500,000 and a total of 650,000 shows the
                            // ceiling toast quoting 500,000. A ceiling of 0 is reported as cash
                            // being disabled.
                            if (invoice.TotalPrice > orderSetting.MaxCashPayment)
                            {
                                if (orderSetting.MaxCashPayment == 0)
                                {
                                    CustomToast(getActivity(), getResources().getString(R.string.toast_paymentCashDisable));
                                    return;
                                }
                                else
                                {
                                    CustomToast(getActivity(), getResources().getString(R.string.toast_paymentCeiling) + " " + String.format("%,d", orderSetting.MaxCashPayment) + " " + getResources().getString(R.string.payment_cash_disable2));
                                    return;
                                }
                            }
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        online.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    }
                    onlineText.setTextColor(getResources().getColor(R.color.gray_light));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        cash.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorPrimary)));
                    }
                    onlinePaymentType.setVisibility(View.GONE);
                    cashText.setTextColor(getResources().getColor(R.color.white));
                    txt_orderInsert.setText(getResources().getString(R.string.button_confirmation));

                    // Credit cannot be combined with cash, so the switch is hidden and only the
                    // balance is displayed.
                    creditSwitch.setVisibility(View.GONE);
                    credit.setText(getResources().getString(R.string.your_credit) + " " + String.format("%,d", abs(totalCredit)) + (totalCredit >= 0 ? "" : "-") + " " + getResources().getString(R.string.var_toman));

                    paymentTypePrice.setText(String.format("%,d", invoice.TotalPrice));
                    paymentTypeDetails.setText(getResources().getString(R.string.cash_text));
                    // Type 3 is what Order_Insert_Cart receives and what routes the response to
                    // the cash branch.
                    _paymentType = 3;

                    orderInsert.setEnabled(true);

                    paymentTypeDetails.announceForAccessibility(getResources().getString(R.string.cash_text) + " " + String.valueOf(invoice.TotalPrice) + getString(R.string.var_toman));
                }
            });

            // Recomputes the displayed amount the same way usingCredit does, whenever the user
            // toggles credit.
            creditSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked)
                {
                    // With a total of 120,000 and credit of 20,000, the screen shows 100,000 to
                    // pay online. With credit of 150,000, it shows the credit label and the full
                    // 120,000.
                    if (isChecked)
                    {
                        int payment = (invoice.TotalPrice - totalCredit);
                        if (payment > 0)
                        {
                            paymentTypeDetails.setText(getResources().getString(R.string.online_text));
                            paymentTypePrice.setText(String.format("%,d", payment));
                        }
                        else
                        {
                            paymentTypeDetails.setText(getResources().getString(R.string.credit_text));
                            paymentTypePrice.setText(String.format("%,d", invoice.TotalPrice));
                        }
                    }
                    else
                    {
                        paymentTypeDetails.setText(getResources().getString(R.string.online_text));
                        paymentTypePrice.setText(String.format("%,d", invoice.TotalPrice));
                    }
                }
            });
        }
        catch (Exception ex)
        {
            // Any exception while wiring the screen leaves it and logs the error.
            getActivity().getSupportFragmentManager().popBackStack();
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Binds the layout views, reads the checkout values passed in the arguments, and sets the
     * default gateway from the app setting flags.
     */
    private void initView()
    {
        orderInsert = view.findViewById(R.id.order_insert);
        txt_orderInsert = view.findViewById(R.id.order_insert_textView);
        paymentTypePrice = view.findViewById(R.id.payment_type_price);
        paymentTypeDetails = view.findViewById(R.id.payment_type_details);
        onlinePaymentType = view.findViewById(R.id.online_payment_type);
        zarinpal = view.findViewById(R.id.zarinpal);
        fl_main = view.findViewById(R.id.FragmentPeyment_FrameLayout_Main);
        mellat_bank = view.findViewById(R.id.mellat_bank);
        online = view.findViewById(R.id.online);
        cash = view.findViewById(R.id.cash);
        onlineText = view.findViewById(R.id.online_text);
        cashText = view.findViewById(R.id.cash_text);
        rootLayout = view.findViewById(R.id.rootLayout);
        deliveryCost = view.findViewById(R.id.delivery_cost);
        credit = view.findViewById(R.id.credit);
        creditSwitch = view.findViewById(R.id.credit_switch);
        discountCode = view.findViewById(R.id.discount_code);
        applyDiscountCode = view.findViewById(R.id.apply_discount_code);
        description_order = view.findViewById(R.id.description_order);
        compositeDisposable = new CompositeDisposable();

        // Without arguments, the delivery, address and type fields keep their defaults of 0 and
        // false.
        if (getArguments() != null)
        {
            isService = getArguments().getBoolean("IsService");
            _deliveryCost = getArguments().getInt("DeliveryCost");
            _deliveryType = getArguments().getInt("DeliveryType");
            addressId = getArguments().getInt("AddressId");
            isPost = getArguments().getBoolean("IsPost");
        }

        // The same gateway rule as the online click: show the chooser when both flags are on,
        // otherwise force the single enabled one.
        if (appSettingFragment.ZPIPGEnabled && appSettingFragment.BPIPGEnabled) onlinePaymentType.setVisibility(View.VISIBLE);
        else if (appSettingFragment.ZPIPGEnabled) _onlinePaymentType = 1;
        else if (appSettingFragment.BPIPGEnabled) _onlinePaymentType = 2;
    }

    /**
     * Shows the generic error toast and restores the order button.
     */
    public void dismissLoaderButton()
    {
        CustomToast(getActivity(), this.getResources().getString(R.string.toast_errorInOperation));
        orderInsert.setClickable(true);
        rootLayout.setClickable(true);
        orderInsertLoader.setVisibility(View.GONE);
        txt_orderInsert.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the invoice for the current delivery cost, discount code and payment type. The
     * response refreshes the discount field state and the price rows, then selects a payment
     * option by clicking its view.
     */
    public void invoice()
    {
        progressBarShow();

        String deliveryCostStr = String.valueOf(_deliveryCost);
        // Sending an empty code while the remove button is visible is how a click on remove clears
        // an applied discount.
        String discountCodeStr = (this.discountRemove.getVisibility() == View.VISIBLE ? "" : this.discountCode.getText().toString());
        String paymentTypeStr = String.valueOf(_paymentType);
        service.PersonCart_Invoice_Detail(deliveryCostStr, discountCodeStr, paymentTypeStr).enqueue(new Callback<Invoice>()
        {
            @Override
            public void onResponse(Call<Invoice> call, Response<Invoice> response)
            {
                try
                {
                    // Dismissed here and again in finally, so the progress bar closes even when a
                    // later step throws.
                    progressBarDissmiss();

                    invoice = response.body();
                    if (invoice.DiscountValidationMsg != null) CustomToast(getContext(), invoice.DiscountValidationMsg);

                    // The cash listener checks these flags, so they are refreshed on every invoice
                    // response.
                    hasUnlimitedCashPayment = invoice.HasUnlimitedCashPayment;
                    nonCashPayment = invoice.NonCashPayment;

                    // A visible remove button means this response answers a clear request. The
                    // field is emptied and unlocked.
                    if (discountRemove.getVisibility() == View.VISIBLE)
                    {
                        discountCode.setText("");
                        discountCode.setEnabled(true);
                        discountRemove.setVisibility(View.GONE);
                        applyDiscountCode.setVisibility(View.GONE);
                    }

                    // A validated code locks the field and offers remove. This runs after the
                    // reset above, so a freshly validated code stays locked.
                    if (invoice.DiscountValidation)
                    {
                        applyDiscountCode.setVisibility(View.GONE);
                        discountCode.setEnabled(false);
                        discountRemove.setVisibility(View.VISIBLE);
                    }

                    final TextView price = view.findViewById(R.id.price);
                    price.setText(String.format("%,d", invoice.Price));

                    discount = view.findViewById(R.id.discount);
                    // A positive discount is shown with a trailing minus, e.g. 15000 becomes
                    // "15,000-".
                    if (invoice.Discount > 0) discount.setText(String.format("%,d", invoice.Discount) + "-");
                    else discount.setText(String.format("%,d", invoice.Discount));

                    final TextView packagingCost = view.findViewById(R.id.packaging_cost);
                    packagingCost.setText(String.format("%,d", invoice.PackagingCost));

                    // A delivery cost of zero is shown as the free label instead of "0".
                    if (invoice.DeliveryCost == 0)
                    {
                        deliveryCost.setText(getResources().getString(R.string.free));
                    }
                    else
                    {
                        deliveryCost.setText(String.format("%,d", invoice.DeliveryCost));
                    }

                    final TextView vat = view.findViewById(R.id.vat);
                    vat.setText(String.format("%,d", invoice.VAT));

                    totalPrice = view.findViewById(R.id.total_price);
                    totalPrice.setText(String.format("%,d", invoice.TotalPrice));

                    usingCredit();

                    paymentTypeDetails.setText(getResources().getString(R.string.online_text));

                    final String text = discountCode.getText().toString();
                    // Auto-selection runs only when no code is typed or the invoice is non-cash.
                    // Online is chosen if it is enabled. Otherwise cash is chosen for non-post
                    // orders when it is enabled and the total is within MaxCashPayment.
                    // callOnClick runs the chosen listener's checks and UI updates.
                    if (text.equals("") || nonCashPayment)
                    {
                        if (!orderSetting.PaymentOnlineEnabled)
                        {
                            if (!isPost)
                            {
                                if (orderSetting.PaymentCashEnabled && invoice.TotalPrice <= orderSetting.MaxCashPayment) cash.callOnClick();
                            }
                        }
                        else
                        {
                            online.callOnClick();
                        }
                    }

                    // A zero total, for example when a discount covers the whole price, forces
                    // cash and disables the online option.
                    if (invoice.TotalPrice == 0)
                    {
                        cash.callOnClick();
                        online.setEnabled(false);
                    }

                    rootLayout.setVisibility(View.VISIBLE);

                    LinearLayout accessibilityInvoice = view.findViewById(R.id.invoice_layout);
                    // Builds one spoken summary of the invoice for screen readers. The packaging
                    // and delivery parts are left out for services.
                    accessibilityInvoice.setContentDescription(getString(R.string.description_totalPriceShopping) + " " + invoice.TotalPrice + " " + getString(R.string.var_toman) + " " + (!isService ? getString(R.string.description_packagingCost) + " " + invoice.PackagingCost + getString(R.string.var_toman) + " " + getString(R.string.description_deliveryCost) + _deliveryCost + " " + getString(R.string.var_toman) + " " : "")
                            + getString(R.string.description_vat) + " " + invoice.VAT + " " + getString(R.string.var_toman) + " " + getString(R.string.description_discount) + " " + invoice.Discount + " " + getString(R.string.description_paymentPrice) + " " + invoice.TotalPrice + " " + getString(R.string.var_toman));
                }
                catch (Exception ex)
                {
                    // Also reached on a null body. The error is logged and the screen is popped.
                    SysLog(ex, null, false, true);
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                finally
                {
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<Invoice> call, Throwable t)
            {
                progressBarDissmiss();
                SysLog(null, t, true, true);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Shows the remainder after credit when the switch is on and credit does not cover the total.
     * Otherwise it shows the full total with the online or credit label.
     */
    private void usingCredit()
    {
        if (creditSwitch.isChecked())
        {
            int payment = (invoice.TotalPrice - totalCredit);
            if (payment > 0)
            {
                paymentTypeDetails.setText(getResources().getString(R.string.online_text));
                paymentTypePrice.setText(String.format("%,d", payment));
            }
            else
            {
                paymentTypeDetails.setText(getResources().getString(R.string.credit_text));
                paymentTypePrice.setText(String.format("%,d", invoice.TotalPrice));
            }
        }
        else
        {
            paymentTypeDetails.setText(getResources().getString(R.string.online_text));
            paymentTypePrice.setText(String.format("%,d", invoice.TotalPrice));
        }
    }

    /**
     * Sets _onlinePaymentType to 1 or 2 from the clicked gateway and swaps the highlighted and
     * gray backgrounds. Any other id leaves everything unchanged.
     */
    public void OnlinePaymentTypeSelection(View view)
    {
        switch(view.getId())
        {
            case R.id.zarinpal:
                _onlinePaymentType = 1;
                zarinpal.setBackgroundResource(R.drawable.round_theme_color);
                mellat_bank.setBackgroundResource(R.drawable.border_gray_3dp);
                break;

            case R.id.mellat_bank:
                _onlinePaymentType = 2;
                mellat_bank.setBackgroundResource(R.drawable.round_theme_color);
                zarinpal.setBackgroundResource(R.drawable.border_gray_3dp);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears any subscriptions held in compositeDisposable when the fragment is destroyed.
        compositeDisposable.clear();
    }
}
