/*
 * Shows the outcome of an order, chosen by the static payment_type and OrderRegMsg. For types 0
 * and 1 the result comes from the path of the activity's launch intent URI: a first segment above
 * zero means success and the second segment is shown as the transaction code, otherwise a failure
 * title, failure text and a yellow cancel icon appear. Types 2 and 3 show the success text without
 * reading the URI, plus OrderRegMsg when it is set. The bottom navigation is hidden while this
 * screen is up; the back icon and the back key make it visible again and open home, and the
 * my-orders link does the same for profile.
 */
package com.alsaria.atistore.ui.Shopping;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.ui.HomeActivity;

import java.util.List;

public class OrderResultFragment extends BaseFragment {
    View view;
    TextView transactionCode;
    TextView message;
    TextView messageCustom;
    ImageView image;
    TextView myOrders;
    /**
     * Static, so it holds the last value written to it until changed; 0 and 1 read the intent URI,
     * 2 and 3 do not, and any other value leaves the layout's default texts and icon.
     */
    public static int payment_type;
    /**
     * When non-null it is shown in messageCustom beside the generic success text; when null under
     * types 0 and 1, the my-orders link is hidden and the credit-success text is used.
     */
    public static String OrderRegMsg;
    public static int price;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            this.view = view;
            // init runs before intView and setHeader, both of which read this.view assigned just
            // above.
            init(view);
            intView();
            setHeader();
            updatePersonCartBageNavigation();
            if (payment_type == 1) {
                // Example: a path "/12/ABC123" gives segments ["12", "ABC123"]; 12 > 0 selects
                // success and "ABC123" becomes the code, while a first segment of "0" or "-1"
                // selects failure. A first segment that is not a number throws, and the outer
                // catch logs it.
                List<String> segments = getActivity().getIntent().getData().getPathSegments();
                if (Integer.parseInt(segments.get(0)) > 0) {
                    if (OrderRegMsg != null){
                        messageCustom.setVisibility(View.VISIBLE);
                        messageCustom.setText(OrderRegMsg);
                        message.setText(getResources().getString(R.string.payment_transaction_successful_text2));
                    }
                    else {
                        // With no registration message the my-orders link is hidden and the
                        // credit-success wording is shown.
                        myOrders.setVisibility(View.GONE);
                        message.setText(getResources().getString(R.string.textView_transactionSuccessfulCredit));
                    }

                    transactionCode.setVisibility(View.VISIBLE);
                    transactionCode.setText(String.valueOf(segments.get(1)));
                } else {
                    transactionCode.setVisibility(View.VISIBLE);
                    // On failure the transaction-code view is reused to show the failure title
                    // instead of a code.
                    transactionCode.setText(getResources().getString(R.string.transaction_failed_title));
                    message.setText(getResources().getString(R.string.transaction_failed_text));
                    myOrders.setVisibility(View.GONE);
                    // The icon and its tint are replaced only on failure; success keeps the
                    // layout's image.
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
                    image.setColorFilter(getResources().getColor(R.color.yellow));
                }
            } else if (payment_type == 2 || payment_type == 3) {
                if (OrderRegMsg != null){
                    messageCustom.setVisibility(View.VISIBLE);
                    messageCustom.setText(OrderRegMsg);
                }
                // Types 2 and 3 never consult the URI, so this success text is set whenever one of
                // them is the type.
                message.setText(getResources().getString(R.string.payment_transaction_successful_text2));
            } else if (payment_type == 0) {
                // Handled the same way as payment_type 1: the first path segment decides success
                // and the second is the code.
                List<String> segments = getActivity().getIntent().getData().getPathSegments();

                if (Integer.parseInt(segments.get(0)) > 0) {
                    if (OrderRegMsg != null) {
                        messageCustom.setVisibility(View.VISIBLE);
                        messageCustom.setText(OrderRegMsg);
                        message.setText(getResources().getString(R.string.payment_transaction_successful_text2));
                    } else {
                        myOrders.setVisibility(View.GONE);
                        message.setText(getResources().getString(R.string.textView_transactionSuccessfulCredit));
                    }
                    transactionCode.setVisibility(View.VISIBLE);
                    transactionCode.setText(String.valueOf(segments.get(1)));
                } else {
                    transactionCode.setVisibility(View.VISIBLE);
                    transactionCode.setText(getResources().getString(R.string.transaction_failed_title));
                    message.setText(getResources().getString(R.string.transaction_failed_text));
                    myOrders.setVisibility(View.GONE);
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
                    image.setColorFilter(getResources().getColor(R.color.yellow));
                }
            }

            // Restores the bottom navigation and checks its profile item, then asks HomeActivity
            // to open profile with the login flag from shared preferences, which defaults to
            // false.
            myOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity.navView.setVisibility(View.VISIBLE);
                    HomeActivity.navView.getMenu().findItem(R.id.navigation_profile).setChecked(true);
                    ((HomeActivity) getActivity()).choosePage(R.id.navigation_profile, shared.getBoolean("IsLogin", false));
                }
            });

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    private void setHeader() {
        header(getResources().getString(R.string.header_orderResult), true, true);//if has appbar it's true
        // The back icon leads to home rather than popping back to the checkout screens.
        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.navView.setVisibility(View.VISIBLE);
                HomeActivity.navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
                // When the arguments carry sourceCall "outApp", the back stack is cleared before
                // home is opened; with no arguments home is opened directly.
                if (getArguments() != null)
                    if (getArguments().getString("sourceCall").equals("outApp"))
                        clearBackStack();
                ((HomeActivity) getActivity()).choosePage(R.id.navigation_home, shared.getBoolean("IsLogin", false));
            }
        });
    }

    private void intView() {
        // Hides the bottom navigation while this screen shows; the back icon, the back key and the
        // my-orders link each set it visible again.
        HomeActivity.navView.setVisibility(View.GONE);
        transactionCode = view.findViewById(R.id.transaction_code);
        message = view.findViewById(R.id.transaction_successful_order_result);
        messageCustom = view.findViewById(R.id.orderMessageCustom);
        image = view.findViewById(R.id.image);
        myOrders = view.findViewById(R.id.myOrders);

    }


    /**
     * The back key repeats the back icon's steps, opening home instead of popping this fragment,
     * and consumes the press.
     */
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        HomeActivity.navView.setVisibility(View.VISIBLE);
                        HomeActivity.navView.getMenu().findItem(R.id.navigation_home).setChecked(true);
                        if (getArguments() != null)
                            if (getArguments().getString("sourceCall").equals("outApp"))
                                clearBackStack();
                        ((HomeActivity) getActivity()).choosePage(R.id.navigation_home, shared.getBoolean("IsLogin", false));

                        return true;
                    }
                }
                return false;
            }
        });

    }


}
