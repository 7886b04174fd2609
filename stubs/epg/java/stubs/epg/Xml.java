// Stand-in for the TV middleware's XML layer: a tiny element tree that writes the answers (element name = field
// name of the app's response classes) and reads the requests the app posts (or the data file).
package stubs.epg;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** An element with attributes, text and children; used both ways. */
final class Xml {
    final String name;
    final Map<String, String> attrs = new LinkedHashMap<>();
    final List<Xml> kids = new ArrayList<>();
    String text;

    Xml(String name) {
        this.name = name;
    }

    /** Adds a leaf element when value is not null; returns this for chaining. */
    Xml add(String name, Object value) {
        if (value != null) {
            Xml leaf = new Xml(name);
            leaf.text = String.valueOf(value);
            kids.add(leaf);
        }
        return this;
    }

    /** Adds an element child and returns the child. */
    Xml child(String name) {
        Xml c = new Xml(name);
        kids.add(c);
        return c;
    }

    Xml add(Xml child) {
        if (child != null) {
            kids.add(child);
        }
        return this;
    }

    // ---- reading ----

    /** Attribute, or the text of the first child element of that name. */
    String get(String key) {
        String v = attrs.get(key);
        if (v != null) {
            return v;
        }
        Xml c = first(key);
        return c == null ? null : c.text;
    }

    /** The value, or dflt when it is absent, empty or the text "null" (how the app writes an unset value). */
    String get(String key, String dflt) {
        String v = get(key);
        return v == null || v.isEmpty() || v.equals("null") ? dflt : v;
    }

    int getInt(String key, int dflt) {
        try {
            return Integer.parseInt(get(key, String.valueOf(dflt)).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** First descendant (depth first) with the name, ignoring case. */
    Xml first(String n) {
        for (Xml k : kids) {
            if (k.name.equalsIgnoreCase(n)) {
                return k;
            }
            Xml f = k.first(n);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** All descendants with the name, ignoring case. */
    List<Xml> all(String n) {
        List<Xml> out = new ArrayList<>();
        collect(n, out);
        return out;
    }

    private void collect(String n, List<Xml> out) {
        for (Xml k : kids) {
            if (k.name.equalsIgnoreCase(n)) {
                out.add(k);
            }
            k.collect(n, out);
        }
    }

    /** Direct children with the name. */
    List<Xml> children(String n) {
        List<Xml> out = new ArrayList<>();
        for (Xml k : kids) {
            if (k.name.equals(n)) {
                out.add(k);
            }
        }
        return out;
    }

    static Xml parse(byte[] bytes) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes)).getDocumentElement();
        return from(root);
    }

    private static Xml from(Element e) {
        Xml x = new Xml(e.getLocalName() != null ? e.getLocalName() : e.getTagName());
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            x.attrs.put(a.getNodeName(), a.getNodeValue());
        }
        StringBuilder sb = new StringBuilder();
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element) {
                x.kids.add(from((Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(n.getNodeValue());
            }
        }
        x.text = sb.toString().trim();
        return x;
    }

    // ---- writing ----

    byte[] bytes() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        write(sb, 0);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb, 0);
        return sb.toString();
    }

    private void write(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append("  ");
        }
        sb.append('<').append(name);
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            sb.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
        }
        if (kids.isEmpty()) {
            if (text == null) {
                sb.append("/>\n");
            } else {
                sb.append('>').append(escape(text)).append("</").append(name).append(">\n");
            }
            return;
        }
        sb.append(">\n");
        for (Xml k : kids) {
            k.write(sb, indent + 1);
        }
        for (int i = 0; i < indent; i++) {
            sb.append("  ");
        }
        sb.append("</").append(name).append(">\n");
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
