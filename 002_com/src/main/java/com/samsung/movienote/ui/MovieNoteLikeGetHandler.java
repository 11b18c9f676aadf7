package com.samsung.movienote.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.samsung.dialogs.SVDialog;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.movienote.util.MovieNoteHttpUtil;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Get like information from server and update UI
 */
public class MovieNoteLikeGetHandler extends Handler {
    /**
     * Created with the no-argument Handler constructor, so handleMessage runs on the Looper of the
     * constructing thread. Build it on the UI thread, because every branch below touches
     * mTextViewLikeNumber.
     */
    static final String CLASS_NAME = MovieNoteLikeGetHandler.class
            .getSimpleName();

    private MovieInfo.SearchResultType mLikeType;
    private TextView mTextViewLikeNumber;

    private MovieNoteUiController mUiController;

    private Context mContext;

    private Handler mDismissProgressDialogHandler;

    private Document mDoc;

    private MovieNoteSubjectLike mLikeState;

    private int mLikeNum;

    /** indicates what kind of text shall be set as a like text */
    private LikeTextType mLikeTextType;

    /**
     * holds old value of text that will be replaced by new value after receiving a message.
     * Internally its used to determine if LikeChanged event shall be send
     */
    private String oldLikeString;

    public MovieNoteLikeGetHandler(
            MovieInfo.SearchResultType likeType,
            MovieNoteUiController detailsController,
            TextView textViewLikeNumber,
            Context context,
            MovieNoteSubjectLike likeState,
            Handler dismissProgressDialogHandler,
            LikeTextType likeTextType) {
        super();
        mLikeType = likeType;
        mTextViewLikeNumber = textViewLikeNumber;
        mUiController = detailsController;
        mLikeState = likeState;
        mContext = context;
        // The text is captured once, at construction. The LikeChanged check in parsingLikeNumber
        // compares against this snapshot, not against the text set by an earlier message.
        // textViewLikeNumber must be non-null here.
        oldLikeString = mTextViewLikeNumber.getText().toString();
        mDismissProgressDialogHandler = dismissProgressDialogHandler;
        mLikeTextType = likeTextType;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String or null; any other type throws ClassCastException before
        // anything is logged.
        String xml = (String) msg.obj;

        Logger.d(CLASS_NAME, "XML is " + xml);

        Logger.d(CLASS_NAME, "mLikeGetHandler",
                "MovieNoteLikeGetHandler : handleMessage");

        // A null reply or the literal "ERROR" falls back to text built from the counts already
        // cached in MovieInfo. Nothing is parsed and no LikeChanged event is sent.
        if ("ERROR".equals(xml) || xml == null) {
            Logger.d(CLASS_NAME, "mLikeGetHandler",
                    "MovieNoteLikeGetHandler : ERROR");
            mTextViewLikeNumber
                    .setText(mLikeTextType.getText(mContext, mLikeType, mUiController));
            if (mDismissProgressDialogHandler != null) {
                mDismissProgressDialogHandler.sendEmptyMessage(0);
            }
        } else {
            // Parse failures are logged and swallowed. A non-numeric likecount or an empty
            // likecount element both land in this catch, so the text shown keeps its last value.
            try {
                mDoc = MovieNoteHttpUtil.getDocument(xml);
                parsingLikeNumber();
                Logger.d(CLASS_NAME, "mLikeGetHandler",
                        "MovieNoteLikeGetHandler : message parsed");
            } catch (Exception e) {
                Logger.d(CLASS_NAME, "mLikeGetHandler",
                        "MovieNoteLikeGetHandler : exception during parsing occurred");
                e.printStackTrace();
                e.getMessage();
            }

            Logger.d(CLASS_NAME, "mLikeGetHandler", "xml = " + xml);

            // The dismiss handler is optional; it is still signalled after a failed parse in the
            // block above.
            if (mDismissProgressDialogHandler != null) {
                mDismissProgressDialogHandler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * Parse data received from server
     */
    void parsingLikeNumber() {
        // An "err" element anywhere in the reply shows a generic dialog and leaves the text, the
        // model and listeners untouched.
        String text = null;

        NodeList errList = mDoc.getElementsByTagName("err");

        if (errList.getLength() > 0) {
            SVDialog.getSecondInstance().showTextDialog(
                    null,
                    mContext.getString(R.string.COM_MAPP_NOT_DISPLAY_CONTENT_UNKNOWN_MSG),
                    1);
        } else {

            NodeList likeList = mDoc
                    .getElementsByTagName("likecount");

            Logger.d(
                    CLASS_NAME,
                    "parsingLikeNumber",
                    "like childList.length = " + likeList.getLength());

            if (likeList.getLength() > 0) {

                /* The tag value might appear several times */
                for (int t = 0; t < likeList.getLength(); t++) {
                    Node likeItemNode = likeList.item(t);

                    /* likeNode has one text child */
                    Node likeNode = likeItemNode.getFirstChild();

                    // Each likecount element needs a text child, or this throws
                    // NullPointerException.
                    int like = Integer.parseInt(likeNode.getNodeValue());
                    Logger.d(CLASS_NAME, "parsingLikeNumber", "like intValue = " + like);

                    // mLikeNum is the last positive likecount. A count of 0 or less keeps the
                    // previous mLikeNum, which starts at 0.
                    if (like > 0) {
                        mLikeNum = like;
                    }
                }

                /* Put number of Like to Model */
                if (mLikeType == MovieInfo.SearchResultType.MOVIE) {
                    // Any type other than MOVIE is stored as a person count, the same split used
                    // by LikeTextType.
                    mUiController.getMovieInfo().setMovieLikeNum(mLikeNum);
                } else {
                    mUiController.getMovieInfo().setPersonLikeNum(mLikeNum);
                }

                // For an already liked subject, likecount 3 gives "you and 2 people", while
                // likecount 1 gives the plain "you like this" text.
                if (mLikeState.isAlreadyLiked()) {
                    if (mLikeNum > 1) {
                        text = String.format(
                                mContext.getString(R.string.COM_TV_SID_MIX_YOU_AND_PEOPLE_LIKE_THIS),
                                mLikeNum - 1);
                    } else {
                        text = mContext.getString(R.string.COM_TV_SID_YOU_LIKE_THIS);
                    }
                } else {
                    text = mLikeTextType.getText(mContext, mLikeType, mUiController);
                }

                mTextViewLikeNumber.setText(text);
            } else {
                text = mLikeTextType.getText(mContext, mLikeType, mUiController);
                mTextViewLikeNumber.setText(text);
            }

            /*
             * check if number have changed from previous value if changed send LikeChanged Event
             * to subscribers.
             */
            if (
                    !text.equals(oldLikeString)
                    ) {
                // text is always assigned by both branches above, so it is never null here. The
                // event fires whenever the new text differs from the construction-time snapshot.
                mUiController
                        .notifyLikeChanged();
            }
        }
    }

    /**
     * Both variants read the count from MovieInfo, picking the movie count for MOVIE and the
     * person count for every other type.
     */
    public enum LikeTextType {
        SIMPLE {
            @Override
            public String getText(Context context, MovieInfo.SearchResultType likeType,
                    MovieNoteUiController detailsController) {
                return new StringBuilder(
                        context.getString(R.string.COM_TV_SID_LIKE_IT))
                        .append(" ")
                        .append(
                                likeType == MovieInfo.SearchResultType.MOVIE ? detailsController
                                        .getMovieInfo().getMovieLikeNum() : detailsController
                                        .getMovieInfo().getPersonLikeNum()).toString();
            }
        },

        EXTENDED {
            @Override
            public String getText(Context context, MovieInfo.SearchResultType likeType,
                    MovieNoteUiController detailsController) {
                return String.format(
                        context.getString(R.string.COM_TV_SID_MIX_PEOPLE_LIKE_THIS),
                        likeType == MovieInfo.SearchResultType.MOVIE ? detailsController
                                .getMovieInfo().getMovieLikeNum() : detailsController
                                .getMovieInfo().getPersonLikeNum());
            }
        };

        /**
         * Create text for the like button.
         * 
         * @param context the context is needed to read resources, usually this is an activity
         * @param likeType type this is the base to determine which value shall be choosed
         * @param detailsController this is needed to acess status of like for given subject (movie
         *            or person)
         * @return created text.
         */
        public abstract String getText(Context context, MovieInfo.SearchResultType likeType,
                MovieNoteUiController detailsController);
    }
}
