package com.melsator.plantas.models.category;

/**
 * One category with its subtree.
 */
public class GetCategoryResponse {

    /**
     * Null when the reply has no data key; check before use.
     */
    private Category data;

    public Category getData() {
        return data;
    }
}
