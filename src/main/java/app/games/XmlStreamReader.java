/*
 * Declares a pull-style XML reader. hasNext and next, the only methods that declare
 * XMLStreamException, move through the stream. The other methods are getters for names, indexed
 * attributes and namespaces, text and document details, returning QName and XmlLocation where an
 * object is needed.
 */
package app.games;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

public interface XmlStreamReader {
    int getAttributeCount();
    String getAttributeLocalName(int paramInt);
    String getAttributeNamespace(int paramInt);
    String getAttributePrefix(int paramInt);
    String getAttributeType(int paramInt);
    String getAttributeValue(int paramInt);
    String getEncoding();
    int getEventType();
    XmlLocation getLocation();
    String getLocalName();
    QName getName();
    String getNamespacePrefix(int paramInt);
    String getNamespaceUri();
    String getNamespaceUriAt(int paramInt);
    String getPrefix();
    String getPiTarget();
    String getPublicId();
    String getText();
    int getTextLength();
    String getVersion();
    boolean hasNext() throws XMLStreamException;
    boolean isWhiteSpace();
    int next() throws XMLStreamException;
}
