/*
 * Shows a navigable tree of categories above a banner slider and a coloured background, with its
 * state kept in a CategoriesViewModel. onCreateView inflates and binds only once and asks for
 * categories only while the adapter holds no nodes. The results arrive as broadcasts that are
 * registered between onStart and onStop, and setCategories hands them to the view model. Tapping a
 * category with children either opens a grid dialog or pushes a new node, and a leaf opens a
 * CategoryFragment. After every node change the slider, background and toolbar are refreshed from
 * the view model's current category properties.
 */
package com.melsator.plantas.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CategoryBroadcasts;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.category.Banner;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.models.category.CategoryProperties;
import com.melsator.plantas.ui.adapters.CategoriesAdapter;
import com.melsator.plantas.ui.adapters.CategoriesGridAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.CategoriesInterface;
import com.melsator.plantas.ui.slide.SliderLayout;
import com.melsator.plantas.ui.slide.SliderTypes.BaseSliderView;
import com.melsator.plantas.ui.slide.SliderTypes.TextSliderView;
import com.melsator.plantas.ui.viewModels.CategoriesViewModel;
import com.melsator.plantas.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends BaseFragment implements CategoriesInterface {
    /**
     * The class's simple name, also returned by getTitle().
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.slider)
    SliderLayout slider;

    private View view;

    private CategoriesViewModel viewModel;

    /**
     * Reads the serialized "LIST" categories and "BANNER" banners from the success broadcast and
     * passes them to setCategories.
     */
    private BroadcastReceiver getCategoriesSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Category> categories = (List<Category>) intent.getSerializableExtra("LIST");
            ArrayList<Banner> banners = (ArrayList<Banner>) intent.getSerializableExtra("BANNER");
            setCategories(categories, banners);
        }
    };

    private BroadcastReceiver getCategoriesError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(getActivity(), getResources().getString(R.string.categories_error), Toast.LENGTH_LONG).show();
        }
    };

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider(this) returns the same view model for the life of this fragment, so
        // the adapter stored in it survives a recreated view.
        viewModel = new ViewModelProvider(this).get(CategoriesViewModel.class);
        // The inflated view is cached, so coming back from the back stack reuses the existing
        // view, bindings and adapter instead of building new ones.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_categories, container, false);
            ButterKnife.bind(this, view);
            viewModel.adapter = new CategoriesAdapter(this);
            recyclerView.setAdapter(viewModel.adapter);
            recyclerView.setNestedScrollingEnabled(false);
        }

        // The action names passed here must match the ones registered in onStart, or the result is
        // never delivered.
        if(viewModel.adapter.getCurrentNodeList().size() == 0){
            // Cargar categorias una sola vez
            viewModel.getCategories(getContext(), "CATEGORIES_GET_CATEGORIES_SUCCESS", "CATEGORIES_GET_CATEGORIES_ERROR");
        }

        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        // The back-arrow toolbar is used only while there is an earlier category level to return
        // to.
        if (!hasOnBackPressed()){
            toolbarHandlerInterface.setToolbar(getString(R.string.categories_title), ToolbarType.TITLE_TOOLBAR);
        }else{
            toolbarHandlerInterface.setToolbar(getString(R.string.categories_title), ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a view there is no slider or background to update.
        if (getView() == null)
            return;

        // The properties are null until the first load completes; after that they are reapplied
        // each time the fragment resumes.
        if(viewModel.getCurrentCategoryProperties() != null){
            showCategoryProperties();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // The receivers are active only while the fragment is started, so a result broadcast while
        // it is stopped is missed.
        if(getContext() != null){
            CategoryBroadcasts.register(getContext(), getCategoriesSuccess, "CATEGORIES_GET_CATEGORIES_SUCCESS");
            CategoryBroadcasts.register(getContext(), getCategoriesError, "CATEGORIES_GET_CATEGORIES_ERROR");
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        if(getContext() != null){
            CategoryBroadcasts.unregister(getContext(), getCategoriesSuccess);
            CategoryBroadcasts.unregister(getContext(), getCategoriesError);
        }

    }

    /**
     * Se pregunta si se puede navegar atra de la navegacion de categorias existente
     * @return - booleano si puede navegar atras
     */
    public boolean hasOnBackPressed() {
        // Validar si la lista tiene mas de un objeto, en caso contrario no se puede
        return viewModel.categories.size() > 1 && viewModel.adapter.categoriesNodesList.size() > 1;
    }

    /**
     * Se navegar atras de la navegacion de categorias existente
     * @return - booleano si se navego atras
     */
    public boolean onBackPressed() {
        // Returns true so the caller treats the back press as consumed, having moved up one
        // category level.
        if( hasOnBackPressed()){
            removeCategoryNode();
            return true;
        }

        return false;
    }

    /**
     * Reads the current properties from the view model, which must already hold categories, then
     * rebuilds the slider and the background gradient colours.
     */
    private void showCategoryProperties(){
        CategoryProperties categoryProperties =  viewModel.getCurrentCategoryProperties();
        setSlider(getContext(), slider, categoryProperties.getBanners());
        setBackgroundColor(getView(), categoryProperties.getUp_color(), categoryProperties.getBottom_color());
    }

    /**
     * Se establecen las categorias recibidas y se muestran sus propiedades.
     *
     * @param categories categorias recibidas
     * @param banners banners a ser mostrados
     */
    private void setCategories(List<Category> categories, ArrayList<Banner> banners) {
        // The view model is updated first, because showCategoryProperties reads its new current
        // properties.
        viewModel.setCategories(categories, banners);
        showCategoryProperties();
    }

    /**
     * Se agrega una nueva categoria a la lista de navegación.
     *
     * @param category categoria seleccionada
     */
    private void addCategoryNode(Category category) {
        viewModel.addCategoryNode(category);
        showCategoryProperties();
        // The toolbar is reconfigured because pushing a node can make back navigation possible.
        configureToolbar();
    }

    /**
     * Se remueve una categoria de la lista de navegación
     */
    private void removeCategoryNode() {
        viewModel.removeCategoryNode();
        showCategoryProperties();
        // Popping a node can return to the root, so the toolbar may drop its back arrow.
        configureToolbar();
    }

    @Override
    public void onClickCategory(Category category) {
        /*
            Si la categoria que fue seleccionada por el usuario tiene subcategorias, esas subcategorias
            se muestran en un dialogo o se agregan como una nueva lista de nodos para navegar por categorias
        */
        if (category.getChildren() != null && category.getChildren().size() != 0) {
            // Se trackea el evento de selección de categoria
            trackCategoryEvent(category.getName());
            // A parent without banners shows its children in a grid dialog; one with banners, for
            // example two, becomes a new node whose slider shows those two banners.
            if (category.getBanners().size() == 0){
                categoriesDialog(getActivity(), this, category);
            }else{
                addCategoryNode(category);
            }
        }
        else {
            // A leaf opens its species list; passing null as the origin species keeps that
            // screen's preview bar hidden.
            add(CategoryFragment.newInstance(category.getId(), category.getName(), category.getImage(), category.getPark(), null));
        }
    }

    /**
     * banner slider
     *
     * @param context contexto
     * @param slider slider donde se muestran los banners
     * @param banners banners a ser mostrados
     */
    public void setSlider(final Context context, SliderLayout slider, final ArrayList<Banner> banners) {
        // Old slides are removed first, so changing nodes does not stack banners from earlier
        // categories.
        slider.removeAllSliders();
        if (banners != null && banners.size() != 0) {
            slider.setVisibility(View.VISIBLE);
            int i = 0;
            for (Banner b : banners) {
                // Slides are named "img0", "img1" and so on by position; the name is used as the
                // description and as the bundle "extra".
                String sliderName = "img" + i;

                Log.d("CategoriesFragment", "Banner " + sliderName + b.getPath());

                // With no context the slide is skipped, but i still advances, so names keep
                // following the banners' positions.
                if (context != null) {
                    TextSliderView textSliderView = new TextSliderView(context);

                    // initialize a SliderLayout
                    textSliderView
                            .description(sliderName)
                            .image(b.getPath())
                            .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("extra", sliderName);
                    slider.addSlider(textSliderView);

                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Matches the clicked URL against the banners of the last category in
                            // the view model, finds that banner's category id in the first entry
                            // of the adapter's node list, and then acts as if the user had tapped
                            // that category.
                            Banner b_selected = Banner.getBannerFromUrl(slider.getUrl(), viewModel.categories.get(viewModel.categories.size() - 1).getBanners());
                            if (b_selected != null) {
                                Category selectedCategory = Category.getCategoryById(b_selected.getCategory_id(),
                                        new ArrayList<>(CategoriesFragment.this.viewModel.adapter.categoriesNodesList.get(0))
                                );
                                if (selectedCategory != null)
                                CategoriesFragment.this.onClickCategory(selectedCategory);
                            }
                        }
                    });

                }
                i++;
            }
        } else {
            slider.setVisibility(View.GONE);
        }
        // Applied in both branches, so the transformer, indicator and 4000 duration are set even
        // while the slider is hidden.
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setDuration(4000);
    }

    /**
     * Static, so it works with any CategoriesInterface listener; a null context shows nothing.
     */
    public static void categoriesDialog(Context context, CategoriesInterface categoriesInterface, Category category) {
        if (context != null) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            GridView modeList = new GridView(context);
            CategoriesGridAdapter categoriesGridAdapter = new CategoriesGridAdapter(context, category.getChildren(), categoriesInterface);

            modeList.setAdapter(categoriesGridAdapter);
            // Three columns with 30-pixel top and bottom padding and 30-pixel vertical spacing.
            modeList.setPadding(0, 30, 0, 30);
            modeList.setNumColumns(3);
            modeList.setVerticalSpacing(30);
            modeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mBuilder.setView(modeList);

            mBuilder.setTitle(context.getString(R.string.text_categories));

            // The dialog is created before the item listener is set, so the lambda can dismiss it.
            final AlertDialog dialog = mBuilder.create();

            modeList.setOnItemClickListener((parent, view, position, id) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // The position indexes category.getChildren(), the same list given to the grid
                // adapter, and the chosen child goes back through onClickCategory, so it can open
                // a deeper dialog or node.
                categoriesInterface.onClickCategory(category.getChildren().get(position));
            });

            dialog.show();
        }
    }

    /**
     * Logs an analytics category-selection event under the given name, and only when attached to a
     * context.
     */
    public void trackCategoryEvent(String category) {
        if (getContext() != null) {
            AnalyticsUtils.trackCategoryEvent(getContext(), category, getContext().getString(R.string.analytics_select_category), null);
        }
    }
}
