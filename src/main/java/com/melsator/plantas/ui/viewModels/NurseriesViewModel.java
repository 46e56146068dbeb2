/*
 * Runs the nursery map in the same way as the park map. A delayed task measures the visible radius
 * and requests the stores around the camera target. showStores adds one green marker per store id,
 * recording each store in the stores map. When a QR nursery id is pending, it moves the camera to
 * that store, opens the store's info window and clears the id. initSessionManager must run before
 * getUserAddress.
 */
package com.melsator.plantas.ui.viewModels;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.Store;
import com.melsator.plantas.models.StoresResponse;
import com.melsator.plantas.repository.NurseryRepository;
import com.melsator.plantas.ui.interfaces.NurseriesInterface;
import com.melsator.plantas.utils.MapsUtils;
import com.melsator.plantas.utils.QrManager;

import java.util.HashMap;
import java.util.Map;

public class NurseriesViewModel extends ViewModel {
    /**
     * Keyed by the store's string id; entries are only ever added, so a store is drawn once for
     * the life of the view model.
     */
    public Map<String, Store> stores = new HashMap<>();
    public boolean gpsActiveRequired = false;
    /**
     * Bound to the looper of the constructing thread; it runs the debounced store request.
     */
    private Handler storesHandler = new Handler();
    private Runnable handleStoresTask = null;
    private SessionPreferences pref;

    public void initSessionManager(Context context) {
        pref = new SessionPreferences(context);
    }

    /**
     * Returns a new fixed-coordinate Location on every call.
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
     * A null context skips both the loader and the request; radius is in kilometres.
     */
    public void loadStores(Context context, NurseriesInterface mainInterface, double lat, double lon, double radius) {
        if (context != null) {
            mainInterface.showTabLoader();
            NurseryRepository.getNurseries(lat, lon, radius);
        }
    }

    public void getStoreDetail(NurseriesInterface mainInterface, int id) {
        mainInterface.showLoader();
        NurseryRepository.getNurseryDetail(id);
    }

    ///////////////////////
    // SHARED PREFERENCES
    ///////////////////////

    public Integer getViveroIdPreferences() {
        // A value of 0 means no nursery is pending; showStores unboxes and compares it, so it is
        // expected to be non-null.
        return QrManager.getInstance().getNurseryId();
    }

    public void setViveroIdPreferences(Integer viveroId) {
        QrManager.getInstance().setNurseryId(viveroId);
    }

    /**
     * Inicia el handler
     * @param context Activity asociada
     * @param mMap Mapa usado
     */

    public void handleStoresStart(Context context, NurseriesInterface mainInterface, GoogleMap mMap, CameraPosition cameraPosition) {
        // Posts a new task that runs after 1200 ms. Because handleStores overwrites
        // handleStoresTask, handleStoresStop can cancel only the latest posting.
        storesHandler.postDelayed(handleStores(context, mainInterface, mMap,cameraPosition), 1200);
    }

    /**
     * Cierra el handler
     */

    public void handleStoresStop() {
        storesHandler.removeCallbacks(handleStoresTask);
    }

    /**
     * Task que maneja las Actualizacion de las tiendas en el mapa.
     *
     * @param context          Activity asociada
     * @param mMap             Mapa utilizado
     * @return Retorna el Task de la funcion
     */

    public Runnable handleStores(Context context, NurseriesInterface mainInterface, GoogleMap mMap, CameraPosition cameraPosition) {
        handleStoresTask = () -> {
            // The radius is measured to the map's live camera target, but the request centre uses
            // the cameraPosition captured when the task was posted.
            double distance = SphericalUtil.computeDistanceBetween(mMap.getProjection().getVisibleRegion().farLeft, mMap.getCameraPosition().target) / 1000;
            loadStores(context, mainInterface, cameraPosition.target.latitude, cameraPosition.target.longitude, distance);
        };
        return handleStoresTask;
    }

    /**
     * Actualizamos los marcadores de viveros
     *
     * @param mMap            Instancia de GoogleMaps
     * @param storesResponse Arreglo de Stores
     */

    public void showStores(GoogleMap mMap, StoresResponse storesResponse) {
        // A null response or null data list changes nothing.
        if (storesResponse != null && storesResponse.getData() != null) {
            for (Store store : storesResponse.getData()) {
                LatLng latLng = MapsUtils.getLanLon(store.getLat(), store.getLon());
                if (latLng != null) {
                    try {
                        // The store is recorded before its marker is added, so if addMarker
                        // throws, the store stays recorded and is never drawn.
                        if (!stores.containsKey(store.getId())) {
                            stores.put(store.getId(), store);
                            Marker storeMarker = mMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(store.getName())
                                    .snippet(store.getAddress())
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                            if (getViveroIdPreferences() != 0) {
                                // Integer.parseInt throws on a non-numeric id; the catch below
                                // absorbs it after the marker already exists.
                                if (getViveroIdPreferences().equals(Integer.parseInt(store.getId()))) {
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    builder.include(storeMarker.getPosition());
                                    // A single-point bounds with zero padding. newLatLngBounds
                                    // throws if the map has not been laid out yet; in that case
                                    // the catch absorbs it and the pending id is not cleared.
                                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
                                    storeMarker.showInfoWindow();
                                    setViveroIdPreferences(0);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
