/*
 * Holds only the type list that Gson reads from the reply's data key.
 */
package com.melsator.plantas.models;

import java.util.List;

/**
 * All plant types.
 */
public class TypesResponse {

    private List<Type> data;

    public List<Type> getData() {
        return data;
    }
}
