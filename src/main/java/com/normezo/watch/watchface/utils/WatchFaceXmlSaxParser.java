/*
 * Turns watch-face XML streams into model objects with SAX. parseWatchFace builds a
 * WatchFaceModule from the attributes of WatchFace and WatchFaceItem elements, and
 * parseWatchFaceInfo builds a WatchFaceInfoModule from element text keyed by element name. Each
 * call makes a fresh namespace-aware parser and a fresh handler, so calls share no state. The
 * handlers rely on SAX callback order: startDocument creates the model before any element event,
 * and the result is read only after parse returns. A null stream or any exception during parsing
 * gives null, and the exception's stack trace is printed.
 */
package com.normezo.watch.watchface.utils;

import com.normezo.watch.watchface.model.WatchFaceInfoModule;
import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WatchFaceXmlSaxParser {
    
    /**
     * Returns null both for a null stream and for malformed input, so a caller cannot tell the two
     * apart from the result.
     */
    public static WatchFaceModule parseWatchFace(InputStream xml) {
        if (xml != null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // local names are only reported by a namespace-aware parser
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                WatchFaceHandler handler = new WatchFaceHandler();
                parser.parse(xml, handler);
                return handler.getWatchFace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    
    
    /**
     * Uses the same parser setup as parseWatchFace; only the handler differs.
     */
    public static WatchFaceInfoModule parseWatchFaceInfo(InputStream xml) {
        if (xml != null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // local names are only reported by a namespace-aware parser
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                WatchFaceInfoHandler handler = new WatchFaceInfoHandler();
                parser.parse(xml, handler);
                return handler.getWatchFaceInfo();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    
    
    /**
     * Copies the WatchFace element's attributes onto the model and makes one WatchFaceModuleItem
     * per WatchFaceItem element, in document order. Other elements are ignored, and nesting is not
     * checked.
     */
    private static class WatchFaceHandler extends DefaultHandler {
        private WatchFaceModule mWatchFace;
        private List<WatchFaceModuleItem> mWatchFaceItemList;

        private WatchFaceModule getWatchFace() {
            return mWatchFace;
        }
        
        @Override
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
            // External entities are never loaded
            return new InputSource(new StringReader(""));
        }
        
        /**
         * The item list is attached to the model only here, at the end of the whole document. A
         * parse that throws never reaches this step.
         */
        @Override
        public void endDocument() throws SAXException {
            mWatchFace.setWatchFaceItemList(mWatchFaceItemList);
        }
        
        @Override
        public void startDocument() throws SAXException {
            mWatchFace = new WatchFaceModule();
            mWatchFaceItemList = new ArrayList<WatchFaceModuleItem>();
        }
        
        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            // Matching uses localName, which the namespace-aware factory fills in. Each attribute
            // is passed to setValue by its local name and value, in attribute order.
            if ("WatchFaceItem".equals(localName)) {
                if (attributes != null) {
                    WatchFaceModuleItem item = new WatchFaceModuleItem();
                    
                    for (int i=0; i<attributes.getLength(); i++) {
                        item.setValue(attributes.getLocalName(i), attributes.getValue(i));
                    }
                    
                    mWatchFaceItemList.add(item);
                }
                
            } else if ("WatchFace".equals(localName)) {
                if (attributes != null) {
                    for (int i=0; i<attributes.getLength(); i++) {
                        mWatchFace.setValue(attributes.getLocalName(i), attributes.getValue(i));
                    }
                }
            }
        }
        
    }
    
    /**
     * Stores the trimmed text of each element in the model under that element's local name. A
     * stack of open element names files text under the innermost open element.
     */
    private static class WatchFaceInfoHandler extends DefaultHandler {
        private WatchFaceInfoModule mWatchFaceInfo;
        private Stack<String> mKeyStack = new Stack<String>();
        private StringBuilder mText = new StringBuilder();

        private WatchFaceInfoModule getWatchFaceInfo() {
            return mWatchFaceInfo;
        }
        
        @Override
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
            // External entities are never loaded
            return new InputSource(new StringReader(""));
        }
        
        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // Text can arrive in several chunks. Appending each chunk to mText and setting the
            // value again means the last call carries the full text since the latest tag.
            mText.append(ch, start, length);
            String value = mText.toString().trim();
            mWatchFaceInfo.setValue(mKeyStack.peek(), value);
        }
        
        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            // Clearing here keeps a closed element's text from being prefixed to the text that
            // follows. The pop matches the push in startElement.
            mText.setLength(0);
            mKeyStack.pop();
        }
        
        @Override
        public void startDocument() throws SAXException {
            // Creates the model before the first characters callback needs it.
            mWatchFaceInfo = new WatchFaceInfoModule();
            mKeyStack.clear();
        }
        
        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            mText.setLength(0);
            mKeyStack.push(localName);
        }
        
    }
    
}
