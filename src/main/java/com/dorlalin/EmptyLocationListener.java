/*
 * LocationListener whose four callbacks all have empty bodies, so registering it requests location
 * updates without acting on them; the FileCache it receives is only stored.
 */
package com.dorlalin;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class EmptyLocationListener implements LocationListener {
	private FileCache bridge;

	EmptyLocationListener(FileCache bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void onLocationChanged(Location location) {
	}

	@Override
	public final void onProviderDisabled(String status) {
	}

	@Override
	public final void onProviderEnabled(String status) {
	}

	@Override
	public final void onStatusChanged(String status, int code, Bundle bundle) {
	}
}
