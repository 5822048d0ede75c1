package com.ixlatra.common.config;

import com.renrilin.backup.config.BackupConfig;
import com.renrilin.config.ConfigItem;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;
import com.renrilin.utils.OsPatternList;
import com.renrilin.utils.PatternList;

/** Backup and network settings of the service. */
public class ServiceBackupConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;

    @ConfigId("backupConfig")
    public BackupConfig backup = new BackupConfig();

    /** Files hidden from restore listings. */
    @ConfigId("hiddenFiles")
    public ConfigItem<OsPatternList> hiddenFiles = new ConfigItem<OsPatternList>(new OsPatternList());

    /** IP traffic class of connections on the local network and beyond it. */
    @ConfigId("lanTcpTrafficClass")
    public ConfigItem<Integer> lanTcpTrafficClass = new ConfigItem<Integer>(0);

    @ConfigId("wanTcpTrafficClass")
    public ConfigItem<Integer> wanTcpTrafficClass = new ConfigItem<Integer>(0);

    @ConfigId("tcpNoDelay")
    public ConfigItem<Boolean> tcpNoDelay = new ConfigItem<Boolean>(false);

    /** Networks (CIDR) counted as local though their addresses are not, and the reverse. */
    @ConfigId("lanNetworks")
    public ConfigItem<PatternList> lanNetworks = new ConfigItem<PatternList>(new PatternList());

    @ConfigId("wanNetworks")
    public ConfigItem<PatternList> wanNetworks = new ConfigItem<PatternList>(new PatternList());

    /** Network interfaces (by name) and wireless networks (by SSID) not to back up over. */
    @ConfigId("networkInterfacesExcluded")
    public ConfigItem<PatternList> networkInterfacesExcluded = new ConfigItem<PatternList>(new PatternList());

    @ConfigId("wirelessNetworksExcluded")
    public ConfigItem<PatternList> wirelessNetworksExcluded = new ConfigItem<PatternList>(new PatternList());

    @Override
    public String toString() {
        return "ServiceBackupConfig[backup=" + backup + ", lanNetworks=" + lanNetworks + ", wanNetworks=" + wanNetworks + "]";
    }
}
