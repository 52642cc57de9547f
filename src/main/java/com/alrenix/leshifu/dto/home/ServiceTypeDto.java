/*
 * Pairs a service type with a checked flag for the grid; the flag defaults to false and lives
 * outside the entity, so checking it never changes the ServiceTypeEntity.
 */
package com.alrenix.leshifu.dto.home;

import com.alrenix.leshifu.model.ServiceTypeEntity;

/**
 * A service type with its checked state in the grid.
 */
public class ServiceTypeDto {
    private ServiceTypeEntity serviceType;
    private boolean ischeck;

    public ServiceTypeEntity getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceTypeEntity serviceType) {
        this.serviceType = serviceType;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
