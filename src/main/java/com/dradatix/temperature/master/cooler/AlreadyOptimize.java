/*
 * Shows the result screen for when no cooling is needed: a tick image flips in, then a message and
 * a row of buttons fade in. onCreate binds the views, starts loading the banner and interstitial
 * ads, and posts three delayed steps on one Handler, at 500, 3000 and 4000 ms. The flip is two
 * animations chained through this activity's own AnimationListener: when the first half ends, the
 * image is set and the second half starts. Done and back both lead to CoolingTips, while Exit only
 * closes this screen.
 */
package com.dradatix.temperature.master.cooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AlreadyOptimize extends Activity implements Animation.AnimationListener {


    private LinearLayout BootomLay;
    private Button doneBtn,exitBtn;
    private ImageView tikImg;
    private Animation animation1, animation2,fadeIn;
    /**
     * Starts true and is inverted each time the second half of the flip ends.
     */
    boolean isBackOfCardShowing = true;
    private AdView adview;
    Context context;
    private TextView optimizeTxt;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_optimize);
        context=this;
        BootomLay=(LinearLayout)findViewById(R.id.BottomLay);
        doneBtn=(Button)findViewById(R.id.doneBtn);
        exitBtn=(Button)findViewById(R.id.exitBtn);
        tikImg=(ImageView)findViewById(R.id.TikImg);
        optimizeTxt=(TextView)findViewById(R.id.optimizeTxt);
        adview=(AdView)findViewById(R.id.Ads);
        // The banner is made visible only after an ad has loaded, so a failed load leaves it as
        // the layout sets it.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adview.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(new AdRequest.Builder().build());

       // Both flip halves report to this activity, so onAnimationEnd must tell them apart by
       // identity.
       animation1 = AnimationUtils.loadAnimation(this,
                R.anim.to_middle);
        animation1.setAnimationListener(this);


        animation2 = AnimationUtils.loadAnimation(this,
                R.anim.from_middle);
        animation2.setAnimationListener(this);
        fadeIn=AnimationUtils.loadAnimation(this,R.anim.fade_in);


        // The Handler is built on the main thread, so all three posted steps run there and may
        // touch views. Each delay counts from this point, so the message appears about 2.5 s after
        // the flip starts.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tikImg.setAnimation(animation1);
                tikImg.startAnimation(animation1);
            }
        },500);


        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    startActivity(new Intent(context, CoolingTips.class));
                    finish();
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The message appears 3 s after creation and the buttons 1 s later, so the result is shown
        // before the choices.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                optimizeTxt.setVisibility(View.VISIBLE);
                optimizeTxt.setAnimation(fadeIn);

            }
        },3000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BootomLay.setVisibility(View.VISIBLE);
                BootomLay.setAnimation(fadeIn);

            }
        },4000);


    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The identity check picks out the end of the first half (to_middle): the tick is set, the
        // finished animation is cleared, and the second half (from_middle) starts on the same
        // view.
        if (animation == animation1) {
            if (isBackOfCardShowing) {
                tikImg.setImageResource(R.drawable.tick);

            } else {
                tikImg.setImageResource(R.drawable.tick);


            }


            tikImg.clearAnimation();

            tikImg.setAnimation(animation2);
            tikImg.startAnimation(animation2);
        } else {

            // fadeIn has no listener, so the only other animation that ends here is the second
            // half, and the flag flips once per full flip.
            isBackOfCardShowing = !isBackOfCardShowing;

        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }



    /**
     * Back opens CoolingTips and finishes this screen instead of returning to the screen before
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, CoolingTips.class));
        finish();
        super.onBackPressed();
    }

}
