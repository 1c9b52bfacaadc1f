package com.norvomex.sdk.a.image;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.sdk.config.ConfigManager;
import com.norvomex.sdk.missions.MissionCompletion;
import com.norvomex.sdk.missions.MissionDialogCallback;
import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;

import java.util.Map;

/**
 * The gift dialog of one mission completion. A panel with the mission and its points slides up
 * from the bottom while the gift is received; "connecting" pulses until the server answers, then
 * the back button appears. The back button, or a failure, slides the panel out and reports the
 * result to the callback.
 */
public class ImageDialog extends Dialog {
    final int cpId;
    final MissionCompletion mission;
    MissionDialogCallback callback;
    final int screenHeight;
    final LinearLayout panel;
    final TextView networkStatusText;
    final Button backButton;
    final Animation pulseAnimation;

    public ImageDialog(Activity activity, int cpId, MissionCompletion mission, MissionDialogCallback callback) {
        super(activity, android.R.style.Theme_Panel);
        this.cpId = cpId;
        this.mission = mission;
        this.callback = callback;
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        this.setCancelable(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ConfigManager config = ConfigManager.getInstance();
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(20, 20, 20, 20);
        panel.setVisibility(View.INVISIBLE);

        TextView title = new TextView(activity);
        title.setText(mission.getTitle());
        panel.addView(title);
        TextView detail = new TextView(activity);
        detail.setText(mission.getDetail());
        panel.addView(detail);
        if (mission.getPoints() != null) {
            for (Map.Entry<String, Integer> point : mission.getPoints().entrySet()) {
                TextView pointText = new TextView(activity);
                pointText.setText(point.getKey() + " " + point.getValue());
                panel.addView(pointText);
            }
        }

        networkStatusText = new TextView(activity);
        networkStatusText.setText(config.getResponseString("membersGiftConnecting"));
        panel.addView(networkStatusText);
        pulseAnimation = new AlphaAnimation(1.0F, 0.2F);
        pulseAnimation.setDuration(500L);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);

        backButton = new Button(activity);
        backButton.setText(config.getResponseString("membersGiftBack"));
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new DecideClickListener(this));
        panel.addView(backButton);

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        root.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.setContentView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * First show: the panel slides up past its place and settles back, and the gift is received.
     */
    @Override
    protected void onStart() {
        super.onStart();
        int overshoot = -screenHeight / 20;
        TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, screenHeight, overshoot);
        slideIn.setDuration(250L);
        slideIn.setAnimationListener(new SlideInAnimationListener(this, overshoot));
        panel.startAnimation(slideIn);
        NPFSDK.getCurrentBaaSUser().retrieveNintendoAccount(new RetrieveAccountCallback(this));
    }

    /**
     * Shows the dialog again after hide(), where it was.
     */
    public void showWithoutAnimation() {
        show();
    }

    /**
     * The panel rises a little, then falls out of the screen; the callback then gets error (null
     * after the gift was received) and the dialog is dismissed.
     */
    public void dismissWithError(NPFError error) {
        pulseAnimation.cancel();
        int rise = -screenHeight / 20;
        TranslateAnimation lift = new TranslateAnimation(0.0F, 0.0F, 0.0F, rise);
        lift.setDuration(100L);
        lift.setAnimationListener(new SlideOutAnimationListener(this, rise, error));
        panel.startAnimation(lift);
    }
}
