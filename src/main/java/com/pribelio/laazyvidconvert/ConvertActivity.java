/*
 * Converts a video passed in "videofilename" to one of four container extensions chosen by button,
 * then returns to MainActivity, showing an interstitial first when online. onCreate reads the
 * premium preference and the path, sets up the buttons and a trimmer capped at the default
 * duration, and preloads an interstitial when online. Each format click stores extension and
 * starts ConvertTask, which builds a timestamped output path ending in that extension, runs
 * VideoProcessor.encodeH264 off the UI thread and shows a success dialog. Confirming it goes to
 * MainActivity directly offline or through showLoadedAd online, while back navigation always goes
 * straight to MainActivity.
 */
package com.pribelio.laazyvidconvert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pribelio.adapter.ConstantDataAds;
import com.pribelio.trimvideo.K4LVideoTrimmer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertActivity extends BaseActivity implements View.OnClickListener {
    Context appContext = ConvertActivity.this;
    SharedPreferences prefs;
    String premiumState;
    InterstitialAd interstitialAd;

    Button mp4Button, mkvButton, aviButton, vobButton;
    TextView doneLabel;
    /**
     * extension is set by onClick before each task starts and is read in onPreExecute to finish
     * outputPath.
     */
    String videoPath, outputPath, extension;
    int position;
    Uri videoUri;
    private K4LVideoTrimmer trimmer;
    float maxDuration;
    boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        premiumState = prefs.getString("AppPremiumAddremove", "");

        videoPath = getIntent().getStringExtra("videofilename");
        position = getIntent().getIntExtra("position", 0);
        videoUri = Uri.parse(videoPath);

        setupViews();
        setupBackButton();

        if (ConnectionUtils.isNetworkAvailable(appContext)) {
            loadInterstitialAd(appContext);
        }
    }

    void setupViews() {
        // The cap here is always StartingActivity.defaultMaxDuration; no value from the editor is
        // consulted.
        maxDuration = StartingActivity.defaultMaxDuration;

        aviButton = findViewById(R.id.btnAddAudioPlayer);
        aviButton.setOnClickListener(this);


        mp4Button = findViewById(R.id.btnAddAudioPlayer2);
        mp4Button.setOnClickListener(this);

        mkvButton = findViewById(R.id.btnAddAudioPlayer3);
        mkvButton.setOnClickListener(this);

        vobButton = findViewById(R.id.btnAddAudioPlayer4);
        vobButton.setOnClickListener(this);

        doneLabel = findViewById(R.id.btnDone);
        // The done label is hidden from the start, since each conversion runs from its own format
        // button.
        doneLabel.setVisibility(View.GONE);
        trimmer = findViewById(R.id.timeLine);
        if (trimmer != null) {
            trimmer.setMaxDuration(maxDuration);
            trimmer.setVideoURI(videoUri);
            trimmer.setVideoInformationVisibility(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids map to formats as btnAddAudioPlayer .avi, btnAddAudioPlayer2 .mp4,
        // btnAddAudioPlayer3 .mkv and btnAddAudioPlayer4 .vob; extension has to be assigned before
        // execute because onPreExecute reads it.
        switch (v.getId()) {
            case R.id.btnAddAudioPlayer:
                extension = ".avi";
                // Each click builds a new task, since an AsyncTask instance can run only once.
                new ConvertActivity.ConvertTask().execute();
                break;
            case R.id.btnAddAudioPlayer2:
                extension = ".mp4";
                new ConvertActivity.ConvertTask().execute();
                break;
            case R.id.btnAddAudioPlayer3:
                extension = ".mkv";
                new ConvertActivity.ConvertTask().execute();
                break;
            case R.id.btnAddAudioPlayer4:
                extension = ".vob";
                new ConvertActivity.ConvertTask().execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the ad flow and leaves through goToMain.
        handlePremiumFlow();
    }

    /**
     * Either value of premiumState leads to goToMain.
     */
    public void handlePremiumFlow() {
        if (!premiumState.equals("free")) {
            goToMain();
        } else {
            goToMain();
        }
    }

    /**
     * Unlike returnToMain, this uses the activity context and lets exceptions propagate.
     */
    public void goToMain() {
        Intent intent = new Intent(appContext, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
    }

    public void setupBackButton() {
        ImageView back = findViewById(R.id.imgicon);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Creates the interstitial with the trimmed id and starts loading it; only dismissal acts,
     * going to MainActivity and loading a replacement. Setup failures are swallowed, leaving
     * interstitialAd null or unloaded so showLoadedAd falls back to loadAdForPlacement.
     */
    public void loadInterstitialAd(final Context context) {
        try {
            interstitialAd = new InterstitialAd(context, ConstantDataAds.interstitialAdId.toString().trim());

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    returnToMain();
                    loadInterstitialAd(context);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });

            interstitialAd.loadAd();

        } catch (Exception ex) {

        }
    }

    /**
     * Exit to MainActivity used by the ad paths and the offline result path; any exception is
     * swallowed.
     */
    private void returnToMain() {
        try {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
        } catch (Exception ex) {

        }
    }

    /**
     * A ready interstitial is shown after a one-second non-cancelable dialog, and its dismissal
     * callback then navigates; without one, loading moves to loadAdForPlacement.
     */
    public void showLoadedAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            //show default loading ads
            final Dialog dialog = new Dialog(appContext, R.style.progress_dialog);
            dialog.setContentView(R.layout.dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView tv = dialog.findViewById(R.id.id_tv_loadingmsg);
            tv.setText("Loading ads..");
            dialog.setCancelable(false);
            dialog.show();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        interstitialAd.show();
                        dialog.dismiss();
                    } catch (Exception ex) {
                        dialog.dismiss();
                        returnToMain();
                    }
                }
            }, 1000);
        } else {
            //load new ad
            loadAdForPlacement(appContext, ConstantDataAds.defaultPlacement);
        }
    }

    /**
     * On onLoaded, a one-second non-cancelable dialog precedes loader.show(). The other two
     * callbacks both return to MainActivity. Setup exceptions are swallowed.
     */
    public void loadAdForPlacement(final Context context, String placement) {
        try {
            AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
            final InterstitialLoader loader = new InterstitialLoader(context);
            loader.setUnitId(placement);
            loader.load(adRequest);

            loader.setListener(new AdLoadListener() {
                @Override
                public void onLoaded() {
                    final Dialog dialog = new Dialog(context, R.style.progress_dialog);
                    dialog.setContentView(R.layout.dialog);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView tv = dialog.findViewById(R.id.id_tv_loadingmsg);
                    tv.setText("Loading ..");
                    dialog.setCancelable(false);
                    dialog.show();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                loader.show();
                                dialog.dismiss();
                            } catch (Exception ex) {
                                dialog.dismiss();
                                returnToMain();
                            }
                        }

                    }, 1000);
                }

                @Override
                public void onDismissed() {
                    returnToMain();
                }

                @Override
                public void onFailed(int i) {
                    returnToMain();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Progress and the output path are set on the UI thread in onPreExecute, the encode runs in
     * doInBackground, and showResult runs back on the UI thread.
     */
    class ConvertTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... aFile) {
            return convertVideo(aFile);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            EditorSession.showProgress(ConvertActivity.this, getResources().getString(R.string.pd_converting) + "\n\n" + getResources().getString(R.string.pd_sitback_and_relax_msg));

            String timeStamp = new SimpleDateFormat("HH-mm-ss_dd-MM-yyyy").format(new Date());
            // Example: choosing .mkv gives VidFormat_ followed by the hour-minute-second and
            // day-month-year stamp and then .mkv; two runs in the same second with the same format
            // produce the same path.
            outputPath = EditorSession.storageDir + "/VidEditor/Videos/VidFormat_" + timeStamp + extension;

        }

        protected String convertVideo(String... args) {

            // Only the two paths are passed, so the chosen format reaches VideoProcessor solely
            // through the extension in outputPath.
            VideoProcessor.encodeH264(videoPath, outputPath);
            // Always returns null, so the task carries no result to showResult.
            return null;
        }

        /**
         * Hides the progress and shows a non-cancelable success dialog whose confirm button starts
         * the exit flow.
         */
        protected void showResult(String result) {
            super.onPostExecute(result);
            EditorSession.hideProgress();
            MessageDialog messageDialog = new MessageDialog(ConvertActivity.this, 5);
            messageDialog.show();
            messageDialog.setCancelable(false);
            messageDialog.setMessage(getResources().getString(R.string.lbl_successfully) + " " + getResources().getString(R.string.pd_converting))
                    .setPositiveButton(getResources().getString(R.string.ok))
                    .setCallback(new MessageDialog.MessageDialogCallback() {
                        @Override
                        public void onConfirm(MessageDialog dialog) {
                            dialog.dismiss();
                            // Offline, go straight to MainActivity. Online, an interstitial
                            // comes first.
                            if (!ConnectionUtils.isNetworkAvailable(appContext)) {
                                returnToMain();
                            } else {
                                showLoadedAd();
                            }
                        }
                    })
                    .setType(2);
        }
    }
}
