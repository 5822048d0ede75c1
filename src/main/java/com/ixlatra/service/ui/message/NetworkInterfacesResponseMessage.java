/*
 * Builds a serializable snapshot of network interfaces. add turns each NetworkInterface into an
 * Interface holding its name, a display name and a comma-separated address string, then appends it
 * to the list. fromObject copies the parent's state and then appends the other message's entries.
 */
package com.ixlatra.service.ui.message;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class NetworkInterfacesResponseMessage extends AbstractServiceResponseMessage implements IHttpMessage {

    private static final long serialVersionUID = -935750064816217802L;

    final List<Interface> interfaces = new ArrayList<Interface>();

    public NetworkInterfacesResponseMessage() {
    }

    public void add(NetworkInterface ni) {
        final Interface i = new Interface();
        i.name = ni.getName();
        // The display name is left empty when it equals the name ignoring case, so "eth0" against
        // "ETH0" stores "".
        i.displayName = i.name.equalsIgnoreCase(ni.getDisplayName()) ? "" : ni.getDisplayName();
        String sep = "";
        for (final Enumeration<InetAddress> inetAddresses = ni.getInetAddresses(); inetAddresses.hasMoreElements(); sep = ", ") {
            final InetAddress addr = inetAddresses.nextElement();
            i.addresses += sep + addr.getHostAddress();
        }
        interfaces.add(i);
    }

    public List<Interface> getInterfaces() {
        return interfaces;
    }

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        final NetworkInterfacesResponseMessage msg = (NetworkInterfacesResponseMessage) o;
        // Entries are appended after any already in the list, not swapped in for them.
        interfaces.addAll(msg.interfaces);
    }

    public static class Interface implements Serializable {

        private static final long serialVersionUID = 1212221896358738098L;

        private String name;
        private String displayName;
        private String addresses = "";

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getAddresses() {
            return addresses;
        }
    }
}
