package com.samsung.movienote.ui;

/**
 * Like state of one subject (a movie's content id or a person's id), read from the like history
 * that the controller keeps.
 */
public class MovieNoteSubjectLike {

    private final MovieNoteUiController mUiController;
    private final String mSubjectId;

    public MovieNoteSubjectLike(MovieNoteUiController uiController, String subjectId) {
        mUiController = uiController;
        mSubjectId = subjectId;
    }

    /**
     * Read at call time, so a like saved after construction counts.
     */
    public boolean isAlreadyLiked() {
        return mSubjectId != null && mUiController.getLikeHistoryManager().isAlreadyLiked(mSubjectId);
    }
}
