/*
 * Launch screen that spins the fan image and, after a fixed two-second delay, opens the cooling
 * tips screen and closes itself.
 */
package com.dradatix.temperature.master.cooler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Splash extends ActionBarActivity {

    private ImageView fanImg;
    Animation fanRotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fanImg = (ImageView) findViewById(R.id.splash_fan);
        fanRotate = AnimationUtils.loadAnimation(this , R.anim.rotate);
        // The rotation is attached to the image so it plays while the delay runs.
        fanImg.setAnimation(fanRotate);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this,CoolingTips.class));
                // Finishing takes the splash off the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        },2000);

    }

}
