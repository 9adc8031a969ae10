/*
 * Shows the signed-in user's dashboard: a profile header, menu rows that open web pages, a
 * profile-photo picker with upload, a sign-out dialog, an update notice and a horizontal strip of
 * popular products. onViewCreated binds views first, then sends Retrofit calls whose callbacks
 * fill those views and write to the shared preferences editor, so the binding step must come
 * before the calls. A new photo goes from camera or gallery through onActivityResult into
 * mediaFilePath, is compressed when larger than 300 KB, and is uploaded by save_image_profile. The
 * nested ProductAdapter edits cart counts through an Rx call whose subscriptions go into
 * compositeDisposable, which onDestroy clears.
 */
package com.alsaria.atistore.ui.Profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.badge.Badge;
import com.alsaria.atistore.model.PersonCart;
import com.alsaria.atistore.model.PersonDashboard;
import com.alsaria.atistore.model.Product;
import com.alsaria.atistore.ui.HomeActivity;
import com.alsaria.atistore.ui.Shopping.ProductDetailsFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Profile picture. show_detail loads the server image into it, and onActivityResult shows a
     * newly picked or captured file in it before upload.
     */
    private CircleImageView image;
    /**
     * cameraFilePath is set by createImageFile just before the camera opens, and is read back when
     * the camera result carries no Uri. mediaFilePath holds the file to upload; an empty string
     * means nothing is pending, and save_image_profile resets it to empty after a successful
     * upload.
     */
    private String cameraFilePath, mediaFilePath = "";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * two values must stay distinct.
     */
    private final int RESULT_CAMERA = 1;
    private final int RESULT_GALLERY = 2;
    TextView totalScore;
    TextView totalCredit;
    TextView tvUserName;
    TextView tv_phone;
    String version = "";
    private RelativeLayout update;
    private RelativeLayout info;
    /**
     * Card width computed in initView with the same formula the adapter uses for its own copy.
     */
    private int widthItem;
    View view;
    PersonDashboard personDashboard;
    /**
     * Created in initView and cleared in onDestroy; each cart subscription made by the adapter is
     * added here in onSubscribe.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Opened from shared in initView and shared by show_detail and the sign-out flow; their writes
     * take effect only when apply() is called.
     */
    SharedPreferences.Editor editor;

    private LinearLayout chat, copyRight;
    private RelativeLayout logout;
    private LinearLayout shoppingCart;
    private Badge channelBadge, shoppingCartBadge;
    private LinearLayout lin_mostPopularList;
    private ArrayList<Integer> pageNumber = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The steps run in order inside one try, so an exception in any step skips every later
        // step and is only logged.
        super.onViewCreated(view, savedInstanceState);
        try {
            this.view = view;
            init(view, true);
            // initView must run before show_detail and showProductMostPopular, because their
            // callbacks write into the text views, editor, info layout and list container that
            // initView binds.
            initView();
            setHeader();
            show_detail();
            showProductMostPopular();

            showCopyRight();
            checkShowItemMenu();
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Reveals optional menu rows and their matching second views according to the letters in the
     * lower-cased StoreType and the BookingEnabled flag. For example, a StoreType of "CS" becomes
     * "cs", which shows the score rows, the friends rows (it is not exactly "l") and the five
     * store rows.
     */
    private void checkShowItemMenu() {
        if (appSettingFragment.StoreType.toLowerCase().contains("c")) {
            view.findViewById(R.id.my_score).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_score_v).setVisibility(View.VISIBLE);
        }
        // Unlike the other tests this is an exact match, so "l" hides the friends rows while "ls"
        // shows them.
        if (!appSettingFragment.StoreType.toLowerCase().equals("l")) {
            view.findViewById(R.id.friends).setVisibility(View.VISIBLE);
            view.findViewById(R.id.friends_v).setVisibility(View.VISIBLE);
        }

        if (appSettingFragment.StoreType.toLowerCase().contains("s")) {
            view.findViewById(R.id.ati_cart).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_wallet_v).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_orders).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_orders_v).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_favorites).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_favorites_v).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_review).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_review_v).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_address).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_address_v).setVisibility(View.VISIBLE);
        }

        // The marketing row is not handled here; show_detail reveals it from the dashboard
        // response.
        if (appSettingFragment.BookingEnabled) {
            view.findViewById(R.id.my_bookings).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_bookings_v).setVisibility(View.VISIBLE);
        }
    }

    private void showCopyRight() {

        copyRight = view.findViewById(R.id.activity_profile_copyRight);
        copyRight.setVisibility(View.VISIBLE);
        LinearLayout alsariaSign = view .findViewById(R.id.alsaria_sign);

        // Opens the fixed vendor page in whatever app handles ACTION_VIEW; a failure, such as no
        // app being able to handle the Intent, is logged instead of crashing.
        alsariaSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.vendor.example/"));
                    startActivity(intent);
                } catch (Exception e) {
                    SysLog(null, e, false, true, this.getClass().getName());
                }
            }
        });
    }

    /**
     * Both branches use the same title and only swap the two boolean arguments. The first pair is
     * chosen only when StoreType is exactly "l" and the app home page is disabled.
     */
    private void setHeader() {
        if (appSettingFragment.StoreType.toLowerCase().equals("l") && !appSettingFragment.AppHomePageEnabled) {
            header("پیشخوان", false, true);
        } else {
            header("پیشخوان", true, false);
        }
    }


    private void initView() {
        logout = view.findViewById(R.id.log_out);
        update = view.findViewById(R.id.update);
        view.findViewById(R.id.my_profile).setOnClickListener(this);
        view.findViewById(R.id.my_score).setOnClickListener(this);
        view.findViewById(R.id.ati_cart).setOnClickListener(this);

        view.findViewById(R.id.image_insert).setOnClickListener(this);
        view.findViewById(R.id.friends).setOnClickListener(this);
        view.findViewById(R.id.my_orders).setOnClickListener(this);

        view.findViewById(R.id.my_favorites).setOnClickListener(this);
        view.findViewById(R.id.my_review).setOnClickListener(this);
        view.findViewById(R.id.my_address).setOnClickListener(this);

        view.findViewById(R.id.my_Marketing).setOnClickListener(this);
        view.findViewById(R.id.my_bookings).setOnClickListener(this);

        // Requires shared to be ready already; the base init call in onViewCreated comes before
        // this.
        editor = shared.edit();

        tvUserName = view.findViewById(R.id.ActivityProfile_TextView_UserName);
        tv_phone = view.findViewById(R.id.ActivityProfile_TextView_PhoneNumber);
        image = view.findViewById(R.id.ActivityProfile_CircleImageView_Image);

        compositeDisposable = new CompositeDisposable();

        PackageInfo pInfo;
        try {
            // Looking up the app's own package should succeed; if it does not, the
            // RuntimeException reaches the catch in onViewCreated and every remaining setup step
            // is skipped.
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        version = pInfo.versionName;

        totalScore = view.findViewById(R.id.club_score);
        totalCredit = view.findViewById(R.id.total_credit);
        info = view.findViewById(R.id.ActivityProfile_RelativeLayout_Main);
        lin_mostPopularList = view.findViewById(R.id.module);


        // s is 30 dp in pixels. Integer division comes before the multiplication, so with width
        // 1080 and a density of 3, s is 90 and (1080 - 90) / 9 * 4 = 110 * 4 = 440 px.
        int s = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        widthItem = (width - s) / 9 * 4;


        String copyRight = String.format("©%d %s. %s V %s", Calendar.getInstance().get(Calendar.YEAR)
                , getString(R.string.app_name)
                , getString(R.string.copy_right)
                , version);
        TextView copyRightText = view.findViewById(R.id.copy_right);
        copyRightText.setText(copyRight);

        viewAction();
    }

    /**
     * Shows the progress bar, then fills the header, score and credit from the dashboard call. The
     * info layout becomes visible only after a non-null body, so it stays hidden on an error or a
     * failed request.
     */
    private void show_detail() {
        progressBarShow();

        service.Person_Dashboard_Detail().enqueue(new Callback<PersonDashboard>() {
            @Override
            public void onResponse(Call<PersonDashboard> call, Response<PersonDashboard> response) {
                try {
                    progressBarDissmiss();
                    // A null body, for example from an error response, falls through to the error
                    // toast.
                    if (response.body() != null) {
                        personDashboard = response.body();
                        tvUserName.setText(personDashboard.FirstName + " " + personDashboard.LastName);
                        // The phone number comes from local preferences, not from the dashboard
                        // response.
                        tv_phone.setText(shared.getString("MobileNumber", ""));
                        // The default person image set in the layout remains when the server sends
                        // no image name.
                        if (!hasEmptyOrNullOrZero(personDashboard.ImageFilename)) {
                            DownloadImageOrGifGlide(
                                    personDashboard.ImageFilename,
                                    image,
                                    R.drawable.ic_person);
                        }

                        totalScore.setText(personDashboard.ClubTotalScore + " ");
                        // Queued on the editor and persisted by the apply() call further down; if
                        // an exception is thrown before that call, the value is not saved.
                        editor.putInt("TotalScore", personDashboard.ClubTotalScore);
                        // The %,d pattern adds grouping separators in the default locale, so a
                        // credit of 1234567 is shown as " 1,234,567".
                        totalCredit.setText(" "+String.format("%,d", personDashboard.TotalCredit));

                        if (personDashboard.MLMarketingEnabled) {
                            view.findViewById(R.id.my_Marketing_v).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.my_Marketing).setVisibility(View.VISIBLE);
                        }

                        editor.apply();
                        info.setVisibility(View.VISIBLE);
                    } else
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<PersonDashboard> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, true, true);
            }
        });
    }

    /**
     * Each menu row opens its own path under /UP in the in-app web view with the same header
     * title; image_insert is the only case that starts the photo picker instead.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.my_profile:
                    openInWebView("پیشخوان", "/UP/Profile", false);
                    break;

                case R.id.ati_cart:
                    openInWebView("پیشخوان", "/UP/Credit", false);
                    break;

                case R.id.my_score:
                    openInWebView("پیشخوان", "/UP/Score", false);
                    break;

                case R.id.image_insert:
                    insertImage();
                    break;

                case R.id.friends:
                    openInWebView("پیشخوان", "/UP/Friends", false);
                    break;

                case R.id.my_orders:
                    openInWebView("پیشخوان", "/UP/Orders", false);
                    break;

                case R.id.my_favorites:
                    openInWebView("پیشخوان", "/UP/Favorites", false);
                    break;

                case R.id.my_review:
                    openInWebView("پیشخوان", "/UP/Comments", false);
                    break;

                case R.id.my_address:
                    openInWebView("پیشخوان", "/UP/Addressees", false);
                    break;

                case R.id.my_Marketing:
                    openInWebView("پیشخوان", "/UP/MLMarketing", false);
                    break;
                case R.id.my_bookings:
                    openInWebView("پیشخوان", "/UP/Bookings", false);
                    break;
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Runs only when StoreType contains "s". It requests page "1" of the most popular products and
     * builds the horizontal list from the result; the section container stays hidden when the list
     * is empty.
     */
    private void showProductMostPopular() {
        if (!appSettingFragment.StoreType.toLowerCase().contains("s"))
            return;

        // A raw list filled inside the callback; it is handed to the adapter only after the
        // response has arrived.
        ArrayList productArrayList = new ArrayList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        RecyclerView list = view.findViewById(R.id.list);

        service.Person_Product_MostPopular_List(String.valueOf(1)).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                try {
                    // Reads response.body() directly, so a null body throws here and is handled by
                    // the catch below, which logs it and leaves the section hidden.
                    if (response.body().size() != 0) {
                        lin_mostPopularList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.body().size(); i++) {
                            Product product = response.body().get(i);
                            productArrayList.add(product);
                        }

                        ProductAdapter productAdapter = new ProductAdapter(productArrayList);
                        list.setLayoutManager(linearLayoutManager);
                        list.setAdapter(productAdapter);
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                SysLog(null, t, false, true);
            }
        });

    }

    /**
     * Wires the logout row and decides whether to show the update row by comparing the server's
     * DAppVersion with the installed versionName.
     */
    private void viewAction() {
        logout.setOnClickListener(view -> {
            // Disabled so repeated taps cannot open more dialogs. Closing the dialog re-enables it.
            logout.setClickable(false);
            singOut();
        });

        // Dots are removed and the remaining digits are compared as integers, so server "2.1.0"
        // becomes 210 and installed "2.0.5" becomes 205; 210 > 205 shows the update row. A version
        // with characters other than digits and dots throws NumberFormatException.
        if (Integer.parseInt(appSettingFragment.DAppVersion.replace(".", "")) > Integer.parseInt(version.replace(".", ""))) {

            update.setVisibility(View.VISIBLE);
            view.findViewById(R.id.update_v).setVisibility(View.VISIBLE);

            // Opens a page under the store's WebURL in an external handler. The new-changes row
            // opens the in-app version page instead.
            update.setOnClickListener(view -> {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appSettingFragment.WebURL + "/app/com.alsaria.arshbread")));
            });
            view.findViewById(R.id.new_changes).setOnClickListener(view -> {
                openInWebView(getResources().getString(R.string.header_appNewChanges), "/app/version", false);

            });
        }

    }

    /**
     * Tints the profile image, checks storage permission and opens a centered dialog for choosing
     * gallery or camera. The insert button stays disabled while the dialog is open.
     */
    private void insertImage() {
        ImageViewCompat.setImageTintList(
                image,
                ColorStateList.valueOf(getResources().getColor(R.color.white))
        );

        // The insert button is re-enabled when the permission is missing or the dialog closes.
        view.findViewById(R.id.image_insert).setEnabled(false);
        // Without permission no dialog is shown, so the button has to be re-enabled here because
        // the dismiss listener will never run.
        if (!checkStoragePermissions()) {
            CustomToast(getContext(), getResources().getString(R.string.toast_notPermissionsMedia));
            view.findViewById(R.id.image_insert).setEnabled(true);
            return;
        }
        Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_video_or_photo_selection, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        mBottomSheetDialog.setCancelable(true);
        // Every way of closing the dialog, including back press, since it is cancelable,
        // re-enables the insert button.
        mBottomSheetDialog.setOnDismissListener(dialog -> view.findViewById(R.id.image_insert).setEnabled(true));
        mBottomSheetDialog.show();

        TextView title = mBottomSheetDialog.findViewById(R.id.title);
        RelativeLayout gallery = mBottomSheetDialog.findViewById(R.id.gallery);
        RelativeLayout camera = mBottomSheetDialog.findViewById(R.id.camera);
        title.setText(getResources().getString(R.string.photo_selection_title));

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If permission is gone by now the handler returns early, and the dismiss call
                    // below is skipped, so the dialog stays open.
                    if (!checkStoragePermissions())
                        return;
                    view.findViewById(R.id.image_insert).setEnabled(true);
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The result comes back in onActivityResult under RESULT_GALLERY.
                    startActivityForResult(pickPhoto, RESULT_GALLERY);
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
                // Closing the dialog also runs the dismiss listener, which re-enables the insert
                // button.
                mBottomSheetDialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    try {
                        if (!checkStoragePermissions())
                            return;

                        view.findViewById(R.id.image_insert).setEnabled(true);
                        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(getContext(), "com.alsaria.arshbread.provider", createImageFile()));
                        } else {
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(createImageFile()));
                        }
                        // The photo is written to the file given in EXTRA_OUTPUT, and
                        // onActivityResult picks it up through cameraFilePath when the result has
                        // no data Uri.
                        startActivityForResult(intentCamera, RESULT_CAMERA);
                    } catch (IOException e) {
                        e.printStackTrace();
                        SysLog(e, null, false, true);
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
                mBottomSheetDialog.dismiss();
            }
        });
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = getFilePath("Images/Temp");
        if (!storageDir.exists())
            storageDir.mkdirs();

        // createTempFile adds a random part between the prefix and the suffix, so two captures
        // taken within the same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraFilePath = "file://" + image.getAbsolutePath();
        return image;
    }

    /**
     * Parses the string as a Uri and measures the file at its path. A parse failure returns 0.0,
     * which counts as small and skips compression.
     */
    private double fileSizeInKB(String mediaFilePath) {
        File file = null;
        try {
            Uri uri = Uri.parse(mediaFilePath);
            file = new File(uri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            SysLog(e, null, false, true);
            return 0.0;
        }
        // File.length() returns 0 for a file that does not exist. 307200 bytes gives exactly
        // 300.0, which does not pass the "> 300" checks in onActivityResult.
        long fileSizeInBytes = file.length();
        return (double) fileSizeInBytes / 1024;
    }

    /**
     * Resolves a gallery content Uri to a file system path through the MediaStore DATA column. It
     * returns null when the query returns no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Reads only the first row, which is the picked item.
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } else
            return null;
    }

    /**
     * Both cases set mediaFilePath, compress files larger than 300 KB, show the image at once and
     * then upload it; a cancelled result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CAMERA:
                try {
                    if (resultCode == Activity.RESULT_OK) {

                        // Many camera apps return no data when EXTRA_OUTPUT was given, so the path
                        // recorded by createImageFile is used instead.
                        if (data == null || data.getData() == null)
                            mediaFilePath = cameraFilePath;
                        else
                            mediaFilePath = data.getData().getPath();

                        Uri uri = Uri.parse(mediaFilePath);
                        if (fileSizeInKB(mediaFilePath) > 300) {

                            File compressedImageFile = new Compressor(getContext()).compressToFile(new File(uri.getPath()));
                            image.setImageURI(Uri.parse(compressedImageFile.getAbsolutePath()));
                            mediaFilePath = compressedImageFile.getAbsolutePath();

                        } else {
                            image.setImageURI(uri);
                        }
                        // Runs only after mediaFilePath has its final value, because the upload
                        // reads that field.
                        save_image_profile();
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
                break;

            case RESULT_GALLERY:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // The prefix turns the resolved path into a file Uri string, so the same
                        // parsing as the camera case applies.
                        mediaFilePath = "file://" + getPath(data.getData());

                        Uri uri = Uri.parse(mediaFilePath);
                        if (fileSizeInKB(mediaFilePath) > 300) {
                            File compressedImageFile = new Compressor(getContext()).compressToFile(new File(uri.getPath()));
                            image.setImageURI(Uri.parse(compressedImageFile.getAbsolutePath()));
                            mediaFilePath = compressedImageFile.getAbsolutePath();
                        } else
                            image.setImageURI(uri);

                        save_image_profile();
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
                break;
        }
    }

    /**
     * Builds a multipart "ImageFile" part from mediaFilePath and sends it through Person_Edit. A
     * positive response id clears mediaFilePath, -2 and other values show different error toasts,
     * and the progress bar is dismissed in every outcome.
     */
    private void save_image_profile() {
        try {

            // Decoding first turns escaped characters such as %20 back into plain ones before the
            // path is read.
            Uri uri = Uri.parse(Uri.decode(mediaFilePath));
            MultipartBody.Part body = null;

            // When no file is pending, body stays null and that null part is passed to
            // Person_Edit.
            if (!mediaFilePath.equals("")) {

                File file = new File(uri.getPath().replace("file://", ""));
                RequestBody mediaFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The file name is URL-encoded in UTF-8, so names with spaces or non-ASCII
                // characters form a valid header value.
                body = MultipartBody.Part.createFormData("ImageFile",
                        URLEncoder.encode(file.getName(), "utf-8"), mediaFile);
            }

            progressBarShow();
            service.Person_Edit(body)
                    .enqueue(new Callback<Long>() {
                        @Override
                        public void onResponse(Call<Long> call, Response<Long> response) {
                            try {
                                // Unboxing a null body throws, and the catch below turns that into
                                // the generic error toast.
                                if (response.body() > 0) {
                                    if (!mediaFilePath.equals("")) {
                                        mediaFilePath = "";
                                    }
                                } else {
                                    if (response.body() == -2)
                                        CustomToast(getContext(), getResources().getString(R.string.toast_invalidChatId));
                                    else
                                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                }
                            } catch (Exception e) {
                                SysLog(e, null, false, true);
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            } finally {
                                progressBarDissmiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<Long> call, Throwable t) {
                            SysLog(null, t, false, true);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            progressBarDissmiss();
                        }
                    });
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a yes/no confirmation dialog. On yes it calls SignOut, and only a response of 1 clears
     * the stored account fields, clears badges and returns to the home tab; any other value only
     * shows an error toast.
     */
    private void singOut() {
        try {
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_question, null);
            Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(sheetView);
            // The dialog is five sixths of the width, so 1080 px gives 900 px.
            mBottomSheetDialog.getWindow().setLayout((width * 5) / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every way of closing the dialog makes the logout row clickable again; this undoes
            // the guard set in viewAction.
            mBottomSheetDialog.setOnDismissListener(dialog -> logout.setClickable(true));
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.show();

            TextView header = sheetView.findViewById(R.id.header);
            TextView yes = sheetView.findViewById(R.id.yes);
            TextView no = sheetView.findViewById(R.id.no);

            header.setText(getResources().getString(R.string.dialog_areYouSure));
            yes.setText(getResources().getString(R.string.button_yes));
            no.setText(getResources().getString(R.string.button_no));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // cancel() also triggers the dismiss listener, so the logout row is clickable
                    // again while the request runs.
                    mBottomSheetDialog.cancel();
                    progressBarShow();
                    accountService.SignOut().enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            try {
                                // The fields are reset to empty or zero and applied before
                                // navigation. apply() updates the in-memory preferences at once,
                                // so the IsLogin value read for choosePage is already false. The
                                // activity is cast to both BaseActivity and HomeActivity, so this
                                // fragment must be hosted by a HomeActivity.
                                if (response.body() == 1) {
                                    resetWebView();
                                    editor.putInt("Id", 0);
                                    editor.putBoolean("IsLogin", false);
                                    editor.putString("FirstName", "");
                                    editor.putString("LastName", "");
                                    editor.putString("MobileNumber", "");
                                    editor.putString("Email", "");
                                    editor.putInt("TotalCredit", 0);
                                    editor.putInt("TotalScore", 0);
                                    editor.putString("LinkedPersonId", "");
                                    editor.putString("LinkedStoreId", "");
                                    editor.apply();

                                    ((BaseActivity) getActivity()).clearBadge();
                                    ((HomeActivity) getActivity()).choosePage(R.id.navigation_home, shared.getBoolean("IsLogin", false));
                                    // Marks the home item in the bottom navigation as selected to
                                    // match the page just chosen.
                                    HomeActivity homeActivity = (HomeActivity) getActivity();
                                    homeActivity.navView.getMenu().findItem(R.id.navigation_home).setChecked(true);

                                } else {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                }
                            } catch (Exception e) {
                                SysLog(e, null, false, true);
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            } finally {
                                progressBarDissmiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {
                            progressBarDissmiss();
                            SysLog(null, t, false, true);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        }
                    });
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss listener also re-enables the row; this call sets the same value
                    // again.
                    logout.setClickable(true);
                    mBottomSheetDialog.cancel();
                }
            });
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the cart subscriptions stops their callbacks from touching item views after
        // the fragment is destroyed.
        compositeDisposable.clear();
    }


    /**
     * Binds the popular products as fixed-width cards with price, discount and stock state, and an
     * inline cart control whose quantity is changed through personCartInsertEdit2.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

        private List<Product> products;
        private int widthItem;

        public ProductAdapter(List<Product> products) {
            this.products = products;

            // Same formula as the fragment's widthItem, so a card is 440 px wide when width is
            // 1080 at density 3.
            int s = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            widthItem = (width - s) / 9 * 4;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_vertical, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            try {
                Product product = products.get(position);

                // The image is made square, with the same width as its card.
                holder.product.getLayoutParams().width = widthItem;

                int width_icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                holder.image.getLayoutParams().width = widthItem;
                holder.image.getLayoutParams().height = widthItem;

                // Views are reset before the per-product rules run, because recycled holders still
                // carry the visibility and text of the product bound before.
                holder.finalPrice.setVisibility(View.VISIBLE);
                holder.img_addToCart.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                holder.Lin_addToCart.setVisibility(View.GONE);
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("");

                holder.discountParent.setVisibility(View.VISIBLE);
                DownloadImageOrGifGlide(
                        product.ImageFilename,
                        holder.image,
                        R.drawable.default_image);

                if (appSettingFragment.ProductTitleRowCount != null)
                    holder.name.setLines(appSettingFragment.ProductTitleRowCount);

                holder.name.setText(product.Name);
                holder.overview.setText(product.Overview);

                // A null or zero discount shows only the base price. A discounted product whose
                // final price is 0 shows the free label. Otherwise, with Price 10000, discount 20
                // and FinalPrice 8000, the base price reads "10,000" struck through, the badge
                // reads "20" and the final price reads "8,000" followed by the currency label.
                if (product.DiscountPercentage != null && product.DiscountPercentage != 0) {

                    if (product.FinalPrice == 0) {
                        holder.lin_price.setVisibility(View.INVISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setText(context.getResources().getString(R.string.free));
                        holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorDiscount)));
                        holder.status.setTextColor(getResources().getColor(R.color.white));
                        holder.finalPrice.setVisibility(View.GONE);
                        holder.lin_cart.setVisibility(View.VISIBLE);
                    } else {
                        holder.lin_price.setVisibility(View.VISIBLE);
                        holder.price.setText(String.format("%,d", product.Price));
                        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.discount.setText(String.valueOf(product.DiscountPercentage));
                        holder.finalPrice.setText(String.format("%,d ", product.FinalPrice) + " تومان ");
                        holder.lin_cart.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lin_price.setVisibility(View.INVISIBLE);
                    holder.finalPrice.setText(String.format("%,d ", product.Price) + " تومان ");
                    holder.lin_cart.setVisibility(View.VISIBLE);
                }


                // Type 1 is checked for stock: without an ExistingCount it uses IsExist, otherwise
                // a count below OrderMinCount hides the price and cart and shows the unavailable
                // label. Other types are marked full capacity only when the count is exactly 0.
                if (product.Type == 1) {
                    if (product.ExistingCount == null) {
                        if (!product.IsExist) {
                            holder.lin_price.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.lin_cart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                        }
                    } else {
                        if (product.ExistingCount < product.OrderMinCount) {
                            holder.lin_price.setVisibility(View.INVISIBLE);
                            holder.finalPrice.setVisibility(View.GONE);
                            holder.lin_cart.setVisibility(View.INVISIBLE);
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                            holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                            holder.status.setText(context.getResources().getString(R.string.unavailable));
                        }
                    }
                } else if (product.ExistingCount != null) {
                    if (product.ExistingCount == 0) {
                        holder.lin_price.setVisibility(View.INVISIBLE);
                        holder.finalPrice.setVisibility(View.GONE);
                        holder.lin_cart.setVisibility(View.INVISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                        holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                        holder.status.setText(context.getResources().getString(R.string.full_capacity));
                    }
                }
                // This check comes last, so a passed order deadline replaces any label set above.
                if (product.IsOrderDeadline){
                    holder.lin_price.setVisibility(View.INVISIBLE);
                    holder.finalPrice.setVisibility(View.GONE);
                    holder.lin_cart.setVisibility(View.INVISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.themeColorExistence)));
                    holder.status.setTextColor(getResources().getColor(R.color.textColor_statusProduct));
                    holder.status.setText(context.getResources().getString(R.string.is_order_dead_line));
                }

                //TalkBack
                holder.discount.setContentDescription(" درصد تخفیف " + product.DiscountPercentage);
                // Discount and price descriptions use the raw values, so a null discount is read
                // out as "null".
                holder.price.setContentDescription(" قیمت قبلی " + product.Price + " تومان ");
                holder.discount.setContentDescription(" در صد تخفیف " + product.DiscountPercentage);
                holder.finalPrice.setContentDescription(" قیمت " + product.FinalPrice + " تومان ");


                // Opening the details page passes only the product id, under the key "Id".
                holder.product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("Id", product.Id);
                        Fragment fragment = new ProductDetailsFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                });
                // A new timer is made on each bind. Ten seconds after it starts, onFinish hides
                // the quantity controls and shows the add icon again; the 3-second ticks do
                // nothing.
                CountDownTimer cdt = new CountDownTimer(10000, 3000) {
                    @Override
                    public void onFinish() {
                        holder.Lin_addToCart.setVisibility(View.GONE);
                        holder.img_addToCart.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTick(long l) {
                    }
                };

                holder.img_addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A product with variants has to be chosen on its details page, so only a
                        // product without a VariantTitle is added directly with mod 0.
                        if (product.VariantTitle != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("Id", product.Id);
                            Fragment fragment = new ProductDetailsFragment();
                            fragment.setArguments(bundle);
                            addFragment(fragment);
                        } else {
                            // The loader stays visible until the response or the error handler
                            // hides it.
                            holder.lin_loader.setVisibility(View.VISIBLE);
                            personCartInsertEdit2(0, false, holder, product);
                            cdt.start();
                        }
                    }
                });

                //Delete
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stopping the timer keeps it from switching the row back while the delete
                        // request is still running.
                        cdt.cancel();
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(-1, true, holder, product);
                    }
                });

                //Minus
                holder.img_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(-1, false, holder, product);
                    }
                });


                //Plus
                holder.img_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.lin_loader.setVisibility(View.VISIBLE);
                        personCartInsertEdit2(1, false, holder, product);
                    }
                });
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        }

        /**
         * Sends mod (0 add, 1 plus, -1 minus or delete) for the product. Only a non-negative
         * CartCount updates the card; -2, -3 and -4 map to specific toasts and any other value to
         * the generic error. The shown quantity is worked out locally from txt_count.
         */
        private void personCartInsertEdit2(int mod, boolean isDelete, MyViewHolder holder, Product product) {
            rxService.PersonCart_InsertEdit2(String.valueOf(mod), String.valueOf(product.Id), "",
                            "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PersonCart>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            // Added so that onDestroy can dispose the request.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull PersonCart personCart) {
                            try {

                                holder.lin_loader.setVisibility(View.GONE);
                                // Only adding and deleting change the navigation badge; plus and
                                // minus change the quantity of a product already in the cart.
                                if (personCart.CartCount >= 0) {

                                    // mod: 0 add, 1 plus, -1 minus or delete
                                    if (mod == 0) {
                                        updatePersonCartBageNavigation(personCart.CartCount);

                                        holder.Lin_addToCart.setVisibility(View.VISIBLE);
                                        holder.img_addToCart.setVisibility(View.GONE);
                                        holder.img_delete.setVisibility(View.VISIBLE);
                                        holder.img_minus.setVisibility(View.GONE);
                                        holder.txt_count.setText(String.valueOf(product.OrderMinCount));
                                    } else {
                                        if (mod == 1) {
                                            // With OrderMinCount 2 and OrderRateCount 2, adding
                                            // shows 2 with the delete icon, plus raises it to 4
                                            // and swaps delete for minus, and minus returns it to
                                            // 2, where delete replaces minus again.
                                            int productCount = Integer.parseInt(holder.txt_count.getText().toString()) + product.OrderRateCount;
                                            holder.txt_count.setText(String.valueOf(productCount));
                                            holder.img_delete.setVisibility(View.GONE);
                                            holder.img_minus.setVisibility(View.VISIBLE);
                                        }

                                        // Delete uses mod -1 with isDelete true, so the minus
                                        // branch below is skipped and the count text is left as it
                                        // was.
                                        if (isDelete) {
                                            updatePersonCartBageNavigation(personCart.CartCount);
                                            holder.Lin_addToCart.setVisibility(View.GONE);
                                            holder.img_addToCart.setVisibility(View.VISIBLE);
                                        }

                                        if (mod == -1 && !isDelete) {
                                            int productCount = Integer.parseInt(holder.txt_count.getText().toString()) - product.OrderRateCount;
                                            holder.txt_count.setText(String.valueOf(productCount));
                                            // The delete icon comes back only on an exact match
                                            // with OrderMinCount.
                                            if (productCount == product.OrderMinCount) {
                                                holder.img_delete.setVisibility(View.VISIBLE);
                                                holder.img_minus.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else if (personCart.CartCount == -2) {
                                    // Each negative count is a separate server result with its own
                                    // toast, and none of them changes the card.
                                    CustomToast(getContext(), getResources().getString(R.string.toast_productIsOutOfStock));
                                } else if (personCart.CartCount == -3) {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_noDeadline));
                                } else if (personCart.CartCount == -4) {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_noMoreExist));
                                } else {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                }
                            } catch (Exception e) {
                                SysLog(e, null, false, true);
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                            // The loader is hidden even on failure so the card does not stay
                            // blocked.
                            holder.lin_loader.setVisibility(View.GONE);
                            SysLog(null, e, false, true);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


        @Override
        public int getItemCount() {

            return products.size();
        }

        /**
         * Looks up each view of the item layout once, so binding does not search the view tree
         * again for recycled rows.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public FrameLayout item;
            public ImageView image, img_addToCart, img_delete, img_plus, img_minus;
            public TextView name, overview, discount, price, finalPrice, status, txt_count;
            public LinearLayout product;
            public LinearLayout Lin_addToCart, lin_price, lin_finalPrice, lin_discount, lin_loader;
            public RelativeLayout lin_cart;
            public LinearLayout discountParent;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.itemVerticalProduct_ImageView_image);
                img_addToCart = itemView.findViewById(R.id.itemVerticalProduct_ImageView_add);
                img_delete = itemView.findViewById(R.id.itemVerticalProduct_ImageView_cartDelete);
                img_plus = itemView.findViewById(R.id.itemVerticalProduct_ImageView_cartPlus);
                img_minus = itemView.findViewById(R.id.itemVerticalProduct_ImageView_cartMinus);
                overview = itemView.findViewById(R.id.itemVerticalProduct_TextView_overView);
                discount = itemView.findViewById(R.id.itemVerticalProduct_TextView_discount);
                price = itemView.findViewById(R.id.itemVerticalProduct_TextView_price);
                finalPrice = itemView.findViewById(R.id.itemVerticalProduct_TextView_finalPrice);
                name = itemView.findViewById(R.id.itemVerticalProduct_TextView_name);
                status = itemView.findViewById(R.id.itemVerticalProduct_TextView_status);
                txt_count = itemView.findViewById(R.id.itemVerticalProduct_TextView_countCart);
                discountParent = itemView.findViewById(R.id.itemVerticalProduct_LinearLayout_discountParent);
                product = itemView.findViewById(R.id.itemVerticalProduct_LinearLayout_product);
                Lin_addToCart = itemView.findViewById(R.id.itemVerticalProduct_LinearLayout_addToCart);
                lin_price = itemView.findViewById(R.id.itemVerticalProduct_LinearLayout_price);
                lin_finalPrice = itemView.findViewById(R.id.itemVerticalProduct_LinearLayout_finalPrice);
                lin_discount = itemView.findViewById(R.id.itemVerticalProduct_LinearLayout_discount);
                lin_cart = itemView.findViewById(R.id.itemVerticalProduct_LinearLayout_cart);
                lin_loader = itemView.findViewById(R.id.order_product_loader);

            }
        }
    }

}
