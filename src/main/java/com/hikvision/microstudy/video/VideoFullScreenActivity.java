/*
 * Plays one lesson video full screen with a MediaPlayer drawn on a SurfaceView, and hands the
 * playback state back to the caller when the user leaves. onCreate reads the caller's state from
 * intent extras, binds the views and registers every listener; the surface callback then prepares
 * the stream on a worker thread. onPrepared seeks to playPos, starts only when the caller was
 * playing, and starts a one-second progress loop and a five-second auto-hide. savePos is the
 * shared position: the progress loop writes it, and onPause, onResume and restartPlayback read it.
 * The resolution options swap the stream URL and re-prepare, while the quality rows queue a
 * download into StudyVideoActivity's static lists and DownloadService.
 */
package com.hikvision.microstudy.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.hikvision.microstudy.ApiConfig;
import com.hikvision.microstudy.BackgroundRes;
import com.hikvision.microstudy.ColorIds;
import com.hikvision.microstudy.DrawableIds;
import com.hikvision.microstudy.LayoutIds;
import com.hikvision.microstudy.PrefsStore;
import com.hikvision.microstudy.R;
import com.hikvision.microstudy.StringIds;
import com.hikvision.microstudy.StyleIds;
import com.hikvision.microstudy.ViewIds;
import com.hikvision.microstudy.bean.ListBean;
import com.hikvision.microstudy.bean.PlayListBean;
import com.hikvision.microstudy.download.DownloadingBean;

import hik.common.sight.businesscommon.utils.LanguageUtils;
import hik.common.sight.businesscommon.utils.NetworkManager;
import com.hikvision.microstudy.video.BottomDialog;

import applog.base.core.util.log.Logger;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import y.t_2;
import y.u_2;

/**
 * Registers itself as the surface callback, video-size listener, DownloadService listener and
 * seek-bar listener, so all four kinds of events arrive on this instance.
 */
