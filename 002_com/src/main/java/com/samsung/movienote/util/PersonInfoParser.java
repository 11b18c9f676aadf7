/*
 * Fills the person part of the shared MovieInfo from a person-detail XML reply and loads the
 * person's photo into an ImageView. The constructor parses the reply string into a DOM once.
 * makeParse then clears the person fields and runs five steps in a fixed order: like count, birth
 * date, biography, occupation, and photo. The first four steps write into the MovieInfo returned
 * by the controller. The photo step downloads images, sizes the view to keep the image's aspect
 * ratio, and registers each download with the controller's progress dialog monitor. An exception
 * in any step stops the steps after it and is only logged.
 */
package com.samsung.movienote.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.movienote.model.DownloadImage;
import com.samsung.movienote.model.ImageInfo;
import com.samsung.movienote.ui.MovieNoteProgressDialogMonitor;
import com.samsung.movienote.ui.MovieNoteUiController;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PersonInfoParser {

    private final String CLASS_NAME = PersonInfoParser.class.getSimpleName();

    private MovieNoteUiController mDetailsController;
    /**
     * Null when the reply string could not be parsed. The first step then throws, and makeParse
     * catches it.
     */
    private Document mDoc;
    private ImageView mPersonPhotoView;
    private LinearLayout mPersonPhotoContainer;
    /**
     * Used only to get the device's date format for the birth date.
     */
    private Context mContext;

    public PersonInfoParser(Context context, MovieNoteUiController detailsController, String personExtedStr, ImageView personPhotoView,
            LinearLayout personPhotoContainer) {
        mDetailsController = detailsController;
        mDoc = MovieNoteHttpUtil.getDocument(personExtedStr);
        mPersonPhotoContainer = personPhotoContainer;
        mPersonPhotoView = personPhotoView;
        mContext = context;
    }

    /**
     * The steps run in sequence inside one try, so a failure in one step leaves the later fields
     * at the values cleanUp gave them and skips the photo.
     */
    public void makeParse() {
        // Clearing first matters because parseOccupation writes nothing when the reply has no
        // occupation element.
        cleanUp();
        try {
            parseLikeNumber();
            parseBirthDate();
            parseBiography();
            parseOccupation();
            parseContentPoster();
        } catch (Exception e) {
            Logger.e(CLASS_NAME, "makeParse", "Exception occurred");
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Takes the text of each likecount element. The last one wins, and the count stays 0 when
     * there are none: values 5 then 7 give 7.
     */
    void parseLikeNumber() {
        NodeList likeList = mDoc.getElementsByTagName("likecount");
        Logger.d(this.CLASS_NAME, "parseLikeNumber", "PersonHandler like childList.length = " + likeList.getLength());
        Integer like = 0;

        for (int t = 0; t < likeList.getLength(); t++) {
            Node child = likeList.item(t);

            Node q = child.getFirstChild();

            String stringValue = q.getNodeValue();
            // Non-numeric text throws NumberFormatException, and an empty element makes q null.
            // Either aborts makeParse from here on.
            Integer intValue = new Integer(stringValue);

            Logger.d(CLASS_NAME, "parseLikeNumber", "like intValue = " + intValue);

            like = intValue;
        }
        mDetailsController.getMovieInfo().setPersonLikeNum(like);
    }

    void parseBirthDate() {
        /*
         * The birth date is displayed with the Android native date format.
         */
        String strDate = "";
        NodeList birthList = mDoc.getElementsByTagName("birthdate");
        Logger.d(CLASS_NAME, "parseBirthdate", "PersonInformation birthList.length = " + birthList.getLength());

        // Only the first birthdate element is read. A missing element (item returns null) or an
        // empty one throws NullPointerException, which is mapped to "".
        for (int t = 0; t < 1; t++) {
            try {
                Node child = birthList.item(t);
                Node q = child.getFirstChild();

                strDate = q.getNodeValue();
                Logger.d(CLASS_NAME, "parseBirthdate", "birth.value = " + strDate);
            } catch (NullPointerException e) {
                strDate = "";
            }
        }
        // The raw server string is stored only after conversion to the device's date format, or ""
        // when it is absent.
        mDetailsController.getMovieInfo().setBirthDate(dateFormatChanger(strDate));
    }

    /**
     * Reads the month from characters 0-1, the day from 3-4 and the year from 6-9. The separator
     * characters are ignored, so any single character may sit between the fields.
     */
    String dateFormatChanger(String fromServer) {

        Logger.d(CLASS_NAME, "dateFormatChanger", "PersonInformation on Server birthDate = " + fromServer);

        // Empty or null input returns "" before any substring call. Input shorter than 10
        // characters, or with non-digits in a field, throws, and makeParse catches it.
        if ((fromServer == null) || (fromServer.length() == 0))
            return "";

        // Server format is MM?dd?yyyy
        Calendar calendar = Calendar.getInstance();
        // The month is reduced by one because Calendar months count from 0, so "01" maps to
        // January.
        int dateMonth = Integer.parseInt(fromServer.substring(0, 2)) - 1;
        int dateDay = Integer.parseInt(fromServer.substring(3, 5));
        int dateYear = Integer.parseInt(fromServer.substring(6, 10));

        // Only year, month and day are set; the time of day stays at the current time, which the
        // date-only format does not show.
        calendar.set(dateYear, dateMonth, dateDay);
        String changedFormat = DateFormat.getDateFormat(mContext).format(calendar.getTimeInMillis());
        Logger.d(CLASS_NAME, "dateFormatChanger", "PersonInformation changedFormat = " + changedFormat);
        return changedFormat;
    }

    /**
     * The values of all child nodes of every biography element are joined in document order, so
     * text split into several text or CDATA nodes is rebuilt as one string.
     */
    void parseBiography() {
        NodeList biographyList = mDoc.getElementsByTagName("biography");
        Logger.d(CLASS_NAME, "parseBiography", "PersonInformation biographyList.length = " + biographyList.getLength());

        StringBuilder sb = new StringBuilder();
        for (int t = 0; t < biographyList.getLength(); t++) {
            Node child = biographyList.item(t);

            Node subC = child.getFirstChild();
            while (subC != null) {
                sb.append(subC.getNodeValue());
                subC = subC.getNextSibling();
            }
        }
        mDetailsController.getMovieInfo().setBiography(sb.toString());
    }

    void parseOccupation() {
        NodeList occupationList = mDoc.getElementsByTagName("occupation");
        Logger.d(CLASS_NAME, "parseOccupation", "PersonHandler occupation.length = " + occupationList.getLength());

        // Each occupation element overwrites the previous one, so the last element wins; when
        // there are none, the value cleanUp set stays.
        for (int t = 0; t < occupationList.getLength(); t++) {
            Node child = occupationList.item(t);

            Node q = child.getFirstChild();
            String strOccu = "";
            // An empty occupation element has no first child, and the NullPointerException leaves
            // strOccu as "".
            try {
                strOccu = q.getNodeValue();
            } catch (NullPointerException e) {
                // do nothing
            }
            mDetailsController.getMovieInfo().setOccupation(strOccu);
            Logger.d(CLASS_NAME, "parseOccupation", "PersonInformation occupation.value = " + strOccu);
        }
    }

    /**
     * Chooses between two cases. When there is no face element, or a face has exactly one child
     * node, it downloads with a null URL into the photo view. When a face has more children, it
     * downloads the URL of each image element. In either case the photo container is made visible
     * at the end.
     */
    void parseContentPoster() {
        Node Person_Photo;
        NodeList Person_Image;

        NodeList posterList = mDoc.getElementsByTagName("face");
        Logger.d(CLASS_NAME, "parseContentPoster", "PersonHandler face childList.length = " + posterList.getLength());
        if (posterList.getLength() == 0) {
            DownloadImage ImageDownload = new DownloadImage(DownloadImage.BIG_PERSON_IMAGE);
            // The monitor is told to expect one process; the returned handler is passed to the
            // download so it can report completion.
            ImageDownload.download(null, mPersonPhotoView, mDetailsController.getProgressDialogMonitor().showProcessesDialog(1));

            // The view is sized from the drawable it holds after download is called, so that
            // drawable must be present at this point.
            int loadedDefaultAvatarWidth = mPersonPhotoView.getDrawable().getIntrinsicWidth();
            int loadedDefaultAvatarHeight = mPersonPhotoView.getDrawable().getIntrinsicHeight();
            int currentAvatarWidth = ResUtil.getDimension(R.dimen.dimen_160dp_w, R.dimen.dimen_135dp_w);

            /*
             * Scale the height to keep the image's aspect ratio.
             */
            int currentAvatarHeight = (int) ((float) loadedDefaultAvatarHeight / loadedDefaultAvatarWidth * currentAvatarWidth);

            // Height follows the drawable's ratio. Example: a 200×300 intrinsic size with a width
            // of 240 px gives (300/200)×240 = 360 px.
            LinearLayout.LayoutParams Poster_Layout = new LinearLayout.LayoutParams(currentAvatarWidth, currentAvatarHeight);
            Poster_Layout.setMargins(ResUtil.getDimension(R.dimen.dimen_26dp_w, R.dimen.dimen_0dp), ResUtil.getDimension(
                    R.dimen.dimen_49dp_h, R.dimen.dimen_30dp_h), 0, 0);

            mPersonPhotoView.setLayoutParams(Poster_Layout);
        } else {
            // Every face element is processed in turn, so later faces reset the layout and start
            // downloads into the same view.
            for (int t = 0; t < posterList.getLength(); t++) {
                Person_Photo = posterList.item(t);
                Person_Image = Person_Photo.getChildNodes();
                Logger.d(CLASS_NAME, "parseContentPoster", "PersonHandler posterChildList.length = " + posterList.getLength());
                // Child nodes include whitespace text nodes, so the count here is the raw DOM
                // child count, not the number of image elements.
                if (Person_Image.getLength() == 1) {
                    DownloadImage ImageDownload = new DownloadImage(DownloadImage.BIG_PERSON_IMAGE);
                    ImageDownload.download(null, mPersonPhotoView, mDetailsController.getProgressDialogMonitor().showProcessesDialog(1));

                    int loadedDefaultAvatarWidth = mPersonPhotoView.getDrawable().getIntrinsicWidth();
                    int loadedDefaultAvatarHeight = mPersonPhotoView.getDrawable().getIntrinsicHeight();
                    int currentAvatarWidth = ResUtil.getDimension(R.dimen.dimen_160dp_w, R.dimen.dimen_135dp_w);

                    /*
                     * Scale the height to keep the image's aspect ratio.
                     */
                    int currentAvatarHeight = (int) ((float) loadedDefaultAvatarHeight / loadedDefaultAvatarWidth * currentAvatarWidth);

                    LinearLayout.LayoutParams Poster_Layout = new LinearLayout.LayoutParams(currentAvatarWidth, currentAvatarHeight);
                    Poster_Layout.setMargins(ResUtil.getDimension(R.dimen.dimen_26dp_w, R.dimen.dimen_0dp), ResUtil.getDimension(
                            R.dimen.dimen_49dp_h, R.dimen.dimen_30dp_h), 0, 0);

                    mPersonPhotoView.setLayoutParams(Poster_Layout);
                } else {
                    // The monitor expects as many processes as the face has child nodes, and all
                    // downloads for this face share this one handler.
                    MovieNoteProgressDialogMonitor.DismissAfterFinishAllProcessesHandler mDeferredDismissHandler = mDetailsController
                            .getProgressDialogMonitor().showProcessesDialog(Person_Image.getLength());
                    for (int d = 0; d < Person_Image.getLength(); d++) {
                        Logger.d(CLASS_NAME, "parseContentPoster", "PersonHandler Node.value = " + Person_Image.item(d).getNodeName());
                        Node images = Person_Image.item(d);
                        // Only children named image are used; text nodes and other elements are
                        // skipped.
                        if (images.getNodeName().matches("image")) {
                            ImageInfo imageInfo = new ImageInfo();
                            NamedNodeMap Attrs = images.getAttributes();

                            // A missing width attribute throws NullPointerException, which
                            // makeParse catches. The > 0 test keeps the division below from
                            // dividing by zero.
                            if ((Integer.valueOf(Attrs.getNamedItem("width").getNodeValue())) > 0) {
                                /*
                                 * Scale the height to keep the image's aspect ratio.
                                 */
                                int height = ((Integer.valueOf(Attrs.getNamedItem("height").getNodeValue())
                                        * ResUtil.getDimension(R.dimen.dimen_160dp_w, R.dimen.dimen_135dp_w)) / Integer.valueOf(Attrs
                                        .getNamedItem("width").getNodeValue()));
                                Logger.d(CLASS_NAME, "parseContentPoster",
                                        "Resized from " + ResUtil.getDimension(R.dimen.dimen_218dp_h, R.dimen.dimen_120dp_h) + " to "
                                                + height);
                                // Height uses integer math, multiplying before dividing to keep
                                // precision: width 300, height 450 and a view width of 240 give
                                // 450×240/300 = 360.
                                LinearLayout.LayoutParams Poster_Layout = new LinearLayout.LayoutParams(ResUtil.getDimension(
                                        R.dimen.dimen_160dp_w, R.dimen.dimen_135dp_w), height);
                                Poster_Layout.setMargins(ResUtil.getDimension(R.dimen.dimen_26dp_w, R.dimen.dimen_0dp),
                                        ResUtil.getDimension(R.dimen.dimen_49dp_h, R.dimen.dimen_30dp_h), 0, 0);
                                mPersonPhotoView.setLayoutParams(Poster_Layout);
                            }
                            // Attributes are read in the map's own order, so the url download can
                            // start before type, width or height are stored in imageInfo.
                            for (int j = 0; j < Attrs.getLength(); j++) {
                                Node attr = Attrs.item(j);

                                if (attr.getNodeName().matches("url")) {
                                    imageInfo.setURL(attr.getNodeValue());
                                    DownloadImage ImageDownload = new DownloadImage(DownloadImage.BIG_PERSON_IMAGE);
                                    Logger.d(CLASS_NAME, "parseContentPoster",
                                            "person name " + mDetailsController.getMovieInfo().getPersonName() + " img: "
                                                    + imageInfo.getURL());
                                    // Each image with a url starts its own download into the same
                                    // photo view, so when a face has several images they overwrite
                                    // one another.
                                    ImageDownload.download(imageInfo.getURL(), mPersonPhotoView, mDeferredDismissHandler);
                                    Logger.d(CLASS_NAME, "parseContentPoster", "image url.value = " + attr.getNodeValue());
                                } else if (attr.getNodeName().matches("type")) {
                                    imageInfo.setType(attr.getNodeValue());
                                } else if (attr.getNodeName().matches("width")) {
                                    imageInfo.setWidth(attr.getNodeValue());
                                } else if (attr.getNodeName().matches("height")) {
                                    imageInfo.setHeight(attr.getNodeValue());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when every step above succeeded; an exception leaves the container's
        // visibility as it was.
        mPersonPhotoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Resets only the person fields this parser fills, through MovieNoteUtil.cleanPersonInfo.
     */
    private void cleanUp() {
        MovieNoteUtil.cleanPersonInfo(mDetailsController.getMovieInfo());
    }

}
