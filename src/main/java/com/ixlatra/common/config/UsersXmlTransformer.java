/*
 * Converts between a map of users keyed by user id and a sequence of "user" XML elements, handing
 * each single element to a UserXmlTransformer. Reading builds a new map from every "user" child of
 * the given node, and writing emits one element per map value.
 */
package com.ixlatra.common.config;

import com.ixlatra.common.User;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.xml.IXmlTransformer;
import com.renrilin.xml.XmlTool;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UsersXmlTransformer implements IXmlTransformer {

    private static final Logger log = LoggerFactory.getLogger(UsersXmlTransformer.class);
    private final UserXmlTransformer itemTransformer = new UserXmlTransformer();

    /**
     * Ignores the incoming target and returns the freshly built map from getValue.
     */
    @Override
    public Object fromXml(Object target, Node parent) throws Exception {
        target = getValue(parent, null);
        return target;

    }

    @Override
    public void toXml(Object source, Document doc, Node parent) throws Exception {
        // Only the map's values are written and its keys are ignored; a non-Map source is logged
        // as a warning and writes nothing.
        if (source instanceof Map) {
            @SuppressWarnings("unchecked")
            final Map<Integer, User> users = (Map<Integer, User>) source;
            for (User user : users.values()) {
                itemTransformer.toXml(user, doc, parent);
            }
        } else {
            log.warn("toXml: INVALID source object type. source=" + source);
        }

    }

    /**
     * targetClass is not used, and parent must be an Element or the cast throws
     * ClassCastException.
     */
    @Override
    public Object getValue(Node parent, Class targetClass) throws Exception {
        final Map<Integer, User> users = new HashMap<Integer, User>();

        for (Element userElem : XmlTool.getElements((Element) parent, "user")) {
            final User user = (User) itemTransformer.fromXml(null, userElem);
            // Users sharing an id overwrite one another, so the last "user" element with that id
            // wins.
            users.put(user.getUserId(), user);
        }

        return users;
    }

}
