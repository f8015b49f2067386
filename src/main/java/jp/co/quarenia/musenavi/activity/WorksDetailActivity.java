/*
 * Shows the work stored in the static exhibitTable, which setExhibitTable must fill before the
 * screen starts, since onCreate reads it with no null check. onCreate fills the texts through
 * setSection, which hides empty sections. It passes the work's images to setImages and hides the
 * audio row, movie button and map button when their values are empty. The audio player is made on
 * the first play tap and prepared asynchronously. While it plays, progressUpdater reposts itself
 * through HANDLER every PROGRESS_INTERVAL, and pause, completion and onDestroy each remove it. The
 * pages list is shared by the pager adapter and the zoom buttons.
 */
package jp.co.quarenia.musenavi.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidpagecontrol.PageControl;
import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.ExhibitImageDAO;
import jp.co.quarenia.musenavi.entity.ExhibitImageTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.util.ImageUtil;
import jp.co.quarenia.musenavi.view.FixedAspectFrameLayout;
import jp.co.quarenia.musenavi.view.PhotoViewPager;
import jp.co.quarenia.musenavi.view.ScrollTextView;
import jp.co.quarenia.musenavi.view.ZoomImageView;

/**
 * 作品詳細画面. Shows the work handed over by setExhibitTable: its texts, images, audio guide,
 * movie and the way to its map.
 */
public class WorksDetailActivity extends BaseActivity {
    /**
     * Icon names for the play button: this one shows while the audio is stopped or paused,
     * ICON_PAUSE while it plays.
     */
    private static final String ICON_PLAY = "fa-play";
    private static final String ICON_PAUSE = "fa-pause";
    /**
     * Each zoom tap multiplies or divides the page scale by this: 1 becomes 1.5, then 2.25, and
     * minus goes back to 1.5.
     */
    private static final float ZOOM_STEP = 1.5f;
    /**
     * Milliseconds between seek bar and time updates while playing.
     */
    private static final long PROGRESS_INTERVAL = 500;

