/*
 * Provides the overlay controls for a short-drama player: it inflates the controller layout, wires
 * its buttons and seek bar, and reacts to callbacks from the attached ControlWrapper. Chapter,
 * title, cover and shelve data are fetched over HTTP and written into static fields on the dialog
 * and adapter classes and on this class. Every instance adds its shelve icon and label to
 * ShortVideoActivity's shared lists, so one add or remove request restyles all overlays at once.
 * ShortVideoActivity.instance must be set before construction. attach must run before any
 * play-state change or user seek, because those paths call controlWrapper without a null check.
 */
package app.sketch2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.video.R;
import com.solvafen.novel.share.bean.SketchSetBean;
import com.example.video.dialog.SketchPayDialog;
import com.example.video.dialog.SketchSetAdapter;
import com.example.video.dialog.SketchSetDialog;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.example.video.utils.TimeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.elvivex.base.app.AppService;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.rallatia.serviceproviderbuilder.ServiceProviderBuilder;

import java.util.List;

import app.player.ShortVideoActivity;
import app.player.ToastUtils2;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 短剧播放控制组件
 */
public class SketchControlView extends FrameLayout implements IControlComponent {

    /**
     * Static and shared by every overlay. When it is "0" a collect click sends the add request,
     * and when it is "1" it sends the remove request; any other value makes the click do nothing.
     * It is overwritten by each chapter response and by each successful add or remove.
     */
    public static String shelveFlag = "0";
    private final ImageView thumbImage;
    private final ImageView playButton;
    private final ProgressBar progressBar;
    private TextView nowTimeText;
    private TextView allTimeText;
    private SeekBar seekBar;
    private LinearLayout collectLayout;
    private LinearLayout shareLayout;
    private LinearLayout leftInfoLayout;
    private AppBarLayout topBar;
    private ImageView backButton;
    private TextView titleText;
    /**
     * Created anew for each auto-retry. The back button clears it so that no retry runs after the
     * activity finishes.
     */
    public Handler handler;
    /**
     * Counts the auto-retries made after errors; it goes back to 0 once playback reaches state 3.
     */
    int retryCount = 0;
    SketchSetDialog sketchDialog;
    ImageView shelveImage;
    TextView shelveText;
    private ControlWrapper controlWrapper;
    public static SketchPayDialog payDialog;

    public SketchControlView(@NonNull Context context) {
        this(context, null);
    }

    public SketchControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SketchControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this FrameLayout makes the inflated children part of this view, which lets
        // the findViewById calls below resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumbImage = findViewById(R.id.iv_thumb);
        playButton = findViewById(R.id.play_btn);
        progressBar = findViewById(R.id.progressBar);
        nowTimeText = findViewById(R.id.tv_now_time);
        allTimeText = findViewById(R.id.tv_all_time);
        seekBar = findViewById(R.id.seekBar);
        collectLayout = findViewById(R.id.sketch_collect);
        shareLayout = findViewById(R.id.sketch_share);
        leftInfoLayout = findViewById(R.id.left_info);
        topBar = findViewById(R.id.sketch_top);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        shelveImage = findViewById(R.id.is_shelve);
        shelveText = findViewById(R.id.is_shelve_text);
        // The dialog is built on the activity's static instance, so constructing this view before
        // that instance is set would fail.
        sketchDialog = new SketchSetDialog(ShortVideoActivity.instance);
        // Registering into the activity-wide lists lets the shelve callbacks restyle the icons and
        // labels of every overlay, not only this one.
        ShortVideoActivity.imageViews.add(shelveImage);
        ShortVideoActivity.textViews.add(shelveText);

