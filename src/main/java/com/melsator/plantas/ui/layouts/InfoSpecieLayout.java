/*
 * Shows the details of one geolocated plant in a full-screen panel and keeps a single audio player
 * for it. The constructor inflates the panel once and binds its views. Each showData call then
 * refills the panel from a GeoPlant: a photo slider, labelled text rows that are shown or hidden,
 * clickable email and phone spans that launch intents, tooltip icons, and the play and pause
 * buttons. The player state is shared: showData releases the old MediaPlayer, setMediaPlayer
 * prepares a new one, and its prepared callback shows the bar and starts a Handler loop that keeps
 * the seek bar in sync. Taps reach the host through MapInterface and PicturesInterface, and the
 * private-audio dialog gets this panel as its PrivateAudioInterface.
 */
package com.melsator.plantas.ui.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.GeoPlant;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.fragments.AddToCartDialogFragment;
import com.melsator.plantas.ui.fragments.MoreDialogMapFragment;
import com.melsator.plantas.ui.fragments.PrivateAudioDialogFragment;
import com.melsator.plantas.ui.interfaces.MapInterface;
import com.melsator.plantas.ui.interfaces.PicturesInterface;
import com.melsator.plantas.ui.interfaces.PrivateAudioInterface;
import com.melsator.plantas.ui.slide.SliderLayout;
import com.melsator.plantas.ui.slide.SliderTypes.BaseSliderView;
import com.melsator.plantas.ui.slide.SliderTypes.TextSliderView;
import com.melsator.plantas.utils.EmptyUtils;
import com.melsator.plantas.utils.PlantsUtils;
import com.melsator.plantas.utils.TimeUtils;
import com.melsator.plantas.utils.camera.PickerBuilder;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Must be built on a thread with a Looper, because the Handler field is created during
 * construction. The context must also be an Activity, since click handlers cast it.
 */
public class InfoSpecieLayout extends RelativeLayout implements PrivateAudioInterface {

    /**
     * Several handlers cast this to Activity, AppCompatActivity or HomeActivity. The panel
     * therefore needs an activity of a type that satisfies every cast used by the flows it
     * triggers.
     */
    private Context context;
    /**
     * Holds one slide per usable photo URL. showData empties it before adding the new plant's
     * slides, so slides from an earlier plant never carry over.
     */
    private SliderLayout mDemoSlider;
    /**
     * Receives the "more" dialog, the jump to plant detail and the register request.
     */
    private MapInterface mapInterface;
    /**
     * Receives the URL of a tapped or maximized photo.
     */
    private PicturesInterface picturesInterface;

    //MediaPlayer
    private LinearLayout layout_media_player;
    /**
     * Its range is the track duration as MediaPlayer reports it, in milliseconds. The polling loop
     * resets the range on every tick.
     */
    private SeekBar layout_media_player_seek_bar;
    private TextView media_player_current_time;
    private TextView media_player_total_time;
    private ImageButton media_player_play;
    private ImageButton media_player_pause;
    private MediaPlayer mediaPlayer;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the panel, which is
     * where the polling Runnable then runs.
     */
    private Handler mediaPlayerHandler = new Handler();
    /**
     * Polls the player, copies its duration and position into the bar and both time labels, then
     * schedules itself again.
     */
    private Runnable mediaPlayerRunnable = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                int duration = mediaPlayer.getDuration();
                // The max is set before the progress on each tick, so the progress never falls
                // outside the bar's range.
                layout_media_player_seek_bar.setMax(duration);
                media_player_total_time.setText(TimeUtils.getTimeString(duration));
                int currentPosition = mediaPlayer.getCurrentPosition();
                layout_media_player_seek_bar.setProgress(currentPosition);
                media_player_current_time.setText(TimeUtils.getTimeString(currentPosition));

