/*
 * Shows a grid of photos for either a movie or a person, chosen by the MovieInfo photo type, where
 * null counts as a movie. onCreateView sends a photo search request, by content id for a movie and
 * by person id otherwise, and binds an adapter over photoGridList. The success callback parses the
 * XML and builds one ImageView per image element. It then starts each download on the UI thread
 * under a progress dialog that counts one process per image, and finally refreshes the grid.
 * Tapping a cell pushes a photo viewer fragment for that position onto the back stack, and empty
 * or unparsable results show the no-pictures text instead.
 */
package com.samsung.movienote.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.DownloadImage;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MovieNotePhotosFragment extends MovieNoteBaseFragment {

    private final String CLASS_NAME = MovieNotePhotosFragment.class.getSimpleName();

    private GridView mGridPhotos;

    private BaseAdapter photoAdapter;

    /**
     * The adapter hands out these views directly, so index i is grid position i and also the
     * download target for the i-th image element.
     */
    private ArrayList<ImageView> photoGridList;

    /**
     * Holds each image URL in the same order as photoGridList.
     */
    private ArrayList<String> photoURLList;

    private Context mContext;

    private String mFragmentTitle;

    private MovieNoteUiController mUiController;

    private View mMainView;

    private TextView mTextNoPictures;

    public MovieNotePhotosFragment(MovieNoteUiController controller) {
        this.mUiController = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreateView");
        View view = null;
        if (container != null) {
            mFragmentTitle = ResUtil.getString(R.string.COM_SID_PHOTOS);
            mMainView = inflater.inflate(R.layout.movie_note_photogridview, container, false);
            mContext = inflater.getContext();
            setTouchListenerForMainView(mMainView);
            fillActionBar(mFragmentTitle, mContext, mUiController);

            // Besides the id, the two requests differ in their last flag, which is false for movie
            // photos and true for person photos.
            if (mUiController.getMovieInfo().getPhotoType() == null || mUiController.getMovieInfo().getPhotoType().equals(MovieInfo.PhotoType.MOVIE)) {
                mUiController.getHttpGateway().sendDataRequest(photosSearchCallback,
                        new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.PHOTO_SEARCH_REQUEST, mUiController.getMovieInfo().getContentId(), "9", false));
                setTitleText(mMainView, ResUtil.getString(R.string.COM_SID_PHOTOS));
            } else {
                mUiController.getHttpGateway().sendDataRequest(photosSearchCallback,
                        new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.PHOTO_SEARCH_REQUEST, mUiController.getMovieInfo().getPersonId(), "9", true));
                // For a person, the title becomes the photos label, a colon and the person's name.
                setTitleText(mMainView, ResUtil.getString(R.string.COM_SID_PHOTOS) + ": " + mUiController.getMovieInfo().getPersonName());
            }

            // The success callback appends to both lists, and the adapter counts only
            // photoGridList.
            photoGridList = new ArrayList<ImageView>();
            photoURLList = new ArrayList<String>();

            mTextNoPictures = (TextView) mMainView.findViewById(R.id.text_view_no_pictures);
            mGridPhotos = (GridView) mMainView.findViewById(R.id.grid_view_photos);
            // getView returns the stored ImageView for each position and ignores convertView, so
            // each cell keeps its own view and download target; every item id is 0.
            photoAdapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return photoGridList.size();
                }

                @Override
                public Object getItem(int position) {
                    return photoGridList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return photoGridList.get(position);
                }
            };

            mGridPhotos.setAdapter(photoAdapter);
            mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Logger.d(CLASS_NAME, "onCreateView", "Item " + position + " clicked");
                    // The progress dialog is shown before the viewer is added, and the tapped
                    // position is passed to the viewer as its index.
                    mUiController.getProgressDialogMonitor().showDialog();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(mUiController.getRootActivityId(), new MovieNoteMoviePhotoViewerFragment(mUiController, position));
                    // Adding to the back stack lets Back remove the viewer and return to this
                    // grid.
                    ft.addToBackStack("com.samsung.smartview.SVLoader.MOVIE_NOTE_PHOTO_VIEWER_NAMED_TRANSACTION");
                    ft.commit();
                }
            });
            view = mMainView;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        Logger.d(CLASS_NAME, "onDestroyView");
        super.onDestroyView();
        if (!ResUtil.isTabletDevice()) {
            // As elsewhere in this class, a null photo type is treated as a movie here.
            mUiController.getActionBarUtil().setTitle(
                    mUiController.getMovieInfo().getPhotoType() == null || mUiController.getMovieInfo().getPhotoType() == MovieInfo.PhotoType.MOVIE ? ResUtil.getString(R.string.COM_BDP_SID_MOVIE_NOTE_TEXT)
                            : mUiController.getMovieInfo().getPersonName());
        }
    }

    @Override
    public String getFragmentTransactionID() {
        // Person photos map to the personal photo transaction id, and a null or MOVIE type maps to
        // the root id.
        return mUiController.getMovieInfo().getPhotoType() != null && !mUiController.getMovieInfo().getPhotoType().equals(MovieInfo.PhotoType.MOVIE)
                ? "com.samsung.smartview.SVLoader.MOVIE_NOTE_PERSONAL_PHOTO_NAMED_TRANSACTION"
                : "com.samsung.smartview.SVLoader.MOVIE_NOTE_ROOT_NAMED_TRANSACTION";
    }

    @Override
    public boolean isWorksWithBackButton() {
        // Back is handled only for person photos, so a null or MOVIE type returns false.
        return !(mUiController.getMovieInfo().getPhotoType() == null || mUiController.getMovieInfo().getPhotoType().equals(MovieInfo.PhotoType.MOVIE));
    }

    /**
     * Serves both the empty case and every parse failure: it hides the grid, shows the message and
     * closes any open dialog.
     */
    private void showNoPictures() {
        mGridPhotos.setVisibility(View.INVISIBLE);
        mTextNoPictures.setVisibility(View.VISIBLE);
        mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
    }

    MovieNoteHttpCallback photosSearchCallback = new MovieNoteHttpCallback() {

        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            String xml = (String) httpResponse.getResponseData();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // reject DOCTYPE declarations so that external entities are never resolved
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // the parser does not support this feature
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputSource istream = new InputSource();
                istream.setCharacterStream(new StringReader(xml));
                istream.setEncoding("UTF-8");
                Document document = builder.parse(istream);

                // Each image element is expected to carry height and url attributes.
                NodeList imageItems = document.getElementsByTagName("image");
                final DownloadImage imageDownloader = new DownloadImage(DownloadImage.SMALL_MOVIE_IMAGE);
                // First pass: every cell gets the tallest height as its minimum so rows line up
                // before images load. For heights 120, 180 and 150, every cell's minimum is 180. A
                // missing or non-numeric height throws, and the catch blocks below log it and show
                // the no-pictures message.
                int maxHeight = 0;
                if (imageItems.getLength() != 0) {
                    for (int i = 0; i < imageItems.getLength(); i++) {
                        int height = Integer.parseInt(imageItems.item(i).getAttributes().getNamedItem("height").getNodeValue());
                        if (height > maxHeight)
                            maxHeight = height;
                    }
                    // The dialog waits for as many processes as there are image elements, and each
                    // download receives this handler so that the dialog closes after the last
                    // image finishes.
                    final MovieNoteProgressDialogMonitor.DismissAfterFinishAllProcessesHandler mDeferredDismissHandler = mUiController.getProgressDialogMonitor()
                            .showProcessesDialog(imageItems.getLength());
                    for (int i = 0; i < imageItems.getLength(); i++) {
                        final String url = imageItems.item(i).getAttributes().getNamedItem("url").getNodeValue();
                        Logger.d(CLASS_NAME, "responseHandler", url);
                        photoURLList.add(url);
                        final ImageView photoImage = new ImageView(mContext);
                        photoImage.setMinimumHeight(maxHeight);
                        photoGridList.add(photoImage);
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            public void run() {
                                imageDownloader.download(url, photoImage, mDeferredDismissHandler);
                            }
                        });
                    }
                    // The adapter is notified once, after every view has been added, so the grid
                    // builds its cells from the complete list.
                    photoAdapter.notifyDataSetChanged();
                } else {
                    showNoPictures();
                }
            } catch (ParserConfigurationException eP) {
                Logger.d(CLASS_NAME, "responseHandler", "Parser configuration exception");
                eP.printStackTrace();
                showNoPictures();
            } catch (SAXException eS) {
                Logger.d(CLASS_NAME, "responseHandler", "SAX exception");
                eS.printStackTrace();
                showNoPictures();
            } catch (Exception ex) {
                ex.printStackTrace();
                showNoPictures();
            }
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            Logger.d(CLASS_NAME, "SearchPhotosByPersonId : ERROR");
            // A failed request only closes the dialog; the grid stays empty and the no-pictures
            // text is not shown.
            mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
        }
    };
}
