/*
 * Collects a province, a city, a phone number and a detail address and sends them to the address
 * service: as an insert in Mod 1, or in Mod 2 as an edit of the address whose id came in the
 * arguments. Mod 2 also shows a delete button. Province and city are picked from a dialog list
 * filled by Place_List. Choosing a row stores the place's id in provinceId or cityId and its name
 * in the matching TextView. Missing fields are tinted with the error colour, and typing or
 * choosing puts the tint back to white. Save and delete share addressCallback, which toasts and
 * goes back on a positive answer.
 */
package com.alsaria.atistore.ui.Shopping;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.Place;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an address (Mod 1, the default) or edits and deletes one (Mod 2, with the fields passed by
 * ChooseAddressFragment). A change is reported to the address list through the fragment result
 * "AddAddressFragment" before going back.
 */
public class AddAddressFragment extends BaseFragment {
    /**
     * The root view, kept so intView can look up the child views after onViewCreated stores it.
     */
    View view;
    TextView TV_province, TV_city;
    View V_province, V_city;
    EditText ET_phoneNumber, ET_address;
    Button btn_save;
    ImageButton btn_delete;
    /**
     * 1 means insert and 2 means edit; any other value from the arguments is treated like 1 by the
     * ternaries below.
     */
    private int mod = 1;
    /**
     * Id of the address to edit or delete; it stays 0 in Mod 1.
     */
    private int id = 0;
    /**
     * Zero means no province chosen yet; the city dialog will not open until this is set.
     */
    private int provinceId = 0;
    /**
     * Zero means no city chosen; save checks only this id among the two places.
     */
    private int cityId = 0;
    /**
     * Sent unchanged with insert and edit. In this class only the Mod 2 arguments can set it, so
     * an insert sends the empty string.
     */
    private String mapLocation = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Must be assigned before intView runs, because intView reads this field and not the
            // parameter.
            this.view = view;
            init(view);
            intView();
            // Without arguments the page stays in Mod 1 with empty fields.
            if (getArguments() != null) {
                mod = getArguments().getInt("Mod", 1);
                if (mod == 2) {
                    // Bundle.getInt without a default gives 0 when the key is absent, the same
                    // value that means "none" for these ids.
                    id = getArguments().getInt("Id");
                    provinceId = getArguments().getInt("ProvinceId");
                    cityId = getArguments().getInt("CityId");
                    TV_province.setText(getArguments().getString("ProvinceName"));
                    TV_city.setText(getArguments().getString("CityName"));
                    ET_phoneNumber.setText(getArguments().getString("PhoneNumber"));
                    ET_address.setText(getArguments().getString("Address"));
                    mapLocation = getArguments().getString("MapLocation", "");
                }
            }
            // The header and the delete button both follow mod, so they have to be set after the
            // arguments are read.
            header(getResources().getString(mod == 2 ? R.string.edit_address : R.string.header_addAddress), true, true);
            btn_delete.setVisibility(mod == 2 ? View.VISIBLE : View.GONE);

            // An empty parent id asks Place_List for the provinces.
            TV_province.setOnClickListener(v -> showPlaceList(""));
            TV_city.setOnClickListener(v -> {
                // Asking for cities without a province only marks the province row as the error;
                // no dialog opens.
                if (provinceId == 0)
                    V_province.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                else
                    showPlaceList(String.valueOf(provinceId));
            });
            clearErrorOnType(ET_phoneNumber);
            clearErrorOnType(ET_address);

