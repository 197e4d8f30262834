/*
 * Lets the user blur a video passed in the "videofilename" extra, running the blur off the UI
 * thread. onCreate reads the premium preference, reads rotation and size with
 * MediaMetadataRetriever, sets up the buttons and timeline, and preloads an interstitial when
 * online. Box, horizontal and vertical clicks set blurMode and the shared TrimSettings range, then
 * start BlurTask. BlurTask picks an output path, calls VideoProcessor.blurVideo with the
 * ProcessingConstants rectangle and shows a result dialog. Region and shape clicks pass the path
 * to CropActivity or ShapeBlur instead, and confirming the dialog either reopens EditorActivity or
 * runs the ad flow to MainActivity.
 */
package com.pribelio.laazyvidconvert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pribelio.adapter.ConstantDataAds;
import com.pribelio.trimvideo.K4LVideoTrimmer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BlurActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the activity itself, so the ad dialogs built from it attach to this screen's window.
     */
    Context appContext = BlurActivity.this;
    SharedPreferences prefs;
    /**
     * Read from "AppPremiumAddremove", with an empty string when the key is absent; only
     * handlePremiumFlow compares it.
     */
    String premiumState;
    InterstitialAd interstitialAd;

    ImageView boxBlurButton, regionBlurButton, verBlurButton, horBlurButton, shapeBlurButton;
    VideoView videoView;
    K4LVideoTrimmer timeLine;
    Uri videoUri;
    String videoPath;
    /**
     * Both are set in onPreExecute on the UI thread, before doInBackground reads outputPath on the
     * worker thread.
     */
    String outputPath, outputTag;
    /**
     * rotation keeps its default of 0 whenever the rotation metadata cannot be read, and that
     * value decides which directional blur button stays visible.
     */
    int blurMode, rotation;

    /**
     * Only the two size fields are filled from the file; duration just copies maxDuration.
     */
    float videoWidth, videoHeight, duration,maxDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        premiumState = prefs.getString("AppPremiumAddremove", "");

        // The same string is used as a file path for the retriever and the blur, and as a Uri for
        // the timeline.
        videoPath = getIntent().getStringExtra("videofilename");
        videoUri = Uri.parse(videoPath);

        setupBackButton();
        initViews();

        // The interstitial is preloaded only when the network is available, because
        // openNextScreen shows an ad only on that branch.
        if (ConnectionUtils.isNetworkAvailable(appContext)) {
            loadInterstitialAd(appContext);
        }
    }

    /**
     * Chooses the duration cap, wires the five blur buttons, reads rotation and size from the file
     * and configures the timeline. If the file cannot be opened at all, it releases the retriever
     * and leaves through onBackPressed before any size is read.
     */
    private void initViews() {

        // use the default duration when the editor has none
        if (EditorActivity.lastMaxDuration==0){
            maxDuration = StartingActivity.defaultMaxDuration;
        }else {
            maxDuration = EditorActivity.lastMaxDuration;
        }

        boxBlurButton = findViewById(R.id.boxBlur);
        boxBlurButton.setOnClickListener(this);

        horBlurButton = findViewById(R.id.horBlur);
        horBlurButton.setOnClickListener(this);

        verBlurButton = findViewById(R.id.verBlur);
        verBlurButton.setOnClickListener(this);

        regionBlurButton = findViewById(R.id.xpecBlur);
        regionBlurButton.setOnClickListener(this);

        shapeBlurButton = findViewById(R.id.shapeBlur);
        shapeBlurButton.setOnClickListener(this);

        timeLine = findViewById(R.id.timeLine);
        videoView = findViewById(R.id.video_loader);


        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(String.valueOf(videoPath));
            // A missing rotation key gives Integer.valueOf a null, which throws
            // NumberFormatException; the empty catch below then leaves rotation at 0.
            rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            Log.e("Rotate", rotation + "");
        } catch (NumberFormatException e) {
        } catch (RuntimeException e) {
            // If the plain setDataSource throws, the header-map overload is tried; when that
            // works, rotation is not read and stays 0.
            try
            {
                retriever.setDataSource(String.valueOf(videoPath), new HashMap<String, String>());
            }
            catch (RuntimeException ex)
            {
                try { retriever.release(); } catch (java.io.IOException ignored) { }
                // The return is needed because the size reads below would fail without a data
                // source.
                onBackPressed();
                return;
            }
        }
        // Exactly one of the two directional buttons remains: a rotation of 90 or 270 hides
        // horizontal, and any other value, including the default 0, hides vertical.
        if (rotation == 90 || rotation == 270) {
            horBlurButton.setVisibility(View.GONE);
        } else {
            verBlurButton.setVisibility(View.GONE);
        }

        // Width and height come from the same retriever, so they must be read before the release
        // below.
        videoHeight = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        videoWidth = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        try { retriever.release(); } catch (java.io.IOException ignored) { }



        // duration mirrors the cap rather than the length of the file.
        duration = maxDuration;



        timeLine = findViewById(R.id.timeLine);
        if (timeLine != null) {
            // The cap is given to the trimmer before the video is loaded into it.
            timeLine.setMaxDuration(maxDuration);
            timeLine.setVideoURI(videoUri);
            timeLine.setVideoInformationVisibility(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boxBlur:
                blurMode = 0;

                // blurMode has to be set before execute, because applyBlur reads the field on the
                // worker thread. The codes used are 0 box, 1 horizontal and 3 vertical.
                // store the full range only when no trim range is set
                if (TrimSettings.startTime == 0 && TrimSettings.endTime == 0) {
                        // Example: with maxDuration 30 and no range set, start becomes 0 and end
                        // and duration 30; a range set earlier, say 5 to 12, is left unchanged
                        // because endTime is not 0.
                        TrimSettings.startTime = 0;
                    TrimSettings.endTime = maxDuration;
                    TrimSettings.duration = maxDuration;
                }
                // A fresh task is created on each click, since an AsyncTask instance can run only
                // once.
                new BlurActivity.BlurTask().execute();

                break;
            case R.id.horBlur:
                blurMode = 1;
                // store the full range only when no trim range is set
                if (TrimSettings.startTime == 0 && TrimSettings.endTime == 0) {
                        TrimSettings.startTime = 0;
                    TrimSettings.endTime = maxDuration;
                    TrimSettings.duration = maxDuration;
                }
                new BlurActivity.BlurTask().execute();
                break;
            case R.id.verBlur:
                // Vertical uses 3 because 2 is already taken by the crop-based blur. These codes
                // reach VideoProcessor and CropActivity unchanged.
                blurMode = 3;
                // store the full range only when no trim range is set
                if (TrimSettings.startTime == 0 && TrimSettings.endTime == 0) {
                        TrimSettings.startTime = 0;
                    TrimSettings.endTime = maxDuration;
                    TrimSettings.duration = maxDuration;
                }
                new BlurActivity.BlurTask().execute();
                break;
            case R.id.xpecBlur:
                blurMode = 2;
                // Region blur does no processing here; the crop screen receives the path and mode
                // 2 as "position".
                Intent next = new Intent(BlurActivity.this, CropActivity.class);
                next.putExtra("videofilename", videoPath);
                next.putExtra("position", blurMode);
                startActivity(next);
                break;

            case R.id.shapeBlur:
                // Shape blur gets only the path, with no mode.
                Intent intent = new Intent(BlurActivity.this, ShapeBlur.class);
                intent.putExtra("videofilename", videoPath);
                startActivity(intent);
            break;

            default:
                break;
        }
    }

    /**
     * Used by the system back key, the back icon and the failure path in initViews; it always
     * opens StartingActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent back = new Intent(BlurActivity.this, StartingActivity.class);
        startActivity(back);
        finish();
        overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
        super.onBackPressed();
    }

    /**
     * Called from the result dialog when the blur did not start from the editor; either value of
     * premiumState leads to openNextScreen.
     */
    public void handlePremiumFlow() {
        if (!premiumState.equals("free")) {
            openNextScreen();
        } else {
            openNextScreen();
        }
    }

    /**
     * Online, an interstitial comes first. Offline, the user goes straight to MainActivity.
     */
    public void openNextScreen() {
        if (!ConnectionUtils.isNetworkAvailable(appContext)) {
            returnToMain();
        } else {
            showLoadedAd();
        }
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
     * Creates the interstitial with the trimmed id, attaches a listener and starts loading. Only
     * dismissal acts: it goes to MainActivity and loads a new ad. A failure during setup is
     * swallowed, so interstitialAd stays null or unloaded and showLoadedAd falls back to
     * loadAdForPlacement.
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
                    // Reloading after the dismissal keeps the field holding a new ad, even though
                    // returnToMain has already finished this screen.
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
     * Shared exit to MainActivity for the ad callbacks and their failure paths; exceptions from
     * starting or finishing are swallowed.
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
     * With a preloaded interstitial ready, a non-cancelable dialog shows for one second, then the
     * ad is shown and its dismissal callback moves on. Otherwise, for example when preloading has
     * not finished yet, loading is handed to loadAdForPlacement.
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

            // The Handler is created on the UI thread, so the delayed show runs on the main
            // looper.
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
     * On onLoaded, a non-cancelable dialog shows for one second and then loader.show() is
     * called. The other two callbacks both lead to MainActivity. Exceptions during setup are
     * swallowed, leaving the user on this screen.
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
     * onPreExecute runs on the UI thread and shows progress and sets outputPath, doInBackground
     * runs applyBlur on a worker thread, and onPostExecute returns to the UI thread through
     * showResult.
     */
    class BlurTask extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... aFile) {
            return applyBlur(aFile);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            EditorSession.showProgress(BlurActivity.this, "Applying Blur Effect" + "\n\n" + getResources().getString(R.string.pd_sitback_and_relax_msg));

            // In editor mode the output name is fixed, so each editor run writes the same
            // Saved_robin.mp4. Otherwise the name uses hour-minute-second then day-month-year, so
            // two runs in the same second produce the same name.
            if (EditorActivity.savingFromEditor) {
                outputTag = "robin";
                outputPath = EditorSession.storageDir + "/VidEditor/Videos/Saved_" + outputTag + ".mp4";
            } else {
                String timeStamp = new SimpleDateFormat("HH-mm-ss_dd-MM-yyyy").format(new Date());
                outputTag = timeStamp;
                outputPath = EditorSession.storageDir + "/VidEditor/Videos/VidCrop_" + outputTag + ".mp4";
            }
        }

        protected String applyBlur(String... args) {

            // The rectangle comes from the shared ProcessingConstants values, and blurMode selects
            // the style; applyBlur always returns null, so showResult gets no result.
            VideoProcessor.blurVideo(videoPath, ProcessingConstants.blurWidth, ProcessingConstants.blurHeight, ProcessingConstants.blurX, ProcessingConstants.blurY, outputPath, blurMode);
            return null;
        }



        /**
         * Hides the progress and shows a non-cancelable success dialog; its confirm button decides
         * where the user goes next.
         */
        protected void showResult(String result) {
            super.onPostExecute(result);

            EditorSession.hideProgress();
            MessageDialog messageDialog = new MessageDialog(BlurActivity.this, 5);
            messageDialog.show();
            messageDialog.setCancelable(false);
            messageDialog.setMessage(getResources().getString(R.string.lbl_successfully) + " Applied Blur")
                    .setPositiveButton(getResources().getString(R.string.ok))
                    .setCallback(new MessageDialog.MessageDialogCallback() {
                        @Override
                        public void onConfirm(MessageDialog dialog) {
                            dialog.dismiss();
                            if (EditorActivity.savingFromEditor) {
                                // In editor mode the fixed output is renamed to Saved_robin11.mp4
                                // under external storage, and the editor reopens on that file.
                                String from = Environment.getExternalStorageDirectory() + "/VidEditor/Videos/Saved_robin.mp4";
                                String to = Environment.getExternalStorageDirectory() + "/VidEditor/Videos/Saved_robin11.mp4";
                                File fileFrom = new File(from);
                                File fileTo = new File(to);
                                fileFrom.renameTo(fileTo);
                                outputPath = fileTo.getAbsolutePath();

                                Intent next = new Intent(BlurActivity.this, EditorActivity.class);
                                next.putExtra("videofilename", outputPath);
                                startActivity(next);
                                finish();
                                overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
                                // The flag is cleared last, so a later blur that does not start
                                // from the editor gets a timestamped name again.
                                EditorActivity.savingFromEditor = false;

                            } else {
                                // Outside editor mode the result leads to the ad flow and then
                                // MainActivity.
                                handlePremiumFlow();
                            }
                        }
                    })
                    .setType(2);

            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
