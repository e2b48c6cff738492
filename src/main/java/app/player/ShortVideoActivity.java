package app.player;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.video.databinding.ActivityMianBinding;
import com.example.video.dialog.SketchPayDialog;
import com.example.video.model.Chapter;
import com.example.video.utils.PreloadManager;
import com.example.video.video.VideoAdapter;
import com.example.video.video.VideoController;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

import app.sketch2.SketchControlView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Vertical episode player of one drama. The caller sets the statics (animeId, defaultUrl = title,
 * coverUrl, pageCount, pendingPage = episode to start at) and starts it; the episodes come from
 * ChapterViewModel and one VideoView moves to the page on screen. A locked episode opens the pay
 * dialog instead of playing.
 */
public class ShortVideoActivity extends MyActivity {

    /**
     * Set by the newest instance. onDestroy clears the shared lists only while this is still the
     * newest.
     */
    public static ShortVideoActivity instance;
    public static String animeId = "";
    public static String defaultUrl = "";
    public static String coverUrl = "";
    public static int pageCount;
    /**
     * 1-based; values beyond the episode count go to the last episode and 0 goes to the first.
     */
    public static int pendingPage;
    /** The shelve icons and labels of every page, restyled together. */
    public static final List<ImageView> imageViews = new ArrayList<>();
    public static final List<TextView> textViews = new ArrayList<>();

    public ImageView coverImage;
    /** 1-based episode on screen. */
    public int chapterIndex = 1;
    private ActivityMianBinding binding;
    private ChapterViewModel viewModel;
    private VideoView videoView;
    private VideoController controller;
    private List<Chapter.Data.ChapterEntry> chapters = new ArrayList<>();

    @Override
    protected void initView() {
        instance = this;
        // The lists start empty for each new screen, so only this screen's views get restyled.
        imageViews.clear();
        textViews.clear();
        binding = ActivityMianBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        coverImage = binding.mainPic;
        // The cover lies over the pager as the background of main_pic until an episode prepares.
        Glide.with(this).load(coverUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                coverImage.setBackground(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        videoView = new VideoView(this);
        controller = new VideoController(this);
        videoView.setVideoController(controller);
        binding.vvp.setOffscreenPageLimit(2);
        binding.vvp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posted so the selected page's view is laid out and findable among the children
                // when playPage runs.
                binding.vvp.post(() -> playPage(position));
            }
        });
        viewModel = new ViewModelProvider(this).get(ChapterViewModel.class);
        viewModel.getChapters().observe(this, list -> {
            chapters = list;
            binding.vvp.setAdapter(new VideoAdapter(list));
            // For example pendingPage 5 with 3 episodes gives position 2, and pendingPage 0 gives
            // 0.
            int position = Math.max(0, Math.min(pendingPage, list.size()) - 1);
            binding.vvp.setCurrentItem(position, false);
            // The pager reports only a change of page, and it is already on 0, so the first
            // episode is started here.
            if (position == 0) {
                binding.vvp.post(() -> playPage(0));
            }
        });
        loadChapters();
    }

    /** (Re)loads the episodes; the pager then goes to pendingPage. */
    public void loadChapters() {
        viewModel.loadChapter(animeId);
    }

    /** Plays the episode at this pager position, or asks to buy it when it is locked. */
    public void playPage(int position) {
        for (int i = 0; i < binding.vvp.getChildCount(); i++) {
            VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) binding.vvp.getChildAt(i).getTag();
            // Only the attached child whose holder has this position is used. If none has it,
            // nothing plays.
            if (holder.mPosition != position) {
                continue;
            }
            // The single VideoView is stopped and taken off the previous page before it moves to
            // this one.
            videoView.release();
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            // Both are 1-based; pendingPage then makes a reload return to this episode.
            chapterIndex = pendingPage = position + 1;
            Chapter.Data.ChapterEntry chapter = chapters.get(position);
            // Anything but "1", null included, opens the pay dialog and leaves the video stopped.
            if (!"1".equals(chapter.isPay())) {
                SketchControlView.payDialog = new SketchPayDialog(this, chapterIndex);
                SketchControlView.payDialog.show();
                return;
            }
            videoView.setUrl(PreloadManager.getInstance(this).getPlayUrl(chapter.getInfo()));
            controller.addControlComponent(holder.mTikTokView, true);
            holder.mPlayerContainer.addView(videoView, 0);
            videoView.start();
            return;
        }
    }

    /** Tells the server this episode is being watched (its history then resumes here). */
    public void requestChapter(String animeId, int chapterIndex) {
        // The result is not read; success and failure look the same to the caller.
        HttpClient.getInstance().post("videostores/read", "videostores/read").params("anime_id", animeId)
                .params("chaps", chapterIndex).execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.release();
        // A later start that does not set pendingPage opens at the first episode.
        pendingPage = 0;
        if (instance == this) {
            imageViews.clear();
            textViews.clear();
        }
        super.onDestroy();
    }
}
