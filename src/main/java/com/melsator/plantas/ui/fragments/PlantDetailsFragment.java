/*
 * Shows the detail screen for one plant species, built from the species id and fallback image URL
 * passed through the fragment arguments. The view is inflated and bound once, and setView sends a
 * detail request that is answered by broadcast. The success receiver stores the parcelled Plant in
 * the plant field and calls showPlant, which fills the header icons, the action list, the
 * attribute rows, the image carousel and the contact links. Click handlers, action callbacks and
 * receivers all read that shared field afterwards. One MediaPlayer handles the audio:
 * setMediaPlayer creates it, a handler runnable polls it and onDestroy releases it.
 */
package com.melsator.plantas.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.broadcasts.SpecieBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.models.plant.CategoryLogo;
import com.melsator.plantas.models.plant.DynamicField;
import com.melsator.plantas.models.plant.ExtraData;
import com.melsator.plantas.models.plant.Plant;
import com.melsator.plantas.models.plant.PreviewActionEnum;
import com.melsator.plantas.repository.CategoryRepository;
import com.melsator.plantas.repository.SpecieRepository;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.adapters.PreviewActionsAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.PlantDetailsInterface;
import com.melsator.plantas.ui.interfaces.PrivateAudioInterface;
import com.melsator.plantas.ui.navigator.Navigator;
import com.melsator.plantas.ui.slide.SliderLayout;
import com.melsator.plantas.ui.slide.SliderTypes.BaseSliderView;
import com.melsator.plantas.ui.slide.SliderTypes.TextSliderView;
import com.melsator.plantas.utils.AnalyticsUtils;
import com.melsator.plantas.utils.EmptyUtils;
import com.melsator.plantas.utils.QrManager;
import com.melsator.plantas.utils.SearchManager;
import com.melsator.plantas.utils.TimeUtils;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the callback for PreviewActionsAdapter, which receives this fragment in setView.
 * onClickAction routes each tapped action item, and playMediaPlayer and dispatchRegister are
 * overrides that other components can call.
 */
public class PlantDetailsFragment extends BaseFragment implements PlantDetailsInterface, PrivateAudioInterface {

    /**
     * The class's simple name, also returned by getTitle.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Cached root view. onCreateView inflates, binds and runs setView only while this is null, so
     * a later call returns the same view without sending the detail request again.
     */
    View view;

