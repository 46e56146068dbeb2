/*
 * A self-inflating panel that shows one park: a photo slider, labelled text rows, mail links for
 * the contact and contributors, sponsor images, and an optional audio player. The constructor
 * looks up every child view and wires the close, maximize, play and pause buttons once; showData
 * is then called for each park and rebuilds the slides and player. Audio state is shared by
 * mediaPlayer, mediaPlayerHandler and mediaPlayerRunnable: setMediaPlayer creates and prepares a
 * player, the prepared callback starts the ticker that polls it, and destroyMediaPlayer stops the
 * ticker and releases the player. Photo taps and the maximize button hand image URLs to the
 * PicturesInterface given at construction.
 */
package com.melsator.plantas.ui.layouts;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.Park;
import com.melsator.plantas.ui.interfaces.PicturesInterface;
import com.melsator.plantas.ui.slide.SliderLayout;
import com.melsator.plantas.ui.slide.SliderTypes.BaseSliderView;
import com.melsator.plantas.ui.slide.SliderTypes.TextSliderView;
import com.melsator.plantas.utils.EmptyUtils;
import com.melsator.plantas.utils.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class InfoParkLayout extends RelativeLayout {
    /**
     * Logging tag; the photo loop logs under its own per-photo tags instead.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Kept to create slider views and to start mail activities from the link spans.
     */
    private Context context;

    private PicturesInterface picturesInterface;

    private ImageView backIV;
    private ImageView maximizeIV;
    private SliderLayout mDemoSlider;
    private TextView nameTv;
    private LinearLayout layoutName2Tv;
    private TextView name2Tv;
    private LinearLayout layoutInformationTv;
    private TextView informationTv;
    private LinearLayout layoutCuriositiesTv;
    private TextView curiositiesTv;
    private LinearLayout layoutCharacteristicsTv;
    private TextView characteristicsTv;
    private LinearLayout layoutContributorsTv;
    private TextView contributorsTv;

    private LinearLayout layoutContactTv;
    private TextView contactTv;
    private ImageView contactIv;
    private LinearLayout layoutSupportTv;
    private TextView supportTv;
    private ImageView supportIv;

    private RelativeLayout bgLayout;

    private LinearLayout layout_media_player;
    private SeekBar layout_media_player_seek_bar;
    private TextView media_player_current_time;
    private TextView media_player_total_time;
    private ImageButton media_player_play;
    private ImageButton media_player_pause;

    private MediaPlayer mediaPlayer;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view, normally the UI thread, which the ticker needs to touch views.
     */
    private Handler mediaPlayerHandler = new Handler();
    /**
     * Keeps the seek bar and time labels in step with playback. It reschedules itself whatever the
     * state, so it keeps polling until destroyMediaPlayer removes the handler's callbacks.
     */
    private Runnable mediaPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            // A null player skips the update but still falls through to the repost below, so the
            // ticker keeps running between parks.
            if (mediaPlayer != null) {
                //get the duration of the mediaplayer
                int duration = mediaPlayer.getDuration();
                //set the duration to the seekBar
                layout_media_player_seek_bar.setMax(duration);

                //set the total time text to the duration
                media_player_total_time.setText(TimeUtils.getTimeString(duration));
                //get the current position of the mediaplayer
                int currentPosition = mediaPlayer.getCurrentPosition();

                //set the current position as the seekBar progress
                layout_media_player_seek_bar.setProgress(currentPosition);

                //set the current time text to the current position
                media_player_current_time.setText(TimeUtils.getTimeString(currentPosition));

                // A new listener replaces the previous one on every tick, so only one is ever
                // attached.
                layout_media_player_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The ticker's own setProgress calls arrive with fromUser false, so only
                        // drags by the user seek the player; without this check each tick would
                        // seek to where playback already is.
                        if (mediaPlayer != null && fromUser)
                            mediaPlayer.seekTo(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
            //run this method again every 10 milliseconds to update the values.
            mediaPlayerHandler.postDelayed(this, 10);
        }
    };

    /**
     * pictures receives photo clicks. All child views are looked up here, so R.layout.info_park_layout
     * must contain every id used below.
     */
    public InfoParkLayout(Context context, PicturesInterface pictures) {
        // The inflate call below attaches info_park_layout to this view as its parent, so
        // findViewById can see the inflated children.
        super(context);

        this.context = context;
        picturesInterface = pictures;

        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.info_park_layout, this, true);

        backIV = findViewById(R.id.backImageView);
        maximizeIV = findViewById(R.id.maximizeImageView);
        mDemoSlider = findViewById(R.id.slider);
        nameTv = findViewById(R.id.nameTv);
        layoutName2Tv = findViewById(R.id.layoutName2Tv);
        name2Tv = findViewById(R.id.name2Tv);
        layoutInformationTv = findViewById(R.id.layoutInformationTv);
        informationTv = findViewById(R.id.informationTv);
        layoutCuriositiesTv = findViewById(R.id.layoutCuriositiesTv);
        curiositiesTv = findViewById(R.id.curiositiesTv);
        layoutCharacteristicsTv = findViewById(R.id.layoutCharacteristicsTv);
        characteristicsTv = findViewById(R.id.characteristicsTv);
        layoutContributorsTv = findViewById(R.id.layoutContributorsTv);
        contributorsTv = findViewById(R.id.contributorsTv);

        layoutContactTv = findViewById(R.id.layoutContactTv);
        contactTv = findViewById(R.id.contactTv);
        contactIv = findViewById(R.id.contactIv);
        layoutSupportTv = findViewById(R.id.layoutSupportTv);
        supportTv = findViewById(R.id.supportTv);
        supportIv = findViewById(R.id.supportIv);

        bgLayout = findViewById(R.id.bgLayout);

        layout_media_player = findViewById(R.id.media_player);
        layout_media_player_seek_bar = findViewById(R.id.media_player_seek_bar);
        media_player_current_time = findViewById(R.id.media_player_current_time);
        media_player_total_time = findViewById(R.id.media_player_total_time);
        media_player_play = findViewById(R.id.media_player_play);
        media_player_pause = findViewById(R.id.media_player_pause);

        // Tapping the background or the back icon closes the panel through hideLayout, which also
        // pauses audio.
        bgLayout.setOnClickListener(view -> hideLayout());

        backIV.setOnClickListener(view -> hideLayout());

        maximizeIV.setOnClickListener((view -> {
            // Any exception thrown while reading the current slide or delivering its URL is caught
            // and ignored, so the tap then has no effect.
            try {
                String imageUrl = mDemoSlider.getCurrentSlider().getUrl();
                picturesInterface.onClickPicture(imageUrl);
            } catch (Exception e) {
            }
        }));

        // Play and pause swap visibility so only one of the two buttons shows at a time.
        // mediaPlayer is dereferenced directly, so these taps rely on the player bar being visible
        // only after a player was prepared.
        media_player_play.setOnClickListener(v -> {
            media_player_play.setVisibility(View.GONE);
            media_player_pause.setVisibility(View.VISIBLE);

            mediaPlayer.start();
        });

        media_player_pause.setOnClickListener(v -> {
            media_player_play.setVisibility(View.VISIBLE);
            media_player_pause.setVisibility(View.GONE);

            mediaPlayer.pause();
        });
    }

    /**
     * Fills the panel from a park. Each text block is shown only when its value is non-empty;
     * otherwise its row is hidden. The slides and player of a park shown before are dropped.
     */
    public void showData(Park park) {
        // This runs first so the previous park's ticker and player are gone before anything new is
        // built, and the bar stays hidden until the new player reports it is prepared.
        destroyMediaPlayer();
        layout_media_player.setVisibility(View.GONE);
        // Slides are cleared on every call, so a park with null photos ends with an empty slider
        // and not with the previous park's photos.
        mDemoSlider.removeAllSliders();
        // The player is only built when an audio URL is present; otherwise the player bar stays
        // hidden.
        if (!EmptyUtils.isEmpty(park.getAudio_url())) {
            this.setMediaPlayer(park.getAudio_url());
        }

        // For three photos the map holds img0, img1 and img2 mapped to their URLs; each key also
        // becomes the slide description and the bundle's "extra" value.
        if (park.getPhotos() != null) {
            // Keys run "img0", "img1" and so on, kept in the order of the photos.
            HashMap<String, String> file_maps = new LinkedHashMap<String, String>();
            for (int i = 0; i < park.getPhotos().size(); i++) {
                file_maps.put("img" + i, park.getPhotos().get(i).getUrl());
                Log.d("IMG" + i, park.getPhotos().get(i).getUrl());
            }

            for (String name : file_maps.keySet()) {
                TextSliderView textSliderView = new TextSliderView(context);
                textSliderView
                        .description(name)
                        .image(file_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);


                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putString("extra", name);

                // A tap on a slide sends that slide's own URL, which matches the URL put into
                // file_maps for it.
                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        picturesInterface.onClickPicture(slider.getUrl());
                    }
                });

                mDemoSlider.addSlider(textSliderView);
            }
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mDemoSlider.setDuration(4000);
        }

        // When a name is present it appears twice, as the header and as a bold-labelled row; when
        // it is absent the header text is cleared and the row is hidden.
        if (!TextUtils.isEmpty(park.getName())) {
            layoutName2Tv.setVisibility(VISIBLE);
            nameTv.setText(park.getName());
            // The park text is joined into an HTML string unescaped, so any markup it contains is
            // interpreted by Html.fromHtml along with the bold label.
            String information = "<b>" + getResources().getString(R.string.maps_park_modal_name) + "</b> " + park.getName();
            name2Tv.setText(Html.fromHtml(information));
        } else {
            nameTv.setText("");
            layoutName2Tv.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(park.getInformation())) {
            layoutInformationTv.setVisibility(VISIBLE);
            String information = "<b>" + getResources().getString(R.string.maps_park_modal_information) + "</b> " + park.getInformation();
            informationTv.setText(Html.fromHtml(information));
        } else {
            layoutInformationTv.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(park.getCuriosities())) {
            layoutCuriositiesTv.setVisibility(VISIBLE);
            String information = "<b>" + getResources().getString(R.string.maps_park_modal_curiosities) + "</b> " + park.getCuriosities();
            curiositiesTv.setText(Html.fromHtml(information));
        } else {
            layoutCuriositiesTv.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(park.getCharacteristics())) {
            layoutCharacteristicsTv.setVisibility(VISIBLE);
            String information = "<b>" + getResources().getString(R.string.maps_park_modal_characteristics) + "</b> " + park.getCharacteristics();
            characteristicsTv.setText(Html.fromHtml(information));
        } else {
            layoutCharacteristicsTv.setVisibility(GONE);
        }

        // Unlike the text rows above, this row is shown for any non-null email, including an empty
        // one.
        if (park.getContact_email() != null) {
            layoutContactTv.setVisibility(VISIBLE);
            String information = "<b>" + getResources().getString(R.string.maps_park_modal_contact) + "</b> ";
            // setText writes only the bold label; the email is appended after it as a clickable
            // span.
            contactTv.setText(Html.fromHtml(information));

            Spannable spannableContact = new SpannableString(park.getContact_email());
            spannableContact.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The subject is the park name run through Uri.encode, so spaces and symbols
                    // in it cannot break the mailto URI.
                    String mailto = "mailto:" + park.getContact_email() + "?&subject=" + Uri.encode(park.getName());

                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(mailto));

                    context.startActivity(emailIntent);
                }
            }, 0, spannableContact.length(), 0);
            contactTv.append(spannableContact);

            // LinkMovementMethod is what makes the ClickableSpan respond to taps; without it the
            // email shows as plain text.
            contactTv.setMovementMethod(LinkMovementMethod.getInstance());

            if (!TextUtils.isEmpty(park.getContact_image())) {
                contactIv.setVisibility(VISIBLE);

                Glide.with(ApplicationPlants.getContext())
                        .load(park.getContact_image())
                        .fitCenter()
                        .dontTransform()
                        .dontAnimate()
                        .placeholder(R.drawable.placeholder)
                        .into(contactIv);
            } else {
                contactIv.setVisibility(GONE);
            }
        } else {
            layoutContactTv.setVisibility(GONE);
        }

        // The image row is checked separately, so sponsor text can show without an image but an
        // image never shows without text.
        if (park.getSupported_by_text() != null) {
            layoutSupportTv.setVisibility(VISIBLE);
            String information = "<b>" + getResources().getString(R.string.maps_park_modal_support) + "</b> " + park.getSupported_by_text();
            supportTv.setText(Html.fromHtml(information));

            if (!TextUtils.isEmpty(park.getSupported_by_image())) {
                supportIv.setVisibility(VISIBLE);

                Glide.with(ApplicationPlants.getContext())
                        .load(park.getSupported_by_image())
                        .fitCenter()
                        .dontTransform()
                        .dontAnimate()
                        .placeholder(R.drawable.placeholder)
                        .into(supportIv);
            } else {
                supportIv.setVisibility(GONE);
            }
        } else {
            layoutSupportTv.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(park.getContributions())) {
            layoutContributorsTv.setVisibility(VISIBLE);
            String information = "<b>" + getResources().getString(R.string.maps_park_modal_contributors) + "</b> ";
            // As with the contact row, only the label is set here and the contributor pieces are
            // appended after it.
            contributorsTv.setText(Html.fromHtml(information));

            // The contributions string is split on "&", and the pieces are appended with no
            // separator; for X&Y@Z, X is plain text and Y@Z becomes a mail link.
            for (String value : park.getContributions().split("&")) {
                // A piece becomes a mail link whenever it contains "@", with no other check on its
                // form.
                if (value.contains("@")) {
                    Spannable spannableLink = new SpannableString(value);
                    spannableLink.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String mailto = "mailto:" + value + "?&subject=" + Uri.encode(park.getName());

                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse(mailto));

                            context.startActivity(emailIntent);
                        }
                    }, 0, spannableLink.length(), 0);

                    contributorsTv.append(spannableLink);
                } else {
                    contributorsTv.append(value);
                }
            }

            contributorsTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            layoutContributorsTv.setVisibility(GONE);
        }
    }

    /**
     * Creates a new player for the URL and prepares it asynchronously. showData releases any player
     * made earlier.
     */
    private void setMediaPlayer(String audioUrl) {
        // Each call makes a fresh player and overwrites the field, so the caller must release any
        // earlier one first, as showData does through destroyMediaPlayer.
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(audioUrl);
            // Preparation runs in the background, so this method returns before the audio is ready
            // and the player bar stays hidden until then.
            mediaPlayer.prepareAsync();

            // The player bar only appears once preparation succeeds. This also starts the update
            // ticker, which then keeps running until destroyMediaPlayer.
            mediaPlayer.setOnPreparedListener((player) -> {
                layout_media_player.setVisibility(View.VISIBLE);
                mediaPlayerRunnable.run();
            });

            // Returning false tells MediaPlayer the error was not handled, so it then calls the
            // completion listener, which resets the buttons to play.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                layout_media_player.setVisibility(View.GONE);
                return false;
            });

            mediaPlayer.setOnCompletionListener(mp -> {
                media_player_play.setVisibility(View.VISIBLE);
                media_player_pause.setVisibility(View.GONE);
            });

        } catch (IOException e) {
            // If setDataSource fails, the player is left unprepared and not released; only the bar
            // is hidden.
            e.printStackTrace();

            layout_media_player.setVisibility(View.GONE);
        }
    }

    /**
     * Package-private; called by the background and back-icon taps. It pauses rather than
     * releases, so the player stays alive until destroyMediaPlayer or the next showData.
     */
    void hideLayout() {
        stopMediaPlayer();

        this.setVisibility(GONE);
    }

    /**
     * The buttons reset to the play state even when there is no player, so the bar looks stopped
     * in both cases.
     */
    public void stopMediaPlayer() {
        media_player_play.setVisibility(View.VISIBLE);
        media_player_pause.setVisibility(View.GONE);

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Releases the player, sets it to null and stops the ticker.
     */
    public void destroyMediaPlayer() {
        // Callbacks are removed before the player is released so that a pending tick cannot poll a
        // released player.
        mediaPlayerHandler.removeCallbacks(mediaPlayerRunnable);
        if (mediaPlayer != null) {
            // After reset and release the player cannot be reused, so the field is cleared; the
            // next showData makes a new one if the park has audio.
            mediaPlayer.reset();
            mediaPlayer.release();

            mediaPlayer = null;
        }
    }
}
