/*
 * Drives a two-panel login screen: the sign-in panel first asks the server whether the entered
 * username exists, then either shows a password field for login or switches to the sign-up panel
 * with that username filled in. Progress is kept in checkedUser: 0 before the existence check and
 * 2 once an existing account is found. idBranch holds the chosen branch and falls back to
 * BuildConfig.StoreId before any request that needs one. Sign-up, sign-in with an inactive
 * account, and a forgotten password all go through checkConfirmationCode, whose dialog either
 * activates the account through activatePerson or opens ChangePasswordFragment for a reset. A
 * successful login saves the account through setSharedPreferences, then leaves through
 * nextFragment or, in multi-branch mode, by restarting SplashScreenActivity.
 */
package com.alsaria.atistore.ui.Profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.BuildConfig;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.Person;
import com.alsaria.atistore.model.Place;
import com.alsaria.atistore.model.StoreBranch;
import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.Chat.ChatFragment;
import com.alsaria.atistore.ui.Club.ClubFragment;
import com.alsaria.atistore.ui.Shopping.ShoppingCartFragment;
import com.eyalbira.loadingdots.LoadingDots;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUp_SingInFragment extends BaseFragment {
    TextView TV_termSingUp;
    TextView TV_termSingIn;
    RelativeLayout Rl_singIn;
    RelativeLayout Rl_SingUp;
    RelativeLayout relativeLayoutPlace;
    LinearLayout LinPassword;
    LinearLayout LinBranch;
    LinearLayout Lin_singIn;
    Button btn_submit;
    private EditText ET_password;
    private EditText ET_reagentCode;
    private EditText ET_firstName;
    private EditText ET_lastName;
    EditText ET_mobileNumber;
    private EditText ET_singIn_password;
    EditText ET_singIn_mobileNumber;
    private TextView TV_message;
    private TextView TextViewHintMobileNumber;
    private TextView TV_headerDes;
    private TextView TV_forgetPassword;
    private TextView TV_place;
    private View V_place;
    private View view;
    private Button btn_singUP;
    /**
     * Minimum username length accepted by checkInPutLogIn. intView sets it to 10 when UserNameType
     * is 2 and to 11 otherwise, so the zero here only holds until intView runs.
     */
    int lengthCharacter = 0;
    Boolean checkSingUpMode = false;
    /**
     * Destination read from the arguments. nextFragment compares it with Home, Profile, Chat, Club
     * and Shopping_cart, and any other value leads to ProfileFragment.
     */
    String PageAfterLogin = "";
    /**
     * Sign-in step: 0 means the username has not been checked yet, and 2 means the server reported
     * the account exists, so the submit button now performs the login. No other value is ever
     * assigned.
     */
    byte checkedUser = 0;
    /**
     * Id of the place picked in MyAdapterPlace, sent with sign-up. It stays 0 until a place is
     * chosen, and sign-up also refuses an empty place label.
     */
    private int placeId = 0;
    TextView tv_branch;
    /**
     * Branch id chosen in MyAdapterBranch, where 0 means none. Requests that need a branch
     * substitute BuildConfig.StoreId for 0; the SignUp and SignIn handlers do this by overwriting
     * this field itself.
     */
    int idBranch = 0;
    LinearLayout branchLayout;
    TextView branch;
    TextView submit;
    /**
     * Branch name saved under storeName by setSharedPreferences. intView starts it at the app name
     * and a branch row tap replaces it.
     */
    String storeName;
    /**
     * Editor opened in intView and used by branch selection to save storeId as soon as a branch is
     * tapped, before any login.
     */
    SharedPreferences.Editor editor;
    /**
     * Both this loader and the dialog below are created by checkConfirmationCode and reused by
     * activatePerson, as is the submit field, so activatePerson must only run from that dialog's
     * submit button.
     */
    LoadingDots loaderDialogConfirmationCode;
    Dialog dialogConfirmationCode;
    /**
     * Latest branch list from Store_Branch_List, replaced each time the branch dialog opens.
     */
    List<StoreBranch> storeBranchList;


    /**
     * Reads the destination for after login and switches the window to pan mode, so the soft
     * keyboard slides the form up instead of resizing it.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        if (getArguments() != null) {
            PageAfterLogin = getArguments().getString("PageAfterLogin");
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return inflater.inflate(R.layout.fragment_sign_up_sing_in, container, false);
    }

    /**
     * Binds the views, fills the header and wires every listener. All of the setup sits in one try
     * block, so an exception at any step is logged and the listeners after it are never attached.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            this.view = view;
            // The parent setup runs first. When the app home page is enabled it runs again, in its
            // two-argument form when AppStartPage is 3.
            init(view);
            if (appSettingFragment.AppHomePageEnabled) {
                if (appSettingFragment.AppStartPage == 3) {
                    init(view, false);
                } else {
                    init(view);
                }
            }
            // intView must come before setHeader and the listener code, because both read the view
            // fields it assigns.
            intView();
            setHeader();
            // Opens a place picker at three quarters of the screen width and height and loads the
            // places into it. Picking one in MyAdapterPlace closes the dialog and records placeId.
            TV_place.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final View dialog_view = getLayoutInflater().inflate(R.layout.dialog_choose_item, null);
                    // The dialog is kept in the inherited mBottomSheetDialog field because the
                    // adapter rows close it through that field. Opening the branch picker later
                    // replaces it.
                    mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                    mBottomSheetDialog.setContentView(dialog_view);
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.getWindow().setLayout(width * 3 / 4,
                            height * 3 / 4);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                    mBottomSheetDialog.show();

                    final ListView list = (ListView) dialog_view.findViewById(R.id.list);
                    progressBarShow();
                    service.Place_List("").enqueue(new Callback<List<Place>>() {
                        @Override
                        public void onResponse(Call<List<Place>> call, Response<List<Place>> response) {
                            try {
                                List<Place> places = response.body();
                                MyAdapterPlace adapter = new MyAdapterPlace(places);
                                list.setAdapter(adapter);
                            } catch (Exception ex) {
                                SysLog(ex, null, false, true);
                            } finally {
                                // Hiding the progress bar in finally covers both a filled list and
                                // an exception while building it.
                                progressBarDissmiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Place>> call, Throwable t) {
                            progressBarDissmiss();
                            // On a network failure the empty picker is closed, so the user is not
                            // left with a blank list.
                            mBottomSheetDialog.cancel();
                            SysLog(null, t, true, true);
                        }
                    });
                }
            });

            // Sign-up needs the mobile number, first name, last name, password and a chosen place.
            // The reagent code is optional and is sent as typed, even when empty.
            btn_singUP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ET_mobileNumber.getText().toString().equals("")
                            && !ET_firstName.getText().toString().equals("")
                            && !ET_lastName.getText().toString().equals("")
                            && !ET_password.getText().toString().equals("") && !TV_place.getText().toString().equals("")
                    ) {
                        // Passwords shorter than six characters are rejected locally, before any
                        // request is made.
                        if (ET_password.getText().length() < 6) {
                            CustomToast(getContext(), getResources().getString(R.string.toast_passwordError));
                        } else {
                            progressBarShow();
                            // With no branch chosen, the build's StoreId is used, and the field
                            // keeps that value for later requests.
                            if (idBranch == 0) {
                                idBranch = BuildConfig.StoreId;
                            }
                            accountService.SignUp(String.valueOf(idBranch), ET_firstName.getText().toString()
                                    , ET_lastName.getText().toString(), String.valueOf(placeId), ET_mobileNumber.getText().toString()
                                    , ET_password.getText().toString(), ET_reagentCode.getText().toString()).enqueue(new Callback<Integer>() {
                                @Override
                                public void onResponse(Call<Integer> call, Response<Integer> response) {
                                    try {
                                        // The server answers with an integer. A positive value is
                                        // the new person's id and opens the code dialog in mode 3;
                                        // -1 and -2 show their own toasts; 0 and other negatives
                                        // only close the progress bar. A null body fails on
                                        // unboxing and is logged by the catch.
                                        Integer singUp = response.body();
                                        if (singUp > 0) {
                                            checkConfirmationCode(singUp, ET_mobileNumber.getText().toString(), (byte) 3);
                                        } else if (singUp == -1) {
                                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                        } else if (singUp == -2) {
                                            CustomToast(getContext(), getResources().getString(R.string.toast_invalidReagentCode));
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
                                    SysLog(null, t, true, true);
                                }
                            });
                        }

                    } else {
                        // Each empty required field is tinted on its own, and the text watchers
                        // below reset the tint to white on the next keystroke. For the place,
                        // relativeLayoutPlace gets the tint, and MyAdapterPlace clears it when a
                        // place is picked.
                        if (ET_firstName.getText().toString().equals("")) {
                            ET_firstName.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                        }
                        if (ET_mobileNumber.getText().toString().equals("")) {
                            ET_mobileNumber.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                        }

                        if (ET_lastName.getText().toString().equals("")) {
                            ET_lastName.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                        }
                        if (TV_place.getText().toString().equals("")) {
                            relativeLayoutPlace.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                        }
                        if (ET_password.getText().toString().equals("")) {
                            ET_password.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                        }
                    }
                }
            });
            // The row is made unclickable before the dialog opens, so a second tap cannot stack
            // another branch dialog. It becomes clickable again when the dialog is cancelled,
            // which also happens after a row is picked.
            LinBranch.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    LinBranch.setClickable(false);
                    showBranchList();
                }
            });
            // Submit works in two steps chosen by checkedUser: first an existence check on the
            // username, then, once the account is known, the actual sign-in.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedUser == 0) {
                        // checkInPutLogIn returns true when input is invalid and has already shown
                        // its error. In step 0 only the username is checked.
                        if (checkInPutLogIn()) return;
                        // In multi-branch mode this button only flags a missing branch. The
                        // existence check for that mode runs when a branch row is tapped in
                        // MyAdapterBranch, so with a branch already chosen this click does
                        // nothing.
                        if (ConvertAddOnFeaturesToModel().MultiBranch.Enabled) {
                            if (idBranch == 0) {
                                view.findViewById(R.id.activity_SingIn_RelativeLayout_Branch).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                            }
                        } else if (!ConvertAddOnFeaturesToModel().MultiBranch.Enabled) {

                            progressBarShow();
                            // Single-branch mode always asks with the build's StoreId, not with
                            // idBranch.
                            service.Person_IsExist(String.valueOf(BuildConfig.StoreId), ET_singIn_mobileNumber.getText().toString()).enqueue(new Callback<Boolean>() {
                                @Override
                                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                    try {
                                        // The progress bar is hidden before the body is read, so a
                                        // null body, which throws on unboxing, still clears it.
                                        progressBarDissmiss();
                                        boolean checkUser = response.body();
                                        if (checkUser) {

                                            // Known account: show the password row and the login
                                            // label and move to step 2, so the next click signs
                                            // in.
                                            LinPassword.setVisibility(View.VISIBLE);
                                            btn_submit.setText(R.string.var_logIn);
                                            TermAndCondition(TV_termSingIn);
                                            Lin_singIn.setVisibility(View.VISIBLE);

                                            checkedUser = 2;
                                        } else {
                                            // Unknown account: swap to the sign-up panel with the
                                            // username copied into its mobile field, and retitle
                                            // the header for sign-up.
                                            Rl_singIn.setVisibility(View.GONE);
                                            Rl_SingUp.setVisibility(View.VISIBLE);
                                            ET_mobileNumber.setText(ET_singIn_mobileNumber.getText().toString());
                                            TermAndCondition(TV_termSingUp);
                                            header(getResources().getString(R.string.var_signUp), false, false);
                                        }


                                    } catch (Exception ex) {
                                        SysLog(ex, null, false, true);
                                    }

                                }

                                @Override
                                public void onFailure(Call<Boolean> call, Throwable t) {
                                    progressBarDissmiss();
                                    SysLog(null, t, true, true);
                                }
                            });
                        }

                    } else if (checkedUser == 2) {
                        // In step 2 the password is required too, with at least six characters.
                        if (checkInPutLogIn()) return;
                        progressBarShow();
                        if (idBranch == 0) {
                            idBranch = BuildConfig.StoreId;
                        }
                        accountService.SignIn(String.valueOf(idBranch), ET_singIn_mobileNumber.getText().toString(), ET_singIn_password.getText().toString()).enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                try {
                                    progressBarDissmiss();
                                    Gson g = new Gson();
                                    // The body arrives as a generic object, and converting it to
                                    // JSON and back with Gson maps it onto Person. An empty body
                                    // gives null, which is handled below with the general error
                                    // toast.
                                    Person person = g.fromJson(g.toJson(response.body()), Person.class);

                                    if (person != null) {
                                        // Status 0 means the account exists but is not active, so
                                        // the code dialog opens in mode 1 with the person's id.
                                        // Status 1 logs in, -1 shows a sign-in error, and other
                                        // values show nothing.
                                        if (person.Status == 0) {
                                            checkConfirmationCode(person.Id, ET_singIn_mobileNumber.getText().toString(), (byte) 1);
                                        } else if (person.Status == 1) {
                                            // The typed password and username are stored so that
                                            // intView can prefill them next time.
                                            setSharedPreferences(person, ET_singIn_password.getText().toString()
                                                    , ET_singIn_mobileNumber.getText().toString());
                                            CustomToast(getContext(), person.FirstName + " " + getResources().getString(R.string.toast_welcome));
                                            // Multi-branch mode restarts from SplashScreenActivity
                                            // instead of moving to another fragment.
                                            if (appSettingFragment.AddonFeatures.MultiBranch.Enabled) {
                                                startActivity(new Intent(getActivity(), SplashScreenActivity.class));
                                            } else {
                                                nextFragment();
                                            }
                                        } else if (person.Status == -1) {
                                            CustomToast(getContext(), getResources().getString(R.string.toast_signInError));
                                        }

                                    } else {
                                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                    }
                                } catch (Exception ex) {
                                    SysLog(ex, null, false, true);
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                progressBarDissmiss();
                                SysLog(null, t, true, true);
                            }
                        });
                    }
                }
            });
            TV_forgetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogForgetPassword();
                }
            });
            // Each of these watchers clears its field's red error tint as soon as the user edits
            // it. The before and after hooks are left empty.
            ET_singIn_mobileNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ET_singIn_mobileNumber.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            ET_singIn_password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ET_singIn_password.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            ET_firstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ET_firstName.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            ET_lastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ET_lastName.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            ET_password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ET_password.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Validates the sign-in fields and returns true when the caller must stop. The username must
     * be non-blank and at least lengthCharacter long, so with UserNameType 1 a 10-character entry
     * fails against the limit of 11. The toast names the mobile number for type 1 and var_meliCode
     * otherwise. A blank password, or one under six characters, is only rejected in step 2, so
     * step 0 passes with any password.
     */
    private Boolean checkInPutLogIn() {
        if (!ET_singIn_mobileNumber.getText().toString().trim().equals("") && ET_singIn_mobileNumber.getText().toString().length() >= lengthCharacter) {
            if (ET_singIn_password.getText().toString().trim().equals("") || ET_singIn_password.getText().length() < 6) {
                if (checkedUser == 2) {
                    ET_singIn_password.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                    CustomToast(getContext(), getResources().getString(R.string.toast_passwordError));
                    return true;
                }
            }
        } else {
            ET_singIn_mobileNumber.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
            if (ConvertAddOnFeaturesToModel().UserAccount.UserNameType == 1) {
                CustomToast(getContext(), getResources().getString(R.string.toast_mobileError));
            } else {
                CustomToast(getContext(), getResources().getString(R.string.toast_meliCodeError));
            }
            return true;
        }
        return false;
    }

    /**
     * Asks for confirmation before sending a reset code to the typed username, then opens the code
     * dialog in mode 2. This dialog is a local variable, separate from the shared
     * mBottomSheetDialog field.
     */
    private void showDialogForgetPassword() {

        final View dialog_view = getLayoutInflater().inflate(R.layout.dialog_question, null);
        final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(dialog_view);
        mBottomSheetDialog.getWindow().setLayout(width * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        mBottomSheetDialog.show();

        TextView header = (TextView) dialog_view.findViewById(R.id.header);
        TextView yes = (TextView) dialog_view.findViewById(R.id.yes);
        TextView no = (TextView) dialog_view.findViewById(R.id.no);
        no.setVisibility(View.GONE);
        // The @mobileNumber@ placeholder in the resource text is replaced with the current sign-in
        // field, and the no button is hidden so confirming is the only choice besides backing out.
        header.setText(getResources().getString(R.string.dialog_sendCode).replace("@mobileNumber@", ET_singIn_mobileNumber.getText()));
        yes.setText(getResources().getString(R.string.button_confirmation));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch falls back to the build's StoreId when none is chosen, without
                // changing idBranch.
                service.Person_ConfirmationCode_SendSMS(ET_singIn_mobileNumber.getText().toString()
                        , String.valueOf(idBranch == 0 ? BuildConfig.StoreId : idBranch)).enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        try {
                            // Only a response of 1 counts as sent. The code dialog is opened with
                            // id 0 because mode 2 checks the code against the sign-in username
                            // instead of a person id.
                            if (response.body() == 1) {
                                mBottomSheetDialog.dismiss();
                                checkConfirmationCode(0, ET_singIn_mobileNumber.getText().toString(), (byte) 2);
                            } else {
                                SysLog(null, null, false, false);
                                CustomToast(getContext(), getResources().getString(R.string.textView_errorTitle));
                            }
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                            CustomToast(getContext(), getResources().getString(R.string.textView_errorTitle));
                        }
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        progressBarDissmiss();
                        SysLog(null, t, true, true);
                    }
                });
            }
        });

    }

    /**
     * Shows the branch picker and loads branches into it, with the dialog's own spinner visible
     * until the list arrives. It reuses the shared mBottomSheetDialog field, which the rows in
     * MyAdapterBranch cancel after a pick.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showBranchList() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_choose_member, null);
        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        mBottomSheetDialog.show();
        // Any cancel, whether from the back key or a row pick, makes the branch row clickable
        // again.
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LinBranch.setClickable(true);
            }
        });
        final RelativeLayout progressBar = view.findViewById(R.id.progress_bar_fragment);
        progressBar.setVisibility(View.VISIBLE);
        service.Store_Branch_List().enqueue(new Callback<List<StoreBranch>>() {
            @Override
            public void onResponse(Call<List<StoreBranch>> call, Response<List<StoreBranch>> response) {
                try {
                    progressBarDissmiss();
                    // The list is kept in a field as well as handed to the adapter.
                    storeBranchList = response.body();
                    ListView list_branch = (ListView) view.findViewById(R.id.list);
                    list_branch.setAdapter(new MyAdapterBranch(storeBranchList));
                    progressBar.setVisibility(View.GONE);

                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<List<StoreBranch>> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        });
    }

    /**
     * List adapter for the branch dialog. Each row shows the branch name and logo and marks the
     * branch currently shown in tv_branch. Tapping a row selects that branch and runs the
     * existence check for the typed username against it.
     */
    class MyAdapterBranch extends BaseAdapter {
        List<StoreBranch> branches;

        public MyAdapterBranch(List<StoreBranch> _branches) {
            this.branches = _branches;
        }

        @Override
        public int getCount() {
            return branches.size();
        }

        @Override
        public StoreBranch getItem(int i) {
            return branches.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view argument is not reused.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View member_view = inflater.inflate(R.layout.item_members, viewGroup, false);
            try {
                final StoreBranch branch = getItem(i);
                final TextView name = (TextView) member_view.findViewById(R.id.name);
                final CircleImageView image = (CircleImageView) member_view.findViewById(R.id.image);
                final TextView imageName = (TextView) member_view.findViewById(R.id.default_image_based_on_name);
                final RelativeLayout root_layout = (RelativeLayout) member_view.findViewById(R.id.root_layout);
                final ImageView check_icon = (ImageView) member_view.findViewById(R.id.check_icon);
                final View view_divide = member_view.findViewById(R.id.view_itemMembers);
                name.setText(branch.name);
                imageName.setVisibility(View.GONE);
                // A null logo file name is replaced by an empty string before the image is loaded.
                DownloadImageOrGifGlide((branch.LogoFilename == null ? "" : branch.LogoFilename), image,
                        R.drawable.default_image);
                // Rows are matched to the current choice by name, so two branches with the same
                // name would both show the check icon.
                if (tv_branch.getText().toString().equals(branch.name)) {
                    check_icon.setVisibility(View.VISIBLE);
                }
                root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a branch updates the label, idBranch and storeName, clears the
                        // red tint on the branch row, and saves storeId right away.
                        tv_branch.setText(branch.name);
                        idBranch = branch.id;
                        storeName = branch.name;
                        SignUp_SingInFragment.this.view.findViewById(R.id.activity_SingIn_RelativeLayout_Branch).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        editor.putString("storeId", String.valueOf(idBranch));
                        editor.apply();
                        // setRetrofitSetting runs after storeId is saved and before the existence
                        // request below is built.
                        setRetrofitSetting();
                        // This check uses the tapped branch's id rather than the build's StoreId.
                        service.Person_IsExist(String.valueOf(branch.id), ET_singIn_mobileNumber.getText().toString()).enqueue(new Callback<Boolean>() {
                            @Override
                            public void onResponse(Call<Boolean> call, Response<Boolean> response) {

                                try {
                                    boolean checkUser = response.body();
                                    if (checkUser) {
                                        // Existing account: the password row appears, the sign-in
                                        // link section appears only when SignUpEnabled is set, and
                                        // the flow moves to step 2.
                                        LinPassword.setVisibility(View.VISIBLE);
                                        TermAndCondition(TV_termSingIn);
                                        if (appSettingFragment.AddonFeatures.UserAccount.SignUpEnabled) {
                                            Lin_singIn.setVisibility(View.VISIBLE);
                                        }
                                        btn_submit.setText(getResources().getString(R.string.var_logIn));
                                        LinBranch.setClickable(true);
                                        checkedUser = 2;
                                    } else if (ConvertAddOnFeaturesToModel().UserAccount.SignUpEnabled) {

                                        // No account but sign-up allowed: switch to the sign-up
                                        // panel and show the chosen branch name there. For
                                        // UserNameType 2 the username is not copied; the mobile
                                        // field is enabled for the user to fill instead.
                                        Rl_singIn.setVisibility(View.GONE);
                                        Rl_SingUp.setVisibility(View.VISIBLE);
                                        if (ConvertAddOnFeaturesToModel().UserAccount.UserNameType != 2) {
                                            ET_mobileNumber.setText(ET_singIn_mobileNumber.getText().toString());
                                        } else {
                                            ET_mobileNumber.setEnabled(true);
                                        }
                                        branchLayout.setVisibility(View.VISIBLE);
                                        SignUp_SingInFragment.this.branch.setText(storeName);
                                        TermAndCondition(TV_termSingUp);
                                        header(getResources().getString(R.string.var_signUp), false, false);
                                    } else {

                                        // No account and sign-up disabled: hide the password row,
                                        // reset the branch label to its hint, and tell the user
                                        // sign-up is off. idBranch and the saved storeId still
                                        // hold the tapped branch.
                                        LinPassword.setVisibility(View.GONE);
                                        tv_branch.setText(null);
                                        tv_branch.setHint(getResources().getString(R.string.hint_chooseBranch));
                                        CustomToast(getContext(), getResources().getString(R.string.toast_disableSingUp));
                                    }


                                } catch (Exception ex) {
                                    SysLog(null, ex, true, true);

                                }
                            }

                            @Override
                            public void onFailure(Call<Boolean> call, Throwable t) {
                                SysLog(null, t, true, true);
                            }
                        });

                        // The picker is closed right after the request is queued, without waiting
                        // for the answer. cancel also fires the cancel listener that re-enables
                        // the branch row.
                        mBottomSheetDialog.cancel();
                    }
                });

                // The divider under the last row is hidden.
                if (i == branches.size() - 1) {
                    view_divide.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }


            return member_view;
        }
    }

    /**
     * Navigates after a login based on PageAfterLogin. Home just pops the back stack and returns,
     * skipping everything below. Other names pick the fragment, with ProfileFragment as the
     * default, and only ChatFragment gets a tag. The back stack is cleared and the chat
     * notification refreshed before the new fragment is added on top.
     */
    private void nextFragment() {
        String tag = "";
        BaseFragment fragment = new ProfileFragment();
        if (PageAfterLogin.equals("Home")) {
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        } else if (PageAfterLogin.equals("Profile")) {
            fragment = new ProfileFragment();
        } else if (PageAfterLogin.equals("Chat")) {
            fragment = new ChatFragment();
            tag = "ChatFragment";
        } else if (PageAfterLogin.equals("Club")) {
            fragment = new ClubFragment();
        } else if (PageAfterLogin.equals("Shopping_cart")) {
            fragment = new ShoppingCartFragment();
        }
        clearBackStack();
        updateNotificationChat();
        // toLowerCase lets an upper-case S match too; only then is the cart badge updated.
        if (appSettingFragment.StoreType.toLowerCase().contains("s")) {
            updatePersonCartBageNavigation();
        }
        getActivity().getSupportFragmentManager().beginTransaction().
                add(R.id.nav_host_fragment_activity_main, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Adapter for the place picker: one radio button per place, pre-checked when its name equals
     * the current TV_place text. Tapping one closes the picker and records the place's name and
     * id.
     */
    private class MyAdapterPlace extends BaseAdapter {

        List<Place> places;

        public MyAdapterPlace(List<Place> places) {
            this.places = places;
        }

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Place getItem(int i) {
            return places.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View place_view = inflater.inflate(R.layout.item_add_address, viewGroup, false);

            try {
                final Place _place = getItem(i);
                final RadioButton radioButton_place = (RadioButton) place_view.findViewById(R.id.radioButton_select);
                radioButton_place.setText(_place.Name);
                if (TV_place.getText().toString().equals(_place.Name)) {
                    radioButton_place.setChecked(true);
                }

                radioButton_place.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The error tint was set on relativeLayoutPlace, so it is cleared there,
                        // and the label turns black so it reads as a chosen value.
                        mBottomSheetDialog.cancel();
                        relativeLayoutPlace.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        TV_place.setText(_place.Name);
                        TV_place.setTextColor(getResources().getColor(R.color.black));
                        placeId = _place.Id;
                    }
                });

            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }

            return place_view;
        }
    }

    /**
     * The header title is always the login label; only its second flag depends on StoreType, which
     * is false when StoreType is exactly l and true otherwise.
     */
    private void setHeader() {
        if (appSettingFragment.StoreType.toLowerCase().equals("l")) {
            header(getResources().getString(R.string.var_logIn), false, false);
        } else {
            header(getResources().getString(R.string.var_logIn), true, false);
        }

        String Des = null;
        // The description is built from fixed text placed around the app name label.
        Des = "به " + getResources().getString(R.string.app_name_label) + " خوش آمدید!";
        TV_headerDes.setText(Des.toString());

    }

    /**
     * Binds all views, prefills the sign-in fields from the last saved login, and sets the rules
     * that depend on the add-on features. It must run before any listener or callback in this
     * class touches a view field.
     */
    private void intView() {
        ET_mobileNumber = (EditText) view.findViewById(R.id.activity_SignUp_SingIn_EditText_MobileNumber);
        ET_firstName = (EditText) view.findViewById(R.id.activity_SignUp_SingIn_EditText_FirstName);
        ET_lastName = (EditText) view.findViewById(R.id.activity_SignUp_SingIn_EditText_LastName);
        ET_password = (EditText) view.findViewById(R.id.activity_SignUp_SingIn_EditText_Password);
        ET_reagentCode = (EditText) view.findViewById(R.id.activity_SignUp_SingIn_EditText_ReagentCode);
        ET_singIn_mobileNumber = (EditText) view.findViewById(R.id.activity_SingIn_EditText_MobileNumber);
        ET_singIn_password = (EditText) view.findViewById(R.id.activity_SingIn_EditText_Password);
        TV_place = (TextView) view.findViewById(R.id.activity_SignUp_SingIn_TextView_Place);
        TV_headerDes = (TextView) view.findViewById(R.id.activity_SignUp_SingIn_TextView_HeaderDes);
        TV_forgetPassword = (TextView) view.findViewById(R.id.activity_SingIn_TextView_forgetPassword);
        TV_termSingUp = (TextView) view.findViewById(R.id.activity_SignUp_SingIn_TextView_TermAndConditions);
        TV_termSingIn = (TextView) view.findViewById(R.id.activity_SingIn_TextView_TermAndConditions);
        TV_message = (TextView) view.findViewById(R.id.activity_SingIn_TextView_message);
        tv_branch = (TextView) view.findViewById(R.id.activity_SingIn_TextView_Branch);
        TextViewHintMobileNumber = (TextView) view.findViewById(R.id.activity_SingIn_TextView_hintMobileNumber);
        btn_singUP = (Button) view.findViewById(R.id.activity_SignUp_SingIn_Button_SignUp);
        btn_submit = (Button) view.findViewById(R.id.activity_SingIn_Button_Submit);
        Rl_SingUp = (RelativeLayout) view.findViewById(R.id.activity_SignUp_SingIn_RelativeLayout_SingUp);
        Rl_singIn = (RelativeLayout) view.findViewById(R.id.activity_SignUp_SingIn_RelativeLayout_SingIn);
        relativeLayoutPlace = (RelativeLayout) view.findViewById(R.id.activity_SignUp_SingIn_RelativeLayout_Place);
        Lin_singIn = (LinearLayout) view.findViewById(R.id.activity_SingIn_LinearLayout_SingIn);
        LinPassword = (LinearLayout) view.findViewById(R.id.activity_SingIn_LinearLayout_Password);
        LinBranch = (LinearLayout) view.findViewById(R.id.activity_SingIn_LinearLayout_Branch);

        // UserName and Password are the keys setSharedPreferences writes, so a previous successful
        // login fills these fields; with no saved login they start empty.
        ET_singIn_mobileNumber.setText(shared.getString("UserName", ""));
        ET_singIn_password.setText(shared.getString("Password", ""));

        // For example, UserNameType 2 sets a minimum of 10 characters, and any other type sets 11.
        if (ConvertAddOnFeaturesToModel().UserAccount.UserNameType == 2) {
            lengthCharacter = 10;

        } else {
            lengthCharacter = 11;
        }
        branchLayout = (LinearLayout) view.findViewById(R.id.activity_SignUp_LinearLayout_branch);
        branch = (TextView) view.findViewById(R.id.activity_SignUp_TextView_branch);
        storeName = getActivity().getResources().getString(R.string.app_name);
        editor = shared.edit();
        // The intro message fills @action@ with the sign-in label when sign-up is disabled and
        // with var_signUp_login otherwise. @value@ becomes the mobile number label for
        // UserNameType 1 and var_meliCode for other types, and the non-mobile case also relabels
        // the username hint.
        if (!ConvertAddOnFeaturesToModel().UserAccount.SignUpEnabled) {
            if (ConvertAddOnFeaturesToModel().UserAccount.UserNameType == 1) {
                TV_message.setText(getResources().getString(R.string.textView_SingIn_msg).replace("@action@", getResources().getString(R.string.var_logIn))
                        .replace("@value@", getResources().getString(R.string.var_mobileNumber)));
            }
            else{
                TV_message.setText(getResources().getString(R.string.textView_SingIn_msg).replace("@action@", getResources().getString(R.string.var_logIn))
                        .replace("@value@", getResources().getString(R.string.var_meliCode)));
                TextViewHintMobileNumber.setText(getResources().getString(R.string.var_meliCode));
                TextViewHintMobileNumber.setTextColor(getResources().getColor(R.color.black));

            }
        } else {
            if (ConvertAddOnFeaturesToModel().UserAccount.UserNameType == 1) {
                TV_message.setText(getResources().getString(R.string.textView_SingIn_msg).replace("@action@", getResources().getString(R.string.var_signUp_login))
                        .replace("@value@", getResources().getString(R.string.var_mobileNumber)));
            }else{
                TV_message.setText(getResources().getString(R.string.textView_SingIn_msg).replace("@action@", getResources().getString(R.string.var_signUp_login))
                        .replace("@value@", getResources().getString(R.string.var_meliCode)));
                TextViewHintMobileNumber.setText(getResources().getString(R.string.var_meliCode));
                TextViewHintMobileNumber.setTextColor(getResources().getColor(R.color.black));
            }
        }
        // The branch row is made visible only in multi-branch mode.
        if (ConvertAddOnFeaturesToModel().MultiBranch.Enabled) {
            LinBranch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the given terms text visible and turns part of it into a link that opens WebURL plus
     * /Terms-And-Conditions in an external viewer; with no WebURL the link does nothing. The span
     * covers characters 24 through 37 of the resource text, so that text must be at least 38
     * characters long or setSpan throws.
     */
    final void TermAndCondition(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.textView_termAndConditions));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                if (appSettingFragment.WebURL != null) {
                    String url = appSettingFragment.WebURL + "/Terms-And-Conditions";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }

            // The link is drawn in the theme's primary color, without an underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.themeColorPrimary));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 24, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a modal dialog for entering a code sent by SMS, where type chooses what a valid code
     * does. Types 1 (inactive account at sign-in) and 3 (right after sign-up) activate Id through
     * activatePerson. Type 2 (forgotten password) checks the code against the sign-in username and
     * opens ChangePasswordFragment. The dialog, its loader and its submit button go into fields so
     * activatePerson can close and reset them.
     */
    private void checkConfirmationCode(int Id, String mobileNumber, byte type) {
        dialogConfirmationCode = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        final View view = getLayoutInflater().inflate(R.layout.dialog_check_confirmation_code, null);
        dialogConfirmationCode.setContentView(view);
        // The back key and outside touches cannot close this dialog; only the close icon or a
        // successful check does.
        dialogConfirmationCode.setCancelable(false);
        dialogConfirmationCode.setCanceledOnTouchOutside(false);
        dialogConfirmationCode.getWindow().setLayout(width * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogConfirmationCode.getWindow().setGravity(Gravity.CENTER);
        dialogConfirmationCode.show();
        TextView resend = (TextView) view.findViewById(R.id.resend);

        // The countdown on the resend text restarts each time a dialog opens and after each resent
        // code.
        resetCodeCountDownTimer(resend);
        TextView message = (TextView) view.findViewById(R.id.message);
        if (type == 3) {
            message.setText(getResources().getString(R.string.textView_successfulSignUp));
            message.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            message.setText(getResources().getString(R.string.textView_successfulSignUpAndActive));
            message.setVisibility(View.VISIBLE);
        }
        ImageView close = (ImageView) view.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing after sign-up returns to the sign-in panel. A later sign-in then reaches
                // the code dialog again through Status 0.
                if (type == 3) {
                    Rl_SingUp.setVisibility(View.GONE);
                    Rl_singIn.setVisibility(View.VISIBLE);
                }
                dialogConfirmationCode.dismiss();
            }
        });
        final EditText code = (EditText) view.findViewById(R.id.code);
        loaderDialogConfirmationCode = (LoadingDots) view.findViewById(R.id.loader_dialog);
        submit = (TextView) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is disabled at once so repeated taps cannot send duplicate requests, and
                // each failure path enables it again.
                submit.setEnabled(false);
                // Codes shorter than five characters are rejected without a request.
                if (code.getText().toString().length() < 5) {
                    CustomToast(getContext(), getResources().getString(R.string.toast_checkConfirmationCodeError));
                    submit.setEnabled(true);
                    return;
                }

                if (type == 1 || type == 3) {
                    activatePerson(Id, code.getText().toString());

                } else {
                    loaderDialogConfirmationCode.setVisibility(View.VISIBLE);
                    // For a reset, the code is parsed as an integer and checked together with the
                    // sign-in username.
                    service.Person_ConfirmationCode_IsValid(ET_singIn_mobileNumber.getText().toString(), Integer.valueOf(code.getText().toString())).enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            try {
                                loaderDialogConfirmationCode.setVisibility(View.GONE);
                                boolean isValid = response.body();
                                if (isValid) {
                                    dialogConfirmationCode.dismiss();
                                    Bundle arg = new Bundle();
                                    // The new fragment receives the sign-in username and idBranch
                                    // under these two keys.
                                    arg.putString("moblieNumber", ET_singIn_mobileNumber.getText().toString());
                                    arg.putString("branchId", String.valueOf(idBranch));
                                    ChangePasswordFragment fragment = new ChangePasswordFragment();
                                    fragment.setArguments(arg);
                                    addFragment(fragment);

                                } else {
                                    submit.setEnabled(true);
                                    CustomToast(getContext(), getResources().getString(R.string.toast_checkConfirmationCodeError));
                                }
                            } catch (Exception ex) {
                                SysLog(ex, null, false, true);
                                submit.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            loaderDialogConfirmationCode.setVisibility(View.GONE);
                            submit.setEnabled(true);
                            SysLog(null, t, true, true);
                        }
                    });

                }


            }
        });
        // This is the same resend view that was passed to the timer above.
        TextView resend_code = (TextView) view.findViewById(R.id.resend);
        resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBarShow();
                // The resend goes to the number this dialog was opened with, not to whichever
                // field is visible, and falls back to the build's StoreId when no branch is
                // chosen.
                service.Person_ConfirmationCode_SendSMS(mobileNumber, String.valueOf(idBranch == 0 ? BuildConfig.StoreId : idBranch)).enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        try {
                            // On success the old code is cleared and the countdown restarts.
                            if (response.body() == 1) {
                                CustomToast(getContext(), getResources().getString(R.string.toast_sendNewActivationCode));
                                code.setText("");
                                final TextView resend = (TextView) view.findViewById(R.id.resend);
                                resetCodeCountDownTimer(resend);
                            } else {
                                SysLog(null, null, false, false);
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            }
                        } catch (Exception ex) {
                            SysLog(ex, null, false, true);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        } finally {
                            progressBarDissmiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        progressBarDissmiss();
                        SysLog(null, t, true, true);
                    }
                });
            }
        });
    }

    /**
     * Activates personID with the entered code, where a non-null Person means success. The saved
     * login fields depend on which panel is still visible: the sign-up password and mobile after
     * sign-up, or the sign-in ones after a sign-in with an inactive account.
     */
    private void activatePerson(int personID, String code) {
        loaderDialogConfirmationCode.setVisibility(View.VISIBLE);
        service.PersonـActivate(String.valueOf(personID), code).enqueue(new Callback<Person>() {
            @Override
            public void onResponse(Call<Person> call, Response<Person> response) {
                try {
                    Person person = response.body();
                    if (person != null) {
                        // The sign-up panel stays visible while its code dialog is open, because
                        // only the close button switches panels, so its visibility tells the two
                        // callers apart.
                        boolean fromSignUp = Rl_SingUp.getVisibility() == View.VISIBLE;
                        setSharedPreferences(person, (fromSignUp ? ET_password : ET_singIn_password).getText().toString(),
                                (fromSignUp ? ET_mobileNumber : ET_singIn_mobileNumber).getText().toString());
                        loaderDialogConfirmationCode.setVisibility(View.GONE);
                        dialogConfirmationCode.dismiss();
                        // As in the Status 1 sign-in path, multi-branch mode restarts from
                        // SplashScreenActivity and other modes go through nextFragment.
                        if (ConvertAddOnFeaturesToModel().MultiBranch.Enabled) {
                            startActivity(new Intent(getActivity(), SplashScreenActivity.class));
                        } else {
                            nextFragment();
                        }
                        submit.setEnabled(true);
                        CustomToast(getContext(), getResources().getString(R.string.toast_successfulAcctivate));

                    } else {
                        loaderDialogConfirmationCode.setVisibility(View.GONE);
                        CustomToast(getContext(), getResources().getString(R.string.toast_checkConfirmationCodeError));
                        submit.setEnabled(true);
                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                    loaderDialogConfirmationCode.setVisibility(View.GONE);
                    submit.setEnabled(true);
                }

            }

            @Override
            public void onFailure(Call<Person> call, Throwable t) {
                loaderDialogConfirmationCode.setVisibility(View.GONE);
                submit.setEnabled(true);
                SysLog(null, t, true, true);
            }
        });
    }

    /**
     * Marks the user as logged in and stores the account and login fields. storeId and
     * LinkedStoreId both take idBranch, which the sign-in and sign-up handlers have already
     * replaced with the build's StoreId when it was 0. The linked-person keys are filled from this
     * same person.
     */
    private void setSharedPreferences(Person person, String password, String username) {
        //set Shared Preferences
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("IsLogin", true);
        editor.putInt("Id", person.Id);
        editor.putString("FirstName", person.FirstName);
        editor.putString("LastName", person.LastName);
        editor.putString("MobileNumber", person.MobileNumber);
        editor.putInt("PlaceId", person.PlaceId);
        editor.putInt("TotalCredit", person.TotalCredit);
        editor.putString("UserName", username);
        editor.putString("Password", password);
        editor.putString("storeId", String.valueOf(idBranch));
        editor.putString("LinkedPersonId",String.valueOf(person.Id));
        editor.putString("LinkedStoreId",String.valueOf(idBranch));
        editor.putString("LinkedImageFileName", person.ImageFilename);
        editor.putString("LinkedPersonFirstName", person.FirstName);
        editor.putString("LinkedPersonLastName", person.LastName);
        editor.putString("storeName", storeName);
        editor.putBoolean("hasLinkedPerson",person.HasLinkedPerson);
        // apply makes the values visible in memory at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * Hides the soft keyboard if a view in the activity still has focus, so it does not stay open
     * over the next screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final View view_keyboard = getActivity().getCurrentFocus();
        if (view_keyboard != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view_keyboard.getWindowToken(), 0);
        }
    }
}
