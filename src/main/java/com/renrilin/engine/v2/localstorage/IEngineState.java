/*
 * Engine-wide maintenance data, a set of paths to remove, is read as a LocalStorageResult and
 * written back whole through putMaintenanceData.
 */
package com.renrilin.engine.v2.localstorage;

import java.util.Set;

public interface IEngineState {
    
    LocalStorageService.LocalStorageResult<IMaintenanceData> getMaintenanceData();
    boolean putMaintenanceData(IMaintenanceData maintenanceData);
    
    public interface IMaintenanceData {
        Set<String> getPathsToRemove();
        void putPathsToRemove(Set<String> paths);
    }

}
