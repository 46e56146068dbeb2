package com.melsator.plantas.models.dynamic;

/**
 * The dynamic layout entries the app reads. key() is the Dynamic.name the server stores them under.
 */
public enum DynamicEnum {
    SplashBackground, BackgroundTitle, GradientStart, GradientEnd;

    /**
     * The constant's own identifier, so renaming a constant changes the stored name it reads, e.g.
     * GradientStart gives "GradientStart".
     */
    public String key() {
        return name();
    }
}
