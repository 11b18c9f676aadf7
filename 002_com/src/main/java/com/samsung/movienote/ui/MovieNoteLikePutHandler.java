/*
 * Handles the server's reply to a like submission, which arrives as a Message whose obj is the XML
 * string. On "ERROR" or null it shows a connection-problem dialog and resets the like text from
 * the stored movie or person count. Otherwise it only tells the UI controller that likes changed.
 * In both cases it messages the optional dismiss handler to close the progress dialog.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.samsung.dialogs.SVDialog;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

/**
 * Put likes information to the host and update UI
 */
public class MovieNoteLikePutHandler extends Handler {
    private static final String CLASS_NAME = MovieNoteLikePutHandler.class
            .getSimpleName();

    private MovieInfo.SearchResultType mLikeType;
    private TextView mTextViewLikeNumber;

    private MovieNoteUiController mUiController;
    
    private Context mContext;

    private Handler mDismissProgressDialogHandler;

    public MovieNoteLikePutHandler(
            MovieInfo.SearchResultType likeType,
            MovieNoteUiController detailsController,
            TextView textViewLikeNumber,
            Context context,
            Handler dismissProgressDialogHandler) {
        super();
        mLikeType = likeType;
        mTextViewLikeNumber = textViewLikeNumber;
        mUiController = detailsController;
        mContext = context;
        mDismissProgressDialogHandler = dismissProgressDialogHandler;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // A non-String obj would throw ClassCastException here.
        String xml = (String) msg.obj;
        
        Logger.d(CLASS_NAME, "mLikePutHandler", "XML is " + xml);
        
        // "ERROR".equals(null) returns false, so a null reply reaches the second check without
        // throwing.
        if ("ERROR".equals(xml) || xml == null) {
            SVDialog.getSecondInstance().showTextDialog(null, mContext.getString(R.string.COM_MAPP_PROBLEM_CONNECT_SERVER_MSG), 1);
            // The text is the like label, three spaces, then the count; a count of 5 gives label +
            // "   5". Any type other than MOVIE uses the person count.
            mTextViewLikeNumber.setText(mContext.getString(
                    R.string.COM_TV_SID_LIKE_IT) + "   "
                    + (mLikeType == MovieInfo.SearchResultType.MOVIE ? mUiController.getMovieInfo().getMovieLikeNum() 
                            : mUiController.getMovieInfo().getPersonLikeNum()));
            if (mDismissProgressDialogHandler != null) {
                mDismissProgressDialogHandler.sendEmptyMessage(0);
            }
        } else {            

            Logger.d(CLASS_NAME, "mLikePutHandler", "xml = " + xml);
            
            // Any reply other than an error counts as success; the XML is only logged, not parsed.
            mUiController.notifyLikeChanged();

            if (mDismissProgressDialogHandler != null) {
                mDismissProgressDialogHandler.sendEmptyMessage(0);
            }
        }

    }
}
