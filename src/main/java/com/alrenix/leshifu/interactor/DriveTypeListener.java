/*
 * Callback that hands over the current SystemCartypeModel.
 */
package com.alrenix.leshifu.interactor;

import com.alrenix.leshifu.model.auth.SystemCartypeModel;

public interface DriveTypeListener {
    void onDriveType(SystemCartypeModel currentDrive);
}
