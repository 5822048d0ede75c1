/*
 * Maps a config object to and from XML by reflection. configFields finds the @ConfigId fields of
 * the class and its superclasses; readObject and writeObject walk them, going down into nested
 * sections; readItem, readMap and writeValue convert leaf values, and fromString reverses
 * writeValue's text form. load reads the default file, then the user file, and every file is
 * written to a temporary file and then moved into place. fromXml and toXml do the same on strings
 * and streams. Files are always read and written with local() properties, so client-only items
 * take part there; the public entry points are synchronized on the instance.
 */
package com.ixlatra.common.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.config.ConfigMap;
import com.renrilin.config.ConfigProperties;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigClientOnly;
import com.renrilin.config.annotation.ConfigDev;
import com.renrilin.config.annotation.ConfigId;
import com.renrilin.config.annotation.ConfigIgnoreDefaults;
import com.renrilin.io.path.Path;
import com.renrilin.io.path.PathSet;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.PatternList;
import com.renrilin.utils.SystemProperties;
import com.renrilin.xml.IXmlTransformer;
import com.renrilin.xml.annotation.XmlTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A config kept as XML. Every field marked {@link ConfigId} is stored under that element name: a {@link ConfigItem}
 * as its value (through the field's {@link XmlTransformer} if it has one), a {@link ConfigMap} as one child element
 * per entry, any other section as nested elements; an item's lock is kept as attribute locked="true". Null values
 * are not written. Reading changes only the items the XML names. Client-only items take part only when the
 * properties say so (the local file always has them).
 */
public abstract class AppConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(AppConfig.class);

    /**
     * Name used in log lines; null with the file constructor, in which case getLogId falls back to
     * the config file's path.
     */
    private final String logId;
    /**
     * Null means the conventional path is computed again on each call from the working directory.
     */
    private final File configXmlFile;
    private final File defaultXmlFile;

    /**
     * With this constructor both files are null, so the paths fall back to conf/my.<id>.xml and
     * conf/default.<id>.xml.
     */
    protected AppConfig(String logId) {
        this.logId = logId;
        this.configXmlFile = null;
        this.defaultXmlFile = null;
    }

    /** A null file means conf/my.&lt;configId&gt;.xml (default: conf/default.&lt;configId&gt;.xml). */
    protected AppConfig(File configXmlFile, String appBaseName, File defaultXmlFile) {
        this.logId = null;
        this.configXmlFile = configXmlFile;
        this.defaultXmlFile = defaultXmlFile;
    }

    /**
     * Written as the root's version attribute; readRoot sets it only when that attribute is
     * present.
     */
    public abstract long getVersion();

    public abstract void setVersion(long version);

    public abstract String getConfigId();

    /** Called after XML was read into this config. */
    public void fromXmlPost() {
    }

    /** Called after the default config was read. */
    public void fromXmlPostDefault() {
    }

    /** Called before this config is written. */
    public void toXmlPre() {
    }

    public String getLogId() {
        return logId != null ? logId : getConfigXmlFile().getPath();
    }

    public String getInstalledConfPath() {
        // Relative to the process working directory, so every derived path depends on where the
        // process was started.
        return new File("conf").getAbsolutePath();
    }

    public File getConfigXmlFile() {
        // Example: config id "service" started in /opt/app gives /opt/app/conf/my.service.xml.
        return configXmlFile != null ? configXmlFile : new File(getInstalledConfPath(), "my." + getConfigId() + ".xml");
    }

    public String getConfPath() {
        return getConfigXmlFile().getAbsoluteFile().getParent();
    }

    public File getDefaultConfig() {
        return defaultXmlFile != null ? defaultXmlFile : new File(getInstalledConfPath(), "default." + getConfigId() + ".xml");
    }

    /**
     * Reads the default config (the shipped one, else written from the built-in defaults, if it is missing), then the
     * config file.
     * Returns true if the config file could not be read (a missing file included).
     */
    public synchronized boolean load(String appBaseName, long currentVersion) throws Exception {
        final File def = getDefaultConfig();
        // The default config that ships with the code (conf/default.<id>.xml on the class path) is used if present.
        final java.io.InputStream shipped = def.exists() ? null : AppConfig.class.getResourceAsStream("/conf/" + def.getName());
        // The class path is only searched when no default file exists on disk, so an existing file
        // is never replaced; Files.copy without REPLACE_EXISTING fails if the file appears
        // meanwhile.
        if (shipped != null) {
            try (java.io.InputStream in = shipped) {
                // Creates the conf folder first, so the copy also works on a fresh install.
                def.getAbsoluteFile().getParentFile().mkdirs();
                java.nio.file.Files.copy(in, def.toPath());
            }
            log.info("Default config {} copied from the shipped one", def);
        }
        // Read errors of the default file are not caught here; they propagate out of load.
        if (def.exists()) {
            read(def);
            fromXmlPostDefault();
        } else {
            log.info("No default config, writing built-in defaults to {}", def);
            // Writes the in-memory values, that is the class's own initial values, so the next
            // start finds a default file.
            write(def);
        }
        // Stays true for a missing file or a failed read; the config then keeps the defaults, plus
        // whatever a read set before it threw.
        boolean error = true;
        final File xml = getConfigXmlFile();
        if (xml.exists()) {
            try {
                read(xml);
                error = false;
            } catch (Exception e) {
                log.warn("Unable to read config {}", xml, e);
            }
        } else {
            log.info("No config file {}, using defaults", xml);
        }
        // Runs whether or not the config file was read, so post-processing always sees the final
        // values.
        fromXmlPost();
        return error;
    }

    public synchronized void save() {
        try {
            // Failures are logged, not thrown; because write moves a complete temporary file into
            // place, the previous file survives a failed write.
            write(getConfigXmlFile());
        } catch (Exception e) {
            log.warn("Unable to save config {}", getLogId(), e);
        }
    }

    public synchronized void delete() {
        final File xml = getConfigXmlFile();
        // A file that is already missing is not reported.
        if (xml.exists() && !xml.delete()) {
            log.warn("Unable to delete config {}", xml);
        }
    }

    public synchronized void fromXml(String xml, ConfigProperties props) throws Exception {
        // Unlike load, the caller's props decide whether client-only items are applied.
        readRoot(parse(xml.getBytes(StandardCharsets.UTF_8)), props);
        fromXmlPost();
    }

    public synchronized void toXml(OutputStream out, ConfigProperties props) throws Exception {
        // Runs before the document is built, so subclasses can bring fields up to date for
        // writing.
        toXmlPre();
        final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // The root element is named after the config id and carries the version, which readRoot
        // reads back.
        final Element root = doc.createElement(getConfigId());
        root.setAttribute("version", String.valueOf(getVersion()));
        doc.appendChild(root);
        writeObject(this, doc, root, props);
        final Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        if (props.isFormat()) {
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            // Two spaces per level for transformers that understand this output property.
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        }
        t.transform(new DOMSource(doc), new StreamResult(out));
    }

    /** The XML sent to others: without client-only items. */
    public String toXmlString() throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        toXml(out, new ConfigProperties());
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public void log(ConfigProperties props) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            toXml(out, props);
            log.info("CONFIG {}:\n{}", getLogId(), new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            log.warn("Unable to log config {}", getLogId(), e);
        }
    }

    public void log() {
        log(new ConfigProperties());
    }

    // ---- reading ----

    private static ConfigProperties local() {
        // Properties for the local files, which include the client-only items.
        final ConfigProperties p = new ConfigProperties();
        p.setClientOnly(true);
        return p;
    }

    private void read(File file) throws Exception {
        readRoot(parse(Files.readAllBytes(file.toPath())), local());
    }

    private static Element parse(byte[] xml) throws Exception {
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // External entities, external DTDs and XInclude are turned off, so parsing never fetches
        // anything the XML refers to.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        // The root element's name is not compared with getConfigId.
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml))
                .getDocumentElement();
    }

    private void readRoot(Element root, ConfigProperties props) throws Exception {
        if (root.hasAttribute("version")) {
            // A non-numeric version throws NumberFormatException before any item is read.
            setVersion(Long.parseLong(root.getAttribute("version")));
        }
        readObject(this, root, props);
    }

    private static void readObject(Object target, Element el, ConfigProperties props) throws Exception {
        for (Field f : configFields(target.getClass())) {
            // Only the first direct child with the field's element name is used.
            final Element child = child(el, f.getAnnotation(ConfigId.class).value());
            // A missing element leaves the field as it is; client-only fields are skipped unless
            // props allow them.
            if (child == null || (!props.isClientOnly() && f.isAnnotationPresent(ConfigClientOnly.class))) {
                continue;
            }
            // Fields are filled in place, never assigned: a field that is null is skipped, so
            // sections and items must already exist.
            final Object value = f.get(target);
            if (value instanceof ConfigItem) {
                readItem((ConfigItem<Object>) value, f, child, props);
            } else if (value instanceof ConfigMap) {
                readMap((ConfigMap<Object, Object>) value, child, props);
            } else if (value != null) {
                readObject(value, child, props);
            }
        }
    }

    private static void readItem(ConfigItem<Object> item, Field f, Element el, ConfigProperties props) throws Exception {
        // A missing attribute reads as "", so an item named in the XML without locked="true"
        // becomes unlocked.
        item.setLocked("true".equals(el.getAttribute("locked")));
        final XmlTransformer xt = f.getAnnotation(XmlTransformer.class);
        if (xt != null) {
            // The transformer gets the current value, so it can build on it or replace it.
            item.setValue(newInstance(xt.value()).fromXml(item.getValue(), el));
            return;
        }
        final Class<?> type = itemType(f, item);
        // A new list is filled from the text of every child element, whatever its name, so earlier
        // patterns are dropped.
        if (PatternList.class.isAssignableFrom(type)) {
            final PatternList list = (PatternList) newInstance(type);
            for (Element p : children(el)) {
                list.addPattern(p.getTextContent());
            }
            item.setValue(list);
        } else if (PathSet.class.isAssignableFrom(type)) {
            final PathSet set = new PathSet();
            // The cleared flag is restored before the paths are added.
            if ("true".equals(el.getAttribute("cleared"))) {
                set.clear();
            }
            for (Element p : children(el)) {
                // dir counts only when it is "true", while selected counts unless it is "false":
                // <path>/a</path> is read as a selected file.
                set.addPath(new Path(p.getTextContent(), "true".equals(p.getAttribute("dir")),
                        !"false".equals(p.getAttribute("selected"))));
            }
            item.setValue(set);
        } else {
            // Any other type goes through fromString using the element's full text.
            item.setValue(fromString(type, el.getTextContent()));
        }
    }

    private static void readMap(ConfigMap<Object, Object> map, Element el, ConfigProperties props) throws Exception {
        final Class<?> valueType = mapValueType(map);
        // ConfigMap's private getKey is called reflectively, so entries are keyed exactly as the
        // map itself keys them.
        final Method getKey = ConfigMap.class.getDeclaredMethod("getKey", Object.class);
        getKey.setAccessible(true);
        final Map<Object, Object> values = new LinkedHashMap<Object, Object>();
        for (Element e : children(el)) {
            // A fresh entry is read first so that its key can come from the XML.
            Object value = newInstance(valueType);
            readObject(value, e, props);
            final Object key = getKey.invoke(map, value);
            final Object old = map.get(key);
            // An existing entry with that key is read again in place, which keeps its object and
            // any fields the XML does not name.
            if (old != null) {
                readObject(old, e, props);
                value = old;
            }
            // With two elements for the same key, the later one wins but keeps the position of the
            // first.
            values.put(key, value);
        }
        // The map is rebuilt in XML order, so entries the XML does not list are removed.
        map.clear();
        for (Object v : values.values()) {
            map.add(v);
        }
    }

    private static Object fromString(Class<?> type, String text) throws Exception {
        // Strings keep empty text as "", while every other type turns empty text into null, for
        // example <x></x> read as an Integer.
        if (type == String.class) {
            return text;
        }
        if (text.isEmpty()) {
            return null;
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(text);
        } else if (type == Long.class || type == long.class) {
            return Long.valueOf(text);
        } else if (type == Boolean.class || type == boolean.class) {
            // Any text other than "true", in any case, reads as false.
            return Boolean.valueOf(text);
        } else if (type == Double.class) {
            return Double.valueOf(text);
        } else if (type == Date.class) {
            // Dates are stored as milliseconds since the epoch, matching writeValue.
            return new Date(Long.parseLong(text));
        } else if (type.isEnum()) {
            // The constant name must match exactly, or IllegalArgumentException is thrown.
            return Enum.valueOf((Class<Enum>) type, text);
        }
        // Any other type needs a public constructor that takes a String.
        return type.getConstructor(String.class).newInstance(text);
    }

    // ---- writing ----

    private void write(File file) throws Exception {
        final File abs = file.getAbsoluteFile();
        abs.getParentFile().mkdirs();
        // Writes next to the target as "<name>.tmp" and then moves it over, so readers never see a
        // half-written config.
        final File tmp = new File(abs.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            toXml(out, local());
        }
        Files.move(tmp.toPath(), abs.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void writeObject(Object src, Document doc, Element el, ConfigProperties props) throws Exception {
        for (Field f : configFields(src.getClass())) {
            // The same client-only rule as readObject; dev-only fields are also left out outside a
            // dev environment.
            if ((!props.isClientOnly() && f.isAnnotationPresent(ConfigClientOnly.class))
                    || (f.isAnnotationPresent(ConfigDev.class) && !SystemProperties.isDevEnv())) {
                continue;
            }
            final Object value = f.get(src);
            final Element child = doc.createElement(f.getAnnotation(ConfigId.class).value());
            if (value instanceof ConfigItem) {
                final ConfigItem<?> item = (ConfigItem<?>) value;
                final Object v = item.getValue();
                // An unlocked item is skipped when it is null, or, for @ConfigIgnoreDefaults
                // fields, when it equals its default; a locked item is always written.
                if (!item.isLocked() && (v == null || (f.isAnnotationPresent(ConfigIgnoreDefaults.class)
                        && Objects.equals(v, item.getDefaultValue())))) {
                    continue;
                }
                if (item.isLocked()) {
                    // A locked item with a null value is written as an empty element that carries
                    // only the lock.
                    child.setAttribute("locked", "true");
                }
                final XmlTransformer xt = f.getAnnotation(XmlTransformer.class);
                if (xt != null) {
                    // The transformer is called even for a null value.
                    newInstance(xt.value()).toXml(v, doc, child);
                } else if (v != null) {
                    writeValue(v, doc, child);
                }
            } else if (value instanceof ConfigMap) {
                // Each entry becomes its own element under the field's element; an empty map still
                // writes the empty field element.
                for (Object v : ((ConfigMap<?, ?>) value).values()) {
                    final Element e = doc.createElement(elementName(v.getClass()));
                    writeObject(v, doc, e, props);
                    child.appendChild(e);
                }
            } else if (value != null) {
                writeObject(value, doc, child, props);
            } else {
                // A null section writes nothing, because the child is appended only below.
                continue;
            }
            el.appendChild(child);
        }
    }

    private static void writeValue(Object v, Document doc, Element el) {
        if (v instanceof Date) {
            // Written as epoch milliseconds, which fromString reads back.
            el.setTextContent(String.valueOf(((Date) v).getTime()));
        } else if (v instanceof PatternList) {
            for (String p : ((PatternList) v).getPatternStrings()) {
                final Element e = doc.createElement("pattern");
                e.setTextContent(p);
                el.appendChild(e);
            }
        } else if (v instanceof PathSet) {
            final PathSet set = (PathSet) v;
            if (set.isCleared()) {
                el.setAttribute("cleared", "true");
            }
            for (Path p : set.getAllPaths()) {
                final Element e = doc.createElement("path");
                e.setAttribute("dir", String.valueOf(p.isDirectory()));
                e.setAttribute("selected", String.valueOf(p.isSelected()));
                // The path text is written as getSafePath returns it, with dir and selected as
                // attributes, which readItem reads back.
                e.setTextContent(p.getSafePath());
                el.appendChild(e);
            }
        } else {
            // Enums are written by name, which Enum.valueOf in fromString reverses; all other
            // values use toString.
            el.setTextContent(v instanceof Enum ? ((Enum<?>) v).name() : v.toString());
        }
    }

    // ---- reflection ----

    private static List<Field> configFields(Class<?> c) {
        final List<Field> fields = new ArrayList<Field>();
        // Walks from the class up to its superclasses, so a subclass's fields come before
        // inherited ones in the XML.
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.isAnnotationPresent(ConfigId.class)) {
                    // Needed because config fields are usually private.
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** The value class of a ConfigItem field: its type argument, else the class of its value. */
    private static Class<?> itemType(Field f, ConfigItem<?> item) {
        final Type t = f.getGenericType();
        // Example: ConfigItem<Integer> gives Integer; a ConfigItem<List<String>> argument is not a
        // Class, so the value's class is used.
        if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class) {
            return (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        final Object v = item.getValue() != null ? item.getValue() : item.getDefaultValue();
        // With no type argument, value or default, the text is treated as a String.
        return v != null ? v.getClass() : String.class;
    }

    private static Class<?> mapValueType(ConfigMap<?, ?> map) {
        // Walks up from the map's runtime class until a superclass is declared as ConfigMap<K, V>,
        // and returns V.
        for (Class<?> c = map.getClass(); c != ConfigMap.class; c = c.getSuperclass()) {
            final Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ConfigMap.class) {
                return (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[1];
            }
        }
        // Reached when no superclass is declared with type arguments, for example for a plain
        // ConfigMap instance.
        throw new IllegalStateException("No value type for " + map.getClass());
    }

    private static String elementName(Class<?> c) {
        final ConfigId id = c.getAnnotation(ConfigId.class);
        // Example: a class ServerEntry without @ConfigId gives "serverEntry".
        return id != null ? id.value() : Character.toLowerCase(c.getSimpleName().charAt(0)) + c.getSimpleName().substring(1);
    }

    private static <T> T newInstance(Class<T> c) throws Exception {
        final Constructor<T> ctor = c.getDeclaredConstructor();
        // Allows private no-argument constructors on entries, lists and transformers.
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

    private static Element child(Element el, String name) {
        for (Element e : children(el)) {
            if (e.getNodeName().equals(name)) {
                // Returns only the first match, so later duplicates are ignored.
                return e;
            }
        }
        return null;
    }

    private static List<Element> children(Element el) {
        final List<Element> list = new ArrayList<Element>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Keeps only element nodes, skipping the whitespace text and comments between them.
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
