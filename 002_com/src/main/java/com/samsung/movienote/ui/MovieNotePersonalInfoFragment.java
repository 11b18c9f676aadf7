/*
 * Shows a person's detail screen with a title, a photo, a like count and a three-row list that
 * opens the biography, filmography or photos. onCreateView inflates the layout, finds the views,
 * wires the list and sends a person-by-id request. The success callback hands the XML to
 * PersonInfoParser to fill the photo views, then opens a one-process progress dialog and requests
 * the like count. The like callback passes that data, together with the like state rebuilt in
 * onResume, to MovieNoteLikeGetHandler. The fragment registers as a like listener in onCreateView,
 * unregisters in onDestroyView, and likeChanged re-requests the count with no progress dialog.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.movienote.util.MovieNoteUtil;
import com.samsung.movienote.util.PersonInfoParser;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.List;

public class MovieNotePersonalInfoFragment extends MovieNoteBaseFragment {

    private final String CLASS_NAME = MovieNotePersonalInfoFragment.class.getSimpleName();

    private ImageView mPersonPhotoView;

    private Context mContext;

    private MovieNoteUiController mUiController;

    private View mMainView;

    private LinearLayout mPersonPhotoContainer;

    private TextView mLikeNumberView;

    /**
     * Created in onResume for the current person id and read by each like callback only when its
     * response arrives, not when the request is sent.
     */
    private MovieNoteSubjectLike mMovieNoteLikeState;

    /**
     * The controller supplies the current MovieInfo, the HTTP gateway, the progress dialog monitor
     * and the action bar, and is held for the fragment's lifetime.
     */
    public MovieNotePersonalInfoFragment(MovieNoteUiController detailsController) {
        this.mUiController = detailsController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreate");

        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the person-by-id request from onCreateView, and chains the like request only on
     * success.
     */
    MovieNoteHttpCallback searchPersonByIdCallback = new MovieNoteHttpCallback() {

        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            String xml = (String) httpResponse.getResponseData();
            Logger.d(CLASS_NAME, "searchPersonByIdHandler", "directors: " + xml);
            Logger.d(CLASS_NAME, "searchPersonByIdHandler - person id is " + mUiController.getMovieInfo().getPersonId() + " data is "
                    + mUiController.getMovieInfo().toString());
            // The parser fills mPersonPhotoView and mPersonPhotoContainer, which onCreateView
            // looks up before it sends the request this callback answers.
            new PersonInfoParser(mContext, mUiController, xml, mPersonPhotoView, mPersonPhotoContainer).makeParse();
            // The dialog waits for one process, and its dismiss handler travels with the like
            // request so that the like response can close it.
            getLikeIt(mUiController.getProgressDialogMonitor().showProcessesDialog(1));
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            // On failure the like request is never sent, so only the dialog keyed by this class
            // name is closed.
            mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreateView", "PersonInfo ID passed: " + mUiController.getMovieInfo().getPersonId());
        // Registration happens before the container check, so it also occurs when no view is
        // built; onDestroyView removes it.
        mUiController.addLikeChangedListener(this);
        View view = null;
        // With no container the method returns null, and no views are looked up and no request is
        // sent.
        if (container != null) {
            String mFragmentTitle = mUiController.getMovieInfo().getPersonName();
            mMainView = inflater.inflate(R.layout.movie_note_personinfo, container, false);
            // This context is reused by the list adapter, the parser and the like handler.
            mContext = inflater.getContext();
            setTouchListenerForMainView(mMainView);

            fillActionBar(mFragmentTitle, mContext, mUiController);

            setTitleText(mMainView, mUiController.getMovieInfo().getPersonName());

            mPersonPhotoView = (ImageView) mMainView.findViewById(R.id.person_photo);
            mLikeNumberView = (TextView) mMainView.findViewById(R.id.person_likenum);
            ListView mPersonList = (ListView) mMainView.findViewById(R.id.person_listview);
            mPersonList.setAdapter(new PersonListAdapter(mContext));
            mPersonList.setOnItemClickListener(mItemClickListener);

            mPersonPhotoContainer = (LinearLayout) mMainView.findViewById(R.id.bio_filmo_photos);

            // The request goes out only after the photo view and photo container are found,
            // because the success callback passes both to the parser.
            mUiController.getHttpGateway().sendDataRequest(searchPersonByIdCallback,
                    new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.SEARCH_PERSON_BY_ID_REQUEST, mUiController.getMovieInfo().getPersonId()));
            view = mMainView;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(CLASS_NAME, "onResume()");
        // A null or empty person id leaves this screen for the director and cast list instead of
        // showing a person.
        if (mUiController.getMovieInfo().getPersonId() == null || mUiController.getMovieInfo().getPersonId().isEmpty()) {
            mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.DIR_CAST);
        } else {
            setTitleText(mMainView, mUiController.getMovieInfo().getPersonName());
            mPersonPhotoView = (ImageView) mMainView.findViewById(R.id.person_photo);
            mLikeNumberView = (TextView) mMainView.findViewById(R.id.person_likenum);
            ListView mPersonList = (ListView) mMainView.findViewById(R.id.person_listview);
            mPersonList.setAdapter(new PersonListAdapter(mContext));
            mPersonList.setOnItemClickListener(mItemClickListener);
            // The like state is rebuilt on every resume, so it always tracks the person id held by
            // the controller at that moment.
            mMovieNoteLikeState = new MovieNoteSubjectLike(mUiController, mUiController.getMovieInfo().getPersonId());
        }
    }

    /**
     * Positions follow the order in which PersonListAdapter adds its rows (0 biography, 1
     * filmography, 2 photos), so reordering the rows means changing both places; any other
     * position is ignored.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.BIOGRAPHY);
                    break;
                case 1:
                    mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.FILMOGRAPHY);
                    break;
                case 2:
                    mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.PERSON_PHOTO);
                    break;
            }
        }
    };

    private class PersonListAdapter extends BaseAdapter {
        List<PersonListItem> listItems = new ArrayList<PersonListItem>();
        LayoutInflater inflater;

        public PersonListAdapter(Context context) {
            // Labels are read through mContext, and both callers also pass mContext as the context
            // argument.
            listItems.add(new PersonListItem(mContext.getString(R.string.COM_TV_SID_BIOGRAPHY), R.drawable.movie_note_personal_info_btn));
            listItems.add(new PersonListItem(mContext.getString(R.string.COM_TV_SID_FILMOGRAPHY), R.drawable.movie_note_personal_info_btn));
            listItems.add(new PersonListItem(mContext.getString(R.string.COM_SID_PHOTOS), R.drawable.movie_note_personal_info_btn));
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return listItems.size();
        }

        public String getItem(int position) {
            return listItems.get(position).name;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView is reused when one is given, and every row gets the same button
         * drawable beside its label.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.movie_note_personinfo_list_adapter, parent, false);
            }
            ImageView imgView = (ImageView) view.findViewById(R.id.dt_list_arrow);
            imgView.setImageResource(listItems.get(position).icon);
            TextView txtView = (TextView) view.findViewById(R.id.dt_list_name);
            txtView.setText(listItems.get(position).name);

            return view;
        }
    }

    private class PersonListItem {
        int icon;
        String name;

        PersonListItem(String aName, int aIcon) {
            icon = aIcon;
            name = aName;
        }
    }

    @Override
    public boolean isWorksWithBackButton() {
        return true;
    }

    @Override
    public String getFragmentTransactionID() {
        // Returns null only when the content id is null on a non-tablet device; a phone with no
        // content id gets null, while a tablet always gets the named personal transaction id.
        return MovieNoteUtil.isNull(mUiController.getMovieInfo().getContentId()) && !ResUtil.isTabletDevice() ? null
                : "com.samsung.smartview.SVLoader.MOVIE_NOTE_PERSONAL_NAMED_TRANSACTION";
    }

    /**
     * dismissProgressHandler may be null when the refresh comes from likeChanged, and it is passed
     * on unchanged.
     */
    private void getLikeIt(Handler dismissProgressHandler) {
        mUiController.getHttpGateway().sendDataRequest(new GetLikeItCallback(dismissProgressHandler),
                new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.SEARCH_LIKE_BY_PERSON_ID_REQUEST, mUiController.getMovieInfo().getPersonId()));
    }

    private class GetLikeItCallback implements MovieNoteHttpCallback {

        private Handler dismissProgressHandler;

        public GetLikeItCallback(Handler dismissHandler) {
            dismissProgressHandler = dismissHandler;
        }

        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            MovieNoteLikeGetHandler responseHandler = new MovieNoteLikeGetHandler(MovieInfo.SearchResultType.PERSON, mUiController, mLikeNumberView, mContext,
                    mMovieNoteLikeState, dismissProgressHandler, MovieNoteLikeGetHandler.LikeTextType.SIMPLE);
            // The response data is wrapped in message 0 and queued to the new handler rather than
            // processed inside this callback.
            Message msg = responseHandler.obtainMessage(0, httpResponse.getResponseData());
            responseHandler.sendMessage(msg);

        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            // A failed like request only closes the dialog, and the like count view keeps whatever
            // text it showed before.
            mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
        }
    }

    @Override
    public void likeChanged() {
        // Passing null means that a refresh caused by a like change has no progress dialog
        // attached.
        getLikeIt(null);
    }

    @Override
    public void onDestroyView() {
        Logger.d(CLASS_NAME, "onDestroyView");
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a destroyed view no longer receives like
        // changes.
        mUiController.removeLikeChangedListener(this);
        if (!ResUtil.isTabletDevice()) {
            // On phones, this resets the action bar title that this screen set when it was
            // created.
            mUiController.getActionBarUtil().setTitle(ResUtil.getString(R.string.COM_TV_SID_DIRECTOR_CAST));
        }
    }
}
