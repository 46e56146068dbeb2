/*
 * Callback reporting a tapped recommended product together with its position in the list.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.RecommendProduct;

public interface RecommendProductsInterface {
    void onClickProduct(int position, RecommendProduct product);
}
