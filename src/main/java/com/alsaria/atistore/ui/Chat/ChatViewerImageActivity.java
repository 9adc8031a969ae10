package com.alsaria.atistore.ui.Chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.progressBar.RadialProgressView;
import com.alsaria.atistore.image.TouchImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ChatViewerImageActivity extends BaseActivity {

    private ImageView moreOptionButton;
    BroadcastReceiver onComplete;

    RelativeLayout share, saveToGallery, relativeLayoutMessageOption;

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Built in onCreate as the last path segment of ImageFilename placed under
     * getFilePath("Images"). It is the share target and supplies the file name when saving.
     */
    private File imageFile;
    private String ImageFilename;
    /**
     * The same list object is held by FullScreenImageAdapter, so items added after the adapter is
     * built are counted once setAdapter runs.
     */
    private ArrayList imagePaths = new ArrayList();
    /**
     * Holds the spinner of the most recently instantiated page; each call to instantiateItem
     * replaces it.
     */
    private RadialProgressView progressBar;
    private Boolean isRealTime = false, isDownloadCompleted = false;

    public ChatViewerImageActivity() {
        // Registered only by downloadFile. It sets isDownloadCompleted on any
        // ACTION_DOWNLOAD_COMPLETE broadcast it receives, without reading a download id.
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isDownloadCompleted = true;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_viewer_image);
        // Must run first, because it sets mPager, ImageFilename and mPagerAdapter, all of which
        // are used below.
        initVariable();
        moreOptionButton = findViewById(R.id.more_option_button);
        try {
            // Added before setAdapter so that the pager's first getCount sees one item.
            imagePaths.add(ImageFilename);
            mPager.setAdapter(mPagerAdapter);
            mPager.setCurrentItem(0);
            CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
            // This class adds only the one path, so the size is 1 here and the indicator is not
            // attached.
            if (imagePaths.size() > 1) {
                indicator.setViewPager(mPager);
            }
            ImageView close = findViewById(R.id.close);
            File Images = getFilePath("Images");
            String[] fileParts = ImageFilename.split("/");
            String FileNameSplit = fileParts[fileParts.length - 1];
            imageFile = new File(Images, FileNameSplit);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            moreOptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View layoutView = getLayoutInflater().inflate(R.layout.dialog_more_option, null);
                    //Dialog
                    mBottomSheetDialog = new Dialog(ChatViewerImageActivity.this, R.style.MaterialDialogSheet);
                    mBottomSheetDialog.setContentView(layoutView);
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                    mBottomSheetDialog.show();
                    RelativeLayout share = layoutView.findViewById(R.id.share);
                    RelativeLayout saveToGallery = layoutView.findViewById(R.id.save_to_gallery);
                    RelativeLayout downloadImage = layoutView.findViewById(R.id.download_image);
                    // Only the save row is shown. The share and download rows are hidden, though
                    // their click listeners are still set below.
                    downloadImage.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                    saveToGallery.setVisibility(View.VISIBLE);

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Uri photoURI;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    photoURI = Uri.parse(imageFile.getPath());
                                } else
                                    photoURI = Uri.fromFile(imageFile);

                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                                sendIntent.setType("image/*");
                                Intent shareIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.file_share_title));
                                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                // Before the chooser starts, read and write permission on the Uri
                                // is granted to each activity that resolves the chooser intent.
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                startActivity(shareIntent);
                            } catch (Exception ex) {
                                SysLog(ex, null, false, true);
                                CustomToast(getApplicationContext(), getResources().getString(R.string.toast_errorInOperation));
                            }
                            // The dialog closes whether or not sharing succeeded.
                            mBottomSheetDialog.cancel();
                        }
                    });
                    saveToGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkPermission()) {
                                new downloading().execute(getIntent().getExtras().getString("imagesPath"), imageFile.getPath());
                            }
                            mBottomSheetDialog.cancel();
                        }
                    });

                    downloadImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadFile(ImageFilename);
                            mBottomSheetDialog.cancel();
                        }
                    });
                }
            });
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
            CustomToast(getApplicationContext(), getResources().getString(R.string.toast_errorInOperation));
        }
    }


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE, which the public Pictures destination needs,
     * is already granted. Otherwise it requests it with request code 0 and returns false. Errors
     * also return false.
     */
    private boolean checkPermission() {
        int permissionCheck;
        try {
            permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ChatViewerImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return false;
            }
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
            return false;
        }
        return true;
    }

    private void initVariable() {
        moreOptionButton = findViewById(R.id.more_option_button);
        mPager = findViewById(R.id.pager);
        try {
            isRealTime = getIntent().getExtras().getBoolean("isRealTime");
            ImageFilename = getIntent().getExtras().getString("imagesPath");
            if (isRealTime)
                ImageFilename = "file://" + ImageFilename;
            Log.d("path", isRealTime.toString() + "**" + ImageFilename);
            // The adapter gets the imagePaths list while it is still empty; onCreate fills it
            // before attaching the adapter.
            mPagerAdapter = new FullScreenImageAdapter(this, imagePaths);
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
        // When the screen is opened with openProfile, the options button is made INVISIBLE. It
        // keeps its layout space but takes no touches, so the dialog cannot be opened.
        if (getIntent().getExtras().getBoolean("openProfile", false))
            moreOptionButton.setVisibility(View.INVISIBLE);
    }


    /**
     * params[0] is the source URI handed to DownloadManager. params[1] only supplies the file
     * name. The result lands in Pictures/"<app_name> Images". In real-time mode params[0] is a
     * local file, which DownloadManager refuses (it takes http and https only), so the file is
     * copied into the gallery instead.
     */
    public class downloading extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            String path = params[1];
            if (isRealTime) {
                try {
                    // insertImage copies the file at params[0] into MediaStore, named after the
                    // last segment of params[1], and returns the new content URI string or null. A
                    // missing file throws FileNotFoundException, which is logged and returned as
                    // null.
                    return MediaStore.Images.Media.insertImage(getContentResolver(), params[0], new File(path).getName(), null);
                } catch (FileNotFoundException ex) {
                    SysLog(ex, null, false, true);
                    return null;
                }
            }
            // Creates Pictures/"<app_name> Images" first so that the DownloadManager destination
            // folder exists.
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name) + " Images");
            if (!myDir.exists())
                myDir.mkdirs();
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(params[0]);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd'_'HHmmss'_'");
            // The name is "IMG_" plus yyyyMMdd_HHmmss_ plus the last segment of params[1]. For
            // example, a path ending "/pic.jpg" gives IMG_<yyyyMMdd>_<HHmmss>_pic.jpg, so saves
            // made in different seconds get different names.
            String filename = "IMG_" + timeStampFormat.format(new Date()) + path.substring(path.lastIndexOf("/") + 1);
            // The transfer may use mobile data or Wi-Fi, but not while roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setAllowedOverRoaming(false)
                    .setTitle("Downloading")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/" + getResources().getString(R.string.app_name) + " Images" + "/" + filename);
            // enqueue only schedules the transfer, so the returned path may not exist yet when
            // onPostExecute runs.
            downloadManager.enqueue(request);
            return myDir.getAbsolutePath() + File.separator + filename;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Runs on the UI thread after doInBackground; the toast text is fixed and does not
            // depend on the returned path.
            CustomToast(getApplicationContext(), " ذخیره شد");
        }
    }

    /**
     * Downloads url with DownloadManager unless a file named after the last segment of
     * ImageFilename (not of url) already exists under getFilePath("Images"). The destination is
     * that same name in the public folder accessPathForMedia + "Images".
     */
    public void downloadFile(final String url) {
        File Images = getFilePath("Images");
        String[] fileParts = ImageFilename.split("/");
        String FileNameSplit = fileParts[fileParts.length - 1];
        File imageFile = new File(Images, FileNameSplit);
        if (!Images.exists()) {
            Images.mkdirs();
        }
        if (!imageFile.exists()) {
            final DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
            // Unlike the downloading task, this request allows roaming.
            request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_WIFI | android.app.DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(true)
                    .setTitle("AtiStore Photos")
                    .setDescription("Something useful. No, really.")
                    .setDestinationInExternalPublicDir(accessPathForMedia + "Images", FileNameSplit);
            downloadManager.enqueue(request);
            // onComplete is registered after each enqueue, and its broadcasts are not matched
            // against this request.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }


    /**
     * Pages over the activity's imagePaths list, one item_fullscreen_image layout per path.
     * isViewFromObject and destroyItem cast that layout's root to RelativeLayout, so the root must
     * stay a RelativeLayout.
     */
    public class FullScreenImageAdapter extends PagerAdapter {

        private Activity _activity;
        private ArrayList<String> _imagePaths;
        private LayoutInflater inflater;

        // constructor
        public FullScreenImageAdapter(Activity activity,
                                      ArrayList<String> imagePaths) {
            this._activity = activity;
            this._imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            return this._imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView mSubsamplingRelativeLayout;
            inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(R.layout.item_fullscreen_image, container, false);
            mSubsamplingRelativeLayout = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
            RelativeLayout layoutRoot = (RelativeLayout) viewLayout.findViewById(R.id.root);
            // Each page gets its own RadialProgressView, sized from 28 dp and centred in the root.
            // It is passed to DownloadImageOrGifGlideByUri along with the image view and a
            // placeholder drawable.
            progressBar = new RadialProgressView(getApplicationContext());
            progressBar.setSize(convertDpTpPx(28));
            progressBar.setProgressColor(getResources().getColor(R.color.grey_600));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutRoot.addView(progressBar, lp);
            try {
                Uri imagePath = Uri.parse(_imagePaths.get(position));
                DownloadImageOrGifGlideByUri(mSubsamplingRelativeLayout, imagePath, R.drawable.bg_full_screen_image, progressBar);
                // The page is added to the container only when the load call does not throw; the
                // inflated view is returned either way.
                container.addView(viewLayout);
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
                CustomToast(getApplicationContext(), getResources().getString(R.string.toast_errorInOperation));
            }
            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned; the imagePaths list itself is not
            // changed here.
            container.removeView((RelativeLayout) object);
        }
    }
}
