/*
 * Builds query URLs from a Bundle of parameters, parses XML replies from the server into DOM
 * documents, and checks the reply's rsp/err status so callers can raise an error dialog. Data
 * flows from the raw reply string through getDocument into checkGetXmlData, which reads the stat
 * attribute of the first rsp element and, on failure, the code and msg attributes of its err
 * children. checkAndShowNetworkErr turns that result into a boolean and a dialog. All members are
 * static and the fields are constants, so calls share no state; parseDate supplies the current
 * time as a timestamp string with a numeric zone offset.
 */
package com.samsung.movienote.util;

import android.os.Bundle;

import com.samsung.movienote.ui.MovieNoteUiController;
import com.samsung.smartview.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MovieNoteHttpUtil {

    /**
     * Tag passed to Logger so log lines from this class can be told apart.
     */
    public static final String CLASS_NAME = MovieNoteHttpUtil.class.getSimpleName();
    
    // param define
    public static final String HTTP_GET_METHOD = "GET";
    public static final String HTTP_POST_METHOD = "POST";
    public static final String HTTP_PUT_METHOD = "PUT";
    public static final String HTTP_DELETE_METHOD = "DELETE";

    public static final int COMMON_SEARCH_INPUT_LIMIT = 100;

    // common define    
    public static final String COMMON_TAG_RESPONSE ="rsp";
    public static final String COMMON_TAG_ERROR ="err";
    /**
     * The stat, code and msg names serve twice: as XML attribute names in the reply and as the
     * Bundle keys that checkGetXmlData writes and checkAndShowNetworkErr reads back.
     */
    public static final String COMMON_ATTR_RESPONSE_STATUS = "stat";
    public static final String COMMON_ATTR_ERROR_CODE = "code";
    public static final String COMMON_ATTR_ERROR_DESC = "msg";
    public static final String COMMON_ERROR_STRING = "ERROR";
    public static final String COMMON_PARAM_COUNTRY = "country";
    public static final String COMMON_PARAM_GLOBAL = "global";
    public static final String COMMON_PARAM_TYPE = "type";
    public static final String COMMON_PARAM_LANG = "lang";
    public static final String COMMON_PARAM_MAX_NUM = "num";
    public static final String COMMON_PARAM_START_NUM = "start";
    public static final String COMMON_PARAM_QUERY = "q";
    public static final String COMMON_VALUE_DEFAULT_START = "0";
    public static final String COMMON_INTENT_CONTENT_ID = "contentId";
    public static final String COMMON_INTENT_PERSON_ID = "nmid";
    public static final String COMMON_INTENT_NAME = "name";
    

    // encode param, header for request
    private static String encodeUrl(Bundle parameters) {
        // A null Bundle yields an empty query, so prepareRequest then returns the URL followed by
        // a bare "?".
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The first flag puts "&" between pairs only, never before the first pair or after the
        // last.
        boolean first = true;
        for (String key : parameters.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            
            // Key and value are each encoded as UTF-8 form data, so a value "a b&c" is appended as
            // "a+b%26c". If encoding throws, the trace is printed and that pair is left out.
            try {
                sb.append(URLEncoder.encode(key, "UTF-8") + "="
                        + URLEncoder.encode(parameters.getString(key), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        return sb.toString();
    }

    public static String prepareRequest(String url, Bundle params) {
        // Example: url "search" with q="tom" gives "search?q=tom". The "?" is always added, even
        // when no parameters follow.
        String req = url + "?" + encodeUrl(params);

        return req;
    }

    /**
     * Parses the given XML string into a Document.
     * 
     * @param rawData
     * @return
     */
    public static Document getDocument(String rawData) {
        // A new factory is created on each call, so no parser settings carry over between calls.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations so external entities are never resolved
        try {
            // This feature makes the parser reject any document that has a DOCTYPE declaration. If
            // the parser does not support the feature, the exception is only printed and parsing
            // goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // Using factory get an instance of document builder
        DocumentBuilder db = null;
        try {
            db = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        InputStream in = null;
        // The string is turned back into UTF-8 bytes because DocumentBuilder.parse reads a byte
        // stream here, not a String.
        try {
            in = new ByteArrayInputStream(rawData.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        
        Document doc = null;
        // Parse using the document builder and get XML document object
        try {
            // A malformed document or a read error is printed and leaves doc null. Callers such as
            // checkGetXmlData treat null as "no usable reply".
            doc = db.parse(in);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return doc;
    }

    /**
     * Returns true only when the reply parses, has an rsp element and its stat is not "fail". It
     * returns false with no dialog for null, empty or unparseable input, or a reply with no rsp
     * element. It returns false and shows a dialog when stat is "fail".
     */
    public static boolean checkAndShowNetworkErr(MovieNoteUiController uiController, String xmlStr) {

        boolean bolRtv = false;

        Bundle tempXml = MovieNoteHttpUtil.checkGetXmlData(xmlStr);

        if (tempXml != null) {
            // The stat key is always written whenever a non-null Bundle comes back, so this read
            // reflects the parsed status.
            bolRtv = tempXml.getBoolean(MovieNoteHttpUtil.COMMON_ATTR_RESPONSE_STATUS);
            if (!bolRtv) {
                // If the err element had no code or msg attribute, the Bundle defaults apply: 0
                // for the code and null for the message.
                int errCode = tempXml.getInt(MovieNoteHttpUtil.COMMON_ATTR_ERROR_CODE);
                String errMsg = tempXml.getString(MovieNoteHttpUtil.COMMON_ATTR_ERROR_DESC);
                Logger.e(MovieNoteHttpUtil.CLASS_NAME, "checkAndShowNetworkErr", "errCode: " + errCode + " // errMsg: " + errMsg  );

                // Example: stat="fail" with err code="101" msg="Bad" shows "Network Error: 101 /
                // Bad".
                uiController.showNotificationDialog("Network Error: " + errCode + " / " + errMsg);
            }
        }
        return bolRtv;
    }
    
    
    /**
     * Returns null for null or empty input, for XML that fails to parse, and for a document with
     * no rsp element. Otherwise it returns a Bundle that always holds the stat flag, plus code and
     * msg when stat is "fail".
     */
    private static Bundle checkGetXmlData(String rowXML) {
        Bundle xmlGetResult = null;
        String statName = "";
        String codeName = "";
        String msgName = "";
        boolean isRspOK = false;

        // The Bundle is created before parsing, but each failure path below returns or sets null,
        // so a half-filled Bundle never reaches the caller.
        if (rowXML != null && !"".equals(rowXML)) {
            
            xmlGetResult = new Bundle();

            Document doc = getDocument(rowXML);
            if (doc == null) {
                return null;
            }

            NodeList rspList = doc.getElementsByTagName(MovieNoteHttpUtil.COMMON_TAG_RESPONSE);

            // Only the first rsp element in the document is examined; any later ones are ignored.
            if (rspList.getLength() > 0) {
                Node rspNode = rspList.item(0);
                NamedNodeMap rspAttrs = rspNode.getAttributes();

                // isRspOK starts false, so an rsp element with no stat attribute is treated as a
                // failure.
                for (int i = 0; i < rspAttrs.getLength(); i++) {
                    Node rspAttr = rspAttrs.item(i);
                    if (rspAttr.getNodeName().matches(MovieNoteHttpUtil.COMMON_ATTR_RESPONSE_STATUS)) {
                        statName = rspAttr.getNodeValue();
                        // Any stat value other than exactly "fail", such as "ok", counts as
                        // success.
                        if (statName.matches("fail")) {
                            isRspOK = false;
                        } else {
                            isRspOK = true;
                        }
                    }
                }

                xmlGetResult.putBoolean(MovieNoteHttpUtil.COMMON_ATTR_RESPONSE_STATUS, isRspOK);

                // check error code.
                if (!isRspOK) {
                    // Error details are read only on failure. On success the Bundle holds just the
                    // stat flag.
                    NodeList rspChildList = rspNode.getChildNodes();
                    for (int j = 0; j < rspChildList.getLength(); j++) {
                        Node rspChild = rspChildList.item(j);
                        // Text nodes have no attribute map, so errAttrs can be null. It is
                        // dereferenced only after the name check confirms an err element.
                        NamedNodeMap errAttrs = rspChild.getAttributes();

                        if (rspChild.getNodeName().matches(MovieNoteHttpUtil.COMMON_TAG_ERROR)) {

                            for (int k = 0; k < errAttrs.getLength(); k++) {
                                Node errRttr = errAttrs.item(k);

                                if (errRttr.getNodeName().matches(MovieNoteHttpUtil.COMMON_ATTR_ERROR_CODE)) {
                                    codeName = errRttr.getNodeValue();
                                    // The code attribute must be a decimal integer; any other
                                    // value throws NumberFormatException, and nothing here catches
                                    // it.
                                    int errorCode = Integer.parseInt(codeName);
                                    xmlGetResult.putInt(MovieNoteHttpUtil.COMMON_ATTR_ERROR_CODE, errorCode);

                                } else if (errRttr.getNodeName().matches(MovieNoteHttpUtil.COMMON_ATTR_ERROR_DESC)) {
                                    msgName = errRttr.getNodeValue();
                                    xmlGetResult.putString(MovieNoteHttpUtil.COMMON_ATTR_ERROR_DESC, msgName);
                                }
                            }
                        }
                    }
                }
            } else {
                // A document that parses but has no rsp element is reported as no data, and the
                // caller gets null.
                Logger.d(CLASS_NAME, "checkGetXmlData", "There is no data!!");
                xmlGetResult = null;
            }
        }

        return xmlGetResult;
    }
    
    public static String parseDate() {
        //Get the current date
        long time = System.currentTimeMillis();
        //Format the date
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.KOREAN);
        // The formatter has no explicit zone, so the device's default zone decides both the clock
        // fields and the Z offset, for example "+0900".
        Date date = new Date(time);
        return dateformat.format(date);
    }
    
}
