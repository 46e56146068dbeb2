package com.melsator.plantas.models.dynamic;

import java.util.List;

/**
 * The dynamic layout settings, stored by name.
 */
public class DynamicResponse {

    /**
     * A list, not a map; finding a setting by name means scanning it.
     */
    private List<Dynamic> data;

    public List<Dynamic> getData() {
        return data;
    }
}
