/*
 * Holds the movie, TV-show and person results of a search and fills them by parsing XML responses
 * with DOM. Movie and TV results share one parser that reads "content" elements, while people are
 * read from "person" elements. The start number is shared state: when it is null or zero a new
 * result replaces a list, and when it is non-zero the new result is appended as a further page.
 * checkAndSetAllData clears all three lists and stores new data only if at least one response
 * contains a result.
 */
package com.samsung.movienote.ui.search;

import com.samsung.movienote.model.PersonInfo;
import com.samsung.movienote.model.SearchInfo;
import com.samsung.movienote.util.MovieNoteHttpUtil;
import com.samsung.smartview.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class SearchManager {
    public static final String SEARCH_TYPE_MOVIE = "movie";
    public static final String SEARCH_TYPE_TVSHOW = "tv";
    public static final String SEARCH_TYPE_PERSON = "person";
    private static final String CLASS_NAME = SearchManager.class.getSimpleName();

    /**
     * The getters return these lists themselves, so callers see later changes and can change them
     * too.
     */
    private ArrayList<SearchInfo> mSearchResultMovie = new ArrayList<SearchInfo>();
    private ArrayList<SearchInfo> mSearchResultTvShow = new ArrayList<SearchInfo>();
    private ArrayList<PersonInfo> mSearchResultPersonInfo = new ArrayList<PersonInfo>();
    /**
     * Stays null until setSearchStartNum is called. Null and zero both mean the first page, so the
     * set methods replace rather than append.
     */
    private Integer mSearchStartNum;

    public ArrayList<PersonInfo> getPerson() {
        return mSearchResultPersonInfo;
    }

    public PersonInfo getPersonAt(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, unlike getMovieInfoAt.
        return mSearchResultPersonInfo.get(position);
    }

    /**
     * A null string or XML with no person elements leaves the previous list unchanged. A non-empty
     * result replaces it, or follows it when the search started past the first result (a next page).
     */
    public void setPerson(String searchResultXML) {
        if (searchResultXML != null) {
            ArrayList<PersonInfo> tempInfo = parseSearchResultPersonXML(searchResultXML);
            if (tempInfo != null && tempInfo.size() > 0) {
                // With a start number of 20, for example, the parsed people are added after the
                // existing ones rather than replacing them.
                if (mSearchStartNum == null || mSearchStartNum == 0) {
                    mSearchResultPersonInfo.clear();
                }
                mSearchResultPersonInfo.addAll(tempInfo);
            }
        }
    }

    public void clearPerson() {
        mSearchResultPersonInfo.clear();
    }

    public ArrayList<SearchInfo> getMovieInfo() {
        return mSearchResultMovie;
    }

    public SearchInfo getMovieInfoAt(int position) {
        // Returns null for a position at or past the end; a negative position still throws.
        return mSearchResultMovie.size() > position ? mSearchResultMovie.get(position)
                : null;
    }

    public void setMovieInfo(String searchResultXML) {
        // Same rule as setPerson: null input or XML with no "content" elements keeps the old list,
        // and a start number of 0 or null replaces it.
        if (searchResultXML != null) {
            ArrayList<SearchInfo> tempInfo = parseSearchResultContentXML(searchResultXML);
            if (tempInfo != null && tempInfo.size() > 0) {
                if (mSearchStartNum == null || mSearchStartNum == 0) {
                    mSearchResultMovie.clear();
                }
                mSearchResultMovie.addAll(tempInfo);
            }
        }
    }

    public void clearMovieInfo() {
        mSearchResultMovie.clear();
    }

    public ArrayList<SearchInfo> getTVShowInfo() {
        return mSearchResultTvShow;
    }

    public SearchInfo getTVShowInfoAt(int position) {
        return mSearchResultTvShow.get(position);
    }

    public void setTVShowInfo(String searchResultXML) {
        // Parsed with the same "content" parser as movies, so TV results are SearchInfo objects
        // too.
        if (searchResultXML != null) {
            ArrayList<SearchInfo> tempInfo = parseSearchResultContentXML(searchResultXML);
            if (tempInfo != null && tempInfo.size() > 0) {
                if (mSearchStartNum == null || mSearchStartNum == 0) {
                    mSearchResultTvShow.clear();
                }
                mSearchResultTvShow.addAll(tempInfo);
            }
        }
    }

    public void clearTVShowInfo() {
        mSearchResultTvShow.clear();
    }

    public void clearAll() {
        // The size checks only skip clearing empty lists; the result is the same as clearing all
        // three.
        if (mSearchResultMovie.size() > 0) {
            clearMovieInfo();
        }
        if (mSearchResultPersonInfo.size() > 0) {
            clearPerson();
        }
        if (mSearchResultTvShow.size() > 0) {
            clearTVShowInfo();
        }
    }

    private ArrayList<SearchInfo> parseSearchResultContentXML(String searchResultXML) {
        ArrayList<SearchInfo> tempMovieInfo = new ArrayList<SearchInfo>();
        Document document = MovieNoteHttpUtil.getDocument(searchResultXML);
        // getElementsByTagName also finds nested "content" elements, not only direct children of
        // the root.
        NodeList contentNodeList = document.getElementsByTagName("content");

        if (contentNodeList.getLength() <= 0) {
            Logger.d(CLASS_NAME, "parseSearchResultContentXML",
                    "There is no data!!");
            // Returns null rather than an empty list; callers test for null before reading the
            // size.
            return null;
        }

        for (int i = 0; i < contentNodeList.getLength(); i++) {
            org.w3c.dom.Node contentNode = contentNodeList.item(i);
            SearchInfo contentInfo = new SearchInfo();

            NodeList childList = contentNode.getChildNodes();
            for (int t = 0; t < childList.getLength(); t++) {
                org.w3c.dom.Node child = childList.item(t);
                // The field text is taken from the first child, so an element such as <title/>
                // with no text leaves that field unset.
                org.w3c.dom.Node secondChild = child.getFirstChild();

                // matches() tests the whole node name, and these literals hold no regex
                // metacharacters, so it works as an exact comparison. Whitespace text nodes, named
                // "#text", match no branch and are skipped.
                if (child.getNodeName().matches("title")) {
                    if (secondChild != null) {
                        contentInfo.setContentTitle(secondChild.getNodeValue());
                    }
                } else if (child.getNodeName().matches("type")) {
                    if (secondChild != null) {
                        contentInfo.setContentType(secondChild.getNodeValue());
                    }
                } else if (child.getNodeName().matches(
                        "title_en")) {
                    if (secondChild != null)
                        contentInfo.setContentTitleAsEng(secondChild.getNodeValue());
                } else if (child.getNodeName().matches("year")) {
                    if (secondChild != null)
                        contentInfo.setContentYear(secondChild.getNodeValue());
                }
            }

            // The id comes from an attribute of the content element, not from a child element.
            NamedNodeMap namedNodeMap = contentNode.getAttributes();
            for (int j = 0; j < namedNodeMap.getLength(); j++) {
                org.w3c.dom.Node attr = namedNodeMap.item(j);
                if (attr.getNodeName().matches("id"))
                    contentInfo.setContentID(attr.getNodeValue());
            }

            tempMovieInfo.add(contentInfo);
        }

        return tempMovieInfo;
    }

    private ArrayList<PersonInfo> parseSearchResultPersonXML(String searchResultXML) {
        ArrayList<PersonInfo> tempPerson = new ArrayList<PersonInfo>();
        Document document = MovieNoteHttpUtil.getDocument(searchResultXML);
        NodeList personNodeList = document.getElementsByTagName("person");

        if (personNodeList.getLength() <= 0) {
            Logger.d(CLASS_NAME, "parseSearchResultPersonXML",
                    "There is no data!!");
            return null;
        }

        for (int i = 0; i < personNodeList.getLength(); i++) {
            org.w3c.dom.Node personNode = personNodeList.item(i);
            PersonInfo personInfo = new PersonInfo();

            NodeList childList = personNode.getChildNodes();

            for (int t = 0; t < childList.getLength(); t++) {
                org.w3c.dom.Node child = childList.item(t);
                org.w3c.dom.Node secondChild = child.getFirstChild();

                // Only "name" children are read; any other child of a person element is ignored.
                if (child.getNodeName().matches("name") && secondChild != null)
                    personInfo.setName(secondChild.getNodeValue());
            }

            NamedNodeMap namedNodeMap = personNode.getAttributes();
            for (int j = 0; j < namedNodeMap.getLength(); j++) {
                org.w3c.dom.Node attr = namedNodeMap.item(j);
                if (attr.getNodeName().matches("id"))
                    personInfo.setId(attr.getNodeValue());
            }

            tempPerson.add(personInfo);
        }

        return tempPerson;
    }

    public Integer getSearchStartNum() {
        return mSearchStartNum;
    }

    public void setSearchStartNum(Integer searchStartNum) {
        // A null argument is stored as 0, so once this has been called the field is never null.
        mSearchStartNum = (searchStartNum == null) ? 0 : searchStartNum;
    }

    public boolean checkAndSetAllData(String movieXML, String tvShowXML, String personXML) {
        boolean result = false;
        Logger.d(CLASS_NAME, "checkAndSetAllData");
        // Clear old data
        clearAll();
        List res = null;
        // Check if have values in new movies
        if (movieXML != null)
            res = parseSearchResultContentXML(movieXML);
        // This parse only decides whether there is any data. The XML is parsed again by the set
        // methods below if the result is true.
        if (res != null && res.size()>0) {
            Logger.d(CLASS_NAME, "Have values in new movies");
            result = true;
        }

        // Check if have values in new TV shows
        res = null;
        if (tvShowXML != null)
            res = parseSearchResultContentXML(tvShowXML);
        if (res != null && res.size()>0) {
            Logger.d(CLASS_NAME, "Have values in new TV shows");
            result = true;
        }

        // Check if have values in new persons
        res = null;
        if (personXML != null)
            res = parseSearchResultPersonXML(personXML);
        if (res != null && res.size()>0) {
            Logger.d(CLASS_NAME, "Have values in new persons");
            result = true;
        }

        // Set values
        if (result) {
            setMovieInfo(movieXML);
            setTVShowInfo(tvShowXML);
            setPerson(personXML);
            result = true;
        }
        else {
            Logger.d(CLASS_NAME, "checkAndSetAllData result is " + result);
        }
        return result;
    }
}
