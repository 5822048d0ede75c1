/*
 * Writes a User as a new user element appended under the given parent, and reads one back from
 * such an element. Strings are written only when non-null and read back as null when absent.
 * userId and orgId are always written as numbers, and six friendship flags are packed into one
 * comma-separated attribute in a fixed order.
 */
package com.ixlatra.common.config;

import com.ixlatra.common.User;
import com.renrilin.xml.IXmlTransformer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Keeps one {@link User} as a "user" element. */
public class UserXmlTransformer implements IXmlTransformer {

    @Override
    public Object fromXml(Object target, Node node) throws Exception {
        return getValue(node, User.class);
    }

    @Override
    public void toXml(Object source, Document doc, Node parent) throws Exception {
        final User u = (User) source;
        final Element e = doc.createElement("user");
        e.setAttribute("userId", String.valueOf(u.getUserId()));
        set(e, "userUid", u.getUserUid());
        set(e, "username", u.getUsername());
        set(e, "firstName", u.getFirstName());
        set(e, "lastName", u.getLastName());
        e.setAttribute("orgId", String.valueOf(u.getOrgId()));
        set(e, "orgName", u.getOrgName());
        // The order is blocked, invited, offered, accepted, initiator, requestForSpace; getValue
        // reads f[0] to f[5] in that order, for example true,false,false,true,false,false.
        e.setAttribute("friendship", u.isBlocked() + "," + u.isInvited() + "," + u.isOffered() + "," + u.isAccepted() + ","
                + u.isFriendshipInitiator() + "," + u.isRequestForSpace());
        parent.appendChild(e);
    }

    /** Reads the attributes of the "user" element itself. */
    @Override
    public Object getValue(Node node, Class targetClass) throws Exception {
        final Element e = (Element) node;
        // A missing userId or orgId gives an empty string, and parseInt then throws
        // NumberFormatException.
        final User u = new User(Integer.parseInt(e.getAttribute("userId")), get(e, "userUid"), get(e, "username"),
                get(e, "firstName"), get(e, "lastName"), Integer.parseInt(e.getAttribute("orgId")), get(e, "orgName"));
        // Without this attribute, setFriendship is not called.
        if (e.hasAttribute("friendship")) {
            final String[] f = e.getAttribute("friendship").split(",");
            u.setFriendship(Boolean.parseBoolean(f[0]), Boolean.parseBoolean(f[1]), Boolean.parseBoolean(f[2]),
                    Boolean.parseBoolean(f[3]), Boolean.parseBoolean(f[4]), Boolean.parseBoolean(f[5]));
        }
        return u;
    }

    private static void set(Element e, String name, String value) {
        if (value != null) {
            e.setAttribute(name, value);
        }
    }

    private static String get(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }
}