public class VideoFullScreenActivity extends AppCompatActivity
        implements SurfaceHolder.Callback, MediaPlayer.OnVideoSizeChangedListener, DownloadService.ServiceListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Created in onCreate and handed to shareDialog together with shareCallback, so the share
     * dialog reports its outcome to that callback.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Download quality picker opened by the share button when the bean has a play list; its three
     * row layouts start a download at the resolution the user taps.
     */
    private ConstraintLayout qualityPanel;
    private ConstraintLayout resolution1080Layout;
    private ConstraintLayout resolution720Layout;
    private ConstraintLayout resolution480Layout;
    private ImageView check1080p;
    private ImageView check720p;
    private ImageView check480p;

    /**
     * From the "isCurrentFile" extra; when true, the share button shows a toast and starts no
     * download.
     */
    private Boolean mIsCurrentFile = false;

    /**
     * From the "isPlaying" extra and then flipped by the play button; onPrepared starts playback
     * only while this is true.
     */
    private Boolean mIsPlaying = false;
    /**
     * Filled from mBean.getPlayList() in onCreate and left null when the bean carries no list;
     * every resolution and quality handler looks up URLs here by type.
     */
    private List<PlayListBean> mPlayLists = null;

    /**
     * Holds "1080p", "720p" or "480p" when known, or empty or null; a value of one character or
     * less hides the resolution icon in onCreate, and onBackPressed returns the current value.
     */
    private String mResolutionType = "";
    /**
     * Read from the "downloadType" extra only when the URL does not start with "http", i.e. for a
     * local file.
     */
    private String mDownloadType = "";


    private StudySurfaceView studyVideoView;
    /**
     * Replaced in onCreate by the "URL" extra whenever an intent exists, even with null when that
     * extra is absent.
     */
    private String mVideoUrl = "https://video-storage.example/sample.mp4";
    private String mTitle = "";
    private SurfaceHolder surfaceHolder;
    private ImageButton playBtn;// 播放按钮
    /**
     * Created in onCreate and used both on the UI thread and on the worker threads that prepare
     * it; onDestroy releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by onPause when it pauses a playing video, so onResume resumes only that playback and
     * neither a video the user paused nor one that is not prepared yet.
     */
    private boolean mIsAutoPlay = false;
    /**
     * Runs the one-second progress loop; onDestroy sets it to null so scheduleProgressUpdate stops
     * posting new ticks.
     */
    private Handler mMainHandler = new Handler();

    /**
     * Replaced by the "ListBean" extra; its id names the download file, keys the download lists,
     * feeds the share link and the play count.
     */
    private ListBean mBean = new ListBean();
    /**
     * Last progress reported by the seek bar, in milliseconds, returned as "Process" by
     * onBackPressed.
     */
    private int mProcess = 0;
    /**
     * Current speed factor; starts from the "Speed" extra and is re-read from the checked speed
     * option after each prepare.
     */
    private float mSpeedNum = 1.0f;

    // 顶部变量
    private ImageView backIcon;    // 返回按钮
    /**
     * Resolution badge in the top bar; its image follows the selected or downloaded resolution,
     * and for local files it shows the type but is made unclickable.
     */
    private ImageView resolutionIcon;    // 清晰度选择
    private ImageView speedIcon;

    /**
     * Last known playback position in milliseconds: starts from the "Process" extra, then the
     * progress loop overwrites it each second while the video plays.
     */
    private int savePos = 0;
    /**
     * Position onPrepared seeks to; copied from savePos in onCreate, onPause and restartPlayback
     * so the next prepare resumes where playback stopped.
     */
    private int playPos = 0;

    /**
     * Hidden at start and again as soon as the player reports a video size.
     */
    private ImageView placeholderView;

    private TextView titleTextView;                // 视频标题
    private TextView currentTimeView;           // 播放时间
    private TextView durationView;              // 总时长
    private SeekBar seekBar;                    // 播放进度
    private ImageView volumeButton;
    private RadioGroup speedRadioGroup;         // 倍速选择
    private RadioGroup resolutionRadioGroup;    // 分辨率选择
    private RadioButton speedOption2x;
    private RadioButton speedOption15x;
    private RadioButton speedOption125x;
    private RadioButton speedOption1x;
    private RadioButton speedOption05x;
    private RadioButton resolutionOption1080p;
    private RadioButton resolutionOption720p;
    private RadioButton resolutionOption480p;
    private ImageView downloadButton;
    private ConstraintLayout speedPanel;
    // 控制面板
    private ConstraintLayout topBar;
    private ConstraintLayout sideBar;
    private ConstraintLayout bottomBar;
    private ConstraintLayout resolutionPanel;   // 分辨率面板

    /**
     * Backing buffer for timeFormatter; formatTime clears it before every call, because a
     * Formatter appends to its buffer and the old text would otherwise stay in front.
     */
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;

    private ImageView shareButton;

    // 数据相关
    private String mBaseUrl = ApiConfig.INSTANCE.getWebsiteUrl();
    /**
     * From the "From" extra: "download" hides the share button, and "study" together with a local
     * file blocks the download path.
     */
    private String mFrom = "";
    /**
     * Set in onCreate to true when the URL does not start with "http"; it stops the play-count
     * request and disables resolution switching for local files.
     */
    private boolean mIsTempFile = false;
    /**
     * From the "videoId" extra, read only for local files; the share link uses it in place of
     * mBean's id.
     */
    private String mVideoId;
    /**
     * Starts from the "isVoiceOn" extra; toggleVolume copies isVolumeOn into it after every flip,
     * and onBackPressed returns its negation.
     */
    private boolean isVoiceOn = true;

    // 控制面板显示状态
    boolean isSpeedPanelVisible = true;
    /**
     * Mute state as toggleVolume sees it before flipping: true means the next toggle mutes.
     */
    boolean isVolumeOn = true;
    /**
     * True means the next toggleResolutionPanel call shows the panel; each call flips it.
     */
    private boolean isResolutionPanelVisible = true;
    /**
     * True means the next toggleQualityPanel call shows the panel; each call flips it.
     */
    private boolean isQualityPanelVisible = true;

    /**
     * Posts the delayed hide of the control bars; onDestroy sets it to null so hideControlsLater
     * posts nothing afterwards.
     */
    private Handler hideHandler = new Handler();

    // Facebook共享回调
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException e) {
            String errorMessage = String.format("Error: %s", e.toString());
        }
    };

    @Override
    protected void onDestroy() {
        String url = "onDestroy-VideoFullScreenActivity" + mVideoUrl;
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mMainHandler != null) {
            mMainHandler = null;
        }
        if (hideHandler != null) {
            hideHandler = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mIsAutoPlay = mediaPlayer != null && mediaPlayer.isPlaying();
        if (mIsAutoPlay) {
            mediaPlayer.pause();
            playBtn.setImageResource(DrawableIds.playIcon);
            playPos = savePos;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && mIsAutoPlay) {
            mediaPlayer.start();
            playBtn.setImageResource(DrawableIds.pauseIcon);
            mediaPlayer.seekTo(savePos);
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
        String url = "onResume-VideoFullScreenActivity" + savePos;
    }


    @Override
    public void onProgress(long doneLength, com.liulishuo.okdownload.g_2 task, String speedNum, float progress, int speed) {
        String speedNum1 = "【7、VideoFullScreenActivity】speed" + task.h();
    }

    @Override
    public void onDownloadInit(long size) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar.setProgress(progress);
        mProcess = progress;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        // 开始播放视频
        startPlayback();
    }

    /**
     * prepare() blocks until the stream is ready, so it runs on a new thread instead of the UI
     * thread; onPrepared then finishes the setup.
     */
    public void startPlayback() {
        new Thread(() -> prepareAndPlay()).start();

        // 获取屏幕尺寸
        DisplayMetrics point = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(point);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        studyVideoView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        placeholderView.setVisibility(View.GONE);
    }

    // 计算时长的公式
    private String formatTime(int milliseconds) {
        int seconds = (milliseconds / 1000);
        int minutes = (milliseconds / 1000 / 60);
        int hours = (milliseconds / 1000 / 60 / 60);
        int remainingSeconds = (seconds % 60);
        int remainingMinutes = (minutes % 60);
        int remainingHours = hours;

        timeBuilder.setLength(0);
        if (remainingHours > 0) {
            return timeFormatter.format("%d:%02d:%02d", remainingHours, remainingMinutes, remainingSeconds).toString();
        } else {
            return timeFormatter.format("%02d:%02d", remainingMinutes, remainingSeconds).toString();
        }
    }


    //速度调整
    boolean setPlaySpeed(float speedNum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(speedNum);
                String speedNum1 = "setPlaySpeed:" + playbackParams.getSpeed() + "----" + speedNum;
                mediaPlayer.setPlaybackParams(playbackParams);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        LanguageUtils.Companion.changeAppLanguage(getApplicationContext());
        LanguageUtils.Companion.changeAppLanguage(this);

        setContentView(LayoutIds.activityLayout);

        // The player exists before the extras are read, so the listeners set further down can
        // attach to it before the surface triggers a prepare.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(this);

        // 初始化时间构建器和格式化器
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        resolutionIcon = findViewById(ViewIds.resolutionIcon);
        placeholderView = findViewById(ViewIds.placeholderView);
        placeholderView.setVisibility(View.GONE);

        // 获取传递的参数
        Intent intent = getIntent();
        // Defaults when extras are missing: isVoiceOn false, isCurrentFile false, isPlaying false,
        // Speed 1.0 and Process 0.
        if (intent != null) {
            mVideoUrl = intent.getStringExtra("URL");
            mTitle = intent.getStringExtra("Title");
            mBean = (ListBean) intent.getSerializableExtra("ListBean");
            mFrom = intent.getStringExtra("From");
            isVoiceOn = intent.getBooleanExtra("isVoiceOn", false);
            mResolutionType = intent.getStringExtra("resolutionType");
            mIsCurrentFile = intent.getBooleanExtra("isCurrentFile", false);
            mIsPlaying = intent.getBooleanExtra("isPlaying", false);
            mSpeedNum = intent.getFloatExtra("Speed", 1.0f);
            Logger.d("apple", "=====isPlaying:" + mIsPlaying);


            // A URL that does not start with "http" is treated as a local file, and for that case
            // the resolution it was downloaded at comes from "downloadType".
            if (mVideoUrl != null && !mVideoUrl.startsWith("http")) {
                mDownloadType = intent.getStringExtra("downloadType");
                Logger.d("apple", "=====mDownloadType:" + mDownloadType);
            }

            // A bean with a play list shows the resolution icon; any other case hides it. The
            // blocks that follow further down can change this visibility again.
            try {
                // If the "ListBean" extra is missing, mBean is null and this call throws; the
                // catch prints the trace and mPlayLists stays null.
                if (mBean.getPlayList() != null) {
                    mPlayLists = mBean.getPlayList();
                    resolutionIcon.setVisibility(View.VISIBLE);
                    Logger.d("apple", "=====mDownloadType:111");
                } else if (mIsTempFile) {
                    if (mDownloadType != null && mDownloadType.length() > 1) {
                        resolutionIcon.setVisibility(View.VISIBLE);
                        Logger.d("apple", "=====mDownloadType:11222");
                    } else {
                        Logger.d("apple", "=====mDownloadType:3333");
                        resolutionIcon.setVisibility(View.GONE);
                    }
                } else {
                    Logger.d("apple", "=====mDownloadType:3333");
                    resolutionIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Playback resumes from the caller's position; 0 starts from the beginning.
            savePos = intent.getIntExtra("Process", 0);
        }

        // The "URL" extra is required from here on: a null mVideoUrl throws.
        // Only a local file's share link reads the video id; a streamed one uses mBean's id.
        if (!mVideoUrl.startsWith("http")) {
            mVideoId = intent.getStringExtra("videoId");
        }
        Logger.d("apple", "onCreate:mCurrProcess=" + savePos + "----" + mVideoUrl);

        // 初始化SurfaceView
        studyVideoView = findViewById(ViewIds.surfaceView);
        surfaceHolder = studyVideoView.getHolder();
        surfaceHolder.addCallback(this);
        // Keeps the display awake for as long as the video surface is shown.
        surfaceHolder.setKeepScreenOn(true);

        // 设置Facebook共享
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        // 初始化控件
        backIcon = findViewById(ViewIds.backButton);  // 返回按钮

        titleTextView = findViewById(ViewIds.titleView);
        currentTimeView = findViewById(ViewIds.currentTime);
        durationView = findViewById(ViewIds.duration);
        seekBar = findViewById(ViewIds.seekBar);
        speedIcon = findViewById(ViewIds.speedIcon);
        shareButton = findViewById(ViewIds.shareButton);
        volumeButton = findViewById(ViewIds.volumeButton);

        speedRadioGroup = findViewById(ViewIds.speedGroup);
        resolutionRadioGroup = findViewById(ViewIds.resolutionGroup);
        speedOption2x = findViewById(ViewIds.speed2xButton);
        speedOption15x = findViewById(ViewIds.speed1_5xButton);
        speedOption125x = findViewById(ViewIds.speed1_25xButton);
        speedOption1x = findViewById(ViewIds.speed1xButton);
        speedOption05x = findViewById(ViewIds.speed0_5xButton);
        resolutionOption1080p = findViewById(ViewIds.resolution1080Button);
        resolutionOption720p = findViewById(ViewIds.resolution720Button);
        resolutionOption480p = findViewById(ViewIds.resolution480Button);
        downloadButton = findViewById(ViewIds.downloadButton);
        speedPanel = findViewById(ViewIds.speedPanel);

        topBar = findViewById(ViewIds.topBar);
        sideBar = findViewById(ViewIds.sideBar);
        bottomBar = findViewById(ViewIds.bottomBar);
        resolutionPanel = findViewById(ViewIds.resolutionPanel);   //清晰度选项
        qualityPanel = findViewById(ViewIds.qualityPanel);
        resolution1080Layout = findViewById(ViewIds.resolution1080Layout);
        resolution720Layout = findViewById(ViewIds.resolution720Layout);
        resolution480Layout = findViewById(ViewIds.resolution480Layout);
        check1080p = findViewById(ViewIds.check1080p);
        check720p = findViewById(ViewIds.check720p);
        check480p = findViewById(ViewIds.check480p);

        // 设置SeekBar监听器
        seekBar.setOnSeekBarChangeListener(this);

        // The bean's title is shown first; for a local file the "Title" extra replaces it below.
        if (mBean != null && mBean.getTitle() != null) {
            titleTextView.setText(mBean.getTitle());
        }

        // Marks a local file here, after the early resolution-icon block has already run.
        if (!mVideoUrl.startsWith("http")) {
            titleTextView.setText(mTitle);
            mIsTempFile = true;
        }

        // 根据来源设置可见性
        if (mFrom != null && mFrom.equals("download")) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }

        // Lets the surface take its size from the view's layout rather than from a fixed buffer
        // size.
        surfaceHolder.setSizeFromLayout();
        playBtn = findViewById(ViewIds.playButton);

        // 设置播放控制
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    playBtn.setImageResource(DrawableIds.playIcon);
                    mediaPlayer.pause();
                    mIsPlaying = false;
                } else {
                    mediaPlayer.start();
                    playBtn.setImageResource(DrawableIds.pauseIcon);
                    mIsPlaying = true;
                }
            }
        });

        //非本地文件记录播放次数
        if (!mIsTempFile) {
            try {
                incrementPlayCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 根据传递的音量状态设置初始音量
        isVolumeOn = isVoiceOn;
        toggleVolume(); // 这将根据isVoiceOn状态设置音量
        Logger.d("apple", "isVoiceOn : " + isVolumeOn);
        playPos = savePos;

        // 设置媒体准备监听
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 设置视频时长
                durationView.setText(formatTime((int) Math.floor(mp.getDuration())));
                currentTimeView.setText(formatTime((int) Math.floor(mp.getCurrentPosition())));
                // The seek bar works in milliseconds, so its maximum is the full duration and each
                // progress tick sets the raw position.
                seekBar.setMax(mp.getDuration());
                String url = "onPrepared==1=" + playPos;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(playPos, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(playPos);
                }
                // The pause icon is shown even when mIsPlaying is false and the video stays paused
                // after the seek.
                playBtn.setImageResource(DrawableIds.pauseIcon);
                playBtn.setEnabled(true);

                // 检查是否需要自动播放
                if (mIsPlaying) {
                    mediaPlayer.start();
                }

                scheduleProgressUpdate();

                // 设置自动隐藏控制栏
                hideControlsLater();
            }
        });

        // 设置返回按钮点击事件
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 设置倍速面板切换按钮
        speedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSpeedPanel();
            }
        });


        // DownloadService is a shared instance; this screen becomes its listener so progress
        // events arrive here while it is open.
        DownloadService instance = DownloadService.Companion.getInstance();
        instance.setServiceListener(this);

        // The matching option is checked before the resolution listener is registered, so the
        // initial check does not restart playback.
        if (mResolutionType != null && mResolutionType.length() > 1) {
            if (mResolutionType.equals("1080p")) {
                resolutionIcon.setImageResource(DrawableIds.resolution1080Icon);
                resolutionOption1080p.setChecked(true);
            } else if (mResolutionType.equals("720p")) {
                resolutionIcon.setImageResource(DrawableIds.resolution720Icon);
                resolutionOption720p.setChecked(true);
            } else if (mResolutionType.equals("480p")) {
                resolutionIcon.setImageResource(DrawableIds.resolution480Icon);
                resolutionOption480p.setChecked(true);
            }
        } else {
            resolutionIcon.setVisibility(View.GONE);
        }



        Logger.d("apple", "isFromDownload" + mIsTempFile + "---" + mDownloadType);
        // 设置下载类型别
        if (mIsTempFile) {
            if (mDownloadType != null && mDownloadType.length() > 1) {
                resolutionIcon.setVisibility(View.VISIBLE);
                resolutionIcon.setClickable(false);
                placeholderView.setVisibility(View.GONE);
                if (mDownloadType.equals("1080p")) {
                    resolutionIcon.setImageResource(DrawableIds.resolution1080Icon);
                } else if (mDownloadType.equals("720p")) {
                    resolutionIcon.setImageResource(DrawableIds.resolution720Icon);
                } else if (mDownloadType.equals("480p")) {
                    resolutionIcon.setImageResource(DrawableIds.resolution480Icon);
                }
            }
        }

        // Switching resolution re-streams a URL, so the panel opens only for online playback.
        resolutionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsTempFile) { // 仅在在线学习时显示分辨率选择
                    toggleResolutionPanel();
                }
            }
        });

        // Runs the download flow: a local file opened from "study" is blocked with a toast, and an
        // id already in allDownloadList gives the already-downloaded toast. Otherwise a bean with
        // a play list opens the quality picker and one without downloads the current URL straight
        // away.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFrom != null && mFrom.equals("study") && mIsTempFile) {
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(StringIds.studyLockedText), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    List<DownloadingBean> currentDownloadList;
                    currentDownloadList = StudyVideoActivity.allDownloadList;
                    for (int i = 0; i < currentDownloadList.size(); i++) {
                        if (currentDownloadList.get(i).getId() == mBean.getId()) {
                            Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(StringIds.alreadyDownloadedText), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                if (mIsCurrentFile) {
                    // 本地文件不需要下载
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(StringIds.downloadedFileText), Toast.LENGTH_LONG).show();
                }

                if (!mIsCurrentFile) {
                    if (mPlayLists != null && mPlayLists.size() > 0) {
                        toggleQualityPanel();
                    } else {
                        String speedNum = "正在下载==setDownload：" + mBean.getId();
                        startDownload();
                    }
                }
            }
        });

        // Pauses the player and opens the share sheet; mIsPlaying is left as it was.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    playBtn.setImageResource(DrawableIds.playIcon);
                }
                showShareDialog();

            }
        });

        //设置点击屏幕切换控制面板显示
        studyVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speedPanel.getVisibility() == View.VISIBLE) {
                    speedPanel.setVisibility(View.GONE);
                }
                if (topBar.getVisibility() == View.INVISIBLE) {
                    topBar.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    Logger.d("apple", "studyVideoView===visible");
                } else {
                    topBar.setVisibility(View.INVISIBLE);
                    sideBar.setVisibility(View.INVISIBLE);
                    bottomBar.setVisibility(View.INVISIBLE);
                    Logger.d("apple", "studyVideoView===invisible");
                }
                if (resolutionPanel.getVisibility() == View.VISIBLE) {
                    resolutionPanel.setVisibility(View.INVISIBLE);
                }
                if (qualityPanel.getVisibility() == View.VISIBLE) {
                    qualityPanel.setVisibility(View.INVISIBLE);
                }
            }
        });


        // 初始化播放速度选择
        for (int i = 0; i < speedRadioGroup.getChildCount(); i++) {
            if (mSpeedNum == 1.0f) {
                speedOption1x.setChecked(true);
                speedIcon.setImageResource(DrawableIds.speed1xIcon);
            }
            if (mSpeedNum == 0.5f) {
                speedOption05x.setChecked(true);
                speedIcon.setImageResource(DrawableIds.speed0_5xIcon);
            }
            if (mSpeedNum == 1.5f) {
                speedOption15x.setChecked(true);
                speedIcon.setImageResource(DrawableIds.speed1_5xIcon);
            }
            if (mSpeedNum == 1.25f) {
                speedOption125x.setChecked(true);
                speedIcon.setImageResource(DrawableIds.speed1_25xIcon);
            }
            if (mSpeedNum == 2.0f) {
                speedOption2x.setChecked(true);
                speedIcon.setImageResource(DrawableIds.speed2xIcon);
            }
        }


        // 设置播放速度变更监听
        speedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == speedOption1x.getId()) {
                    setPlaySpeed(1.0f);
                    mSpeedNum = 1.0f;
                    speedIcon.setImageResource(DrawableIds.speed1xIcon);
                    Toast.makeText(getBaseContext(), "已为你开启1x倍速播放", Toast.LENGTH_LONG).show();
                }
                if (checkedId == speedOption2x.getId()) {
                    setPlaySpeed(2.0f);
                    mSpeedNum = 2.0f;
                    speedIcon.setImageResource(DrawableIds.speed2xIcon);
                    Toast.makeText(getBaseContext(), "已为你开启2x倍速播放", Toast.LENGTH_LONG).show();

                }

                if (checkedId == speedOption15x.getId()) {
                    setPlaySpeed(1.5f);
                    mSpeedNum = 1.5f;
                    speedIcon.setImageResource(DrawableIds.speed1_5xIcon);
                    Toast.makeText(getBaseContext(), "已为你开启1.5x倍速播放", Toast.LENGTH_LONG).show();

                }
                if (checkedId == speedOption125x.getId()) {
                    setPlaySpeed(1.25f);
                    mSpeedNum = 1.25f;
                    speedIcon.setImageResource(DrawableIds.speed1_25xIcon);
                    Toast.makeText(getBaseContext(), "已为你开启1.25x倍速播放", Toast.LENGTH_LONG).show();

                }
                if (checkedId == speedOption05x.getId()) {
                    setPlaySpeed(0.5f);
                    mSpeedNum = 0.5f;
                    speedIcon.setImageResource(DrawableIds.speed0_5xIcon);
                    Toast.makeText(getBaseContext(), "已为你开启0.5x倍速播放", Toast.LENGTH_LONG).show();
                }

                speedPanel.setVisibility(View.GONE);
                playBtn.setImageResource(DrawableIds.pauseIcon);

            }
        });

        // 设置分辨率选择监听
        resolutionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == resolutionOption1080p.getId()) {
                    for (int i = 0; i < mPlayLists.size(); i++) {
                        if (mPlayLists.get(i).getType() != null &&
                                mPlayLists.get(i).getType().equals("1080p")) {
                            mVideoUrl = mPlayLists.get(i).getUrl();
                            mBean.setUrl(mPlayLists.get(i).getUrl());
                            mBean.setSize(mPlayLists.get(i).getSize());
                            mBean.setMd5(mPlayLists.get(i).getMd5());
                            mResolutionType = "1080p";
                        }
                    }
                    if (NetworkManager.Companion.getINSTANCE().isBindToNetwork()) {
                        // Checking an option that is already checked does not fire the group
                        // listener again, so this call does not loop.
                        resolutionOption1080p.setChecked(true);
                        resolutionIcon.setImageResource(DrawableIds.resolution1080Icon);
                        Toast.makeText(getBaseContext(), "正在切换1080p", Toast.LENGTH_LONG).show();
                        restartPlayback();
                    }
                    String speedNum = "playResolution---1080:" + savePos;
                }
                if (checkedId == resolutionOption720p.getId()) {
                    for (int i = 0; i < mPlayLists.size(); i++) {
                        if (mPlayLists.get(i).getType() != null &&
                                mPlayLists.get(i).getType().equals("720p")) {
                            mVideoUrl = mPlayLists.get(i).getUrl();
                            mBean.setUrl(mPlayLists.get(i).getUrl());
                            mBean.setSize(mPlayLists.get(i).getSize());
                            mBean.setMd5(mPlayLists.get(i).getMd5());
                            mResolutionType = "720p";
                        }
                    }
                    if (NetworkManager.Companion.getINSTANCE().isBindToNetwork()) {
                        Toast.makeText(getBaseContext(), "正在切换720p", Toast.LENGTH_LONG).show();
                        restartPlayback();
                        resolutionOption720p.setChecked(true);
                        String speedNum = "playResolution---720:" + savePos;
                        resolutionIcon.setImageResource(DrawableIds.resolution720Icon);
                    }
                }
                if (checkedId == resolutionOption480p.getId()) {
                    for (int i = 0; i < mPlayLists.size(); i++) {
                        if (mPlayLists.get(i).getType() != null &&
                                mPlayLists.get(i).getType().equals("480p")) {
                            mVideoUrl = mPlayLists.get(i).getUrl();
                            mBean.setUrl(mPlayLists.get(i).getUrl());
                            mBean.setSize(mPlayLists.get(i).getSize());
                            mBean.setMd5(mPlayLists.get(i).getMd5());
                            mResolutionType = "480p";
                        }

                    }
                    if (NetworkManager.Companion.getINSTANCE().isBindToNetwork()) {
                        Toast.makeText(getBaseContext(), "正在切换480p", Toast.LENGTH_LONG).show();
                        restartPlayback();
                        String speedNum = "playResolution---480:" + savePos;
                        resolutionOption480p.setChecked(true);
                        resolutionIcon.setImageResource(DrawableIds.resolution480Icon);
                    }
                }
                resolutionPanel.setVisibility(View.INVISIBLE);
            }
        });

        // 设置音量切换按钮
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVolume();
            }
        });

        // 设置播放完成监听
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {

                mediaPlayer.seekTo(0);
                playBtn.setImageResource(DrawableIds.playIcon);
                seekBar.setProgress(0);
                currentTimeView.setText("00:00");
            }
        });

        //设置下载清晰度选项的点击
        setResolutionClickListeners();

        //设置清晰度选项
        showAvailableResolutions();
    }

    /**
     * For every entry in the play list the matching radio button and quality row are made visible;
     * types not in the list keep the visibility set in the layout. With no play list nothing
     * changes.
     */
    private void showAvailableResolutions() {
        if (mPlayLists != null) {
            for (int i = 0; i < mPlayLists.size(); i++) {
                if (mPlayLists.get(i).getType().equals("1080p")) {
                    resolutionOption1080p.setVisibility(View.VISIBLE);
                    resolution1080Layout.setVisibility(View.VISIBLE);

                }
                if (mPlayLists.get(i).getType().equals("720p")) {
                    resolutionOption720p.setVisibility(View.VISIBLE);
                    resolution720Layout.setVisibility(View.VISIBLE);
                }
                if (mPlayLists.get(i).getType().equals("480p")) {
                    resolutionOption480p.setVisibility(View.VISIBLE);
                    resolution480Layout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 设置自动隐藏控制栏
     */
    private void hideControlsLater() {
        if (hideHandler != null) {
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topBar.setVisibility(View.INVISIBLE);
                    sideBar.setVisibility(View.INVISIBLE);
                    bottomBar.setVisibility(View.INVISIBLE);
                }
            }, 5000);
        }
    }

    // 下载清晰度选项：选择后按该清晰度下载
    private void setResolutionClickListeners() {
        resolution1080Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mPlayLists.size(); i++) {
                    if (mPlayLists.get(i).getType().equals("1080p")) {
                        mVideoUrl = mPlayLists.get(i).getUrl();
                        mBean.setUrl(mPlayLists.get(i).getUrl());
                        mBean.setSize(mPlayLists.get(i).getSize());
                        mBean.setMd5(mPlayLists.get(i).getMd5());
                    }
                }
                if (NetworkManager.Companion.getINSTANCE().isBindNetSim()) {
                    showDownloadConfirmDialog(formatFileSize(mBean.getSize()));
                } else {
                    startDownload();
                }
                qualityPanel.setVisibility(View.GONE);
            }
        });

        resolution720Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mPlayLists.size(); i++) {
                    if (mPlayLists.get(i).getType().equals("720p")) {
                        mVideoUrl = mPlayLists.get(i).getUrl();
                        mBean.setUrl(mPlayLists.get(i).getUrl());
                        mBean.setSize(mPlayLists.get(i).getSize());
                        mBean.setMd5(mPlayLists.get(i).getMd5());
                    }
                }
                if (NetworkManager.Companion.getINSTANCE().isBindNetSim()) {
                    showDownloadConfirmDialog(formatFileSize(mBean.getSize()));
                } else {
                    startDownload();
                }
                qualityPanel.setVisibility(View.GONE);

            }
        });

        resolution480Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mPlayLists.size(); i++) {
                    if (mPlayLists.get(i).getType().equals("480p")) {
                        mVideoUrl = mPlayLists.get(i).getUrl();
                        mBean.setUrl(mPlayLists.get(i).getUrl());
                        mBean.setSize(mPlayLists.get(i).getSize());
                        mBean.setMd5(mPlayLists.get(i).getMd5());
                    }
                }
                if (NetworkManager.Companion.getINSTANCE().isBindNetSim()) {
                    showDownloadConfirmDialog(formatFileSize(mBean.getSize()));
                } else {
                    startDownload();
                }
                qualityPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * reset() returns the player to the idle state, which setDataSource requires whatever state it
     * was in. Speed is reapplied after each prepare and taken from the checked option, so the
     * player matches the panel. A failure is printed and shown, and the play button stays disabled
     * until a later prepare succeeds, since the player is left unprepared.
     */
    private void prepareAndPlay() {
        try {

            mediaPlayer.reset();
            // 设置播放的视频源
            mediaPlayer.setDisplay(surfaceHolder);
            Uri uri = Uri.parse(mVideoUrl);
            mediaPlayer.setDataSource(getBaseContext(), uri);
            // 预加载播放
            mediaPlayer.prepare();

            for (int i = 0; i < speedRadioGroup.getChildCount(); i++) {
                if (speedOption1x.isChecked()) {
                    mSpeedNum = 1.0f;
                }
                if (speedOption05x.isChecked()) {
                    mSpeedNum = 0.5f;
                }
                if (speedOption15x.isChecked()) {
                    mSpeedNum = 1.5f;
                }
                if (speedOption125x.isChecked()) {
                    mSpeedNum = 1.25f;
                }
                if (speedOption2x.isChecked()) {
                    mSpeedNum = 2.0f;
                }
            }
            Logger.d("apple", "===mSpeedNum--play" + mSpeedNum);
            setPlaySpeed(mSpeedNum);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                playBtn.setEnabled(false);
                Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.MediaWebLoadFailure), Toast.LENGTH_LONG).show();
            });
        }
    }


    /**
     * Returns early if allDownloadList already holds the bean's id. Otherwise it builds a
     * DownloadingBean named "<id>.mp4" with status 0, stores it through PrefsStore under
     * "download" keyed by the id, and appends it to both static lists. It then calls initDownload,
     * startDownload and pauseDownload on the service, in that order.
     */
    private void startDownload() {
        List<DownloadingBean> downloadList;
        downloadList = StudyVideoActivity.allDownloadList;
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).getId() == mBean.getId()) {
                return;

            }
        }
        DownloadingBean bean = new DownloadingBean();
        bean.setFileName(mBean.getId() + ".mp4");
        bean.setUrl(mVideoUrl);
        bean.setStatus(0);
        bean.setId(mBean.getId());
        bean.setDuration(mBean.getDuration());
        bean.setImageUrl(mBean.getImageUrl());
        bean.setSize(mBean.getSize());
        bean.setTitle(mBean.getTitle());
        bean.setMd5(mBean.getMd5());
        Logger.d("apple", "download:" + bean.getUrl() + "---" + bean.getSize() + "---" + bean.getMd5());
        PrefsStore.putObject(getBaseContext(), "download", String.valueOf(mBean.getId()), bean);
        String speedNum1 = "download：" + mBean.getId();
        StudyVideoActivity.downloadingList.add(bean);
        StudyVideoActivity.allDownloadList.add(bean);
        DownloadService service = DownloadService.Companion.getInstance();
        service.setServiceListener(this);
        int currentProgress = 0;

        // The queue index passed to initDownload is the bean's position in downloadingList.
        // Example: with two entries already queued, the new bean is appended third and the index
        // is 2.
        for (int i = 0; i < StudyVideoActivity.downloadingList.size(); i++) {
            if (StudyVideoActivity.downloadingList.get(i).getId() == mBean.getId()) {
                currentProgress = i;
                break;
            }
        }
        service.initDownload(getBaseContext(), mVideoUrl, mBean.getId() + ".mp4", currentProgress);
        service.startDownload(mVideoUrl, mBean.getId() + ".mp4");
        service.pauseDownload();
    }


    /**
     * Marks the row matching mResolutionType with its check icon and selected background and
     * resets the other two, stopping at the first match. When no play-list type equals
     * mResolutionType, the rows keep their previous look. It then shows or hides the panel.
     */
    private void toggleQualityPanel() {
        Logger.d("apple", "showDownload" + mPlayLists.size());
        for (int i = 0; i < mPlayLists.size(); i++) {
            if (mPlayLists.get(i).getType() != null &&
                    mPlayLists.get(i).getType().equals("1080p") && mPlayLists.get(i).getType().equals(mResolutionType)) {
                check1080p.setVisibility(View.VISIBLE);
                check720p.setVisibility(View.GONE);
                check480p.setVisibility(View.GONE);
                resolution1080Layout.setBackgroundResource(BackgroundRes.selectedBackground);
                resolution720Layout.setBackgroundResource(ColorIds.unselectedBackground);
                resolution480Layout.setBackgroundResource(ColorIds.unselectedBackground);

                break;
            } else if (mPlayLists.get(i).getType() != null &&
                    mPlayLists.get(i).getType().equals("720p") && mPlayLists.get(i).getType().equals(mResolutionType)) {
                check720p.setVisibility(View.VISIBLE);
                check1080p.setVisibility(View.GONE);
                check480p.setVisibility(View.GONE);
                resolution720Layout.setBackgroundResource(BackgroundRes.selectedBackground);
                resolution1080Layout.setBackgroundResource(ColorIds.unselectedBackground);
                resolution480Layout.setBackgroundResource(ColorIds.unselectedBackground);
                break;
            } else if (mPlayLists.get(i).getType() != null &&
                    mPlayLists.get(i).getType().equals("480p") && mPlayLists.get(i).getType().equals(mResolutionType)) {
                check480p.setVisibility(View.VISIBLE);
                check720p.setVisibility(View.GONE);
                check1080p.setVisibility(View.GONE);
                resolution480Layout.setBackgroundResource(BackgroundRes.selectedBackground);
                resolution720Layout.setBackgroundResource(ColorIds.unselectedBackground);
                resolution1080Layout.setBackgroundResource(ColorIds.unselectedBackground);
                break;
            }

        }
        // 实现显示/隐藏分辨率选择逻辑
        if (isQualityPanelVisible) {
            qualityPanel.setVisibility(View.VISIBLE);
            isQualityPanelVisible = false;
        } else {
            qualityPanel.setVisibility(View.INVISIBLE);
            isQualityPanelVisible = true;
        }
    }

    /**
     * Re-prepares the player with the current mVideoUrl on a worker thread and seeks to savePos.
     * playPos is set to savePos so that any later onPrepared seeks to the same position. An
     * exception is printed and the player is left as it was.
     */
    public void restartPlayback() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    mediaPlayer.reset();
                    mediaPlayer.setDisplay(surfaceHolder);
                    Uri uri = Uri.parse(mVideoUrl);
                    mediaPlayer.setDataSource(getBaseContext(), uri);
                    mediaPlayer.prepare();
                    playBtn.setImageResource(DrawableIds.pauseIcon);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo(savePos, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo(savePos);
                    }
                    playPos = savePos;
                    Logger.d("apple", "playResolution: " + savePos);
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 获取屏幕尺寸
                DisplayMetrics point = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(point);
            }
        }).start();
    }


    /**
     * Confirm starts the download and closes the dialog, and cancel only closes it. The message is
     * the downloadConfirmFormat string filled with the formatted size, e.g. "12.5MB".
     */
    private void showDownloadConfirmDialog(String formattedSize) {
        final TrafficConfirmDialog trafficConfirmDialog = new TrafficConfirmDialog(VideoFullScreenActivity.this, StyleIds.dialogStyle);
        trafficConfirmDialog.setOnConfirmListener(new TrafficConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 开始下载
                startDownload();
                trafficConfirmDialog.dismiss();
            }
        });

        trafficConfirmDialog.setOnCancelListener(new TrafficConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                trafficConfirmDialog.dismiss();
            }
        });
        trafficConfirmDialog.show();
        trafficConfirmDialog.setTitle(getBaseContext().getResources().getString(StringIds.dialogTitle));
        trafficConfirmDialog.setContent(String.format(getBaseContext().getResources().getString(StringIds.downloadConfirmFormat),formattedSize));
        trafficConfirmDialog.setCancelText(getBaseContext().getResources().getString(StringIds.cancelText));
        trafficConfirmDialog.setConfirmText(getBaseContext().getResources().getString(StringIds.confirmText));


    }


    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent();
            String title = "=full==" + mProcess + "-----" + mVideoUrl + "---" + mResolutionType;

            intent.putExtra("isPlaying", mediaPlayer.isPlaying());
            intent.putExtra("Process", mProcess);
            boolean fullVoice = !isVoiceOn;
            intent.putExtra("isVoiceOn", fullVoice);
            intent.putExtra("Speed", mediaPlayer.getPlaybackParams().getSpeed());
            // 分辨率信息
            intent.putExtra("resolutionType", mResolutionType);
            intent.putExtra("urlfull", mVideoUrl);

            setResult(100, intent);

            this.finish();
        } catch (IllegalStateException e) {
            Logger.e("VideoFullScreenActivity", "OnImgClose" + e.toString());
            this.finish();
        }
    }

    /**
     * 切换播放速度面板
     */
    private void toggleSpeedPanel() {
        if (isSpeedPanelVisible) {
            speedPanel.setVisibility(View.VISIBLE);
            isSpeedPanelVisible = false;
        } else {
            speedPanel.setVisibility(View.GONE);
            isSpeedPanelVisible = true;
        }
    }

    /**
     * 切换分辨率面板
     */
    private void toggleResolutionPanel() {
        // 实现显示/隐藏分辨率选择逻辑
        if (isResolutionPanelVisible) {
            resolutionPanel.setVisibility(View.VISIBLE);
            isResolutionPanelVisible = false;
        } else {
            resolutionPanel.setVisibility(View.INVISIBLE);
            isResolutionPanelVisible = true;
        }
    }

    /**
     * Builds the VideoApiService for mBaseUrl and sends addCount only for a bean with an id above
     * zero. The override that receives a Throwable prints a message; the other override does
     * nothing.
     */
    public void incrementPlayCount() {
        VideoApiService service = new u_2.b().b(mBaseUrl).a(y.z.a.a.a()).d().b(VideoApiService.class);
        if (mBean != null && mBean.getId() > 0) {
            service.addCount(mBean.getId()).H(new y.f_2<String>() {
                @Override
                public void a(y.d_2<String> call, Throwable t) {
                    System.out.println("请求失败");
                    System.out.println(t.getMessage());
                    String url = "Request ----addcount======" + t.getMessage();
                }

                @Override
                public void b(y.d_2<String> call, t_2<String> response) {
                }
            });
        }
    }

    /**
     * Shows a bottom sheet with three share targets, all sharing the same link. For streamed video
     * the link uses mBean's id and for local files mVideoId. One target uses the Facebook
     * ShareDialog with link content, and the other two send the link as a text/plain ACTION_SEND
     * intent restricted to one package.
     */
    private void showShareDialog() {

        BottomDialog mBottomSheetDialog = new BottomDialog(this);
        View view = this.getLayoutInflater().inflate(LayoutIds.shareDialogLayout, (ViewGroup) null);

        // Facebook分享的图片ID
        ImageView shareFacebook = view.findViewById(ViewIds.shareFacebook);
        // Whatsapp分享的图片ID
        ImageView shareWhatsapp = view.findViewById(ViewIds.shareWhatsapp);
        // Twitter分享的图片ID
        ImageView shareTwitter = view.findViewById(ViewIds.shareTwitter);
        //文字
        TextView text = view.findViewById(ViewIds.shareTitle);

        // 关闭按钮
        ImageView ShareClose = view.findViewById(ViewIds.shareClose);


        // 容器布局
        ConstraintLayout container = view.findViewById(ViewIds.shareContainer);
        // 取消按钮
        TextView cancel = view.findViewById(ViewIds.shareCancel);
        // 设置
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();


        String shareUrl;
        if (mVideoUrl.startsWith("http")) {
            shareUrl = mBaseUrl + "sight/api/v1/media/shareVideo?videoId=" + mBean.getId();
        } else {
            shareUrl = mBaseUrl + "sight/api/v1/media/shareVideo?videoId=" + mVideoId;
        }
        shareFacebook.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        String shareCard = "shareurl:" + shareUrl;
        String finalShareUrl = shareUrl;
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(finalShareUrl))
                        .build();
                shareDialog.show(content);
            }
        });

        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, finalShareUrl);
                try {
                    // When no app with that package is installed, startActivity throws
                    // ActivityNotFoundException and a not-installed toast is shown.
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(StringIds.shareAppNotInstalled), Toast.LENGTH_LONG).show();
                }
            }
        });

        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享文本
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.twitter.android");
                shareIntent.putExtra(Intent.EXTRA_TEXT, finalShareUrl);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(StringIds.shareAppNotInstalled), Toast.LENGTH_LONG).show();
                }
            }
        });


        // A tap on the outer container, the cancel text or the close icon dismisses the sheet.
        container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                mBottomSheetDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                mBottomSheetDialog.dismiss();
            }
        });

        ShareClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Flips between silent (volume 0 on both channels) and full volume (1) and swaps the icon,
     * then copies the result into isVoiceOn so onBackPressed reports the latest state.
     */
    private void toggleVolume() {
        if (isVolumeOn) {
            volumeButton.setImageResource(DrawableIds.volumeOffIcon); // 使用静音图标
            isVolumeOn = false;
            mediaPlayer.setVolume(0, 0);
        } else {
            volumeButton.setImageResource(DrawableIds.volumeOnIcon); // 使用正常音量图标
            mediaPlayer.setVolume(1, 1);
            isVolumeOn = true;
        }
        isVoiceOn = isVolumeOn;

    }

    /**
     * 定时更新播放进度
     */
    private void scheduleProgressUpdate() {

        if (mMainHandler != null) {
            mMainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        currentTimeView.setText(formatTime((int) Math.floor(mediaPlayer.getCurrentPosition())));
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        savePos = mediaPlayer.getCurrentPosition();
                    }
                    if (currentTimeView != null) {
                        scheduleProgressUpdate();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Two decimals from KB up, with no unit above MB. Example: 1536 gives 1.5 KB, so "1.5KB";
     * 5,242,880 gives 5120 KB and then "5.0MB"; 512 gives "512.0B"; 2 GiB gives "2048.0MB". A null
     * size throws on unboxing.
     */
    public String formatFileSize(Long size) {
        Double currentSize = size.doubleValue();
        if (currentSize < 1024) {
            return currentSize + "B";
        } else {
            currentSize = currentSize / 1024;
            if (currentSize < 1024) {
                // 四舍五入到小数点后两位
                currentSize = Math.round(currentSize * 100.0) / 100.0;
                return currentSize + "KB";
            } else if (currentSize < 1024) {
                // 四舍五入到小数点后两位
                currentSize = Math.round(currentSize * 100.0) / 100.0;
                return currentSize + "KB";
            } else {
                // 四舍五入到小数点后两位
                currentSize = Math.round(currentSize / 1024.0 * 100.0) / 100.0;
                return currentSize + "MB";
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtils.Companion.changeAppLanguage(this.getApplicationContext());
        LanguageUtils.Companion.changeAppLanguage(this);
    }
}
