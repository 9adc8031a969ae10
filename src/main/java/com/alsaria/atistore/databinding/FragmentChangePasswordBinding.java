/*
 * Inflates the fragment_change_password layout, or binds an existing view, and exposes a button,
 * two edit texts, a LinearLayout and a nested HeaderBinding found under its FrameLayout root.
 * inflate always ends in bind, so one set of checks covers both routes. bind resolves five ids in
 * a fixed order through a labeled block and turns the header view into a HeaderBinding as soon as
 * it is found. It throws with the resource name of the first id it cannot find.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button activityGetMobileNumberButtonChangePassword;

    @NonNull
    public final EditText activityGetMobileNumberEditTextNewPassword;

    @NonNull
    public final EditText activityGetMobileNumberEditTextReNewPassword;

    /**
     * Holds the nested binding, not the raw view. Its contents come from HeaderBinding.bind on the
     * view with id activityGetMobileNumber_Header.
     */
    @NonNull
    public final HeaderBinding activityGetMobileNumberHeader;

    @NonNull
    public final LinearLayout activityGetMobileNumberLinearLayoutSetPassword;

    /**
     * Private, so instances come only from bind, after all five children are resolved and the
     * header is wrapped.
     */
    private FragmentChangePasswordBinding(@NonNull FrameLayout rootView,
                                          @NonNull Button activityGetMobileNumberButtonChangePassword,
                                          @NonNull EditText activityGetMobileNumberEditTextNewPassword,
                                          @NonNull EditText activityGetMobileNumberEditTextReNewPassword,
                                          @NonNull HeaderBinding activityGetMobileNumberHeader,
                                          @NonNull LinearLayout activityGetMobileNumberLinearLayoutSetPassword) {
        this.rootView = rootView;
        this.activityGetMobileNumberButtonChangePassword =
                activityGetMobileNumberButtonChangePassword;
        this.activityGetMobileNumberEditTextNewPassword =
                activityGetMobileNumberEditTextNewPassword;
        this.activityGetMobileNumberEditTextReNewPassword =
                activityGetMobileNumberEditTextReNewPassword;
        this.activityGetMobileNumberHeader = activityGetMobileNumberHeader;
        this.activityGetMobileNumberLinearLayoutSetPassword =
                activityGetMobileNumberLinearLayoutSetPassword;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot is always false. The add below keeps inflating and attaching apart, and it
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        // Each miss assigns id and then breaks, so the code after the block always has the id to
        // report.
        int id;
        missingId:
        {
            // Order matters for the message. If the button and the new-password field exist but
            // reNewPassword does not, that id is reported and the header and setPassword lookups
            // never run.
            Button activityGetMobileNumberButtonChangePassword =
                    rootView.findViewById(R.id.activityGetMobileNumber_Button_ChangePassword);
            if (activityGetMobileNumberButtonChangePassword == null) {
                id = R.id.activityGetMobileNumber_Button_ChangePassword;
                break missingId;
            }
            EditText activityGetMobileNumberEditTextNewPassword =
                    rootView.findViewById(R.id.activityGetMobileNumber_EditText_newPassword);
            if (activityGetMobileNumberEditTextNewPassword == null) {
                id = R.id.activityGetMobileNumber_EditText_newPassword;
                break missingId;
            }
            EditText activityGetMobileNumberEditTextReNewPassword =
                    rootView.findViewById(R.id.activityGetMobileNumber_EditText_reNewPassword);
            if (activityGetMobileNumberEditTextReNewPassword == null) {
                id = R.id.activityGetMobileNumber_EditText_reNewPassword;
                break missingId;
            }
            // A plain View is enough here, since only the nested binding built from it is kept.
            View activityGetMobileNumberHeader =
                    rootView.findViewById(R.id.activityGetMobileNumber_Header);
            if (activityGetMobileNumberHeader == null) {
                id = R.id.activityGetMobileNumber_Header;
                break missingId;
            }
            // The nested bind runs before the setPassword lookup, so a failure inside it stops
            // bind before that last id is checked.
            HeaderBinding binding_activityGetMobileNumberHeader = HeaderBinding.bind(activityGetMobileNumberHeader);
            LinearLayout activityGetMobileNumberLinearLayoutSetPassword =
                    rootView.findViewById(R.id.activityGetMobileNumber_LinearLayout_setPassword);
            if (activityGetMobileNumberLinearLayoutSetPassword == null) {
                id = R.id.activityGetMobileNumber_LinearLayout_setPassword;
                break missingId;
            }
            // The root cast runs after every lookup, so a root that is not a FrameLayout fails
            // with ClassCastException only once all children are found.
            return new FragmentChangePasswordBinding((FrameLayout) rootView,
                    activityGetMobileNumberButtonChangePassword, activityGetMobileNumberEditTextNewPassword,
                    activityGetMobileNumberEditTextReNewPassword, binding_activityGetMobileNumberHeader,
                    activityGetMobileNumberLinearLayoutSetPassword);
        }
        // getResourceName expands the id into its package:type/name form, for example ending in
        // id/activityGetMobileNumber_LinearLayout_setPassword.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
