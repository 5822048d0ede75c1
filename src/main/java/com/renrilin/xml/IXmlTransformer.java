package com.renrilin.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Reads a config value from, and writes it to, XML where the default conversion does not fit.
 */
public interface IXmlTransformer {

    /** @return the value read from the children of parent (target is the current value, which may be reused) */
    Object fromXml(Object target, Node parent) throws Exception;

    /** Writes the value as children of parent. */
    void toXml(Object source, Document doc, Node parent) throws Exception;

    /** @return a new value of the target class read from the children of parent */
    Object getValue(Node parent, Class targetClass) throws Exception;
}
