/*
 * Turns an XML search response into the fields of the controller's shared movie info object. The
 * constructor builds the DOM document once through MovieNoteHttpUtil. makeParse then clears the
 * movie info, checks the root status, and calls one parsing step per field in a fixed order, each
 * reading elements by tag name from that document. An exception in any step is caught in makeParse
 * and ends the run, so fields written by earlier steps stay set and later ones are left as
 * cleared.
 */
package com.samsung.movienote.util;

import com.samsung.movienote.ui.MovieNoteUiController;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MovieInfoParser {
	
	/**
	 * Serves two roles: it is the target whose getMovieInfo object receives every parsed value,
	 * and it supplies the dialog and settings shown when the status check fails.
	 */
	private MovieNoteUiController mDetailsController;
	
	private Document mDoc;
	/**
	 * Holds "msg(code)" from the last failed status check. It is only set when the status is not
	 * ok.
	 */
	private String mParsingError;

	private final String CLASS_NAME = MovieInfoParser.class.getSimpleName();
	
	/**
	 * The document is built eagerly here. Every parse method reads mDoc, so makeParse can be
	 * called again on the same instance to repeat the parse.
	 */
	public MovieInfoParser(MovieNoteUiController detailsController, final String searchData) {
		mDetailsController = detailsController;
        mDoc = MovieNoteHttpUtil.getDocument(searchData);
    }
	
	/**
	 * The order matters only for partial results. A throw from, say, parsingRating skips the like
	 * count, directors, casts and poster, but keeps id through summary.
	 */
	public void makeParse() {
		cleanUp();
		try {
	        if(parsingStat()) {
	        	parsingId();
				parsingTitle();
				parsingYear();
				parsingGenre();
				parsingRuntime();
				parsingCountry();
				parsingSummary();
				parsingRating();	
				parsingLikeNumber();
				parsingDirectors();
				parsingCasts();
				parsingContentPoster();
	        }else{
				mDetailsController.getSVDialog().showNotificationCancelableDialog(R.string.COM_SID_ERROR, mDetailsController.getSettingProvider());        		
	        }
		} catch (Exception e) {
			Logger.e(CLASS_NAME, "makeParse", "Exception occurred");
			e.printStackTrace();
			e.getMessage();	
		}
		
	}
	
	/**
	 * Returns true only when the first "rsp" element has a "stat" attribute equal to "ok". If the
	 * attribute is missing it returns false with no error text. When stat is not ok, the message
	 * is built from the "err" element. If "code" is read before "msg", code "100" and msg "Not
	 * found" give "Not found(100)". If "msg" comes first, the later "code" overwrites it, so the
	 * result depends on attribute order.
	 */
	private boolean parsingStat() {
		NodeList rsp = mDoc.getElementsByTagName("rsp");
		Logger.d(CLASS_NAME, "parsingStat", "rsp.length = "+ rsp.getLength());
		boolean check = false;
		Node nodeStat = rsp.item(0);
		NamedNodeMap attrs = nodeStat.getAttributes();
		String parsingError = "";
		String statValue; 
		
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			Logger.d(CLASS_NAME, "parsingStat", "attr.getNodeName() = "+ attr.getNodeName());
			if ( attr.getNodeName().equals("stat") ) {
				statValue = attr.getNodeValue();
				if ( !statValue.equals("ok") ) { 
					check = false;

					Logger.d(CLASS_NAME, "parsingStat", "statValue = "+ statValue);
					Node nodeErr = mDoc.getElementsByTagName("err").item(0);
					NamedNodeMap attrList = nodeErr.getAttributes();
					for (int k=0; k< attrList.getLength(); k++) {					
						Node secondNode = attrList.item(k);
						if (secondNode.getNodeName().equals("code")) {
							parsingError = secondNode.getNodeValue();
						} 
						if (secondNode.getNodeName().equals("msg")) {
							parsingError = secondNode.getNodeValue() +"(" +parsingError + ")";
						} 
					}
					this.mParsingError = parsingError;
					Logger.d(CLASS_NAME, "parsingStat", "parsingError = " + this.mParsingError);
					return check;
						
				} else { 
					check = true;
					return check;
					}
				 
			} 
		} 
		return check;
	}
	
	/**
	 * Joins every child node value of each "title" element, anywhere in the document. The text of
	 * the last title element, after MovieNoteUtil.titleISOChecker, is what gets stored. With no
	 * title elements, an empty string is stored.
	 */
	void parsingTitle() {

        NodeList titlelist = mDoc.getElementsByTagName("title");
		Logger.d(CLASS_NAME, "parsingTitle", "title.length = "+ titlelist.getLength());

		ArrayList<String> titleArray = new ArrayList<String>();
		String titleString = "";
			
		for(int i = 0; i < titlelist.getLength(); i++) {
			Node title = titlelist.item(i);
			Node secondChild = title.getFirstChild();
			StringBuilder titleBuilder = new StringBuilder();
			
			while (secondChild != null) {	
				titleBuilder.append(secondChild.getNodeValue());
				secondChild = secondChild.getNextSibling();	
			if(secondChild == null) {
				
				break;
				}
			}
			

			titleString = titleBuilder.toString();
			new MovieNoteUtil();
			titleString = MovieNoteUtil.titleISOChecker(titleString);
			Logger.d(CLASS_NAME, "parsingTitle", "title.value = "+ titleString);
		}	

		mDetailsController.getMovieInfo().setTitle(titleString);
	}

	 /**
	  * Stores the text of the last "year" element. An empty element gives "" through the caught
	  * NullPointerException, and with no year elements at all, null is stored.
	  */
	 void parsingYear() {
        NodeList yearlist = mDoc.getElementsByTagName("year");
		Logger.d(CLASS_NAME, "parsingYear", "year.length = "+ yearlist.getLength());
		ArrayList<String> yearArray = new ArrayList<String>();
			
			
			String temp = null;
			for( int j = 0; j < yearlist.getLength(); j++) {
				Node year = yearlist.item(j);
				Node secondChild = year.getFirstChild();
				temp = "";
				try {
				temp = secondChild.getNodeValue();
				} catch (NullPointerException e) {
				}
				
				yearArray.add(j, temp);
			
			}	
	
			mDetailsController.getMovieInfo().setYear(temp);
	}
	
	 /**
	  * Collects the "name" text of every "person" child across all "directors" elements, joined
	  * with ", ". Two persons A and B give "A, B". The identity check against "" works because the
	  * local still refers to the initial literal until the first name is appended. A name element
	  * with no text throws and ends makeParse.
	  */
	 void parsingDirectors() {
	        NodeList directorList = mDoc.getElementsByTagName("directors");
			Logger.d(CLASS_NAME, "parsingDirectors", "directors.length = "+ directorList.getLength());

			ArrayList<String> directorsArray = new ArrayList<String>();
			String directorString = "";
				
			for(int i = 0; i < directorList.getLength(); i++) {
				Node director = directorList.item(i);
				
				NodeList directorChild = director.getChildNodes();
				for(int j = 0; j <directorChild.getLength(); j++) {
					Node child = directorChild.item(j);
					if(child.getNodeName().matches("person")) {

						NodeList directorGrandChild = child.getChildNodes();
						for(int k = 0; k < directorGrandChild.getLength(); k++) {
							Node grandChild = directorGrandChild.item(k);
							if(grandChild.getNodeName().matches("name")) {
							
								if( directorString == "" ) {
									
									directorString += grandChild.getFirstChild().getNodeValue().toString();
									
								} else {
									directorString += ", ";
									directorString += grandChild.getFirstChild().getNodeValue().toString();
									} 
							}
						}
					}
				}	
			}
			
			mDetailsController.getMovieInfo().setDirectors(directorString);
		}
	

	 /**
	  * Same joining rule as parsingDirectors, applied to "person" children of "castings" elements.
	  * The three log lines only report how each child name compares to "person".
	  */
	 void parsingCasts() {
	        NodeList castingList = mDoc.getElementsByTagName("castings");
			Logger.d(CLASS_NAME, "parsingCasts", "castings.length = "+ castingList.getLength());

			ArrayList<String> directorsArray = new ArrayList<String>();
			String castString = "";
				
			for(int i = 0; i < castingList.getLength(); i++) {
				Node casting = castingList.item(i);
				
				NodeList directorChild = casting.getChildNodes();
				for(int j = 0; j <directorChild.getLength(); j++) {
					Node child = directorChild.item(j);
					Logger.d(CLASS_NAME, "parsingCasts", "child.name = "+ child.getNodeName());
					Logger.d(CLASS_NAME, "parsingCasts", "child.match(person) = "+ child.getNodeName().matches("person"));
					Logger.d(CLASS_NAME, "parsingCasts", "child.equalsIgnoreCase(person) = "+ child.getNodeName().equalsIgnoreCase("person"));

					if(child.getNodeName().matches("person")) {

						NodeList directorGrandChild = child.getChildNodes();
						for(int k = 0; k < directorGrandChild.getLength(); k++) {
							Node grandChild = directorGrandChild.item(k);
							if(grandChild.getNodeName().matches("name")) {
							
								if( castString == "" ) {
									
									castString += grandChild.getFirstChild().getNodeValue().toString();
									
								} else {
									castString += ", ";
									castString += grandChild.getFirstChild().getNodeValue().toString();
									} 
							}
						}
					}
				}	
			}

			mDetailsController.getMovieInfo().setCasts(castString);
		}

		 /**
		  * Takes the first attribute of each "content" element, whatever its name, as the content
		  * id. The last content element wins.
		  */
		 void parsingId() {
		        NodeList contentlist = mDoc.getElementsByTagName("content");
				
				for(int j = 0; j < contentlist.getLength(); j++) {
					Node content = contentlist.item(j);
					Node attr = content.getAttributes().item(0);
					String ttid = attr.getNodeValue();

					mDetailsController.getMovieInfo().setContentId(ttid);
					Logger.d(CLASS_NAME, "parsingId", "contentId.value = "+ ttid);
				
				}
		}
		

	 /**
	  * Unlike the single-value steps, this keeps every "genre" element in document order, with an
	  * empty element stored as "".
	  */
	 void parsingGenre() {
	        NodeList genrelist = mDoc.getElementsByTagName("genre");
			ArrayList<String> genreArray = new ArrayList<String>();
	
			for( int j = 0; j < genrelist.getLength(); j++) {
				Node genre = genrelist.item(j);
				Node secondChild = genre.getFirstChild();
				String temp = secondChild != null ? secondChild.getNodeValue() : "";
				
				genreArray.add(j, temp);
			}	
			
			mDetailsController.getMovieInfo().setGenre(genreArray);
	}
	
	 /**
	  * Each "runtime" element overwrites the previous value, so the last one is stored. An empty
	  * element stores "" through the caught NullPointerException.
	  */
	 void parsingRuntime() {
	        NodeList runtimeList = mDoc.getElementsByTagName("runtime");

			for( int t = 0; t < runtimeList.getLength(); t++) {
				Node child = runtimeList.item(t);
				Node secondChild = child.getFirstChild();
				String temp = "";
				try {
				temp = secondChild.getNodeValue();
				} catch (NullPointerException e) {
				}
			
				mDetailsController.getMovieInfo().setRuntime(temp);
			}	
		}

	 /**
	  * The country comes from "origin" elements. The last one wins and an empty one yields "".
	  */
	 void parsingCountry() {
	        NodeList countryList = mDoc.getElementsByTagName("origin");

			for( int t = 0; t < countryList.getLength(); t++) {
				Node child = countryList.item(t);
				Node secondChild = child.getFirstChild();
				String temp = "";
				try {
				temp = secondChild.getNodeValue();
				} catch (NullPointerException e) {
				}
				
				mDetailsController.getMovieInfo().setCountry(temp);
			}	
	}
	 
	 /**
	  * The last "summary" element's first child value is stored. Only that first child is read,
	  * unlike the title, where all children are joined.
	  */
	 void parsingSummary() {
	        NodeList summaryList = mDoc.getElementsByTagName("summary");
			Logger.d(CLASS_NAME, "parsingSummary", "summary childList.length = "+ summaryList.getLength());

			for( int t = 0; t < summaryList.getLength(); t++) {
				Node child = summaryList.item(t);
				Node secondChild = child.getFirstChild();
				String temp = "";
				try {
				temp = secondChild.getNodeValue();
				} catch (NullPointerException e) {
				}
			
				mDetailsController.getMovieInfo().setSummary(temp);
			}	
	}
	 
	 /**
	  * The text is parsed as a float, so "7.5" stores 7.5f. An empty element throws a
	  * NullPointerException and non-numeric text throws a NumberFormatException. Either one
	  * propagates to makeParse and stops the remaining steps.
	  */
	 void parsingRating() {
	        NodeList ratingList = mDoc.getElementsByTagName("rating");
            
			Logger.d(CLASS_NAME, "parsingRating", "rating childList.length = "+ ratingList.getLength());
			
			for( int t = 0; t < ratingList.getLength(); t++) {
				Node child = ratingList.item(t);
				Node secondChild = child.getFirstChild();
				String value  = secondChild.getNodeValue();
				float temp = new Float(value);
				
		   	   	mDetailsController.getMovieInfo().setRatingValue(temp);
	      	}	
	}
	 
	 /**
	  * Stores the integer of the last "likecount" element, or 0 when none exists. Empty or
	  * non-numeric text throws just as in parsingRating.
	  */
	 void parsingLikeNumber() {
	        NodeList likeList = mDoc.getElementsByTagName("likecount");
			int temp = 0;
			Logger.d(CLASS_NAME, "parsingLikeNumber", "like childList.length = "+ likeList.getLength());

			
			for( int t = 0; t < likeList.getLength(); t++) {
				Node child = likeList.item(t);
				Node secondChild = child.getFirstChild();
				String value  = secondChild.getNodeValue();
				temp = new Integer(value);
			}	
			mDetailsController.getMovieInfo().setMovieLikeNum(temp);
	}
	 
	 /**
	  * Reads the url, height and width attributes of every "image" child of each "poster" element.
	  * A later image overwrites an earlier one. An empty or missing url value stores null. A
	  * non-integer height or width throws through Integer.valueOf.
	  */
	 void parsingContentPoster() {
		 
	        NodeList posterList = mDoc.getElementsByTagName("poster");
			Logger.d(CLASS_NAME, "parsingContentPoster", "poster childList.length = "+ posterList.getLength());
			for( int t = 0; t < posterList.getLength(); t++) {
				Node child = posterList.item(t);
				NodeList posterChildList = child.getChildNodes();
				for( int d = 0; d< posterChildList.getLength(); d++) {
					Node images = posterChildList.item(d);
					if(images.getNodeName().matches("image")) {
						NamedNodeMap Attrs = images.getAttributes();
						for( int j =0; j< Attrs.getLength(); j++) {
							Node attr = Attrs.item(j);
							if ( attr.getNodeName().matches("url")) {
								if ( attr.getNodeValue() != null && attr.getNodeValue().length() != 0) {
									mDetailsController.getMovieInfo().setPosterUrl(attr.getNodeValue());
									} else {
										mDetailsController.getMovieInfo().setPosterUrl(null);
										}
							} else if( attr.getNodeName().matches("height")) {
								mDetailsController.getMovieInfo().setPosterHeight(Integer.valueOf(attr.getNodeValue()));
								} else if(attr.getNodeName().matches("width")) {
									mDetailsController.getMovieInfo().setPosterWidth(Integer.valueOf(attr.getNodeValue()));

								}
						}
					}
				}
			}
		
	}

	/**
	 * Passes the shared movie info to MovieNoteUtil.cleanMovieInfo. makeParse calls this before
	 * any step writes to that object.
	 */
	private void cleanUp() {
		 MovieNoteUtil.cleanMovieInfo(mDetailsController.getMovieInfo());
	 }
}