            // Both texts are trimmed, so an entry of only spaces counts as empty and is marked as
            // missing.
            btn_save.setOnClickListener(v -> {
                String phoneNumber = ET_phoneNumber.getText().toString().trim();
                String address = ET_address.getText().toString().trim();
                // provinceId is not checked. A city can only be picked from the list of a chosen
                // province, so a non-zero cityId implies one.
                if (cityId != 0 && !phoneNumber.equals("") && !address.equals("")) {
                    progressBarShow();
                    // Ids go to the service as strings. For example, editing address 5 in city 12
                    // calls Person_Address_Edit("5", "12", ...).
                    Call<Integer> call = mod == 2
                            ? service.Person_Address_Edit(String.valueOf(id), String.valueOf(cityId), phoneNumber, address, mapLocation)
                            : service.Person_Address_Insert(String.valueOf(cityId), phoneNumber, address, mapLocation);
                    call.enqueue(addressCallback());
                } else {
                    // Every missing field is tinted in one pass, not just the first one, so the
                    // person sees all of them at once.
                    if (provinceId == 0)
                        V_province.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                    if (cityId == 0)
                        V_city.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                    if (phoneNumber.equals(""))
                        ET_phoneNumber.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                    if (address.equals(""))
                        ET_address.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.backgrand_error)));
                }
            });

            // Only reachable in Mod 2, where the button is visible, so id holds the address from
            // the arguments.
            btn_delete.setOnClickListener(v -> {
                progressBarShow();
                service.Person_Address_Delete(String.valueOf(id)).enqueue(addressCallback());
            });
        } catch (Exception ex) {
            // Any exception while setting up the page is logged through SysLog and does not reach
            // the caller.
            SysLog(ex, null, false, true);
        }
    }

    private void intView() {
        TV_province = view.findViewById(R.id.ActivityAddAddress_TextView_Province);
        TV_city = view.findViewById(R.id.ActivityAddAddress_TextView_City);
        V_province = view.findViewById(R.id.ActivityAddAddress_View_Province);
        V_city = view.findViewById(R.id.ActivityAddAddress_View_City);
        ET_phoneNumber = view.findViewById(R.id.ActivityAddAddress_EditText_PhoneNumber);
        ET_address = view.findViewById(R.id.ActivityAddAddress_EditText_DetailAddress);
        btn_save = view.findViewById(R.id.ActivityAddAddress_Button_Save);
        btn_delete = view.findViewById(R.id.ActivityAddAddress_ImageButton_delete);
    }

    /**
     * Any change in the text resets the tint to white, even a change that leaves the field empty.
     * The error tint comes back only on the next save.
     */
    private void clearErrorOnType(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Insert answers with the new id, edit and delete with 1; any value above 0 is success and
     * goes back to the address list, which reloads.
     */
    private Callback<Integer> addressCallback() {
        return new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    progressBarDissmiss();
                    // A response without a body throws inside the try and is only logged; the page
                    // stays open.
                    if (response.body() > 0) {
                        CustomToast(getContext(), getResources().getString(R.string.toast_successful));
                        getParentFragmentManager().setFragmentResult("AddAddressFragment", new Bundle());
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // On a network failure the progress bar is closed and the page stays, so the
                // person can press save again.
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        };
    }

    /**
     * An empty parentId lists the provinces; a province id lists its cities.
     */
    private void showPlaceList(String parentId) {
        final View dialog_view = getLayoutInflater().inflate(R.layout.dialog_choose_item, null);
        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(dialog_view);
        mBottomSheetDialog.setCancelable(true);
        // The dialog takes three quarters of width and height; for example, 1080 by 1920 gives 810
        // by 1440.
        mBottomSheetDialog.getWindow().setLayout(width * 3 / 4,
                height * 3 / 4);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        // The dialog is shown empty first and filled when Place_List answers, with the progress
        // bar covering the wait.
        mBottomSheetDialog.show();

        final ListView list = (ListView) dialog_view.findViewById(R.id.list);
        progressBarShow();
        service.Place_List(parentId).enqueue(new Callback<List<Place>>() {
            @Override
            public void onResponse(Call<List<Place>> call, Response<List<Place>> response) {
                try {
                    List<Place> places = response.body();
                    // The parent id tells the adapter whether the rows are provinces, which
                    // decides the TextView and the id a tap writes.
                    MyAdapterPlace adapter = new MyAdapterPlace(places, parentId.equals(""));
                    list.setAdapter(adapter);
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                } finally {
                    // In finally, so the progress bar closes even when building the adapter
                    // throws.
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<List<Place>> call, Throwable t) {
                progressBarDissmiss();
                // On failure the still-empty dialog is closed, not left open.
                mBottomSheetDialog.cancel();
                SysLog(null, t, true, true);
            }
        });
    }

    /**
     * Shows each place as a radio button. The one whose name equals the current text of the target
     * TextView is checked, so an earlier choice is marked when the list opens again.
     */
    private class MyAdapterPlace extends BaseAdapter {

        List<Place> places;
        boolean isProvince;

        public MyAdapterPlace(List<Place> places, boolean isProvince) {
            this.places = places;
            this.isProvince = isProvince;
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
            // The row position serves as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the view passed in is not reused.
            View place_view = inflater.inflate(R.layout.item_add_address, viewGroup, false);

            try {
                final Place _place = getItem(i);
                final TextView target = isProvince ? TV_province : TV_city;
                final RadioButton radioButton_place = (RadioButton) place_view.findViewById(R.id.radioButton_select);
                radioButton_place.setText(_place.Name);
                // The match is by name, not by id, so two places with the same name would both
                // show as checked.
                if (target.getText().toString().equals(_place.Name)) {
                    radioButton_place.setChecked(true);
                }

                radioButton_place.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes first; the chosen name and id are then stored into the
                        // fragment's fields.
                        mBottomSheetDialog.cancel();
                        target.setText(_place.Name);
                        if (isProvince) {
                            V_province.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            // A new province clears the city, which belongs to the old one.
                            if (provinceId != _place.Id) {
                                cityId = 0;
                                TV_city.setText("");
                            }
                            // Assigned after the comparison above, so choosing the same province
                            // again keeps the city.
                            provinceId = _place.Id;
                        } else {
                            V_city.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            // Setting the city does not touch provinceId, which was set when the
                            // province list was used.
                            cityId = _place.Id;
                        }
                    }
                });

            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }

            return place_view;
        }
    }
}
