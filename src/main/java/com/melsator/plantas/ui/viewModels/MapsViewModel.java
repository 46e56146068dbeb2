/*
 * Drives the park map. A delayed task measures the visible radius around the camera and uses the
 * shared search state and the zoom to choose between a search request and a plain park request,
 * then fires it through the repositories; the repository calls return nothing here. showParks
 * draws a polygon and marker for each park and a marker for each plant, once each, using the parks
 * and species maps as a record of what is already drawn. It opens the info window of the first
 * marker matched by a pending QR id or by the search name. Search terms, QR ids and origins live
 * in the SearchManager and QrManager singletons, which are read through thin getters here.
 * initSessionManager must run before getUserAddress.
 */
package com.melsator.plantas.ui.viewModels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;
import com.melsator.plantas.R;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.GeoPlant;
import com.melsator.plantas.models.Park;
import com.melsator.plantas.repository.GeoPlantRepository;
import com.melsator.plantas.repository.ParkRepository;
import com.melsator.plantas.ui.interfaces.MapInterface;
import com.melsator.plantas.utils.ImageUtils;
import com.melsator.plantas.utils.MapsUtils;
import com.melsator.plantas.utils.QrManager;
import com.melsator.plantas.utils.SearchManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapsViewModel extends ViewModel {
    private static final String TAG = "MapsViewModel";
    /**
     * Keyed by park id followed by latitude and longitude; showParks uses it to skip parks already
     * drawn, and nothing in this class removes entries.
     */
    public Map<String, Park> parks = new HashMap<>();
    /**
     * Same scheme as parks, for plant markers; entries are only ever added.
     */
    public Map<String, GeoPlant> species = new HashMap<>();
    public boolean gpsActiveRequired = false;
    public boolean isSearching = false;
    /**
     * Recomputed on each handleParks run: false at the start, then true only when no search is
     * active and the zoom is below onlyParksZoom.
     */
    public boolean showZoomMessage = false;
    /**
     * Static and shared by every instance; sortParks reads it, so it must be set before sorting or
     * every park counts as farthest.
     */
    public static Location currentLocation;
    /**
     * Stays null until initSessionManager runs, so getUserAddress throws before that call.
     */
    private SessionPreferences pref;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view model, so
     * posted tasks run on that thread.
     */
    private Handler parksHandler = new Handler();
    /**
     * Holds the task most recently built by handleParks; handleParksStop can remove only this one.
     */
    private Runnable handleParksTask = null;
    public int defaultZoom = 14;
    public int searchZoom = 4;
    /**
     * At zoom 13 or more the park request also includes plants (onlyParks false); below it only
     * parks are asked for.
     */
    public int onlyParksZoom = 13;
    public Marker lastParkMarker;
    public Marker lastSpecieMarker;
    public List<String> filterElements;

    public void initSessionManager(Context context) {
        pref = new SessionPreferences(context);
    }

    /**
     * Returns a new fixed-coordinate Location with provider "dummy" on every call, so callers may
     * change it freely.
     */
    public Location getDummyLocation() {
        Location locationA = new Location("dummy");
        locationA.setLatitude(-33.448742);
        locationA.setLongitude(-70.669266);
        return locationA;
    }

    public String getUserAddress() {
        return pref.getAddress();
    }

    /**
     * A null context skips both the loader and the request. distance is the radius in kilometres
     * as handleParks computes it.
     */
    public void getParks(Context context, MapInterface mapInterface, double lat, double lon, double distance, boolean onlyParks) {
        if (context != null) {
            mapInterface.showTabLoader();
            ParkRepository.getParks(lat, lon, distance, onlyParks);
        }
    }

    /**
     * Same guard as getParks; the name and keyword come from SearchManager, and either one may be
     * empty.
     */
    public void getSearchParks(Context context, MapInterface mapInterface, double lat, double lon, double distance, String specieName, String specieKeyword) {
        if (context != null) {
            mapInterface.showTabLoader();
            ParkRepository.getSearchParks(lat, lon, distance, specieName, specieKeyword);
        }
    }

    /**
     * Shows the loader before the request; nothing in this class hides it again.
     */
    public void getGeoPlant(MapInterface mapInterface, int id) {
        mapInterface.showLoader();
        GeoPlantRepository.getGeoPlant(id);
    }

    public void getParkDetail(MapInterface mapInterface, int id) {
        mapInterface.showLoader();
        ParkRepository.getParkDetail(id);
    }

    ///////////////////////
    // SHARED PREFERENCES
    ///////////////////////

    // ENVIO DE DATOS POR BUSQUEDA

    public void setSearchPreferences(String search) {
        // Blanking the keyword makes a typed search replace any keyword filter. If both values end
        // up empty, handleParks falls back to plain park requests.
        SearchManager.getInstance().setMapSpecieName(search);
        SearchManager.getInstance().setMapSpecieKeyword("");
    }

    // ENVIO DE PARAMETROS POR LOS FILTROS

    public String getMapSpecieNamePreferences() {
        return SearchManager.getInstance().getMapSpecieName();
    }

    public String getMapSpecieKeywordPreferences() {
        return SearchManager.getInstance().getMapSpecieKeyword();
    }

    // ENVIO DE PARAMETROS POR ESCANEO DE QR

    public Integer getMapSpecieIdPreferences() {
        // A value of 0 means no QR target is pending. The marker methods unbox this value with !=
        // 0, so it is expected to be non-null, and they reset it to 0 once matched.
        return QrManager.getInstance().getMapSpecieId();
    }

    public void setMapSpecieIdPreferences(Integer specieId) {
        QrManager.getInstance().setMapSpecieId(specieId);
    }

    public Integer getMapParkIdPreferences() {
        return QrManager.getInstance().getMapParkId();
    }

    public void setMapParkIdPreferences(Integer parkId) {
        QrManager.getInstance().setMapParkId(parkId);
    }

    /**
     * Shared Prefence de origenes
     */

    public List<Park> getMapOriginsPreferences() {
        // getFilterElements calls isEmpty on this list, so the manager is expected to return a
        // non-null list.
        return QrManager.getInstance().getMapOrigins();
    }

    public void setMapOriginsPreferences(List<Park> origins) {
        QrManager.getInstance().setMapOrigins(origins);
    }

    /**
     * Inicia el handler
     * @param context Activity asociada
     * @param mMap Mapa usado
     */

    public void handleParksStart(Context context, MapInterface mapInterface, GoogleMap mMap, CameraPosition cameraPosition) {
        // Each call posts a fresh task that runs after 1200 ms and does not remove an earlier
        // posting. Because handleParks overwrites handleParksTask, a later handleParksStop can
        // cancel only the most recent one.
        parksHandler.postDelayed(handleParks(context, mapInterface, mMap, cameraPosition), 1200);
    }

    /**
     * Cierra el handler
     */

    public void handleParksStop() {
        parksHandler.removeCallbacks(handleParksTask);
    }

    /**
     * Task que maneja las Actualizacion de los parques en el mapa.
     *
     * @param context          Activity asociada
     * @param mMap             Mapa utilizado
     * @return Retorna el Task de la funcion
     */

    public Runnable handleParks(Context context, MapInterface mapInterface, GoogleMap mMap, CameraPosition cameraPosition) {
        handleParksTask = () -> {
            // Distance in metres from the far-left visible corner to the camera target, divided by
            // 1000. For example, a corner 3000 m away gives a 3.0 km radius. The projection is
            // read when the task runs, but the target comes from the cameraPosition captured at
            // posting time.
            double distance = SphericalUtil.computeDistanceBetween(mMap.getProjection().getVisibleRegion().farLeft, cameraPosition.target) / 1000;
            showZoomMessage = false;
            Log.i(TAG, "handleParks");
            // An active name or keyword search wins over the zoom rule, so searches are sent at
            // any zoom.
            if (!TextUtils.isEmpty(getMapSpecieNamePreferences()) || !TextUtils.isEmpty(getMapSpecieKeywordPreferences())) {
                Log.i(TAG, "getSearchParks latitude: " + cameraPosition.target.latitude + ", longitude: " + cameraPosition.target.longitude + ", distance: " + distance);
                getSearchParks(context, mapInterface, cameraPosition.target.latitude, cameraPosition.target.longitude, distance, getMapSpecieNamePreferences(), getMapSpecieKeywordPreferences());
            } else {
                // Example: at zoom 14 the request covers parks and plants; at zoom 12.5 it covers
                // only parks and the zoom message flag is set.
                if (cameraPosition.zoom >= onlyParksZoom) {
                    Log.i(TAG, "getParks latitude: " + cameraPosition.target.latitude + ", longitude: " + cameraPosition.target.longitude + ", distance: " + distance + ", onlyParks: false");
                    getParks(context, mapInterface, cameraPosition.target.latitude, cameraPosition.target.longitude, distance, false);
                } else {
                    showZoomMessage = true;
                    Log.i(TAG, "getParks latitude: " + cameraPosition.target.latitude + ", longitude: " + cameraPosition.target.longitude + ", distance: " + distance + ", onlyParks: true");
                    getParks(context, mapInterface, cameraPosition.target.latitude, cameraPosition.target.longitude, distance, true);
                }
            }
        };
        return handleParksTask;
    }

    /**
     * Metodo para agregar los Parques y las Plantas a los mapas de forma ordenada.
     *
     * @param context      Activity Asociada
     * @param mMap         Instancia de GoogleMaps
     */

    public void showParks(Context context, GoogleMap mMap, ArrayList<Park> parksArray, boolean markerVisible) {
        Log.i(TAG, "showParks parks: " + parksArray.size() + ", searchParks: " + markerVisible);
        // Only a non-null return from the add methods fills these. Those methods return null
        // unless the marker matches, so isFirst stays true until the first match rather than only
        // for the first item.
        Marker firstParkMarker = null;
        Marker firstSpecieMarker = null;
        for (Park park : parksArray) {
            LatLng parkLatLng = MapsUtils.getLanLon(park.getLat(), park.getLon());
            if (parkLatLng != null) {
                try {
                    // Concatenation example: id 7 at -33.4, -70.6 gives the key "7-33.4-70.6".
                    String parkKey = park.getId() + "" + parkLatLng.latitude + parkLatLng.longitude;
                    // The key is stored only after the polygon and marker calls succeed. If either
                    // throws, the park is drawn again on a later call.
                    if (!parks.containsKey(parkKey)) {
                        showParkPoints(mMap, park);
                        if (firstParkMarker == null) {
                            firstParkMarker = addParkMarker(context, mMap, park, parkLatLng, markerVisible, true);
                        } else {
                            addParkMarker(context, mMap, park, parkLatLng, markerVisible, false);
                        }
                        parks.put(parkKey, park);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Plants are processed even when their park was already drawn; each plant is
                // deduplicated on its own through species.
                if (park.getPlants() != null) {
                    for (GeoPlant plant : park.getPlants()) {
                        LatLng plantLatLng = MapsUtils.getLanLon(plant.getLat(), plant.getLon());
                        if (plantLatLng != null) {
                            try {
                                String plantKey = plant.getId() + "" + plantLatLng.latitude + plantLatLng.longitude;
                                if (!species.containsKey(plantKey)) {
                                    if (firstSpecieMarker == null) {
                                        firstSpecieMarker = addSpecieMarker(mMap, plant, plantLatLng, markerVisible, true);
                                    } else {
                                        addSpecieMarker(mMap, plant, plantLatLng, markerVisible, false);
                                    }
                                    species.put(plantKey, plant);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // A matched park takes priority over a matched plant, and at most one info window is
        // opened per call.
        if (firstParkMarker != null) {
            showMarker(mMap, firstParkMarker);
        } else if (firstSpecieMarker != null) {
            showMarker(mMap, firstSpecieMarker);
        }
    }

    /**
     * Agregamos el marcador del parque
     *
     * @param context Activity a la que pertenece
     * @param mMap    Instancia de GoogleMaps
     * @param park    Datos del parque
     */

    private Marker addParkMarker(Context context, GoogleMap mMap, Park park, LatLng parkLatLng, boolean markerVisible, boolean isFirst) {
        // The icon is built with a transparent background and added with the marker; the park's
        // own icon is then handed to ImageUtils.setImage for that marker.
        IconGenerator iconGenerator = new IconGenerator(context);
        iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
        Bitmap bitmap = iconGenerator.makeIcon();
        Marker parkMarker = mMap.addMarker(new MarkerOptions()
                .position(parkLatLng)
                .title(park.getName())
                .snippet(park.getId() + "")
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        ImageUtils.setImage(parkMarker, park.getIcon());

        // A QR-requested park matches whatever isFirst and markerVisible are. The pending id is
        // cleared so later refreshes do not reopen it.
        if (getMapParkIdPreferences() != 0) {
            if (getMapParkIdPreferences().intValue() == park.getId()) {
                setMapParkIdPreferences(0);
                return parkMarker;
            }
        }

        // Case-insensitive substring match on the park name, counted only for the first unmatched
        // park and only when markers are visible. For example, the search "norte" matches "Parque
        // Norte".
        if (!TextUtils.isEmpty(getMapSpecieNamePreferences())) {
            if (isFirst && markerVisible && park.getName().toLowerCase().contains(getMapSpecieNamePreferences().toLowerCase())) {
                return parkMarker;
            }
        }

        return null;
    }

    /**
     * Agregamos el marcador de la especie
     *
     * @param mMap        Instancia de GoogleMaps
     * @param plant       Datos de la especie
     */

    public Marker addSpecieMarker(GoogleMap mMap, GeoPlant plant, LatLng plantLatLng, boolean markerVisible, boolean isFirst) {
        // Coordinates outside ±90 latitude or ±180 longitude get no marker and count as no match.
        if (plantLatLng.latitude > 90 || plantLatLng.latitude < -90 || plantLatLng.longitude > 180 || plantLatLng.longitude < -180) {
            return null;
        }

        // With no icon for the plant, no marker is added and null is returned.
        BitmapDescriptor bitmap = MapsUtils.circleIconForSpecie(plant);
        if (bitmap != null) {
            Marker plantMarker = mMap.addMarker(new MarkerOptions()
                    .position(plantLatLng)
                    .title(plant.getCommon_name())
                    .snippet(plant.getId().toString())
                    .icon(bitmap));

            // Compares the pending QR id with the plant id using Integer.equals, then clears the
            // pending id so the match happens only once.
            if (getMapSpecieIdPreferences() != 0) {
                if (getMapSpecieIdPreferences().equals(plant.getId())) {
                    setMapSpecieIdPreferences(0);
                    return plantMarker;
                }
            }

            if (!TextUtils.isEmpty(getMapSpecieNamePreferences())) {
                if (isFirst && markerVisible) {
                    String scientific_name = "";
                    String common_name = "";
                    String family = "";
                    String genre = "";
                    String specie = "";
                    // Each field is read in its own try, so a null getSpecie() or a failing getter
                    // leaves only that field as "" and the rest are still checked.
                    try {
                        if (plant.getScientific_name() != null){
                            scientific_name = plant.getScientific_name();
                        }
                    }catch(Exception e){}
                    try {
                        if (plant.getCommon_name() != null){
                            common_name = plant.getCommon_name();
                        }
                    }catch(Exception e){}
                    try {
                        if (plant.getSpecie().getFamily() != null){
                            family = plant.getSpecie().getFamily();
                        }
                    }catch(Exception e){}
                    try {
                        if (plant.getSpecie().getGenre() != null){
                            genre = plant.getSpecie().getGenre();
                        }
                    }catch(Exception e){}
                    try {
                        if (plant.getSpecie().getSpecie() != null){
                            specie = plant.getSpecie().getSpecie();
                        }
                    }catch(Exception e){}
                    // The marker matches if any non-empty field contains the search name, ignoring
                    // case.
                    if ( (!scientific_name.isEmpty() && scientific_name.toLowerCase().contains(getMapSpecieNamePreferences().toLowerCase())) ||
                            (!common_name.isEmpty() && common_name.toLowerCase().contains(getMapSpecieNamePreferences().toLowerCase())) ||
                            (!family.isEmpty() && family.toLowerCase().contains(getMapSpecieNamePreferences().toLowerCase())) ||
                            (!genre.isEmpty() && genre.toLowerCase().contains(getMapSpecieNamePreferences().toLowerCase())) ||
                            (!specie.isEmpty() && specie.toLowerCase().contains(getMapSpecieNamePreferences().toLowerCase())) ) {
                        return plantMarker;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Mostramos un marcador especifico
     *
     * @param mMap Instancia de GoogleMaps
     * @param marker  marcador a mostrar
     */

    private void showMarker(GoogleMap mMap, Marker marker) {
        // Only opens the info window; the camera is not moved here.
        marker.showInfoWindow();
    }

    /**
     * Metodo para agregar los poligonos de un parque especifico
     *
     * @param mMap Instancia de GoogleMaps
     * @param park Datos de un parque especifico
     */

    public static void showParkPoints(GoogleMap mMap, Park park) {
        List<LatLng> latLngList = new ArrayList<>();
        if (park.getPoints() != null) {
            // Falls back to green when bc is null or when Color.parseColor rejects the string with
            // IllegalArgumentException.
            int parkColor = Color.GREEN;
            try {
                if (park.getBc() != null) {
                    parkColor = Color.parseColor(park.getBc());
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            int a = Color.alpha(parkColor);
            int r = Color.red(parkColor);
            int g = Color.green(parkColor);
            int b = Color.blue(parkColor);
            // Halves the alpha with truncation, so a fully opaque colour goes from 255 to 127. The
            // stroke and fill share this colour.
            parkColor = Color.argb((int)(a * 0.5), r, g, b);

            // Points that fail to parse are skipped one by one. The polygon is still added even if
            // no point survives.
            for (Map<String, String> value : park.getPoints()) {
                try {
                    LatLng latLng = MapsUtils.getLanLon(value.get("lat"), value.get("lon"));
                    if (latLng != null) {
                        latLngList.add(latLng);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mMap.addPolygon(new PolygonOptions().addAll(latLngList)
                    .strokeColor(parkColor).fillColor(parkColor));
        }
    }

    /**
     * Returns labels in a fixed order: the name, then the keyword, then one localized origin label
     * when any origin is set.
     */
    public List<String> getFilterElements(Context context) {
        List<String> elements = new ArrayList<>();
        if (!TextUtils.isEmpty(getMapSpecieNamePreferences())) {
            elements.add(getMapSpecieNamePreferences());
        }
        if (!TextUtils.isEmpty(getMapSpecieKeywordPreferences())) {
            elements.add(getMapSpecieKeywordPreferences());
        }
        if (!getMapOriginsPreferences().isEmpty()) {
            elements.add(context.getString(R.string.maps_filter_elements_origin));
        }
        return elements;
    }

    ///////////////////////
    // SORT PARKS
    ///////////////////////

    public static List<Park> sortParks(List<Park> parks) {
        // Sorts in place by distance to currentLocation, nearest first. A park with an empty or
        // unparsable coordinate, or every park while there is no location, counts as farthest.
        Collections.sort(parks, (o1, o2) -> {
            // Float.MAX_VALUE is kept when parsing or currentLocation fails, which pushes that
            // park to the end.
            float[] distance1 = {Float.MAX_VALUE};
            float[] distance2 = {Float.MAX_VALUE};
            try {
                Location.distanceBetween(Double.parseDouble(o1.getLat()), Double.parseDouble(o1.getLon()),
                        currentLocation.getLatitude(), currentLocation.getLongitude(),
                        distance1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Location.distanceBetween(Double.parseDouble(o2.getLat()), Double.parseDouble(o2.getLon()),
                        currentLocation.getLatitude(), currentLocation.getLongitude(),
                        distance2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Two failed parks compare as 0, and Collections.sort is stable, so those parks keep
            // their input order.
            return Float.compare(distance1[0], distance2[0]);
        });
        // Returns the same list instance that was sorted in place.
        return parks;
    }
}