                // The listener is attached again on every tick. Each new one replaces the previous
                // listener, so only one is ever active.
                layout_media_player_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progess, boolean fromUser) {
                        // The fromUser check stops the loop's own setProgress calls from being fed
                        // back into seekTo. Only a drag by the user moves the playback position.
                        if (mediaPlayer != null && fromUser == true) {
                            mediaPlayer.seekTo(progess);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
            // Reposts itself every 10 ms whether or not a player exists, so once started by the
            // prepared listener it keeps ticking until destroyMediaPlayer removes it.
            mediaPlayerHandler.postDelayed(this, 10);
        }
    };

    private ImageView backIV;
    private ImageView maximizeIV;
    private TextView scientificNameTv;
    private ImageView moreIv;
    private ImageView cartIv;
    private ImageView linkIv;

    private LinearLayout layoutNameTv;
    private TextView nameTv;

    private LinearLayout layoutIdTv;
    private TextView idTv;

    private LinearLayout layoutTrunkDiameterTv;
    private TextView trunkDiameterTv;

    private LinearLayout layoutCupDiameterTv;
    private TextView cupDiameterTv;

    private LinearLayout layoutCommentsTv;
    private TextView commentsTv;

    private LinearLayout layoutDataTv;
    private TextView dataTv;

    private LinearLayout layoutGenderTv;
    private TextView genderTv;

    private LinearLayout layoutSpecieTv;
    private TextView specieTv;

    private LinearLayout layoutVarietyTv;
    private TextView varietyTv;

    private LinearLayout layoutAuthorTv;
    private TextView authorTv;

    private LinearLayout layoutFormTv;
    private TextView formTv;

    private LinearLayout layoutVelocityTv;
    private TextView velocityTv;

    /**
     * Tapping one of these four icons shows a tooltip with the matching value. showData hides an
     * icon when its value is missing.
     */
    private ImageView heightIv;
    private ImageView diameterIv;
    private ImageView irrigationIv;
    private ImageView sunIv;

    private LinearLayout layoutContributorsTv;
    private TextView contributorsTv;

    private LinearLayout layoutSalesTv;
    private TextView salesTv;

    private LinearLayout layoutContactTv;
    private TextView contactTv;
    private ImageView contactIv;

    private LinearLayout layoutContactPhoneTv;
    private TextView contactPhoneTv;

    private LinearLayout layoutSupportTv;
    private TextView supportTv;
    private ImageView supportIv;

    private RelativeLayout bgLayout;

    /**
     * Holds only the most recently built tooltip. Each icon tap overwrites it.
     */
    private SimpleTooltip tooltip;

    /**
     * This view and picturesLinearLayout take turns being visible. The empty view appears for an
     * empty photo list and offers the camera-to-email flow.
     */
    private LinearLayout emptyLinearLayout;
    private LinearLayout picturesLinearLayout;

    /**
     * Inflates the panel and binds every view once. Listeners that depend on a plant are set
     * later, in showData.
     */
    public InfoSpecieLayout(Context context, MapInterface mapInterface, PicturesInterface picturesInterface) {
        super(context);

        this.context = context;
        this.mapInterface = mapInterface;
        this.picturesInterface = picturesInterface;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the panel itself becomes the root. That is why the findViewById
        // calls below can search its own children.
        inflater.inflate(R.layout.info_specie_layout, this, true);

        emptyLinearLayout = findViewById(R.id.emptyLinearLayout);
        picturesLinearLayout = findViewById(R.id.picturesLinearLayout);

        backIV = findViewById(R.id.backImageView);
        maximizeIV = findViewById(R.id.maximizeImageView);
        mDemoSlider = findViewById(R.id.slider);
        scientificNameTv = findViewById(R.id.scientificNameTv);
        moreIv = findViewById(R.id.moreImageView);
        cartIv = findViewById(R.id.cartImageView);
        linkIv = findViewById(R.id.linkImageView);

        layoutNameTv = findViewById(R.id.layoutNameTv);
        nameTv = findViewById(R.id.nameTv);

        layoutIdTv = findViewById(R.id.layoutIdTv);
        idTv = findViewById(R.id.idTv);

        layoutTrunkDiameterTv = findViewById(R.id.layoutTrunkDiameterTv);
        trunkDiameterTv = findViewById(R.id.trunkDiameterTv);

        layoutCupDiameterTv = findViewById(R.id.layoutCupDiameterTv);
        cupDiameterTv = findViewById(R.id.cupDiameterTv);

        layoutCommentsTv = findViewById(R.id.layoutCommentsTv);
        commentsTv = findViewById(R.id.commentsTv);

        layoutDataTv = findViewById(R.id.layoutDataTv);
        dataTv = findViewById(R.id.dataTv);

        layoutGenderTv = findViewById(R.id.layoutGenderTv);
        genderTv = findViewById(R.id.genderTv);

        layoutSpecieTv = findViewById(R.id.layoutSpecieTv);
        specieTv = findViewById(R.id.specieTv);

        layoutVarietyTv = findViewById(R.id.layoutVarietyTv);
        varietyTv = findViewById(R.id.varietyTv);

        layoutAuthorTv = findViewById(R.id.layoutAuthorTv);
        authorTv = findViewById(R.id.authorTv);

        layoutFormTv = findViewById(R.id.layoutFormTv);
        formTv = findViewById(R.id.formTv);

        layoutVelocityTv = findViewById(R.id.layoutVelocityTv);
        velocityTv = findViewById(R.id.velocityTv);

        layoutContributorsTv = findViewById(R.id.layoutContributorsTv);
        contributorsTv = findViewById(R.id.contributorsTv);

        layoutSalesTv = findViewById(R.id.layoutSalesTv);
        salesTv = findViewById(R.id.salesTv);

        layoutContactTv = findViewById(R.id.layoutContactTv);
        contactTv = findViewById(R.id.contactTv);
        contactIv = findViewById(R.id.contactIv);

        layoutContactPhoneTv = findViewById(R.id.layoutContactPhoneTv);
        contactPhoneTv = findViewById(R.id.contactPhoneTv);

        layoutSupportTv = findViewById(R.id.layoutSupportTv);
        supportTv = findViewById(R.id.supportTv);
        supportIv = findViewById(R.id.supportIv);

        heightIv = findViewById(R.id.heightIv);
        diameterIv = findViewById(R.id.diameterIv);
        irrigationIv = findViewById(R.id.irrigationIv);
        sunIv = findViewById(R.id.sunIv);

        bgLayout = findViewById(R.id.bgLayout);

        //MediaPlayer
        layout_media_player = findViewById(R.id.media_player);
        layout_media_player_seek_bar = findViewById(R.id.media_player_seek_bar);
        media_player_current_time = findViewById(R.id.media_player_current_time);
        media_player_total_time = findViewById(R.id.media_player_total_time);
        media_player_play = findViewById(R.id.media_player_play);
        media_player_pause = findViewById(R.id.media_player_pause);

        // A tap on the background behaves like the back arrow: it pauses audio and hides the
        // panel.
        bgLayout.setOnClickListener(v -> {
            InfoSpecieLayout.this.hideLayout();
        });

        backIV.setOnClickListener(v -> {
            InfoSpecieLayout.this.hideLayout();
        });

        maximizeIV.setOnClickListener(v -> {
            try {
                // If the slider has no current slide, getCurrentSlider or getUrl can throw. The
                // exception is swallowed, so the tap simply does nothing.
                String currentSliderImageUrl = mDemoSlider.getCurrentSlider().getUrl();
                picturesInterface.onClickPicture(currentSliderImageUrl);
            } catch (Exception e) {}
        });

    }

    /**
     * Refills every part of the panel from one plant. It may be called again for another plant,
     * and each call replaces the click listeners with closures over the new plant. The plant's
     * nested species object is read without a null check, so it must be present.
     */
    public void showData(GeoPlant specie) {

        // This instance serves the containEmpty checks on URLs. The other emptiness checks use the
        // static EmptyUtils.isEmpty.
        EmptyUtils emptyUtils = new EmptyUtils();

        // The player, bar and slides of a plant shown before are dropped. The player is only
        // created for non-empty audio URLs; otherwise the bar stays hidden.
        destroyMediaPlayer();
        layout_media_player.setVisibility(GONE);
        mDemoSlider.removeAllSliders();
        if(!EmptyUtils.isEmpty(specie.getAudio_url()))
            setMediaPlayer(specie.getAudio_url());

        // The detail link appears only for a real plant id. Both null and 0 count as missing.
        if(specie.getPlant_id() != null && specie.getPlant_id() != 0)
            linkIv.setVisibility(VISIBLE);
        else
            linkIv.setVisibility(GONE);

        cartIv.setVisibility(GONE);

        moreIv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                MoreDialogMapFragment alertDialog = MoreDialogMapFragment.newInstance(specie.getSpecie().getId(), specie);
                // mapInterface goes to the dialog together with the species id and the whole plant
                // object.
                alertDialog.show(mapInterface, ((Activity) context).getFragmentManager(), "GameInfoFrag");

            }
        });

        media_player_play.setOnClickListener(v -> {

            // Audio is playable when the plant has no client, or when the current user belongs to
            // that client. Otherwise the private-audio dialog is shown.
            Boolean isAccesible = false;
            if(specie.getClient() == null || UserController.userHasClient(specie.getClient().getId()))
                isAccesible = true;

            if (isAccesible)
                InfoSpecieLayout.this.playMediaPlayer();
            else {
                // The context is never null, so this branch always runs when the audio is not
                // accessible.
                if (InfoSpecieLayout.this.context != null) {
                    PrivateAudioDialogFragment privateAudioDialogFragment = PrivateAudioDialogFragment.newInstance(specie.getClient());
                    // The panel passes itself as the PrivateAudioInterface, so the dialog can call
                    // playMediaPlayer on this same player.
                    privateAudioDialogFragment.show(InfoSpecieLayout.this, ((Activity) InfoSpecieLayout.this.context).getFragmentManager(), "PrivateAudioDialog");
                }
            }
        });

        media_player_pause.setOnClickListener(v -> {
            InfoSpecieLayout.this.stopMediaPlayer();
        });

        cartIv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Session data is read through the application context. An id of 0L means there is
                // no logged-in user, and in that case the registration prompt is shown instead of
                // the cart dialog.
                SessionPreferences preferences = new SessionPreferences(ApplicationPlants.getContext());

                if (preferences.getId() != 0L) {

                    // The dialog receives the first photo's URL as the item image, together with
                    // the category name and image.
                    AddToCartDialogFragment alertDialog = AddToCartDialogFragment.newInstance(specie.getId(), specie.getName(), specie.getPhotos().get(0).getImage_url(), specie.getCategory().getName(), specie.getCategory().getImage());
                    alertDialog.show((HomeActivity) context, ((Activity) context).getFragmentManager(), "AddToCartDialog");

                } else {
                    showMessageAnonymousLogin();
                }

            }
        });

        linkIv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mapInterface.goToPlantDetail(specie.getPlant_id());
            }
        });

        emptyLinearLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Shown only when the specie has an empty photo list; lets the user take a photo
                // and send it by email to the app's contact address.
                new PickerBuilder((AppCompatActivity) context,
                        PickerBuilder.SELECT_FROM_CAMERA)
                .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                    @Override
                    public void onImageReceived(Uri imageUri) {

                        String parkName = "";
                        if (specie.getPark() != null && !EmptyUtils.isEmpty(specie.getPark().getName()))
                            parkName = specie.getPark().getName();

                        String id = "";
                        if (!EmptyUtils.isEmpty(specie.getUuid()))
                            id = specie.getUuid();

                        String gender = "";
                        if (!EmptyUtils.isEmpty(specie.getSpecie().getGenre()))
                            gender = specie.getSpecie().getGenre();

                        String especie = "";
                        if (!EmptyUtils.isEmpty(specie.getSpecie().getSpecie()))
                            especie = specie.getSpecie().getSpecie();

                        // Builds the mailto URI from the app's contact address and an encoded
                        // subject. The subject is formatted from the park name, uuid, genre and
                        // species, and each one becomes "" when missing. For example, a plant with
                        // no park and uuid "u1" gets a subject formatted with ("", "u1", genre,
                        // species).
                        String mailto = "mailto:" + context.getString(R.string.CONTACT_MAIL) + "?&subject=" +
                                Uri.encode(context.getResources().getString(R.string.maps_specie_modal_subject, parkName, id, gender, especie));

                        // Only images returned as file URIs are mailed. A null URI or any other
                        // scheme is ignored without a message.
                        if(imageUri != null && imageUri.getScheme().equals("file")){

                            try {
                                // The file is copied to Downloads to get a URI the email client
                                // can open. Any failure from here to startActivity is shown as the
                                // generic error toast.
                                Uri contentUri = PlantsUtils.copyFileToDownloads(context, imageUri);
                                Log.i("uri",contentUri.toString());

                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                emailIntent.setType("image/*");
                                emailIntent.setData(Uri.parse(mailto));
                                emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                                // Grant the image URI to every email client that can handle the intent.
                                List<ResolveInfo> resInfoList =
                                        context.getPackageManager()
                                                .queryIntentActivities(
                                                        emailIntent,
                                                        PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;

                                    context.grantUriPermission(
                                            packageName,
                                            contentUri,
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }

                                // The toast is shown before the chooser activity starts, so it
                                // stays visible during the switch.
                                Toast.makeText(context, getContext().getString(R.string.info_specie_image_received), Toast.LENGTH_LONG).show();
                                context.startActivity(emailIntent);

                            }catch (Exception ex){
                                Toast.makeText(context, getContext().getString(R.string.generic_error), Toast.LENGTH_LONG).show();
                            }


                        }
                    }
                })
                .setOnPermissionRefusedListener(new PickerBuilder.onPermissionRefusedListener() {
                    @Override
                    public void onPermissionRefused() {

                        // The camera permission was refused, so the user is told and no photo is
                        // taken.
                        Toast.makeText(context, getContext().getString(R.string.info_specie_image_refused), Toast.LENGTH_LONG).show();
                    }
                })
                .setImageName("specieImg")
                .withTimeStamp(false)
                .setCropScreenColor(Color.CYAN)
                .start();
            }
        });

        // When the photo list is null, neither the empty view nor the pictures view changes
        // visibility. They keep whatever state the previous plant left.
        if(specie.getPhotos() != null) {
            HashMap<String, String> file_maps = new LinkedHashMap<String, String>();

            if (!specie.getPhotos().isEmpty()) {
                emptyLinearLayout.setVisibility(GONE);
                picturesLinearLayout.setVisibility(VISIBLE);

                // Entries whose URL fails containEmpty are skipped, but each key keeps the
                // original list index. For example, photos [a, "", c] give the keys img0 and img2.
                for (int i = 0; i < specie.getPhotos().size(); i++)
                    if (!emptyUtils.containEmpty(specie.getPhotos().get(i).getImage_url()))
                        file_maps.put("img" + i, specie.getPhotos().get(i).getImage_url());

                // The map keeps the order of the photo list.
                for (String name : file_maps.keySet()) {
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView
                            .description(name)
                            .image(file_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);

                    // Each slide carries its key as the "extra" bundle string, next to its
                    // description.
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString("extra", name);

                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The slide's own URL is forwarded, so the host opens the photo that
                            // was tapped.
                            picturesInterface.onClickPicture(slider.getUrl());
                        }
                    });

                    mDemoSlider.addSlider(textSliderView);
                }
            }else{
                emptyLinearLayout.setVisibility(VISIBLE);
                picturesLinearLayout.setVisibility(GONE);
            }
            // The transformer, indicator and duration are applied whenever the list is non-null,
            // even when it is empty.
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mDemoSlider.setDuration(4000);

        }

        // The title is cleared to "" when missing, so an earlier plant's name cannot remain.
        if(!EmptyUtils.isEmpty(specie.getSpecie().getTitleName()))
            scientificNameTv.setText(specie.getSpecie().getTitleName());
        else
            scientificNameTv.setText("");

        // Each row below follows the same pattern. If the value is present, a bold label and a
        // space are followed by the value, rendered through Html.fromHtml. If the value is empty,
        // the whole row is hidden.
        if(!EmptyUtils.isEmpty(specie.getName())) {
            layoutNameTv.setVisibility(VISIBLE);
            String textName = "<b>" + getResources().getString(R.string.maps_specie_modal_name) + "</b> " + specie.getName();
            nameTv.setText(Html.fromHtml(textName));
        } else {
            layoutNameTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getUuid())) {
            layoutIdTv.setVisibility(VISIBLE);
            String textId = "<b>" + getResources().getString(R.string.maps_specie_modal_id) + "</b> " + specie.getUuid();
            idTv.setText(Html.fromHtml(textId));
        } else {
            layoutIdTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getTrunk_diameter())) {
            layoutTrunkDiameterTv.setVisibility(VISIBLE);
            String textTrunkDiameter = "<b>" + getResources().getString(R.string.maps_specie_modal_trunk_diameter) + "</b> " + specie.getTrunk_diameter();
            trunkDiameterTv.setText(Html.fromHtml(textTrunkDiameter));
        } else {
            layoutTrunkDiameterTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getCup_diameter())) {
            layoutCupDiameterTv.setVisibility(VISIBLE);
            String textCupDiameter= "<b>" + getResources().getString(R.string.maps_specie_modal_cup_diameter) + "</b> " + specie.getCup_diameter();
            cupDiameterTv.setText(Html.fromHtml(textCupDiameter));
        } else {
            layoutCupDiameterTv.setVisibility(GONE);
        }


        if(!EmptyUtils.isEmpty(specie.getComments())) {
            layoutCommentsTv.setVisibility(VISIBLE);
            String textComments = "<b>" + getResources().getString(R.string.maps_specie_modal_comments) + "</b> " + specie.getComments();
            commentsTv.setText(Html.fromHtml(textComments));
        } else {
            layoutCommentsTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getData())) {
            layoutDataTv.setVisibility(VISIBLE);
            String textData = "<b>" + getResources().getString(R.string.maps_specie_modal_data) + "</b> " + specie.getData();
            dataTv.setText(Html.fromHtml(textData));
        } else {
            layoutDataTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getSpecie().getGenre())) {
            layoutGenderTv.setVisibility(VISIBLE);
            String textGender = "<b>" + getResources().getString(R.string.maps_specie_modal_gender) + "</b> " + specie.getSpecie().getGenre();
            genderTv.setText(Html.fromHtml(textGender));
        } else {
            layoutGenderTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getSpecie().getSpecie())) {
            layoutSpecieTv.setVisibility(VISIBLE);
            String textSpecie = "<b>" + getResources().getString(R.string.maps_specie_modal_specie) + "</b> " + specie.getSpecie().getSpecie();
            specieTv.setText(Html.fromHtml(textSpecie));
        } else {
            layoutSpecieTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getSpecie().getVariety())) {
            layoutVarietyTv.setVisibility(VISIBLE);
            String textVariety = "<b>" + getResources().getString(R.string.maps_specie_modal_variety) + "</b> " + specie.getSpecie().getVariety();
            varietyTv.setText(Html.fromHtml(textVariety));
        } else {
            layoutVarietyTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getAuthor())) {
            layoutAuthorTv.setVisibility(VISIBLE);
            String textAuthor = "<b>" + getResources().getString(R.string.maps_specie_modal_author) + "</b> " + specie.getAuthor();
            authorTv.setText(Html.fromHtml(textAuthor));
        } else {
            layoutAuthorTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getSpecie().getVelocity())) {
            layoutVelocityTv.setVisibility(VISIBLE);
            String textVelocity = "<b>" + getResources().getString(R.string.maps_specie_modal_velocity) + "</b> " + specie.getSpecie().getVelocity();
            velocityTv.setText(Html.fromHtml(textVelocity));
        } else {
            layoutVelocityTv.setVisibility(GONE);
        }

        if(!EmptyUtils.isEmpty(specie.getSpecie().getForm())) {
            layoutFormTv.setVisibility(VISIBLE);
            String textForm = "<b>" + getResources().getString(R.string.maps_specie_modal_form) + "</b> " + specie.getSpecie().getForm();
            formTv.setText(Html.fromHtml(textForm));
        } else {
            layoutFormTv.setVisibility(GONE);
        }

        // The row needs the park and a non-null contact email. An empty string still shows the
        // row.
        if(specie.getPark() != null && specie.getPark().getContact_email() != null) {
            layoutContactTv.setVisibility(VISIBLE);
            String textContact = "<b>" + getResources().getString(R.string.maps_park_modal_contact) + "</b> ";
            // setText replaces the old contents before the link is appended, so repeated showData
            // calls do not pile up spans.
            contactTv.setText(Html.fromHtml(textContact));

            SpannableString ss = new SpannableString(specie.getPark().getContact_email());

            // A tap opens a mail draft to the park contact. Its subject is built the same way as
            // the photo email's subject.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {

                    String parkName = "";
                    if (specie.getPark() != null && !EmptyUtils.isEmpty(specie.getPark().getName()))
                        parkName = specie.getPark().getName();

                    String id = "";
                    if (!EmptyUtils.isEmpty(specie.getUuid()))
                        id = specie.getUuid();

                    String gender = "";
                    if (!EmptyUtils.isEmpty(specie.getSpecie().getGenre()))
                        gender = specie.getSpecie().getGenre();

                    String especie = "";
                    if (!EmptyUtils.isEmpty(specie.getSpecie().getSpecie()))
                        especie = specie.getSpecie().getSpecie();

                    String contactPark = "mailto:" + specie.getPark().getContact_email() + "?&subject=" +
                            Uri.encode(context.getResources().getString(R.string.maps_specie_modal_subject, parkName, id, gender, especie));
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(contactPark));
                    context.startActivity(emailIntent);
                }
            };
            // The span covers the whole email text and uses flag 0.
            ss.setSpan(clickableSpan, 0, ss.length(), 0);
            contactTv.append(ss);
            // LinkMovementMethod is what turns taps on a ClickableSpan into onClick calls. Without
            // it, the link text would not respond.
            contactTv.setMovementMethod(LinkMovementMethod.getInstance());

            // The contact logo is loaded by Glide, which shows the placeholder until the image
            // arrives. The logo view is hidden when the URL fails containEmpty.
            if(!emptyUtils.containEmpty(specie.getPark().getContact_image())) {
                contactIv.setVisibility(VISIBLE);
                Glide.with(ApplicationPlants.getContext())
                        .load(specie.getPark().getContact_image())
                        .fitCenter()
                        .dontTransform()
                        .dontAnimate()
                        .placeholder(R.drawable.placeholder)
                        .into(contactIv);
            }else{
                contactIv.setVisibility(GONE);
            }

        } else {
            layoutContactTv.setVisibility(GONE);
        }

        // This is shown when the park has non-null supporter text. The supporter logo follows the
        // same rules as the contact logo.
        if(specie.getPark() != null && specie.getPark().getSupported_by_text() != null) {
            layoutSupportTv.setVisibility(VISIBLE);
            String textSupport = "<b>" + getResources().getString(R.string.maps_park_modal_support) + "</b> " + specie.getPark().getSupported_by_text();
            supportTv.setText(Html.fromHtml(textSupport));

            if(!emptyUtils.containEmpty(specie.getPark().getSupported_by_image())) {
                supportIv.setVisibility(VISIBLE);
                Glide.with(ApplicationPlants.getContext())
                        .load(specie.getPark().getSupported_by_image())
                        .fitCenter()
                        .dontTransform()
                        .dontAnimate()
                        .placeholder(R.drawable.placeholder)
                        .into(supportIv);
            }else{
                supportIv.setVisibility(GONE);
            }
        } else {
            layoutSupportTv.setVisibility(GONE);
        }

        if (!EmptyUtils.isEmpty(specie.getContributions())){
            layoutContributorsTv.setVisibility(VISIBLE);
            String textContributions = "<b>" + getResources().getString(R.string.maps_park_modal_contributors) + "</b> ";
            contributorsTv.setText(Html.fromHtml(textContributions));
            // The contributions string is split on "&". Only parts containing "@" become mail
            // links, and every part is appended in order with nothing added between parts. For
            // example, two parts where only the first holds an "@" give a link followed directly
            // by plain text.
            String[] mails = specie.getContributions().split("&");

            for (final String mail: mails) {
                if(mail.contains("@")) {
                    SpannableString ss = new SpannableString(mail);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {

                            String parkName = "";
                            if (specie.getPark() != null && !EmptyUtils.isEmpty(specie.getPark().getName()))
                                parkName = specie.getPark().getName();

                            String id = "";
                            if (!EmptyUtils.isEmpty(specie.getUuid()))
                                id = specie.getUuid();

                            String gender = "";
                            if (!EmptyUtils.isEmpty(specie.getSpecie().getGenre()))
                                gender = specie.getSpecie().getGenre();

                            String especie = "";
                            if (!EmptyUtils.isEmpty(specie.getSpecie().getSpecie()))
                                especie = specie.getSpecie().getSpecie();

                            // The link targets this part's own text. The final variable is
                            // captured by each span's closure.
                            String mailto = "mailto:" + mail + "?&subject=" +
                                    Uri.encode(context.getResources().getString(R.string.maps_specie_modal_subject, parkName, id, gender, especie));
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse(mailto));
                            context.startActivity(emailIntent);
                        }
                    };
                    ss.setSpan(clickableSpan, 0, ss.length(), 0);
                    contributorsTv.append(ss);
                }else
                    contributorsTv.append(mail);
            }

            contributorsTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            layoutContributorsTv.setVisibility(GONE);
        }

        // The phone row needs a category and a phone value that is neither null nor the literal
        // "n_ull".
        if (specie.getCategory() != null && specie.getCategory().getContact_phone() != null && !specie.getCategory().getContact_phone().equals("n_ull")){
            layoutContactPhoneTv.setVisibility(VISIBLE);
            String textPhone = "<b>" + getResources().getString(R.string.info_specie_contact_phone) + "</b> ";
            contactPhoneTv.setText(Html.fromHtml(textPhone));

            String phone = specie.getCategory().getContact_phone();

            SpannableString ss = new SpannableString(phone);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // The link-prefix string resource is joined directly to the raw phone text and
                    // opened with ACTION_VIEW.
                    String whatsappMessage = getContext().getString(R.string.link_whatsapp)+phone;
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse(whatsappMessage));
                    context.startActivity(sendIntent);

                }
            };
            ss.setSpan(clickableSpan, 0, ss.length(), 0);
            contactPhoneTv.append(ss);
            contactPhoneTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            layoutContactPhoneTv.setVisibility(GONE);
        }

        // Sales contacts are split and linked like the contributors. Their mail subject is built
        // from a different template.
        if (!EmptyUtils.isEmpty(specie.getSales())){
            layoutSalesTv.setVisibility(VISIBLE);
            String textSales = "<b>" + getResources().getString(R.string.plant_detail_sales_title) + "</b> ";
            salesTv.setText(Html.fromHtml(textSales));
            String[] sales = specie.getSales().split("&");

            for (final String sale: sales) {
                if(sale.contains("@")) {
                    SpannableString ss = new SpannableString(sale);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {

                            // The subject takes the scientific name and the title name, each ""
                            // when missing.
                            String scienName = "";
                            if (!EmptyUtils.isEmpty(specie.getSpecie().getScientificName()))
                                scienName = specie.getSpecie().getScientificName();

                            String titleName = "";
                            if (!EmptyUtils.isEmpty(specie.getSpecie().getTitleName()))
                                titleName = specie.getSpecie().getTitleName();

                            String mailto = "mailto:" + sale + "?&subject=" +
                                    Uri.encode(context.getResources().getString(R.string.plant_detail_sales, scienName, titleName));
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse(mailto));
                            context.startActivity(emailIntent);
                        }
                    };
                    ss.setSpan(clickableSpan, 0, ss.length(), 0);
                    salesTv.append(ss);
                }else
                    salesTv.append(sale);
            }

            salesTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            layoutSalesTv.setVisibility(GONE);
        }

        // The height icon is hidden when the height is empty. Otherwise a tap shows the height
        // text in a tooltip anchored to the icon.
        if(!EmptyUtils.isEmpty(specie.getHeight())) {
            heightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("PLANT DETAIL", "Altura");
                    tooltip = new SimpleTooltip.Builder(context)
                            .anchorView(heightIv)
                            .text(specie.getHeight())
                            .gravity(Gravity.START)
                            .animated(true)
                            .animationDuration(1000)
                            .textColor(getResources().getColor(R.color.darker_gray_darker))
                            .arrowColor(getResources().getColor(R.color.colorPrimary))
                            .backgroundColor(getResources().getColor(R.color.colorPrimary))
                            .transparentOverlay(true)
                            .build();
                    tooltip.show();
                }
            });
        } else {
            heightIv.setVisibility(GONE);
        }

        // Only null hides the diameter icon. The tooltip shows the value's toString.
        if(specie.getDiameter() != null) {
            diameterIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("PLANT DETAIL", "Altura");
                    tooltip = new SimpleTooltip.Builder(context)
                            .anchorView(diameterIv)
                            .text(specie.getDiameter().toString())
                            .gravity(Gravity.START)
                            .animated(true)
                            .animationDuration(1000)
                            .textColor(getResources().getColor(R.color.darker_gray_darker))
                            .arrowColor(getResources().getColor(R.color.colorPrimary))
                            .backgroundColor(getResources().getColor(R.color.colorPrimary))
                            .transparentOverlay(true)
                            .build();
                    tooltip.show();
                }
            });
        } else {
            diameterIv.setVisibility(GONE);
        }

        // Water levels 1 to 7 pick the icons in reverse order: 1 gives ic_riego7 and 7 gives
        // ic_riego1. A value outside 1 to 7 leaves the image the view already had.
        if(specie.getSpecie().getWater_quantity() != null) {
            switch (specie.getSpecie().getWater_quantity()){
                case 1:
                    irrigationIv.setImageResource(R.drawable.ic_riego7);
                    break;
                case 2:
                    irrigationIv.setImageResource(R.drawable.ic_riego6);
                    break;
                case 3:
                    irrigationIv.setImageResource(R.drawable.ic_riego5);
                    break;
                case 4:
                    irrigationIv.setImageResource(R.drawable.ic_riego4);
                    break;
                case 5:
                    irrigationIv.setImageResource(R.drawable.ic_riego3);
                    break;
                case 6:
                    irrigationIv.setImageResource(R.drawable.ic_riego2);
                    break;
                case 7:
                    irrigationIv.setImageResource(R.drawable.ic_riego1);
                    break;
            }

            irrigationIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("PLANT DETAIL", "Altura");
                    tooltip = new SimpleTooltip.Builder(context)
                            .anchorView(irrigationIv)
                            .text(specie.getSpecie().getWater_text())
                            .gravity(Gravity.START)
                            .animated(true)
                            .animationDuration(1000)
                            .textColor(getResources().getColor(R.color.darker_gray_darker))
                            .arrowColor(getResources().getColor(R.color.colorPrimary))
                            .backgroundColor(getResources().getColor(R.color.colorPrimary))
                            .transparentOverlay(true)
                            .build();
                    tooltip.show();
                }
            });
        } else {
            irrigationIv.setVisibility(GONE);
        }

        if(specie.getSpecie().getLight_quantity() != null) {
            // Light levels 1 to 4 map to ic_luz4, ic_luz3, ic_luz1 and ic_luz2. Any other value
            // leaves the current image.
            switch (specie.getSpecie().getLight_quantity()){
                case 1:
                    sunIv.setImageResource(R.drawable.ic_luz4);
                    break;
                case 2:
                    sunIv.setImageResource(R.drawable.ic_luz3);
                    break;
                case 3:
                    sunIv.setImageResource(R.drawable.ic_luz1);
                    break;
                case 4:
                    sunIv.setImageResource(R.drawable.ic_luz2);
                    break;
            }
            sunIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("PLANT DETAIL", "Altura");
                    tooltip = new SimpleTooltip.Builder(context)
                            .anchorView(sunIv)
                            .text(specie.getSpecie().getLight_text())
                            .gravity(Gravity.START)
                            .animated(true)
                            .animationDuration(1000)
                            .textColor(getResources().getColor(R.color.darker_gray_darker))
                            .arrowColor(getResources().getColor(R.color.colorPrimary))
                            .backgroundColor(getResources().getColor(R.color.colorPrimary))
                            .transparentOverlay(true)
                            .build();
                    tooltip.show();
                }
            });
        } else {
            sunIv.setVisibility(GONE);
        }

    }

    /**
     * Loads a streamed audio URL into a new player. The bar stays hidden until preparation
     * succeeds.
     */
    private void setMediaPlayer(String audioURL) {
        // A new player is created each time showData receives an audio URL; showData releases any
        // previous player first.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioURL);
            // Preparation runs in the background. The listeners set just after this call still
            // catch its result, because MediaPlayer delivers callbacks through the creating
            // thread's Looper.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(mp -> {
                layout_media_player.setVisibility(VISIBLE);
                // Calling run directly updates the bar at once. After that, the Runnable reposts
                // itself every 10 ms.
                mediaPlayerRunnable.run();
            });

            // Returning false tells MediaPlayer the error was not handled, so it then calls the
            // completion listener, which puts the play button back.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                layout_media_player.setVisibility(GONE);
                return false;
            });

            // After playback finishes, the play button reappears. The position is left where
            // playback stopped.
            mediaPlayer.setOnCompletionListener(mp -> {
                media_player_play.setVisibility(VISIBLE);
                media_player_pause.setVisibility(GONE);
            });

        } catch (IOException e) {
            e.printStackTrace();
            // A data source that cannot be set hides the bar. The player object stays in the
            // field.
            layout_media_player.setVisibility(GONE);
        }
    }

    /**
     * Hiding only pauses the audio. The player and the polling loop stay alive until the next
     * showData or destroyMediaPlayer call.
     */
    void hideLayout() {
        this.stopMediaPlayer();
        setVisibility(GONE);
    }

    @Override
    public void playMediaPlayer(){
        media_player_play.setVisibility(GONE);
        media_player_pause.setVisibility(VISIBLE);

        if(mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * Pauses rather than stops, so the next play resumes from the same position.
     */
    public void stopMediaPlayer(){
        media_player_play.setVisibility(VISIBLE);
        media_player_pause.setVisibility(GONE);

        if(mediaPlayer != null)
            mediaPlayer.pause();
    }

    /**
     * Releases the native player, clears the field and stops the polling loop.
     */
    public void destroyMediaPlayer(){
        mediaPlayerHandler.removeCallbacks(mediaPlayerRunnable);
        if(mediaPlayer != null) {
            // reset returns the player to its idle state before release frees its native
            // resources. Clearing the field afterwards makes the null checks elsewhere skip it.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Shown when an anonymous user tries to add to the cart. Register forwards to the host, and
     * Cancel just closes the dialog.
     */
    private void showMessageAnonymousLogin() {

        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.plant_detail_alert_add_plant_title))
                .setMessage(getResources().getString(R.string.plant_detail_alert_add_plant_body))
                .setPositiveButton(getResources().getString(R.string.plant_detail_alert_add_plant_register_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dispatchRegister();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.plant_detail_alert_add_plant_cancel_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Registration is handled by the host through MapInterface, not by the panel itself.
     */
    private void dispatchRegister() {
        mapInterface.dispatchRegister();
    }

}
