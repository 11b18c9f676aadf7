package com.samsung.movienote.ui.search;

import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.model.MostSearchedInfo;
import com.samsung.movienote.util.MovieNoteHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds the most searched keywords from the server's top search answer, where every keyword is
 * an element &lt;keyword contentid="..."&gt;text&lt;/keyword&gt;.
 */
public class MostSearchManager {

    private final List<MostSearchedInfo> mMostSearchInfo = new ArrayList<MostSearchedInfo>();

    public void clear() {
        mMostSearchInfo.clear();
    }

    /**
     * Adds the keywords of the given answer. Returns false when it holds none (or does not
     * parse).
     */
    public boolean setMostSearchInfo(String mostSearchXml) {
        Document doc = MovieNoteHttpUtil.getDocument(mostSearchXml);
        if (doc == null) {
            return false;
        }
        NodeList keywords = doc.getElementsByTagName(MovieNoteHttpDataRequest.MOST_SEARCH_TAG_KEYWORD);
        int added = 0;
        for (int i = 0; i < keywords.getLength(); i++) {
            Element keyword = (Element) keywords.item(i);
            String text = keyword.getTextContent().trim();
            if (!text.isEmpty()) {
                MostSearchedInfo info = new MostSearchedInfo();
                info.setKeyword(text);
                info.setContentID(keyword.getAttribute(MovieNoteHttpDataRequest.MOST_SEARCH_TAG_CONTENDID));
                mMostSearchInfo.add(info);
                added++;
            }
        }
        return added > 0;
    }

    /**
     * The keywords in the server's order.
     */
    public List<String> getMostSearchInfo() {
        List<String> keywords = new ArrayList<String>(mMostSearchInfo.size());
        for (MostSearchedInfo info : mMostSearchInfo) {
            keywords.add(info.getKeyword());
        }
        return keywords;
    }
}
