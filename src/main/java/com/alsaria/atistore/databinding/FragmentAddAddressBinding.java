/*
 * Inflates the fragment_add_address layout, or binds an existing view, and exposes ten views below
 * its FrameLayout root: a save button, two edit texts, a FrameLayout, an image button, a
 * LinearLayout, two text views and two plain views. inflate always finishes in bind, so both
 * routes apply the same checks. bind resolves the ids one by one in declaration order and leaves
 * through a labeled break at the first absent one, throwing with that id's resource name. When all
 * are found, it passes them in the same order to the private constructor.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentAddAddressBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. It is the same view that was passed to bind, cast
     * to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public final field is set once in the constructor and holds a view found in rootView's
     * tree.
     */
    @NonNull
    public final Button ActivityAddAddressButtonSave;

    @NonNull
    public final EditText ActivityAddAddressEditTextDetailAddress;

    @NonNull
    public final EditText ActivityAddAddressEditTextPhoneNumber;

    @NonNull
    public final FrameLayout ActivityAddAddressHeader;

    @NonNull
    public final ImageButton ActivityAddAddressImageButtonDelete;

    @NonNull
    public final LinearLayout ActivityAddAddressLinearLayoutDetail;

    @NonNull
    public final TextView ActivityAddAddressTextViewCity;

    @NonNull
    public final TextView ActivityAddAddressTextViewProvince;

    /**
     * Declared as a plain View, so the lookup for this id accepts any view type. Fields with a
     * narrower type fail with ClassCastException when the found view does not match.
     */
    @NonNull
    public final View ActivityAddAddressViewCity;

    @NonNull
    public final View ActivityAddAddressViewProvince;

    /**
     * Private, so every instance comes from bind, where all ten arguments have been checked for
     * null.
     */
    private FragmentAddAddressBinding(@NonNull FrameLayout rootView,
                                      @NonNull Button ActivityAddAddressButtonSave,
                                      @NonNull EditText ActivityAddAddressEditTextDetailAddress,
                                      @NonNull EditText ActivityAddAddressEditTextPhoneNumber,
                                      @NonNull FrameLayout ActivityAddAddressHeader,
                                      @NonNull ImageButton ActivityAddAddressImageButtonDelete,
                                      @NonNull LinearLayout ActivityAddAddressLinearLayoutDetail,
                                      @NonNull TextView ActivityAddAddressTextViewCity,
                                      @NonNull TextView ActivityAddAddressTextViewProvince,
                                      @NonNull View ActivityAddAddressViewCity,
                                      @NonNull View ActivityAddAddressViewProvince) {
        this.rootView = rootView;
        this.ActivityAddAddressButtonSave = ActivityAddAddressButtonSave;
        this.ActivityAddAddressEditTextDetailAddress = ActivityAddAddressEditTextDetailAddress;
        this.ActivityAddAddressEditTextPhoneNumber = ActivityAddAddressEditTextPhoneNumber;
        this.ActivityAddAddressHeader = ActivityAddAddressHeader;
        this.ActivityAddAddressImageButtonDelete = ActivityAddAddressImageButtonDelete;
        this.ActivityAddAddressLinearLayoutDetail = ActivityAddAddressLinearLayoutDetail;
        this.ActivityAddAddressTextViewCity = ActivityAddAddressTextViewCity;
        this.ActivityAddAddressTextViewProvince = ActivityAddAddressTextViewProvince;
        this.ActivityAddAddressViewCity = ActivityAddAddressViewCity;
        this.ActivityAddAddressViewProvince = ActivityAddAddressViewProvince;
    }

    /**
     * Returns the FrameLayout that was given to bind, so callers attach or remove that same view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is always false here. The optional add below keeps inflating and attaching
        // separate, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_add_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddAddressBinding bind(@NonNull View rootView) {
        // id is written only just before a break, so it is always set when the throw after the
        // block runs.
        int id;
        missingId:
        {
            // Lookups run in a fixed order and each miss exits at once. If the save button and the
            // detail-address field are found but the phone field is not, the message names
            // ActivityAddAddress_EditText_PhoneNumber and the seven later ids are never looked up.
            Button ActivityAddAddressButtonSave =
                    rootView.findViewById(R.id.ActivityAddAddress_Button_Save);
            if (ActivityAddAddressButtonSave == null) {
                id = R.id.ActivityAddAddress_Button_Save;
                break missingId;
            }
            EditText ActivityAddAddressEditTextDetailAddress =
                    rootView.findViewById(R.id.ActivityAddAddress_EditText_DetailAddress);
            if (ActivityAddAddressEditTextDetailAddress == null) {
                id = R.id.ActivityAddAddress_EditText_DetailAddress;
                break missingId;
            }
            EditText ActivityAddAddressEditTextPhoneNumber =
                    rootView.findViewById(R.id.ActivityAddAddress_EditText_PhoneNumber);
            if (ActivityAddAddressEditTextPhoneNumber == null) {
                id = R.id.ActivityAddAddress_EditText_PhoneNumber;
                break missingId;
            }
            // findViewById searches rootView and all its descendants, so this FrameLayout can sit
            // at any depth under the root.
            FrameLayout ActivityAddAddressHeader = rootView.findViewById(R.id.ActivityAddAddress_header);
            if (ActivityAddAddressHeader == null) {
                id = R.id.ActivityAddAddress_header;
                break missingId;
            }
            ImageButton ActivityAddAddressImageButtonDelete =
                    rootView.findViewById(R.id.ActivityAddAddress_ImageButton_delete);
            if (ActivityAddAddressImageButtonDelete == null) {
                id = R.id.ActivityAddAddress_ImageButton_delete;
                break missingId;
            }
            LinearLayout ActivityAddAddressLinearLayoutDetail =
                    rootView.findViewById(R.id.ActivityAddAddress_LinearLayout_Detail);
            if (ActivityAddAddressLinearLayoutDetail == null) {
                id = R.id.ActivityAddAddress_LinearLayout_Detail;
                break missingId;
            }
            TextView ActivityAddAddressTextViewCity =
                    rootView.findViewById(R.id.ActivityAddAddress_TextView_City);
            if (ActivityAddAddressTextViewCity == null) {
                id = R.id.ActivityAddAddress_TextView_City;
                break missingId;
            }
            TextView ActivityAddAddressTextViewProvince =
                    rootView.findViewById(R.id.ActivityAddAddress_TextView_Province);
            if (ActivityAddAddressTextViewProvince == null) {
                id = R.id.ActivityAddAddress_TextView_Province;
                break missingId;
            }
            View ActivityAddAddressViewCity = rootView.findViewById(R.id.ActivityAddAddress_View_City);
            if (ActivityAddAddressViewCity == null) {
                id = R.id.ActivityAddAddress_View_City;
                break missingId;
            }
            // This is the last lookup. Once it passes, every required view exists and construction
            // cannot fail on a missing id.
            View ActivityAddAddressViewProvince =
                    rootView.findViewById(R.id.ActivityAddAddress_View_Province);
            if (ActivityAddAddressViewProvince == null) {
                id = R.id.ActivityAddAddress_View_Province;
                break missingId;
            }
            // The root cast comes last, so a root that is not a FrameLayout fails with
            // ClassCastException only after every child lookup has passed.
            return new FragmentAddAddressBinding((FrameLayout) rootView, ActivityAddAddressButtonSave,
                    ActivityAddAddressEditTextDetailAddress, ActivityAddAddressEditTextPhoneNumber,
                    ActivityAddAddressHeader, ActivityAddAddressImageButtonDelete,
                    ActivityAddAddressLinearLayoutDetail, ActivityAddAddressTextViewCity,
                    ActivityAddAddressTextViewProvince, ActivityAddAddressViewCity,
                    ActivityAddAddressViewProvince);
        }
        // getResourceName expands the numeric id to its package:type/name form, so the message
        // ends with, for example, id/ActivityAddAddress_View_City.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
