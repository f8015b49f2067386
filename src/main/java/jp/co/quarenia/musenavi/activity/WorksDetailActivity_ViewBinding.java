/*
 * Binds a WorksDetailActivity's view fields and click handlers to the widgets in a given view
 * tree, and later releases them. The constructor finds each required view by resource id, casts it
 * to the field's type and stores it in the activity. For eight clickable views it also installs a
 * DebouncingOnClickListener that forwards clicks to a handler on the activity, keeping the view in
 * a private field here. unbind is meant to run once after construction: it nulls every activity
 * field the constructor filled, detaches the eight listeners and drops the target, and a second
 * call throws IllegalStateException.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidpagecontrol.PageControl;
import com.beardedhen.androidbootstrap.FontAwesomeText;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.view.FixedAspectFrameLayout;
import jp.co.quarenia.musenavi.view.PhotoViewPager;
import jp.co.quarenia.musenavi.view.ScrollTextView;

public class WorksDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so a null here means the
   * bindings are already cleared.
   */
  private WorksDetailActivity target;

  /**
   * The views that carry listeners are kept here instead of being read back from the activity. One
   * of them, button_map, has no activity field at all, and unbind nulls the activity's fields
   * before it detaches the listeners.
   */
  private View explanationButtonView;

  private View playButtonView;

  private View leftButtonView;

  private View rightButtonView;

  private View minusButtonView;

  private View plusButtonView;

  private View movieButtonView;

  private View buttonMapView;

  @UiThread
  public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout. The layout must already be set on the activity, or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, which needs both a field assignment and a
    // listener.
    View view;
    // The quoted text is the description Butter Knife puts in the exception when the id is missing
    // or the view has a different type, so a layout change shows up here at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mExhibitNameText = Utils.findRequiredViewAsType(source, R.id.exhibit_name_text, "field 'mExhibitNameText'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // Lookup and cast are separate steps because the same view also gets a listener; the
    // description names both the field and the handler it is bound for.
    view = Utils.findRequiredView(source, R.id.explanation_button, "field 'mExplanationButton' and method 'onClickExplanationButton'");
    target.mExplanationButton = Utils.castView(view, R.id.explanation_button, "field 'mExplanationButton'", Button.class);
    explanationButtonView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been released, so a fast double tap runs the handler once. The anonymous class captures
    // target, which is why unbind detaches it later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Forwards the clicked view, so the activity handler can tell which view fired.
        target.onClickExplanationButton(clickedView);
      }
    });
    target.mAuthorNameText = Utils.findRequiredViewAsType(source, R.id.author_name_text, "field 'mAuthorNameText'", TextView.class);
    target.mYearText = Utils.findRequiredViewAsType(source, R.id.year_text, "field 'mYearText'", TextView.class);
    // Separators and the line are bound as plain View with no cast, so any widget type under these
    // ids is accepted.
    target.mAuthorSeparator = Utils.findRequiredView(source, R.id.author_separator, "field 'mAuthorSeparator'");
    target.mAuthorTitle = Utils.findRequiredViewAsType(source, R.id.author_title, "field 'mAuthorTitle'", TextView.class);
    target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.authorLayout, "field 'mAuthorLayout'", LinearLayout.class);
    target.mProductionSeparator = Utils.findRequiredView(source, R.id.production_separator, "field 'mProductionSeparator'");
    target.mProductionTitle = Utils.findRequiredViewAsType(source, R.id.production_title, "field 'mProductionTitle'", TextView.class);
    target.mProductionText = Utils.findRequiredViewAsType(source, R.id.production_text, "field 'mProductionText'", TextView.class);
    target.mMateTechSeparator = Utils.findRequiredView(source, R.id.mate_tech_separator, "field 'mMateTechSeparator'");
    target.mMateTechTitle = Utils.findRequiredViewAsType(source, R.id.mate_tech_title, "field 'mMateTechTitle'", TextView.class);
    target.mMateTechText = Utils.findRequiredViewAsType(source, R.id.mate_tech_text, "field 'mMateTechText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionText'", TextView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", FontAwesomeText.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mPlayRelative = Utils.findRequiredViewAsType(source, R.id.playRelative, "field 'mPlayRelative'", RelativeLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentPlayTime = Utils.findRequiredViewAsType(source, R.id.currentPlayTime, "field 'mCurrentPlayTime'", TextView.class);
    target.mPlayEndTime = Utils.findRequiredViewAsType(source, R.id.playEndTime, "field 'mPlayEndTime'", TextView.class);
    target.mTheaterMsg = Utils.findRequiredViewAsType(source, R.id.theaterMsg, "field 'mTheaterMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_button, "field 'mPlayButton' and method 'onClickPlay'");
    // The play control is a RelativeLayout used as a button, and its handler is called with no
    // argument.
    target.mPlayButton = Utils.castView(view, R.id.play_button, "field 'mPlayButton'", RelativeLayout.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPlay();
      }
    });
    target.mTextScrollView = Utils.findRequiredViewAsType(source, R.id.textScrollView, "field 'mTextScrollView'", ScrollTextView.class);
    target.mAudioTextScrollView = Utils.findRequiredViewAsType(source, R.id.audioTextScrollView, "field 'mAudioTextScrollView'", HorizontalScrollView.class);
    target.mAudioTextLayout = Utils.findRequiredViewAsType(source, R.id.audioTextLayout, "field 'mAudioTextLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PhotoViewPager.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.fallbackWebView = Utils.findRequiredViewAsType(source, R.id.fallback_web_view, "field 'fallbackWebView'", TextView.class);
    // The left, right, minus and plus controls follow the same pattern: each RelativeLayout fills
    // a field and forwards clicks, with the view, to its own handler.
    view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClickLeftButton'");
    target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", RelativeLayout.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLeftButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'onClickRightButton'");
    target.rightButton = Utils.castView(view, R.id.right_button, "field 'rightButton'", RelativeLayout.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRightButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus_button, "field 'minusButton' and method 'onClickMinusButton'");
    target.minusButton = Utils.castView(view, R.id.minus_button, "field 'minusButton'", RelativeLayout.class);
    minusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMinusButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_button, "field 'plusButton' and method 'onClickPlusButton'");
    target.plusButton = Utils.castView(view, R.id.plus_button, "field 'plusButton'", RelativeLayout.class);
    plusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPlusButton(clickedView);
      }
    });
    target.imageToolbarRightLayout = Utils.findRequiredViewAsType(source, R.id.image_toolbar_right_layout, "field 'imageToolbarRightLayout'", LinearLayout.class);
    target.imageToolbarLayout = Utils.findRequiredViewAsType(source, R.id.image_toolbar_layout, "field 'imageToolbarLayout'", LinearLayout.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageControl.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.imageFrame = Utils.findRequiredViewAsType(source, R.id.image_frame, "field 'imageFrame'", FixedAspectFrameLayout.class);
    target.imageSeparator = Utils.findRequiredView(source, R.id.image_separator, "field 'imageSeparator'");
    target.titleSeparator = Utils.findRequiredView(source, R.id.title_separator, "field 'titleSeparator'");
    // This binds only the containing layout; the clickable button_map, bound further down, gets a
    // listener but no field.
    target.mLayoutButtonMap = Utils.findRequiredViewAsType(source, R.id.layout_button_map, "field 'mLayoutButtonMap'", RelativeLayout.class);
    target.imageToolbarSeparator = Utils.findRequiredView(source, R.id.image_toolbar_separator, "field 'imageToolbarSeparator'");
    // The movie button's handler, like onClickPlay, takes no argument.
    view = Utils.findRequiredView(source, R.id.movie_button, "field 'mMovieButton' and method 'onClickMovieButton'");
    target.mMovieButton = Utils.castView(view, R.id.movie_button, "field 'mMovieButton'", Button.class);
    movieButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMovieButton();
      }
    });
    // No activity field is filled here; the view is kept only in buttonMapView, so unbind can
    // still reach it to remove the listener.
    view = Utils.findRequiredView(source, R.id.button_map, "method 'onClick'");
    buttonMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the fields and listeners
   * here stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorksDetailActivity target = this.target;
    // A second call after clearing fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so even if a later step throws, a repeated call is still
    // rejected by the check above.
    this.target = null;

    // Drops the activity's references to the views. Afterwards any activity code that reads these
    // fields gets null, so it must not touch them once unbind has run.
    target.mToolBar = null;
    target.mExhibitNameText = null;
    target.mImageView = null;
    target.mExplanationButton = null;
    target.mAuthorNameText = null;
    target.mYearText = null;
    target.mAuthorSeparator = null;
    target.mAuthorTitle = null;
    target.mAuthorLayout = null;
    target.mProductionSeparator = null;
    target.mProductionTitle = null;
    target.mProductionText = null;
    target.mMateTechSeparator = null;
    target.mMateTechTitle = null;
    target.mMateTechText = null;
    target.mDescriptionText = null;
    target.mPlayIcon = null;
    target.mLine = null;
    target.mPlayRelative = null;
    target.mSeekBar = null;
    target.mCurrentPlayTime = null;
    target.mPlayEndTime = null;
    target.mTheaterMsg = null;
    target.mPlayButton = null;
    target.mTextScrollView = null;
    target.mAudioTextScrollView = null;
    target.mAudioTextLayout = null;
    target.viewPager = null;
    target.mWebView = null;
    target.fallbackWebView = null;
    target.leftButton = null;
    target.rightButton = null;
    target.minusButton = null;
    target.plusButton = null;
    target.imageToolbarRightLayout = null;
    target.imageToolbarLayout = null;
    target.indicatorView = null;
    target.scrollView = null;
    target.imageFrame = null;
    target.imageSeparator = null;
    target.titleSeparator = null;
    target.mLayoutButtonMap = null;
    target.imageToolbarSeparator = null;
    target.mMovieButton = null;

    // Each listener holds the activity through its captured target. Removing it stops clicks from
    // reaching the activity after unbind and ends the view's reference to it. Nulling the private
    // field then lets this binding object release the view as well.
    explanationButtonView.setOnClickListener(null);
    explanationButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    minusButtonView.setOnClickListener(null);
    minusButtonView = null;
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
    movieButtonView.setOnClickListener(null);
    movieButtonView = null;
    buttonMapView.setOnClickListener(null);
    buttonMapView = null;
  }
}
