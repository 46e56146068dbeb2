package com.melsator.plantas.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.kml.KmlLayer;
import com.melsator.plantas.models.GeoPlant;

/**
 * Map helpers. Each one returns null or does nothing instead of throwing.
 */
public class MapsUtils {

    /**
     * Returns null when either value is empty or cannot be parsed as a double, for example "40.4"
     * with "abc".
     */
    public static LatLng getLanLon(String latitude, String longitude){
        LatLng latLng = null;
        try {
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                double lat = Double.parseDouble(latitude);
                double lon = Double.parseDouble(longitude);
                latLng = new LatLng(lat, lon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLng;
    }

    /**
     * Draws a filled circle whose radius is the icon diameter plus 5 px. For example, diameter 10
     * gives radius 15 and a 30x30 bitmap. Returns null if the colour string cannot be parsed.
     */
    public static BitmapDescriptor circleIconForSpecie(GeoPlant specie) {
        BitmapDescriptor mapMarker = null;
        try {
            float radius = (float)(specie.getIcon_diameter() + 5.0);
            // The cast applies to radius before doubling, so a fractional radius is truncated: 15.7
            // becomes 30.
            int width = (int)radius * 2;
            int height = (int)radius * 2;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(specie.getIcon_color()));
            canvas.drawCircle(radius, radius, radius, paint);
            mapMarker =  BitmapDescriptorFactory.fromBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mapMarker;
    }

    /**
     * id is a raw resource holding KML. Parse or IO errors are printed and the layer is not added.
     */
    public static void loadKmlLayer(Context context, GoogleMap map, int id){
        try{
            KmlLayer layer = new KmlLayer(map, id, context);
            layer.addLayerToMap();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