    @BindView(R.id.name)
    TextView name;
    /**
     * Header icons for light and water. showPlant hides each one when its text or its quantity is
     * empty, and otherwise picks a drawable from the quantity and attaches a tooltip.
     */
    @BindView(R.id.sol)
    AppCompatImageView sol;
    @BindView(R.id.riego)
    AppCompatImageView riego;
    @BindView(R.id.altura)
    AppCompatImageView altura;
    @BindView(R.id.recycler_view_plan_detail_actions)
    RecyclerView rvActions;
    /**
     * Created empty in setView and filled by showPlant once the plant has arrived.
     */
    private PreviewActionsAdapter actionsAdapter;
    @BindView(R.id.tipo_imag)
    AppCompatImageView tipo_imag;
    @BindView(R.id.diametro)
    AppCompatImageView diametro;
    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.media_player_play)
    ImageButton media_player_play;
    @BindView(R.id.media_player_pause)
    ImageButton media_player_pause;
    /**
     * Its max and progress are set from MediaPlayer duration and position, both in milliseconds,
     * so a drag position can be passed straight to seekTo.
     */
    @BindView(R.id.media_player_seek_bar)
    SeekBar layout_media_player_seek_bar;
    @BindView(R.id.media_player_current_time)
    TextView media_player_current_time;
    @BindView(R.id.media_player_total_time)
    TextView media_player_total_time;
    @BindView(R.id.media_player)
    LinearLayout layout_media_player;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.myToolbar)
    Toolbar toolbar;
    @BindView(R.id.linear_layout_nested)
    LinearLayout linear_layout_nested;

    /**
     * Made visible in setView and again when a category is requested. The detail and category
     * receivers hide it.
     */
    @BindView(R.id.loading_layout)
    LinearLayout loading_lay;

    /**
     * Shown only by the detail error receiver and hidden again on detail success.
     */
    @BindView(R.id.loading_layout_empty)
    LinearLayout loading_layout_empty;
    @BindView(R.id.slider)
    SliderLayout slider;
    @BindView(R.id.moreImageView)
    AppCompatImageView moreImageView;

    /**
     * Species id as a string, read from the "plant" argument. It is parsed with Long.parseLong for
     * the detail request and in the two navigation receivers, so a non-numeric value throws
     * NumberFormatException there.
     */
    private String id;
    /**
     * Fallback image for tipo_imag, used when the category image is empty.
     */
    private String img;

    private Navigator navigator;

    private SessionPreferences pref;

    /**
     * Stays null until getSpecieDetailSuccess stores the received Plant, and every later handler
     * reads species data from it.
     */
    private Plant plant;
    private MediaPlayer mediaPlayer;

    /**
     * Created with no explicit looper, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mediaPlayerHandler = new Handler();
    /**
     * Polls the player to keep the seek bar and time labels in step with playback. It reschedules
     * itself every 10 ms, even while the player is null, so once started it keeps running until
     * destroyMediaPlayer removes its callbacks from the handler.
     */
    private Runnable mediaPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            // The player can be null between ticks, and in that case the tick updates nothing and
            // only reschedules.
            if (mediaPlayer != null) {
                // Duration and position are read on every tick, so the labels follow the player
                // without a separate completion update. For example, a position of 65000 ms is
                // passed to TimeUtils.getTimeString for the current-time label.
                int totalTime = mediaPlayer.getDuration();
                layout_media_player_seek_bar.setMax(totalTime);
                media_player_total_time.setText(TimeUtils.getTimeString(totalTime));
                int currentTime = mediaPlayer.getCurrentPosition();
                layout_media_player_seek_bar.setProgress(currentTime);
                media_player_current_time.setText(TimeUtils.getTimeString(currentTime));
                // A new listener replaces the old one on every tick. It seeks only when fromUser
                // is true, so the setProgress call above does not feed back into seekTo.
                layout_media_player_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (mediaPlayer != null && fromUser)
                            mediaPlayer.seekTo(progress);
                    }

                    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
                });
            }
            // Self-rescheduling step. One direct call to run from the prepared listener is enough
            // to start the loop.
            mediaPlayerHandler.postDelayed(this, 10);
        }
    };


    private SimpleTooltip tooltip;
    private List<DynamicField> keyValues;

    /**
     * Stores the species id under "plant" and the image URL under "IMG", the same keys setView
     * reads back.
     */
    public static PlantDetailsFragment newInstance(String idRecurso, String img) {
        PlantDetailsFragment fragment = new PlantDetailsFragment();
        Bundle arg = new Bundle();
        arg.putString("IMG", img);
        arg.putString("plant", idRecurso);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment. Arguments are
     * attached only through newInstance.
     */
    public PlantDetailsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("PlantDetails", "onCreateView");

        // Inflation, binding and setView happen only on the first call, because setView also fires
        // the network request and creates the adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_plant_detail, container, false);
            // Binding must come before setView, which uses the bound views straight away.
            ButterKnife.bind(this, view);
            setView();
        }

        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    /**
     * Hides the host toolbar through toolbarHandlerInterface and installs this layout's toolbar as
     * the support action bar with an up arrow. The host must be an AppCompatActivity for the casts
     * to succeed.
     */
    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar("", ToolbarType.HIDDEN_TOOLBAR);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set to a single space, the same value the offset listener restores when the bar expands
        // again.
        collapsing_toolbar.setTitle(" ");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is forwarded only when the host is HomeActivity. With any other host the
                // navigation click does nothing.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).onBackPressed();
                }
            }
        });
    }

    /**
     * Registers six receivers by action name. The names must match the ones passed to
     * SpecieRepository.getSpecieDetail and CategoryRepository.getCategory, and the two navigation
     * actions sent through CoreBroadcasts.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Skipped when the fragment has no context, so no receiver is registered in that case.
        if (getContext() != null) {
            SpecieBroadcasts.register(getContext(), getSpecieDetailSuccess, "SPECIE_GET_SPECIE_DETAIL_SUCCESS");
            SpecieBroadcasts.register(getContext(), getSpecieDetailError, "SPECIE_GET_SPECIE_DETAIL_ERROR");

            CoreBroadcasts.register(getContext(), dispatchRecommendProducts, "NAVIGATE_TO_RECOMMEND_PRODUCTS");
            CoreBroadcasts.register(getContext(), dispatchPreparations, "NAVIGATE_TO_PREPARATIONS");

            SpecieBroadcasts.register(getContext(), getCategorySuccess, "SPECIE_DETAIL_GET_CATEGORY_SUCCESS");
            SpecieBroadcasts.register(getContext(), getCategoryError, "SPECIE_DETAIL_GET_CATEGORY_ERROR");
        }
    }

    /**
     * Removes the receivers that onStart added, again only when a context is present.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            SpecieBroadcasts.unregister(getContext(), getSpecieDetailSuccess);
            SpecieBroadcasts.unregister(getContext(), getSpecieDetailError);

            CoreBroadcasts.unregister(getContext(), dispatchRecommendProducts);
            CoreBroadcasts.unregister(getContext(), dispatchPreparations);

            CoreBroadcasts.unregister(getContext(), getCategorySuccess);
            CoreBroadcasts.unregister(getContext(), getCategoryError);
        }
    }

    /**
     * Dismisses only the last tooltip shown, because each icon tap overwrites the tooltip field.
     * It then stops the polling and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (tooltip != null) {
            tooltip.dismiss();
        }

        destroyMediaPlayer();
    }

    /**
     * Setea la vista
     */
    private void setView() {
        // Sets up state that later code relies on: the preferences supply the collapsed title, and
        // the navigator opens the preparations link.
        pref = new SessionPreferences(getActivity());
        navigator = new Navigator();

        // The loading layout stays up and the name stays hidden until a detail reply arrives.
        loading_lay.setVisibility(View.VISIBLE);
        name.setVisibility(View.INVISIBLE);

        // The adapter receives this fragment as its callback and starts with no items.
        actionsAdapter = new PreviewActionsAdapter(this, new ArrayList<>());
        rvActions.setAdapter(actionsAdapter);

        // Collects the attribute rows that showPlant later renders in order.
        keyValues = new ArrayList<>();

        Bundle b = this.getArguments();

        // The request is sent only when an id was passed. Without one, the loading layout stays
        // visible, because nothing else hides it.
        if (b.getString("plant") != null) {
            id = b.getString("plant");
            img = b.getString("IMG");

            Log.d("PlantDetails", "plantId: " + id);

            // The result comes back as one of the two named broadcasts, which onStart registers
            // receivers for.
            SpecieRepository.getSpecieDetail(
                    Long.parseLong(id),
                    "SPECIE_GET_SPECIE_DETAIL_SUCCESS", "SPECIE_GET_SPECIE_DETAIL_ERROR");

            // configureToolbar runs later, from onViewCreated, and replaces this listener with
            // its own.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().popBackStack();
                }
            });
        }

        // Shows the address as the title only while the app bar is fully collapsed, and clears it
        // once the bar opens again.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            int lastOffset = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated offsets are ignored, so the title is not reset on every layout pass.
                if (lastOffset == verticalOffset) return;

                // The scroll range is captured once, on the first offset that differs from -1.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                lastOffset = verticalOffset;

                // Fully collapsed means the offset equals minus the range. With a range of 300, an
                // offset of -300 gives 0 and shows the title, while -150 gives 150 and hides it if
                // it was showing.
                if (scrollRange + verticalOffset == 0) {
                    title.setText(pref.getAddress());
                    title.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    title.setVisibility(View.GONE);
                    collapsing_toolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });

    }

    /**
     * Muestra planta en IU
     */
    private void showPlant(Plant p) {
        // Called only from getSpecieDetailSuccess with the plant field, so p and plant are the
        // same object here.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        EmptyUtils emptyUtils = new EmptyUtils();

        if (getContext() != null)
            AnalyticsUtils.trackCategoryEvent(getContext(), plant.getAnalyticsName(), getContext().getString(R.string.analytics_select_category_item), null);

        // Action items are added in a fixed order: map, category, recommended products,
        // preparations, cart. The adapter shows them in that order.
        List<PreviewActionEnum> items = new ArrayList<>();

        // The map action needs at least one geo entry, which onClickAction relies on when it reads
        // index 0.
        if (p.getGeo() != null && p.getGeo().size() > 0) {
            items.add(PreviewActionEnum.geoSpecie);
        }

        if (p.getCategory() != null) {
            items.add(PreviewActionEnum.category);
        }

        // Recommended products need both a positive count and the has_products flag.
        if (plant.getRecommended_products() > 0 && plant.isHas_products()) {
            items.add(PreviewActionEnum.recommendProducts);
        }

        // Preparations are offered when the flag is set or a preparations URL exists.
        // onClickAction prefers the URL.
        if (plant.isHas_preparations() || !TextUtils.isEmpty(plant.getPreparations_url())) {
            items.add(PreviewActionEnum.preparations);
        }

        // The cart action needs a positive cart value and a non-empty monies list.
        if (plant.getCart() > 0 && plant.getMonies() != null && plant.getMonies().size() > 0) {
            items.add(PreviewActionEnum.addToCart);
        }

        // The category name, or null when there is no category, is passed along with the items.
        actionsAdapter.setItems(items, plant.getCategory() != null ? plant.getCategory().getName() : null);

        // The action list is hidden when nothing qualifies.
        if (items.size() == 0) {
            rvActions.setVisibility(View.GONE);
        } else {
            rvActions.setVisibility(View.VISIBLE);
        }

        // A player is created only when an audio URL is present. Otherwise the player layout keeps
        // its layout visibility and mediaPlayer stays null.
        if (!EmptyUtils.isEmpty(p.getAudio_url())) {
            setMediaPlayer(p.getAudio_url());
        }

        // The family is only logged here. It is shown later as a text row.
        if(!EmptyUtils.isEmpty(p.getEspecie_familia())){
            Log.d("PlantDetails", "Familia: "+plant.getEspecie_familia());
        }
        if(!EmptyUtils.isEmpty(p.getEspecie_nombre())){
            Log.e("PlantDetails", "Nombre: "+p.getEspecie_nombre());
            name.setVisibility(View.VISIBLE);
            // The visible name is the category's scientific name (with no category, genus and
            // species). The plant name only decides whether it is shown.
            name.setText(p.getCategory() != null ? p.getCategory().getScientific_name() : p.getEspecie_genero() + " " + p.getEspecie_especie());
        }
        // The height icon is hidden when the value is empty. Otherwise it is shown and a tap opens
        // a tooltip with the raw height text.
        if(EmptyUtils.isEmpty(p.getEspecie_altura())){
            altura.setVisibility(View.GONE);
        }else{
            altura.setVisibility(View.VISIBLE);
            altura.setOnClickListener(view -> {
                // When the value equals the literal "n_ull", the icon is still visible but a tap
                // does nothing.
                if (!p.getEspecie_altura().equals("n_ull")) {
                    Log.d("PlantDetails", "Altura");
                    // Each tap builds a new tooltip and overwrites the field, so onDestroy
                    // dismisses only the latest one.
                    tooltip = new SimpleTooltip.Builder(getActivity())
                            .anchorView(altura)
                            .text(p.getEspecie_altura())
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
        }
        // Follows the same pattern as height, using the diameter text and the "n_ull" check.
        if(EmptyUtils.isEmpty(p.getEspecie_diametro())){
            diametro.setVisibility(View.GONE);
        }else{
            diametro.setVisibility(View.VISIBLE);
            diametro.setOnClickListener(view -> {
                    if (!p.getEspecie_diametro().equals("n_ull")) {
                        Log.d("PlantDetails", "Diametro");
                        tooltip = new SimpleTooltip.Builder(getActivity())
                                .anchorView(diametro)
                                .text(p.getEspecie_diametro())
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
        }
        // The light icon is shown only when both the light text and the light quantity are
        // non-empty.
        if(EmptyUtils.isEmpty(p.getEspecie_necesidadLuz()) || emptyUtils.isEmpty(p.getLight_quantity())){
            sol.setVisibility(View.GONE);
        }else{
            sol.setVisibility(View.VISIBLE);

            // Quantities 1 to 4 map to ic_luz4, ic_luz3, ic_luz1 and ic_luz2 in that order, so 3
            // selects ic_luz1. Any other value keeps the layout's drawable.
            switch (p.getLight_quantity()) {
                case 1:
                    sol.setImageResource(R.drawable.ic_luz4);
                    break;
                case 2:
                    sol.setImageResource(R.drawable.ic_luz3);
                    break;
                case 3:
                    sol.setImageResource(R.drawable.ic_luz1);
                    break;
                case 4:
                    sol.setImageResource(R.drawable.ic_luz2);
                    break;
            }
            sol.setOnClickListener(view -> {
                if (!p.getEspecie_necesidadLuz().equals("n_ull")) {
                    Log.d("PlantDetails", "Sol");
                    tooltip = new SimpleTooltip.Builder(getActivity())
                            .anchorView(sol)
                            .text(p.getEspecie_necesidadLuz())
                            .gravity(Gravity.START)
                            .animated(true)
                            .animationDuration(1000)
                            .arrowColor(getResources().getColor(R.color.colorPrimary))
                            .textColor(getResources().getColor(R.color.darker_gray_darker))
                            .backgroundColor(getResources().getColor(R.color.colorPrimary))
                            .transparentOverlay(true)
                            .build();
                    tooltip.show();
                }
            });
        }
        // The water icon is shown only when both the watering text and the water quantity are
        // non-empty.
        if(EmptyUtils.isEmpty(p.getEspecie_necesidadRiego()) || emptyUtils.isEmpty(p.getQuantity_water())){
            riego.setVisibility(View.GONE);
        }else{
            riego.setVisibility(View.VISIBLE);

            // Quantities 1 to 7 map in reverse to ic_riego7 down to ic_riego1, so 2 selects
            // ic_riego6. Values outside 1 to 7 leave the current image.
            switch (p.getQuantity_water()) {
                case 1:
                    riego.setImageResource(R.drawable.ic_riego7);
                    break;
                case 2:
                    riego.setImageResource(R.drawable.ic_riego6);
                    break;
                case 3:
                    riego.setImageResource(R.drawable.ic_riego5);
                    break;
                case 4:
                    riego.setImageResource(R.drawable.ic_riego4);
                    break;
                case 5:
                    riego.setImageResource(R.drawable.ic_riego3);
                    break;
                case 6:
                    riego.setImageResource(R.drawable.ic_riego2);
                    break;
                case 7:
                    riego.setImageResource(R.drawable.ic_riego1);
                    break;
            }
            riego.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!p.getEspecie_necesidadRiego().equals("n_ull")) {
                        Log.d("PLANT DETAIL","Necesidad riego");
                        tooltip = new SimpleTooltip.Builder(getActivity())
                                .anchorView(riego)
                                .text(p.getEspecie_necesidadRiego())
                                .gravity(Gravity.START)
                                .animationDuration(1000)
                                .animated(true)
                                .arrowColor(getResources().getColor(R.color.colorPrimary))
                                .textColor(getResources().getColor(R.color.darker_gray_darker))
                                .backgroundColor(getResources().getColor(R.color.colorPrimary))
                                .transparentOverlay(true)
                                .build();
                        tooltip.show();
                    }
                }
            });
        }

        // Clears the container before rows, the support block, extras and the phone link are
        // appended in this order.
        linear_layout_nested.removeAllViews();

        // The fixed rows are collected only while a context exists, because getString needs one.
        if (getContext() != null) {
            // Each call drops an empty value and appends the rest with a null index, so the fixed
            // rows keep this order among themselves.
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_name), p.getEspecie_nombre(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_family), p.getEspecie_familia(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_variety), p.getEspecie_variedad(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_type), p.getEspecie_tipoDePlantas(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_epoch), p.getEspecie_epoca(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_characteristic), p.getEspecie_caracteristica(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_form), p.getEspecie_forma(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_harvest), p.getEspecie_epocaCosechaChile(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_flowering), p.getEspecie_epocaFloracionChile(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_pollinators), p.getEspecie_polinizantes(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_sowing), p.getEspecie_epocaSiembra(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_fruit_color), p.getEspecie_colorFruto(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_leaf_color), p.getEspecie_colorHoja(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_fruit_size), p.getEspecie_calibreFruto(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_fruit_form), p.getEspecie_formaFruto(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_fruit_weight), p.getEspecie_pesoFruto(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_applications), p.getEspecie_usos(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_sprouting), p.getEspecie_epocaBrotacion(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_pulp_color), p.getEspecie_colorPulpa(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_performance), p.getEspecie_rendimiento(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_precocity), p.getEspecie_precocidad(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_leaf_density), p.getEspecie_densidadFoliar(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_vigor), p.getEspecie_vigor(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_soil_type), p.getEspecie_tipoSuelo(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_speed), p.getEspecie_velocidad(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_growth_habit), p.getEspecie_habitoCrecimiento(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_cutting_height), p.getEspecie_alturaCorte(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_traffic_endurance), p.getEspecie_resistenciaTrafico(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_flower_diameter), p.getEspecie_diametroFlor(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_ph), p.getEspecie_ph(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_climate), p.getEspecie_clima(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_origin), p.getEspecie_origen(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_feminized), p.getEspecie_feminizada(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_climate_zone), p.getEspecie_zonaClimatica(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_flowering_period), p.getEspecie_periodoFloracion(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_flowering_time), p.getEspecie_tiempoFloracion(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_sativa_or_indica), p.getEspecie_sativaIndica(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_author), p.getEspecie_autor(), null);

            // The free-text sections follow the species attributes and use the same skip-if-empty
            // rule.
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_recommendations), p.getRecommendations(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_cautions), p.getCautions(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_curiosities), p.getCuriosities(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_tips), p.getTips(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_data), p.getData(), null);
            addPlantTextField(emptyUtils, getString(R.string.plant_detail_others), p.getOthers(), null);
        }

        // A dynamic field with an order is inserted at order minus one among the rows collected so
        // far, shifting the later rows down. A field without an order is appended. For example,
        // with three fixed rows, order 2 lands between the first and the second. The order must
        // lie between 1 and the current size plus 1, or ArrayList.add throws
        // IndexOutOfBoundsException.
        for (DynamicField field: p.getDynamic_fields()) {
            if (field.getOrder() != null) {
                // -1, ya que las listas parten en la posicion 0
                addPlantTextField(emptyUtils, field.getKey(), field.getValue(), field.getOrder() - 1);
            } else {
                addPlantTextField(emptyUtils, field.getKey(), field.getValue(), null);
            }
        }

        // Rows are rendered only after all inserts, so the positions of the dynamic fields hold.
        showPlantTextFields(inflater);

        // The support block is added only when the category has support text.
        if (p.getCategory() != null && !EmptyUtils.isEmpty(p.getCategory().getSupported_by_text())) {
            View v = inflater.inflate(R.layout.support_item, null);
            TextView supportTv = v.findViewById(R.id.supportTv);
            // The bold label and the support text are parsed together as HTML, so markup inside
            // the support text is rendered.
            supportTv.setText(Html.fromHtml("<b>" + getResources().getString(R.string.maps_park_modal_support) + "</b> " + p.getCategory().getSupported_by_text()));

            ImageView support_iv = v.findViewById(R.id.supportIv);
            // The image is hidden by default and shown only when a support image URL exists.
            support_iv.setVisibility(View.GONE);

            if (!EmptyUtils.isEmpty(p.getCategory().getSupported_by_image())) {
                support_iv.setVisibility(View.VISIBLE);
                // Glide is given the application context, so the load is not tied to this
                // fragment's lifecycle.
                Glide.with(ApplicationPlants.getContext())
                        .load(p.getCategory().getSupported_by_image())
                        .fitCenter()
                        .dontTransform()
                        .dontAnimate()
                        .placeholder(R.drawable.placeholder)
                        .into(support_iv);
            }

            linear_layout_nested.addView(v);
        }

        // Creamos los texview de atributos que vienen del catalogo
        try {
            // Only extras whose place is "specie_contribution" or "specie_sales" produce a row,
            // and all others are skipped. Any exception, such as a null place or value, is caught
            // below and ends the loop, so the remaining extras are not shown.
            if (p.getExtras()!= null){
                for (ExtraData extraData: p.getExtras()) {

                    View v = inflater.inflate(R.layout.detail_item, null);

                    TextView attr_name = v.findViewById(R.id.name_attr);
                    attr_name.setText(Html.fromHtml("<b>" + extraData.getIdentifier() + " :</b> "));

                    if (extraData.getPlace().equals("specie_contribution")){
                        // The value is split on '&'. Parts containing '@' become mailto links and
                        // the other parts are appended as plain text with no separator. So a
                        // two-part value whose first part has '@' shows a link directly followed
                        // by the text.
                        String[] emails = extraData.getValue().split("&");
                        for (String email : emails){
                            if(email.contains("@")){
                                SpannableString addressText = new SpannableString(email);
                                addressText.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        // The subject is the category's scientific name and name
                                        // joined by " - ", URL-encoded. The category is read at
                                        // tap time, outside the surrounding try.
                                        String uriText = "mailto:" + email +
                                                "?&subject=" + Uri.encode(p.getCategory().getScientific_name() + " - " + p.getCategory().getName());
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setData(Uri.parse(uriText));
                                        startActivity(intent);
                                    }
                                }, 0, addressText.length(), 0);
                                attr_name.append(addressText);
                            }else{
                                attr_name.append(email);
                            }
                        }
                        // A LinkMovementMethod is needed for the ClickableSpan regions to receive
                        // taps.
                        attr_name.setMovementMethod(LinkMovementMethod.getInstance());
                        linear_layout_nested.addView(v);
                    }else if(extraData.getPlace().equals("specie_sales")){
                        String[] numbers = extraData.getValue().split("&");
                        for (String number : numbers){
                            if ( number.contains("@")){
                                SpannableString addressText = new SpannableString(number);
                                addressText.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        // The subject comes from the plant_detail_sales string
                                        // resource, formatted with the scientific name and the
                                        // category name.
                                        String uriText = "mailto:" + number +
                                                "?&subject=" + Uri.encode(getResources().getString(R.string.plant_detail_sales, p.getCategory().getScientific_name(),p.getCategory().getName()));
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setData(Uri.parse(uriText));
                                        startActivity(intent);
                                    }
                                }, 0, addressText.length(), 0);
                                attr_name.append(addressText);
                            }else{
                                attr_name.append(number);
                            }
                        }
                        attr_name.setMovementMethod(LinkMovementMethod.getInstance());
                        linear_layout_nested.addView(v);
                    }

                }

            }
        } catch (Exception e) {
            Log.e("PLANT DETAIL",e.getMessage());
        }

        // Lista para rellenar el carrousel
        HashMap<String, String> url_maps = new HashMap<>();
        // Up to four photo URLs are collected under keys img1 to img4, skipping any that
        // containEmpty reports as empty.
        if(!emptyUtils.containEmpty(plant.getEspecie_foto1())){
            url_maps.put("img1",plant.getEspecie_foto1());
        }
        if(!emptyUtils.containEmpty(plant.getEspecie_foto2())){
            url_maps.put("img2",plant.getEspecie_foto2());
        }
        if(!emptyUtils.containEmpty(plant.getEspecie_foto3())){
            url_maps.put("img3",plant.getEspecie_foto3());
        }
        if(!emptyUtils.containEmpty(plant.getEspecie_foto4())){
            url_maps.put("img4",plant.getEspecie_foto4());
        }

        //Si la lista tiene una imagen o ninguna, se detiene el ciclo.
        if(url_maps.size() <= 1){
            // Auto-cycling is turned off when there is at most one photo. With two or more, it
            // keeps its default.
            slider.stopAutoCycle();
        }

        // HashMap gives no ordering guarantee, so the slide order follows the key hashes rather
        // than the photo numbers. The key is also used as the slide description.
        for(String name : url_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(getContext());
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);

            // Each slide carries a bundle whose "extra" entry holds its key.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",name);

            // Tapping a slide opens PictureFragment with that slide's URL, the same target the
            // maximize menu item uses.
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    add(PictureFragment.newInstance(slider.getUrl()));
                }
            });

            slider.addSlider(textSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // 4000 is passed as the slide duration, after all slides have been added.
        slider.setDuration(4000);



        // The category image wins when present, otherwise the img argument is used. If the
        // category is null, getImage throws, the catch logs it and tipo_imag is left unloaded.
        try{
            if(!emptyUtils.containEmpty(p.getCategory().getImage())){
                Glide.with(ApplicationPlants.getContext())
                        .load(p.getCategory().getImage())
                        .fitCenter()
                        .into(tipo_imag);
            }else{
                Glide.with(ApplicationPlants.getContext())
                        .load(img)
                        .fitCenter()
                        .into(tipo_imag);
            }
        }catch (Exception e){
            Log.e("PLANT DETAIL",e.getMessage());
        }

        try {
            // Adds a contact phone row only when the category has one. A tap opens the
            // link_whatsapp string resource with the phone number appended, through ACTION_VIEW.
            if (p.getCategory() != null && !EmptyUtils.isEmpty(p.getCategory().getContact_phone())) {
                View v = inflater.inflate(R.layout.detail_item, null);

                TextView attr_name = v.findViewById(R.id.name_attr);
                attr_name.setText(Html.fromHtml("<b>" + getResources().getString(R.string.info_specie_contact_phone) + ":</b> "));

                final String phone = p.getCategory().getContact_phone();
                SpannableString addressText = new SpannableString(phone);
                addressText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                        String uriText = getString(R.string.link_whatsapp) + phone;

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(uriText));
                        startActivity(intent);

                    }
                }, 0, addressText.length(), 0);
                attr_name.append(addressText);
                attr_name.setMovementMethod(LinkMovementMethod.getInstance());
                linear_layout_nested.addView(v);
            }
        } catch (Exception e) {
            Log.e("PLANT DETAIL",e.getMessage());
        }


    }

    /**
     * Setea la URL del audio
     */
    private void setMediaPlayer(String audioURL) {
        // A new player is created on each call, and the field is overwritten. destroyMediaPlayer
        // releases only the one currently stored.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioURL);
            mediaPlayer.prepareAsync();
            // Once preparation finishes, the player controls are shown and one direct run starts
            // the polling loop.
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                layout_media_player.setVisibility(View.VISIBLE);
                mediaPlayerRunnable.run();
            });
            // Returning false from the error listener makes MediaPlayer go on to call the
            // completion listener, which resets the play and pause buttons.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                layout_media_player.setVisibility(View.GONE);
                return false;
            });
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                media_player_play.setVisibility(View.VISIBLE);
                media_player_pause.setVisibility(View.GONE);
            });
        } catch (IOException e) {
            // setDataSource can throw IOException. The controls are then hidden, while mediaPlayer
            // still holds the unprepared instance.
            e.printStackTrace();
            layout_media_player.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any menu items already present, so only the maximize item from this menu remains.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        inflater.inflate(R.menu.maximize_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the current slide's image. Any exception, for example when there is no current
        // slider, is swallowed and the item still counts as handled.
        if (item.getItemId() == R.id.action_maximize) {
            try{
                final String url = slider.getCurrentSlider().getUrl();
                if (url != null) {
                    add(PictureFragment.newInstance(url));
                }
            }catch (Exception e){

            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.moreImageView)
    public void moreOnClick() {
       // Does nothing until the plant has arrived.
       if (plant != null) {
           MoreDialogFragment.newInstance(plant.getEspecie_id(), plant)
                   .show(this, getActivity().getFragmentManager(), "MoreDialog");
       }
    }

    /**
     * Audio tied to a client plays only for users who belong to that client. Audio with no client
     * always plays. Otherwise PrivateAudioDialogFragment is shown with this fragment passed in.
     */
    @OnClick(R.id.media_player_play)
    public void playOnClick() {
        boolean allowReproduction = true;
        if (plant.getClient() != null && !UserController.userHasClient(plant.getClient().getId())) {
            allowReproduction = false;
        }

        if (allowReproduction) {
            playMediaPlayer();
        } else {
            // The context is cast to Activity to obtain its fragment manager for the dialog.
            Activity a = (Activity) getContext();
            if (a != null) {
                PrivateAudioDialogFragment.newInstance(plant.getClient())
                        .show(PlantDetailsFragment.this, a.getFragmentManager(), "PrivateAudioDialog");
            }
        }

    }

    @OnClick(R.id.media_player_pause)
    public void pauseOnClick() {
        stopMediaPlayer();
    }

    /**
     * The buttons are swapped even when the player is null. Analytics records private and public
     * playback under different event strings, depending on whether the plant has a client.
     */
    @Override
    public void playMediaPlayer() {
        media_player_play.setVisibility(View.GONE);
        media_player_pause.setVisibility(View.VISIBLE);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        if (getContext() != null) {
            if (plant.getClient() != null) {
                AnalyticsUtils.trackCategoryEvent(getContext(), plant.getAnalyticsName(), getContext().getString(R.string.analytics_play_private_audio), null);
            } else {
                AnalyticsUtils.trackCategoryEvent(getContext(), plant.getAnalyticsName(), getContext().getString(R.string.analytics_play_audio), null);
            }
        }
    }

    /**
     * Pauses the player, keeping its position, so a later start resumes from the same point.
     */
    private void stopMediaPlayer() {
        media_player_play.setVisibility(View.VISIBLE);
        media_player_pause.setVisibility(View.GONE);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops the polling, calls reset before release, then clears the field so later calls are
     * no-ops.
     */
    private void destroyMediaPlayer() {
        mediaPlayerHandler.removeCallbacks(mediaPlayerRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     *  Metodo para crear modal con una alerta
     */
    private void showMessageAnonymousLogin() {
        // The register button calls dispatchRegister, which finishes the host activity. The cancel
        // button only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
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
                }).create().show();
    }

    /**
     * Empty values are dropped. A null index appends, and any other index inserts at that position
     * and shifts later entries down.
     */
    private void addPlantTextField(
            EmptyUtils emptyUtils, String key, String value, @Nullable Integer index) {
        if (!EmptyUtils.isEmpty(value)) {
            DynamicField field = new DynamicField(key, value, index);
            if (index == null) {
                keyValues.add(field);
            } else {
                keyValues.add(index, field);
            }
        }
    }

    /**
     * Each row's key and value are joined into one HTML string, so markup in either is rendered
     * and the key appears in bold.
     */
    private void showPlantTextFields(LayoutInflater inflater) {
        for (DynamicField field: keyValues) {
            String key = field.getKey();
            String value = field.getValue();

            View v = inflater.inflate(R.layout.detail_item, null);
            TextView attr_name = v.findViewById(R.id.name_attr);
            attr_name.setText(Html.fromHtml("<b>" + key + " :</b> " + value));
            linear_layout_nested.addView(v);
        }
    }

    /**
     * Stores the geo id in QrManager for the map screen, broadcasts the map navigation, then pops
     * two back-stack entries.
     */
    public void goToMapsss(int geoPlantId) {
        QrManager.getInstance().setMapSpecieId(geoPlantId);
        CoreBroadcasts.navigateToMap();
        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();
    }

    /**
     * Sends only the request. The reply arrives through getCategorySuccess or getCategoryError,
     * which hide the loading layout that onClickAction showed.
     */
    public void goToCategory(CategoryLogo category) {
        CategoryRepository.getCategory(category.getId(), "SPECIE_DETAIL_GET_CATEGORY_SUCCESS", "SPECIE_DETAIL_GET_CATEGORY_ERROR");
    }

    /**
     * Finishes the host activity with RESULT_OK, leaving what follows to the caller that started
     * it.
     */
    @Override
    public void dispatchRegister() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Handles a tapped action item. Every branch reads the plant field, so it assumes the detail
     * reply has arrived.
     */
    @Override
    public void onClickAction(PreviewActionEnum itemAction) {
        switch (itemAction) {
            case recommendProducts:
                Log.d("MoreDialog", "recommendsLayout onClick");

                // The dialog in the else branch covers the case where has_products is false when
                // the action is tapped.
                if (getActivity() != null) {
                    AnalyticsUtils.trackCategoryEvent(getActivity(), plant.getAnalyticsName(), getActivity().getString(R.string.analytics_link_to_recomend_products), null);
                    if (plant.isHas_products()) {
                        CoreBroadcasts.navigateToRecommendProducts();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.more_empty_recommend_products_title));
                        builder.setIcon(R.mipmap.app_icon);
                        builder.setMessage(getString(R.string.more_empty_recommend_products_message));

                        builder
                                .setCancelable(true)
                                .setPositiveButton(
                                        getString(R.string.more_empty_recommend_products_button),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }
                                );

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                break;
            case preparations:
                Log.d("MoreDialog", "preparationsLayout onClick");

                if (getActivity() != null) {
                    AnalyticsUtils.trackCategoryEvent(getActivity(), plant.getAnalyticsName(), getActivity().getString(R.string.analytics_link_to_preparations), null);
                }

                // A non-empty preparations URL is opened as a link and returns early, so the flag
                // check below runs only when there is no URL.
                if (!TextUtils.isEmpty(plant.getPreparations_url())) {
                    navigator.navigateToLink(getActivity(), plant.getPreparations_url());
                    return;
                }

                if (plant.isHas_preparations()) {
                    CoreBroadcasts.navigateToPreparations();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.more_empty_preparations_title));
                    builder.setIcon(R.mipmap.app_icon);
                    builder.setMessage(getString(R.string.more_empty_preparations_message));

                    builder
                            .setCancelable(true)
                            .setPositiveButton(
                                    getString(R.string.more_empty_preparations_button),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    }
                            );

                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            case geoSpecie:
                // Clears the search name and keyword before moving to the map with the first geo
                // entry. showPlant adds this item only when the geo list is non-empty.
                SearchManager.getInstance().setMapSpecieName("");
                SearchManager.getInstance().setMapSpecieKeyword("");
                if (getContext() != null) AnalyticsUtils.trackCategoryEvent(getContext(), plant.getAnalyticsName(), getContext().getString(R.string.analytics_link_to_geopoint), null);
                goToMapsss(plant.getGeo().get(0).getId());
                break;
            case category:
                // Shows the loading layout until a category reply arrives.
                loading_lay.setVisibility(View.VISIBLE);
                goToCategory(plant.getCategory());
                break;
            case addToCart:
                // Preferences are re-read from the application context. An id of 0 is treated as
                // not logged in and leads to the register prompt.
                pref = new SessionPreferences(ApplicationPlants.getContext());
                if (pref.getId() != 0) {
                    AddToCartDialogFragment.newInstance(plant.getEspecie_id(), plant.getEspecie_nombre(), plant.getEspecie_foto1(), plant.getCategory().getName(), plant.getCategory().getImage())
                            .show((HomeActivity) getActivity(), getActivity().getFragmentManager(), "AddToCartDialog");
                } else {
                    showMessageAnonymousLogin();
                }
                break;

        }
    }

    /**
     * Answers the recommended-products navigation broadcast by pushing RecommendProductsFragment
     * for the parsed species id.
     */
    private BroadcastReceiver dispatchRecommendProducts = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            add(RecommendProductsFragment.newInstance(Long.parseLong(id)));
        }
    };

    /**
     * Answers the preparations navigation broadcast by pushing PreparationsFragment for the parsed
     * species id.
     */
    private BroadcastReceiver dispatchPreparations = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            add(PreparationsFragment.newInstance(Long.parseLong(id)));
        }
    };

    /**
     * Takes the Plant parcelled under "LIST", builds the UI, then hides both loading layouts.
     */
    private BroadcastReceiver getSpecieDetailSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            plant = intent.getExtras().getParcelable("LIST");
            showPlant(plant);
            loading_lay.setVisibility(View.GONE);
            loading_layout_empty.setVisibility(View.GONE);
        }
    };

    /**
     * Replaces the loading layout with the empty layout. The plant field stays null.
     */
    private BroadcastReceiver getSpecieDetailError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loading_lay.setVisibility(View.GONE);
            loading_layout_empty.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The category id comes from the plant's own category, narrowed to int, while the name, image
     * and park come from the reply. On a non-null reply it pops two back-stack entries and adds
     * CategoryFragment. A null reply shows a toast instead.
     */
    private BroadcastReceiver getCategorySuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int idGoCategory = (int) plant.getCategory().getId();
            Category category = intent.getParcelableExtra("CATEGORY");
            loading_lay.setVisibility(View.GONE);

            if (category != null) {
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
                add(CategoryFragment.newInstance(idGoCategory, category.getName(), category.getImage(), category.getPark(), plant.getEspecie_id()));
            } else {
                Toast.makeText(context, getString(R.string.category_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Hides the loading layout and shows the same not-found toast as a null category reply.
     */
    private BroadcastReceiver getCategoryError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loading_lay.setVisibility(View.GONE);
            Toast.makeText(context, getString(R.string.category_not_found), Toast.LENGTH_SHORT).show();
        }
    };

}
