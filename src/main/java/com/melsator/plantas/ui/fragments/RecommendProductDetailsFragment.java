/*
 * Shows one recommended product as a detail screen. newInstance stores the product as a parcelable
 * argument, and onCreateView inflates the layout once, binds its views with ButterKnife, reads the
 * product back and fills the screen through getProductDetail. That method loads a fixed icon, adds
 * one bold-label row to the nested linear layout for each usable text field, and loads the first
 * product image, or a placeholder, into the backdrop. An offset listener on the app bar shows the
 * title text only while the bar is fully collapsed. configureToolbar hides the host's toolbar and
 * installs this layout's own toolbar as the action bar.
 */
package com.melsator.plantas.ui.fragments;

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
import com.melsator.plantas.models.RecommendProduct;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.base.BaseFragment;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class RecommendProductDetailsFragment extends BaseFragment {

    /**
     * Runtime simple class name, returned by getTitle.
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
     * Root of the inflated layout, kept across onCreateView calls so a later call returns the same
     * hierarchy instead of inflating it again and adding every detail row a second time.
     */
    View view;

    SimpleTooltip tooltip;
    SessionPreferences pref;
    RecommendProduct product;
    AppCompatActivity activity;

    public static RecommendProductDetailsFragment newInstance(RecommendProduct product) {
        RecommendProductDetailsFragment fragment = new RecommendProductDetailsFragment();
        Bundle args = new Bundle();
        // The key "product" must match the key read back in onCreateView.
        args.putParcelable("product",product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("RecommendProductDetails","onCreateView");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recommend_product, container, false);
            ButterKnife.bind(RecommendProductDetailsFragment.this, view);
            // pref is read later by the app bar offset listener to fill the collapsed title.
            pref = new SessionPreferences(getActivity());
            Bundle bundle = getArguments();
            // Without a product argument, the detail rows and this navigation listener are
            // skipped, but the app bar listener below is still added.
            if(bundle.getParcelable("product")!=null){
                product = bundle.getParcelable("product");

                Log.e("RecommendProductDetails", "recommendProductId: " + product.getId());

                // product must be assigned before this call, because getProductDetail reads every
                // field from it.
                getProductDetail();

                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFragmentManager().popBackStack();
                    }
                });
            }

            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // State kept across callbacks: isShow records whether the title is shown now, and
                // a scrollRange of -1 means the range has not been read yet.
                boolean isShow = false;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        // Read on the first callback and then cached, so later changes to the
                        // bar's height are not picked up.
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // verticalOffset runs from 0 when expanded down to minus the scroll range when
                    // collapsed; with a range of 420 an offset of -420 sums to 0 and shows the
                    // title, while any other offset hides it only if it is currently shown.
                    if (scrollRange + verticalOffset == 0) {
                        title.setText(pref.getAddress());
                        title.setVisibility(View.VISIBLE);
                        isShow = true;
                    } else if (isShow) {
                        title.setVisibility(View.GONE);
                        // Resets the collapsing toolbar's title to a single space, the same value
                        // configureToolbar sets.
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
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        // The host's toolbar is hidden because this layout supplies its own toolbar.
        toolbarHandlerInterface.setToolbar("",ToolbarType.HIDDEN_TOOLBAR);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // After this call getSupportActionBar returns the layout's toolbar, so the next line does
        // not act on the host's bar.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsing_toolbar.setTitle(" ");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a HomeActivity host gets the back press; in any other host, tapping the
                // navigation icon does nothing.
                if (getActivity() instanceof HomeActivity) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Each field has its own try block, so an exception in one, such as a null field, drops only
     * that row and the rest still run. Rows are added in the order of the blocks: name,
     * description, features, use, cautions, recommendations, data, tips, others.
     */
    private void getProductDetail(){

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean invalid_image = false;

        // The icon comes from a fixed drawable and does not depend on the product.
        Glide.with(ApplicationPlants.getContext())
                .load(R.drawable.ic_recommended_product)
                .fitCenter()
                .into(tipo_imag);

        //detail_product_name
        try {
            // A null name throws at isEmpty and is caught, so both the header text and the row are
            // skipped; an empty name or the literal "n_ull" is skipped the same way.
            if(!product.getName().isEmpty() && !product.getName().equals("n_ull")) {
                name.setText(product.getName());

                // Inflated with no parent, so the root's layout attributes are not applied, and
                // addView gives the row the LinearLayout's default parameters.
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_name) + "</b> " + product.getName()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //detail_product_description
        try {
            // Html.fromHtml parses the product text as HTML along with the bold label, so markup
            // in the field is rendered, not shown literally.
            if(!product.getDescription().isEmpty() && !product.getDescription().equals("n_ull")) {
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_description) + "</b> " + product.getDescription()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //detail_product_features
        try {
            if(!product.getFeatures().isEmpty() && !product.getFeatures().equals("n_ull")) {
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_features) + "</b> " + product.getFeatures()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //detail_product_use
        try {
            if(!product.getUse().isEmpty() && !product.getUse().equals("n_ull")) {
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_use) + "</b> " + product.getUse()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //detail_product_cautions
        try {
            if(!product.getCautions().isEmpty() && !product.getCautions().equals("n_ull")) {
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_cautions) + "</b> " + product.getCautions()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //detail_product_recommendations
        try {
            if(!product.getRecommendations().isEmpty() && !product.getRecommendations().equals("n_ull")) {
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_recommendations) + "</b> " + product.getRecommendations()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //detail_product_data
        try {
            if(!product.getData().isEmpty() && !product.getData().equals("n_ull")) {
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_data) + "</b> " + product.getData()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //detail_product_tips
        try {
            if(!product.getTips().isEmpty() && !product.getTips().equals("n_ull")) {
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_tips) + "</b> " + product.getTips()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //detail_product_others
        try {
            if(!product.getOthers().isEmpty() && !product.getOthers().equals("n_ull")) {
                View tmp_detail = inflater.inflate(R.layout.detail_item, null);
                ((TextView) tmp_detail.findViewById(R.id.name_attr)).setText(Html.fromHtml("<b>" + getString(R.string.product_detail_product_others) + "</b> " + product.getOthers()));
                linear_layout_nested.addView(tmp_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*picture*/
        try {
            // Only the first image is used, and only when its URL is non-empty; a null or empty
            // list or an empty URL falls through to the placeholder.
            if(product.getImages()!=null && product.getImages().size()>0 && !product.getImages().get(0).getUrl().isEmpty()) {
                Glide.with(ApplicationPlants.getContext())
                        .load(product.getImages().get(0).getUrl())
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .into(backdrop);
            }else{
                invalid_image = true;
            }

            // The fallback shows a circle-cropped square placeholder instead of the centre-cropped
            // photo.
            if (invalid_image) {
                Glide.with(ApplicationPlants.getContext())
                        .load(R.drawable.placeholder_square)
                        .circleCrop()
                        .placeholder(R.drawable.placeholder_square)
                        .into(backdrop);
            }

        } catch (Exception e) {
            // Reached, for example, when the first image's getUrl returns null, making isEmpty
            // throw; the same placeholder as the invalid-image path is loaded.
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
        // The dismiss call runs only when a tooltip has been assigned.
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
