/*
 * Turns the fragment_sign_up_sing_in layout, whose root is a FrameLayout, into a typed holder of
 * its views. inflate builds the view tree and hands the root to bind. bind resolves thirty-three
 * required children by id, wraps the header view in a nested HeaderBinding, and passes everything
 * to the private constructor. The lookups follow one fixed order and stop at the first id that
 * finds no view, so a binding is returned only when every view exists. Callers then read the
 * widgets from the public final fields.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentSignUpSingInBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout activitySignUpLinearLayoutBranch;

  @NonNull
  public final Button activitySignUpSingInButtonSignUp;

  /**
   * Like the other EditText fields, this holds a reference to the live widget. Reading its text
   * later gives whatever the field contains at that moment, not a value captured at bind time.
   */
  @NonNull
  public final EditText activitySignUpSingInEditTextFirstName;

  @NonNull
  public final EditText activitySignUpSingInEditTextLastName;

  @NonNull
  public final EditText activitySignUpSingInEditTextMobileNumber;

  @NonNull
  public final EditText activitySignUpSingInEditTextPassword;

  @NonNull
  public final EditText activitySignUpSingInEditTextReagentCode;

  /**
   * A nested binding rather than a view. bind builds it from the view found with id
   * activity_SignUp_SingIn_Header, and the header's own children are reached through it.
   */
  @NonNull
  public final HeaderBinding activitySignUpSingInHeader;

  @NonNull
  public final LinearLayout activitySignUpSingInHeaderDes;

  /**
   * Typed RelativeLayout to match the lookup in bind. The layout must therefore give this id to a
   * RelativeLayout or a subclass, whatever the field's name suggests.
   */
  @NonNull
  public final RelativeLayout activitySignUpSingInLinearLayoutTermAndConditions;

  @NonNull
  public final RelativeLayout activitySignUpSingInRelativeLayoutPlace;

  @NonNull
  public final RelativeLayout activitySignUpSingInRelativeLayoutSingIn;

  @NonNull
  public final RelativeLayout activitySignUpSingInRelativeLayoutSingUp;

  @NonNull
  public final TextView activitySignUpSingInTextViewHeaderDes;

  @NonNull
  public final TextView activitySignUpSingInTextViewPlace;

  @NonNull
  public final TextView activitySignUpSingInTextViewTermAndConditions;

  /**
   * Typed as plain View, so any view class may carry this id. Callers get only View methods here
   * unless they cast.
   */
  @NonNull
  public final View activitySignUpSingInViewPlce;

  @NonNull
  public final TextView activitySignUpTextViewBranch;

  /**
   * Of the two button fields, only this one is declared AppCompatButton; the other is Button. The
   * view with this id must be an AppCompatButton or a subclass of it.
   */
  @NonNull
  public final AppCompatButton activitySingInButtonSubmit;

  @NonNull
  public final EditText activitySingInEditTextMobileNumber;

  @NonNull
  public final EditText activitySingInEditTextPassword;

  @NonNull
  public final LinearLayout activitySingInLinearLayoutBranch;

  @NonNull
  public final LinearLayout activitySingInLinearLayoutPassword;

  @NonNull
  public final LinearLayout activitySingInLinearLayoutSingIn;

  @NonNull
  public final RelativeLayout activitySingInRelativeLayoutBranch;

  @NonNull
  public final TextView activitySingInTextViewBranch;

  @NonNull
  public final TextView activitySingInTextViewForgetPassword;

  @NonNull
  public final TextView activitySingInTextViewHintMobileNumber;

  @NonNull
  public final TextView activitySingInTextViewMessage;

  @NonNull
  public final TextView activitySingInTextViewTermAndConditions;

  /**
   * Another field typed as plain View, so its lookup in bind can fail only when the id is absent,
   * never on a class mismatch.
   */
  @NonNull
  public final View activitySingInViewBranch;

  /**
   * This field and logo are looked up after all the ids that carry the activity prefixes. A layout
   * missing both those ids and an earlier prefixed one reports the prefixed one.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView logo;

  /**
   * Private and called only from bind, so each field receives a view that was found. Parameters
   * come in the same order as the lookups in bind.
   */
  private FragmentSignUpSingInBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout activitySignUpLinearLayoutBranch,
      @NonNull Button activitySignUpSingInButtonSignUp,
      @NonNull EditText activitySignUpSingInEditTextFirstName,
      @NonNull EditText activitySignUpSingInEditTextLastName,
      @NonNull EditText activitySignUpSingInEditTextMobileNumber,
      @NonNull EditText activitySignUpSingInEditTextPassword,
      @NonNull EditText activitySignUpSingInEditTextReagentCode,
      @NonNull HeaderBinding activitySignUpSingInHeader,
      @NonNull LinearLayout activitySignUpSingInHeaderDes,
      @NonNull RelativeLayout activitySignUpSingInLinearLayoutTermAndConditions,
      @NonNull RelativeLayout activitySignUpSingInRelativeLayoutPlace,
      @NonNull RelativeLayout activitySignUpSingInRelativeLayoutSingIn,
      @NonNull RelativeLayout activitySignUpSingInRelativeLayoutSingUp,
      @NonNull TextView activitySignUpSingInTextViewHeaderDes,
      @NonNull TextView activitySignUpSingInTextViewPlace,
      @NonNull TextView activitySignUpSingInTextViewTermAndConditions,
      @NonNull View activitySignUpSingInViewPlce, @NonNull TextView activitySignUpTextViewBranch,
      @NonNull AppCompatButton activitySingInButtonSubmit,
      @NonNull EditText activitySingInEditTextMobileNumber,
      @NonNull EditText activitySingInEditTextPassword,
      @NonNull LinearLayout activitySingInLinearLayoutBranch,
      @NonNull LinearLayout activitySingInLinearLayoutPassword,
      @NonNull LinearLayout activitySingInLinearLayoutSingIn,
      @NonNull RelativeLayout activitySingInRelativeLayoutBranch,
      @NonNull TextView activitySingInTextViewBranch,
      @NonNull TextView activitySingInTextViewForgetPassword,
      @NonNull TextView activitySingInTextViewHintMobileNumber,
      @NonNull TextView activitySingInTextViewMessage,
      @NonNull TextView activitySingInTextViewTermAndConditions,
      @NonNull View activitySingInViewBranch, @NonNull EditText editText, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.activitySignUpLinearLayoutBranch = activitySignUpLinearLayoutBranch;
    this.activitySignUpSingInButtonSignUp = activitySignUpSingInButtonSignUp;
    this.activitySignUpSingInEditTextFirstName = activitySignUpSingInEditTextFirstName;
    this.activitySignUpSingInEditTextLastName = activitySignUpSingInEditTextLastName;
    this.activitySignUpSingInEditTextMobileNumber = activitySignUpSingInEditTextMobileNumber;
    this.activitySignUpSingInEditTextPassword = activitySignUpSingInEditTextPassword;
    this.activitySignUpSingInEditTextReagentCode = activitySignUpSingInEditTextReagentCode;
    this.activitySignUpSingInHeader = activitySignUpSingInHeader;
    this.activitySignUpSingInHeaderDes = activitySignUpSingInHeaderDes;
    this.activitySignUpSingInLinearLayoutTermAndConditions = activitySignUpSingInLinearLayoutTermAndConditions;
    this.activitySignUpSingInRelativeLayoutPlace = activitySignUpSingInRelativeLayoutPlace;
    this.activitySignUpSingInRelativeLayoutSingIn = activitySignUpSingInRelativeLayoutSingIn;
    this.activitySignUpSingInRelativeLayoutSingUp = activitySignUpSingInRelativeLayoutSingUp;
    this.activitySignUpSingInTextViewHeaderDes = activitySignUpSingInTextViewHeaderDes;
    this.activitySignUpSingInTextViewPlace = activitySignUpSingInTextViewPlace;
    this.activitySignUpSingInTextViewTermAndConditions = activitySignUpSingInTextViewTermAndConditions;
    this.activitySignUpSingInViewPlce = activitySignUpSingInViewPlce;
    this.activitySignUpTextViewBranch = activitySignUpTextViewBranch;
    this.activitySingInButtonSubmit = activitySingInButtonSubmit;
    this.activitySingInEditTextMobileNumber = activitySingInEditTextMobileNumber;
    this.activitySingInEditTextPassword = activitySingInEditTextPassword;
    this.activitySingInLinearLayoutBranch = activitySingInLinearLayoutBranch;
    this.activitySingInLinearLayoutPassword = activitySingInLinearLayoutPassword;
    this.activitySingInLinearLayoutSingIn = activitySingInLinearLayoutSingIn;
    this.activitySingInRelativeLayoutBranch = activitySingInRelativeLayoutBranch;
    this.activitySingInTextViewBranch = activitySingInTextViewBranch;
    this.activitySingInTextViewForgetPassword = activitySingInTextViewForgetPassword;
    this.activitySingInTextViewHintMobileNumber = activitySingInTextViewHintMobileNumber;
    this.activitySingInTextViewMessage = activitySingInTextViewMessage;
    this.activitySingInTextViewTermAndConditions = activitySingInTextViewTermAndConditions;
    this.activitySingInViewBranch = activitySingInViewBranch;
    this.editText = editText;
    this.logo = logo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's View return type to FrameLayout, so callers get the concrete root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentSignUpSingInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no layout parameters from one and is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpSingInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create the root's layout parameters. Attaching is
    // always false here and happens in the next step instead.
    View root = inflater.inflate(R.layout.fragment_sign_up_sing_in, parent, false);
    // Adding the root here needs a non-null parent. Passing null with true fails at addView after
    // inflation, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpSingInBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // This id is checked first. For example, if it and logo are both missing, the error names
      // activity_SignUp_LinearLayout_branch and logo is never looked up.
      id = R.id.activity_SignUp_LinearLayout_branch;
      // findViewById is generic, so a view with this id that is not a LinearLayout throws
      // ClassCastException at this assignment rather than producing the missing-view error.
      LinearLayout activitySignUpLinearLayoutBranch = rootView.findViewById(id);
      if (activitySignUpLinearLayoutBranch == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_Button_SignUp;
      Button activitySignUpSingInButtonSignUp = rootView.findViewById(id);
      if (activitySignUpSingInButtonSignUp == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_EditText_FirstName;
      EditText activitySignUpSingInEditTextFirstName = rootView.findViewById(id);
      if (activitySignUpSingInEditTextFirstName == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_EditText_LastName;
      EditText activitySignUpSingInEditTextLastName = rootView.findViewById(id);
      if (activitySignUpSingInEditTextLastName == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_EditText_MobileNumber;
      EditText activitySignUpSingInEditTextMobileNumber = rootView.findViewById(id);
      if (activitySignUpSingInEditTextMobileNumber == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_EditText_Password;
      EditText activitySignUpSingInEditTextPassword = rootView.findViewById(id);
      if (activitySignUpSingInEditTextPassword == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_EditText_ReagentCode;
      EditText activitySignUpSingInEditTextReagentCode = rootView.findViewById(id);
      if (activitySignUpSingInEditTextReagentCode == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_Header;
      // Fetched as a plain View because only the nested binding keeps it; class mismatches cannot
      // fail here.
      View activitySignUpSingInHeader = rootView.findViewById(id);
      if (activitySignUpSingInHeader == null) {
        break missingId;
      }
      // Built only after the null check, so HeaderBinding.bind always receives a found view. It
      // runs before any of the later lookups.
      HeaderBinding binding_activitySignUpSingInHeader = HeaderBinding.bind(activitySignUpSingInHeader);

      id = R.id.activity_SignUp_SingIn_HeaderDes;
      LinearLayout activitySignUpSingInHeaderDes = rootView.findViewById(id);
      if (activitySignUpSingInHeaderDes == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_LinearLayout_TermAndConditions;
      // The assignment target is RelativeLayout, so a LinearLayout carrying this id would throw
      // ClassCastException here.
      RelativeLayout activitySignUpSingInLinearLayoutTermAndConditions = rootView.findViewById(id);
      if (activitySignUpSingInLinearLayoutTermAndConditions == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_RelativeLayout_Place;
      RelativeLayout activitySignUpSingInRelativeLayoutPlace = rootView.findViewById(id);
      if (activitySignUpSingInRelativeLayoutPlace == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_RelativeLayout_SingIn;
      RelativeLayout activitySignUpSingInRelativeLayoutSingIn = rootView.findViewById(id);
      if (activitySignUpSingInRelativeLayoutSingIn == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_RelativeLayout_SingUp;
      RelativeLayout activitySignUpSingInRelativeLayoutSingUp = rootView.findViewById(id);
      if (activitySignUpSingInRelativeLayoutSingUp == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_TextView_HeaderDes;
      TextView activitySignUpSingInTextViewHeaderDes = rootView.findViewById(id);
      if (activitySignUpSingInTextViewHeaderDes == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_TextView_Place;
      TextView activitySignUpSingInTextViewPlace = rootView.findViewById(id);
      if (activitySignUpSingInTextViewPlace == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_TextView_TermAndConditions;
      TextView activitySignUpSingInTextViewTermAndConditions = rootView.findViewById(id);
      if (activitySignUpSingInTextViewTermAndConditions == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_SingIn_View_Plce;
      // A plain View lookup, so only an absent id can end the block here.
      View activitySignUpSingInViewPlce = rootView.findViewById(id);
      if (activitySignUpSingInViewPlce == null) {
        break missingId;
      }

      id = R.id.activity_SignUp_TextView_branch;
      TextView activitySignUpTextViewBranch = rootView.findViewById(id);
      if (activitySignUpTextViewBranch == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_Button_Submit;
      // A view with this id that is only a Button, not an AppCompatButton, throws
      // ClassCastException at this assignment.
      AppCompatButton activitySingInButtonSubmit = rootView.findViewById(id);
      if (activitySingInButtonSubmit == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_EditText_MobileNumber;
      EditText activitySingInEditTextMobileNumber = rootView.findViewById(id);
      if (activitySingInEditTextMobileNumber == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_EditText_Password;
      EditText activitySingInEditTextPassword = rootView.findViewById(id);
      if (activitySingInEditTextPassword == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_LinearLayout_Branch;
      LinearLayout activitySingInLinearLayoutBranch = rootView.findViewById(id);
      if (activitySingInLinearLayoutBranch == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_LinearLayout_Password;
      LinearLayout activitySingInLinearLayoutPassword = rootView.findViewById(id);
      if (activitySingInLinearLayoutPassword == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_LinearLayout_SingIn;
      LinearLayout activitySingInLinearLayoutSingIn = rootView.findViewById(id);
      if (activitySingInLinearLayoutSingIn == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_RelativeLayout_Branch;
      RelativeLayout activitySingInRelativeLayoutBranch = rootView.findViewById(id);
      if (activitySingInRelativeLayoutBranch == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_TextView_Branch;
      TextView activitySingInTextViewBranch = rootView.findViewById(id);
      if (activitySingInTextViewBranch == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_TextView_forgetPassword;
      TextView activitySingInTextViewForgetPassword = rootView.findViewById(id);
      if (activitySingInTextViewForgetPassword == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_TextView_hintMobileNumber;
      TextView activitySingInTextViewHintMobileNumber = rootView.findViewById(id);
      if (activitySingInTextViewHintMobileNumber == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_TextView_message;
      TextView activitySingInTextViewMessage = rootView.findViewById(id);
      if (activitySingInTextViewMessage == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_TextView_TermAndConditions;
      TextView activitySingInTextViewTermAndConditions = rootView.findViewById(id);
      if (activitySingInTextViewTermAndConditions == null) {
        break missingId;
      }

      id = R.id.activity_SingIn_View_Branch;
      View activitySingInViewBranch = rootView.findViewById(id);
      if (activitySingInViewBranch == null) {
        break missingId;
      }

      // The last two lookups use ids without the activity prefix. Each still ends the block on a
      // null result, like all the earlier ones.
      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // Arguments must stay in constructor parameter order. Many share a type, such as the
      // TextView and EditText groups, so swapping two same-typed arguments would still compile but
      // put views in the wrong fields. The root is cast only after all lookups succeed, so a root
      // that is not a FrameLayout throws ClassCastException here.
      return new FragmentSignUpSingInBinding((FrameLayout) rootView, activitySignUpLinearLayoutBranch,
          activitySignUpSingInButtonSignUp, activitySignUpSingInEditTextFirstName,
          activitySignUpSingInEditTextLastName, activitySignUpSingInEditTextMobileNumber,
          activitySignUpSingInEditTextPassword, activitySignUpSingInEditTextReagentCode,
          binding_activitySignUpSingInHeader, activitySignUpSingInHeaderDes,
          activitySignUpSingInLinearLayoutTermAndConditions, activitySignUpSingInRelativeLayoutPlace,
          activitySignUpSingInRelativeLayoutSingIn, activitySignUpSingInRelativeLayoutSingUp,
          activitySignUpSingInTextViewHeaderDes, activitySignUpSingInTextViewPlace,
          activitySignUpSingInTextViewTermAndConditions, activitySignUpSingInViewPlce,
          activitySignUpTextViewBranch, activitySingInButtonSubmit, activitySingInEditTextMobileNumber,
          activitySingInEditTextPassword, activitySingInLinearLayoutBranch,
          activitySingInLinearLayoutPassword, activitySingInLinearLayoutSingIn,
          activitySingInRelativeLayoutBranch, activitySingInTextViewBranch,
          activitySingInTextViewForgetPassword, activitySingInTextViewHintMobileNumber,
          activitySingInTextViewMessage, activitySingInTextViewTermAndConditions, activitySingInViewBranch,
          editText, logo);
    }
    // Only the first missing id in lookup order is reported, as a full resource name, for example
    // "com.alsaria.atistore:id/logo".
    String missingId = rootView.getResources().getResourceName(id);
    // The error is an unchecked NullPointerException, so neither bind nor inflate declares it, and
    // callers that want to recover must catch it explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
