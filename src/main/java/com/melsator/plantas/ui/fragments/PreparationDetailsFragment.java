/*
 * Shows one preparation passed in as a parcelable argument. The layout has a collapsing app bar
 * with a backdrop image and an icon, and below it one bolded label–value row for each filled-in
 * text field. onCreateView inflates and binds the layout, reads the argument, builds the rows
 * through getPreparationDetail, and adds an app-bar listener that shows a title only while the bar
 * is fully collapsed. configureToolbar hides the host's toolbar and installs this fragment's own
 * toolbar. The inflated view is kept in a field and reused, so the rows are built once per
 * fragment instance.
 */
package com.melsator.plantas.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.Preparation;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.base.BaseFragment;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class PreparationDetailsFragment extends BaseFragment {

    /**
     * Holds the runtime simple class name; getTitle returns it.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.myToolbar)
    Toolbar toolbar;
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.tipo_imag)
    AppCompatImageView tipo_imag;
    @BindView(R.id.title)
    AppCompatTextView title;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.linear_layout_nested)
    LinearLayout linear_layout_nested;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * The inflated root is cached here and returned again on later onCreateView calls, for example
     * when the fragment comes back from the back stack. This keeps getPreparationDetail from
     * appending a second set of rows to linear_layout_nested.
     */
    View view;

    SimpleTooltip tooltip;

    SessionPreferences pref;

    Preparation preparation;

    /**
     * Stores the preparation under the "preparation" key, which onCreateView reads back.
     */
    public static PreparationDetailsFragment newInstance(Preparation preparation) {
        PreparationDetailsFragment detailFragment = new PreparationDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("preparation", preparation);
        detailFragment.setArguments(arguments);
        return detailFragment;
    }

    public PreparationDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("PreparationDetails", "onCreateView");


        // Inflation, binding, row building and listener setup run only the first time. Later calls
        // return the same view unchanged.
        if (view == null) {

            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_preparation, container, false);
            // ButterKnife.bind fills the @BindView fields through
            // PreparationDetailsFragment_ViewBinding. Every field access below depends on this
            // call running first.
            ButterKnife.bind(this, view);
            pref = new SessionPreferences(getActivity());

            Bundle args = getArguments();
            // If the argument is absent, no rows, image or navigation listener are set up here.
            // The app-bar listener below is still added.
            if (args.getParcelable("preparation") != null) {
                preparation = args.getParcelable("preparation");
                Log.e("PreparationDetails", "preparationId: " + preparation.getId());
                getPreparationDetail();

                // setNavigationOnClickListener replaces any earlier listener. Whichever of this
                // call and the one in configureToolbar runs last decides what the back arrow does.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFragmentManager().popBackStack();
                    }
                });
            }


            // Shows the title only when the app bar is fully collapsed. It hides the title again
            // on the first offset change after that.
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                boolean isShow = false;
                // -1 marks "not yet measured". The total scroll range is read lazily on the first
                // callback, once layout has happened.
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // The sum is zero only at full collapse. For example, with scrollRange 300, an
                    // offset of -300 gives 0 and shows pref.getAddress() as the title. An offset
                    // of -250 gives 50 and takes the else branch.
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
        return view;
    }

    @Override
    protected String getTitle() {
        return this.TAG;
    }

    @Override
    protected void configureToolbar() {
        // Hides the host's shared toolbar so that only this fragment's toolbar inside the
        // collapsing layout is visible.
        toolbarHandlerInterface.setToolbar("", ToolbarType.HIDDEN_TOOLBAR);

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Installs the fragment's toolbar as the support action bar, which is needed for
        // setDisplayHomeAsUpEnabled to show the back arrow on it. The cast fails if the host is
        // not an AppCompatActivity.
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsing_toolbar.setTitle(" ");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation here acts only when hosted by HomeActivity. With any other host,
                // the tap does nothing.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).onBackPressed();
                }
            }
        });
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void getPreparationDetail() {
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Glide.with(ApplicationPlants.getContext())
                .load(R.drawable.ic_preparation)
                .fitCenter()
                .into(tipo_imag);

        View detailItem;
        // Each field has its own try block, so an exception from one field skips only that row and
        // the later fields are still shown. A null field makes isEmpty throw and ends up here.
        try {
            if (!preparation.getName().isEmpty() && !preparation.getName().equals("n_ull")) {
                // Only the name also fills the header TextView, and only when the name passes the
                // same check as its row.
                name.setText(preparation.getName());

                // Inflating with a null root drops the layout_* attributes of detail_item's root.
                // addView then gives the row the LinearLayout's default layout params.
                detailItem = inflater.inflate(R.layout.detail_item, null);

                TextView nameAttrTV = detailItem.findViewById(R.id.name_attr);

                // The label is wrapped in <b> and the value is appended unescaped. Any markup
                // inside the field text is interpreted as HTML as well.
                nameAttrTV.setText(Html.fromHtml("<b>" + getString(R.string.preparation_detail_preparation_name) + "</b> " + preparation.getName()));

                linear_layout_nested.addView(detailItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (!preparation.getDescription().isEmpty() && !preparation.getDescription().equals("n_ull")) {

                detailItem = inflater.inflate(R.layout.detail_item, null);

                TextView nameAttrTV = detailItem.findViewById(R.id.name_attr);
                nameAttrTV.setText(Html.fromHtml("<b>" + getString(R.string.preparation_detail_preparation_description) + "</b> " + preparation.getDescription()));
                linear_layout_nested.addView(detailItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (!preparation.getData().isEmpty() && !preparation.getData().equals("n_ull")) {
                detailItem = inflater.inflate(R.layout.detail_item, null);

                TextView nameAttrTV = detailItem.findViewById(R.id.name_attr);
                nameAttrTV.setText(Html.fromHtml("<b>" + getString(R.string.preparation_detail_preparation_data) + "</b> " + preparation.getData()));
                linear_layout_nested.addView(detailItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (!preparation.getOthers().isEmpty() && !preparation.getOthers().equals("n_ull")) {
                detailItem = inflater.inflate(R.layout.detail_item, null);

                TextView nameAttrTV = detailItem.findViewById(R.id.name_attr);
                nameAttrTV.setText(Html.fromHtml("<b>" + getString(R.string.preparation_detail_preparation_others) + "</b> " + preparation.getOthers()));
                linear_layout_nested.addView(detailItem);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (!preparation.getIngredients().isEmpty() && !preparation.getIngredients().equals("n_ull")) {
                detailItem = inflater.inflate(R.layout.detail_item, null);

                TextView nameAttrTV = detailItem.findViewById(R.id.name_attr);
                nameAttrTV.setText(Html.fromHtml("<b>" + getString(R.string.preparation_detail_preparation_ingredients) + "</b> " + preparation.getIngredients()));
                linear_layout_nested.addView(detailItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!preparation.getPreparationTime().isEmpty() && !preparation.getPreparationTime().equals("n_ull")) {
                detailItem = inflater.inflate(R.layout.detail_item, null);

                TextView nameAttrTV = detailItem.findViewById(R.id.name_attr);
                nameAttrTV.setText(Html.fromHtml("<b>" + getString(R.string.preparation_detail_preparation_time) + "</b> " + preparation.getPreparationTime()));
                linear_layout_nested.addView(detailItem);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!preparation.getInstructions().isEmpty() && !preparation.getInstructions().equals("n_ull")) {
                detailItem = inflater.inflate(R.layout.detail_item, null);

                TextView nameAttrTV = detailItem.findViewById(R.id.name_attr);
                nameAttrTV.setText(Html.fromHtml("<b>" + getString(R.string.preparation_detail_preparation_instructions) + "</b> " + preparation.getInstructions()));
                linear_layout_nested.addView(detailItem);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays true unless the first image has a non-empty URL. When true, the square placeholder
        // is shown instead.
        boolean drawPlaceHolder = true;

        try {
            // Only the first image of the list is used. Any others are ignored here.
            if (preparation.getImages() != null && preparation.getImages().size() > 0) {
                if (!preparation.getImages().get(0).getUrl().isEmpty()) {
                    // The placeholder drawable is shown while the remote image loads.
                    Glide.with(ApplicationPlants.getContext())
                            .load(preparation.getImages().get(0).getUrl())
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .into(backdrop);
                    drawPlaceHolder = false;
                }
            }

            if (drawPlaceHolder) {
                Glide.with(ApplicationPlants.getContext())
                        .load(R.drawable.placeholder_square)
                        .circleCrop()
                        .placeholder(R.drawable.placeholder_square)
                        .into(backdrop);
            }
        } catch (Exception e) {
            // Any exception while choosing the image, such as a null URL, falls back to the same
            // circular placeholder.
            Glide.with(ApplicationPlants.getContext())
                    .load(R.drawable.placeholder_square)
                    .circleCrop()
                    .placeholder(R.drawable.placeholder_square)
                    .into(backdrop);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tooltip is dismissed only if one was created, so the fragment ends without a tooltip
        // still on screen.
        if (tooltip != null)
            tooltip.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
