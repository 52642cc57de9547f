/*
 * An audio play button that downloads a sound file on the first tap and then plays it with
 * MediaPlayer. setUrl must run before that tap, because onClick passes the stored URL to
 * DownLoaderManager. Each download callback posts its view changes to mHandler. When the download
 * finishes, the local file is kept in wavSound and startPlayer builds, prepares and starts a fresh
 * player while an animation runs on the button. Later taps restart playback from that file, and
 * errors or completion put the static button image back.
 */
package com.alrenix.leshifu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

import com.alrenix.leshifu.R;
import com.alrenix.leshifu.constant.Constant;
import com.alrenix.leshifu.manager.DownLoaderManager;
import com.alrenix.leshifu.manager.ToastManager;

import java.io.File;
import java.io.IOException;

/**
 *
 * @desp 播放文件===音频
 *
 */
public class PlayerMeadiaView extends LinearLayout implements View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private View mView;

    private Context mContext;

    private ImageView img_player;

    private TextView tv_progress;

    private ProgressBar pm_progressBar;


    private String url;

    /**
     * Total download size recorded in onStart, used as the divisor for progress.
     */
    private long allsize;


    private MediaPlayer mediaPlayer;

    /**
     * Null until a download finishes; once it is set, onClick replays instead of downloading.
     */
    private File wavSound = null;

    /**
     * Created on the thread that constructs the view, so the runnables posted to it run on that
     * thread's looper.
     */
    private Handler mHandler = new Handler() {};


    public PlayerMeadiaView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerMeadiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerMeadiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_palyer_meadia, null);
        addView(mView);
        img_player = (ImageView) mView.findViewById(R.id.img_player);
        tv_progress = (TextView) mView.findViewById(R.id.tv_progress);
        pm_progressBar = (ProgressBar) mView.findViewById(R.id.pm_progressBar);
        img_player.setOnClickListener(this);
        tv_progress.setVisibility(View.GONE);
        pm_progressBar.setVisibility(View.GONE);
    }


    public void setUrl(String url) {
        // An empty url hides the whole inflated content and leaves any earlier url in place.
        if (TextUtils.isEmpty(url)) {
            mView.setVisibility(View.GONE);
            return;
        }
        this.url = Constant.PIC_URL + url;
    }

    private void startPlayer() {
        try {
            // A muted music stream only triggers a warning; playback still goes ahead.
            if (getAudioVolume() == 0) {
                ToastManager.show(mContext, "您设置的媒体音量是静音,请调节大小.");
            }
            AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_player);
            img_player.setImageDrawable(drawable);
            drawable.start();
            // A new player on each call; the callers in onClick stop or release the previous one
            // first.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(wavSound.toString());
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            // prepare() is synchronous, so this blocks until the file is ready; a missing or
            // unreadable file throws IOException and ends in showError.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            showError();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            showError();
        } catch (IOException e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Leaves mediaPlayer null, which the replay branch in onClick checks before it uses the
     * player.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Shows a fixed "cannot play" text and replaces the running animation with the static button
     * image.
     */
    private void showError() {
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText("无法播放.");
        img_player.setImageResource(R.drawable.bg_player_selector);
    }

    @Override
    public void onClick(View v) {
        if (wavSound == null) {
            // Started on every tap while wavSound is still null; each callback below posts its UI
            // work to mHandler and does not touch views directly.
            DownLoaderManager.startDown(mContext, url, "apk", new SimpleDListener() {
                @Override
                public void onError(int status, String error) {
                    super.onError(status, error);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_progress.setVisibility(View.GONE);
                            pm_progressBar.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onFinish(final File file) {
                    super.onFinish(file);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_progress.setVisibility(View.GONE);
                            pm_progressBar.setVisibility(View.GONE);
                            // Keeps a File for the downloaded path; from now on taps take the
                            // replay branch.
                            wavSound = new File(file.toString());
                            startPlayer();
                        }
                    });
                }

                @Override
                public void onProgress(final int progress) {
                    super.onProgress(progress);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // progress divided by allsize as a float; allsize is set by the
                            // onStart post, so that post must have run before this one.
                            int pro = com.alrenix.leshifu.util.TextUtils.getInit(progress * 1f / allsize);
                            tv_progress.setText("加载中:" + pro + "%");
                        }
                    });
                }

                @Override
                public void onStart(String fileName, String realUrl,
                                    final int fileSize) {
                    super.onStart(fileName, realUrl, fileSize);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_progress.setVisibility(View.VISIBLE);
                            pm_progressBar.setVisibility(View.VISIBLE);
                            // Recorded here for the progress callback to divide by.
                            allsize = fileSize;
                        }
                    });
                }
            });
        } else if (wavSound != null) {
            if (wavSound == null) {
                return;
            }
            // Replay needs an existing player; both branches free the old one before startPlayer
            // creates a new one.
            if (mediaPlayer != null) {

                if (mediaPlayer.isPlaying()) {
                    stop();
                    startPlayer();
                } else {
                    mediaPlayer.release();
                    startPlayer();
                }
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        showError();
        // Returning false tells MediaPlayer the error was not handled, which makes it also call
        // onCompletion, so the button image is reset there as well.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Replaces the playing animation with the static button image when playback ends.
        img_player.setImageResource(R.drawable.bg_player_selector);
    }


    /**
     * 获取媒体声音大小
     */
    private int getAudioVolume() {
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Current volume index of the music stream; 0 means muted, which startPlayer checks.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

}