    @BindView(R.id.tool_bar) Toolbar mToolBar;
    @BindView(R.id.exhibit_name_text) TextView mExhibitNameText;
    @BindView(R.id.image_view) ImageView mImageView;
    @BindView(R.id.explanation_button) Button mExplanationButton;
    @BindView(R.id.author_name_text) TextView mAuthorNameText;
    @BindView(R.id.year_text) TextView mYearText;
    @BindView(R.id.author_separator) View mAuthorSeparator;
    @BindView(R.id.author_title) TextView mAuthorTitle;
    @BindView(R.id.authorLayout) LinearLayout mAuthorLayout;
    @BindView(R.id.production_separator) View mProductionSeparator;
    @BindView(R.id.production_title) TextView mProductionTitle;
    @BindView(R.id.production_text) TextView mProductionText;
    @BindView(R.id.mate_tech_separator) View mMateTechSeparator;
    @BindView(R.id.mate_tech_title) TextView mMateTechTitle;
    @BindView(R.id.mate_tech_text) TextView mMateTechText;
    @BindView(R.id.description_text) TextView mDescriptionText;
    @BindView(R.id.play_icon) FontAwesomeText mPlayIcon;
    @BindView(R.id.line) View mLine;
    @BindView(R.id.playRelative) RelativeLayout mPlayRelative;
    @BindView(R.id.seekBar) SeekBar mSeekBar;
    @BindView(R.id.currentPlayTime) TextView mCurrentPlayTime;
    @BindView(R.id.playEndTime) TextView mPlayEndTime;
    @BindView(R.id.theaterMsg) TextView mTheaterMsg;
    @BindView(R.id.play_button) RelativeLayout mPlayButton;
    @BindView(R.id.textScrollView) ScrollTextView mTextScrollView;
    @BindView(R.id.audioTextScrollView) HorizontalScrollView mAudioTextScrollView;
    @BindView(R.id.audioTextLayout) LinearLayout mAudioTextLayout;
    @BindView(R.id.view_pager) PhotoViewPager viewPager;
    @BindView(R.id.web_view) WebView mWebView;
    @BindView(R.id.fallback_web_view) TextView fallbackWebView;
    @BindView(R.id.left_button) RelativeLayout leftButton;
    @BindView(R.id.right_button) RelativeLayout rightButton;
    @BindView(R.id.minus_button) RelativeLayout minusButton;
    @BindView(R.id.plus_button) RelativeLayout plusButton;
    @BindView(R.id.image_toolbar_right_layout) LinearLayout imageToolbarRightLayout;
    @BindView(R.id.image_toolbar_layout) LinearLayout imageToolbarLayout;
    @BindView(R.id.indicator_view) PageControl indicatorView;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.image_frame) FixedAspectFrameLayout imageFrame;
    @BindView(R.id.image_separator) View imageSeparator;
    @BindView(R.id.title_separator) View titleSeparator;
    @BindView(R.id.layout_button_map) RelativeLayout mLayoutButtonMap;
    @BindView(R.id.image_toolbar_separator) View imageToolbarSeparator;
    @BindView(R.id.movie_button) Button mMovieButton;

    /**
     * The work to show, set by the screen that opens this one before startActivity.
     */
    private static ExhibitTable exhibitTable;

    /**
     * One ZoomImageView per image in sort_num order, filled only when there are two or more
     * images. The adapter serves them by position, so the pager's current item indexes this list.
     */
    private final List<ZoomImageView> pages = new ArrayList<>();
    /**
     * Null until the first play tap; onDestroy releases it and sets it back to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * While playing, moves the seek bar and the current time along with the audio.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showPosition(mediaPlayer.getCurrentPosition());
            // The runnable reposts itself, so the loop only stops when removeCallbacks is called;
            // otherwise it would keep reading the player.
            HANDLER.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * Must be called before the screen is started; it replaces any work set earlier.
     */
    public static void setExhibitTable(ExhibitTable table) {
        exhibitTable = table;
    }

    /**
     * The screen that shows the work.
     */
    public static Class<? extends Activity> getClass(ExhibitTable table) {
        // The table is not used, so every argument, null included, gives this class.
        return WorksDetailActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_detail);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        setSupportActionBarDisplayHomeAsUpEnabled();
        // A null exhibitTable fails here.
        getSupportActionBar().setTitle(exhibitTable.getName());

        mExhibitNameText.setText(exhibitTable.getName());
        // For the author, the extra layout is hidden along with the separator and title.
        setSection(exhibitTable.getAuthor_name(), mAuthorNameText, mAuthorSeparator, mAuthorTitle, mAuthorLayout);
        mYearText.setText(exhibitTable.getYear());
        setSection(exhibitTable.getProduction(), mProductionText, mProductionSeparator, mProductionTitle);
        setSection(exhibitTable.getMaterial_technique(), mMateTechText, mMateTechSeparator, mMateTechTitle);
        mDescriptionText.setText(exhibitTable.getDescription());
        // The query returns null on failure, and setImages treats null like an empty list.
        setImages(ExhibitImageDAO.selectByExhibitId(this, exhibitTable.getCode()));

        if (StringUtil.isEmpty(exhibitTable.getAudio())) {
            mLine.setVisibility(View.GONE);
            mPlayRelative.setVisibility(View.GONE);
        }
        mPlayIcon.setIcon(ICON_PLAY);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser separates drags from the setProgress calls made by showPosition, so the
                // player is not seeked to its own position on each update.
                if (fromUser && mediaPlayer != null) {
                    // Progress is in milliseconds, because onPrepared sets the bar's maximum to
                    // the duration.
                    mediaPlayer.seekTo(progress);
                    mCurrentPlayTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (StringUtil.isEmpty(exhibitTable.getMovie())) {
            mMovieButton.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(exhibitTable.getSpot_id())) {
            mLayoutButtonMap.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text, or hides the text and the section's other views when it is empty.
     */
    private void setSection(String text, TextView textView, View... sectionViews) {
        textView.setText(text);
        if (StringUtil.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            // Any number of views can be passed; all of them are hidden with the text.
            for (View view : sectionViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No image hides the frame; one shows in the image view; several page in the pager with the
     * image toolbar.
     */
    private void setImages(List<ExhibitImageTable> images) {
        if (images == null || images.isEmpty()) {
            imageFrame.setVisibility(View.GONE);
            imageSeparator.setVisibility(View.GONE);
        }
        // Traced: 0 images hide the frame and toolbar and return; 1 image hides the toolbar,
        // decodes into mImageView and returns; 3 images go on to build three pages.
        if (images == null || images.size() < 2) {
            imageToolbarLayout.setVisibility(View.GONE);
            imageToolbarSeparator.setVisibility(View.GONE);
            if (images != null && images.size() == 1) {
                mImageView.setImageBitmap(ImageUtil.byteArraytoBitmap(images.get(0).getImage()));
            }
            return;
        }
        // Every bitmap is decoded here, before any page is shown.
        for (ExhibitImageTable image : images) {
            ZoomImageView page = new ZoomImageView(this);
            page.setImageBitmap(ImageUtil.byteArraytoBitmap(image.getImage()));
            pages.add(page);
        }
        mImageView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view from pages is added each time; destroyItem only detaches it, so
                // pages keep their zoom when swiped back.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The indicator starts on page 0 and follows onPageSelected from then on.
        indicatorView.setPageCount(pages.size());
        indicatorView.setCurrentPage(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentPage(position);
            }
        });
    }

    @OnClick(R.id.explanation_button)
    void onClickExplanationButton(View view) {
        // Each tap toggles the description between shown and gone.
        mDescriptionText.setVisibility(mDescriptionText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.left_button)
    void onClickLeftButton(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.right_button)
    void onClickRightButton(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @OnClick(R.id.minus_button)
    void onClickMinusButton(View view) {
        // The scale applies to the page the pager currently shows.
        ZoomImageView page = pages.get(viewPager.getCurrentItem());
        page.setImageScale(page.getImageScale() / ZOOM_STEP);
    }

    @OnClick(R.id.plus_button)
    void onClickPlusButton(View view) {
        ZoomImageView page = pages.get(viewPager.getCurrentItem());
        page.setImageScale(page.getImageScale() * ZOOM_STEP);
    }

    /**
     * The first tap prepares the audio and plays it when ready (the button waits meanwhile);
     * later taps pause and resume.
     */
    @OnClick(R.id.play_button)
    void onClickPlay() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                // The audio value is used directly as the data source path or URL.
                mediaPlayer.setDataSource(exhibitTable.getAudio());
            } catch (IOException e) {
                // On failure the player is released and nulled, so the next tap starts over.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Duration is in milliseconds; 125000 shows as 2:05.
                    mSeekBar.setMax(player.getDuration());
                    mPlayEndTime.setText(formatTime(player.getDuration()));
                    // Re-enabled once preparing ends, undoing the disable below.
                    mPlayButton.setEnabled(true);
                    play();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    HANDLER.removeCallbacks(progressUpdater);
                    // Rewinding means the next tap, with isPlaying false, replays from the start
                    // through play().
                    player.seekTo(0);
                    showPosition(0);
                    mPlayIcon.setIcon(ICON_PLAY);
                }
            });
            // Off while preparing: a tap then would reach play() and start a player that is not
            // ready.
            mPlayButton.setEnabled(false);
            mediaPlayer.prepareAsync();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            HANDLER.removeCallbacks(progressUpdater);
            mPlayIcon.setIcon(ICON_PLAY);
        } else {
            play();
        }
    }

    private void play() {
        mediaPlayer.start();
        mPlayIcon.setIcon(ICON_PAUSE);
        // Posting starts the update loop at once; it runs every PROGRESS_INTERVAL until removed.
        HANDLER.post(progressUpdater);
    }

    private void showPosition(int position) {
        mSeekBar.setProgress(position);
        mCurrentPlayTime.setText(formatTime(position));
    }

    /**
     * m:ss
     */
    private static String formatTime(int millis) {
        // Traced: 125000 gives 125000 / 60000 = 2 minutes and 125000 / 1000 % 60 = 5 seconds, so
        // "2:05". Minutes are not capped, so 3600000 gives "60:00".
        return String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60);
    }

    @OnClick(R.id.movie_button)
    void onClickMovieButton() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(exhibitTable.getMovie()), "video/*");
        startActivity(intent);
    }

    /**
     * The map button opens the local map screen.
     */
    @OnClick(R.id.button_map)
    void onClick() {
        startActivity(new Intent(this, LocalMapActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the Up arrow enabled in onCreate; it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updater is removed before the player is released, so it never reads a released
        // player.
        HANDLER.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
