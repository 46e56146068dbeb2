package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import rx.Observable;

/**
 * Stand-in for the ReactiveLocationProvider library (RxJava 1), backed by Android's LocationManager.
 * getLastKnownLocation emits, on subscription, the newest last known fix among the enabled
 * providers and completes; with no fix it completes without emitting, like the library. A failure
 * (such as a missing location permission) goes to onError.
 */
public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    public Observable<Location> getLastKnownLocation() {
        return Observable.unsafeCreate(subscriber -> {
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location newest = null;
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                        newest = last;
                    }
                }
                if (newest != null) {
                    subscriber.onNext(newest);
                }
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }
}
