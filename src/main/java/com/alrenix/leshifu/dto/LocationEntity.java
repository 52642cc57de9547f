/*
 * A plain holder of one location report: values are stored and returned without checks, so an
 * unset id or address stays null.
 */
package com.alrenix.leshifu.dto;

/**
 * Location report sent through the socket as JSON: id, latitude, longitude, address.
 */
public class LocationEntity {
    private String id;
    /**
     * Primitive doubles, so unset coordinates read 0.0 rather than null, and a receiver cannot
     * tell them from a real zero.
     */
    private double latitude;
    private double longitude;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
