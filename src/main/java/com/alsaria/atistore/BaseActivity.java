package com.alsaria.atistore;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alsaria.atistore.application.Application;
import com.alsaria.atistore.chat_helpers.badge.Badge;
import com.alsaria.atistore.chat_helpers.badge.QBadgeView;
import com.alsaria.atistore.chat_helpers.progressBar.RadialProgressView;
import com.alsaria.atistore.model.AppSetting;
import com.alsaria.atistore.model.ChatNotificationCountDetail;
import com.alsaria.atistore.model.PersonCartNotificationCountDetail;
import com.alsaria.atistore.service.APIService;
import com.alsaria.atistore.service.LiaraService;
import com.alsaria.atistore.ui.Activity.ErrorActivity;
import com.alsaria.atistore.ui.Activity.SplashScreenActivity;
import com.alsaria.atistore.ui.Home.HomeFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tonyodev.fetch2.Fetch;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.he.meowdatetimepicker.MeowTypefaceHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseActivity extends AppCompatActivity {
    public SharedPreferences shared;
    public Dialog mBottomSheetDialog;
    public ProgressDialog pDialog;
    public RelativeLayout progressBar;

    private long oldCurrentTimeMillis;
    private int timeInterval = 2000;

    public NotificationManager notificationManager;

    public Typeface font_iconic;
    public Typeface font_iconic_solid_5_7_1;
    public DisplayMetrics displayMetrics;
    public int width, height;
    public Retrofit retrofit;
    public APIService service;
    public Retrofit accountRetrofit;
    public APIService accountService;

    public LiaraService liaraService;
    public static Fetch mainFetch;
    public OkHttpClient client;
    public Gson gson = new Gson();
    public String accessPathForMedia;
    public int unSeenMessageCount = 0;
    public static boolean SendAttachFile;
    public String chatTypeAllChats="";
    public String chatTypePrivateChat = "1";
    public String chatTypeChannel = "2";
    public String chatTypeGroup = "3";
    public static Badge TotalChatNotification;
    private Badge shoppingCartBadge;

    private final int CameraAndStoragePermissionRequestCode = 1000;
    private final int StoragePermissionRequestCode = 2000;
    private final int AudioRecordPermissionRequestCode = 3000;
    private final int CameraAndStorageAndAudioRecordPermissionRequestCode = 4000;

    private MutableLiveData<PersonCartNotificationCountDetail> _personCartNotification = new MutableLiveData<>();
    public MutableLiveData<ChatNotificationCountDetail> _ChatNotificationCountDetail = new MutableLiveData<>();

    public static Class<?> homePage = HomeFragment.class;
    public static AppSetting appSettingActivity = null;
    private static final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            iniView();
            convertGsonAppSettingToModel();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                    Log.e("App", "crashed:DDDDDDDDDDDDDDDDDD", paramThrowable);
                    if (defaultExceptionHandler != null)
                        defaultExceptionHandler.uncaughtException(paramThread, paramThrowable);
                }
            });

            if (appSettingActivity != null && appSettingActivity.ChatUnreadMsgNotificationEnabled && appSettingActivity.PersonChatNotificationCount > 0)
                notificationManager.cancel(1);

            setRetrofitSetting();
        } catch (Exception ex) {
            finish();
            SysLog(ex, null, false, true);
        }
    }

    private void iniView() {
        Fresco.initialize(this);
        shared = getSharedPreferences("PreferenceLogin", Context.MODE_PRIVATE);
        font_iconic = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
        font_iconic_solid_5_7_1 = Typeface.createFromAsset(getAssets(), "fonts/faSolid5.7.1.ttf");
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        accessPathForMedia = "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name) + " ";

        MeowTypefaceHelper.init(
                Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Medium.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Bold.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile_Light.ttf")
        );

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    public void setRetrofitSetting() {
        String storeId=String.valueOf(shared.getString("storeId", "")).equals("")?String.valueOf(BuildConfig.StoreId):String.valueOf(shared.getString("storeId", ""));
        client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).addInterceptor(chain -> {
            Request original = chain.request();
            Request request = original.newBuilder()
                    .header("Source", "App")
                    .header("StoreId", storeId)
                    .header("StoreType", shared.getString("StoreType", ""))
                    .header("PersonId", String.valueOf(shared.getInt("Id", 0)))
                    .header("LinkedStoreId", shared.getString("LinkedStoreId", ""))
                    .header("LinkedPersonId", shared.getString("LinkedPersonId", ""))
                    .header("Version", BuildConfig.VERSION_NAME)
                    .header("DeviceInfo", "API:" + Build.VERSION.SDK + ",Model:" + android.os.Build.MODEL)
                    .header("FCMToken", String.valueOf(shared.getString("fcmToken", "")))
                    .method(original.method(), original.body())
                    .build();
            return chain.proceed(request);
        }).build();

        Gson gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder().baseUrl(getMetaData(this, "App_API_URL")).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
        accountRetrofit = new Retrofit.Builder().baseUrl(getMetaData(this, "Account_App_API_URL")).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
        //object storage base Url comes from the saved app setting, with a default fallback
        String baseUrl = appSettingActivity == null || appSettingActivity.ObjectStorageServerURL.equals("") ?
                "https://media-bucket.storage.example/" : appSettingActivity.ObjectStorageServerURL;
        Retrofit retrofitLiara = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).build();
        liaraService = retrofitLiara.create(LiaraService.class);

        service = retrofit.create(APIService.class);
        accountService = accountRetrofit.create(APIService.class);
    }

    public void convertGsonAppSettingToModel() {
        if (shared.getString("appSetting", "") != null && !shared.getString("appSetting", "").equals(""))
            appSettingActivity = gson.fromJson(shared.getString("appSetting", ""), AppSetting.class);
    }

    public String getMetaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                return bundle.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    public void SysLog(Exception ex, Throwable err, boolean showEx, boolean recordLog,String token) {
        try {
            if (recordLog) {
                String ErrorMessage = "";

                if (ex != null) {
                    ErrorMessage = ex.toString();
                    StackTraceElement[] arr = ex.getStackTrace();
                    for (int i = 0; i < arr.length; i++) ErrorMessage += "    " + arr[i].toString() + "\n";
                } else if (err != null) {
                    ErrorMessage = err.toString();
                }
                Log.d("----#Error#----",  ErrorMessage);
                service.SysLogEx_Insert(ErrorMessage).enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        Log.e("Error", t.toString());
                    }
                });
            }

            if (showEx) {
                Intent intent = new Intent(BaseActivity.this, ErrorActivity.class);
                startActivity(intent);
            }

        } catch (Exception e) {
        }
    }
    public void SysLog(Exception ex, Throwable err, boolean showEx, boolean recordLog) {
        try {
            if (recordLog) {
                String ErrorMessage = "";

                if (ex != null) {
                    ErrorMessage = ex.toString();
                    StackTraceElement[] arr = ex.getStackTrace();
                    for (int i = 0; i < arr.length; i++) ErrorMessage += "    " + arr[i].toString() + "\n";
                } else if (err != null) {
                    ErrorMessage = err.toString();
                }
                Log.d("----#Error#----",  ErrorMessage);
                service.SysLogEx_Insert(ErrorMessage).enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        Log.e("Error", t.toString());
                    }
                });
            }

            if (showEx) {
                Intent intent = new Intent(BaseActivity.this, ErrorActivity.class);
                startActivity(intent);
            }

        } catch (Exception e) {
        }
    }

    //BaseActivity keyboard Listener methods
    //---------------------------------------------------------------------------------------------------------

    public ViewGroup rootLayout;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BaseActivity.this);
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            int topCutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getTopCutoutHeight() : 0;
            int keyboardHeight = (size.y + topCutout) - r.bottom;

            if (keyboardHeight <= 0) {
                onHideKeyboard();
                Intent intent = new Intent("KeyboardWillHide");
                broadcastManager.sendBroadcast(intent);
            } else {
                onShowKeyboard(keyboardHeight);

                Intent intent = new Intent("KeyboardWillShow");
                intent.putExtra("KeyboardHeight", keyboardHeight);
                broadcastManager.sendBroadcast(intent);
            }
        }
    };
    private boolean keyboardListenersAttached = false;

    protected void onShowKeyboard(int keyboardHeight) {
    }

    protected void onHideKeyboard() {
    }

    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }

        rootLayout = (ViewGroup) findViewById(R.id.rootLayout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

    private int getTopCutoutHeight() {
        View rootView = getWindow().getDecorView();
        if (rootView == null) {
            return 0;
        } else {
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets windowInsets = rootView.getRootWindowInsets();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    if (cutout != null) {
                        for (Rect rect : cutout.getBoundingRects()) {
                            if (rect.top == 0) {
                                result += rect.bottom - rect.top;
                            }
                        }
                    }
                }
            }
            return result;
        }
    }

    //---------------------------------------------------------------------------------------------------------
    //End

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(appSettingActivity != null && appSettingActivity.ChatUnreadMsgNotificationEnabled){
            sendingNotifications();
        }
        if (keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        if (TotalChatNotification == ChatBadgeView) {
            TotalChatNotification = null;
        }
    }

    public void header(String Title, Context context, Boolean... args) {
        try {
            getLayoutInflater().inflate(R.layout._header, null);
            Boolean IsInHome = args.length > 0 ? args[0] : true;
            ImageView btnBack = (ImageView) findViewById(R.id.back);
            if (!IsInHome) {
                btnBack.setVisibility(View.INVISIBLE);
            }
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            if (Title != null) {
                TextView header_title = (TextView) findViewById(R.id.header_title);
                header_title.setText(Title);
                if (!Title.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", Title);
                    Application.firebaseAnalytics.logEvent("screen_view", bundle);
                }

            }
        } catch (Exception ex) {
            finish();
            SysLog(ex, null, false, true);
        }
    }

    public void header(String Title) {
        try {
            ImageView btnBack = (ImageView) findViewById(R.id.back);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_CANCELED);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            });

            if (Title != null) {
                TextView header_title = (TextView) findViewById(R.id.header_title);
                header_title.setText(Title);
                if (!Title.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", Title);
                    Application.firebaseAnalytics.logEvent("screen_view", bundle);
                }

            }
        } catch (Exception ex) {
            finish();
            SysLog(ex, null, false, true);
        }
    }

    public void progressBarShow() {
        progressBar = (RelativeLayout) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void progressBarDissmiss() {
        progressBar = (RelativeLayout) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
    }

    public boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                try {
                    startActivity(null);
                } catch (Exception ex) {
                    finish();
                    SysLog(ex, null, false, true);
                }
                break;
        }
    }

    public void DownloadImageOrGifGlide(String Url, ImageView ImageToShow, int drawableFile) {
        try {
            Glide.with(getApplicationContext()).load(Url).placeholder(drawableFile).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ImageToShow);
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    public void DownloadImageOrGifGlideByUri(ImageView ImageToShow, Uri imageUri, int drawableFile,RadialProgressView progressBar) {
        Glide.with(getApplicationContext()).load(imageUri).placeholder(drawableFile).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(ImageToShow);
    }

    public int convertDpTpPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void CustomToast(Context context, String text) {
        try {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            if (Build.VERSION.SDK_INT < 30) {
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                TextView messageTextView = (TextView) toastLayout.getChildAt(0);
                Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum).ttf");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    messageTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
                messageTextView.setTypeface(typeFace);
                messageTextView.setTextSize(12);
            }

            toast.show();
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    public String isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return info[i].getTypeName();
                    }
        }
        return "";
    }

    public boolean isFileSizeIllegal(String filePath) {
        double fileSize = 0.0;
        try {
            Uri uri = Uri.parse(Uri.decode(filePath));
            File file = new File(uri.getPath());
            fileSize = file.length();
            fileSize = (fileSize / 1024) / 1024;
            if (fileSize >= Double.valueOf(appSettingActivity.ChatMaxFileSize)) {
                return true;
            } else
                return false;

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
        return false;
    }

    public boolean checkFileSizeLimit(String fileSize) {
        double size = 0.0;
        try {
            size = Double.valueOf(fileSize);
            size = (size / 1024) / 1024;
            if (size >= Double.valueOf(appSettingActivity.ChatMaxFileSize)) {
                return true;
            } else
                return false;

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
        return false;
    }

    // This popup asks the user to open the app settings and grant a denied permission
    public void getPermissionQuestion(String headerMessage, String messageSub) {
        try {
            final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_question, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.getWindow().setLayout(width * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.show();

            TextView header = (TextView) sheetView.findViewById(R.id.header);
            TextView yes = (TextView) sheetView.findViewById(R.id.yes);
            TextView no = (TextView) sheetView.findViewById(R.id.no);
            header.setText(headerMessage);
            yes.setText(getResources().getString(R.string.setting));
            no.setText(getResources().getString(R.string.not_now));

            yes.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                    mBottomSheetDialog.cancel();
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                    mBottomSheetDialog.cancel();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.cancel();
                }
            });

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }
    public void getPermissionQuestion(boolean fromCamera, boolean fromAudio) {
        try {
            final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_question, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.getWindow().setLayout(width * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.show();

            TextView header = (TextView) sheetView.findViewById(R.id.header);
            TextView yes = (TextView) sheetView.findViewById(R.id.yes);
            TextView no = (TextView) sheetView.findViewById(R.id.no);
            if (fromAudio) {
                header.setText(getResources().getString(R.string.audio_record_permission));
            } else {
                if (fromCamera) {
                    header.setText(getResources().getString(R.string.camera_storage_permission));
                } else {
                    header.setText(getResources().getString(R.string.storage_permission));
                }
            }
            yes.setText(getResources().getString(R.string.setting));
            no.setText(getResources().getString(R.string.not_now));
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                        mBottomSheetDialog.cancel();
                    } catch (Exception ex) {
                        SysLog(ex, null, false, true);
                        mBottomSheetDialog.cancel();
                    }

                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.cancel();
                }
            });

        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    public boolean checkStoragePermissions(boolean ask) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            createDirectorsInStorage();
            return true;
        } else {
            boolean writeRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            if (!writeRationale && !readRationale && ask) {
                getPermissionQuestion(false, false);
            }
            requestStoragePermission(false, false);
            return false;
        }
    }

    public boolean checkCameraAndStoragePermissions(boolean ask) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            createDirectorsInStorage();
            return true;
        } else {
            boolean writeRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!writeRationale && !readRationale && ask)
                getPermissionQuestion(true, false);
            requestStoragePermission(true, false);
            return false;
        }
    }

    public boolean checkCameraAndStorageAndAudioRecordPermissions() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            createDirectorsInStorage();
            return true;
        } else {
            requestStoragePermission(true, true);
            return false;
        }
    }

    public boolean checkAudioRecordPermission(boolean ask) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            createDirectorsInStorage();
            return true;
        } else {
            boolean writeRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean recordRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO);

            if (!writeRationale && !readRationale && !recordRationale && ask) {
                getPermissionQuestion(false, true);
            }
            requestStoragePermission(false, true);
            return false;
        }
    }

    public void requestStoragePermission(boolean isCamera, boolean isAudio) {
        if (isCamera && isAudio) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, CameraAndStoragePermissionRequestCode);
        } else {
            if (isAudio && !isCamera) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, AudioRecordPermissionRequestCode);
            } else {
                if (isCamera && !isAudio) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, CameraAndStoragePermissionRequestCode);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, StoragePermissionRequestCode);
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CameraAndStoragePermissionRequestCode:
                // this code is requested with either two or three permissions
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && (grantResults.length < 3 || grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    createDirectorsInStorage();
                    Log.d("Permission", "CameraAndStoragePermissionRequestCode: granted");
                }
                break;

            case StoragePermissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    createDirectorsInStorage();
                    Log.d("Permission", "StoragePermissionRequestCode: granted");
                }
                break;
            case AudioRecordPermissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    createDirectorsInStorage();
                    Log.d("Permission", "CameraAndStoragePermissionRequestCode: granted");
                }
                break;
            case CameraAndStorageAndAudioRecordPermissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    createDirectorsInStorage();
                    Log.d("Permission", "CameraAndStoragePermissionRequestCode: granted");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void createDirectorsInStorage() {
        File imagePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imagePath = new File(getExternalFilesDir(null) + accessPathForMedia + "Images");
        } else {
            imagePath = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Images");
        }
        if (!imagePath.exists())
            imagePath.mkdirs();
        File videoPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            videoPath = new File(getExternalFilesDir(null) + accessPathForMedia + "Video");
        } else {
            videoPath = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Video");
        }
        if (!videoPath.exists())
            videoPath.mkdirs();
        File audioPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioPath = new File(getExternalFilesDir(null) + accessPathForMedia + "Audio");
        } else {
            audioPath = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Audio");
        }
        if (!audioPath.exists())
            audioPath.mkdirs();
        File filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = new File(getExternalFilesDir(null) + accessPathForMedia + "Files");
        } else {
            filePath = new File(Environment.getExternalStorageDirectory(), accessPathForMedia + "Files");
        }
        if (!filePath.exists())
            filePath.mkdirs();
    }

    public File getFilePath(String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new File(getApplicationContext().getExternalFilesDir(null) + accessPathForMedia + fileName);
        } else {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + accessPathForMedia + fileName);
        }
    }

    public int createDefaultImageColor(String Name) {
        int colorPink = getResources().getColor(R.color.default_image_color1);
        int colorGreen = getResources().getColor(R.color.default_image_color2);
        int colorYellow = getResources().getColor(R.color.default_image_color3);
        int colorPurple = getResources().getColor(R.color.default_image_color4);
        int colorBlue = getResources().getColor(R.color.default_image_color5);

        int Alphabet1 = colorPink;
        int Alphabet2 = colorGreen;
        int Alphabet3 = colorYellow;
        int Alphabet4 = colorPurple;
        int Alphabet5 = colorBlue;

        int color;
        try {
            Pattern PATTERN = Pattern.compile("^[\u0620-\u062e]+$");
            Matcher A1 = PATTERN.matcher(Name);

            Pattern PATTERN_2 = Pattern.compile("^[\u062f-\u063c]+$");
            Matcher A2 = PATTERN_2.matcher(Name);

            Pattern PATTERN_3 = Pattern.compile("^[\u063d-\u0644]+$");
            Matcher A3 = PATTERN_3.matcher(Name);

            Pattern PATTERN_4 = Pattern.compile("^[\u0645-\u064a]+$");
            Matcher A4 = PATTERN_4.matcher(Name);

            if (A1.matches()) {
                color = Alphabet1;
            } else if (A2.matches()) {
                color = Alphabet2;
            } else if (A3.matches()) {
                color = Alphabet3;
            } else if (A4.matches()) {
                color = Alphabet4;
            } else {
                color = Alphabet5;
            }
        } catch (Exception ex) {
            color = Alphabet5;
        }
        return color;
    }

    public void updateNotifications(){
        try{
            // update notification chat
            updateNotificationChat();

            //update notification Person Cart
            if(appSettingActivity.StoreType.toLowerCase().contains("s")) updateNotificationPersonCart();

        }catch (Exception ex){
            SysLog(ex,null,false,true);
        }
    }

    public  void updateNotificationPersonCart(int... Count){
        try{
            if(Count.length == 0) {
                service.PersonCart_NotificationCount_Detail().enqueue(new Callback<PersonCartNotificationCountDetail>() {
                    @Override
                    public void onResponse(Call<PersonCartNotificationCountDetail> call, Response<PersonCartNotificationCountDetail> response) {
                        if(response.body() == null) return;
                        _personCartNotification.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<PersonCartNotificationCountDetail> call, Throwable t) {
                        if(TotalChatNotification != null)
                            TotalChatNotification.setBadgeNumber(0);
                        ShortcutBadger.applyCount(getApplicationContext(), 0);
                        SysLog(null,t,false,true);
                    }
                });
            }else{
                PersonCartNotificationCountDetail cnt=new PersonCartNotificationCountDetail();
                cnt.CartCount=Count[0];
                _personCartNotification.setValue(cnt);
            }
            setObserversPersonCart();
        }catch (Exception ex){
            SysLog(ex,null,false,true);
        }
    }

    public void updateNotificationChat(){
        service.Chat_NotificationCount_Detail().enqueue(new Callback<ChatNotificationCountDetail>() {
            @Override
            public void onResponse(Call<ChatNotificationCountDetail> call, Response<ChatNotificationCountDetail> response) {
                if(response.body() == null) return;
                _ChatNotificationCountDetail.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ChatNotificationCountDetail> call, Throwable t) {
                if(TotalChatNotification != null)
                    TotalChatNotification.setBadgeNumber(0);
                ShortcutBadger.applyCount(getApplicationContext(), 0);
                SysLog(null,t,false,true);
            }
        });
        setObserversChat();
    }

    QBadgeView ChatBadgeView=null,shoppingCartBadgeView=null;
    public Badge addBadgeAtChat(int Count){
        if(ChatBadgeView==null)
            ChatBadgeView = new QBadgeView(this);
        ChatBadgeView.setBadgeNumber(Count)
                .setGravityOffset(12, 5, true)
                .setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .bindTarget(findViewById(R.id.navigation_chat))
                .setBadgeBackgroundColor(getResources().getColor(R.color.themeColorChat))
                .setDraggable(false)
                .setShowShadow(false);
        return ChatBadgeView;
    }

    public Badge addBadgeAtShoppingCart(int Count){
        if(shoppingCartBadgeView==null)
            shoppingCartBadgeView = new QBadgeView(this);
        shoppingCartBadgeView.setBadgeNumber(Count)
                .setGravityOffset(12, 5, true)
                .setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .bindTarget(findViewById(R.id.navigation_shoppingCart))
                .setBadgeBackgroundColor(getResources().getColor(R.color.themeColorPrimary))
                .setDraggable(false)
                .setShowShadow(false);
        return shoppingCartBadgeView;
    }
    private void setObserversPersonCart(){
        _personCartNotification.observe(this, new Observer<PersonCartNotificationCountDetail>() {
            @Override
            public void onChanged(PersonCartNotificationCountDetail counter) {
                shoppingCartBadge = addBadgeAtShoppingCart(counter.CartCount);
                shoppingCartBadge.setBadgeNumber(counter.CartCount);
            }
        });
    }
    private void setObserversChat(){
        _ChatNotificationCountDetail.observe(this, new Observer<ChatNotificationCountDetail>() {
            @Override
            public void onChanged(ChatNotificationCountDetail counter) {
                unSeenMessageCount=counter.TotalCount;
                TotalChatNotification = addBadgeAtChat(counter.TotalCount);
                TotalChatNotification.setBadgeNumber(counter.TotalCount);
            }
        });
    }

    public void clearBadge(){
        if(appSettingActivity.StoreType.toLowerCase().contains("s"))
            shoppingCartBadge.setBadgeNumber(0);
        if (BaseActivity.TotalChatNotification != null)
            BaseActivity.TotalChatNotification.setBadgeNumber(0);
    }

    public void sendingNotifications(){
        if(!isAppOnForeground(this) && shared.getInt("Id",0) != 0){
            service.Chat_NotificationCount_Detail().enqueue(new Callback<ChatNotificationCountDetail>() {
                @Override
                public void onResponse(Call<ChatNotificationCountDetail> call, Response<ChatNotificationCountDetail> response) {
                    if(response.body() == null) return;
                    ChatNotificationCountDetail counter=response.body();
                    if(counter.TotalCount > 0){
                        Bitmap largeIcon = BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.logo);
                        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,  PendingIntent.FLAG_IMMUTABLE);
                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        String channelGeneralName = "mainChannel" + BuildConfig.StoreId;
                        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(),channelGeneralName)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(largeIcon)
                                .setContentTitle(shared.getString("storeName", ""))
                                .setContentText(String.format("\u0634\u0645\u0627 %d \u067e\u06cc\u0627\u0645 \u062e\u0648\u0627\u0646\u062f\u0647 \u0646\u0634\u062f\u0647 \u062f\u0627\u0631\u06cc\u062f", counter.TotalCount))
                                .setNumber(unSeenMessageCount)
                                .setSound(uri)
                                .setContentIntent(pendingIntent)
                                .setPriority(NotificationCompat.PRIORITY_HIGH);
                        notificationManager.cancelAll();
                        notificationManager.notify(1, notification.build());
                    }
                }
                @Override
                public void onFailure(Call<ChatNotificationCountDetail> call, Throwable t) {
                    SysLog(null,t,false,true);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(!SendAttachFile && appSettingActivity!=null && appSettingActivity.ChatUnreadMsgNotificationEnabled){
            sendingNotifications();
        }
    }

    @Override
    public void onResume() { // app come foreground
        super.onResume();
        Log.d("hi","my Resume");
        Application application = (Application) getApplication();
        if(application.wasInBackground)
        {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Log.d("hi","my restart");
            finish();
        }
        application.stopActivityTransitionTimer();
    }

    @Override
    public void onPause() {   // app in background
        super.onPause();
        ((Application) getApplication()).startActivityTransitionTimer();
        Log.d("hi","my Pouse");
    }

    public void footerDetail() {
        try {
            if (appSettingActivity.StoreType.toLowerCase().contains("s")){
                shoppingCartBadge = addBadgeAtShoppingCart(appSettingActivity.PersonCartNotificationCount);
                shoppingCartBadge.setBadgeNumber(appSettingActivity.PersonCartNotificationCount);
            }
            unSeenMessageCount=appSettingActivity.PersonChatNotificationCount;
            TotalChatNotification = addBadgeAtChat(appSettingActivity.PersonChatNotificationCount);
            TotalChatNotification.setBadgeNumber(appSettingActivity.PersonChatNotificationCount);
        } catch (Exception ex) {
            SysLog(ex, null, false,false);
        }

    }


}
