/*
 * Shows a fixed-portrait error screen whose header is titled with the error string resource and
 * whose back image simply closes it.
 */
package com.alsaria.atistore.ui.Activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.R;

public class ErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        // Requests portrait orientation whether the current configuration is portrait or not.
        setFixRotate();

        // header comes from BaseActivity and receives this activity along with the localized error
        // title.
        header(getResources().getString(R.string.error),this);

        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setFixRotate() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;

        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }


}