        // Fetches chapter data as soon as the view exists; the response fills static lists that
        // the dialogs read later.
        setSketchInfo(ShortVideoActivity.animeId);
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sketchDialog.isShowing()) {
                    sketchDialog.dismiss();
                } else {
                    sketchDialog.show();
                }
            }
        });
        // Closing the chapter dialog makes the activity reload its chapters, so a choice made in
        // the dialog takes effect after dismissal.
        sketchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ShortVideoActivity.instance.loadChapters();
            }
        });
        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceProviderBuilder.getService(AppService.class).shareApp(ShortVideoActivity.instance);
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShortVideoActivity.instance != null) {
                    ShortVideoActivity.instance.finish();
                    // Drops a pending retry so that playPage is not called on a finishing
                    // activity.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });
        collectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current shelve state chooses the endpoint; the UI and the flag change only
                // in onSuccess, so a failed request leaves both unchanged.
                if (shelveFlag.equals("0")) {
                    GetRequest request = (GetRequest) HttpClient.getInstance().get("videostores/add_to_shelve", "videostores/add_to_shelve")
                            .params("anime_id", ShortVideoActivity.animeId);
                    request.execute(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            ToastUtils2.showToastCenter(ShortVideoActivity.instance, "追劇成功！");
                            // Restyles every registered icon, not just this overlay's, and forces
                            // a 98-by-98 pixel size through the layout params.
                            for (ImageView imageView : ShortVideoActivity.imageViews) {
                                imageView.setImageResource(R.drawable.zhuiju2);
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.width = 98;
                                layoutParams.height = 98;
                                imageView.setLayoutParams(layoutParams);
                            }
                            for (TextView textView : ShortVideoActivity.textViews) {
                                textView.setText("已追劇");
                            }
                            shelveFlag = "1";
                        }
                    });
                } else if (shelveFlag.equals("1")) {
                    // The remove endpoint receives the same anime id, but under the parameter name
                    // "id" rather than "anime_id".
                    GetRequest request = (GetRequest) HttpClient.getInstance().get("videostores/remove_from_shelve", "videostores/remove_from_shelve").params("id", ShortVideoActivity.animeId);
                    request.execute(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            ToastUtils2.showToastCenter(ShortVideoActivity.instance, "取消追劇！");
                            for (ImageView imageView : ShortVideoActivity.imageViews) {
                                imageView.setImageResource(R.drawable.zhuiju);
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.width = 98;
                                layoutParams.height = 98;
                                imageView.setLayoutParams(layoutParams);
                            }
                            for (TextView textView : ShortVideoActivity.textViews) {
                                textView.setText("追劇");
                            }
                            shelveFlag = "0";
                        }
                    });
                }
            }
        });
        // Pads the top bar by the status bar height so that its content starts below the status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            topBar.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress runs from 0 to 100 as a percentage of the stored duration in
                    // milliseconds. For example, a duration of 120000 with progress 25 seeks to
                    // 30000. Before setProgress has run, duration is 0 and every seek goes to 0.
                    float target = duration * (progress / 100f);
                    controlWrapper.seekTo((long) target);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A tap anywhere on the overlay toggles play; onTouchEvent below decides when a touch
        // counts as that tap.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        // Assigned last because the final field is declared after the constructor; it holds the
        // system's scaled minimum distance for a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private int getStatusBarHeight() {
        Resources resources = ShortVideoActivity.instance.getResources();
        // Looks up the platform's status bar dimension through the activity's resources and
        // converts it to pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLockStateChanged(boolean isVisible) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayerStateChanged(int orientation) {

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only the states listed here change the UI; any other value falls through the switch and
        // does nothing.
        switch (playState) {
            case 0:
                seekBar.setVisibility(View.GONE);
                allTimeText.setVisibility(View.GONE);
                nowTimeText.setVisibility(View.GONE);
                leftInfoLayout.setVisibility(View.GONE);
                thumbImage.setVisibility(View.VISIBLE);
                break;
            // Starting progress makes the wrapper call setProgress repeatedly. The chrome is
            // hidden except for the seek bar, the retry budget is restored, and the window goes
            // fullscreen.
            case 3:
                controlWrapper.startProgress();
                progressBar.setVisibility(View.GONE);
                thumbImage.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                leftInfoLayout.setVisibility(View.GONE);
                topBar.setVisibility(View.GONE);
                seekBar.setVisibility(View.VISIBLE);
                allTimeText.setVisibility(View.GONE);
                nowTimeText.setVisibility(View.GONE);
                retryCount = 0;

                ShortVideoActivity.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            // Stops the progress updates, shows the full chrome and times, and leaves fullscreen.
            case 4:
                controlWrapper.stopProgress();
                thumbImage.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                leftInfoLayout.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                allTimeText.setVisibility(View.VISIBLE);
                nowTimeText.setVisibility(View.VISIBLE);
                ShortVideoActivity.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            // Shows the spinner, tells the app service that the player is preparing, clears the
            // cover background and requests the current chapter from the activity.
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                ServiceProviderBuilder.getService(AppService.class).onPlayerPreparing(ShortVideoActivity.instance);
                ShortVideoActivity.instance.coverImage.setBackground(null);
                ShortVideoActivity.instance.requestChapter(ShortVideoActivity.animeId, ShortVideoActivity.instance.chapterIndex);
                break;
            // On an error, up to two delayed replays are attempted before the failure message is
            // shown. For example, with retryCount 0 a replay is scheduled and raises it to 1; a
            // second error schedules another and raises it to 2; a third error falls to the else
            // branch.
            case -1:
                controlWrapper.stopProgress();
                progressBar.setVisibility(View.GONE);
                leftInfoLayout.setVisibility(View.GONE);
                topBar.setVisibility(View.VISIBLE);

                // 出错后最多自动重试两次
                if (retryCount < 2) {
                    ToastUtils2.showToastCenter(ShortVideoActivity.instance, "網絡異常,正在請求重新加載...");
                    progressBar.setVisibility(View.VISIBLE);
                    // Bound to the looper of the calling thread, and replaces any earlier handler
                    // reference.
                    handler = new Handler(Looper.myLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Replays through playPage with chapterIndex minus one. retryCount
                            // rises only when this runnable fires, so an error that arrives within
                            // the 3-second delay still sees the old count.
                            ShortVideoActivity.instance.playPage(ShortVideoActivity.instance.chapterIndex - 1);
                            retryCount++;
                            // Clears anything else still queued on this handler once the replay
                            // has been issued.
                            handler.removeCallbacksAndMessages(null);
                        }
                    }, 3000);
                } else {
                    ToastUtils2.showToastCenter(ShortVideoActivity.instance, "請求失敗請檢查網絡狀態或重新加載...");
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    private int duration;

    @Override
    public void setProgress(int duration, int position) {
        // Kept so that the seek listener can turn a percentage back into milliseconds.
        this.duration = duration;
        // Integer division turns milliseconds into whole seconds before formatting, so 95500
        // becomes 95.
        allTimeText.setText(TimeUtils.INSTANCE.timeConversion(duration / 1000));
        nowTimeText.setText(TimeUtils.INSTANCE.timeConversion(position / 1000));
        // Skips a position of 0. Multiplying by 1.0f avoids integer division, which would yield 0;
        // position 30000 of 120000 gives 0.25, then 25.
        if (position > 0) {
            int progress = (int) ((position * 1.0f / duration) * 100f);
            seekBar.setProgress(progress, true);
        }
    }

    private final int touchSlop;
    private int touchDownX;
    private int touchDownY;

    // 按下与抬起的位移都小于 touchSlop 时视为一次点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();

                // Returning true claims the gesture, so the matching ACTION_UP is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A tap needs movement below touchSlop on both axes. With a slop of 24, a down at
                // (100,200) and an up at (110,230) differ by 30 on y, so no click fires.
                boolean isXOffsetValid = Math.abs(x - touchDownX) < touchSlop;
                boolean isYOffsetValid = Math.abs(y - touchDownY) < touchSlop;
                if (isXOffsetValid && isYOffsetValid) {
                    performClick();
                }
                break;
        }
        // Move, up and cancel events all report unhandled here, including an up that triggered
        // performClick.
        return false;
    }

    /**
     * Sends a multipart POST for the given id and parses the first info entry as JSON into
     * SketchSetBean. The response supplies the title, the chapter lists of both dialogs, the
     * adapter's cover and the shared shelve flag.
     */
    public void setSketchInfo(String sketchId) {
        PostRequest postRequest = (PostRequest) HttpClient.getInstance().post("videostores/chapter", "videostores/chapter").isMultipart(true)
                .params("anime_id", sketchId);
        postRequest.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                SketchSetBean sketchSetBean = new Gson().fromJson(info[0], SketchSetBean.class);
                SketchSetDialog.Title = sketchSetBean.getTitle();
                List<SketchSetBean.ChaptersBean> chapters = sketchSetBean.getChapters();
                // Clearing before addAll replaces the list contents, so repeated calls do not pile
                // up duplicate chapters.
                SketchSetDialog.anthologyList.clear();
                SketchSetDialog.anthologyList.addAll(chapters);
                SketchPayDialog.payList.clear();
                SketchPayDialog.payList.addAll(chapters);
                SketchSetAdapter.Pic = sketchSetBean.getCoverpic();
                shelveFlag = sketchSetBean.getIs_shelve();
                // Only this overlay's own icon and label are updated, and only for "1"; any other
                // value leaves the layout's default look.
                if (sketchSetBean.getIs_shelve().equals("1")) {
                    shelveImage.setImageResource(R.drawable.zhuiju2);
                    ViewGroup.LayoutParams layoutParams = shelveImage.getLayoutParams();
                    layoutParams.width = 98;
                    layoutParams.height = 98;
                    shelveImage.setLayoutParams(layoutParams);
                    shelveText.setText("已追劇");
                }
            }
        });
    }
}
