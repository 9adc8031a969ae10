/*
 * Lets the user set a new password for the mobile number passed in its arguments: the number and
 * branch id are read when the view is inflated, the fields and button are bound in intView, and a
 * click validates both fields before sending the new password through
 * accountService.ResetPassword. Each field's red error tint goes back to white as soon as its text
 * changes, so an error from a failed click lasts until the user edits that field. A result of 1
 * from the service saves the new password under "Password" in shared preferences and clears the
 * back stack; any other result shows a generic error toast. The back key pops this screen from the
 * fragment manager.
 */
package com.alsaria.atistore.ui.Profile;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.BuildConfig;
import com.alsaria.atistore.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends BaseFragment {
    View view;
    EditText ET_newPassword;
    EditText ET_reNewPassword;
    Button Btn_changePassword;
    LinearLayout Lin_setPassword;
    String confirmationCode;
    /**
     * Starts as an empty string so the reset request still has a number when no arguments arrive;
     * the argument key is read exactly as spelled, "moblieNumber", so a bundle using any other
     * spelling leaves this empty.
     */
    String str_mobile = "";
    /**
     * Branch id sent with the reset request; intView replaces it with BuildConfig.StoreId whenever
     * hasEmptyOrNullOrZero accepts it.
     */
    String storeId;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            str_mobile = getArguments().getString("moblieNumber");

            // Defaults to "" when the key is absent, which intView then swaps for the build's
            // store id.
            storeId = getArguments().getString("branchId", "");
        }
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            this.view = view;
            // StoreType is lower-cased first, so "L" or "l" with AppStartPage 3 shows this screen
            // as the forgot-password step with the one-flag init and false as header's second
            // flag; every other combination uses the change-password title.
            if (appSettingFragment.StoreType.toLowerCase().equals("l") && appSettingFragment.AppStartPage == 3) {
                init(view, false);
                header(getResources().getString(R.string.forgotPassword), false, true);//if has appbar it's true
            } else {
                init(view);
                header(getResources().getString(R.string.header_changePassword), true, true);//if has appbar it's true
            }
            // Must run after this.view is set above and before the listeners below, because it
            // assigns the field references they are attached to.
            intView();
            ET_newPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Undoes the error tint set by a failed click as soon as the user types in
                    // this field.
                    ET_newPassword.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));///Back default edit text
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            ET_reNewPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same reset as for the first field, so each field clears its own error
                    // independently.
                    ET_reNewPassword.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));///Back default edit text
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            Btn_changePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Emptiness is tested on trimmed text, so a field holding only spaces counts
                    // as blank; each blank field is tinted separately, so both can turn red in one
                    // click.
                    if (ET_newPassword.getText().toString().trim().equals("") || ET_reNewPassword.getText().toString().trim().equals("")) {
                        if (ET_newPassword.getText().toString().trim().equals(""))
                            ET_newPassword.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));///error edit text
                        if (ET_reNewPassword.getText().toString().trim().equals(""))
                            ET_reNewPassword.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));///error edit text

                    } else if (ET_newPassword.getText().length() < 6) {
                        // Reached when the untrimmed new password is shorter than 6 characters:
                        // spaces count, so "  abcd" passes while "abcde" shows this toast.
                        CustomToast(getContext(), getResources().getString(R.string.toast_passwordError));
                    } else if (!ET_newPassword.getText().toString().equals(ET_reNewPassword.getText().toString())) {
                        // Reached when the length is fine but the two fields differ; the
                        // comparison is exact, untrimmed and case-sensitive.
                        CustomToast(getContext(), getResources().getString(R.string.toast_passwordConfirmError));
                    } else {
                        // Shown before the request; onResponse and onFailure both dismiss it.
                        progressBarShow();
                        // Sends the untrimmed new password together with the mobile number and the
                        // resolved store id; the service answers with an Integer status.
                        accountService.ResetPassword(str_mobile, ET_newPassword.getText().toString(), storeId).enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                try {
                                    progressBarDissmiss();
                                    // A status of 1 means success; any other value, such as 0,
                                    // falls to the generic error toast, and an exception thrown
                                    // here goes to the catch below.
                                    if (response.body() == 1) {
                                        CustomToast(getContext(), getResources().getString(R.string.toast_successfulResetPassword));
                                        // The password is read from the field when the response
                                        // arrives and saved so the stored credentials match the
                                        // server.
                                        shared.edit().putString("Password", ET_newPassword.getText().toString()).apply();
                                        // Called after success so the back key cannot return to
                                        // the password form.
                                        clearBackStack();
                                    } else {
                                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                    }

                                } catch (Exception ex) {
                                    SysLog(ex, null, false, true);
                                }
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable t) {
                                progressBarDissmiss();
                                // Transport failures pass the Throwable as SysLog's second
                                // argument, whereas code exceptions pass the Exception as the
                                // first.
                                SysLog(null, t, true, true);
                            }
                        });
                    }
                }
            });

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Reads every view from this.view, so it needs onViewCreated to have stored that first; it
     * also settles storeId before any request can be sent.
     */
    private void intView() {
        ET_newPassword = view.findViewById(R.id.activityGetMobileNumber_EditText_newPassword);
        ET_reNewPassword = view.findViewById(R.id.activityGetMobileNumber_EditText_reNewPassword);
        Btn_changePassword = view.findViewById(R.id.activityGetMobileNumber_Button_ChangePassword);
        Lin_setPassword = view.findViewById(R.id.activityGetMobileNumber_LinearLayout_setPassword);
        if (hasEmptyOrNullOrZero(storeId)) {
            storeId = String.valueOf(BuildConfig.StoreId);
        }
    }


    /**
     * Makes the root view focusable and focused so its key listener receives the back key; a back
     * press pops the back stack and consumes the event, and other keys return false so normal
     * handling goes on.
     */
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the press is acted on; the release returns false, so one back press pops
                // exactly one entry.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

}
