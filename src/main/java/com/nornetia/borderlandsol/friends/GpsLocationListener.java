/*
 * Converts each LocationManager fix into a BDLocation that carries only latitude and longitude,
 * and passes it to the activity's locationListener.
 */
package com.nornetia.borderlandsol.friends;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** A GPS fix is taken like the location service's. */
class GpsLocationListener implements LocationListener {
	final FindFriendsActivity activity;

	GpsLocationListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		activity.locationListener.onReceiveLocation(
				new com.baidu.location.BDLocation(location.getLatitude(), location.getLongitude()));
	}

	/**
	 * Provider status, enable and disable events are ignored; only new fixes are forwarded.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
