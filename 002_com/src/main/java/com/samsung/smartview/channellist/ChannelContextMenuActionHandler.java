/*
 * Carries out channel-list context actions: opening the upcoming-program dialog, starting or
 * stopping recordings through one ChannelRecording instance, and showing a program info dialog
 * whose first button toggles recording. That dialog goes through the shared SVDialog singleton, so
 * the listener is replaced before each show.
 */
package com.samsung.smartview.channellist;

import android.content.Context;
import android.view.View;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.channellist.recording.ChannelRecording;
import com.samsung.smartview.channellist.upcoming_program.ChannelUpcomingPrograms;
import com.samsung.smartview.channellist.upcoming_program.ProgramInfoDialog;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.smartview.tz.R;

public class ChannelContextMenuActionHandler {

  private ChannelRecording mChannelRecording;
  private Context mContext;

  ChannelContextMenuActionHandler(Context context) {
    this.mContext = context;
    this.mChannelRecording = new ChannelRecording();
  }

  public void showUpcomingProgramDialog(ChannelData channelData) {
    Context context = mContext;
    new ChannelUpcomingPrograms(context, channelData, this);
  }

  public void startRecording(ChannelData channelData) {
    mChannelRecording.tryToStartRecording(channelData);
  }

  public void stopRecording(IvyChannel ivyChannel) {
    mChannelRecording.tryToStopRecording(ivyChannel);
  }

  public void showChannelInfoDialog(final ChannelData channelData) {
    View view = ProgramInfoDialog.getProgramInfoDialogView(mContext,
        channelData.getIvyProgram());
    SVDialogListenerAdapter listener = new SVDialogListenerAdapter() {
      @Override
      public void onButtonClick(SVFragmentDialog dialog, int buttonId) {
        // Button 0 reads isRecording at click time on the same ChannelData, so it stops a
        // recording row and starts recording on any other.
        if (buttonId == 0) {
          if (channelData.isRecording()) {
            ChannelContextMenuActionHandler.this.stopRecording(channelData.getIvyChannel());
          } else {
            ChannelContextMenuActionHandler.this.startRecording(channelData);
          }
        }
      }
    };

    // Set before the dialog is shown, so clicks from this dialog reach this listener and not one
    // left by an earlier dialog.
    SVDialog.getInstance().setDialogListener(listener);

    // Only the dialog style depends on recording state; the button text is CANCEL in both
    // branches.
    if (channelData.isRecording()) {
      SVDialog.getInstance().showCustomViewDialog(view, ResUtil.getString(R.string.CANCEL),
          R.style.channelInfoDialogStopRecording);
    } else {
      SVDialog.getInstance().showCustomViewDialog(view, ResUtil.getString(R.string.CANCEL),
          R.style.channelInfoDialog);
    }
  }
}
