/*
 * Lists five preview action constants: geoSpecie, category, recommendProducts, preparations and
 * addToCart.
 */
package com.melsator.plantas.models.plant;

public enum  PreviewActionEnum {
    geoSpecie, category, recommendProducts,preparations,addToCart
}
