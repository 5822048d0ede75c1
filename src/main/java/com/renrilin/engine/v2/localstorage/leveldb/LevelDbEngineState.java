/*
 * Persists the engine's maintenance state, a set of paths to remove, as a single record in the
 * engine-state virtual table and converts it to and from IMaintenanceData through
 * LocalStorageAdapter. An IOException on read or write becomes an error result or false.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.engine.v2.localstorage.IEngineState;
import com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult;
import com.renrilin.protos.client.V2LocalStorage.EngineStateMaintenanceRecord;

import java.io.IOException;
import java.util.Set;

import static com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult.LocalStorageErrorCode.ENGINE_STATE_IO_ERROR;

public class LevelDbEngineState implements IEngineState {
    private final V2EngineStateVirtualTable db;

    public LevelDbEngineState(V2EngineStateVirtualTable db) {
        this.db = db;
    }

    @Override
    public LocalStorageResult<IMaintenanceData> getMaintenanceData() {
        try {
            IMaintenanceData data = null;
            EngineStateMaintenanceRecord record = db.getMaintenanceRecord();
            // With no stored record the result is a success that carries null, so callers must
            // check the value as well as isError.
            if (record != null) {
                data = LocalStorageAdapter.toEngineMaintenanceData(record);
            }

            return LocalStorageResult.of(data);
        } catch (IOException e) {
            return LocalStorageResult.error(ENGINE_STATE_IO_ERROR);
        }
    }

    @Override
    public boolean putMaintenanceData(IMaintenanceData maintenanceData) {
        try {
            // Builds a complete record from the given data and writes it with no merge against
            // what is already stored.
            EngineStateMaintenanceRecord record = LocalStorageAdapter.buildRecord(maintenanceData);

            db.putMaintenanceRecord(record);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    public static class EngineMaintenanceData implements IEngineState.IMaintenanceData {
        /**
         * Held by reference, so the set passed in or handed out is the same object and changes to
         * it show up here.
         */
        private Set<String> pathsToRemove;

        public EngineMaintenanceData(Set<String> pathsToRemove) {
            this.pathsToRemove = pathsToRemove;
        }

        @Override
        public Set<String> getPathsToRemove() {
            return pathsToRemove;
        }

        @Override
        public void putPathsToRemove(Set<String> pathsToRemove) {
            this.pathsToRemove = pathsToRemove;
        }
    }
}
