// Stand-in for the AMap SDK (com.amap.api): a plain local replacement (no map tiles or services) with only the members this app calls.
package com.amap.api.location;

/** A location fix (errorCode 0) or a failure with its code and reason. */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo, address, city;
    private final double latitude, longitude;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String address, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getAddress() { return address; }

    public String getCity() { return city; }
}
