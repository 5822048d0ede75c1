package com.renrilin.xml;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers.
 */
public final class XmlTool {
    private static final Logger log = LoggerFactory.getLogger(XmlTool.class);

    static final String FACTORY_PROPERTY = "javax.xml.parsers.DocumentBuilderFactory";
    static final String INTERNAL_FACTORY = "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl";

    private XmlTool() {
    }

    /** The direct child elements of the parent with the given name, in document order. */
    public static List<Element> getElements(Element parent, String name) {
        List<Element> elements = new ArrayList<Element>();
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                elements.add((Element) n);
            }
        }
        return elements;
    }

    /** Makes the JDK's own DOM parser the one used, whatever other parsers are on the class path. */
    public static void useInternalDocumentBuilderFactory() {
        System.setProperty(FACTORY_PROPERTY, INTERNAL_FACTORY);
    }

    /** Logs which DOM parser is in use. */
    public static void log() {
        log.info("XML DocumentBuilderFactory = {}", DocumentBuilderFactory.newInstance().getClass().getName());
    }
}
