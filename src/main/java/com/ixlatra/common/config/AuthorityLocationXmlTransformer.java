/*
 * Writes an AuthorityLocation as attributes on the given element itself, not on a new child, and
 * reads it back from the same attributes. toXml skips null strings, always writes the two booleans
 * and Base64-encodes the transport public key when one is set. getValue reverses each step, so
 * absent strings come back as null and absent flags as false. fromXml only delegates to getValue.
 */
package com.ixlatra.common.config;

import com.ixlatra.common.AuthorityLocation;
import com.renrilin.crypto.X509PublicKey;
import com.renrilin.xml.IXmlTransformer;

import java.util.Base64;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Keeps an {@link AuthorityLocation} as attributes of its config element. */
public class AuthorityLocationXmlTransformer implements IXmlTransformer {

    @Override
    public Object fromXml(Object target, Node parent) throws Exception {
        return getValue(parent, AuthorityLocation.class);
    }

    @Override
    public void toXml(Object source, Document doc, Node parent) throws Exception {
        final AuthorityLocation a = (AuthorityLocation) source;
        final Element e = (Element) parent;
        set(e, "address", a.getFullAddress());
        set(e, "secondaryAddress", a.getSecondaryAddress());
        set(e, "registrationKey", a.getRegistrationKey());
        set(e, "username", a.getUsername());
        e.setAttribute("hideAddress", String.valueOf(a.isHideAddress()));
        e.setAttribute("lockedAddress", String.valueOf(a.isLocked()));
        if (a.getTransportPublicKey() != null) {
            e.setAttribute("transportPublicKey", Base64.getEncoder().encodeToString(a.getTransportPublicKey().array()));
        }
        set(e, "password", a.getRawPassword());
    }

    @Override
    public Object getValue(Node parent, Class targetClass) throws Exception {
        final Element e = (Element) parent;
        // The address constructor is used only when the attribute exists; otherwise the
        // no-argument constructor builds the location.
        final AuthorityLocation a = e.hasAttribute("address") ? new AuthorityLocation(e.getAttribute("address"))
                : new AuthorityLocation();
        a.setSecondaryAddress(get(e, "secondaryAddress"));
        a.setRegistrationKey(get(e, "registrationKey"));
        a.setUsername(get(e, "username"));
        a.setPassword(get(e, "password"));
        // DOM getAttribute returns an empty string for a missing attribute, which parseBoolean
        // reads as false.
        a.setHideAddress(Boolean.parseBoolean(e.getAttribute("hideAddress")));
        a.setLocked(Boolean.parseBoolean(e.getAttribute("lockedAddress")));
        if (e.hasAttribute("transportPublicKey")) {
            a.setTransportPublicKey(new X509PublicKey(Base64.getDecoder().decode(e.getAttribute("transportPublicKey"))));
        }
        return a;
    }

    /**
     * Nulls are not written and get maps an absent attribute back to null, so null survives a
     * round trip.
     */
    private static void set(Element e, String name, String value) {
        if (value != null) {
            e.setAttribute(name, value);
        }
    }

    private static String get(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }
}
