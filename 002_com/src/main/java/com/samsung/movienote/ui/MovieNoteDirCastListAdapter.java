/*
 * Shows the combined director and cast list of a DirCastInfo in a ListView, with title rows and
 * person rows. Counts and rows come from DirCastInfo, not ArrayAdapter's own storage, so new data
 * arrives through updateContentList and notifyDataSetChanged. getView stores the row's person in
 * mCurrentPersonInfo and the holder in mHolder, and inflateView, initializeViewHolder,
 * fillViewItem and prepareImage all read those fields, so they must run in that order within one
 * getView call. Person rows show the person's own face ImageView, moved into the row each time it
 * is bound.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.movienote.model.DirCastInfo;
import com.samsung.movienote.model.PersonInfo;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

public class MovieNoteDirCastListAdapter extends ArrayAdapter<DirCastInfo>
{
   private final static String CLASS_NAME = MovieNoteDirCastListAdapter.class.getSimpleName();

   private DirCastInfo mDirCastInfo;
   private PersonInfo mCurrentPersonInfo;
   private Holder mHolder;
   /**
    * Android requires getItemViewType to return values from 0 to this count minus one, so every
    * PersonType value must lie in that range.
    */
   private static final int DIRCAST_CATEGORY_COUNT = 3;
   private static final int DIRCAST_TITLE_LAYOUT = R.layout.movie_note_title_layout; 
   private static final int DIRCAST_ITEM_LAYOUT = R.layout.movie_note_dircast_list_row;

   public MovieNoteDirCastListAdapter(Context context, int textViewResourceId, DirCastInfo dirCastInfo)
   {
      super(context, textViewResourceId);
      mDirCastInfo = dirCastInfo;
   }

   /**
    * Swaps the data reference and makes the ListView ask getCount and getView again.
    */
   public void updateContentList(DirCastInfo dirCastInfo)
   {
      mDirCastInfo = dirCastInfo;
      notifyDataSetChanged();
   }

   @Override
   public int getCount()
   {
      // Length of the combined list, title rows included.
      return mDirCastInfo.getDirectorCastList().size();
   }

   @Override
   public long getItemId(int pos)
   {
      return pos;
   }

   @Override
   public int getViewTypeCount()
   {
      return DIRCAST_CATEGORY_COUNT;
   }

   @Override
   public int getItemViewType(int position)
   {
      // Rows are recycled per view type, which matters because a DIRECTOR holder has no character
      // view while a CAST holder does.
      return mDirCastInfo.getPerson(position).getPersonType().getValue();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      mCurrentPersonInfo = mDirCastInfo.getPerson(position);

      // A recycled view already carries its Holder in its tag, so only new views are inflated and
      // set up.
      if (convertView == null)
      {
         Logger.d(CLASS_NAME, "getView", "convertView is null");
         convertView = inflateView();
         initializeViewHolder(convertView);
      }

      mHolder = (Holder) convertView.getTag();

      Logger.d(CLASS_NAME, "getView", "position = " + position + " personType= " + mCurrentPersonInfo.getPersonType());

      fillViewItem();

      return convertView;
   }

   private View inflateView()
   {
      View view;
      switch (mCurrentPersonInfo.getPersonType())
      {
         case LIST_TITLE:
         {
            view = View.inflate(getContext(), DIRCAST_TITLE_LAYOUT, null);
            Logger.d(CLASS_NAME, "inflateView", "LIST_TITLE");
            break;
         }
         default:
         // Any type other than LIST_TITLE, an unknown one included, gets the person row layout.
         case DIRECTOR:
         case CAST:
         {
            view = View.inflate(getContext(), DIRCAST_ITEM_LAYOUT, null);
            Logger.d(CLASS_NAME, "inflateView", "DIRECTOR / CAST");
            break;
         }
      }
      return view;
   }

   private void initializeViewHolder(View convertView)
   {
      mHolder = new Holder();

      switch (mCurrentPersonInfo.getPersonType())
      {
         case LIST_TITLE:
         {
            mHolder.detailTitle = (TextView) convertView.findViewById(R.id.fragment_title);
            Logger.d(CLASS_NAME, "initializeViewHolder", "LIST_TITLE");
            break;
         }
         case DIRECTOR:
         {
            mHolder.posterContainer = (LinearLayout) convertView.findViewById(R.id.posterContainer);
            mHolder.title = (TextView) convertView.findViewById(R.id.title);
            Logger.d(CLASS_NAME, "initializeViewHolder", "DIRECTOR");
            break;
         }
         case CAST:
         {
            mHolder.posterContainer = (LinearLayout) convertView.findViewById(R.id.posterContainer);
            mHolder.title = (TextView) convertView.findViewById(R.id.title);
            mHolder.character = (TextView) convertView.findViewById(R.id.character);
            Logger.d(CLASS_NAME, "initializeViewHolder", "CAST");
            break;
         }
         // An unknown type gets a Holder whose views all stay null.
         default:
            break;
      }

      convertView.setTag(mHolder);
   }

   private void fillViewItem()
   {
      if (mCurrentPersonInfo != null)
      {
         switch (mCurrentPersonInfo.getPersonType())
         {
            case LIST_TITLE:
            {
               mHolder.detailTitle.setText(mCurrentPersonInfo.getName());

               break;
            }

            case DIRECTOR:
            {
               prepareImage();
               mHolder.title.setText(mCurrentPersonInfo.getName());

               break;
            }

            case CAST:
            {
               prepareImage();
               mHolder.title.setText(mCurrentPersonInfo.getName());
               mHolder.character.setText(mCurrentPersonInfo.getRole());

               break;
            }

            default:
               break;
         }

      }
   }

   /**
    * Must run after getView has set mHolder and mCurrentPersonInfo for the row being bound.
    */
   public void prepareImage()
   {
      if (mHolder.posterContainer != null)
      {
         // Removes the face left over from the person this recycled row showed before, also for a
         // person who has no face.
         mHolder.posterContainer.removeAllViews();
      }

      // A person the server sent no face for keeps an ImageInfo without an image view.
      if (mCurrentPersonInfo.getFaceImageInfo() != null && mCurrentPersonInfo.getFaceImageInfo().getImageView() != null)
      {
         Logger.d(CLASS_NAME, "fillViewItem", "mCurrentPersonInfo.getFaceImageInfo() != null");

         // The face image view is shared, so detach it from any previous row first
         if (mCurrentPersonInfo.getFaceImageInfo().getImageView().getParent() != null)
         {
            Logger.d(CLASS_NAME, "fillViewItem", "mCurrentPersonInfo.getFaceImageInfo().getImageView().getParent() != null");
            ((LinearLayout) mCurrentPersonInfo.getFaceImageInfo().getImageView().getParent()).removeAllViews();
         }

         mHolder.posterContainer.addView(mCurrentPersonInfo.getFaceImageInfo().getImageView());
      }
   }

   /**
    * Only the fields for the row's type are filled; the others stay null.
    */
   private static class Holder
   {
      protected LinearLayout posterContainer;
      protected TextView detailTitle;
      protected TextView character;
      protected TextView title;
   }
}
