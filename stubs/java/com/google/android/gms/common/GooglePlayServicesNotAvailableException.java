// Stand-in for Google Play services (com.google.android.gms.common): thrown when the services are
// missing. The stand-ins never throw it.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
