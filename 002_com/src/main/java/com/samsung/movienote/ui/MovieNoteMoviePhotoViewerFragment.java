/*
 * Shows a horizontally scrolling gallery of large photos for a movie or a person, lets the user
 * step through them with up and down buttons, and can advance them automatically as a slide show.
 * The constructor stores the controller and a starting index. onCreateView wires the buttons and
 * the gallery selection listener. onViewCreated installs the adapter and sends the photo search
 * request, whose callback parses the XML into imageURLsList. It then refreshes the adapter and
 * selects the starting index on the UI thread. Button enabled states are recomputed by
 * checkNewPosition on each selection change and by scrollUp and scrollDown.
 */
package com.samsung.movienote.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.DownloadImage;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.movienote.ui.widget.MovieNotePhotoGallery;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MovieNoteMoviePhotoViewerFragment extends MovieNoteBaseFragment {

    private final String CLASS_NAME = MovieNoteMoviePhotoViewerFragment.class
            .getSimpleName();
    /**
     * Interval between slide show advances, in milliseconds (5000 ms).
     */
    private final int SLIDE_SHOW_PERIOD = 5 * 1000;
    /**
     * Sentinel index meaning no image is chosen; currentIndex keeps it only if the constructor is
     * never used.
     */
    private final int NO_IMAGE_SELECTED = -1;

    private MovieNotePhotoGallery mPhotoGallery;
    private MovieNoteUiController mUiController;
    private Context mContext;
    private ImageButton btnUp, btnDown;
    private Button btnSlideShow;
    private boolean isSlideShow;
    /**
     * Index to select once the URL list arrives; the constructor always overwrites the default.
     */
    private int currentIndex = NO_IMAGE_SELECTED;
    private Timer slideShowTimer;
    /**
     * Filled only by imageUrlsReceiveCallback, and getCount reads its size, so the gallery shows
     * nothing until a response has been parsed.
     */
    private List<String> imageURLsList = new ArrayList<String>();
    /**
     * Separate downloaders for the shown image and its next and previous neighbours; all three are
     * created with the BIG_MOVIE_IMAGE size.
     */
    private DownloadImage downloaderCurrent;
    private DownloadImage downloaderNext;
    private DownloadImage downloaderPrev;
    /**
     * These views are never added to a layout here; they only serve as targets for the neighbour
     * downloads started in getView.
     */
    private ImageView viewNext;
    private ImageView viewPrev;

    public MovieNoteMoviePhotoViewerFragment(
            MovieNoteUiController detailscontroller, int currentIndex) {
        super();
        this.currentIndex = currentIndex;
        mUiController = detailscontroller;
        downloaderCurrent = new DownloadImage(DownloadImage.BIG_MOVIE_IMAGE);
        downloaderNext = new DownloadImage(DownloadImage.BIG_MOVIE_IMAGE);
        downloaderPrev = new DownloadImage(DownloadImage.BIG_MOVIE_IMAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The inflater's context is kept and later cast to Activity, so the fragment must be
        // hosted by an Activity.
        mContext = inflater.getContext();
        viewNext = new ImageView(mContext);
        viewPrev = new ImageView(mContext);

        View v = inflater.inflate(R.layout.movie_note_photoviewer, container,
                false);

        setTouchListenerForMainView(v);
        mPhotoGallery = (MovieNotePhotoGallery) v
                .findViewById(R.id.gallery_photo);
        // Both callbacks recompute the button states from the gallery's current selection.
        mPhotoGallery
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                            int position, long id) {
                        checkNewPosition();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        checkNewPosition();
                    }
                });

        btnUp = (ImageButton) v.findViewById(R.id.btn_up_166);
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollUp();
            }
        });
        // The first image has no predecessor, so Up starts disabled before any URL is loaded.
        if (currentIndex == 0) {
            btnUp.setEnabled(false);
        }
        btnDown = (ImageButton) v.findViewById(R.id.btn_down_166);
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollDown();
            }
        });

        btnSlideShow = (Button) v.findViewById(R.id.btn_slideshow);
        btnSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSlideShow();
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Gallery spacing is half the screen width, for example 540 px on a 1080 px wide display.
        // With a zero animation duration, setSelection changes the shown image at once.
        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mPhotoGallery.setSpacing(size.x / 2);
        mPhotoGallery.setAnimationDuration(0);
        mPhotoGallery.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter builds a new ImageView on every getView call and ignores contentView, so no
        // views are recycled.
        mPhotoGallery.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View contentView, ViewGroup list) {
                Logger.d(CLASS_NAME, "onViewCreated", "getView called");
                ImageView view;
                mUiController.getProgressDialogMonitor()
                        .showDialog();
                view = new ImageView(mContext);
                // Minimum height is three quarters of the resolved dimension, for example 540
                // gives 405.
                view.setMinimumHeight(ResUtil.getDimension(
                        R.dimen.dimen_200dp_h, R.dimen.dimen_540dp_h) * 3 / 4);
                view.setAlpha(0);

                // Each download gets its own processes dialog handle from showProcessesDialog(1),
                // alongside the general dialog opened above.
                downloaderCurrent.download(imageURLsList.get(position), view,
                        mUiController.getProgressDialogMonitor()
                                .showProcessesDialog(1));
                // Prefetch the next image only when one exists; with 5 URLs, position 4 skips this
                // step.
                if (position < imageURLsList.size() - 1) {
                    downloaderNext.download(imageURLsList.get(position + 1),
                            viewNext, mUiController.getProgressDialogMonitor()
                                    .showProcessesDialog(1));
                }
                // Prefetch the previous image only when position is above 0.
                if (position > 0) {
                    downloaderPrev.download(imageURLsList.get(position - 1),
                            viewPrev, mUiController.getProgressDialogMonitor()
                                    .showProcessesDialog(1));
                }

                // Closes the dialog opened at the start of getView; the downloads above are only
                // started at this point.
                mUiController.getProgressDialogMonitor()
                        .dismissDialog(CLASS_NAME);
                return view;
            }

            @Override
            public long getItemId(int i) {
                Logger.d(CLASS_NAME, "onViewCreated", "getItemId called");
                return i;
            }

            @Override
            public Object getItem(int i) {
                Logger.d(CLASS_NAME, "onViewCreated", "getItem called");
                return i;
            }

            @Override
            public int getCount() {
                Logger.d(CLASS_NAME, "onViewCreated", "getCount called");
                return imageURLsList.size();
            }

            @Override
            public int getViewTypeCount() {
                return 0;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        });

        // The null check comes first because equals is called on the photo type. People photos are
        // searched by person id with the flag true, all other photos by content id with false.
        if (mUiController.getMovieInfo().getPhotoType() != null && mUiController.getMovieInfo().getPhotoType()
                .equals(MovieInfo.PhotoType.PEOPLE)) {
            mUiController.getHttpGateway().sendDataRequest(
                    imageUrlsReceiveCallback,
                    new MovieNoteHttpDataRequest(
                            MovieNoteHttpDataRequest.RequestType.PHOTO_SEARCH_REQUEST,
                            mUiController.getMovieInfo().getPersonId(), "23", true));
        } else {
            mUiController.getHttpGateway().sendDataRequest(
                    imageUrlsReceiveCallback,
                    new MovieNoteHttpDataRequest(
                            MovieNoteHttpDataRequest.RequestType.PHOTO_SEARCH_REQUEST,
                            mUiController.getMovieInfo().getContentId(), "23", false));
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The timer is cancelled so that no more ticks post scrollDown after the fragment stops,
        // and the flag is reset so a later toggle starts a new timer.
        if (slideShowTimer != null) {
            slideShowTimer.cancel();
            isSlideShow = false;
        }
    }

    /**
     * Handles the photo search response: parses the XML, collects image URLs, and then updates the
     * gallery.
     */
    MovieNoteHttpCallback imageUrlsReceiveCallback = new MovieNoteHttpCallback() {

        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            // The dialog is dismissed after the try block, whether parsing succeeds or any
            // exception is caught.
            mUiController.getProgressDialogMonitor()
                    .showDialog();
            String xml = (String) httpResponse.getResponseData();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory
                        .newInstance();
                try {
                    // Turns off external entity resolution; a parser that rejects these features
                    // is still used.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // Parser does not support these features
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource istream = new InputSource();
                istream.setCharacterStream(new StringReader(xml));
                // The data is already a Java string, so the character stream supplies the text and
                // this encoding does not drive decoding.
                istream.setEncoding("UTF-8");

                Document document = builder.parse(istream);
                // Every image element is collected in document order, and its url attribute is
                // appended to the list.
                NodeList imageItems = document
                        .getElementsByTagName("image");

                for (int i = 0; i < imageItems.getLength(); i++) {
                    // Get the node at position i
                    Node imageItem = imageItems.item(i);
                    // A missing url attribute makes getNamedItem return null, and the
                    // NullPointerException is caught below. URLs added before it stay in the list,
                    // but the UI update is skipped.
                    String url = imageItem.getAttributes().getNamedItem("url")
                            .getNodeValue();
                    imageURLsList.add(url);
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting at the last image disables Down.
                        if (currentIndex == imageURLsList.size() - 1) {
                            btnDown.setEnabled(false);
                        }
                        // With fewer than two images, neither stepping nor a slide show is
                        // possible.
                        if (imageURLsList.size() < 2) {
                            btnDown.setEnabled(false);
                            btnSlideShow.setEnabled(false);
                        }
                        ((BaseAdapter) mPhotoGallery.getAdapter())
                                .notifyDataSetChanged();
                        // Selecting the starting index fires the selection listener, which calls
                        // checkNewPosition to settle all three buttons.
                        mPhotoGallery.setSelection(currentIndex);
                    }
                });

            } catch (ParserConfigurationException eP) {
                Logger.d(CLASS_NAME, "imageURLsReceiveHandler",
                        "Parser configuration exception");
                eP.printStackTrace();
            } catch (SAXException eS) {
                Logger.d(CLASS_NAME, "imageURLsReceiveHandler",
                        "SAX exception");
                eS.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mUiController.getProgressDialogMonitor()
                    .dismissDialog(
                            CLASS_NAME);
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            mUiController.getProgressDialogMonitor()
                    .dismissDialog(
                            CLASS_NAME);
        }
    };

    /**
     * Any message dismisses the progress dialog; the message contents are ignored.
     */
    Handler dismissProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mUiController.getProgressDialogMonitor()
                    .dismissDialog(
                            CLASS_NAME);
        }
    };

    private void scrollUp() {
        // Down is re-enabled only when there are more than two images.
        if (imageURLsList.size() > 2) {
            btnDown.setEnabled(true);
        }
        if (mPhotoGallery.getSelectedItemPosition() > 0) {
            mPhotoGallery.setSelection(mPhotoGallery.getSelectedItemPosition() - 1);
        }
        // The position is read again after setSelection, so reaching index 0 disables Up at once.
        if (mPhotoGallery.getSelectedItemPosition() == 0) {
            btnUp.setEnabled(false);
        }
    }

    private void scrollDown() {
        if (imageURLsList.size() > 2) {
            btnUp.setEnabled(true);
        }
        // At the last image, Down wraps to 0 only during a slide show. For example, with 3 images
        // at index 2 the selection goes to 0 and Up is disabled.
        if (mPhotoGallery.getSelectedItemPosition() < imageURLsList.size() - 1) {
            mPhotoGallery.setSelection(mPhotoGallery.getSelectedItemPosition() + 1);
        } else if (isSlideShow) {
            mPhotoGallery.setSelection(0);
            btnUp.setEnabled(false);
        }
        if (mPhotoGallery.getSelectedItemPosition() == imageURLsList.size() - 1) {
            btnDown.setEnabled(false);
        } else {
            btnDown.setEnabled(true);
        }
    }

    private void toggleSlideShow() {

        if (isSlideShow) {
            slideShowTimer.cancel();
            isSlideShow = false;
            btnSlideShow.setSelected(false);
        } else {
            slideShowTimer = new Timer();
            // The first tick runs with no delay, so the first advance happens at once and then
            // every 5 seconds. TimerTask runs on the timer's thread, so scrollDown is posted to
            // the UI thread.
            slideShowTimer.scheduleAtFixedRate(
                    new TimerTask() {
                        @Override
                        public void run() {
                            ((Activity) mContext)
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollDown();
                                        }
                                    });
                        }
                    }, 0, SLIDE_SHOW_PERIOD);

            isSlideShow = true;
            btnSlideShow.setSelected(true);
        }
    }

    @Override
    public boolean isWorksWithBackButton() {
        return false;
    }

    @Override
    public String getFragmentTransactionID() {
        return "com.samsung.smartview.SVLoader.MOVIE_NOTE_PHOTO_VIEWER_NAMED_TRANSACTION";
    }

    /**
     * With more than one image, the selection enables only the valid directions: index 0 leaves
     * just Down, the last index leaves just Up, and any other index enables both. With zero or one
     * image, all three buttons are disabled.
     */
    public void checkNewPosition()
    {
        if (imageURLsList.size() > 1) {
            btnSlideShow.setEnabled(true);
            if (mPhotoGallery.getSelectedItemPosition() == 0) {
                btnUp.setEnabled(false);
                btnDown.setEnabled(true);
            } else if (mPhotoGallery.getSelectedItemPosition() == imageURLsList.size() - 1) {
                btnUp.setEnabled(true);
                btnDown.setEnabled(false);
            } else {
                btnUp.setEnabled(true);
                btnDown.setEnabled(true);
            }
        } else {
            btnUp.setEnabled(false);
            btnDown.setEnabled(false);
            btnSlideShow.setEnabled(false);
        }
    }

}
