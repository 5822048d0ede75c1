/*
 * Holds the state of the replace-device flow: whether it is available, whether it is in progress,
 * which device guid is selected and which screen is shown. A separate replacingDevice flag is kept
 * outside Java serialization. reset returns the four serialized fields to their empty values and
 * leaves that flag as it is.
 */
package com.ixlatra.service.model;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

public class ReplaceDeviceModel extends Model {
    private static final long serialVersionUID = 5819589847782493056L;

    private static final Logger log = LoggerFactory.getLogger(ReplaceDeviceModel.class);

    private boolean available;
    private boolean inProgress;
    /**
     * Null when no device has been selected; reset returns it to null.
     */
    private Long deviceSelectedGuid;
    private String screenState;
    /**
     * Transient, so it is not carried through Java serialization and reads back as false after
     * deserialization.
     */
    private transient boolean replacingDevice;

    public ReplaceDeviceModel() {
        
    }
    
    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public Long getDeviceSelectedGuid() {
        return deviceSelectedGuid;
    }

    public void setDeviceSelectedGuid(Long deviceSelectedGuid) {
        this.deviceSelectedGuid = deviceSelectedGuid;
    }

    public String getScreenState() {
        return screenState;
    }

    public void setScreenState(String screenState) {
        this.screenState = screenState;
    }
    
    /**
     * Leaves replacingDevice unchanged, so callers that need it cleared must call
     * setReplacingDevice(false) themselves.
     */
    public void reset() {
        this.available = false;
        this.inProgress = false;
        this.deviceSelectedGuid = null;
        this.screenState = null;
    }

    /**
     * Logs only the four fields that reset clears; replacingDevice is not logged.
     */
    public void log() {
        log.info("available={}", available);
        log.info("inProgress={}", inProgress);
        log.info("deviceSelectedGuid={}", deviceSelectedGuid);
        log.info("screenState={}", screenState);
    }

    public boolean isReplacingDevice() {
        return replacingDevice;
    }
    
    public void setReplacingDevice(boolean replacingDevice) {
        this.replacingDevice = replacingDevice;
    }
}
