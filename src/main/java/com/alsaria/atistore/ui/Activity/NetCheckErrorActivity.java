/*
 * Tells the user there is no usable connection and offers two ways out. One button opens the
 * system Wi-Fi settings on top of this screen and leaves it in place. The other restarts the whole
 * launch flow by opening SplashScreenActivity again and finishing this screen.
 */
package com.alsaria.atistore.ui.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.R;

public class NetCheckErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_check_error);
        setFixRotate();
        LinearLayout network_settings = findViewById(R.id.network_settings);

        network_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so pressing back from Wi-Fi settings returns
                // to it.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        TextView try_again = findViewById(R.id.try_again);
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh SplashScreenActivity repeats the connectivity check and settings
                // download; finishing here keeps error screens from piling up in the back stack.
                startActivity(new Intent(NetCheckErrorActivity.this, SplashScreenActivity.class));
                finish();
            }
        });
    }

    /**
     * Both branches request portrait, so the screen stays portrait whichever orientation it was
     * created in.
     */
    private void setFixRotate() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;

        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

}
